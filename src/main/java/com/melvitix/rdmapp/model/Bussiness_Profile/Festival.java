/*
 * Gson-mapped festival entry holding a category name, a festival value string and a boxed check
 * value bound to the keys "category_name", "festival_value" and "check". The name and check fields
 * also have get-named overloads that assign and return this for chaining.
 */
package com.melvitix.rdmapp.model.Bussiness_Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Festival {
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Has only a getter and setter, with no chaining overload like the other two fields.
     */
    @SerializedName("festival_value")
    @Expose
    private String festival_value;
    @SerializedName("check")
    @Expose
    private Integer check;

    public String getFestival_value() {
        return festival_value;
    }

    public void setFestival_value(String festival_value) {
        this.festival_value = festival_value;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Festival getCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    /**
     * Stores the argument and returns this, so festival.getCategoryName("x").getCheck(1) sets both
     * fields in one expression.
     */
    public Festival getCheck(Integer check) {
        this.check = check;
        return this;
    }

}
