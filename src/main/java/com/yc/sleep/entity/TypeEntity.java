/*
 * Plain data for one sound entry: name, icon resource, the ypUrl string, a typeItem number, and
 * mutable volume and selection state.
 */
package com.yc.sleep.entity;

public class TypeEntity {
    public TypeEntity(String name, int icon,String ypUrl) {
        this.name = name;
        this.icon = icon;
        this.ypUrl=ypUrl;
    }


    public TypeEntity(String name, int icon,String ypUrl,int typeItem) {
        this.name = name;
        this.icon = icon;
        this.ypUrl=ypUrl;
        this.typeItem=typeItem;
    }

    public String name;
    public int icon;
    /**
     * Volume is kept as a 0..1 fraction, and PlayDialog shows it multiplied by 100.
     */
    public float yl=0.5f;
    public int typeItem;
    public String ypUrl;
    public boolean isSelect;
}
