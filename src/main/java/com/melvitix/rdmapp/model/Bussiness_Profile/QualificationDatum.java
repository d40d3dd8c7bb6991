/*
 * Gson-mapped qualification entry with the same four JSON keys as the company and sub-company
 * entries: "subproduct", "category_name", "check" and "category_list". Name, check and list each
 * have a get-named overload that assigns and returns this, while subproduct has only a plain
 * getter and setter. Boxed and list fields stay null when their key is absent.
 */
package com.melvitix.rdmapp.model.Bussiness_Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QualificationDatum {
    @SerializedName("subproduct")
    @Expose
    private Integer subproduct;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("check")
    @Expose
    private Integer check;
    /**
     * Starts as null rather than empty, so callers must null-check before iterating or calling
     * size().
     */
    @SerializedName("category_list")
    @Expose
    private ArrayList<CategoryList> categoryList = null;

    public Integer getSubproduct() {
        return subproduct;
    }

    public void setSubproduct(Integer subproduct) {
        this.subproduct = subproduct;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public QualificationDatum getCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    public QualificationDatum getCheck(Integer check) {
        this.check = check;
        return this;
    }

    public ArrayList<CategoryList> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Stores the list reference without copying it and returns this, so later changes the caller
     * makes to that list are visible through getCategoryList.
     */
    public QualificationDatum getCategoryList(ArrayList<CategoryList> categoryList) {
        this.categoryList = categoryList;
        return this;
    }

}
