/*
 * Shows the plan category cards and first fetches the plan data as text from a fixed endpoint in
 * an AsyncTask. On a successful fetch the body is stored in plan_data and data is set to true.
 * After that, each card tap opens its own screen and passes that text as the "plan_data" extra. A
 * tap before a successful fetch starts another fetch instead. With no active network, getData
 * shows an indefinite snackbar whose RETRY action calls getData again.
 */
package com.melvitix.rdmapp.plan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.utils.AppConstant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlanActivity extends AppCompatActivity {

    CardView cardView1, cardView2, cardView3;
    ImageView back;
    private ProgressDialog pDialog;
    private String plan_data;
    RelativeLayout relp2, relp3, relp4;
    /**
     * Starts false and becomes true only after a successful fetch. Nothing sets it back to false,
     * so once it is true every card opens its screen directly.
     */
    Boolean data = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        cardView1 = findViewById(R.id.card1);
        cardView2 = findViewById(R.id.card2);
        cardView3 = findViewById(R.id.card3);
        relp2 = findViewById(R.id.relp2);
        relp3 = findViewById(R.id.relp3);
        relp4 = findViewById(R.id.relp4);
        back = findViewById(R.id.back_button);
        // The dialog cannot be cancelled, so it stays up while a request runs. It is shown in
        // onPreExecute and hidden in onPostExecute.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // Fetching starts immediately so plan_data is usually ready by the first tap. The result
        // arrives later on the main thread through onPostExecute.
        getData();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each card follows the same rule: if data is true, open the target with plan_data;
        // otherwise retry the fetch. A tap while a fetch is running starts another task.
        cardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data) {
                    Intent intent = new Intent(PlanActivity.this, Social_Financial_Adviser.class);
                    intent.putExtra("plan_data", plan_data);
                    startActivity(intent);
                } else {
                    getData();
                }

            }
        });

        // relp3 uses the same open-or-refetch rule as the cards.
        relp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data) {
                    Intent intent = new Intent(PlanActivity.this, LogoVisitingActivity.class);
                    intent.putExtra("plan_data", plan_data);
                    startActivity(intent);
                } else {
                    getData();
                }

            }
        });

        cardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data) {
                    Intent intent = new Intent(PlanActivity.this, SocialMediaMarketing.class);
                    intent.putExtra("plan_data", plan_data);
                    startActivity(intent);
                } else {
                    getData();
                }

            }
        });

        cardView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data) {
                    Intent intent = new Intent(PlanActivity.this, WebsiteDesign.class);
                    intent.putExtra("plan_data", plan_data);
                    startActivity(intent);
                } else {
                    getData();
                }

            }
        });

    }


    /**
     * True when any active network exists, which says nothing about whether the endpoint answers.
     * A failed request is reported later by the toast in onPostExecute.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Either starts a new request task or shows the retry snackbar. Each RETRY tap repeats the
     * network check, so the snackbar keeps coming back until a network is active.
     */
    private void getData() {
        if (isNetworkConnected()) {
            new OkHttpHandler_Plan_Data().execute(AppConstant.AppConstant_getPlanData);

        } else {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.check_internet), Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getData();
                        }
                    });

            snackbar.show();
        }
    }

    /**
     * The isShowing check stops a second show call while the dialog is already visible.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread. The outcome is passed through the fields plan_data and data, not through the String
     * result.
     */
    private class OkHttpHandler_Plan_Data extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showpDialog();

        }

        @Override
        protected String doInBackground(String... params) {
            // Connect, write and read timeouts are each 40 minutes, so a stalled request can keep
            // the blocking dialog up that long.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(40, TimeUnit.MINUTES)
                    .writeTimeout(40, TimeUnit.MINUTES)
                    .readTimeout(40, TimeUnit.MINUTES)
                    .build();
            Request request = new Request.Builder()
                    .url(params[0])
                    .build();

            Response response = null;
            try {
                // execute blocks the worker thread. A non-2xx reply leaves data unchanged, and an
                // IOException such as a timeout is caught below; with data still false,
                // onPostExecute shows the error toast.
                response = client.newCall(request).execute();
                // Only a successful reply is stored as plan_data and marks data true.
                if (response.isSuccessful()) {
                    plan_data = response.body().string();
                    // Logs the whole response body at debug level.
                    Log.d("lklklklk", plan_data);
                    data = true;
                }


            } catch (IOException e) {
                e.printStackTrace();

            }

            // The result is always null; callers read plan_data and data instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is hidden on both success and failure; a failure says so.
            super.onPostExecute(result);
            hidepDialog();
            if (!data) {
                Toast.makeText(PlanActivity.this, "Some Error", Toast.LENGTH_SHORT).show();
            }


        }
    }


}
