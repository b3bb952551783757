// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.entity;

/** One membership plan, with its price per pay way. */
public class VipEntity {
    public String id;
    public String name;
    public String zfbMoney;
    public String wxMoney;

    public VipEntity(String id, String name, String zfbMoney, String wxMoney) {
        this.id = id;
        this.name = name;
        this.zfbMoney = zfbMoney;
        this.wxMoney = wxMoney;
    }
}
