/*
 * Parcelable item pairing a boxed check value with a category name, filled from JSON keys "check"
 * and "cat_name" and able to travel between Android components in a Parcel. The parcel constructor
 * and writeToParcel must read and write the same fields in the same order, with a flag byte in
 * front of check so that null survives the round trip.
 */
package com.melvitix.rdmapp.model.Bussiness_Profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryList  implements Parcelable {
    @SerializedName("check")
    @Expose
    private Integer check;
    @SerializedName("cat_name")
    @Expose
    private String catName;

    /**
     * Reads in exactly the order writeToParcel writes: flag byte, then the int only if the flag is
     * nonzero, then the name. check = 3 with name "A" is written as 1, 3, "A"; check = null is
     * written as 0, "A" and read back as null.
     */
    protected CategoryList(Parcel in) {
        if (in.readByte() == 0) {
            check = null;
        } else {
            check = in.readInt();
        }
        catName = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel; it must be
     * public, static and named CREATOR.
     */
    public static final Creator<CategoryList> CREATOR = new Creator<CategoryList>() {
        @Override
        public CategoryList createFromParcel(Parcel in) {
            return new CategoryList(in);
        }

        @Override
        public CategoryList[] newArray(int size) {
            return new CategoryList[size];
        }
    };

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    public CategoryList getCheck(Integer check) {
        this.check = check;
        return this;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public CategoryList getCatName(String catName) {
        this.catName = catName;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel cannot hold a null int, so a 0/1 marker byte records whether an int follows;
        // changing this layout requires changing the constructor above to match.
        if (check == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(check);
        }
        dest.writeString(catName);
    }
}
