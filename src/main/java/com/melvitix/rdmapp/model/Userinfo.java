/*
 * Holds the user's profile as Gson reads it: name, email, mobile number, website, the address
 * split into address, city, pincode, district and state, the profile picture and logo, and the GST
 * name and number. All thirteen fields are strings with getters only, so the object is read-only
 * after parsing, and any key the reply omits reads back as null.
 */
package com.melvitix.rdmapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user as subscription-list returns it under "userinfo".
 */
public class Userinfo {
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The pincode is a string, so leading zeros are kept and no numeric check happens here.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * profile_pic and logo are kept as given; nothing here checks that they are URLs.
     */
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("gst_name")
    @Expose
    private String gstName;
    @SerializedName("gst_no")
    @Expose
    private String gstNo;
    @SerializedName("logo")
    @Expose
    private String logo;

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getWebsite() {
        return website;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPincode() {
        return pincode;
    }

    public String getDistrict() {
        return district;
    }

    public String getState() {
        return state;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getGstName() {
        return gstName;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getLogo() {
        return logo;
    }
}
