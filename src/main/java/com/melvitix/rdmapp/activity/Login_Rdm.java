/*
 * Decides at launch whether to skip straight to the home screen or show the login form, then posts
 * the typed mobile number and password, with the app's API token, as a form to the login URL on a
 * background task. The task writes success and message into activity fields, and onPostExecute
 * reads them, so the dialog, the navigation and the error text all depend on those two fields. A
 * successful reply fills the session through SessionManager and the local user table through
 * DatabaseHelper before home opens.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.database.DatabaseHelper;
import com.melvitix.rdmapp.utils.AppConstant;
import com.melvitix.rdmapp.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The launcher: a logged-in user goes straight to User_Home; anyone else logs in with mobile number
 * and password, and the reply is stored as the session and the local user row.
 */
public class Login_Rdm extends AppCompatActivity implements View.OnClickListener {

    EditText mobile_no, password;
    Button login;
    private ProgressDialog pDialog;
    private SessionManager sessionManager;
    private DatabaseHelper databaseHelper;
    String message;
    private int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is checked before setContentView so a logged-in user never sees the login
        // layout; the return skips all view setup, so the view fields stay null in that case.
        sessionManager = new SessionManager(getApplicationContext());
        if (sessionManager.isLoggedIn()) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        databaseHelper = new DatabaseHelper(this);

        mobile_no = findViewById(R.id.mobile_no);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        login.setOnClickListener(this);

        // The dialog cannot be cancelled, so it stays up for the whole request; onPostExecute is
        // the only place that dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            // The mobile number is trimmed before the length check but the password is not, so a
            // password of only spaces passes and is sent as typed.
            if (mobile_no.getText().toString().trim().length() <= 0 || password.getText().toString().length() <= 0) {
                Snackbar.make(findViewById(android.R.id.content), "Enter mobile number and password", Snackbar.LENGTH_LONG).show();
            } else {
                new OkHttpHandler().execute(AppConstant.AppConstant_getLoginURL);
            }
        }
    }

    private void openHome() {
        startActivity(new Intent(Login_Rdm.this, User_Home.class));
        // Finishing removes login from the back stack, so Back from User_Home leaves the app
        // instead of returning here.
        finish();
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
            FormBody formBody = new FormBody.Builder()
                    .add("api_token", AppConstant.AppConstant_getApi_Token)
                    .add("mobile_no", mobile_no.getText().toString().trim())
                    .add("password", password.getText().toString())
                    .build();
            Request request = new Request.Builder()
                    .url(params[0])
                    .post(formBody)
                    .build();
            // Defaults are reset on each run; a reply that fails to arrive or parse leaves "Try
            // again" as the shown message.
            success = 0;
            message = "Try again";
            try {
                Response response = client.newCall(request).execute();
                JSONObject Jobject = new JSONObject(response.body().string());
                success = Jobject.getInt("success");
                message = Jobject.getString("message");
                // A reply lacking any key read below throws JSONException, which sets success back
                // to 0 so home does not open, while message keeps whatever the server already
                // sent.
                if (success == 1) {
                    JSONObject u = Jobject.getJSONObject("data");
                    int user_id = u.getInt("user_id");
                    // Every field of data is read with getString, which throws on a missing key,
                    // so a partial data object counts as a failed login.
                    sessionManager.createLoginSession(user_id, u.getString("user_name"), u.getString("api_token"),
                            u.getString("email"), u.getString("mobile_no"), u.getString("profile_pic"), u.getString("occupation"),
                            u.getString("fcm_id"), u.getString("gst_no"), u.getString("gst_name"), u.getString("fb_permission"),
                            u.getString("address"), u.getString("city"), u.getString("pincode"), u.getString("district"),
                            u.getString("state"), u.getString("logo"), u.getString("website"), u.getString("clientcode"),
                            u.getString("instagram_permission"));
                    databaseHelper.addUser_info(user_id, u.getString("user_name"), u.getString("api_token"),
                            u.getString("email"), u.getString("mobile_no"), u.getString("profile_pic"), u.getString("occupation"));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                success = 0;
            }
            // The result travels through the success and message fields, not through this return
            // value.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // success is 1 here only when the whole reply parsed and both stores were written.
            if (success == 1) {
                openHome();
            } else {
                Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
