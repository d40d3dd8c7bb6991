/*
 * Describes one category from JSON, mapped by Gson annotations: a category name and id plus a
 * nested list of CategoryList items read from the category_list key. toString prints all three
 * fields for logging. No field is checked or derived, so whatever the JSON or the setters supply
 * is returned as is.
 */
package com.melvitix.rdmapp.model.GreetingWishes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Sub_List {


    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_id")
    @Expose
    private String categoryId;


    @SerializedName("category_list")
    @Expose
    private List<CategoryList> categoryList = null;

    public Sub_List() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    /**
     * Returns the stored list cast to ArrayList; a null list stays null, and the setter only
     * accepts an ArrayList.
     */
    public ArrayList<CategoryList> getCategoryList() {
        return (ArrayList<CategoryList>) categoryList;
    }

    public void setCategoryList(ArrayList<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public String toString() {
        return "ClassPojo{" +
                "categoryId='" + categoryId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", categoryList=" + categoryList +
                '}';
    }



}
