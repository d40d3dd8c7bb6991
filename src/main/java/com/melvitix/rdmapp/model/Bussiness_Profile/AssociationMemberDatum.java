/*
 * Gson maps the cat_name and check keys onto these fields. Only check has a setter, so a screen
 * can change the flag in place while the name stays as received.
 */
package com.melvitix.rdmapp.model.Bussiness_Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One association of the business profile with its check flag.
 */
public class AssociationMemberDatum {
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("check")
    @Expose
    private Integer check;

    public String getCatName() {
        return catName;
    }

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }
}
