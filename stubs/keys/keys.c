/*
 * Stand-in for the native library `keys` (libkeys.so), which the real app ships and which can't be
 * had here. AppConstant loads it and Base64-decodes what each getter returns, so each getter hands
 * back the Base64 form of a stand-in value:
 *  - every backend URL points at the stand-in backend (stubs/server), whose address is the setting
 *    RDM_BACKEND (default http://127.0.0.1:8089/);
 *  - LinkedIn's sign-in URLs point at the stand-in backend's linkedin/ paths; the OAuth parameter
 *    names and the pieces ?, & and = are the plain protocol words that Account joins;
 *  - keys and secrets of outside services are stand-in words that no real service takes.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_BACKEND "http://127.0.0.1:8089/"

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static jstring encoded(JNIEnv *env, const char *value) {
    size_t n = strlen(value), i, o = 0;
    char *out = malloc(4 * ((n + 2) / 3) + 1);
    for (i = 0; i < n; i += 3) {
        unsigned v = (unsigned char) value[i] << 16;
        if (i + 1 < n) v |= (unsigned char) value[i + 1] << 8;
        if (i + 2 < n) v |= (unsigned char) value[i + 2];
        out[o++] = B64[(v >> 18) & 63];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = i + 1 < n ? B64[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? B64[v & 63] : '=';
    }
    out[o] = 0;
    jstring s = (*env)->NewStringUTF(env, out);
    free(out);
    return s;
}

static jstring backend(JNIEnv *env, const char *path) {
    const char *base = getenv("RDM_BACKEND");
    if (base == NULL || *base == 0) base = DEFAULT_BACKEND;
    char *url = malloc(strlen(base) + strlen(path) + 2);
    strcpy(url, base);
    if (url[strlen(url) - 1] != '/') strcat(url, "/");
    strcat(url, path);
    jstring s = encoded(env, url);
    free(url);
    return s;
}

#define URL(name, path) JNIEXPORT jstring JNICALL \
    Java_com_melvitix_rdmapp_utils_AppConstant_##name(JNIEnv *env, jclass c) { return backend(env, path); }
#define WORD(name, word) JNIEXPORT jstring JNICALL \
    Java_com_melvitix_rdmapp_utils_AppConstant_##name(JNIEnv *env, jclass c) { return encoded(env, word); }

URL(getBaseurl, "api/")
URL(getBaseurl2, "api2/")
URL(getLogin_1Rdm, "login")
URL(getOTP_1Rdm, "otp")
URL(getOtpverify, "otp-verify")
URL(getForgotPassword, "forgot-password")
URL(getSignup, "signup")
URL(getOccupation, "occupation")
URL(getPoster_1get, "poster-get")
URL(getPoster_1send, "poster-send")
URL(getThisday, "this-day")
URL(getCover, "cover")
URL(getPlan_1Data, "plan-data")
URL(getEditProfile, "edit-profile")
URL(getBackgroundImage, "background-image")
URL(getFacebookLogin, "facebook-login")
URL(getLinkedInLogin, "linkedin-login")
URL(getInstagramInLogin, "instagram-login")
URL(getTwitterLogin, "twitter-login")
URL(getSocialPost, "social-post")
URL(getEBook, "e-book")
URL(getVideos, "videos")
URL(getCompany_1Detail, "company-detail")
URL(getOfferImage, "offer-image")
URL(getFeedback, "feedback")
URL(getDisconnect_1SOCIAL_1ACCOUNT_1URL, "disconnect-social-account")
URL(getPaymentSuccess, "payment-success")
URL(getHashCode, "payment-hash")
URL(getBussinessProfile_1store, "bussiness-profile-store")
URL(getPayumoneySuccess, "payu/success")
URL(getPayumoneyFailure, "payu/failure")
URL(getTwitter_1callback, "twitter/callback")
URL(getAUTHORIZATION_1URL, "linkedin/authorization")
URL(getACCESS_1TOKEN_1URL, "linkedin/accessToken")
URL(getCOMPANYPAGES, "linkedin/pages")
URL(getREDIRECT_1URI, "linkedin/callback")

WORD(getApi_1Token, "standin-app-token")
WORD(getQUESTION_1MARK, "?")
WORD(getAMPERSAND, "&")
WORD(getEQUALS, "=")
WORD(getRESPONSE_1TYPE_1PARAM, "response_type")
WORD(getRESPONSE_1TYPE_1VALUE, "code")
WORD(getCLIENT_1ID_1PARAM, "client_id")
WORD(getSTATE_1PARAM, "state")
WORD(getSTATE, "standin-state")
WORD(getREDIRECT_1URI_1PARAM, "redirect_uri")
WORD(getSCOPENAME, "scope")
WORD(getSCOPE, "r_organization_social")
WORD(getGRANT_1TYPE_1PARAM, "grant_type")
WORD(getGRANT_1TYPE, "authorization_code")
WORD(getSECRET_1KEY_1PARAM, "client_secret")
WORD(getAPI_1KEY, "standin-linkedin-key")
WORD(getSECRET_1KEY, "standin-linkedin-secret")
WORD(getPROJECTION_1PARAM, "projection")
WORD(getPROJECTION, "(elements)")
WORD(getOAUTH_1ACCESS_1TOKEN_1PARAM, "oauth2_access_token")
WORD(getQ_1PARAM, "q")
WORD(getQ, "roleAssignee")
/* type codes the disconnect endpoint takes: the page types facebook 0, linkedin 1, twitter 2, instagram 4 */
WORD(getSocial_1Account_1Type1, "0")
WORD(getSocial_1Account_1Type2, "1")
WORD(getSocial_1Account_1Type3, "2")
WORD(getSocial_1Account_1Type4, "4")
WORD(getTwitter_1consumer_1key, "standin-twitter-key")
WORD(getTwitter_1consumer_1secret, "standin-twitter-secret")
WORD(getTwitter_1oauth_1verifier, "oauth_verifier")
WORD(getPayumoneyMerchantKey, "standin-payu-key")
WORD(getPayumoneymerchant_1ID, "standin-payu-merchant")
WORD(getPayumoney_1salt, "standin-payu-salt")
