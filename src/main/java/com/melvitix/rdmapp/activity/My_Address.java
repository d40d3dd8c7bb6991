/*
 * Lets the user edit a postal address and save it to the server. onCreate first loads the saved
 * address and credentials from the rdmLoginPref preferences, then builds the views, fills the
 * fields and preselects the state. On save, the fields are checked and, if a network is present,
 * OkHttpHandler posts the form, stores the returned address through SessionManager and, on
 * success, opens Profile. The background task and the UI share fields: res_state carries the
 * chosen state, and success, message and res carry the result to onPostExecute.
 */
package com.melvitix.rdmapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.utils.AppConstant;
import com.melvitix.rdmapp.utils.SessionManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Address extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    Spinner state_spinner;
    ImageButton back_button;
    Button save_changes;
    SessionManager sessionManager;
    EditText address,city,pincode,district;
    String  fcm_id, user_id, api_token, res_state,message;
    String pref_name;
    boolean res;
    int success;
    SharedPreferences sharedPreferences;
    /**
     * Fixed list shown in the spinner. A spinner position indexes straight into this array, and a
     * saved state must match one of these names exactly to be preselected.
     */
    String [] State ={
            "Andhra Pradesh",
                "Arunachal Pradesh",
                "Assam",
                "Bihar",
                "Chhattisgarh",
                "Goa",
                "Gujarat",
                "Haryana",
                "Himachal Pradesh",
                "Jharkhand",
                "Karnataka",
                "Kerala",
                "Madhya Pradesh",
                "Maharashtra",
                "Manipur",
                "Meghalaya",
                "Mizoram",
                "Nagaland",
                "Odisha",
                "Punjab",
                "Rajasthan",
                "Sikkim",
                "Tamil Nadu",
                "Telangana",
                "Tripura",
                "Uttar Pradesh",
                "Uttarakhand",
                "West Bengal",
                "Andaman and Nicobar Islands",
                "Chandigarh",
                "Dadar and Nagar Haveli",
                "Daman and Diu",
                "Delhi",
                "Lakshadweep",
                "Pondicherry",
                "Jammu and Kashmir",
                "Ladakh"
    };


    private ProgressDialog pDialog;
    /**
     * Hold the address read from preferences at start, then the server's reply after a successful
     * save.
     */
    String res_address,res_city,res_pin_code,res_district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_my_addresss );

        // getdetails must run first, because initilaization fills the fields and the spinner from
        // the values it reads.
        getdetails();
        initilaization();
    }

    private void initilaization() {
        // The dialog cannot be cancelled, so it stays up during a save until onPostExecute hides
        // it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        state_spinner = findViewById( R.id.state_spinner );
        back_button = findViewById(R.id.back_button);
        save_changes = findViewById( R.id.save_change );
        address = findViewById( R.id.address );
        city = findViewById( R.id.city_name );
        district = findViewById( R.id.district_name );
        pincode = findViewById( R.id.pincode );


        setAdapter();
        setdata();
        back_button.setOnClickListener( this );
        save_changes.setOnClickListener( this );
        state_spinner.setOnItemSelectedListener(this);

    }

    private void setdata() {

        // A null value means the key was never saved, so the field keeps its layout text.
        if (res_address != null)
        {
            address.setText(res_address);
        }
        if (res_city != null)
        {
            city.setText(res_city);
        }

        if (res_district != null)
        {
            district.setText(res_district);
        }

        if (res_pin_code != null)
        {
            pincode.setText(res_pin_code);
        }
    }

    private void setAdapter() {
        ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, State) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                // getView draws the spinner's closed, selected item, so res_state ends up holding
                // the state currently shown. That is the value sent as state on save, since
                // onItemSelected only logs.
                res_state = State[position];

                // Cast the list view each item as text view
                TextView tv = (TextView) view;

                // Apply bold style for items
                tv.setTextAppearance(My_Address.this, R.style.lato_bold_blue);

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                // Cast the list view each item as text view
                TextView tv = (TextView) view;

                // Apply bold style for items
                tv.setTextAppearance(My_Address.this, R.style.lato_bold_blue);


                // Return the text view widget as dropdown list item
                return view;
            }
        };

        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state_spinner.setAdapter(adapter_state);
        if (res_state != null)
        {
           // getPosition finds the index of the saved name; for example, Goa gives 5.
           int spinnerPosition = adapter_state.getPosition(res_state);
            state_spinner.setSelection(spinnerPosition);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Log.d("position",State[position] );


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {

            case R.id.back_button :

                onBackPressed();
                break;

            case R.id.save_change :

                // Checks run in order and report only the first failure. If address, city and
                // pincode are all empty, one combined message shows. District is never checked. A
                // pincode shorter than 6 characters, such as 4110, is rejected.
                if (address.getText().length() == 0 && city.getText().length() == 0 && pincode.getText().length() == 0)
                {
                    Snackbar.make(findViewById(android.R.id.content), "All field Required", Snackbar.LENGTH_LONG).show();
                }else if (address.getText().length() == 0)
                {
                    Snackbar.make(findViewById(android.R.id.content), "Enter Address", Snackbar.LENGTH_LONG).show();
                }else if (city.getText().length() == 0)
                {
                    Snackbar.make(findViewById(android.R.id.content), "Enter City", Snackbar.LENGTH_LONG).show();
                }else if (pincode.getText().length() == 0 || pincode.getText().length() < 6)
                {
                    Snackbar.make(findViewById(android.R.id.content), "Enter Valid Pincode", Snackbar.LENGTH_LONG).show();
                }else
                {
                    // Without a network only a toast shows and nothing is sent.
                    if (isNetworkConnected()) {

                        OkHttpHandler k = new OkHttpHandler();
                        // Each valid tap on save starts a new task, with the edit-profile URL as
                        // strings[0].
                        k.execute(AppConstant.AppConstant_getEditProfileURL);

                    }else {
                        Toast.makeText(this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;


        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that some active network exists, not that the server can be reached; request
        // failures are handled in doInBackground.
        return cm.getActiveNetworkInfo() != null;
    }

    private void showpDialog() {
        // The isShowing guards make repeated show and hide calls harmless.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void getdetails() {

        pref_name = getResources().getString( R.string.rdm_prefcm );
        // Credentials default to an empty string and the address fields to null, which setdata
        // treats as not saved.
        sharedPreferences = getSharedPreferences( "rdmLoginPref", MODE_PRIVATE);
        sessionManager = new SessionManager(getApplicationContext());

        fcm_id = sharedPreferences.getString( "fcm_id", "");
        user_id = sharedPreferences.getString( "user_ID", "" );
        api_token = sharedPreferences.getString( "api_token", "" );
        res_address = sharedPreferences.getString( "address", null);
        res_city = sharedPreferences.getString( "city", null);
        res_pin_code = sharedPreferences.getString( "pincode", null);
        res_district = sharedPreferences.getString( "district", null);
        res_state = sharedPreferences.getString( "state", null);


    }

    private class OkHttpHandler extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showpDialog();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            OkHttpClient client = new OkHttpClient();

            // FormBody.Builder.add does not accept null; absent credentials read as "" and the
            // server refuses them.
            RequestBody formBody = new FormBody.Builder()
                .add("fcm_id", fcm_id)
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .add("address", address.getText().toString())
                    .add("city", city.getText().toString())
                    .add("pincode", pincode.getText().toString())
                    .add("state", res_state)
                    .add("district", district.getText().toString())
                .build();

            Request request = new Request.Builder()
                    .url(strings[0])
                    .post(formBody)
                    .build();
            try {
                Response responses = client.newCall(request).execute();
                // The body is read as one string and parsed as a JSON object holding success,
                // message and, on success, data.userinfo.
                String jsonData = responses.body().string();
                JSONObject Jobject  = new JSONObject(jsonData);

                success = Jobject.getInt("success");
                message = Jobject.getString("message");

                // Only success 1 stores anything. The server's values overwrite the res_ fields
                // and the session, and res records what SessionManager returned for the update.
                if (success==1) {

                    JSONObject data = Jobject.getJSONObject("data");

                    JSONObject userinfo = data.getJSONObject("userinfo");

                    res_address = userinfo.getString("address");
                    res_city = userinfo.getString("city");
                    res_pin_code = userinfo.getString("pincode");
                    res_district = userinfo.getString("district");
                    res_state = userinfo.getString("state");

                    res = sessionManager.updatepAddress( res_address, res_city, res_pin_code, res_district, res_state );

                }

            } catch (IOException e) {
                // A network failure leaves success as it was and sets a connectivity message; a
                // JSON parse failure sets a generic message instead.
                e.printStackTrace();
                message = getResources().getString(R.string.check_internet);
            } catch (JSONException e) {
                e.printStackTrace();
                message = "Some Error";
            }
            // No value is returned; results reach onPostExecute through the success, message and
            // res fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            hidepDialog();

            // Navigation happens only when the server reported success and the session update
            // returned true. Success 0 shows the message; since success starts at the int default
            // of 0, a failed first request also ends in that toast. Any other combination shows
            // nothing.
            if (success == 1 && res)
            {
                Snackbar.make(findViewById(android.R.id.content), "Save Successfully", Snackbar.LENGTH_LONG).show();

                // Opens Profile and finishes this screen, so pressing back from Profile does not
                // return here.
                Intent intent = new Intent(My_Address.this, Profile.class);
                startActivity(intent);
                finish();

            }else if (success == 0)
            {
                Toast.makeText(My_Address.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
