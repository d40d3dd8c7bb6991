package com.melvitix.rdmapp.model.Bussiness_Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One sub-broker entry of the business profile.
 */
public class SubBrokerDatum {
    /**
     * The keys match AssociationMemberDatum's; Gson fills both fields by reflection.
     */
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("check")
    @Expose
    private Integer check;
}
