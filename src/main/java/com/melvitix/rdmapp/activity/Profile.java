/*
 * Shows the signed-in user's profile and current subscription plan, and links to the
 * profile-editing and account screens. Saved session values (user id, tokens, name, contact
 * details) are read from shared preferences first. The views are bound next, then a plan-history
 * request is sent if a network is available, and the header is filled from the saved values. A
 * successful reply passes fresh user info to SessionManager and shows the first subscription; the
 * plan list is kept in a field for the plan history screen. Logout clears local data and the
 * session after a delay, then reopens the login screen in a fresh task.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.database.DatabaseHelper;
import com.melvitix.rdmapp.model.PlanHistory;
import com.melvitix.rdmapp.model.SubscriptionInfo;
import com.melvitix.rdmapp.utils.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile extends AppCompatActivity implements View.OnClickListener {
    ImageView back_button;
    TextView edit_profile, my_all_plan;
    TextView logout, mobile, website, email, name, occupation;
    CircleImageView profile_img;
    /**
     * Delay in milliseconds before logout work runs: 2000 ms, so the progress dialog stays up for
     * two seconds.
     */
    private static final long Logout_DISPLAY_LENGTH = 2000;
    private boolean res;
    private SessionManager sessionManager;
    private ProgressDialog pDialog;
    AlertDialog alertDialog;
    RelativeLayout my_logo, my_address, gst_details, bussiness_profile, change_password, plan_details;
    public ImageView change_my_logo;
    String name_get, profile_pic_get, id_user_get, email_get, mobile_no_get, website_get, pref_name;
    SharedPreferences sharedPreferences;
    private DatabaseHelper databaseHelper;
    TextView plan_start_date, amount, plan_name, plan_months, sub_date, plan_purchase_date;
    /**
     * Starts empty, so tapping plan history before a reply arrives, or after a failed one, passes
     * an empty list; a successful reply replaces it.
     */
    private ArrayList<SubscriptionInfo> plan_history_list = new ArrayList<>();
    String fcm_id, api_token;
    /**
     * Filled from the server reply in getData and used only to forward the user info to
     * SessionManager.
     */
    String user_name, emailId, mobno, website_res, address, city, pincode, profile_pic, district, state, logo, gst_name, gst_no;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must run first: getData needs the user id and tokens, and setData needs the cached name
        // and picture.
        getProfile_details();
        // Views must be bound before connectivity(), because the network callback changes
        // plan_details' visibility.
        initilaization();
        connectivity();
        // The header shows values saved before this visit; the reply in getData does not redraw
        // it.
        setData();
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private void connectivity() {
        if (isNetworkConnected()) {
            getData();
        } else {
            // Without a network no request is sent, and plan_details keeps its layout visibility.
            // RETRY re-runs this check, so each tap either fetches the data or shows a new
            // snackbar.
            Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connectivity();
                        }
                    }).show();
        }
    }

    private void getData() {
        // The id and tokens come from shared preferences and are null when those keys were never
        // saved.
        Call<PlanHistory> model_call = Api.getPostService().getPlanHistory(id_user_get,fcm_id,api_token);
        // Shown before the call is queued; both callbacks hide it again.
        showpDialog();
        model_call.enqueue(new Callback<PlanHistory>() {
            @Override
            public void onResponse(Call<PlanHistory> call, Response<PlanHistory> response) {
                // A non-2xx reply has no parsed body; it is shown as no plan.
                if (response.isSuccessful() && response.body().getSuccess() == 1) {
                    plan_details.setVisibility(View.VISIBLE);
                    plan_history_list = response.body().getSubscriptionInfo();

                    user_name = response.body().getUserinfo().getUserName();
                    emailId = response.body().getUserinfo().getEmail();
                    mobno = response.body().getUserinfo().getMobileNo();
                    website_res = response.body().getUserinfo().getWebsite();
                    address = response.body().getUserinfo().getAddress();
                    city = response.body().getUserinfo().getCity();
                    // Converted with String.valueOf so it can go to the session call with the
                    // other text fields.
                    pincode = String.valueOf(response.body().getUserinfo().getPincode());
                    district = response.body().getUserinfo().getDistrict();
                    state = response.body().getUserinfo().getState();
                    profile_pic = response.body().getUserinfo().getProfilePic();

                    gst_name = response.body().getUserinfo().getGstName();
                    gst_no = response.body().getUserinfo().getGstNo();
                    logo = response.body().getUserinfo().getLogo();

                    // Arguments are positional, so their order must match UpdateProfile_details.
                    sessionManager.UpdateProfile_details(user_name, emailId, mobno, website_res, address, city,  pincode, district,  state, profile_pic, gst_name, gst_no,logo);
                    setData_Plan(plan_history_list);
                } else if (!response.isSuccessful() || response.body().getSuccess() == 0) {
                    plan_details.setVisibility(View.GONE);
                }

                // Reached whichever branch ran, so the dialog never stays up after a reply.
                hidepDialog();

            }

            @Override
            public void onFailure(Call<PlanHistory> call, Throwable t) {
                hidepDialog();
                Toast.makeText(Profile.this, "Some Error", Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * Shows only the first subscription in the list; an empty list hides the plan details.
     */
    private void setData_Plan(ArrayList<SubscriptionInfo> plan_history_list) {
        // Without this check, get(0) on an empty list would throw IndexOutOfBoundsException.
        if (plan_history_list.isEmpty()) {
            plan_details.setVisibility(View.GONE);
            return;
        }
        // With three subscriptions in the list, every field below comes from element 0 only.
        sub_date.setText("Subscription Vaild till : " + plan_history_list.get(0).getEndDate());
        plan_start_date.setText("Plan Start date : " + plan_history_list.get(0).getStartDate());
        plan_months.setText(plan_history_list.get(0).getSubscriptionType());
        plan_name.setText(plan_history_list.get(0).getSubscriptionPlan());
        amount.setText("₹ " + plan_history_list.get(0).getNetAmount());
        plan_purchase_date.setText("Plan purchae date : " + plan_history_list.get(0).getPaymentrecieveDate());

    }

    private void setData() {
        // Shows the placeholder while loading and the same drawable on error, loads a 10%-size
        // thumbnail first, and skips the fade-in animation.
        Glide.with(this).load(profile_pic_get)
                .placeholder(R.drawable.rdm_background)
                .error(R.drawable.rdm_background)
                .thumbnail(0.1f)
                .dontAnimate()
                .into(profile_img);

        name.setText(name_get);
        mobile.setText(mobile_no_get);
        email.setText(email_get);
        website.setText(website_get);
    }

    /**
     * Binds every view and registers this activity as the click handler for all clickable rows;
     * onClick relies on these view ids.
     */
    private void initilaization() {
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        profile_img = findViewById(R.id.profile_image);
        occupation = findViewById(R.id.occupation);
        website = findViewById(R.id.website);
        email = findViewById(R.id.email);
        back_button = findViewById(R.id.back_button);
        logout = findViewById(R.id.logout);
        edit_profile = findViewById(R.id.edit_profile);
        my_all_plan = findViewById(R.id.plan_history);
        my_logo = findViewById(R.id.my_logo_layout);
        my_address = findViewById(R.id.my_address_layout);
        gst_details = findViewById(R.id.gst_details_layout);
        bussiness_profile = findViewById(R.id.my_bussiness_layout);
        change_password = findViewById(R.id.change_password_layout);
        plan_details = findViewById(R.id.plan_deatils);

        plan_purchase_date = findViewById(R.id.plan_purchase_date);
        sub_date = findViewById(R.id.sub_date);
        plan_start_date = findViewById(R.id.plan_start_date);
        plan_months = findViewById(R.id.plan_months);
        plan_name = findViewById(R.id.plan_name);
        amount = findViewById(R.id.amount);

        // One non-cancelable dialog is shared by the plan request and logout, so the user cannot
        // back out of either while it shows.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        back_button.setOnClickListener(this);
        logout.setOnClickListener(this);
        edit_profile.setOnClickListener(this);
        my_all_plan.setOnClickListener(this);
        my_logo.setOnClickListener(this);
        my_address.setOnClickListener(this);
        gst_details.setOnClickListener(this);
        bussiness_profile.setOnClickListener(this);
        change_password.setOnClickListener(this);
    }


    private void getProfile_details() {
        pref_name = getResources().getString(R.string.rdmsession);
        databaseHelper = new DatabaseHelper(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        sharedPreferences = getSharedPreferences(pref_name, MODE_PRIVATE);
        name_get = sharedPreferences.getString("user_name", null);
        profile_pic_get = sharedPreferences.getString("profile_pic", null);
        id_user_get = sharedPreferences.getString("user_ID", null);
        email_get = sharedPreferences.getString("email", null);
        mobile_no_get = sharedPreferences.getString("mobile_no", null);
        website_get = sharedPreferences.getString("website", null);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        api_token = sharedPreferences.getString("api_token", null);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.logout:
                logout_dialog();
                break;
            case R.id.edit_profile:
                startActivity(addExpansionArgs(new Intent(this, Edit_Profile.class)));
                break;
            case R.id.my_logo_layout:
                // Only the logo screen checks for a network before opening.
                if (isNetworkConnected()) {
                    startActivity(addExpansionArgs(new Intent(this, My_Logo.class)));
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.my_address_layout:
                startActivity(addExpansionArgs(new Intent(this, My_Address.class)));
                break;
            case R.id.gst_details_layout:
                startActivity(addExpansionArgs(new Intent(this, GST_Deatils.class)));
                break;
            case R.id.my_bussiness_layout:
                startActivity(addExpansionArgs(new Intent(this, Bussiness_Profile.class)));
                break;
            case R.id.change_password_layout:
                startActivity(addExpansionArgs(new Intent(this, Change_Password.class)));
                break;
            case R.id.plan_history:
                // putParcelableArrayListExtra requires SubscriptionInfo to be Parcelable. The list
                // sent is whatever the field holds at tap time.
                Intent intent = new Intent(this, Plan_History.class);
                intent.putParcelableArrayListExtra("plan_history_list", plan_history_list);
                startActivity(intent);
                break;

        }
    }


    private void logout_dialog() {
        // The dialog is kept in a field so the delayed logout task can dismiss it after success.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.logout_dialog, null);
        builder.setView(view);
        Button Yes = view.findViewById(R.id.Yes);
        Button No = view.findViewById(R.id.No);
        alertDialog = builder.create();
        alertDialog.show();

        // The confirm dialog stays behind the progress dialog until logout succeeds or fails.
        Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpDialog();
                logout();
            }
        });

        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without touching the session or database.
                alertDialog.cancel();
            }
        });
    }

    private void logout() {
        // The no-argument Handler uses the looper of the thread that creates it, here the UI
        // thread, so the database delete and the session logout run on the main thread after the
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The local database is cleared before the session logout, even when logoutUser
                // later returns false.
                databaseHelper.delete_info();
                res = sessionManager.logoutUser();
                if (res) {
                    hidepDialog();
                    alertDialog.dismiss();
                    Toast.makeText(Profile.this, "Logout Suucessfully", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(Profile.this, Login_Rdm.class);
                    // Clearing the task removes this screen from the back stack, so Back from the
                    // login screen does not return to the profile.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                } else if (!res) {
                    hidepDialog();
                    Toast.makeText(Profile.this, "Something worng...please try again..", Toast.LENGTH_SHORT).show();
                }
            }
        }, Logout_DISPLAY_LENGTH);
    }


    /**
     * Checking isShowing makes repeated show and hide calls harmless when requests overlap.
     */
    private void showpDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }


    /**
     * Returns the same intent unchanged; every screen launched from onClick except plan history
     * passes through it.
     */
    public Intent addExpansionArgs(Intent intent) {
        return intent;
    }


}
