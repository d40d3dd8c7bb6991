/*
 * Gson-mapped plan-history response carrying an active-subscription flag, a list of
 * SubscriptionInfo entries, a Userinfo object, a success code and a message. Every field has only
 * a plain getter and setter, with no chaining overloads, and each stays null when its JSON key is
 * absent.
 */
package com.melvitix.rdmapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlanHistory {
    /**
     * Boxed Integer, so compare it with equals or null-check it before unboxing, because a missing
     * "has_active_sub" key leaves null.
     */
    @SerializedName("has_active_sub")
    @Expose
    private Integer hasActiveSub;
    /**
     * Starts as null, so an absent "subscription_info" key and an empty array are different cases
     * for callers.
     */
    @SerializedName("subscription_info")
    @Expose
    private ArrayList<SubscriptionInfo> subscriptionInfo = null;
    @SerializedName("userinfo")
    @Expose
    private Userinfo userinfo;
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getHasActiveSub() {
        return hasActiveSub;
    }

    public void setHasActiveSub(Integer hasActiveSub) {
        this.hasActiveSub = hasActiveSub;
    }

    public ArrayList<SubscriptionInfo> getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setSubscriptionInfo(ArrayList<SubscriptionInfo> subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
