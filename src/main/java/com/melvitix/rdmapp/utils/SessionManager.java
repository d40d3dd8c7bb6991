/*
 * Keeps the signed-in user's profile, a poster language choice, company details, a separate
 * "frame" copy of company details and per-network social link flags in five SharedPreferences
 * files opened in the constructor. Each file gets one editor that is created up front and reused.
 * Every write method queues its puts on that shared editor, commits, and returns whether the disk
 * write succeeded. Readers return booleans that default to false, or maps whose missing entries
 * are null. A flag check such as isLoggedIn only turns true after the matching create or login
 * method has committed.
 */
package com.melvitix.rdmapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public class SessionManager {
    /**
     * Backs the login file, which holds the IsLoggedIn flag and every user field written by
     * createLoginSession and the update methods.
     */
    SharedPreferences pref;
    /**
     * Backs the file named by LOGIN_PREF_NAME, which holds only the poster flag and the poster
     * language.
     */
    SharedPreferences poster_pref;
    /**
     * company_pref holds company details and their flag. company_pref_f holds the frame copy under
     * _f-suffixed keys, so the two sets never overwrite each other.
     */
    SharedPreferences company_pref,company_pref_f;
    /**
     * Holds the four per-network linked flags and the LinkedIn token key.
     */
    SharedPreferences social_account_page_pref;

    /**
     * One editor per file, made once in the constructor. Puts queued on an editor stay pending
     * until a commit or apply on that same editor writes them.
     */
    SharedPreferences.Editor loginEditor,companyFrameEditor;
    SharedPreferences.Editor posterEditor;
    SharedPreferences.Editor companyEditor;
    SharedPreferences.Editor socialEditor;
    /**
     * Used only to open the preference files in the constructor.
     */
    Context _context;

    /**
     * Zero is the value of Context.MODE_PRIVATE, so the files are readable only by this app.
     */
    int PRIVATE_MODE = 0;

    /**
     * File names, each passed to getSharedPreferences once in the constructor.
     */
    private static final String PREF_NAME = "rdmLoginPref";
    private static final String LOGIN_PREF_NAME = "rdmPOSTERPref";
    private static final String COMAPNY_DETAILS_PREF_NAME = "ComapnyDetails";
    private static final String COMAPNY_DETAILS_F_PREF_NAME = "ComapnyDetails_f";
    private static final String SOCIAL_ACCOUNT_PAGE_PREF_NAME = "SocialPref";

    /**
     * Flag keys, each read with a false default, so an absent flag counts as not set.
     */
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_POSTER = "IsPosterIn";
    private static final String IS_COMPANY_DETAILS = "IsCompanyDetailsIn";
    private static final String IS_FACEBOOK = "IsFacebook";
    private static final String IS_INSTAGRAM = "IsINSTAGRAM";
    private static final String KEY_LINKEDIN_ACCESS_TOKEN = "linkedin_accesstoken";
    private static final String IS_LINKEDIN = "IsLINKEDIN";
    private static final String IS_TWIITER = "IsTWITTER";

    /**
     * Keys inside the login file. Several, such as "address", "city" and "website", share their
     * strings with company keys, which is harmless because the two sets live in different files.
     */
    public static final String KEY_USER_ID = "user_ID";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PROFILE_PIC = "profile_pic";
    public static final String KEY_OCCUPATION = "occupation";
    public static final String KEY_MOBILE_NO = "mobile_no";
    public static final String KEY_FCM_ID = "fcm_id";
    public static final String KEY_API_TOKEN = "api_token";
    public static final String KEY_CLIENT_CODE = "clientcode";
    public static final String KEY_GST_NO = "gst_no";
    public static final String KEY_GST_NAME = "gst_name";
    public static final String KEY_FB_PERMISSION = "fb_permission";
    public static final String KEY_INSTAGRAM_PERMISSION = "instagram_permission";
    public static final String KEY_LOGO = "logo";


    public static final String KEY_ADDRESS = "address";
    public static final String KEY_CITY = "city";
    public static final String KEY_PINCODE = "pincode";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_STATE = "state";
    public static final String KEY_WEBSITE = "website";
    public static final String KEY_POSTER = "poster_language";


    /**
     * Keys inside company_pref. The website, address, city, pincode and state keys repeat the
     * login keys' strings but are stored in the company file.
     */
    public static final String KEY_COMPANY_NAME = "company_name";
    public static final String KEY_COMPANY_EMAIL = "email_id";
    public static final String KEY_COMPANY_MOBILE = "comapny_mobile";
    public static final String KEY_COMPANY_WHATSAPP = "whatsapp_number";
    public static final String KEY_COMPANY_WEBSITE = "website";
    public static final String KEY_COMPANY_PROFILE = "profile";
    public static final String KEY_COMPANY_ADDRESS = "address";
    public static final String KEY_COMPANY_ADDRESS1 = "address1";
    public static final String KEY_COMPANY_CITY = "city";
    public static final String KEY_COMPANY_PINCODE = "pincode";
    public static final String KEY_COMPANY_STATE = "state";
    public static final String KEY_COMPANY_GSTNO = "gstNo";
    public static final String KEY_COMPANY_GSTNAME = "gstName";
    public static final String KEY_COMPANY_FIRST_NAME = "company_first_name";
    public static final String KEY_COMPANY_LAST_NAME = "company_last_name";

    /**
     * Frame keys carry an _f suffix and are written and read only through company_pref_f, by
     * updateddetailsFrame and newdetails.
     */
    public static final String KEY_COMPANY_NAME_FRAME = "company_name_f";
    public static final String KEY_COMPANY_EMAIL_FRAME = "email_id_f";
    public static final String KEY_COMPANY_MOBILE_FRAME = "whatsapp_number_f";
    public static final String KEY_COMPANY_WEBSITE_FRAME = "website_f";
    public static final String KEY_COMPANY_PROFILE_FRAME = "profile_f";


    /**
     * Lint flags edit() calls that are not committed in place. Here the editors are kept in fields
     * and committed later by each write method, hence the suppression.
     */
    @SuppressLint("CommitPrefEdits")
    public   SessionManager(Context context) {
        this._context = context;
        pref =_context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        poster_pref =_context.getSharedPreferences(LOGIN_PREF_NAME, PRIVATE_MODE);
        company_pref =_context.getSharedPreferences(COMAPNY_DETAILS_PREF_NAME, PRIVATE_MODE);
        company_pref_f =_context.getSharedPreferences(COMAPNY_DETAILS_F_PREF_NAME, PRIVATE_MODE);
        social_account_page_pref =_context.getSharedPreferences(SOCIAL_ACCOUNT_PAGE_PREF_NAME, PRIVATE_MODE);
        // These editors are reused for the object's whole lifetime. Another SessionManager
        // instance opens its own editors on the same files.
        loginEditor = pref.edit();
        posterEditor = poster_pref.edit();
        companyEditor = company_pref.edit();
        companyFrameEditor = company_pref_f.edit();
        socialEditor = social_account_page_pref.edit();

    }


    /**
     * Clears only the login file, including the IsLoggedIn flag; the poster, company, frame and
     * social files keep their values. Returns the commit result, which is false if the disk write
     * failed.
     */
    public boolean logoutUser() {

        loginEditor.clear();
        return loginEditor.commit();

    }

    /**
     * False until createLoginSession commits, and false again after logoutUser.
     */
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

    public boolean isPosterIn(){
        return poster_pref.getBoolean(IS_POSTER, false);
    }

    public boolean isCompanyDetailsIn(){
        return company_pref.getBoolean(IS_COMPANY_DETAILS, false);
    }

    /**
     * These four social readers return false until the matching LoginParam method commits true,
     * and again after the matching logout method stores false.
     */
    public boolean facebookDetailsIn(){
        return social_account_page_pref.getBoolean(IS_FACEBOOK, false);
    }

    public boolean linkedinDetailsIn(){
        return social_account_page_pref.getBoolean(IS_LINKEDIN, false);
    }

    public boolean twitterDetailsIn(){
        return social_account_page_pref.getBoolean(IS_TWIITER, false);
    }

    public boolean instagramDetailsIn(){
        return social_account_page_pref.getBoolean(IS_INSTAGRAM, false);
    }

    /**
     * Writes the flag plus twenty values in one commit. Callers must match the positional order,
     * which differs from the storage order; for example, api_key is third and is stored under
     * KEY_API_TOKEN.
     */
    public boolean createLoginSession(int user_ID, String user_name, String api_key,String email,String mobile_no,
                           String profile_pic , String occupation, String fcm_id, String gst_no, String gst_name,String fb_permission,String address,String city, String pincode, String district, String state,
                                      String logo, String website,String clientcode,String instagram_permission) {

        loginEditor.putBoolean(IS_LOGIN, true);
        // The id is stored as text, so 42 becomes "42" and readers must parse it back.
        loginEditor.putString(KEY_USER_ID, String.valueOf(user_ID));
        loginEditor.putString(KEY_USER_NAME, user_name);
        loginEditor.putString(KEY_EMAIL, email);
        loginEditor.putString(KEY_PROFILE_PIC, profile_pic);
        loginEditor.putString(KEY_OCCUPATION, occupation);
        loginEditor.putString(KEY_MOBILE_NO, mobile_no);
        loginEditor.putString(KEY_API_TOKEN, api_key);
        loginEditor.putString(KEY_FCM_ID, fcm_id);
        loginEditor.putString(KEY_GST_NAME, gst_name);
        loginEditor.putString(KEY_GST_NO, gst_no);
        loginEditor.putString(KEY_FB_PERMISSION, fb_permission);
        loginEditor.putString(KEY_INSTAGRAM_PERMISSION, instagram_permission);
        loginEditor.putString(KEY_ADDRESS, address);
        loginEditor.putString(KEY_CITY, city);
        loginEditor.putString(KEY_PINCODE, pincode);
        loginEditor.putString(KEY_DISTRICT, district);
        loginEditor.putString(KEY_STATE, state);
        loginEditor.putString(KEY_WEBSITE, website);
        loginEditor.putString(KEY_CLIENT_CODE, clientcode);
        loginEditor.putString(KEY_LOGO, logo);


        return loginEditor.commit();
    }

    public boolean createPosterSession(String poster_language) {

        posterEditor.putBoolean(IS_POSTER, true);
        // String.valueOf on a String resolves to valueOf(Object). A null language is therefore
        // stored as the text "null" rather than removed.
        posterEditor.putString(KEY_POSTER, String.valueOf(poster_language));

        return posterEditor.commit();
    }

    /**
     * Sets the company flag and ten fields. The parameters take city before address and state
     * before pincode, an order callers must follow regardless of the order of the puts.
     */
    public boolean createdetails(String company_name,String comapny_email,String comapny_mobile,String comapny_whatsapp,String comapny_website,String comapny_profile,String city,String address, String state,String pincode ) {

        companyEditor.putBoolean(IS_COMPANY_DETAILS, true);
        companyEditor.putString(KEY_COMPANY_NAME, company_name);
        companyEditor.putString(KEY_COMPANY_EMAIL, comapny_email);
        companyEditor.putString(KEY_COMPANY_MOBILE, comapny_mobile);
        companyEditor.putString(KEY_COMPANY_WHATSAPP, comapny_whatsapp);
        companyEditor.putString(KEY_COMPANY_WEBSITE, comapny_website);
        companyEditor.putString(KEY_COMPANY_PROFILE, comapny_profile);
        companyEditor.putString(KEY_COMPANY_STATE, state);
        companyEditor.putString(KEY_COMPANY_PINCODE, pincode);
        companyEditor.putString(KEY_COMPANY_CITY, city);
        companyEditor.putString(KEY_COMPANY_ADDRESS, address);

        return companyEditor.commit();
    }

    /**
     * Touches only these five login fields; the login flag, token and other values stay as they
     * are.
     */
    public boolean updateprofiledetails( String user_name,String mobile_no,String profile_pic,String email, String website) {
        loginEditor.putString(KEY_USER_NAME, user_name);
        loginEditor.putString(KEY_MOBILE_NO, mobile_no);
        loginEditor.putString(KEY_PROFILE_PIC, profile_pic);
        loginEditor.putString(KEY_EMAIL, email);
        loginEditor.putString(KEY_WEBSITE, website);
        return loginEditor.commit();
    }
    /**
     * Builds a fresh map of thirteen entries from company_pref. A key that was never written maps
     * to null rather than being absent, so containsKey is true for all thirteen.
     */
    public HashMap<String, String> getdetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_COMPANY_NAME, company_pref.getString(KEY_COMPANY_NAME, null));
        user.put(KEY_COMPANY_FIRST_NAME, company_pref.getString(KEY_COMPANY_FIRST_NAME, null));
        user.put(KEY_COMPANY_LAST_NAME, company_pref.getString(KEY_COMPANY_LAST_NAME, null));
        user.put(KEY_COMPANY_EMAIL, company_pref.getString(KEY_COMPANY_EMAIL, null));
        user.put(KEY_COMPANY_MOBILE, company_pref.getString(KEY_COMPANY_MOBILE, null));
        user.put(KEY_COMPANY_WHATSAPP, company_pref.getString(KEY_COMPANY_WHATSAPP, null));
        user.put(KEY_COMPANY_WEBSITE, company_pref.getString(KEY_COMPANY_WEBSITE, null));
        user.put(KEY_COMPANY_PROFILE, company_pref.getString(KEY_COMPANY_PROFILE, null));
        user.put(KEY_COMPANY_CITY, company_pref.getString(KEY_COMPANY_CITY, null));
        user.put(KEY_COMPANY_STATE, company_pref.getString(KEY_COMPANY_STATE, null));
        user.put(KEY_COMPANY_PINCODE, company_pref.getString(KEY_COMPANY_PINCODE, null));
        user.put(KEY_COMPANY_ADDRESS, company_pref.getString(KEY_COMPANY_ADDRESS, null));
        user.put(KEY_COMPANY_ADDRESS1, company_pref.getString(KEY_COMPANY_ADDRESS1, null));
        return user;
    }

    /**
     * Updates four company fields without touching IS_COMPANY_DETAILS, so isCompanyDetailsIn keeps
     * whatever createdetails last set.
     */
    public boolean updateddetails( String company_name,String comapny_email,String comapny_mobile,String comapny_website) {
        companyEditor.putString(KEY_COMPANY_NAME, company_name);
        companyEditor.putString(KEY_COMPANY_EMAIL, comapny_email);
        companyEditor.putString(KEY_COMPANY_MOBILE, comapny_mobile);
        companyEditor.putString(KEY_COMPANY_WEBSITE, comapny_website);

        return companyEditor.commit();
    }

    /**
     * Each LoginParam method sets one network flag to true and commits, leaving the other social
     * flags alone.
     */
    public boolean facebookLoginParam() {

        socialEditor.putBoolean(IS_FACEBOOK, true);
        return socialEditor.commit();
    }

    public boolean LinkedinLoginParam() {

        socialEditor.putBoolean(IS_LINKEDIN, true);
        return socialEditor.commit();
    }

    public boolean TwiiterLoginParam() {

        socialEditor.putBoolean(IS_TWIITER, true);
        return socialEditor.commit();
    }

    public boolean InstagramLoginParam() {
        socialEditor.putBoolean(IS_INSTAGRAM, true);
        return socialEditor.commit();
    }

    public boolean facebookLogoutParam()
    {

        // The later putBoolean on the same key takes precedence over the remove, so the flag ends
        // up stored as false. The Instagram logout below follows the same steps.
        socialEditor.remove(IS_FACEBOOK);
        socialEditor.putBoolean(IS_FACEBOOK,false);
        socialEditor.apply();
        return socialEditor.commit();
    }
    public boolean instagramLogoutParam()
    {

        socialEditor.remove(IS_INSTAGRAM);
        socialEditor.putBoolean(IS_INSTAGRAM,false);
        socialEditor.apply();
        return socialEditor.commit();
    }
    /**
     * Besides storing the flag as false, this drops the token: SharedPreferences treats putString
     * with a null value as removing that key.
     */
    public boolean LinkedinLogoutParam() {

        socialEditor.putBoolean(IS_LINKEDIN, false);
        socialEditor.putString(KEY_LINKEDIN_ACCESS_TOKEN, null);
        socialEditor.apply();
        return socialEditor.commit();
    }

    /**
     * Resets only the Twitter flag; no token key is touched.
     */
    public boolean TwitterLogoutParam() {

        socialEditor.putBoolean(IS_TWIITER, false);
        socialEditor.apply();
        return socialEditor.commit();
    }



    /**
     * Writes the five frame values to company_pref_f and logs the commit result before returning
     * it. No flag is set, so only the values read back by newdetails show whether a frame copy
     * exists.
     */
    public boolean updateddetailsFrame( String company_name,String comapny_email,String comapny_mobile,String comapny_website,String comapny_profile) {
        companyFrameEditor.putString(KEY_COMPANY_NAME_FRAME, company_name);
        companyFrameEditor.putString(KEY_COMPANY_EMAIL_FRAME, comapny_email);
        companyFrameEditor.putString(KEY_COMPANY_MOBILE_FRAME, comapny_mobile);
        companyFrameEditor.putString(KEY_COMPANY_WEBSITE_FRAME, comapny_website);
        companyFrameEditor.putString(KEY_COMPANY_PROFILE_FRAME, comapny_profile);
        boolean res= companyFrameEditor.commit();
        Log.d("cccdcdcdcdcdc", String.valueOf(res));
        return res;
    }

    /**
     * Reads the five frame values back; entries that were never written map to null.
     */
    public HashMap<String, String> newdetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_COMPANY_NAME_FRAME, company_pref_f.getString(KEY_COMPANY_NAME_FRAME, null));
        user.put(KEY_COMPANY_EMAIL_FRAME, company_pref_f.getString(KEY_COMPANY_EMAIL_FRAME, null));
        user.put(KEY_COMPANY_MOBILE_FRAME, company_pref_f.getString(KEY_COMPANY_MOBILE_FRAME, null));
        user.put(KEY_COMPANY_WEBSITE_FRAME, company_pref_f.getString(KEY_COMPANY_WEBSITE_FRAME, null));
        user.put(KEY_COMPANY_PROFILE_FRAME, company_pref_f.getString(KEY_COMPANY_PROFILE_FRAME, null));
        return user;
    }

    /**
     * Rewrites the five address fields in the login file, leaving the profile fields and the login
     * flag intact.
     */
    public boolean updatepAddress( String address,String city,String pincode,String district, String state) {
        loginEditor.putString(KEY_ADDRESS, address);
        loginEditor.putString(KEY_CITY, city);
        loginEditor.putString(KEY_PINCODE, pincode);
        loginEditor.putString(KEY_DISTRICT, district);
        loginEditor.putString(KEY_STATE, state);
        return loginEditor.commit();
    }

    /**
     * Replaces only the stored logo value in the login file.
     */
    public boolean updatelogo( String logo) {
        loginEditor.putString(KEY_LOGO, logo);
        return loginEditor.commit();
    }

    /**
     * Replaces only the two GST fields in the login file.
     */
    public boolean updategstdetails( String gst_no,String gst_name) {
        loginEditor.putString(KEY_GST_NO, gst_no);
        loginEditor.putString(KEY_GST_NAME, gst_name);
        return loginEditor.commit();
    }

    /**
     * Writes thirteen login fields in one commit. Mind the positional order: pic comes after
     * state, and gst_name before gst_no.
     */
    public boolean UpdateProfile_details( String username,String email, String mobilenumber,String website, String address,String city,String pincode,String district, String state, String pic,String gst_name,String gst_no, String logo) {
        loginEditor.putString(KEY_USER_NAME, username);
        loginEditor.putString(KEY_EMAIL, email);
        loginEditor.putString(KEY_PROFILE_PIC, pic);
        loginEditor.putString(KEY_MOBILE_NO, mobilenumber);
        loginEditor.putString(KEY_GST_NAME, gst_name);
        loginEditor.putString(KEY_GST_NO, gst_no);
        loginEditor.putString(KEY_LOGO, logo);
        loginEditor.putString(KEY_ADDRESS, address);
        loginEditor.putString(KEY_CITY, city);
        loginEditor.putString(KEY_PINCODE, pincode);
        loginEditor.putString(KEY_DISTRICT, district);
        loginEditor.putString(KEY_STATE, state);
        loginEditor.putString(KEY_WEBSITE, website);
        return loginEditor.commit();
    }

}
