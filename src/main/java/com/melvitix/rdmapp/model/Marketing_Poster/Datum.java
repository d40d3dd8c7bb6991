/*
 * A read-only pair filled by Gson. Poster_Marketing_Adapter loads image_url and also uses it as
 * the row image's content description.
 */
package com.melvitix.rdmapp.model.Marketing_Poster;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One marketing poster: its id and image URL.
 */
public class Datum {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
