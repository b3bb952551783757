// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.entity;

public class User {
    public String name;
    public String photo;
    public String vipId;
    /** Membership end, in milliseconds. */
    public long time;
    /** The member mark. */
    public boolean vip;
}
