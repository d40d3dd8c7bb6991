/*
 * Gson fills both fields, but only success is readable; message is parsed and kept without a
 * getter.
 */
package com.melvitix.rdmapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of link-email: the success flag.
 */
public class Link_Email {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getSuccess() {
        return success;
    }
}
