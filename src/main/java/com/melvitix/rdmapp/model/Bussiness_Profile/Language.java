/*
 * Gson fills the three fields from category_name, language_code and check. Name and code are
 * read-only after parsing, while check has a setter so the flag can change in place. Integer stays
 * null when its key is absent.
 */
package com.melvitix.rdmapp.model.Bussiness_Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One poster language of the business profile with its code and check flag.
 */
public class Language {
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("language_code")
    @Expose
    private String languageCode;
    @SerializedName("check")
    @Expose
    private Integer check;

    public String getCategoryName() {
        return categoryName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }
}
