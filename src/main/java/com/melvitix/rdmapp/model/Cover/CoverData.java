package com.melvitix.rdmapp.model.Cover;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of getCovers: the success flag and the covers of one category.
 */
public class CoverData {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not an empty list, when the reply has no "data" key; check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Cover_Model> data;

    public Integer getSuccess() {
        return success;
    }

    public List<Cover_Model> getData() {
        return data;
    }
}
