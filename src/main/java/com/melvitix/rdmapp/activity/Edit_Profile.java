/*
 * Profile editor. The fields are filled from the rdmsession preferences, saving checks name,
 * mobile and email locally, and an AsyncTask posts all four values as a multipart form with the
 * session credentials. When the server reports success, the background step writes the returned
 * user info into the session through SessionManager before onPostExecute runs. Profile, started
 * next, therefore reads the server's values rather than the typed ones.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.utils.AppConstant;
import com.melvitix.rdmapp.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Edits name, mobile number, email and website through the edit-profile endpoint, and stores what
 * the server answers, then opens Profile afresh so that it shows the new values.
 */
public class Edit_Profile extends AppCompatActivity implements View.OnClickListener {

    EditText user_name, mobile_no, email, website;
    Button save_changes;
    ImageButton back_button;
    private ProgressDialog pDialog;
    private SessionManager sessionManager;
    String fcm_id, user_id, api_token, message;
    /**
     * Set in doInBackground and read in onPostExecute; 1 means the server accepted the edit and
     * its user info was stored.
     */
    private int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        sessionManager = new SessionManager(getApplicationContext());
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.rdmsession), MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        api_token = sharedPreferences.getString("api_token", null);
        user_id = sharedPreferences.getString("user_ID", null);

        user_name = findViewById(R.id.user_name);
        mobile_no = findViewById(R.id.mobile_no);
        email = findViewById(R.id.email);
        website = findViewById(R.id.website);
        save_changes = findViewById(R.id.save_change);
        back_button = findViewById(R.id.back_button);
        // getString returns null for a key that was never written, and setText(null) leaves the
        // field empty.
        user_name.setText(sharedPreferences.getString("user_name", null));
        mobile_no.setText(sharedPreferences.getString("mobile_no", null));
        email.setText(sharedPreferences.getString("email", null));
        website.setText(sharedPreferences.getString("website", null));
        save_changes.setOnClickListener(this);
        back_button.setOnClickListener(this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.save_change:
                // Name and email must be non-blank after trimming, and the mobile must be exactly
                // 10 characters; the website may be empty. Example: "98765 4321" is 10 characters
                // and passes, because only the length is checked.
                if (user_name.getText().toString().trim().length() <= 0 || mobile_no.getText().toString().trim().length() != 10
                        || email.getText().toString().trim().length() <= 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter name, 10 digit mobile number and email", Snackbar.LENGTH_LONG).show();
                } else {
                    new OkHttpHandler().execute(AppConstant.AppConstant_getEditProfileURL);
                }
                break;
        }
    }

    private class OkHttpHandler extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            // Sent as multipart/form-data; the user fields are trimmed just as the check in
            // onClick trims them.
            MultipartBody reqbody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("fcm_id", fcm_id)
                    .addFormDataPart("user_id", user_id)
                    .addFormDataPart("api_token", api_token)
                    .addFormDataPart("user_name", user_name.getText().toString().trim())
                    .addFormDataPart("mobile_no", mobile_no.getText().toString().trim())
                    .addFormDataPart("email", email.getText().toString().trim())
                    .addFormDataPart("website", website.getText().toString().trim())
                    .build();
            Request request = new Request.Builder().url(params[0]).post(reqbody).build();
            // Defaults for a failed call, so the user sees "Try again" when nothing could be read.
            success = 0;
            message = "Try again";
            try {
                Response response = client.newCall(request).execute();
                JSONObject Jobject = new JSONObject(response.body().string());
                success = Jobject.getInt("success");
                message = Jobject.getString("message");
                if (success == 1) {
                    // The reply must carry data.userinfo with all five keys. profile_pic is stored
                    // too, although this form does not edit it, so the session takes the server's
                    // value for it.
                    JSONObject u = Jobject.getJSONObject("data").getJSONObject("userinfo");
                    sessionManager.updateprofiledetails(u.getString("user_name"), u.getString("mobile_no"),
                            u.getString("profile_pic"), u.getString("email"), u.getString("website"));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                // A key missing after the flag was read forces a failure here, so the main thread
                // never acts on a partial reply; message may already hold the server's text.
                success = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (success == 1) {
                // Profile starts before this screen finishes, so that Profile's new instance reads
                // the freshly stored values.
                Intent intent = new Intent(Edit_Profile.this, Profile.class);
                startActivity(intent);
                finish();
            } else {
                // Shows the server's message when one was read, otherwise "Try again".
                Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
