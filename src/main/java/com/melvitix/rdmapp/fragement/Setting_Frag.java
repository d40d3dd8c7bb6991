/*
 * Settings screen that shows the user's profile picture and routes each settings row to its screen
 * or to an external app. onCreateView first finds the views, then reads the stored name and
 * picture and builds the helpers and a dialog, then loads the picture. Finally it registers the
 * fragment as click listener for each row, so one onClick switch on the view id handles all of
 * them. The company profile row picks between the detail and edit screens from a flag in
 * SessionManager. The rate row tries the store app before falling back to the store's web page.
 */
package com.melvitix.rdmapp.fragement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.About_Us;
import com.melvitix.rdmapp.activity.Account;
import com.melvitix.rdmapp.activity.Company_Detail;
import com.melvitix.rdmapp.activity.Edit_Comapny_Detail;
import com.melvitix.rdmapp.activity.Feedback;
import com.melvitix.rdmapp.activity.My_Account;
import com.melvitix.rdmapp.activity.PrivacyPolicy;
import com.melvitix.rdmapp.activity.Profile;
import com.melvitix.rdmapp.activity.Refer_Earn;
import com.melvitix.rdmapp.database.DatabaseHelper;
import com.melvitix.rdmapp.plan.PlanActivity;
import com.melvitix.rdmapp.utils.SessionManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class Setting_Frag extends Fragment implements View.OnClickListener {
    /**
     * Each row is bound to this fragment as OnClickListener in onCreateView; help_app is the view
     * with id feedback.
     */
    RelativeLayout my_account, social_account, rate_app, share_app, help_app, user_guide, my_plan, about_us, privacy_policy, refer_earn;
    Intent intent;
    private boolean res2;
    String pref_name;
    private boolean res;
    // User Session Manager Class
    private SessionManager sessionManager;
    private DatabaseHelper databaseHelper;
    SharedPreferences sharedPreferences;
    private ProgressDialog pDialog;
    ReviewManager manager;
    RelativeLayout company_profile;
    TextView profilename;
    CircleImageView circleImageView;
    String profile_pic, user_name;
    AlertDialog alertDialog;
    private static final long SPLASH_DISPLAY_LENGTH = 2000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // initializes must come before setData, which draws into circleImageView, and getData must
        // also come before it, because it supplies profile_pic.
        initializes(view);
        getData();
        setData();
        my_account.setOnClickListener(this);
        social_account.setOnClickListener(this);
        rate_app.setOnClickListener(this);
        share_app.setOnClickListener(this);
        help_app.setOnClickListener(this);
        company_profile.setOnClickListener(this);
        user_guide.setOnClickListener(this);
        my_plan.setOnClickListener(this);
        about_us.setOnClickListener(this);
        privacy_policy.setOnClickListener(this);
        refer_earn.setOnClickListener(this);

        return view;
    }


    private void setData() {
        // The same drawable is shown while the picture loads and when the load fails.
        Picasso.get().load(profile_pic).placeholder(R.drawable.rdm_background).error(R.drawable.rdm_background).into(circleImageView);
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), My_Account.class);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        pref_name = (getResources().getString(R.string.rdmsession));
        sharedPreferences = getActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Both helpers are built on the application context from the Facebook SDK rather than the
        // fragment's, so they are not tied to this fragment's activity.
        sessionManager = new SessionManager(FacebookSdk.getApplicationContext());
        databaseHelper = new DatabaseHelper(FacebookSdk.getApplicationContext());
        user_name = sharedPreferences.getString("user_name", null);
        profile_pic = sharedPreferences.getString("profile_pic", null);
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

    }

    private void initializes(View view) {
        my_account = view.findViewById(R.id.my_account);
        social_account = view.findViewById(R.id.social_account);
        rate_app = view.findViewById(R.id.rate_app);
        share_app = view.findViewById(R.id.share_app);
        help_app = view.findViewById(R.id.feedback);
        company_profile = view.findViewById(R.id.company_profile);
        user_guide = view.findViewById(R.id.user_guide);
        my_plan = view.findViewById(R.id.my_plan);
        about_us = view.findViewById(R.id.about_app);
        privacy_policy = view.findViewById(R.id.privacy_policy);
        circleImageView = view.findViewById(R.id.profile_image);
        refer_earn = view.findViewById(R.id.refer_earn);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id without a case falls through with no action.
        switch (v.getId()) {
            case R.id.my_account:
                myaccount();
                break;
            case R.id.social_account:
                intent = new Intent(getContext(), Account.class);
                startActivity(intent);
                break;
            case R.id.refer_earn:
                intent = new Intent(getContext(), Refer_Earn.class);
                startActivity(intent);
                break;
            case R.id.rate_app:
                // The market scheme asks the store app to open this package's page.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store out of this app's back stack, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }

                break;
            case R.id.share_app:
                // Sends plain text with a subject and the store link through the system chooser,
                // so the user picks the target app each time.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Reflect Digital Marketing");
                intent.putExtra(Intent.EXTRA_TEXT, " https://play.google.com/store/apps/details?id=com.melvitix.rdmapp");
                startActivity(Intent.createChooser(intent, "Share via"));
                break;
            case R.id.feedback:
                intent = new Intent(getContext(), Feedback.class);
                startActivity(intent);
                break;
            case R.id.company_profile:


                pref_name = (getResources().getString(R.string.rdmsession));
                sharedPreferences = getActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE);

                // The stored flag decides the screen: Company_Detail opens when company details
                // are saved, and Edit_Comapny_Detail opens otherwise.
                if (sessionManager.isCompanyDetailsIn()) {
                    Intent intent = new Intent(getActivity(), Company_Detail.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), Edit_Comapny_Detail.class);
                    startActivity(intent);

                }

                break;
            case R.id.user_guide:
                break;
            case R.id.my_plan:
                startActivity(new Intent(getActivity(), PlanActivity.class));
                break;
            case R.id.about_app:

                startActivity(new Intent(getActivity(), About_Us.class));

                break;
            case R.id.privacy_policy:


                startActivity(new Intent(getActivity(), PrivacyPolicy.class));
                break;
        }
    }


    /**
     * Starts the in-app review flow from the Play Core library on the given activity context; the
     * completion listener takes no action, so the result is not checked.
     */
    private void startActivity(Context context, ReviewInfo reviewInfo) {


        Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
        flow.addOnCompleteListener(task -> {
        });
    }

    /**
     * Returns the intent unchanged, so myaccount opens Profile with no extras.
     */
    public Intent addExpansionArgs(Intent intent) {
        return intent;
    }

    private void myaccount() {
        Intent intent1 = addExpansionArgs(new Intent(getContext(), Profile.class));
        startActivity(intent1);
    }

    /**
     * The isShowing checks make repeated show or hide calls harmless.
     */
    private void showpDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }


}
