/*
 * Lets the user pick an image, reads it fully into memory, previews it, and on save uploads it as
 * a multipart form with the session's fcm_id, user_id and api_token. Credentials come from the
 * session preferences once, in onCreate. The picked bytes wait in logo_bytes between
 * onActivityResult and the save click, and saving is refused until they exist. The background task
 * sets success and message for onPostExecute to show, and on success stores the new logo URL
 * through SessionManager.updatelogo.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.utils.AppConstant;
import com.melvitix.rdmapp.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shows the stored logo; a new one is picked through the system picker and uploaded as the
 * multipart part "logo" to the edit-profile endpoint.
 */
public class My_Logo extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int PICK_IMAGE = 1;
    ImageView logo;
    Button choose_logo, save_changes;
    ImageButton back_button;
    private ProgressDialog pDialog;
    private SessionManager sessionManager;
    String fcm_id, user_id, api_token, message;
    /**
     * Null until a pick is read successfully; a later failed read keeps the bytes of the earlier
     * pick.
     */
    private byte[] logo_bytes;
    private int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_logo);
        sessionManager = new SessionManager(getApplicationContext());
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.rdmsession), MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        api_token = sharedPreferences.getString("api_token", null);
        // The user id is stored under the key "user_ID" in the session preferences.
        user_id = sharedPreferences.getString("user_ID", null);

        logo = findViewById(R.id.logo);
        choose_logo = findViewById(R.id.choose_logo);
        save_changes = findViewById(R.id.save_change);
        back_button = findViewById(R.id.back_button);
        // Shows the logo URL saved at login or by the last successful upload.
        Glide.with(this).load(sharedPreferences.getString("logo", null)).into(logo);
        choose_logo.setOnClickListener(this);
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
            case R.id.choose_logo:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select logo"), PICK_IMAGE);
                break;
            case R.id.save_change:
                if (logo_bytes == null) {
                    Snackbar.make(findViewById(android.R.id.content), "Choose a logo first", Snackbar.LENGTH_LONG).show();
                } else {
                    new OkHttpHandler().execute(AppConstant.AppConstant_getEditProfileURL);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and may carry no data or URI, so
        // all four checks guard the read.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // try-with-resources closes the stream; openInputStream can return null, and the first
            // read then throws the NullPointerException caught below.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read stops returning data; a 20000-byte file
                // takes three reads of 8192, 8192 and 3616 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                logo_bytes = out.toByteArray();
                // The preview is set only after the bytes are read, so the image shown matches
                // what will be uploaded.
                logo.setImageURI(uri);
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "Could not read the image", Snackbar.LENGTH_LONG).show();
            }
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
            MultipartBody reqbody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("fcm_id", fcm_id)
                    .addFormDataPart("user_id", user_id)
                    .addFormDataPart("api_token", api_token)
                    .addFormDataPart("logo", "logo.png", RequestBody.create(MediaType.parse("image/*"), logo_bytes))
                    .build();
            Request request = new Request.Builder().url(params[0]).post(reqbody).build();
            success = 0;
            message = "Try again";
            try {
                Response response = client.newCall(request).execute();
                JSONObject Jobject = new JSONObject(response.body().string());
                success = Jobject.getInt("success");
                message = Jobject.getString("message");
                if (success == 1) {
                    // The new URL sits at data.userinfo.logo; if either object or the key is
                    // missing, JSONException sets success back to 0.
                    sessionManager.updatelogo(Jobject.getJSONObject("data").getJSONObject("userinfo").getString("logo"));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                success = 0;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Success shows fixed text; otherwise the server's message, or "Try again" when none
            // was read.
            Snackbar.make(findViewById(android.R.id.content), success == 1 ? "Logo updated" : message, Snackbar.LENGTH_LONG).show();
        }
    }
}
