// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.entity;

/** Posted on EventBus after a sign-in; flag "1" means it succeeded. */
public class LoginEventEntity {
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
