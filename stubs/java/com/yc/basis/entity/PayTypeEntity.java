// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.entity;

/** Which pay ways are on. */
public class PayTypeEntity {
    public boolean isWxPay;
    public boolean isZfbPay;
}
