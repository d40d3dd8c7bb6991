/*
 * Single-field feedback form. onCreate reads the session credentials and prepares a progress
 * dialog that cannot be cancelled. A submit with non-blank text starts an AsyncTask that posts the
 * trimmed feedback with the credentials as a URL-encoded form. The background step stores the
 * server's flag and message in fields. onPostExecute dismisses the dialog, always shows a message
 * and clears the input only on success, leaving the screen open for more.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the user's feedback to the backend.
 */
public class Feedback extends AppCompatActivity implements View.OnClickListener {

    EditText feedback;
    Button submit;
    ImageButton back_button;
    private ProgressDialog pDialog;
    /**
     * message starts each request as "Try again" and is replaced by the server's text once the
     * reply is parsed.
     */
    String fcm_id, user_id, api_token, message;
    private int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.rdmsession), MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        api_token = sharedPreferences.getString("api_token", null);
        user_id = sharedPreferences.getString("user_ID", null);

        feedback = findViewById(R.id.feedback);
        submit = findViewById(R.id.submit);
        back_button = findViewById(R.id.back_button);
        submit.setOnClickListener(this);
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
            case R.id.submit:
                // Blank or whitespace-only text is rejected without contacting the server.
                if (feedback.getText().toString().trim().length() <= 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter your feedback", Snackbar.LENGTH_LONG).show();
                } else {
                    new OkHttpHandler().execute(AppConstant.AppConstant_getFeedbackURL);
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
            FormBody formBody = new FormBody.Builder()
                    .add("fcm_id", fcm_id)
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .add("feedback", feedback.getText().toString().trim())
                    .build();
            // params[0] is the feedback endpoint that onClick passes to execute.
            Request request = new Request.Builder().url(params[0]).post(formBody).build();
            // Defaults in place before the call, so a network error or an unreadable reply shows
            // "Try again" and leaves the text as typed.
            success = 0;
            message = "Try again";
            try {
                Response response = client.newCall(request).execute();
                JSONObject Jobject = new JSONObject(response.body().string());
                // The flag is read before the message; a JSONException on the message leaves the
                // flag as read and the message as "Try again".
                success = Jobject.getInt("success");
                message = Jobject.getString("message");
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Shown for success and failure alike; the text is the server's message or the
            // default.
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
            if (success == 1) {
                // Clearing only after success keeps the typed text available to resend after a
                // failure.
                feedback.setText("");
            }
        }
    }
}
