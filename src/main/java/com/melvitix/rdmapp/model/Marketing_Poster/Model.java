package com.melvitix.rdmapp.model.Marketing_Poster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of getMarketingPosters: the success flag and the posters of one category.
 */
public class Model {
    /**
     * success and message are parsed but have no getters here.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when "data" is absent from the reply.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
