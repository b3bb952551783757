// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.entity;

/** Posted on EventBus with a payment's outcome, e.g. "支付成功" or "支付失败". */
public class PayEntity {
    public String msg;

    public PayEntity(String msg) {
        this.msg = msg;
    }
}
