package com.melvitix.rdmapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of image-make: the success flag and the server's message.
 */
public class ImageMake {
    /**
     * Both fields stay null when their keys are absent from the reply.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
}
