/*
 * Fetches a referral link for the stored user when the screen opens and shows it, then lets the
 * user copy it to the clipboard or email it to an address they type. getKey reads the user id and
 * token from shared preferences and builds the progress dialog. intialize runs next, because it
 * requests the link straight away. Both server calls share one non-cancelable progress dialog.
 * Each callback hides the dialog first, and onDestroy hides it too.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.model.Link_Email;
import com.melvitix.rdmapp.model.Link_Generation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Refer_Earn extends AppCompatActivity implements View.OnClickListener {
    TextView copy_text, link, send_email;
    EditText email_address;
    ImageView back_button;
    ClipboardManager clipboardManager;
    SharedPreferences sharedPreferences;
    String pref_name, fcm_id, user_id, api_token;
    private ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        // Order matters: getLink, called inside intialize, uses user_id, api_token and pDialog,
        // which getKey sets.
        getKey();
        intialize();
    }

    private void getKey() {
        pref_name = getResources().getString(R.string.rdmsession);
        sharedPreferences = getSharedPreferences(pref_name, MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        user_id = sharedPreferences.getString("user_ID", null);
        api_token = sharedPreferences.getString("api_token", null);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }

    private void intialize() {
        copy_text = findViewById(R.id.copy_link);
        link = findViewById(R.id.link);
        send_email = findViewById(R.id.send_email);
        email_address = findViewById(R.id.email_address);
        back_button = findViewById(R.id.back_button);
        getLink();
        back_button.setOnClickListener(this);
        copy_text.setOnClickListener(this);
        send_email.setOnClickListener(this);
    }

    private void getLink() {
        showpDialog();
        // Sends only the user id and API token; a null id or token is passed as-is.
        Call<Link_Generation> call = Api.getPostService2().getNewLink_Refer(user_id, api_token);
        call.enqueue(new Callback<Link_Generation>() {
            @Override
            public void onResponse(Call<Link_Generation> call, Response<Link_Generation> response) {
                // Hidden before the branches, so every reply closes the dialog.
                hidepDialog();
                // A non-2xx reply shows no message, and the link view keeps its layout text.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() == 1) {
                        String data_link = response.body().getData();
                        link.setText(data_link);
                    } else if (response.body().getSuccess() == 0) {
                        Toast.makeText(Refer_Earn.this, "User not found", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<Link_Generation> call, Throwable t) {
                hidepDialog();
                Toast.makeText(Refer_Earn.this, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.copy_link:
                copy_link();
                break;
            case R.id.send_email:
                // Last case, so no break is needed.
                send_link();

        }

    }

    private boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void send_link() {
        // The address is validated before connectivity is checked, so an invalid address never
        // reaches the network check.
        if (!isEmailValid(email_address.getText().toString())) {
            Toast.makeText(this, "Email Address is not vaild!!", Toast.LENGTH_SHORT).show();
        } else {
            if (isNetworkConnected()) {
                String email = email_address.getText().toString();
                send_refer(email);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void send_refer(String email) {
        showpDialog();
        Call<Link_Email> call = Api.getPostService2().getEmail_Refer(user_id, api_token, email);
        call.enqueue(new Callback<Link_Email>() {
            @Override
            public void onResponse(Call<Link_Email> call, Response<Link_Email> response) {
                hidepDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess() == 1) {
                        Snackbar.make(findViewById(android.R.id.content), "Refer Invite Email Send Succesfully", Snackbar.LENGTH_LONG).show();
                    } else if (response.body().getSuccess() == 0) {
                        Toast.makeText(Refer_Earn.this, "User not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Link_Email> call, Throwable t) {
                hidepDialog();
                Toast.makeText(Refer_Earn.this, "Something Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True whenever an active network exists; it does not also check whether that network is
     * connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    private void showpDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog from staying attached to a window that
        // is being destroyed mid-request.
        hidepDialog();
        super.onDestroy();
    }


    private void copy_link() {
        // Copies whatever the view currently shows, which is its layout text if the link has not
        // loaded yet.
        String links = link.getText().toString();
        clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // "key" is only the clip's label; the copied text is the link itself.
        ClipData clip = ClipData.newPlainText("key", links);
        clipboardManager.setPrimaryClip(clip);
        Toast toast = Toast.makeText(getApplicationContext(),
                "Link Copied", Toast.LENGTH_SHORT);
        toast.show();
    }
}
