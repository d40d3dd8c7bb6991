/*
 * Activity that links and unlinks Facebook, Instagram, Twitter and LinkedIn accounts and lists the
 * pages a backend returns for them. The login flows gather tokens or profile data through the
 * platform SDKs or a web view, then hand off to AsyncTasks. These tasks post that data with the
 * stored user_id, fcm_id and api_token and parse the response's data array through getdata into
 * social_media_pages. They then rewrite the local page table through DatabaseHelper and rebind the
 * RecyclerView via setAdapter. Logout posts an account type to a disconnect endpoint and goes
 * through the same parse, store and display path. Fields such as success, message, pagesRead and
 * Page_List are shared by all tasks and hold whatever the last one wrote. onCreate must open and
 * read the preferences before any request is built.
 */
package com.melvitix.rdmapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.database.DatabaseHelper;
import com.melvitix.rdmapp.model.Social_Media_Page;
import com.melvitix.rdmapp.utils.SessionManager;
import com.melvitix.rdmapp.utils.Twitter_Web_Activity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

import static com.melvitix.rdmapp.utils.AppConstant.*;

/**
 * Implements View.OnClickListener so that one onClick switch handles the login and logout views
 * registered in onCreate; the back button has its own listener.
 */
public class Account extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each network has a login and a logout container; social_login_status and the tasks toggle
     * them in pairs so that one view of each pair is visible.
     */
    LinearLayout fb_login, fb_logout, linkedin_login, linkedin_logout, twitter_login, twitter_logout, insta_logout, insta_login;
    /**
     * Separate callback managers for the Facebook and Instagram logins; each is recreated when its
     * login starts, and both are fed every activity result in onActivityResult.
     */
    private CallbackManager callbackManager, callbackManager_insta;
    ImageView logout_twitter,login_twitter,logout_fb;
    /**
     * backbutton leaves through onBackPressed; li_login and li_logout reach the same LinkedIn
     * cases in onClick as the row containers, except that li_login opens the web dialog without
     * first showing the progress dialog.
     */
    ImageView backbutton,li_logout,li_login;
    private LoginButton loginButton;
    RecyclerView social_account_pages_recyclerview;
    Dialog dialog;
    DatabaseHelper databaseHelper;
    private WebView LinkedInwebView;
    /**
     * Values read from the session preferences by get_status; every backend request sends user_id,
     * fcm_id and api_token, and insta_token or fb_token is set by the matching login before its
     * task is built.
     */
    String fcm_id, user_id, api_token,insta_token,fb_token;
    SharedPreferences sharedPreferences;
    Social_Account_Page_List_Adapter social_account_page_list_adapter;
    /**
     * Shared page list: the tasks clear it in onPreExecute, getdata appends to it in
     * doInBackground, and setAdapter hands this same list object to the adapter, so later clears
     * and appends show after notifyDataSetChanged.
     */
    ArrayList<Social_Media_Page> social_media_pages = new ArrayList<Social_Media_Page>();
    SessionManager sessionManager;
    private String fb_permission,insta_permission;
    /**
     * Linked-state flags copied from SessionManager by check_status; they pick which view of each
     * login/logout pair is shown and whether onCreate loads stored pages.
     */
    public boolean fb_status, li_status, twitter_status,instagram_status;

    SharedPreferences social_pref;
    /**
     * Name of the preference file that session opens as social_pref; the session file itself is
     * named by a string resource.
     */
    String SOCIAL_PAGE_PREF_NAME = "SocialPref";
    String pref_name;
    TextView txt_page_list;
    /**
     * has_pages value from the last disconnect response: 1 means the response carries a data array
     * to store, and 0 hides the list title and empties the list.
     */
    private int has_type;
    /**
     * Progress dialog for the social login flows and the disconnect task; showpDialog and
     * hidepDialog test isShowing, so repeated show or hide calls have no extra effect.
     */
    private ProgressDialog pDialog;
    /**
     * Results shared between the background and UI steps of the tasks: pagesRead is getdata's last
     * result and noStoredPages the last isEmpty result. Because they are fields, a task whose
     * request fails keeps the value an earlier task left.
     */
    public boolean pagesRead, noStoredPages,facebookLoginStored,instagramLoginStored;
    /**
     * Instagram business account ids, collected one per Facebook page callback;
     * getInstaProfile_Data walks the whole list each time an id is added.
     */
    ArrayList<String> Insta_id_Arraylist=new ArrayList<>();
    /**
     * Separate progress dialog used only by the two LinkedIn token and page tasks; each task's
     * onPreExecute replaces it.
     */
    private ProgressDialog pd;
    /**
     * Set by PostRequestAsyncTask from the token response; read afterwards when building the
     * company-pages URL and by LinkedIn_Login as user_token.
     */
    String LinkedInAccessToken;
    /**
     * Raw JSON text of the last data array a task parsed; onPostExecute passes it to
     * databaseHelper.addPage. Because it is static, it keeps its value across instances of this
     * activity in the same process.
     */
    public static String Page_List;

    twitter4j.Status response;
    /**
     * Static so that the request token obtained in TwitterLogin is still there when
     * onActivityResult exchanges it, even if the activity instance was recreated in between.
     */
    private static RequestToken requestToken;
    private static Twitter twitter;
    String list=null;
    String message;
    private String instaName,userName,userId,instaId;
    /**
     * success and message come from the last backend response any task parsed; only success == 1
     * leads to the page table being rewritten.
     */
    private int success;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Profile JSON strings, one per successful Instagram profile request, posted as the data field
     * by Instagram_Login.
     */
    ArrayList<String> instagram_array_list=new ArrayList<>();

    /**
     * Request code passed to startActivityForResult for the Twitter web flow; onActivityResult
     * does not compare against it.
     */
    public static final int WEBVIEW_REQUEST_CODE = 100;
    /**
     * OAuth parameter names and values for the LinkedIn flow, taken from AppConstant through the
     * static import.
     */
    private static final String API_KEY = AppConstant_getAPI_KEY;
    private static final String SECRET_KEY = AppConstant_getSECRET_KEY;
    private static final String REDIRECT_URI = AppConstant_getREDIRECT_URI;
    private static final String ACCESS_TOKEN_URL = AppConstant_getACCESS_TOKEN_URL;
    private static final String STATE_PARAM = AppConstant_getSTATE_PARAM;
    private static final String RESPONSE_TYPE_VALUE = AppConstant_getRESPONSE_TYPE_VALUE;
    private static final String RESPONSE_TYPE_PARAM = AppConstant_getRESPONSE_TYPE_PARAM;
    private static final String STATE = AppConstant_getSTATE;
    private static final String QUESTION_MARK = AppConstant_getQUESTION_MARK;
    private static final String AMPERSAND = AppConstant_getAMPERSAND;
    private static final String EQUALS = AppConstant_getEQUALS;
    private static final String SCOPENAME = AppConstant_getSCOPENAME;
    private static final String GRANT_TYPE_PARAM = AppConstant_getGRANT_TYPE_PARAM;
    private static final String GRANT_TYPE = AppConstant_getGRANT_TYPE;
    private static final String CLIENT_ID_PARAM = AppConstant_getCLIENT_ID_PARAM;
    private static final String REDIRECT_URI_PARAM = AppConstant_getREDIRECT_URI_PARAM;
    private static final String SECRET_KEY_PARAM = AppConstant_getSECRET_KEY_PARAM;
    private static final String AUTHORIZATION_URL = AppConstant_getAUTHORIZATION_URL;
    private static final String SCOPE = AppConstant_getSCOPE;
    private static final String COMPANYPAGES = AppConstant_getCOMPANYPAGES;
    private static final String PROJECTION_PARAM = AppConstant_getPROJECTION_PARAM;
    private static final String PROJECTION = AppConstant_getPROJECTION;
    private static final String OAUTH_ACCESS_TOKEN_PARAM = AppConstant_getOAUTH_ACCESS_TOKEN_PARAM;
    private static final String Q_PARAM = AppConstant_getQ_PARAM;
    private static final String Q = AppConstant_getQ;
    /**
     * Builds the token-exchange URL by joining the parameters into one query string. The
     * authorization code goes under the parameter named by RESPONSE_TYPE_VALUE, the same name
     * shouldOverrideUrlLoading reads it from. Values are joined as given, so each must already be
     * valid in a query string.
     */
    private static String getAccessTokenUrl(String authorizationToken) {
        return ACCESS_TOKEN_URL
                + QUESTION_MARK
                + GRANT_TYPE_PARAM + EQUALS + GRANT_TYPE
                + AMPERSAND
                + RESPONSE_TYPE_VALUE + EQUALS + authorizationToken
                + AMPERSAND
                + CLIENT_ID_PARAM + EQUALS + API_KEY
                + AMPERSAND
                + REDIRECT_URI_PARAM + EQUALS + REDIRECT_URI
                + AMPERSAND
                + SECRET_KEY_PARAM + EQUALS + SECRET_KEY;
    }
    /**
     * Builds the first page the LinkedIn web view loads, from the response type, client id, the
     * fixed STATE value, the redirect URI and the scope. The redirect URI here must match the
     * prefix shouldOverrideUrlLoading looks for, and STATE is the value it checks on return.
     */
    private static String getAuthorizationUrl() {
        return AUTHORIZATION_URL
                + QUESTION_MARK
                + RESPONSE_TYPE_PARAM + EQUALS + RESPONSE_TYPE_VALUE
                + AMPERSAND
                + CLIENT_ID_PARAM + EQUALS + API_KEY + AMPERSAND
                + STATE_PARAM + EQUALS + STATE + AMPERSAND
                + REDIRECT_URI_PARAM + EQUALS + REDIRECT_URI
                + AMPERSAND
                + SCOPENAME + EQUALS + SCOPE;
    }
    /**
     * Builds the GET URL for the company pages of the member whose token is given, using the
     * projection and query values from AppConstant.
     */
    private static final String getCompanyPages(String oauthToken) {
        return COMPANYPAGES
                + QUESTION_MARK
                + PROJECTION_PARAM + EQUALS + PROJECTION
                + AMPERSAND
                + OAUTH_ACCESS_TOKEN_PARAM + EQUALS + oauthToken
                + AMPERSAND
                + Q_PARAM + EQUALS + Q;
    }

    /**
     * Log tag used by getdata and the Graph callbacks.
     */
    private String TAG = "LoginActivity";

    /**
     * Twitter OAuth settings filled in by init; oAuthVerifier is the extras key under which
     * onActivityResult reads the verifier.
     */
    private String consumerKey = null;
    private String consumerSecret = null;
    private String callbackUrl = null;
    private String oAuthVerifier = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Permits every kind of main-thread operation, network included; TwitterLogin and
        // onActivityResult make twitter4j network calls directly on the UI thread and rely on this
        // policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy
                .Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Enables hardware acceleration for the window, which the hardware layer set on the
        // LinkedIn web view needs on KitKat and later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        sessionManager = new SessionManager(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        callbackManager_insta = CallbackManager.Factory.create();
        databaseHelper = new DatabaseHelper(Account.this);
        // The order matters: init finds the views, session opens the preference files, get_status
        // reads them, check_status loads the linked flags, and social_login_status uses those
        // flags. Calling get_status before session would dereference a null sharedPreferences.
        init();
        session();
        get_status();
        check_status();
        social_login_status();

        // Created before the stored-page block below, which calls showpDialog.
        pDialog = new ProgressDialog(Account.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both the login and the logout container of each network are registered; the visible one
        // of each pair decides which onClick case runs.
        fb_login.setOnClickListener(this);
        fb_logout.setOnClickListener(this);
        fb_login.setOnClickListener(this);
        fb_logout.setOnClickListener(this);
        twitter_login.setOnClickListener(this);
        twitter_logout.setOnClickListener(this);
        linkedin_login.setOnClickListener(this);
        linkedin_logout.setOnClickListener(this);
        li_login.setOnClickListener(this);
        login_twitter.setOnClickListener(this);
        logout_twitter.setOnClickListener(this);
        insta_login.setOnClickListener(this);
        insta_logout.setOnClickListener(this);
        li_logout.setOnClickListener(this);

        // Shows previously stored pages when at least one network is linked. The page table is
        // read only when databaseHelper.isEmpty returns true. getPage returns JSON array text that
        // getdata turns into social_media_pages, and the adapter is attached only if every element
        // was added.
        if(fb_status||li_status||twitter_status||instagram_status){
            if(databaseHelper.isEmpty()){
                showpDialog();
                list = databaseHelper.getPage();
                try {
                    pagesRead = getdata(new JSONArray(list));
                    if(pagesRead){
                        hidepDialog();
                        setAdapter(social_media_pages);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a successful read and after a parse error alike; hidepDialog does
                // nothing if the dialog is already hidden.
                hidepDialog();
            }
        }
    }

    /**
     * Treats any active network as connected; with no active network info the result is false, and
     * Logout then shows the offline snackbar instead of posting.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * INVISIBLE keeps the hidden view's layout space, unlike the GONE used after a Twitter login
     * in onActivityResult.
     */
    private void social_login_status() {
        if (fb_status) {
            fb_login.setVisibility(View.INVISIBLE);
            fb_logout.setVisibility(View.VISIBLE);
        } else if (!fb_status) {
            fb_logout.setVisibility(View.INVISIBLE);
            fb_login.setVisibility(View.VISIBLE);
        }
        if (li_status) {
            linkedin_login.setVisibility(View.INVISIBLE);
            linkedin_logout.setVisibility(View.VISIBLE);
        } else if (!li_status) {
            linkedin_login.setVisibility(View.VISIBLE);
            linkedin_logout.setVisibility(View.INVISIBLE);
        }
        if (twitter_status) {
            twitter_login.setVisibility(View.INVISIBLE);
            twitter_logout.setVisibility(View.VISIBLE);
        } else if (!twitter_status) {
            twitter_login.setVisibility(View.VISIBLE);
            twitter_logout.setVisibility(View.INVISIBLE);
        }

        if (instagram_status) {
            insta_login.setVisibility(View.INVISIBLE);
            insta_logout.setVisibility(View.VISIBLE);
        } else if (!instagram_status) {
            insta_login.setVisibility(View.VISIBLE);
            insta_logout.setVisibility(View.INVISIBLE);
        }
    }

    private void check_status() {
        // Each flag comes straight from SessionManager, so the screen reflects what the login and
        // logout tasks last recorded there.
        fb_status = sessionManager.facebookDetailsIn();
        li_status = sessionManager.linkedinDetailsIn();
        twitter_status = sessionManager.twitterDetailsIn();
        instagram_status = sessionManager.instagramDetailsIn();
    }

    private void get_status() {
        // Each key defaults to null when absent; the request builders later pass these values into
        // their form bodies as they are.
        fcm_id = sharedPreferences.getString("fcm_id", null);
        user_id = sharedPreferences.getString("user_ID", null);
        api_token = sharedPreferences.getString("api_token", null);
        fb_permission = sharedPreferences.getString("fb_permission", null);
        insta_permission = sharedPreferences.getString("instagram_permission",null);
    }

    private void session() {
        pref_name = getResources().getString(R.string.rdmsession);
        social_pref = getSharedPreferences(SOCIAL_PAGE_PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        System.gc();
    }

    private void init() {
        fb_logout = findViewById(R.id.FB_logout);
        fb_login = findViewById(R.id.FB_login);
        logout_fb=findViewById(R.id.facebook_logout);
        insta_login=findViewById(R.id.instagram_login);
        insta_logout=findViewById(R.id.instagram_logout);
        linkedin_login = findViewById(R.id.linkedIn_login);
        linkedin_logout = findViewById(R.id.linkedIn_logout);
        twitter_login = findViewById(R.id.TW_login);
        login_twitter=findViewById(R.id.twitter_login);
        logout_twitter=findViewById(R.id.twitter_logout);
        twitter_logout = findViewById(R.id.TW_logout);
        backbutton=findViewById(R.id.back_button);
        li_login=findViewById(R.id.linked_login);
        li_logout=findViewById(R.id.linked_logout);
        social_account_pages_recyclerview = findViewById(R.id.social_account_page_list);
        txt_page_list = findViewById(R.id.txt_page_list);
        // Twitter OAuth values come from AppConstant; they must be set before TwitterLogin builds
        // its configuration.
        consumerKey = AppConstant_getTwitter_consumer_key;
        consumerSecret = AppConstant_getTwitter_consumer_secret;
        callbackUrl = AppConstant_getTwitter_callback;
        oAuthVerifier = AppConstant_getTwitter_oauth_verifier;
    }

    /**
     * Hands the /accounts Graph response to Facebook_Login, which posts it as the data field to
     * the Facebook login endpoint.
     */
    private void social_data( JSONObject jsonObject) {
        Facebook_Login f = new Facebook_Login(jsonObject);
        f.execute(AppConstant_getFacebookLoginURL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles the Twitter web flow's result. The branch is chosen by resultCode alone, not
        // requestCode. Any exception inside is caught and logged, and the Facebook callback
        // managers below still receive the result afterwards.
        if (resultCode == Activity.RESULT_OK) {
            // The verifier is read under the key held in oAuthVerifier and exchanged, together
            // with the static requestToken, for an access token; both twitter4j calls run on the
            // UI thread under the relaxed StrictMode policy.
            String verifier = intent.getExtras().getString(oAuthVerifier);
            try {
                twitter4j.auth.AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                long userID = accessToken.getUserId();
                final User user = twitter.showUser(userID);
                String username = user.getName();
                String profileimg = user.getBiggerProfileImageURL();
                String authtoken = accessToken.getToken();
                String authsecrettoken = accessToken.getTokenSecret();
                String authscreenname = accessToken.getScreenName();
                String twiterid = String.valueOf(accessToken.getUserId());
                ArrayList<String> data = new ArrayList<>();
                data.add(twiterid);
                data.add(username);
                data.add(authtoken);
                data.add(authsecrettoken);
                data.add(profileimg);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("0", username);
                jsonObject.put("1", authtoken);
                jsonObject.put("2", authsecrettoken);
                jsonObject.put("3", profileimg);
                JSONArray array = new JSONArray();
                array.put(jsonObject);
                // Posts the name, token pair and profile image URL to the backend; sessionManager
                // then records the Twitter login, and the logout view is shown.
                twitter_data(username,authtoken,authsecrettoken,profileimg);
                sessionManager.TwiiterLoginParam();
                // GONE here, versus INVISIBLE in social_login_status; the next social_login_status
                // call sets the pair again from twitter_status.
                twitter_login.setVisibility(View.GONE);
                twitter_logout.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                Log.e("Twitter Login Failed", e.getMessage());
            }
        }
        // Every result is forwarded to both Facebook callback managers; the login callbacks
        // registered in login_fb and login_instagram fire only through these calls.
        super.onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
        callbackManager_insta.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The first parameter is the display name; Twitter_Login posts it as username.
     */
    private void twitter_data(String data,String authtoken,String authsecrettoken,String profileimg) {
        Twitter_Login f = new Twitter_Login(data,authtoken,authsecrettoken,profileimg);
        f.execute(AppConstant_getTwitterLoginURL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The guard prevents a second show, since several flows call this again from nested callbacks.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Maps views to flows. The logout constants AppConstant_getSocial_Account_Type1 to Type4
        // stand for Facebook, LinkedIn, Twitter and Instagram, matching the branches in
        // Page_Disconnect.onPostExecute.
        switch (v.getId()) {
            // Shows the progress dialog first; the web view's onPageFinished hides it.
            case R.id.linkedIn_login:
                showpDialog();
                showWebDialog();
                break;
            case R.id.FB_login:
                login_fb();
                break;
            case R.id.instagram_login:
                login_instagram();
                break;
            case R.id.TW_login:
                TwitterLogin();
                break;
            case R.id.twitter_login:
                TwitterLogin();
                break;
            // Same LinkedIn flow as linkedIn_login, but the progress dialog only appears once
            // onPageStarted fires.
            case R.id.linked_login:
                showWebDialog();
                break;
            case R.id.instagram_logout:
                social_logout(AppConstant_getSocial_Account_Type4);
                break;
            case R.id.FB_logout:
                social_logout(AppConstant_getSocial_Account_Type1);
                break;
            case R.id.TW_logout:
                social_logout(AppConstant_getSocial_Account_Type3);
                break;
            case R.id.linked_logout:
                social_logout(AppConstant_getSocial_Account_Type2);
                break;
            case R.id.linkedIn_logout:
                social_logout(AppConstant_getSocial_Account_Type2);
                break;
            case R.id.twitter_logout:
                social_logout(AppConstant_getSocial_Account_Type3);
                break;

        }
    }

    /**
     * Starts a Facebook login with the permission in insta_permission. It then walks the Graph API
     * from the user to their pages, from each page to its linked Instagram business account, and
     * on to that account's profile. The callback is registered after logInWithReadPermissions
     * starts the login. That works because the result only arrives later, through onActivityResult
     * and callbackManager_insta, which by then refers to the new instance.
     */
    private void login_instagram() {
        showpDialog();
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setIsDebugEnabled(true);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(insta_permission));
        callbackManager_insta = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager_insta, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            showpDialog();
                            // The token is kept for Instagram_Login's insta_page_token field; the
                            // Graph id is used to list the user's pages.
                            insta_token = loginResult.getAccessToken().getToken();
                            Log.d("asasasa", "instagram token received");
                            instaId = object.getString("id");
                            instaName = object.getString("name");
                            getInstauser();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                Bundle parameters = new Bundle();
                // Limits the /me response to id and name, the only fields read.
                parameters.putString("fields", "id,name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // Lists the pages the user manages via /{id}/accounts. An empty response object shows
            // a snackbar and ends the flow; otherwise each entry of its data array is checked for
            // a linked business account.
            private void getInstauser() {
                new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/" + instaId + "/accounts",
                        null,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                                JSONObject jsonObject = response.getJSONObject();
                                if (jsonObject.length()==0){
                                    Snackbar.make(findViewById(android.R.id.content), "No Account Found for Instagram", Snackbar.LENGTH_LONG).show();
                                }else {
                                    try {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        getInstagram_account(jsonArray);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                ).executeAsync();
            }
            // Sends one request per page for its instagram_business_account field. Pages without
            // that field are skipped without notice, and an empty response shows a snackbar. Each
            // id found is appended, and getInstaProfile_Data runs again over the whole list. So
            // with pages A and B both linked, A's profile is requested twice and B's once.
            private void getInstagram_account(JSONArray jsonArray) {
                for (int i=0;i<jsonArray.length();i++){
                    try {
                        String instapageId = jsonArray.getJSONObject(i).getString("id");
                        new GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/" + instapageId + "?fields=instagram_business_account",
                                null,
                                HttpMethod.GET,
                                new GraphRequest.Callback() {
                                    public void onCompleted(GraphResponse response) {
                                        Log.d(TAG, response.toString());
                                        JSONObject jsonObject=response.getJSONObject();
                                        if (jsonObject.length()==0){
                                            Snackbar.make(findViewById(android.R.id.content), "No any Bussiness Instagram Account connected with Facebook", Snackbar.LENGTH_LONG).show();
                                        }else if (jsonObject.has("instagram_business_account")) {
                                            try {
                                                String insta_id=jsonObject.getJSONObject("instagram_business_account").getString("id");
                                                Log.d("dsdsdsds","=="+insta_id);
                                                Insta_id_Arraylist.add(insta_id);
                                                if(Insta_id_Arraylist.size()>0){
                                                    getInstaProfile_Data();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                        ).executeAsync();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Cancelling or failing the login hides the progress dialog shown at the start.
            @Override
            public void onCancel() {
                hidepDialog();
                Log.e(TAG + "bug", "instagram sign in connection cancel");
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                hidepDialog();
                Log.e(TAG + "bug", "instagram sign in error" + e.toString());
            }
        });

    }

    /**
     * Requests profile_picture_url, username and name for every collected id. Each non-empty
     * response is appended as JSON text, and Instagram_Login starts once per response, posting the
     * list as it stands at that moment.
     */
    private void getInstaProfile_Data() {

        for (int i=0;i<Insta_id_Arraylist.size();i++){
            String insta_id=Insta_id_Arraylist.get(i);
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/"+insta_id+"?fields=profile_picture_url,username,name",
                    null,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                           JSONObject jsonObject =response.getJSONObject();
                           // An empty response shows a snackbar for that id only; requests for the
                           // other ids carry on.
                           if (jsonObject.length()==0){
                               Snackbar.make(findViewById(android.R.id.content),"Unable to fatch data from Bussiness Instagram Account.Please try again",Snackbar.LENGTH_LONG).show();
                           }else {
                               instagram_array_list.add(jsonObject.toString());
                               // The return value of InstagramLoginParam decides whether the
                               // backend post happens; it is called again for every profile
                               // response.
                               instagramLoginStored =sessionManager.InstagramLoginParam();
                               if (instagramLoginStored){
                                   instagram_data(instagram_array_list);
                               }
                           }
                        }
                    }
            );
            request.executeAsync();
        }
    }

    private void instagram_data(ArrayList<String> instagram_array_list) {
        Instagram_Login in_login= new Instagram_Login(instagram_array_list);
        in_login.execute(AppConstant_getInstagramInLoginURL);
    }

    /**
     * Facebook page flow: log in, read /me, list managed pages via /{id}/accounts and post that
     * response to the backend. It requests the permission held in insta_permission. As in
     * login_instagram, the callback is registered on a fresh callbackManager right after the login
     * starts and fires through onActivityResult.
     */
    private void login_fb() {
        showpDialog();
        FacebookSdk.sdkInitialize(getApplicationContext());
        FacebookSdk.setIsDebugEnabled(true);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(insta_permission));
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            showpDialog();
                            // fb_token must be set before social_data starts Facebook_Login, which
                            // sends it as user_token.
                            fb_token = loginResult.getAccessToken().getToken();
                            userId = object.getString("id");
                            userName = object.getString("name");
                            // Records the Facebook login in SessionManager as soon as the /me
                            // response arrives, before any pages are fetched.
                            facebookLoginStored = sessionManager.facebookLoginParam();
                            getuser();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            private void getuser() {
                new GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/" + userId + "/accounts",
                        null,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                                Log.d(TAG, response.toString());
                                JSONObject jsonObject=response.getJSONObject();
                                // An empty object means no page list came back, though the account
                                // was already recorded as linked. Otherwise the list header and
                                // RecyclerView are shown before the backend round trip fills them.
                                if (jsonObject.length()==0){
                                    Snackbar.make(findViewById(android.R.id.content), "Facebook account import succesfull ,you need to create facebook page", Snackbar.LENGTH_LONG).show();
                                }else {
                                    txt_page_list.setVisibility(View.VISIBLE);
                                    social_account_pages_recyclerview.setVisibility(View.VISIBLE);
                                    social_data(jsonObject);
                                }
                            }
                        }
                ).executeAsync();
            }

            @Override
            public void onCancel() {
                hidepDialog();
                Log.e(TAG + "bug", "facebook sign in connection cancel");
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                hidepDialog();
                Log.e(TAG + "bug", "facebook sign in error" + e.toString());
            }
        });

    }

    /**
     * Asks for confirmation first; only the positive button calls Logout, and the negative button
     * just closes the dialog.
     */
    private void social_logout(String type) {
        new AlertDialog.Builder(Account.this)
                .setTitle("Logout")
                .setMessage("Are you sure you want to disconnect account from Brightpost Studio?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logout(type);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * When Twitter is not yet linked, builds a twitter4j client from the consumer key and secret
     * and fetches a request token for the callback URL. It then opens Twitter_Web_Activity on the
     * authentication URL, and the verifier comes back in onActivityResult. When already linked, it
     * only switches the views. A TwitterException is printed, and no web view opens.
     */
    private void TwitterLogin() {
        if (!twitter_status) {
            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey(consumerKey);
            builder.setOAuthConsumerSecret(consumerSecret);

            Configuration configuration = builder.build();
            // Create factory
            TwitterFactory factory = new TwitterFactory(configuration);
            // Creates a twitter instance
            twitter = factory.getInstance();

            try {
                // A network call on the UI thread, allowed by the StrictMode policy set in
                // onCreate; the token is kept in the static field for the later exchange.
                requestToken = twitter.getOAuthRequestToken(callbackUrl);
                Intent intent = new Intent(Account.this, Twitter_Web_Activity.class);
                intent.putExtra(Twitter_Web_Activity.EXTRA_URL, requestToken.getAuthenticationURL());
                startActivityForResult(intent, WEBVIEW_REQUEST_CODE);
            } catch (TwitterException e) {
                e.printStackTrace();
            }
        }else {
            twitter_login.setVisibility(View.GONE);
            twitter_logout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Posts the disconnect only when a network is active; the offline snackbar stays until
     * dismissed because it is LENGTH_INDEFINITE.
     */
    private void Logout(String s) {
        if (isNetworkConnected()) {
            Social_Account_Logout(s);
        } else {
            Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.check_internet), Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    /**
     * type is passed through unchanged, so Page_Disconnect compares it with the same AppConstant
     * instances in onPostExecute.
     */
    private void Social_Account_Logout(String type) {
        Page_Disconnect p = new Page_Disconnect(type);
        p.execute(AppConstant_getDisconnect_SOCIAL_ACCOUNT_URL);
    }

    /**
     * A new dialog and web view are made on each call; linkedInLogin runs after the view lookup
     * and starts loading the authorization page before the dialog is shown.
     */
    private void showWebDialog() {
        dialog = new Dialog(Account.this, R.style.DialogTheme);
        dialog.setContentView(R.layout.web_dialog);
        LinkedInwebView = dialog.findViewById(R.id.main_activity_web_view);
        linkedInLogin();
        dialog.show();
    }

    /**
     * Loads the authorization page in a cache-free web view and intercepts the redirect to pull
     * out the authorization code.
     */
    private void linkedInLogin() {
        final WebSettings settings = LinkedInwebView.getSettings();
        // Clearing the cache and history, along with LOAD_NO_CACHE, makes each attempt fetch the
        // authorization page anew.
        LinkedInwebView.clearCache(true);
        LinkedInwebView.clearHistory();

        LinkedInwebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        LinkedInwebView.requestFocus(View.FOCUS_DOWN);
        LinkedInwebView.setVisibility(View.VISIBLE);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Uses a hardware layer on KitKat and later and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinkedInwebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            LinkedInwebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        LinkedInwebView.setWebViewClient(new WebViewClient() {
            // onPageStarted and onPageFinished together show and hide the progress dialog for
            // every page load, including redirects within the login pages.
            public void onPageFinished(WebView view, String url) {
                hidepDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showpDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hidepDialog();
                Toast.makeText(Account.this, "Something wrong" + description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Only URLs starting with REDIRECT_URI are handled here. The state parameter must
                // equal STATE, otherwise the redirect is dropped, and a missing code means the
                // user declined. With a valid code, the token URL is built and
                // PostRequestAsyncTask exchanges it off the UI thread.
                if (url.startsWith(REDIRECT_URI)) {
                    Uri uri = Uri.parse(url);
                    String stateToken = uri.getQueryParameter(STATE_PARAM);
                    if (stateToken == null || !stateToken.equals(STATE)) {
                        Log.e("Authorize", "State token doesn't match");
                        return true;
                    }
                    // The code is read under the parameter named RESPONSE_TYPE_VALUE, the same
                    // name getAccessTokenUrl uses when sending it back.
                    String authorizationToken = uri.getQueryParameter(RESPONSE_TYPE_VALUE);
                    if (authorizationToken == null) {
                        Log.i("Authorize", "The user doesn't allow authorization.");
                        return true;
                    }
                    Log.i("Authorize", "Auth token received");
                    String accessTokenUrl = getAccessTokenUrl(authorizationToken);
                    PostRequestAsyncTask mPostRequestAsyncTask = new PostRequestAsyncTask();
                    mPostRequestAsyncTask.execute(accessTokenUrl);
                } else {
                    Log.i("Authorize", "Redirecting to: " + url);
                    // Other URLs are loaded into the same web view explicitly; because every
                    // branch returns true, the web view never navigates on its own.
                    LinkedInwebView.loadUrl(url);
                }
                return true;
            }
        });
        String authorizationUrl = getAuthorizationUrl();
        LinkedInwebView.loadUrl(authorizationUrl);
    }

    /**
     * Starts LinkedIn_Login with its argument as the data field; its only caller passes the
     * company-pages response body.
     */
    private void linked_data(String LinkedInAccessToken) {
        LinkedIn_Login p = new LinkedIn_Login(LinkedInAccessToken);
        p.execute(AppConstant_getLinkedInLoginURL);
    }

    /**
     * Builds a new adapter around the given list on each call and attaches a vertical layout
     * manager. The divider is added only when none exists, because each addItemDecoration call
     * would draw another line under every row.
     */
    private void setAdapter(ArrayList<Social_Media_Page> social_list) {
        social_account_page_list_adapter = new  Social_Account_Page_List_Adapter(social_list, Account.this);
        txt_page_list.setVisibility(View.VISIBLE);
        social_account_pages_recyclerview.setAdapter(social_account_page_list_adapter);
        social_account_pages_recyclerview.setLayoutManager(new LinearLayoutManager(Account.this, LinearLayoutManager.VERTICAL, false));
        if (social_account_pages_recyclerview.getItemDecorationCount() == 0) {
            social_account_pages_recyclerview.addItemDecoration(new DividerItemDecoration(social_account_pages_recyclerview.getContext(), DividerItemDecoration.VERTICAL));
        }
    }

    /**
     * Posts a disconnect for one account type and refreshes the page list from the response.
     */
    private class Page_Disconnect extends AsyncTask<String, Void, String> {
        String Type;

        public Page_Disconnect(String Type) {
            this.Type = Type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before the request so that getdata's size check counts only the pages in
            // this response.
            if (social_media_pages.size() > 0) {
                social_media_pages.clear();
            }
            showpDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // execute blocks until the response arrives, which is why the request runs in
            // doInBackground.
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("user_id", user_id)
                    .add("fcm_id", fcm_id)
                    .add("api_token", api_token)
                    .add("type",Type)
                    .build();
            Request request = new Request.Builder()
                    .url(params[0])
                    .post(requestBody)
                    .build();
            try {
                String JsonResponse = null;
                Response response = okHttpClient.newCall(request).execute();
                // The body is read once as text and parsed; a body that is not JSON goes to the
                // JSONException catch, and nothing is stored.
                JsonResponse = response.body().string();
                JSONObject jsonObject = new JSONObject(JsonResponse);
                success = jsonObject.getInt("success");
                message = jsonObject.getString("message");

                // has_pages arrives as a string; 1 means a data array follows.
                has_type=Integer.parseInt(jsonObject.getString("has_pages"));
                // On success the local page table is cleared even when has_pages is 0; only with
                // has_pages 1 are the remaining pages parsed and kept in Page_List for
                // onPostExecute to store.
                if (success == 1) {
                    databaseHelper.delete_Page_table();
                    if (has_type==1){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Page_List =jsonArray.toString();
                        pagesRead=getdata(jsonArray);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("TAG", e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("TAG", e.getMessage());
            }
            // The result string is not used; onPostExecute reads the shared fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hidepDialog();
            // The views and stored pages are updated only when databaseHelper.isEmpty returns
            // false, checked after the table was cleared.
            noStoredPages= databaseHelper.isEmpty();
            if(!noStoredPages){
                // Type is compared with ==, so a branch matches only when the caller passed the
                // very same constant object, as onClick does through social_logout.
                if (Type==AppConstant_getSocial_Account_Type1){
                    LoginManager.getInstance().logOut();
                    sessionManager.facebookLogoutParam();
                    fb_logout.setVisibility(View.INVISIBLE);
                    fb_login.setVisibility(View.VISIBLE);
                }else if (Type==AppConstant_getSocial_Account_Type2){
                    sessionManager.LinkedinLogoutParam();
                    linkedin_login.setVisibility(View.VISIBLE);
                    linkedin_logout.setVisibility(View.INVISIBLE);
                    // Removes cookies from the web view store so that the next LinkedIn
                    // authorization page starts without the previous session; removeAllCookies is
                    // the Lollipop-and-later call and removeAllCookie the older one.
                    CookieSyncManager.createInstance(Account.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
                        cookieManager.removeAllCookies(null);
                    } else {
                        cookieManager.removeAllCookie();
                    }
                }else if(Type==AppConstant_getSocial_Account_Type3){
                    sessionManager.TwitterLogoutParam();
                    twitter_login.setVisibility(View.VISIBLE);
                    twitter_logout.setVisibility(View.INVISIBLE);
                }else if(Type==AppConstant_getSocial_Account_Type4){
                    sessionManager.instagramLogoutParam();
                    insta_login.setVisibility(View.VISIBLE);
                    insta_logout.setVisibility(View.INVISIBLE);
                }
                // has_type is read from the field, so it reflects this response only if parsing
                // reached has_pages.
                if (has_type==1){
                    databaseHelper.addPage(Page_List);
                }
                setAdapter(social_media_pages);
                social_account_page_list_adapter.notifyDataSetChanged();
            }
            // With no pages left, the list header is hidden and the shared list emptied; this
            // check runs whatever isEmpty returned.
            if (has_type==0){
                txt_page_list.setVisibility(View.GONE);
                social_media_pages.clear();
                social_account_page_list_adapter.notifyDataSetChanged();
            }
        }
    }
    // Page types: 0 facebook, 11 and 1 linkedin, 2 twitter, 4 instagram
    private boolean getdata(JSONArray jsonArray) {
        // Appends one Social_Media_Page per element, copying the fields its type carries; an
        // element of any other type is still added, with no fields set. Returns true only when the
        // list size equals the array length, so callers clear social_media_pages first. For
        // example, a cleared list and a three-element array give 3 == 3, so true; two leftover
        // pages would give 5, so false. A JSONException stops the loop and returns false, leaving
        // earlier elements in the list.
        boolean data=false;
        try {
            Log.d(TAG,jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Social_Media_Page social_pages = new Social_Media_Page();
                // The type arrives as a string; its parsed value picks the branch, and the string
                // itself is what setType stores and the adapter parses again.
                int type=Integer.parseInt(jsonObject.getString("type"));
                if(type==0){
                    social_pages.setPage_id(jsonObject.getString("page_id"));
                    social_pages.setPage_name(jsonObject.getString("page_name"));
                    social_pages.setPage_image_url(jsonObject.getString("page_image_url"));
                    social_pages.setPage_token(jsonObject.getString("page_token"));
                    social_pages.setType(jsonObject.getString("type"));
                }else if (type==11){
                    social_pages.setPage_id(jsonObject.getString("page_id"));
                    social_pages.setPage_name(jsonObject.getString("page_name"));
                    social_pages.setPage_image_url(jsonObject.getString("page_image_url"));
                    social_pages.setType(jsonObject.getString("type"));
                }else if (type==1){
                    social_pages.setPage_id(jsonObject.getString("page_id"));
                    social_pages.setPage_name(jsonObject.getString("page_name"));
                    social_pages.setPage_image_url(jsonObject.getString("page_image_url"));
                    social_pages.setType(jsonObject.getString("type"));
                }else if (type==2){
                    social_pages.setName(jsonObject.getString("name"));
                    social_pages.setPage_image_url(jsonObject.getString("page_image_url"));
                    social_pages.setType(jsonObject.getString("type"));
                    social_pages.setOauth_token(jsonObject.getString("oauth_token"));
                    social_pages.setOauth_token_secret(jsonObject.getString("oauth_token_secret"));
                }else if (type==4){
                    social_pages.setPage_id(jsonObject.getString("page_id"));
                    social_pages.setPage_name(jsonObject.getString("page_name"));
                    social_pages.setPage_image_url(jsonObject.getString("page_image_url"));
                    social_pages.setPage_user_name(jsonObject.getString("page_username"));
                    social_pages.setPage_token(jsonObject.getString("page_token"));
                    social_pages.setType(jsonObject.getString("type"));
                }
                social_media_pages.add(social_pages);
            }
            if (social_media_pages.size() == jsonArray.length()) {
                data= true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Posts the /accounts response with fb_token to the Facebook login endpoint and loads the
     * returned pages.
     */
    private class Facebook_Login extends AsyncTask<String, Void, String> {
        JSONObject jsonObject = new JSONObject();

        public Facebook_Login(JSONObject jsonObject1) {
            this.jsonObject = jsonObject1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (social_media_pages.size() > 0) {
                social_media_pages.clear();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient okHttpClient = new OkHttpClient();
            // data is sent as the JSONObject's string form.
            RequestBody requestBody = new FormBody.Builder()
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .add("fcm_id", fcm_id)
                    .add("user_token",fb_token)
                    .add("data",String.valueOf(jsonObject))
                    .build();
            Request request = new Request.Builder()
                    .url(params[0])
                    .post(requestBody)
                    .build();
            try {
                String JsonResponse = null;
                Response response = okHttpClient.newCall(request).execute();
                JsonResponse = response.body().string();
                JSONObject jsonObject = new JSONObject(JsonResponse);
                success = jsonObject.getInt("success");
                message = jsonObject.getString("message");
                // data is read before success is checked, so a response without it goes to the
                // JSONException catch and leaves Page_List and pagesRead as earlier tasks set
                // them.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (success == 1) {
                    Page_List =jsonArray.toString();
                    // The table is cleared here and refilled in onPostExecute from the same
                    // Page_List text.
                    databaseHelper.delete_Page_table();
                    pagesRead=getdata(jsonArray);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hidepDialog();
            // Removes the RecyclerView's current child views at once, before any new adapter is
            // set.
            social_account_pages_recyclerview.removeAllViewsInLayout();
            noStoredPages= databaseHelper.isEmpty();
                // Unlike the other login tasks, this one switches the Facebook views to the linked
                // state whatever the response.
                fb_login.setVisibility(View.INVISIBLE);
                fb_logout.setVisibility(View.VISIBLE);
            if(!noStoredPages){
                databaseHelper.addPage(Page_List);
            }
            // The adapter is replaced only when getdata added every element.
            if (pagesRead){
                setAdapter(social_media_pages);
            }
        }
    }
    /**
     * Posts the collected Instagram profiles with insta_token and loads the returned pages;
     * started by getInstaProfile_Data.
     */
    private class Instagram_Login extends AsyncTask<String, Void, String> {
        ArrayList<String> instagramdata_array_list ;

        public Instagram_Login(ArrayList<String> instagram_array_list) {
            this.instagramdata_array_list = instagram_array_list;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (social_media_pages.size() > 0) {
                social_media_pages.clear();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("user_id", user_id)
                    .add("fcm_id", fcm_id)
                    .add("api_token",api_token)
                    .add("insta_page_token",insta_token)
                    .add("data",String.valueOf(instagramdata_array_list))
                    .build();
            Request request = new Request.Builder()
                    .url(params[0])
                    .post(requestBody)
                    .build();
            try {
                String JsonResponse = null;
                Response response = okHttpClient.newCall(request).execute();
                JsonResponse = response.body().string();
                JSONObject jsonObject = new JSONObject(JsonResponse);
                success = jsonObject.getInt("success");
                message = jsonObject.getString("message");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (success == 1) {
                    Page_List =jsonArray.toString();
                    databaseHelper.delete_Page_table();
                    pagesRead=getdata(jsonArray);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("TAG", e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("TAG", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hidepDialog();
            social_account_pages_recyclerview.removeAllViewsInLayout();
            noStoredPages= databaseHelper.isEmpty();
            // The Instagram views switch to linked only when isEmpty returns false after the table
            // was cleared.
            if(!noStoredPages){
                insta_login.setVisibility(View.INVISIBLE);
                insta_logout.setVisibility(View.VISIBLE);
                databaseHelper.addPage(Page_List);
            }
            if (pagesRead){
                setAdapter(social_media_pages);
            }
        }

    }
    /**
     * Posts the Twitter name, token pair and profile image URL and loads the returned pages; the
     * values are fixed at construction from onActivityResult.
     */
    private class Twitter_Login extends AsyncTask<String, Void, String> {

        String username,authtoken,authsecrettoken,profileimg;



        public Twitter_Login(String username,String authtoken,String authsecrettoken,String profileimg) {
            this.username = username;
            this.authtoken=authtoken;
            this.authsecrettoken=authsecrettoken;
            this.profileimg=profileimg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (social_media_pages.size() > 0) {
                social_media_pages.clear();
            }
            // Shows the progress dialog itself, since the Twitter path reaches here from
            // onActivityResult, where nothing else showed it.
            showpDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient okHttpClient = new OkHttpClient();
            // The form field names differ from those of the other tasks: username, authtoken,
            // authSecretToken and profileImage.
            RequestBody requestBody = new FormBody.Builder()
                    .add("user_id", user_id)
                    .add("fcm_id", fcm_id)
                    .add("api_token", api_token)
                    .add("username",username)
                    .add("authtoken",authtoken)
                    .add("authSecretToken",authsecrettoken)
                    .add("profileImage",profileimg)
                    .build();

            Request request = new Request.Builder()
                    .url(params[0])
                    .post(requestBody)
                    .build();
            try {
                String JsonResponse = null;
                Response response = okHttpClient.newCall(request).execute();
                JsonResponse = response.body().string();
                JSONObject jsonObject = new JSONObject(JsonResponse);
                success = jsonObject.getInt("success");
                message = jsonObject.getString("message");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (success == 1) {
                    Page_List =jsonArray.toString();
                    databaseHelper.delete_Page_table();
                    pagesRead=getdata(jsonArray);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("TAG", e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("TAG", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hidepDialog();
            social_account_pages_recyclerview.removeAllViewsInLayout();
            noStoredPages= databaseHelper.isEmpty();
            if(!noStoredPages){
                twitter_login.setVisibility(View.INVISIBLE);
                twitter_logout.setVisibility(View.VISIBLE);
                databaseHelper.addPage(Page_List);
            }
            if (pagesRead){
                setAdapter(social_media_pages);
            }
        }
    }
    /**
     * Posts the LinkedIn company-pages response with the access token and loads the returned
     * pages.
     */
    private class LinkedIn_Login extends AsyncTask<String, Void, String> {

        /**
         * Holds the string passed to linked_data, posted as data; String.valueOf turns a null into
         * the text "null".
         */
        String jsonArray;

        public LinkedIn_Login(String jsonArray) {
            this.jsonArray = jsonArray;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (social_media_pages.size() > 0) {
                social_media_pages.clear();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("user_id", user_id)
                    .add("fcm_id", fcm_id)
                    .add("api_token", api_token)
                    .add("user_token",LinkedInAccessToken)
                    .add("data",String.valueOf(jsonArray))
                    .build();
            Request request = new Request.Builder()
                    .url(params[0])
                    .post(requestBody)
                    .build();
            try {
                String JsonResponse = null;
                Response response = okHttpClient.newCall(request).execute();
                JsonResponse = response.body().string();
                JSONObject jsonObject = new JSONObject(JsonResponse);
                success = jsonObject.getInt("success");
                message = jsonObject.getString("message");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (success == 1) {
                    Page_List =jsonArray.toString();
                    databaseHelper.delete_Page_table();
                    pagesRead=getdata(jsonArray);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("TAG", e.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("TAG", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hidepDialog();
            social_account_pages_recyclerview.removeAllViewsInLayout();
            noStoredPages= databaseHelper.isEmpty();
            if(!noStoredPages){
                linkedin_login.setVisibility(View.INVISIBLE);
                linkedin_logout.setVisibility(View.VISIBLE);
                databaseHelper.addPage(Page_List);
            }
            if (pagesRead){
                setAdapter(social_media_pages);
            }
        }
    }

    /**
     * Shows each page's name, image and network icon; it keeps the list object passed in, so
     * changes to social_media_pages reach it on notify.
     */
    private class  Social_Account_Page_List_Adapter extends RecyclerView.Adapter {
        Activity activity;
        ArrayList<Social_Media_Page> social_account_pages_list = new ArrayList<>();

        public  Social_Account_Page_List_Adapter(ArrayList<Social_Media_Page> social_list, Account activity) {
            this.activity = activity;
            this.social_account_pages_list = social_list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_account_pages_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewholder = (ViewHolder) holder;
            Social_Media_Page social_media_page = social_account_pages_list.get(position);
            // The stored type string is parsed again, and the same codes as in getdata choose the
            // name source and the icon; a page of any other type leaves the recycled row's earlier
            // content in place.
            int type=Integer.parseInt(social_media_page.getType());
            if(type==0){
                viewholder.page_name.setText(social_media_page.getPage_name());
                // thumbnail(0.1f) first shows a tenth-size version of the image while the full one
                // loads, and dontAnimate skips the crossfade.
                Glide.with(Account.this).load(social_media_page.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewholder.page_icon);
                viewholder.social_icon.setImageResource(R.drawable.facebook);
            }else if (type==11){
                viewholder.page_name.setText(social_media_page.getPage_name());
                Glide.with(Account.this).load(social_media_page.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewholder.page_icon);
                viewholder.social_icon.setImageResource(R.drawable.linkedin);
            }else if (type==1){
                viewholder.page_name.setText(social_media_page.getPage_name());
                Glide.with(Account.this).load(social_media_page.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewholder.page_icon);
                viewholder.social_icon.setImageResource(R.drawable.linkedin);
            }else if (type==2){
                viewholder.page_name.setText(social_media_page.getName());
                Glide.with(Account.this).load(social_media_page.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewholder.page_icon);
                viewholder.social_icon.setImageResource(R.drawable.twitter);
            }else if (type==4){
                viewholder.page_name.setText(social_media_page.getPage_name());
                Glide.with(Account.this).load(social_media_page.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewholder.page_icon);
                viewholder.social_icon.setImageResource(R.drawable.instagram_list_icon);
            }
        }

        @Override
        public int getItemCount() {
            return social_account_pages_list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView page_name;
            ImageView page_icon;
            ImageView social_icon;

            public ViewHolder(View itemView) {
                super(itemView);
                page_name = itemView.findViewById(R.id.page_name);
                page_icon = itemView.findViewById(R.id.social_account_page_icon);
                social_icon = itemView.findViewById(R.id.social_icon);
            }
        }
    }
    /**
     * Exchanges the LinkedIn authorization code for an access token, then starts the company-pages
     * request.
     */
    private class PostRequestAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog stored in pd, separate from pDialog.
            pd = ProgressDialog.show(Account.this, "", getString(R.string.loading), true);
        }

        protected Boolean doInBackground(final String... args) {
            if (args.length > 0) {
                String url = args[0];
                HttpClient httpClient = new DefaultHttpClient();
                // The parameters travel in the URL built by getAccessTokenUrl; the POST has no
                // body.
                HttpPost httpPost = new HttpPost(url);
                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    if (response != null) {
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            String result = EntityUtils.toString(response.getEntity());
                            JSONObject finalResult = new JSONObject(result);
                            // expires_in defaults to 0 when missing, which makes the task return
                            // false even with a token.
                            int expiresIn = 0;
                            if (finalResult.has("expires_in")) {
                                expiresIn = finalResult.getInt("expires_in");
                            }
                            LinkedInAccessToken = null;
                            if (finalResult.has("access_token")) {
                                LinkedInAccessToken = finalResult.getString("access_token");
                            }
                            if (result != null) {
                                // Closes the LinkedIn web dialog once a 200 response body has been
                                // read.
                                dialog.dismiss();
                            }
                            // A token counts only with a positive lifetime; SessionManager then
                            // records the LinkedIn login, and the task reports true.
                            if (expiresIn > 0 && LinkedInAccessToken != null) {
                                Calendar calendar = Calendar.getInstance();
                                String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                Date date2 = formatter.parse(currentDate);
                                calendar.setTime(date2);
                                calendar.add(Calendar.DAY_OF_MONTH, 60);
                                Date resultDate = new Date(calendar.getTimeInMillis());
                                new SimpleDateFormat("MM/dd/yyyy").format(resultDate);
                                sessionManager.LinkedinLoginParam();
                                return true;
                            }
                        }
                        // Reached on a non-200 status or when the token check fails; onPostExecute
                        // checks the dialog again before dismissing it.
                        pd.dismiss();
                    }
                } catch (IOException e) {
                    Log.e("Authorize", "Error Http response " + e.getLocalizedMessage());
                } catch (ParseException e) {
                    Log.e("Authorize", "Error Parsing Http response " + e.getLocalizedMessage());
                } catch (JSONException e) {
                    Log.e("Authorize", "Error Parsing Http response " + e.getLocalizedMessage());
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
            // Any exception or failed check ends in false, so onPostExecute starts no page
            // request.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // Dismisses pd before the next task's onPreExecute replaces it; on success, the
            // LinkedIn views switch to linked and the company pages are fetched with the new
            // token.
            if (result && LinkedInAccessToken != null) {
                String urlcompanyPages = getCompanyPages(LinkedInAccessToken);
                linkedin_login.setVisibility(View.INVISIBLE);
                linkedin_logout.setVisibility(View.VISIBLE);
                GetCompanyPagesRequestAsyncTask mGetCompanyPagesAsyncTask = new GetCompanyPagesRequestAsyncTask();
                mGetCompanyPagesAsyncTask.execute(urlcompanyPages);
            }
        }
    }
    /**
     * Fetches the member's company pages and forwards the raw body to linked_data.
     */
    private class GetCompanyPagesRequestAsyncTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(Account.this, "", getString(R.string.loading), true);
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            if (args.length > 0) {
                String url = args[0];

                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse response = httpClient.execute(httpGet);
                    if (response != null) {
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            String result = EntityUtils.toString(response.getEntity());
                            ArrayList<String> stringArrayList = new ArrayList<String>();
                            stringArrayList.addAll(Collections.singleton(result));
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("data",result);
                            // linked_data starts another AsyncTask, so it is posted to the UI
                            // thread with runOnUiThread instead of being called from this
                            // background thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    linked_data(result);
                                }
                            });
                            // The parsed object is returned, but onPostExecute only dismisses the
                            // dialog; a body that is not a JSON object goes to the JSONException
                            // catch after linked_data was already queued.
                            return new JSONObject(result);
                        }
                    }
                } catch (IOException e) {
                    Log.e("Authorizezz", "Error Http response " + e.getLocalizedMessage());
                } catch (JSONException e) {
                    Log.e("Authorizezcc", "Error Http response " + e.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

        }
    }
}
