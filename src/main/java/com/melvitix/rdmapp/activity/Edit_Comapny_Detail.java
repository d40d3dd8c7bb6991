/*
 * Form for the company's details. onCreate reads the session credentials and, when SessionManager
 * reports stored details, fills all nine fields from them. Saving validates locally, then an
 * AsyncTask posts the trimmed fields with the credentials. The background step records the
 * server's flag and message. onPostExecute then either writes the values to the session and
 * closes, or shows the message and leaves the form open.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.utils.AppConstant;
import com.melvitix.rdmapp.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the company details to the company-detail endpoint and stores every field it sent in the
 * session with createdetails, on the first save and on a later edit alike.
 */
public class Edit_Comapny_Detail extends AppCompatActivity implements View.OnClickListener {

    EditText company_name, company_email, company_mobile, company_whatsapp, company_website, company_address, company_city, company_state, company_pincode;
    private ProgressDialog pDialog;
    private SessionManager sessionManager;
    /**
     * The credentials come from the rdmsession preferences in onCreate; message holds the server's
     * reply text, or the default set before each request.
     */
    String fcm_id, user_id, api_token, message;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
     */
    private int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company_detail);
        sessionManager = new SessionManager(getApplicationContext());
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.rdmsession), MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        api_token = sharedPreferences.getString("api_token", null);
        user_id = sharedPreferences.getString("user_ID", null);

        company_name = findViewById(R.id.company_name);
        company_email = findViewById(R.id.company_email);
        company_mobile = findViewById(R.id.company_mobile);
        company_whatsapp = findViewById(R.id.company_whatsapp);
        company_website = findViewById(R.id.company_website);
        company_address = findViewById(R.id.company_address);
        company_city = findViewById(R.id.company_city);
        company_state = findViewById(R.id.company_state);
        company_pincode = findViewById(R.id.company_pincode);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.save_change).setOnClickListener(this);
        // Without stored details the fields are left as inflated, so a first save starts from the
        // blank form.
        if (sessionManager.isCompanyDetailsIn()) {
            HashMap<String, String> details = sessionManager.getdetails();
            company_name.setText(details.get(SessionManager.KEY_COMPANY_NAME));
            company_email.setText(details.get(SessionManager.KEY_COMPANY_EMAIL));
            company_mobile.setText(details.get(SessionManager.KEY_COMPANY_MOBILE));
            company_whatsapp.setText(details.get(SessionManager.KEY_COMPANY_WHATSAPP));
            company_website.setText(details.get(SessionManager.KEY_COMPANY_WEBSITE));
            company_address.setText(details.get(SessionManager.KEY_COMPANY_ADDRESS));
            company_city.setText(details.get(SessionManager.KEY_COMPANY_CITY));
            company_state.setText(details.get(SessionManager.KEY_COMPANY_STATE));
            company_pincode.setText(details.get(SessionManager.KEY_COMPANY_PINCODE));
        }
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    private String text(EditText editText) {
        // Trimmed so that surrounding spaces neither count toward the length checks nor get sent
        // or stored.
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.save_change:
                // Only lengths are checked: name and email must be non-empty and the mobile
                // exactly 10 characters after trimming. Example: " 9876543210 " passes, while
                // "98765 43210", with 11 characters, does not. The other six fields may be empty.
                if (text(company_name).length() <= 0 || text(company_email).length() <= 0 || text(company_mobile).length() != 10) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter company name, email and 10 digit mobile number", Snackbar.LENGTH_LONG).show();
                } else {
                    // Each save starts a new task; the modal progress dialog shown in onPreExecute
                    // covers the form until the task ends.
                    new OkHttpHandler().execute(AppConstant.AppConstant_getCompany_DetailURL);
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
            // The keys are the server's form names: the mobile goes as mobile_no and the email as
            // email_id. Each value is read again through text(), so the form's content at this
            // moment is what gets sent.
            FormBody formBody = new FormBody.Builder()
                    .add("fcm_id", fcm_id)
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .add("company_name", text(company_name))
                    .add("email_id", text(company_email))
                    .add("mobile_no", text(company_mobile))
                    .add("whatsapp_number", text(company_whatsapp))
                    .add("website", text(company_website))
                    .add("address", text(company_address))
                    .add("city", text(company_city))
                    .add("state", text(company_state))
                    .add("pincode", text(company_pincode))
                    .build();
            Request request = new Request.Builder().url(params[0]).post(formBody).build();
            // Defaults for a failed call: the user sees "Try again" unless the server's own
            // message is read.
            success = 0;
            message = "Try again";
            try {
                Response response = client.newCall(request).execute();
                JSONObject Jobject = new JSONObject(response.body().string());
                success = Jobject.getInt("success");
                message = Jobject.getString("message");
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                // Resets the flag as well, so a reply whose flag parsed but whose message is
                // missing still counts as a failure; the message then stays "Try again".
                success = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (success == 1) {
                // The session is written from the form's current values, not from the server
                // reply. The arguments are name, email, mobile, WhatsApp, website, an empty
                // string, city, address, state and pincode, in that order.
                sessionManager.createdetails(text(company_name), text(company_email), text(company_mobile), text(company_whatsapp),
                        text(company_website), "", text(company_city), text(company_address), text(company_state), text(company_pincode));
                // When Company_Detail launched this screen, finishing returns to it, and its
                // onResume then shows the new values.
                finish();
            } else {
                Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
