/*
 * Two replies share this shape. Only success has a getter, and message is parsed but not exposed.
 * A missing success key leaves null.
 */
package com.melvitix.rdmapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of editSchedulePost and deleteSchedulePost: the success flag.
 */
public class SchedualeEditDelete {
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
