/*
 * Collects the old, new and confirm passwords, checks them locally, then posts them with the
 * stored user id and token through the shared Retrofit service. onCreate reads the session and
 * builds the progress dialog, onClick validates, and changePassword shows the dialog and enqueues
 * the call. Each callback dismisses the dialog before reporting. Success closes the screen; any
 * other outcome keeps it open with a message.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.model.ChangePassword;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password: the old one, the new one and its confirmation go to change-password.
 */
public class Change_Password extends AppCompatActivity implements View.OnClickListener {

    EditText old_password, new_password, confirm_password;
    Button save_changes;
    ImageButton back_button;
    private ProgressDialog pDialog;
    /**
     * Read once in onCreate from the rdmsession preferences; either is null if its key was never
     * stored, and it is sent as it is.
     */
    String user_id, api_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.rdmsession), MODE_PRIVATE);
        api_token = sharedPreferences.getString("api_token", null);
        user_id = sharedPreferences.getString("user_ID", null);

        old_password = findViewById(R.id.old_password);
        new_password = findViewById(R.id.new_password);
        confirm_password = findViewById(R.id.confirm_password);
        save_changes = findViewById(R.id.save_change);
        back_button = findViewById(R.id.back_button);
        save_changes.setOnClickListener(this);
        back_button.setOnClickListener(this);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it while the request runs; both callbacks
        // dismiss it.
        pDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.save_change:
                // The checks run in order: emptiness first, then equality of new and confirm, and
                // the request is sent only when both pass. Example: "abc", "x1", "x2" passes the
                // first check and fails the match.
                if (old_password.getText().length() <= 0 || new_password.getText().length() <= 0 || confirm_password.getText().length() <= 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter all three passwords", Snackbar.LENGTH_LONG).show();
                } else if (!new_password.getText().toString().equals(confirm_password.getText().toString())) {
                    Snackbar.make(findViewById(android.R.id.content), "New and confirm password do not match", Snackbar.LENGTH_LONG).show();
                } else {
                    changePassword();
                }
                break;
        }
    }

    private void changePassword() {
        pDialog.show();
        // All three fields are sent, the confirmation included, although the two were already
        // checked equal.
        Api.getPostService().change_password(user_id, api_token, old_password.getText().toString(),
                new_password.getText().toString(), confirm_password.getText().toString()).enqueue(new Callback<ChangePassword>() {
            @Override
            public void onResponse(Call<ChangePassword> call, Response<ChangePassword> response) {
                pDialog.dismiss();
                // A flag of 1 shows the server's message and finishes the screen. A null body,
                // which Retrofit gives for a non-2xx reply, falls to the else branch and shows
                // "Try again".
                if (response.body() != null && response.body().getSuccess() == 1) {
                    Snackbar.make(findViewById(android.R.id.content), response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                    finish();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), response.body() != null ? response.body().getMessage() : "Try again", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePassword> call, Throwable t) {
                // Covers network and conversion errors; the fields keep their text so the user can
                // retry.
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), "Try again", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
