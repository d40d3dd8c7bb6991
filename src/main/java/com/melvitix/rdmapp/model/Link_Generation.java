package com.melvitix.rdmapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of link-genration: the success flag and the referral link under "data".
 */
public class Link_Generation {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The link arrives as a plain string under "data"; null when that key is missing.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public Integer getSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
