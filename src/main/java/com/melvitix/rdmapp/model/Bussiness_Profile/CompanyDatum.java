/*
 * Gson-mapped company category entry holding a subproduct value, a category name, a boxed check
 * value and a nested list of CategoryList items. Most properties have a getter, a setter and a
 * get-named overload that assigns and returns this. An extra expanded flag sits beside the JSON
 * fields and is toggled only through its own accessors.
 */
package com.melvitix.rdmapp.model.Bussiness_Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyDatum {
    /**
     * The JSON key "subproduct" fills a field named subproduct_company; renaming the field is
     * safe, but changing the annotation value breaks the mapping.
     */
    @SerializedName("subproduct")
    @Expose
    private Integer subproduct_company;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("check")
    @Expose
    private Integer check;
    @SerializedName("category_list")
    @Expose
    private ArrayList<CategoryList> categoryList = null;
    private boolean expanded;

    public CompanyDatum() {
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public CompanyDatum getCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    public CompanyDatum getCheck(Integer check) {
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
     * Builds a one-line summary of the four JSON fields; expanded is left out, and the nested list
     * is printed through its own toString.
     */
    @Override
    public String toString() {
        return "CompanyDatum{" +
                "categoryName='" + categoryName + '\'' +
                ", subproduct_company=" + subproduct_company +
                ", check=" + check +
                ", categoryList=" + categoryList +
                '}';
    }

    public Integer getSubproduct_company() {
        return subproduct_company;
    }

    /**
     * The parameter is named subcategory but it sets subproduct_company, the field read from the
     * "subproduct" key.
     */
    public void setSubproduct_company(Integer subcategory) {
        this.subproduct_company = subcategory;
    }
}
