/*
 * Shows a one-column checklist of association members fetched for the signed-in user, lets the
 * user tick entries, and posts the ticked names to a separate store URL. onCreate reads the
 * session credentials from shared preferences, checks connectivity and requests the business
 * profile through Api.getPostService2, then hands the reply's member list to the adapter. The
 * adapter and the save handler share one list, associationMembersdata2: the checkboxes write its
 * check values and the save handler reads them. Saving runs an AsyncTask that records its result
 * in the success and message fields, and onPostExecute reads them to decide whether to return to
 * Profile.
 */
package com.melvitix.rdmapp.business_profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.Profile;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.model.Bussiness_Profile.AssociationMemberDatum;
import com.melvitix.rdmapp.model.Bussiness_Profile.BussinessProfileModel;
import com.melvitix.rdmapp.utils.AppConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Association_Member extends AppCompatActivity implements View.OnClickListener {
    RecyclerView association_member_recyclerview;
    Association_Member_Adapter association_member_adapter;
    /**
     * Holds the list from the last successful load. The adapter constructor points
     * associationMembersdata2 at this same object, so after setdata both names refer to one list.
     */
    public ArrayList<AssociationMemberDatum> associationMembersdata = new ArrayList<>();
    /**
     * Starts empty and is replaced in the adapter constructor, so the save handler can use its
     * emptiness to tell whether loading finished.
     */
    public ArrayList<AssociationMemberDatum> associationMembersdata2 = new ArrayList<>();
    SharedPreferences sharedPreferences;
    TextView title;
    ImageButton backbutton;
    RelativeLayout save;
    private ProgressDialog pDialog;
    String fcm_id, user_id, api_token, pref_name;
    /**
     * Written on the AsyncTask's background thread and read in onPostExecute. It is never reset
     * before a save, so a failed request leaves the earlier value, which is 0 before any save
     * succeeds.
     */
    private int success;
    String message;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_profile_recyclerview);
        // This must run first, because getData needs the credentials and the progress dialog set
        // up here.
        getDeatils();
        connectivity();
        // This runs after the request is enqueued; Retrofit delivers the callback later on the
        // main thread, by which time the recycler view field is set.
        initilaization();

    }

    /**
     * Reads the credentials saved under the keys fcm_id, user_ID and api_token; a missing key
     * yields null.
     */
    private void getDeatils() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // The dialog is not cancelable, so the user cannot dismiss it while a load or save is
        // running.
        pDialog.setCancelable(false);
        pref_name = getResources().getString(R.string.rdmsession);
        sharedPreferences = getSharedPreferences(pref_name, MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        user_id = sharedPreferences.getString("user_ID", null);
        api_token = sharedPreferences.getString("api_token", null);
    }

    private void initilaization() {
        association_member_recyclerview = findViewById(R.id.data_RecyclerView);
        title = findViewById(R.id.title);
        backbutton = findViewById(R.id.back_button);
        save = findViewById(R.id.save_btn_layout);

        title.setText(R.string.association_member);
        backbutton.setOnClickListener(this);
        save.setOnClickListener(this);

    }

    /**
     * The isShowing checks let the load and the save both call show and hide without stacking or
     * failing.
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
     * With no network, shows a Snackbar whose RETRY calls this method again, so the user can keep
     * retrying until getData can run.
     */
    private void connectivity(){
        if (isNetworkConnected()) {
            getData();
        } else {
            Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connectivity();
                        }
                    })
                    .show();
        }
    }

    private void getData() {
        Call<BussinessProfileModel> call = Api.getPostService2().get_Bussiness_Profile(api_token, user_id);
        // The dialog is shown right after the request is enqueued and is hidden in both callbacks.
        showpDialog();
        call.enqueue(new Callback<BussinessProfileModel>() {
            @Override
            public void onResponse(Call<BussinessProfileModel> call, Response<BussinessProfileModel> response) {
                hidepDialog();
                if (response.isSuccessful()) {
                    // A reply whose success is not 1 shows nothing and leaves the list empty, so a
                    // later save is refused by the empty check.
                    if (response.body().getSuccess() == 1) {
                        associationMembersdata = response.body().getAssociationMemberData();
                        setdata(associationMembersdata);
                    }
                } else {
                    Toast.makeText(Association_Member.this, "Something want wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BussinessProfileModel> call, Throwable t) {
                hidepDialog();
                Toast.makeText(Association_Member.this, "Something want wrong!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setdata(ArrayList<AssociationMemberDatum> associationMembersdata) {
        association_member_adapter = new Association_Member_Adapter(associationMembersdata);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single vertical
        // column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        association_member_recyclerview.setLayoutManager(layoutManager);
        association_member_recyclerview.setAdapter(association_member_adapter);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.save_btn_layout:
                // Until the list has loaded there are no ticks to save, and [] would clear the saved ones.
                if (associationMembersdata2.isEmpty()) {
                    Toast.makeText(Association_Member.this, "Something want wrong", Toast.LENGTH_SHORT).show();
                } else if (isNetworkConnected()) {
                    List<String> association = new ArrayList<>();
                    if (association.size() > 0) {
                        association.clear();
                    }
                    // Collect the checked names, each wrapped in double quotes
                    for (int i = 0; i < associationMembersdata2.size(); i++) {
                        // A check value of 1 marks a ticked row, as written by the checkbox
                        // listener; any other value is skipped.
                        if (associationMembersdata2.get(i).getCheck() == 1) {
                            association.add("\"" + associationMembersdata2.get(i).getCatName() + "\"");
                        }
                    }
                    // String.valueOf uses the list's bracketed toString, so ticked names A and B
                    // become ["A", "B"].
                    Bussiness_Data((String.valueOf(association)));
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // RETRY re-enters onClick through a synthetic click, so the
                                    // empty and connectivity checks run again.
                                    findViewById(R.id.save_btn_layout).performClick();
                                }
                            })
                            .show();
                }

                break;

        }
    }

    private void Bussiness_Data(String association) {
        // The store URL is passed as the task's first parameter and read back as strings[0] in
        // doInBackground.
        new Bussiness_Profile_Data(association).execute(AppConstant.AppConstant_getBussiness_Profile_Store);
    }


    private class Association_Member_Adapter extends RecyclerView.Adapter {
        private RecyclerView recyclerView = null;


        public Association_Member_Adapter(ArrayList<AssociationMemberDatum> associationMembersdata) {
            // Assigns the list without copying it, so checkbox changes edit the same objects the
            // save handler later reads.
            associationMembersdata2 = associationMembersdata;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.productdeal_row_1, parent, false);
            return new ViewHolder(itemLayoutView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder h = (ViewHolder) holder;
            h.checkBox2.setText(associationMembersdata2.get(position).getCatName());
            // A check value other than 0 or 1 leaves the checkbox in its state from the inflated
            // layout.
            if (associationMembersdata2.get(position).getCheck() == 1) {
                h.checkBox2.setChecked(true);
            } else if (associationMembersdata2.get(position).getCheck() == 0) {
                h.checkBox2.setChecked(false);
            }

            // The listener is attached after the initial setChecked, so setting the box from the
            // model on a fresh holder does not write back.
            h.checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        associationMembersdata2.get(position).setCheck(1);
                    } else {
                        associationMembersdata2.get(position).setCheck(0);
                    }
                }
            });
            // Together with getItemViewType returning the position, this stops a holder from being
            // reused for another row, so a listener bound to one position never edits a different
            // item.
            h.setIsRecyclable(false);

        }


        @Override
        public int getItemCount() {
            return associationMembersdata2.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Gives each position its own view type, so RecyclerView pools holders per row.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout r1, r2;
            CheckBox checkBox2;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                r1 = itemLayoutView.findViewById(R.id.list_main_checkbox);
                r2 = itemLayoutView.findViewById(R.id.list_without_checkbox);
                checkBox2 = itemLayoutView.findViewById(R.id.checkbox2);
                // The row layout holds two variants, and only the one containing checkBox2 is
                // shown.
                r1.setVisibility(View.GONE);
                r2.setVisibility(View.VISIBLE);


            }
        }
    }

    /**
     * Posts the ticked names on a background thread with a plain OkHttp client, apart from the
     * Retrofit services.
     */
    private class Bussiness_Profile_Data extends AsyncTask<String, Void, String> {
        String association;

        public Bussiness_Profile_Data(String association) {
            this.association = association;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showpDialog();
        }


        @Override
        protected String doInBackground(String... strings) {
            String responseText = null;
            OkHttpClient client = new OkHttpClient();
            // page_id is always sent as "3", and Association carries the bracketed name list built
            // in onClick.
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .add("page_id", "3")
                    .add("Association", association)
                    .build();

            Request request = new Request.Builder()
                    .url(strings[0])
                    .post(formBody)
                    .build();
            try {
                // A blocking call is used here because doInBackground runs off the main thread.
                okhttp3.Response response = client.newCall(request).execute();
                responseText = response.body().string();
                JSONObject jsonObject = new JSONObject(responseText);
                success = jsonObject.getInt("success");
                message = jsonObject.getString("message");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Always returns null, because the outcome travels through the success and message
            // fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hidepDialog();
            // A value of 1 opens Profile and finishes this screen, 0 asks the user to try again,
            // and any other value shows nothing.
            if (success == 1) {
                Snackbar.make(findViewById(android.R.id.content), "Save Successfully", Snackbar.LENGTH_LONG).show();
                Intent intent = new Intent(Association_Member.this, Profile.class);
                startActivity(intent);
                finish();
            } else if (success == 0) {
                Snackbar.make(findViewById(android.R.id.content), "Please try again", Snackbar.LENGTH_LONG).show();

            }
        }
    }
}
