/*
 * Lets the user edit the stored GST name and number and send them to the edit-profile endpoint.
 * onCreate reads the session values from "rdmLoginPref" and fills the two fields. Save checks the
 * number with isValidGSTNo and requires a non-empty name, then runs OkHttpHandler, which posts a
 * multipart form on a worker thread and parses the JSON reply. The fields success and res carry
 * the outcome from doInBackground to onPostExecute, which either opens Profile and finishes or
 * shows a retry message.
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

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GST_Deatils extends AppCompatActivity implements View.OnClickListener{

    EditText gst_name,gst_number;
    ImageButton back_button;
    Button save_changes;
    private ProgressDialog pDialog;
    String fcm_id,user_id,api_token,pref_name,gst_no,name_gst,message;
    private int success;
    private boolean res;
    private SessionManager sessionManager;
    SharedPreferences sharedPreferences;

    /**
     * Accepts only 15 characters: two digits, five capital letters, four digits, one capital
     * letter, one digit 1-9 or capital letter, a literal Z, then one digit or capital letter. For
     * example "27ABCDE1234F1Z5" matches, but the same text in lower case fails because the pattern
     * is case-sensitive. A null input returns false before any matching.
     */
    public static boolean isValidGSTNo(String gstno)
    {
        //GST Number
        String regex = "^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$";
        Pattern p = Pattern.compile(regex);

        if (gstno == null) {
            return false;
        }
        Matcher m = p.matcher(gstno);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_deatils);

        // getProfile_details must run before setData so name_gst and gst_no are loaded, and
        // initialization must run before setData so the EditText fields are assigned.
        getProfile_details();
        initialization();
        setData();
    }

    private void initialization() {

        gst_name = findViewById(R.id.gst_name);
        gst_number = findViewById(R.id.gst_number);
        save_changes = findViewById(R.id.save_change);
        back_button = findViewById(R.id.back_button);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        back_button.setOnClickListener(this);
        save_changes.setOnClickListener(this);
    }

    private void getProfile_details() {
        pref_name =  getResources().getString(R.string.rdm_prefcm);
        sharedPreferences = getSharedPreferences("rdmLoginPref", MODE_PRIVATE);
        sessionManager = new SessionManager(getApplicationContext());

        // Absent keys read as "", which the form part accepts and the server refuses.
        fcm_id = sharedPreferences.getString("fcm_id", "");
        api_token = sharedPreferences.getString("api_token", "");
        user_id = sharedPreferences.getString("user_ID", "");
        // These two keys default to null, and setText(null) shows an empty field.
        gst_no  = sharedPreferences.getString("gst_no",null);
        name_gst = sharedPreferences.getString("gst_name",null);
    }

    private void setData() {

        gst_name.setText(name_gst);
        gst_number.setText(gst_no);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.save_change:
                gst_no=gst_number.getText().toString();
                // The name only has to be non-empty, so whitespace alone passes. The number is not
                // trimmed, so a trailing space makes it fail the pattern.
                if (!isValidGSTNo(gst_no)||(gst_name.getText().toString().length()<=0)) {
                    Snackbar.make(findViewById(android.R.id.content),"Enter valid GST number and GST Name ", Snackbar.LENGTH_LONG).show();
                }
                else
                    new OkHttpHandler().execute(AppConstant.AppConstant_getEditProfileURL);

                break;
        }
    }

    /**
     * Reports its outcome through the activity fields success and res, not through its String
     * result, which is always null.
     */
    private class OkHttpHandler extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showpDialog();
        }

        @Override
        protected String doInBackground(String... params) {

                OkHttpClient client = new OkHttpClient();

                MultipartBody.Builder mpb = new MultipartBody.Builder();
                mpb.setType(MultipartBody.FORM)
                        .addFormDataPart("fcm_id", fcm_id)
                        .addFormDataPart("user_id", user_id)
                        .addFormDataPart("api_token", api_token)
                        .addFormDataPart("gst_name",gst_name.getText().toString())
                        .addFormDataPart("gst_no",gst_number.getText().toString());

                MultipartBody reqbody = mpb.build();

                Request request = new Request.Builder()
                        .url(params[0])
                        .post(reqbody)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    String jsonData = response.body().string();

                    JSONObject Jobject = new JSONObject(jsonData);


                    // A missing key makes getInt or getString throw JSONException, which skips the
                    // rest. success then keeps its earlier value, which is 0 before any reply.
                    success = Jobject.getInt("success");

                    message = Jobject.getString("message");

                    // Only a success of 1 reads data.userinfo and stores the server's copy of both
                    // values, so the session holds what the server returned, not what was typed.
                    if(success == 1)
                    {
                        JSONObject data = Jobject.getJSONObject("data");
                        JSONObject jsonObject = data.getJSONObject("userinfo");

                        gst_no = jsonObject.getString("gst_no");
                        name_gst = jsonObject.getString("gst_name");

                        res = sessionManager.updategstdetails(gst_no,name_gst);
                    }

                }catch(IOException e) {
                    e.printStackTrace();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            return null;
        }

        @Override
        protected void onPostExecute(String s1) {
            hidepDialog();
            // Both conditions are needed to leave the screen. A success of 1 with res false, or
            // any success other than 0 and 1, shows no message and keeps the screen open.
            if (success == 1 && res) {
                Snackbar.make(findViewById(android.R.id.content), "Update Successfully", Snackbar.LENGTH_LONG).show();
                Intent intent = new Intent(GST_Deatils.this, Profile.class);
                startActivity(intent);
                finish();
            } else if (success == 0) {
                Snackbar.make(findViewById(android.R.id.content), "Try again", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
