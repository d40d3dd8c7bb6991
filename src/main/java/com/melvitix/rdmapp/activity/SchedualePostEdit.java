/*
 * Fills an edit form from intent extras set by the opener (schedule id, image URL, date-time and
 * description) and reads credentials from the session preferences. Save requires a non-blank
 * date-time, then calls the Retrofit service asynchronously. The callback closes the screen on
 * success == 1; otherwise it leaves the form as it is and shows a retry message. The description
 * is not checked and may be empty.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.model.SchedualeEditDelete;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a scheduled post and sends its changed date and description to editSchedulePost. The user
 * id sent is the "clientcode", as in the schedule list that opens this screen.
 */
public class SchedualePostEdit extends AppCompatActivity implements View.OnClickListener {

    ImageView post_image;
    EditText date_time, description;
    Button save_changes;
    ImageButton back_button;
    private ProgressDialog pDialog;
    String fcm_id, user_id, api_token, schedule_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduale_post_edit);
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.rdmsession), MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        api_token = sharedPreferences.getString("api_token", null);
        // The id sent as user id comes from the "clientcode" key, not from "user_ID".
        user_id = sharedPreferences.getString("clientcode", null);
        // Null if the opener omits the extra; it is still sent as is.
        schedule_id = getIntent().getStringExtra("PostSchedualeId");

        post_image = findViewById(R.id.post_image);
        date_time = findViewById(R.id.date_time);
        description = findViewById(R.id.description);
        save_changes = findViewById(R.id.save_change);
        back_button = findViewById(R.id.back_button);
        String image_url = getIntent().getStringExtra("PostImageUrl");
        // Picasso rejects an empty path, so both a missing and an empty URL leave the image
        // unloaded.
        if (image_url != null && image_url.length() > 0) {
            Picasso.get().load(image_url).into(post_image);
        }
        date_time.setText(getIntent().getStringExtra("PostDateTime"));
        description.setText(getIntent().getStringExtra("PostDescription"));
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
                // Only the trimmed date-time is validated before sending.
                if (date_time.getText().toString().trim().length() <= 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter the date and time", Snackbar.LENGTH_LONG).show();
                } else {
                    save();
                }
                break;
        }
    }

    /**
     * The dialog is shown before enqueue and dismissed in both callbacks, so every outcome closes
     * it.
     */
    private void save() {
        pDialog.show();
        // Arguments in order: user id, fcm id, token, trimmed date-time, schedule id and the
        // untrimmed description.
        Api.getPostService().getSchedule_Edit(user_id, fcm_id, api_token, date_time.getText().toString().trim(), schedule_id,
                description.getText().toString()).enqueue(new Callback<SchedualeEditDelete>() {
            @Override
            public void onResponse(Call<SchedualeEditDelete> call, Response<SchedualeEditDelete> response) {
                pDialog.dismiss();
                // Retrofit leaves the body null for an error HTTP status, so a null body and a
                // success other than 1 both count as failure.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    // Closing returns to the opener with no result passed back.
                    finish();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Try again", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SchedualeEditDelete> call, Throwable t) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), "Try again", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
