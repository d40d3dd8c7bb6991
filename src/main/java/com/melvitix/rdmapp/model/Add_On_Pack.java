/*
 * Mutable holder for two Integer amounts and an Integer duration, each read and written through
 * its own getter and setter. All three are boxed and start as null until a setter runs, so
 * unboxing a getter result into an int throws if nothing was set.
 */
package com.melvitix.rdmapp.model;

public class Add_On_Pack {
    private Integer instaAmount;
    private Integer wmrAmount;
    private Integer duration;

    public Integer getInstaAmount() {
        return instaAmount;
    }

    public void setInstaAmount(Integer instaAmount) {
        this.instaAmount = instaAmount;
    }

    public Integer getWmrAmount() {
        return wmrAmount;
    }

    public void setWmrAmount(Integer wmrAmount) {
        this.wmrAmount = wmrAmount;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
