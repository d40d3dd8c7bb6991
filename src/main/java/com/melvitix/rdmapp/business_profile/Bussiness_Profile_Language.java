/*
 * Lists the business profile's languages as checkboxes, showing each one's category name, and
 * saves the ticked ones. Session values are read first, then the views are bound, then the profile
 * is fetched through Retrofit when a network is active. The adapter assigns the fetched list to
 * languageArrayList1, and checkbox changes set each Language's check flag in that list. Save turns
 * the ticked entries' language codes into a bracketed string and posts it with OkHttp from an
 * AsyncTask, with page_id 6. The task's success field decides whether to open Profile and finish
 * or show a retry message.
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
import android.util.SparseBooleanArray;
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
import com.melvitix.rdmapp.model.Bussiness_Profile.Language;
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

public class Bussiness_Profile_Language extends AppCompatActivity implements View.OnClickListener {


    RecyclerView language_recyclerview;
    TextView title;
    ImageButton backbutton;
    /**
     * user_id and api_token come from the session and go into both requests. message is filled
     * from the save reply.
     */
    String user_id,api_token,fcm_id,message, pref_name;
    RelativeLayout save;
    SharedPreferences sharedPreferences;
    /**
     * languageArrayList is the fetched list. languageArrayList1 is replaced with that same object
     * by the adapter constructor and stays empty until a fetch succeeds.
     */
    public ArrayList<Language> languageArrayList = new ArrayList<>();
    public  ArrayList<Language> languageArrayList1=new ArrayList<>();
    Bussiness_Profile_Language_Adapter bussinessProfileLanguageAdapter;
    /**
     * One non-cancelable dialog shared by the fetch and the save.
     */
    private ProgressDialog pDialog;
    /**
     * Set by the save task on its background thread and read in onPostExecute. It starts at 0 and
     * is never reset, so a failed first save reports "Please try again".
     */
    private int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_profile_recyclerview);
        // getDeatils must run before connectivity(), because getData reads the token and user id
        // immediately. Here the views are also bound before the fetch starts.
        getDeatils();
        initilaization();
        connectivity();
    }

    /**
     * Creates the progress dialog and loads the stored session. A key that is not stored comes
     * back as null.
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
        language_recyclerview=findViewById(R.id.data_RecyclerView);
        title=findViewById(R.id.title);
        backbutton=findViewById(R.id.back_button);
        save=findViewById(R.id.save_btn_layout);
        title.setText(R.string.language);
        backbutton.setOnClickListener(this);
        save.setOnClickListener(this);

    }

    /**
     * The isShowing guards make repeated show and hide calls harmless.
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
     * Without a network it offers a RETRY Snackbar that calls this method again, which repeats the
     * check and the fetch.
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
        // The profile call returns every section, and only the language list is used here.
        Call<BussinessProfileModel> call= Api.getPostService2().get_Bussiness_Profile(api_token,user_id);
        showpDialog();
        call.enqueue(new Callback<BussinessProfileModel>() {
            @Override
            public void onResponse(Call<BussinessProfileModel> call, Response<BussinessProfileModel> response) {
                hidepDialog();
                if (response.isSuccessful()){
                    // A success value other than 1 sets no list and shows nothing, so the save
                    // check keeps failing.
                    if (response.body().getSuccess() == 1){
                        languageArrayList=response.body().getLanguage();
                        setdata(languageArrayList);
                    }

                }
                else {
                    Toast.makeText(Bussiness_Profile_Language.this,"Something want wrong",Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<BussinessProfileModel> call, Throwable t) {
                hidepDialog();
                Toast.makeText(Bussiness_Profile_Language.this,"Something want wrong!!",Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Every successful fetch builds a fresh adapter, and its constructor points languageArrayList1
     * at the list.
     */
    private void setdata(ArrayList<Language> languageArrayList) {
        bussinessProfileLanguageAdapter=new Bussiness_Profile_Language_Adapter(languageArrayList);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
        language_recyclerview.setLayoutManager(gridLayoutManager);
        language_recyclerview.setAdapter(bussinessProfileLanguageAdapter);

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, and the null test must come before
        // isConnected.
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
                if (languageArrayList1.isEmpty()) {
                    Toast.makeText(Bussiness_Profile_Language.this,"Something want wrong",Toast.LENGTH_SHORT).show();
                } else if (isNetworkConnected()){
                    // Sends the codes, not the display names, quoted inside List.toString
                    // brackets. For codes en and hi this gives ["en", "hi"]. With nothing checked,
                    // it sends [].
                    String languageData="";
                    List<String> languagenames = new ArrayList<String>();
                    if(languagenames.size() > 0)
                    {
                        languagenames.clear();
                    }
                    // Only entries whose check is exactly 1 are sent.
                    for(int i=0;i<languageArrayList1.size();i++) {
                        if (languageArrayList1.get(i).getCheck() == 1){
                            languagenames.add("\"" + languageArrayList1.get(i).getLanguageCode()+ "\"");
                        }
                    }
                    languageData=String.valueOf(languagenames);
                    Bussiness_Data(languageData);

                }else {
                    Snackbar.make(findViewById(android.R.id.content),"No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicking save again rechecks both the loaded list and the
                                    // network before sending.
                                    findViewById(R.id.save_btn_layout).performClick();
                                }
                            }).show();
                }
                break;
        }

    }

    private void Bussiness_Data(String languageData) {
        // AppConstant supplies the store URL, which doInBackground reads as strings[0].
        new Bussiness_Profile_Data(languageData).execute(AppConstant.AppConstant_getBussiness_Profile_Store);
    }

    /**
     * Turns each Language into one checkbox row. Tick changes are written back into the activity's
     * languageArrayList1.
     */
    private class Bussiness_Profile_Language_Adapter extends RecyclerView.Adapter {
        private RecyclerView recyclerView = null;
        private SparseBooleanArray mSelectedItemsIds;

        public Bussiness_Profile_Language_Adapter(ArrayList<Language> languageArrayList) {
            // The passed list is stored in the activity field rather than kept by the adapter, so
            // the save handler reads the same objects the rows change.
            languageArrayList1 = languageArrayList;
            mSelectedItemsIds = new SparseBooleanArray();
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
            viewHolder.checkBox2.setText(languageArrayList1.get(position).getCategoryName());
            // A check of 1 ticks the box and 0 clears it. Any other value leaves the box as
            // inflated.
            if (languageArrayList1.get(position).getCheck() == 1){
                viewHolder.checkBox2.setChecked(true);
            }else if (languageArrayList1.get(position).getCheck() == 0){
                viewHolder.checkBox2.setChecked(false);
            }

            // Attached after setChecked, so binding does not trigger it. The captured position is
            // the row this holder was bound for.
            viewHolder.checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        languageArrayList1.get(position).setCheck(1);
                    }else {
                        languageArrayList1.get(position).setCheck(0);
                    }
                }
            });
            // With no per-position view type here, this call alone keeps the holder out of the
            // recycled pool. A holder and its captured position therefore are not rebound to
            // another row when it scrolls away.
            holder.setIsRecyclable(false);

        }

        @Override
        public int getItemCount() {
            return languageArrayList1.size();
        }

        /**
         * Shows list_without_checkbox, hides list_main_checkbox, and binds through checkBox2.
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
     * Sends the selected language codes in the background, and the progress dialog covers the
     * whole request.
     */
    private class Bussiness_Profile_Data extends AsyncTask<String, Void, String> {

        String languageData;
        public Bussiness_Profile_Data(String languageData) {
            this.languageData=languageData;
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
            // page_id is always 6 here, and ClientLanguage carries the bracketed code string built
            // in onClick.
            formBody = new FormBody.Builder()
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .add("page_id","6")
                    .add("ClientLanguage",languageData)
                    .build();
            Request request = new Request.Builder()
                    .url(strings[0])
                    .post(formBody)
                    .build();

            try {
                // This is a blocking call, made on the task's worker thread. A network or parse
                // error is only printed, so success keeps its previous value.
                okhttp3.Response response = client.newCall(request).execute();

                String jsonData = response.body().string();
                JSONObject Jobject = new JSONObject(jsonData);

                // A missing key throws JSONException, which the catch below handles.
                success = Jobject.getInt("success");
                message = Jobject.getString("message");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Nothing is returned, and onPostExecute uses the success field instead.
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hidepDialog();

            // Only 1 and 0 produce a message. Any other value just closes the dialog.
            if (success == 1) {
                Snackbar.make(findViewById(android.R.id.content),"Save Successfully",Snackbar.LENGTH_LONG).show();
                // On success it opens Profile and finishes this activity, which removes it from
                // the back stack.
                Intent i=new Intent(Bussiness_Profile_Language.this,Profile.class);
                startActivity(i);
                finish();

            } else if (success == 0) {
                Snackbar.make(findViewById(android.R.id.content),"Please try again",Snackbar.LENGTH_LONG).show();
            }


        }
    }



}
