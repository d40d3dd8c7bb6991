/*
 * Runs a PayUmoney checkout for a plan whose amount and options arrive in the launching Intent.
 * onCreate binds the views, makes a transaction id, reads the extras, and pre-fills the billing
 * form from shared preferences and the session. On Pay Now the form is checked and the payment
 * parameters are built. The chosen fields are then posted to a hash server on a background task,
 * and the returned hash starts the PayUmoney flow. A successful result in onActivityResult is
 * reported to the app server by a second task, which then moves to User_Home.
 */
package com.melvitix.rdmapp.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.User_Home;
import com.melvitix.rdmapp.utils.AppConstant;
import com.melvitix.rdmapp.utils.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PaymentActivity";
    /**
     * Profile values copied from shared preferences in setUpUserDetails; api_token is also sent
     * with the success report.
     */
    String res_address, res_city, gst_no, email_get, mobile_no_get,
            res_state, res_pin_code, name_get, company_Name, api_token;
    EditText name, plan_amount, company_name, email_address, mobile_number,
            full_address, gst_name, gst_number, city, state, pincode;
    ImageView back;
    String product_name, time, plan_name;
    String message, name_gst;
    int amount;
    /**
     * insta and wmr hold 1 when that add-on was chosen in the launching Intent; success takes the
     * server's success value after the report.
     */
    private int insta, wmr, success;
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    /**
     * Set once in onCreate, so repeated Pay Now taps within the same activity send the same
     * transaction id.
     */
    String txnId;
    private Button paynow;
    /**
     * The alphabet that getTXTID draws each character of the transaction id from.
     */
    String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890abcdefghijklmnopqrstuvxyz";
    /**
     * payment() overwrites udf1 to udf4 before use; udf5 keeps its initial value and goes to both
     * the builder and the hash request.
     */
    String udf1 = "", udf2 = "", udf3 = "", udf4 = "123", udf5 = "456", udf6 = "", udf7 = "", udf8 = "",
            udf9 = "", udf10 = "";

    SessionManager sessionManager;
    String pref_name;
    SharedPreferences sharedPreferences;
    String fcm_id, user_id;
    String id_user_get, Name, email, phone, productName;
    /**
     * Passed to PayUmoneyConfig.disableExitConfirmation in payment().
     */
    private boolean isDisableExitConfirmation = false;
    /**
     * Passed to startPayUMoneyFlow to choose whether the SDK's own result screen is overridden.
     */
    private boolean isOverrideResultScreen = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Must run first: getData aside, every later step and both click listeners use the view
        // fields that this call assigns.
        initListeners();
        txnId = getTXTID();

        getData();
        setUpUserDetails();
        paynow.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void getData() {

        Intent intent = getIntent();
        // Missing extras default to 0; amount is a whole-unit int, so an extra of 499 is shown and
        // sent as 499.
        amount = intent.getIntExtra("MoneyToPay", 0);
        insta = intent.getIntExtra("insta", 0);
        wmr = intent.getIntExtra("wmr", 0);

        product_name = intent.getStringExtra("product_name");
        time = intent.getStringExtra("time");
        plan_name = intent.getStringExtra("plan_name");
    }

    @SuppressLint("SetTextI18n")
    private void setUpUserDetails() {
        pref_name = getResources().getString(R.string.rdmsession);

        sessionManager = new SessionManager(getApplicationContext());
        sharedPreferences = getSharedPreferences(pref_name, MODE_PRIVATE);
        // The keys read below must match those written at login; any missing key yields null.
        fcm_id = sharedPreferences.getString("fcm_id", null);

        // Both user_id and id_user_get come from the same user_ID key.
        user_id = sharedPreferences.getString("user_ID", null);
        api_token = sharedPreferences.getString("api_token", null);
        name_get = sharedPreferences.getString("user_name", null);
        id_user_get = sharedPreferences.getString("user_ID", null);
        email_get = sharedPreferences.getString("email", null);
        mobile_no_get = sharedPreferences.getString("mobile_no", null);
        gst_no = sharedPreferences.getString("gst_no", null);
        name_gst = sharedPreferences.getString("gst_name", null);
        res_address = sharedPreferences.getString("address", null);
        res_city = sharedPreferences.getString("city", null);
        res_pin_code = sharedPreferences.getString("pincode", null);
        res_state = sharedPreferences.getString("state", null);


        // The company name comes from the session's details map, not from the preferences read
        // above.
        HashMap<String, String> map = sessionManager.getdetails();
        company_Name = map.get("company_name");
        name.setText(name_get);

        company_name.setText(company_Name);
        mobile_number.setText(mobile_no_get);
        email_address.setText(email_get);


        // The test compares with the text "null", so a Java null goes to the first branch. When
        // gst_no is "null" only the GST number is cleared. When gst_no is set but name_gst is
        // "null", the GST name is cleared and the number is left unfilled.
        if (!"null".equals(gst_no)) {
            if (!"null".equals(name_gst)) {
                gst_name.setText(name_gst);
                gst_number.setText(gst_no);
            } else {

                gst_name.getText().clear();
            }
        } else {
            gst_number.getText().clear();
        }
        // Each address field is filled only when a value is stored, otherwise the layout's own
        // text stays.
        if (res_address != null) {
            full_address.setText(res_address);
        }

        if (res_city != null) {
            city.setText(res_city);

        }
        if (res_state != null) {
            state.setText(res_state);

        }
        if (res_pin_code != null) {
            pincode.setText(res_pin_code);

        }


        // Prefixes the currency string resource, so an amount of 499 shows as that symbol followed
        // by 499.
        plan_amount.setText(getResources().getString(R.string.rs) + amount);
    }

    private String getTXTID() {
        StringBuilder salt = new StringBuilder();
        SecureRandom rnd = new SecureRandom();
        // Builds a 20-character id one character at a time. nextFloat lies in [0,1), so the scaled
        // value is truncated to an index from 0 to one less than the alphabet length and can never
        // go past the end.
        while (salt.length() < 20) { // length of the random string.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            salt.append(SALTCHARS.charAt(index));
        }
        return salt.toString();
    }

    private void initListeners() {
        name = findViewById(R.id.full_name);
        back = findViewById(R.id.back_button);
        company_name = findViewById(R.id.company_name);
        gst_name = findViewById(R.id.gst_name);
        gst_number = findViewById(R.id.gst_number);
        email_address = findViewById(R.id.email);
        mobile_number = findViewById(R.id.mobile);
        full_address = findViewById(R.id.address);
        city = findViewById(R.id.city_name);
        state = findViewById(R.id.state);
        pincode = findViewById(R.id.pin_code);
        plan_amount = findViewById(R.id.plan_amount);
        paynow = findViewById(R.id.pay_now);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only checks that an active network exists, not that the servers can be reached.
        return cm.getActiveNetworkInfo() != null;
    }

    private boolean isEmailValid(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_now:

                // The checks run in order and only the first failing one shows a Snackbar, so a
                // payment starts only when all of them pass.
                if (name.getText().toString().length() == 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter Name", Snackbar.LENGTH_LONG).show();

                } else if (!isEmailValid(email_address.getText().toString())) {
                    Snackbar.make(findViewById(android.R.id.content), "Email Address is not vaild", Snackbar.LENGTH_LONG).show();
                } else if (mobile_number.getText().toString().length() <= 9) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter Valid Mobile Number", Snackbar.LENGTH_LONG).show();
                } else if (full_address.getText().toString().length() == 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter Address", Snackbar.LENGTH_LONG).show();
                } else if (city.getText().toString().length() == 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter City", Snackbar.LENGTH_LONG).show();
                } else if (state.getText().toString().length() == 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter State", Snackbar.LENGTH_LONG).show();
                } else if (pincode.getText().toString().length() == 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Enter PinCode", Snackbar.LENGTH_LONG).show();
                } else {
                    if (isNetworkConnected()) {
                        payment();
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), "Check Your Internet Connection", Snackbar.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.back_button:
                onBackPressed();
                break;
        }
    }


    private void payment() {

        // The SDK config is a shared instance, so these settings apply to every flow started
        // afterwards.
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        payUmoneyConfig.setPayUmoneyActivityTitle(getResources().getString(R.string.app_name));

        payUmoneyConfig.disableExitConfirmation(isDisableExitConfirmation);


        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        Name = name.getText().toString();
        productName = company_name.getText().toString();
        phone = mobile_number.getText().toString();
        email = email_address.getText().toString();
        udf1 = gst_name.getText().toString();
        // Both flags set gives "Instagram,Weekly Market Video"; neither gives an empty udf2.
        if (insta == 1 && wmr == 1) {

            udf2 = "Instagram,Weekly Market Video";
        } else if (insta == 1) {

            udf2 = "Instagram";
        } else if (wmr == 1) {

            udf2 = "Weekly Market Video";
        } else {

            udf2 = "";

        }

        udf3 = full_address.getText().toString();
        udf4 = gst_number.getText().toString();


        // The company name doubles as the product name, so an empty field is sent as "No Name"
        // instead.
        if (productName.length() == 0) {
            productName = "No Name";
        }
        // The int amount is sent as its decimal text, for example "499". The success and failure
        // URLs and the merchant key and id come from AppConstant.
        builder.setAmount(String.valueOf(amount))
                .setTxnId(txnId)
                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(Name)
                .setEmail(email)
                .setsUrl(AppConstant.AppConstant_getPayumoneySuccess)
                .setfUrl(AppConstant.AppConstant_getPayumoneyFailure)
                .setUdf1(udf1)
                .setUdf2(udf2)
                .setUdf3(udf3)
                .setUdf4(udf4)
                .setUdf5(udf5)
                .setIsDebug(false)
                .setKey(AppConstant.AppConstant_getPayumoneyMerchantKey)
                .setMerchantId(AppConstant.AppConstant_getPayumoneymerchant_ID);

        // A build error is logged and shown, and no hash request is made.
        try {
            mPaymentParams = builder.build();
            generateHashFromServer(mPaymentParams);
        } catch (Exception e) {
            Log.e(TAG, " errors " + e.toString());
            Toast.makeText(this, "Some Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The key names here must match the server's hash fields. Values are URL-encoded by
     * concatParams, so a '&' or '=' in a user field stays inside its value.
     */
    public void generateHashFromServer(PayUmoneySdkInitializer.PaymentParam mPaymentParams) {

        // Reads the values back from the built parameters, so the hash covers exactly what the SDK
        // will send; the SDK map keys such as productInfo and firstName are sent under lowercase
        // names.
        HashMap<String, String> params = mPaymentParams.getParams();

        StringBuffer param = new StringBuffer();
        // The fields are appended in a fixed order: txnid, amount, productinfo, firstname, email,
        // then udf1 to udf5.
        param.append(concatParams("txnid", params.get("txnid")));
        param.append(concatParams("amount", params.get("amount")));
        param.append(concatParams("productinfo", params.get("productInfo")));
        param.append(concatParams("firstname", params.get("firstName")));
        param.append(concatParams("email", params.get("email")));
        param.append(concatParams("udf1", params.get("udf1")));
        param.append(concatParams("udf2", params.get("udf2")));
        param.append(concatParams("udf3", params.get("udf3")));
        param.append(concatParams("udf4", params.get("udf4")));
        param.append(concatParams("udf5", params.get("udf5")));

        // concatParams always ends with '&', so the last one is cut off: "txnid=ab&amount=499&"
        // becomes "txnid=ab&amount=499".
        String inputStr = param.charAt(param.length() - 1) == '&' ? param.substring(0, param.length() - 1).toString() : param.toString();

        // Returns at once; the hash arrives in the task's onPostExecute, which starts the payment
        // flow.
        new GetHashesFromServerTask().execute(inputStr);
    }


    protected String concatParams(String key, String value) {
        // String.valueOf turns a null value into the text "null", so ("udf1", null) gives
        // "udf1=null&"; Uri.encode turns "a b" into "a%20b".
        return key + "=" + Uri.encode(String.valueOf(value)) + "&";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed payment request with RESULT_OK and data is handled; a cancelled flow
        // does nothing here.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            ResultModel resultModel = data.getParcelableExtra("result");
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // Only a SUCCESSFUL status leads to the server report; any other status is neither
                // reported nor logged.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                    String payuResponse = transactionResponse.getPayuResponse();
                    // The raw PayU response string is forwarded as the response form field to the
                    // payment-success URL.
                    new OkHttpPaymentSuccess(payuResponse).execute(AppConstant.AppConstant_getPaymentSuccess);

                }
            } else if (resultModel != null && resultModel.getError() != null) {
                Log.d(TAG, "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.d(TAG, "Both objects are null!");
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class GetHashesFromServerTask extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute on every path,
         * since doInBackground catches its failures.
         */
        private android.app.ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new android.app.ProgressDialog(PaymentActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String hash = "";
            // make Call to the url
            try {

                // The hash endpoint comes from AppConstant.
                URL url = new URL(AppConstant.AppConstant_getHashCodeURl);

                // Content-Length below is the UTF-8 byte count, which exceeds the character count
                // when the fields hold non-ASCII text.
                byte[] postParamsByte = params[0].getBytes("UTF-8");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                conn.setDoOutput(true);
                conn.getOutputStream().write(postParamsByte);

                InputStream responseInputStream = conn.getInputStream();
                StringBuffer responseStringBuffer = new StringBuffer();
                byte[] byteContainer = new byte[1024];
                // Reads chunks of up to 1024 bytes until read returns -1, decoding each chunk with
                // the platform charset.
                for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                    responseStringBuffer.append(new String(byteContainer, 0, i));
                }

                JSONObject response = new JSONObject(responseStringBuffer.toString());

                // Only the payment_hash key is kept; if it is absent, hash stays empty.
                Iterator<String> payuHashIterator = response.keys();
                while (payuHashIterator.hasNext()) {
                    String key = payuHashIterator.next();
                    switch (key) {

                        case "payment_hash":
                            hash = response.getString(key);
                            break;

                        default:
                            break;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return hash;
        }

        @Override
        protected void onPostExecute(String hash) {
            super.onPostExecute(hash);
            progressDialog.dismiss();
            // Re-enables Pay Now whether or not a hash came back.
            paynow.setEnabled(true);

            // An empty hash stops here with a toast, and the PayUmoney flow is not started.
            if (hash.isEmpty() || hash.equals("")) {
                //Error hash
                Toast.makeText(PaymentActivity.this, "Could not generate hash", Toast.LENGTH_SHORT).show();
            } else {
                //pass these to PayU and go ahead with Pay Flow
                mPaymentParams.setMerchantHash(hash);
                // The SDK returns its result to onActivityResult under
                // PayUmoneyFlowManager.REQUEST_CODE_PAYMENT.
                PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, PaymentActivity.this, R.style.AppTheme_purple, isOverrideResultScreen);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class OkHttpPaymentSuccess extends AsyncTask<String, Void, String> {


        String response;
        /**
         * Built when the task is created, so time "3 Months" and plan_name "Gold" give "3 Months |
         * Gold".
         */
        String product_info = (time + " | " + plan_name);






        public OkHttpPaymentSuccess(String response) {
            this.response = response;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {


            // Connect, write and read each allow up to two minutes before the call fails with an
            // IOException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES).build();
            // Combines session values, the Intent's amount and category, and the address fields as
            // they stand when the payment succeeds.
            RequestBody formBody = new FormBody.Builder()
                    .add("fcm_id", fcm_id)
                    .add("api_token", api_token)
                    .add("user_id", user_id)
                    .add("amount", String.valueOf(amount))
                    .add("product_info", product_info)
                    .add("address", full_address.getText().toString())
                    .add("city", city.getText().toString())
                    .add("pincode", pincode.getText().toString())
                    .add("state", state.getText().toString())
                    .add("category", product_name)
                    .add("status", "status")
                    .add("response", response)
                    .build();

            // The target URL is the single execute argument, the payment-success endpoint.
            Request request = new Request.Builder()
                    .url(strings[0])
                    .post(formBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // The body is read once; a reply that is not JSON, or lacks success or message,
                // falls to the JSONException branch.
                String serverResponse = response.body().string();
                JSONObject jsonObject= new JSONObject(serverResponse);

                 // These fields are written on the background thread and read in onPostExecute; on
                 // failure message tells that the report did not go through.
                 success = jsonObject.getInt("success");
                 message = jsonObject.getString("message");

            } catch (IOException e) {
                e.printStackTrace();
                // A network failure sets the check_internet string resource as the message; a bad
                // reply sets "Some Error".
                message = getResources().getString(R.string.check_internet);
            } catch (JSONException e) {
                e.printStackTrace();
                message = "Some Error";
            }


            // The result travels through the message and success fields, so the return value is
            // unused.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // Always leaves for User_Home; the toast tells whether the report went through.
            Toast.makeText(PaymentActivity.this, message, Toast.LENGTH_SHORT).show();
            // Leaves for User_Home and finishes this activity, so Back does not return to the
            // filled form.
            Intent intent = new Intent(PaymentActivity.this, User_Home.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables Pay Now each time the activity resumes, including on return from the
        // PayUmoney flow.
        paynow.setEnabled(true);
    }
}
