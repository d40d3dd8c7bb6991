/*
 * Gson-mapped response holding a success flag, a message and eight lists of profile options, each
 * bound to a JSON key by @SerializedName. Each field has a plain getter, a void setter and a
 * get-named overload that takes a value, assigns it and returns this so that several assignments
 * can be chained. The list fields start as null and stay null unless deserialization or a setter
 * fills them. getCompanyData is the only accessor with a side effect: it writes one debug log line
 * per company entry before returning the list.
 */
package com.melvitix.rdmapp.model.Bussiness_Profile;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BussinessProfileModel {
    /**
     * Boxed so that a response without a "success" key leaves null instead of 0; callers must
     * check for null before unboxing.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Declared as ArrayList rather than List, so any list passed to the setter or chaining
     * overload must be an ArrayList.
     */
    @SerializedName("company_data")
    @Expose
    private ArrayList<CompanyDatum>  companyData = null;
    @SerializedName("sub_company_data")
    @Expose
    private ArrayList<SubCompanyDatum> subCompanyData = null;
    @SerializedName("qualification_data")
    @Expose
    private ArrayList<QualificationDatum>  qualificationData = null;
    @SerializedName("association_member_data")
    @Expose
    private ArrayList<AssociationMemberDatum> associationMemberData = null;
    @SerializedName("sub_broker_data")
    @Expose
    private ArrayList<SubBrokerDatum> subBrokerData = null;
    @SerializedName("software_name_data")
    @Expose
    private ArrayList<SoftwareNameDatum>  softwareNameData = null;
    /**
     * Unlike the snake_case keys above, this key and "Festival" below are capitalised and must
     * match the JSON key exactly, or the field stays null.
     */
    @SerializedName("Language")
    @Expose
    private ArrayList< Language> language = null;
    @SerializedName("Festival")
    @Expose
    private ArrayList< Festival> festival = null;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    /**
     * Despite its name this overload writes rather than reads: it stores the argument and returns
     * this, so model.getSuccess(1).getMessage("ok") sets both fields in one expression.
     */
    public BussinessProfileModel getSuccess(Integer success) {
        this.success = success;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BussinessProfileModel getMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Returns the field itself, so changes a caller makes to the returned list are seen by this
     * model and by later calls.
     */
    public ArrayList<CompanyDatum>  getCompanyData() {

        // Logs each company's subproduct value before returning the list
        if (companyData != null) {
            // Each element is dereferenced, so the list must not contain null entries. For two
            // entries whose subproduct values are 5 and null, the log shows "5   0" and "null
            // 1", since string concatenation prints a null Integer as "null".
            for (int i=0;i<companyData.size();i++){
                Log.d("0000000",companyData.get(i).getSubproduct_company()+"   "+i);
            }
        }
        return companyData;
    }

    public void setCompanyData(ArrayList<CompanyDatum>  companyData) {
        this.companyData = companyData;
    }

    /**
     * Chaining variant of setCompanyData: assigns the list without copying it and returns this.
     */
    public BussinessProfileModel getCompanyData(ArrayList<CompanyDatum> companyData) {
        this.companyData = companyData;
        return this;
    }

    public ArrayList<SubCompanyDatum>  getSubCompanyData() {
        return subCompanyData;
    }

    public void setSubCompanyData(ArrayList<SubCompanyDatum>   subCompanyData) {
        this.subCompanyData = subCompanyData;
    }

    /**
     * Same assign-and-return-this pattern; the list reference is stored as given, so later edits
     * to it by the caller show up here.
     */
    public BussinessProfileModel getSubCompanyData(ArrayList<SubCompanyDatum> subCompanyData) {
        this.subCompanyData = subCompanyData;
        return this;
    }

    public ArrayList<QualificationDatum>  getQualificationData() {
        return qualificationData;
    }

    public void setQualificationData(ArrayList<QualificationDatum> qualificationData) {
        this.qualificationData = qualificationData;
    }

    public BussinessProfileModel getQualificationData(ArrayList<QualificationDatum> qualificationData) {
        this.qualificationData = qualificationData;
        return this;
    }

    public ArrayList<AssociationMemberDatum>  getAssociationMemberData() {
        return associationMemberData;
    }

    public void setAssociationMemberData(ArrayList<AssociationMemberDatum> associationMemberData) {
        this.associationMemberData = associationMemberData;
    }

    public BussinessProfileModel getAssociationMemberData(ArrayList<AssociationMemberDatum> associationMemberData) {
        this.associationMemberData = associationMemberData;
        return this;
    }

    public ArrayList<SubBrokerDatum>  getSubBrokerData() {
        return subBrokerData;
    }

    public void setSubBrokerData(ArrayList<SubBrokerDatum>   subBrokerData) {
        this.subBrokerData = subBrokerData;
    }

    public BussinessProfileModel getSubBrokerData(ArrayList<SubBrokerDatum> subBrokerData) {
        this.subBrokerData = subBrokerData;
        return this;
    }

    public ArrayList<SoftwareNameDatum>  getSoftwareNameData() {
        return softwareNameData;
    }

    public void setSoftwareNameData(ArrayList<SoftwareNameDatum> softwareNameData) {
        this.softwareNameData = softwareNameData;
    }

    public BussinessProfileModel getSoftwareNameData(ArrayList<SoftwareNameDatum> softwareNameData) {
        this.softwareNameData = softwareNameData;
        return this;
    }

    public ArrayList< Language> getLanguage() {
        return language;
    }

    public void setLanguage(ArrayList< Language> language) {
        this.language = language;
    }

    /**
     * Assigns the language list and returns this, e.g. model.getLanguage(langs).getFestival(fests)
     * fills both lists in one chain.
     */
    public BussinessProfileModel getLanguage(ArrayList< Language> language) {
        this.language = language;
        return this;
    }

    public ArrayList< Festival> getFestival() {
        return festival;
    }

    public void setFestival(ArrayList< Festival> festival) {
        this.festival = festival;
    }

    /**
     * Last of the chaining overloads; like the others it replaces the whole list reference, so
     * passing null clears the festival data.
     */
    public BussinessProfileModel getFestival(ArrayList< Festival> festival) {
        this.festival = festival;
        return this;
    }
}
