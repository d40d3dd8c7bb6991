/*
 * Lists the business profile's festivals as one column of checkboxes and posts the ticked ones
 * back to the server. On create it reads the session values, checks the network and fetches the
 * profile through Retrofit. The adapter keeps the fetched festivals in festivalArrayList1, so the
 * checkbox listeners and the save handler work on the same Festival objects. Ticking a box only
 * changes that object's check flag, and nothing is sent until save is tapped. Save builds a
 * bracketed string of the ticked values and posts it with OkHttp from an AsyncTask. The task's
 * success field then picks between opening Profile and asking the user to try again.
 */
package com.melvitix.rdmapp.business_profile;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.Profile;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.model.Bussiness_Profile.BussinessProfileModel;
import com.melvitix.rdmapp.model.Bussiness_Profile.Festival;
import com.melvitix.rdmapp.utils.AppConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Bussiness_Profile_Festival extends AppCompatActivity implements View.OnClickListener {


    RecyclerView festival_recyclerview;
    TextView title;
    ImageButton backbutton;
    /**
     * Filled from the session preferences in getDeatils. user_id and api_token go into both the
     * fetch and the save request, and message receives the server's reply text in the save task.
     */
    String user_id,api_token,fcm_id,message, pref_name;
    RelativeLayout save;
    SharedPreferences sharedPreferences;
    /**
     * festivalArrayList holds what the fetch returned. festivalArrayList1 is pointed at that same
     * list by the adapter constructor, so it stays empty until a successful fetch, and the save
     * check relies on that.
     */
    public ArrayList<Festival> festivalArrayList = new ArrayList<>();
    public  ArrayList<Festival> festivalArrayList1=new ArrayList<>();
    Bussiness_Profile_Festival_Adapter bussiness_profile_festival_adapter;
    /**
     * One dialog serves both the fetch and the save. It is built non-cancelable, so the user
     * cannot dismiss it while a request runs.
     */
    private ProgressDialog pDialog;
    /**
     * Written on the background thread by the save task and read in onPostExecute. It starts at 0
     * and is never reset, so a save that fails before parsing keeps the earlier value. On a first
     * attempt that value is 0, which gives the retry message.
     */
    private int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_profile_recyclerview);
        // The session values must be loaded first because getData reads api_token and user_id at
        // once. The fetch's callback, which sets the adapter, runs after onCreate returns, and by
        // then initilaization has found the views.
        getDeatils();
        connectivity();
        initilaization();
    }

    /**
     * Builds the progress dialog and reads the stored session. A missing key gives null.
     */
    private void getDeatils() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pref_name=getResources().getString(R.string.rdmsession);
        sharedPreferences=getSharedPreferences(pref_name, MODE_PRIVATE);
        fcm_id=sharedPreferences.getString("fcm_id",null);
        user_id=sharedPreferences.getString("user_ID",null);
        api_token=sharedPreferences.getString("api_token",null);
    }

    private void initilaization() {
        festival_recyclerview=findViewById(R.id.data_RecyclerView);
        title=findViewById(R.id.title);
        backbutton=findViewById(R.id.back_button);
        save=findViewById(R.id.save_btn_layout);
        title.setText(R.string.festival);
        backbutton.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    /**
     * The isShowing checks let show and hide be called repeatedly without showing twice or
     * dismissing a closed dialog.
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
     * With no active network it shows a Snackbar whose RETRY action calls this method again. The
     * check and fetch repeat for as long as the user keeps tapping it.
     */
    private void connectivity() {
        if (isNetworkConnected()){
            getData();
        }else {
            Snackbar.make(findViewById(android.R.id.content),"No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            connectivity();
                        }
                    }).show();
        }
    }

    private void getData() {
        // get_Bussiness_Profile returns the whole business profile, and only its festival list is
        // used here.
        Call<BussinessProfileModel> call= Api.getPostService2().get_Bussiness_Profile(api_token,user_id);
        showpDialog();
        call.enqueue(new Callback<BussinessProfileModel>() {
            @Override
            public void onResponse(Call<BussinessProfileModel> call, Response<BussinessProfileModel> response) {
                hidepDialog();
                if (response.isSuccessful()){
                    // A body whose success is not 1 is ignored with no message. festivalArrayList1
                    // then stays empty, so save keeps refusing.
                    if (response.body().getSuccess() == 1){
                        festivalArrayList=response.body().getFestival();
                        setdata(festivalArrayList);
                    }

                }
                else {
                    Toast.makeText(Bussiness_Profile_Festival.this,"Something want wrong",Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<BussinessProfileModel> call, Throwable t) {
                hidepDialog();
                Toast.makeText(Bussiness_Profile_Festival.this,"Something want wrong!!",Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * A new adapter is built on every successful fetch, and its constructor is what points
     * festivalArrayList1 at the list. A single-column vertical grid lays out like a plain list.
     */
    private void setdata(ArrayList<Festival> festivalArrayList) {
        bussiness_profile_festival_adapter=new Bussiness_Profile_Festival_Adapter(festivalArrayList);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
        festival_recyclerview.setLayoutManager(gridLayoutManager);
        festival_recyclerview.setAdapter(bussiness_profile_festival_adapter);

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the first test catches
        // that before isConnected is called.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.save_btn_layout:
                // Until the list has loaded there are no ticks to save, and [] would clear the saved ones.
                if (festivalArrayList1.isEmpty()) {
                    Toast.makeText(Bussiness_Profile_Festival.this,"Something want wrong",Toast.LENGTH_SHORT).show();
                } else if (isNetworkConnected()){
                    // Sends each checked festival value quoted, inside the brackets of
                    // List.toString. For values a and b this gives ["a", "b"]. With nothing
                    // checked, it sends [].
                    String festivalData="";
                    List<String> festivenames = new ArrayList<String>();
                    if(festivenames.size() > 0)
                    {
                        festivenames.clear();
                    }
                    // Only a check of exactly 1 counts as ticked, so any other value is left out
                    // of the request.
                    for(int i=0;i<festivalArrayList1.size();i++) {
                        if (festivalArrayList1.get(i).getCheck() == 1){
                            festivenames.add("\"" + festivalArrayList1.get(i).getFestival_value() + "\"");
                        }
                    }
                    festivalData=String.valueOf(festivenames);
                    Bussiness_Data(festivalData);

                }else {
                    Snackbar.make(findViewById(android.R.id.content),"No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicking the save view again reruns this whole branch, so
                                    // the empty-list and network checks are made afresh on retry.
                                    findViewById(R.id.save_btn_layout).performClick();
                                }
                            }).show();
                }
                break;
        }
    }

    private void Bussiness_Data(String festiveData) {
        // The store URL comes from AppConstant and reaches doInBackground as strings[0].
        new Bussiness_Profile_Data(festiveData).execute(AppConstant.AppConstant_getBussiness_Profile_Store);
    }

    /**
     * Binds each Festival to one checkbox row and writes tick changes back into the activity's
     * shared festivalArrayList1.
     */
    private class Bussiness_Profile_Festival_Adapter extends RecyclerView.Adapter {
        private RecyclerView recyclerView = null;

        public Bussiness_Profile_Festival_Adapter(ArrayList<Festival> festivalArrayList) {
            // The adapter keeps no list of its own. It assigns the passed list to the activity
            // field, which every other adapter method and the save handler read.
            festivalArrayList1=festivalArrayList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.productdeal_row_1, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.checkBox2.setText(festivalArrayList1.get(position).getCategoryName());
            // The row's check flag sets the box. A value other than 0 or 1 leaves the box as it
            // was inflated.
            if (festivalArrayList1.get(position).getCheck() == 1){
                viewHolder.checkBox2.setChecked(true);
            }else if (festivalArrayList1.get(position).getCheck() == 0){
                viewHolder.checkBox2.setChecked(false);
            }

            // The listener is attached after setChecked, so binding does not fire it. The final
            // position it captures is the row this holder was bound for.
            viewHolder.checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        festivalArrayList1.get(position).setCheck(1);
                    }else {
                        festivalArrayList1.get(position).setCheck(0);
                    }
                }
            });
            // Together with getItemViewType returning the position, this keeps each holder tied to
            // one row. A captured position and its listener therefore never serve another row.
            holder.setIsRecyclable(false);

        }

        @Override
        public int getItemCount() {
            return festivalArrayList1.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView will not reuse a holder made
            // for one row to show another.
            return position;
        }

        /**
         * The shared row layout has two variants. This holder hides list_main_checkbox, shows
         * list_without_checkbox and binds through checkBox2.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox2;
            RelativeLayout r1, r2;

            @SuppressLint("CutPasteId")
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                r1 = itemView.findViewById(R.id.list_main_checkbox);
                r2 = itemView.findViewById(R.id.list_without_checkbox);
                this.checkBox2 = itemView.findViewById(R.id.checkbox2);
                r1.setVisibility(View.GONE);
                r2.setVisibility(View.VISIBLE);

            }

        }
    }
    /**
     * Posts the ticked festivals off the main thread. The progress dialog stays up from
     * onPreExecute until onPostExecute.
     */
    private class Bussiness_Profile_Data extends AsyncTask<String, Void, String> {

        String festiveData;
        public Bussiness_Profile_Data(String festiveData) {
            this.festiveData=festiveData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showpDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = null;
            // page_id is always sent as 7. ClientFestival carries the bracketed string built in
            // onClick.
            formBody = new FormBody.Builder()
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .add("page_id","7")
                    .add("ClientFestival",festiveData)
                    .build();
            Request request = new Request.Builder()
                    .url(strings[0])
                    .post(formBody)
                    .build();

            try {
                // execute blocks this background thread until the reply arrives. Both catches only
                // print the trace and leave success unchanged.
                okhttp3.Response response = client.newCall(request).execute();

                String jsonData = response.body().string();
                JSONObject Jobject = new JSONObject(jsonData);

                // getInt and getString throw JSONException when the key is missing, and the catch
                // below handles it.
                success = Jobject.getInt("success");
                message = Jobject.getString("message");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The return value is unused, because onPostExecute reads the success field instead.
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hidepDialog();

            // Only 1 and 0 are handled. Any other value closes the dialog and shows nothing.
            if (success == 1) {
                Snackbar.make(findViewById(android.R.id.content),"Save Successfully",Snackbar.LENGTH_LONG).show();
                // On success it opens Profile and finishes this screen, so pressing back does not
                // return here.
                Intent i=new Intent(Bussiness_Profile_Festival.this,Profile.class);
                startActivity(i);
                finish();

            } else if (success == 0) {
                Snackbar.make(findViewById(android.R.id.content),"Please try again",Snackbar.LENGTH_LONG).show();
            }


        }
    }
}
