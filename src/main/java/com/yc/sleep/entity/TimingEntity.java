/*
 * Plain holder for a time split into hour, minute and second, all starting at zero.
 */
package com.yc.sleep.entity;

public class TimingEntity {
    public int hour=0;
    public int minute=0;
    public int second=0;
}
