package com.melvitix.rdmapp.model.GreetingWishes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a category: its id and thumbnail URL.
 */
public class CategoryList {
    /**
     * Declared as String; Gson accepts either a JSON string or a number here.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;

    public String getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
