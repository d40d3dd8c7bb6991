/*
 * Holds a set of string constants that are fetched from native code and decoded once, when the
 * class is first initialized. The static block loads the native library. Then each field
 * initializer, in textual order, calls one native getter, Base64-decodes the text it returns and
 * turns the bytes into a String. Other code reads the public static final fields, so the native
 * getters run only during this single initialization pass unless something calls them directly.
 * Because all values are built together, touching any one field loads the library and decodes
 * every value.
 */
package com.melvitix.rdmapp.utils;

import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

public class AppConstant extends AppCompatActivity {
    // Native library that supplies the Base64-encoded values decoded below
    static {
        // This block must stay above the field declarations, because static initializers run top
        // to bottom and a native getter called before its library is loaded fails with
        // UnsatisfiedLinkError. Any exception here or in a later initializer aborts class
        // initialization with ExceptionInInitializerError. Every later use of the class then fails
        // with NoClassDefFoundError.
        System.loadLibrary("keys");
    }

    /**
     * Every field follows the same three steps. The native getter returns Base64 text,
     * Base64.decode with DEFAULT flags turns it into bytes, and new String(bytes) reads those
     * bytes with the platform default charset, which on Android is UTF-8. Text that is not valid
     * Base64 makes decode throw IllegalArgumentException, and that fails the whole class as
     * described above. The fields are final, so a value cannot be refreshed while the class stays
     * loaded.
     */
    public static final String AppConstant_getPlanData = new String(Base64.decode(getPlan_Data(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getOccupation = new String(Base64.decode(getOccupation(), android.util.Base64.DEFAULT));
                                         public static final String AppConstant_getSignup = new String(Base64.decode(getSignup(), android.util.Base64.DEFAULT));
                                         /**
                                          * Field names do not always mirror the native getter
                                          * names: this field comes from getLogin_Rdm and the next
                                          * one from getOTP_Rdm. Look up the getter in the
                                          * initializer rather than guessing it from the field
                                          * name.
                                          */
                                         public static final String AppConstant_getLoginURL = new String(Base64.decode(getLogin_Rdm(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getOTPURL = new String(Base64.decode(getOTP_Rdm(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getPosterURL = new String(Base64.decode(getPoster_get(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSendposterURL = new String(Base64.decode(getPoster_send(), android.util.Base64.DEFAULT));
                                         public static final String AppConstant_getOtpverifyURL = new String(Base64.decode(getOtpverify(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getForgotPasswordURL = new String(Base64.decode(getForgotPassword(), android.util.Base64.DEFAULT));
                                         public static final String AppConstant_getBaseURL = new String(Base64.decode(getBaseurl(), android.util.Base64.DEFAULT));
                                         public static final String AppConstant_getBaseURL2 = new String(Base64.decode(getBaseurl2(), android.util.Base64.DEFAULT));

    /**
     * The blank lines only group the fields visually. All fields still initialize in one
     * continuous pass, so an error in any field also keeps the fields above it from ever becoming
     * readable.
     */
    public static final String AppConstant_getThisdayURL = new String(Base64.decode(getThisday(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getCoverURL = new String(Base64.decode(getCover(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getEditProfileURL = new String(Base64.decode(getEditProfile(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getBackgroundImageURL = new String(Base64.decode(getBackgroundImage(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getFacebookLoginURL = new String(Base64.decode(getFacebookLogin(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getTwitterLoginURL = new String(Base64.decode(getTwitterLogin(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSocialPOSTURL = new String(Base64.decode(getSocialPost(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getLinkedInLoginURL = new String(Base64.decode(getLinkedInLogin(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getInstagramInLoginURL = new String(Base64.decode(getInstagramInLogin(), android.util.Base64.DEFAULT));
    /**
     * Values are decoded once and then shared. Code that needs a fresh value must call the native
     * getter and decode it itself, repeating the same two steps used here.
     */
    public static final String AppConstant_getApi_Token = new String(Base64.decode(getApi_Token(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getCompany_DetailURL = new String(Base64.decode(getCompany_Detail(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getVideoURL = new String(Base64.decode(getVideos(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getEBookURL = new String(Base64.decode(getEBook(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getOfferImageURL = new String(Base64.decode(getOfferImage(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getFeedbackURL = new String(Base64.decode(getFeedback(), android.util.Base64.DEFAULT));
    /**
     * From this field down to AppConstant_getQ, each value is decoded on its own, including small
     * pieces such as those named QUESTION_MARK, AMPERSAND and EQUALS. Code that joins them
     * receives exactly the decoded text, with nothing trimmed or added.
     */
    public static final String AppConstant_getREDIRECT_URI = new String(Base64.decode(getREDIRECT_URI(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getACCESS_TOKEN_URL = new String(Base64.decode(getACCESS_TOKEN_URL(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSTATE_PARAM = new String(Base64.decode(getSTATE_PARAM(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSTATE = new String(Base64.decode(getSTATE(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getRESPONSE_TYPE_VALUE = new String(Base64.decode(getRESPONSE_TYPE_VALUE(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getQUESTION_MARK = new String(Base64.decode(getQUESTION_MARK(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getAMPERSAND = new String(Base64.decode(getAMPERSAND(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getEQUALS = new String(Base64.decode(getEQUALS(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSCOPENAME = new String(Base64.decode(getSCOPENAME(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getGRANT_TYPE_PARAM = new String(Base64.decode(getGRANT_TYPE_PARAM(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getGRANT_TYPE = new String(Base64.decode(getGRANT_TYPE(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getCLIENT_ID_PARAM = new String(Base64.decode(getCLIENT_ID_PARAM(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getAPI_KEY = new String(Base64.decode(getAPI_KEY(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSECRET_KEY = new String(Base64.decode(getSECRET_KEY(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getREDIRECT_URI_PARAM = new String(Base64.decode(getREDIRECT_URI_PARAM(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSECRET_KEY_PARAM = new String(Base64.decode(getSECRET_KEY_PARAM(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getAUTHORIZATION_URL = new String(Base64.decode(getAUTHORIZATION_URL(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getRESPONSE_TYPE_PARAM = new String(Base64.decode(getRESPONSE_TYPE_PARAM(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSCOPE = new String(Base64.decode(getSCOPE(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getCOMPANYPAGES = new String(Base64.decode(getCOMPANYPAGES(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getPROJECTION_PARAM = new String(Base64.decode(getPROJECTION_PARAM(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getPROJECTION = new String(Base64.decode(getPROJECTION(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getOAUTH_ACCESS_TOKEN_PARAM = new String(Base64.decode(getOAUTH_ACCESS_TOKEN_PARAM(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getQ_PARAM = new String(Base64.decode(getQ_PARAM(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getQ = new String(Base64.decode(getQ(), android.util.Base64.DEFAULT));

    /**
     * The four account type values are separate fields with numeric suffixes, and nothing here
     * relates them to each other or to the disconnect value above them.
     */
    public static final String AppConstant_getDisconnect_SOCIAL_ACCOUNT_URL = new String(Base64.decode(getDisconnect_SOCIAL_ACCOUNT_URL(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSocial_Account_Type1 = new String(Base64.decode(getSocial_Account_Type1(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSocial_Account_Type2 = new String(Base64.decode(getSocial_Account_Type2(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSocial_Account_Type3 = new String(Base64.decode(getSocial_Account_Type3(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getSocial_Account_Type4 = new String(Base64.decode(getSocial_Account_Type4(), android.util.Base64.DEFAULT));

    public static final String AppConstant_getTwitter_callback = new String(Base64.decode(getTwitter_callback(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getTwitter_consumer_key = new String(Base64.decode(getTwitter_consumer_key(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getTwitter_consumer_secret = new String(Base64.decode(getTwitter_consumer_secret(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getTwitter_oauth_verifier = new String(Base64.decode(getTwitter_oauth_verifier(), android.util.Base64.DEFAULT));

    /**
     * Like all the others, the values below are plain Strings once decoded and live as long as the
     * class stays loaded. They can be read from any thread, because the JVM finishes class
     * initialization before another thread can see these fields.
     */
    public static final String AppConstant_getPayumoneyFailure = new String(Base64.decode(getPayumoneyFailure(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getPayumoneySuccess = new String(Base64.decode(getPayumoneySuccess(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getPayumoneyMerchantKey = new String(Base64.decode(getPayumoneyMerchantKey(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getPayumoneymerchant_ID = new String(Base64.decode(getPayumoneymerchant_ID(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getPayumoney_salt = new String(Base64.decode(getPayumoney_salt(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getPaymentSuccess = new String(Base64.decode(getPaymentSuccess(), android.util.Base64.DEFAULT));
    /**
     * This field ends in URl but is built from getHashCode. The next one comes from
     * getBussinessProfile_store, spelled as it stands.
     */
    public static final String AppConstant_getHashCodeURl = new String(Base64.decode(getHashCode(), android.util.Base64.DEFAULT));
    public static final String AppConstant_getBussiness_Profile_Store = new String(Base64.decode(getBussinessProfile_store(), android.util.Base64.DEFAULT));


    /**
     * Each declaration must match an implementation in the loaded library. The match is made
     * either through JNI's standard naming, which encodes the package, the class AppConstant and
     * the method name and writes an underscore in a Java name as _1, or through explicit
     * registration. Renaming the package, the class or any of these methods without matching the
     * native side makes the first call fail with UnsatisfiedLinkError. Being static, each receives
     * the class rather than an instance.
     */
    public static native String getLogin_Rdm();
    public static native String getOTP_Rdm();
    public static native String getPoster_get();
    public static native String getPoster_send();
    public static native String getBaseurl2();
    public static native String getBaseurl();
    public static native String getOtpverify();
    public static native String getThisday();
    public static native String getForgotPassword();
    public static native String getCover();
    public static native String getPlan_Data();
    public static native String getEditProfile();
    public static native String getBackgroundImage();
    public static native String getFacebookLogin();
    public static native String getLinkedInLogin();
    public static native String getInstagramInLogin();
    public static native String getSocialPost();
    public static native String getApi_Token();
    public static native String getEBook();
    public static native String getVideos();
    public static native String getCompany_Detail();
    public static native String getTwitterLogin();
    public static native String getOfferImage();
    public static native String getFeedback();
    public static native String getREDIRECT_URI();
    public static native String getACCESS_TOKEN_URL();
    public static native String getSTATE_PARAM();
    public static native String getSTATE();
    public static native String getRESPONSE_TYPE_VALUE();
    public static native String getQUESTION_MARK();
    public static native String getAMPERSAND();
    public static native String getEQUALS();
    public static native String getSCOPENAME();
    public static native String getGRANT_TYPE_PARAM();
    public static native String getGRANT_TYPE();
    public static native String getCLIENT_ID_PARAM();
    public static native String getAPI_KEY();
    public static native String getSECRET_KEY();
    public static native String getREDIRECT_URI_PARAM();
    public static native String getSECRET_KEY_PARAM();
    public static native String getAUTHORIZATION_URL();
    public static native String getRESPONSE_TYPE_PARAM();
    public static native String getSCOPE();
    public static native String getCOMPANYPAGES();
    public static native String getPROJECTION();
    public static native String getPROJECTION_PARAM();
    public static native String getQ_PARAM();
    public static native String getQ();
    public static native String getDisconnect_SOCIAL_ACCOUNT_URL();
    public static native String getSocial_Account_Type1();
    public static native String getSocial_Account_Type2();
    public static native String getSocial_Account_Type3();
    public static native String getSocial_Account_Type4();
    public static native String getTwitter_callback();
    public static native String getTwitter_consumer_key();
    public static native String getTwitter_consumer_secret();
    public static native String getTwitter_oauth_verifier();
    public static native String getPayumoneyFailure();
    public static native String getPayumoneySuccess();
    public static native String getPayumoneyMerchantKey();
    public static native String getPayumoneymerchant_ID();
    public static native String getPayumoney_salt();
    public static native String getPaymentSuccess();
    public static native String getHashCode();
    public static native String getBussinessProfile_store();
    /**
     * getOAUTH_ACCESS_TOKEN_PARAM, getOccupation and getSignup sit at the end of this list but are
     * called much earlier by the initializers. Only the textual order of the initializers decides
     * when each getter runs.
     */
    public static native String getOAUTH_ACCESS_TOKEN_PARAM();
    public static native String getOccupation();
    public static native String getSignup();
}
