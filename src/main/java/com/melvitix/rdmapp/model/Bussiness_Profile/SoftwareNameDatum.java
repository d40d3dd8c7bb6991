package com.melvitix.rdmapp.model.Bussiness_Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One software name entry of the business profile.
 */
public class SoftwareNameDatum {
    /**
     * Gson sets these private fields by reflection; no constructor or setter is needed.
     */
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("check")
    @Expose
    private Integer check;
}
