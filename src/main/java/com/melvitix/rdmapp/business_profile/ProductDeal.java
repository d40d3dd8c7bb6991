/*
 * Shows a two-level list of product groups loaded through Api.getPostService2(), lets the user
 * tick groups, categories and companies, and posts the ticks back as form fields. getData fills
 * companyData and subCompanyData, and setdata hands companyData to Company_Adapter, which makes it
 * the shared CompanyData2 that the group tick handlers, child_cheked and both save builders read.
 * When any of the first three groups or their categories is ticked, the footer becomes a two-step
 * flow: Next gathers those groups' company lists into SubCompanyData3 for a second list, and Save
 * runs dataget, dataget2 and then Bussiness_Data. Otherwise a single save button runs only
 * dataget2 and Bussiness_Data. Bussiness_Profile_Data turns the collected lists into strings in
 * its field initialisers, so the builders must run before that task is created.
 */
package com.melvitix.rdmapp.business_profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.melvitix.rdmapp.model.Bussiness_Profile.CategoryList;
import com.melvitix.rdmapp.model.Bussiness_Profile.CompanyDatum;
import com.melvitix.rdmapp.model.Bussiness_Profile.SubCompanyDatum;
import com.melvitix.rdmapp.utils.AppConstant;
import com.melvitix.rdmapp.utils.expandablelayout.ExpandableLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDeal extends AppCompatActivity implements View.OnClickListener {
    /**
     * Result code of the last save, written by Bussiness_Profile_Data on its worker thread and
     * read in onPostExecute; it starts at 0 and keeps its old value when the request or JSON
     * parsing throws.
     */
    private int success;

    /**
     * user_id and api_token come from getDeatils and are sent with both the load in getData and
     * the save form; message receives the save response's message text.
     */
    String pref_name, fcm_id, user_id, api_token, message;
    SharedPreferences sharedPreferences;

    RelativeLayout layout_1, save_btn_layout;

    Company_Adapter company_adapter;
    /**
     * child_company_adapter and sub_child_company_adapter hold only the most recently built nested
     * adapter; setdata2 and setdata3 replace them each time a row is opened or a group is ticked.
     */
    Child_Company_Adapter child_company_adapter;

    Sub_Company_Adapter sub_company_adapter;
    Sub_Child_Company_Adapter sub_child_company_adapter;

    RecyclerView company_recyclerview, subcompany_recyclerview;

    TextView next, previous, save_btn, save_btn_1;

    ImageButton backbutton;

    /**
     * Replaced wholesale by the loaded list in getData; setdata passes it to Company_Adapter,
     * after which CompanyData2 is the same list object.
     */
    public ArrayList<CompanyDatum> companyData = new ArrayList<>();
    /**
     * The list both saves read. Positions carry meaning: 0 to 2 are groups with a second company
     * step, 3 to 6 are groups with categories, and 7 to 18 are single items, each matched by index
     * in dataget and dataget2. Until a load succeeds it is the empty list created here.
     */
    public ArrayList<CompanyDatum> CompanyData2 = new ArrayList<>();

    /**
     * Read by index alongside CompanyData2: Next takes subCompanyData.get(i) for each counted
     * group among positions 0 to 2, so both lists must share that order.
     */
    public ArrayList<SubCompanyDatum> subCompanyData = new ArrayList<>();
    /**
     * Company groups shown in the second step; Next clears and rebuilds it, and
     * Sub_Company_Adapter and Sub_Child_Company_Adapter read and write it by position.
     */
    public ArrayList<SubCompanyDatum> SubCompanyData3 = new ArrayList<>();

    public ArrayList<CategoryList> categoryList = new ArrayList<>();

    /**
     * Each list holds names already wrapped in double quotes, filled by dataget or dataget2 and
     * turned into text when the save task is created, e.g. a list holding "A" and "B" becomes
     * ["A", "B"], and an empty list becomes [].
     */
    public ArrayList<String> MutualFund = new ArrayList<>();
    public ArrayList<String> MutualFundCompanies = new ArrayList<>();
    public ArrayList<String> LifeInsurance = new ArrayList<>();
    public ArrayList<String> LifeInsuranceCompanies = new ArrayList<>();
    public ArrayList<String> GeneralInsurance = new ArrayList<>();
    public ArrayList<String> GeneralInsuranceCompanies = new ArrayList<>();
    public ArrayList<String> Post_office_Schemes = new ArrayList<>();
    public ArrayList<String> ShareTrading = new ArrayList<>();
    public ArrayList<String> Loan = new ArrayList<>();
    public ArrayList<String> GoalBasedPlanning = new ArrayList<>();

    /**
     * Each single-item field is either empty or one quoted item name set by dataget2, and the save
     * task reads it directly when it runs.
     */
    String NationalPensionSystem = "";
    String CompanyDeposits = "";
    String Bonds = "";
    String NCDs = "";
    String TaxReturnsFilling = "";
    String PortofolioManagementServices = "";
    String IncomeTaxPANCardServices = "";
    String TaxConsultancy = "";
    String WillWritingServices = "";
    String RealEstateBrokers = "";
    String FeeonlyAdvisory = "";
    String PublicProvidendFund = "";

    /**
     * Shared by load and save; setCancelable(false) in getDeatils keeps the back key from
     * dismissing it, so only hidepDialog closes it.
     */
    private ProgressDialog pDialog;


    /**
     * getDeatils must run first because getData, started by connectivity, shows pDialog and sends
     * api_token and user_id. Views are looked up after the request starts; the response callback,
     * which Retrofit on Android delivers on the main thread, can only run after onCreate returns,
     * so setdata finds them bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_deal);

        getDeatils();
        connectivity();
        initilaization();

    }

    private void initilaization() {
        company_recyclerview = findViewById(R.id.main_company_RecyclerView);
        subcompany_recyclerview = findViewById(R.id.sub_company_RecyclerView);

        layout_1 = findViewById(R.id.multiple_btn);
        save_btn_layout = findViewById(R.id.save_btn_layout);
        previous = findViewById(R.id.previous_btn);
        next = findViewById(R.id.next_btn);
        save_btn = findViewById(R.id.save_btn);
        save_btn_1 = findViewById(R.id.save_btn_1);

        backbutton = findViewById(R.id.back_button);
        backbutton.setOnClickListener(this);


        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        save_btn_layout.setOnClickListener(this);
    }

    /**
     * Loads only with a network; otherwise the Snackbar's RETRY calls this method again, so each
     * retry rechecks the network before loading.
     */
    private void connectivity() {
        if (isNetworkConnected())
            getData();
        else {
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

    /**
     * Reads positions 0, 1 and 2 directly, so the loaded list needs at least three groups. The
     * footer becomes the two-step one if any of those groups or any category under them is ticked;
     * otherwise it is left as it is.
     */
    private void setdata(ArrayList<CompanyDatum> arrayList) {


        if (arrayList.get(0).getCheck() == 1 || arrayList.get(1).getCheck() == 1 || arrayList.get(2).getCheck() == 1) {
            showLayout();
        }
        else {
            // break leaves only the inner loop, so showLayout can run once per matching group;
            // each call sets the same visibilities.
            for (int i = 0; i < arrayList.size(); i++) {
                if (i <= 2) {
                    for (int j = 0; j < arrayList.get(i).getCategoryList().size(); j++) {
                        if (arrayList.get(i).getCategoryList().get(j).getCheck() == 1) {
                            showLayout();
                            break;
                        }
                    }
                }

            }
        }
        // A new adapter per load; its constructor makes CompanyData2 this same list.
        company_adapter = new Company_Adapter(arrayList, company_recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        company_recyclerview.setLayoutManager(mLayoutManager);
        company_recyclerview.setAdapter(company_adapter);

    }

    /**
     * Single-step footer: save_btn_layout with save_btn_1 is shown and the Next/Previous/Save bar
     * is hidden; a click there saves without the company step.
     */
    private void hidelayout() {
        save_btn_layout.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.INVISIBLE);
        save_btn_1.setVisibility(View.VISIBLE);
    }

    /**
     * Two-step footer at its first step: only Next is visible, with Previous and Save hidden until
     * Next is pressed.
     */
    private void showLayout() {
        layout_1.setVisibility(View.VISIBLE);
        save_btn_layout.setVisibility(View.INVISIBLE);
        next.setVisibility(View.VISIBLE);
        previous.setVisibility(View.INVISIBLE);
        save_btn.setVisibility(View.INVISIBLE);
    }

    /**
     * Prepares the progress dialog and reads the stored session values; any missing key gives
     * null.
     */
    private void getDeatils() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        pref_name = getResources().getString(R.string.rdmsession);
        sharedPreferences = getSharedPreferences(pref_name, MODE_PRIVATE);
        fcm_id = (sharedPreferences.getString("fcm_id", null));
        user_id = (sharedPreferences.getString("user_ID", null));
        api_token = (sharedPreferences.getString("api_token", null));

    }

    /**
     * Both helpers check isShowing first, so a second show or dismiss call does nothing.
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
     * Sends api_token and user_id and shows the dialog while waiting; the callback hides it on
     * every outcome.
     */
    private void getData() {
        Call<BussinessProfileModel> call = Api.getPostService2().get_Bussiness_Profile(api_token,user_id);
        showpDialog();
        call.enqueue(new Callback<BussinessProfileModel>() {
            @Override
            public void onResponse(Call<BussinessProfileModel> call, Response<BussinessProfileModel> response) {
                hidepDialog();
                if (response.isSuccessful()) {
                    // A body whose success is not 1 leaves the screen as it was, with no message.
                    if (response.body().getSuccess() == 1) {
                        companyData =  response.body().getCompanyData();
                        subCompanyData = response.body().getSubCompanyData();
                        setdata(companyData);


                    }
                }
                else {
                    Toast.makeText(ProductDeal.this, "Something want wrong", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<BussinessProfileModel> call, Throwable t) {
                hidepDialog();
                Toast.makeText(ProductDeal.this, "Something want wrong!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return ((cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isConnected());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Next collects the company groups for the first three positions. A group counts
                // if it is ticked itself or has any ticked category, e.g. group 1 unticked with
                // two ticked categories adds subCompanyData.get(1) twice before the set below.
                if (SubCompanyData3.size() > 0)
                    SubCompanyData3.clear();
                for (int i = 0; i <= 2; i++) {
                    if (CompanyData2.get(i).getCheck() == 1) {
                        SubCompanyData3.add(subCompanyData.get(i));


                    } else if (CompanyData2.get(i).getCheck() == 0) {
                        for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                            if (CompanyData2.get(i).getCategoryList().get(j).getCheck() == 1) {
                                SubCompanyData3.add(subCompanyData.get(i));
                            }
                        }
                    }
                }
                // a company group may have been added once per checked category; keep it only once
                HashSet<SubCompanyDatum> hs = new HashSet<>();
                hs.addAll(SubCompanyData3);
                SubCompanyData3.clear();
                // After the set, order follows HashSet iteration rather than group position, so
                // the second list may show the groups in any order.
                SubCompanyData3.addAll(hs);
                // Switches the footer to the second step: Previous and Save appear, Next hides.
                previous.setVisibility(View.VISIBLE);
                save_btn.setVisibility(View.VISIBLE);
                next.setVisibility(View.INVISIBLE);
                // Builds a fresh Sub_Company_Adapter each time, so any row expanded earlier in the
                // second list starts closed again.
                showSub_Company();
                break;

            case R.id.previous_btn:

                // Only visibility changes; SubCompanyData3 and every tick stay as they are, and
                // pressing Next again rebuilds the second list from them.
                subcompany_recyclerview.setVisibility(View.INVISIBLE);
                company_recyclerview.setVisibility(View.VISIBLE);
                previous.setVisibility(View.INVISIBLE);
                save_btn.setVisibility(View.INVISIBLE);
                next.setVisibility(View.VISIBLE);
                break;

            case R.id.save_btn:
                // Runs dataget before dataget2 and both before Bussiness_Data, whose task copies
                // the lists into strings when constructed; any other order would send the lists as
                // they were before.
                if (isNetworkConnected()) {
                    dataget();
                    dataget2();
                    Bussiness_Data();
                }
                else {
                    Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // RETRY clicks the same button again, so the network check and
                                    // the whole save path repeat.
                                    findViewById(R.id.save_btn).performClick();
                                }
                            })
                            .show();
                }
                break;

            case R.id.save_btn_layout:
                // Until the list has loaded there are no ticks to save, and empty fields would clear the saved ones.
                if (CompanyData2.isEmpty()) {
                    Toast.makeText(ProductDeal.this, "Something want wrong", Toast.LENGTH_SHORT).show();
                } else if (isNetworkConnected()) {
                    // dataget is not run on this path, so the first three groups' lists and the
                    // company lists go out as they stand, empty unless an earlier save filled
                    // them.
                    dataget2();
                    Bussiness_Data();
                }
                else {
                    Snackbar.make(findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG)
                            .setAction("RETRY", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    findViewById(R.id.save_btn_layout).performClick();
                                }
                            })
                            .show();
                }
                break;

            case R.id.back_button:
                onBackPressed();
                break;
        }
    }

    /**
     * Clears, then fills, the lists for positions 0, 1 and 2 and their company lists from
     * CompanyData2 and SubCompanyData3, so a repeated save starts from empty lists.
     */
    private void dataget() {
        MutualFund.clear();
        MutualFundCompanies.clear();
        LifeInsurance.clear();
        LifeInsuranceCompanies.clear();
        GeneralInsurance.clear();
        GeneralInsuranceCompanies.clear();

        // Positions 0 to 2 must exist; a group here is read only when getSubproduct_company() is
        // 1.
        for (int i = 0; i <= 2; i++) {

            if (CompanyData2.get(i).getSubproduct_company() == 1) {

                if (i == 0) {
                    for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                        if (CompanyData2.get(i).getCategoryList().get(j).getCheck() == 1) {
                            // Ticked category names are gathered first so the list's size shows
                            // whether any was ticked.
                            MutualFund.add("\"" + CompanyData2.get(i).getCategoryList().get(j).getCatName() + "\"");

                        }
                    }
                    // The group's own quoted name goes to the front when the group is ticked or
                    // any category is, e.g. group G ticked with categories A and C ticked gives
                    // "G", "A", "C", sent as ["G", "A", "C"].
                    if (MutualFund.size() > 0 || CompanyData2.get(i).getCheck() == 1) {
                        MutualFund.add(0, "\"" + CompanyData2.get(i).getCategoryName() + "\"");
                    }
                }

                if (i == 1) {
                    for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                        if (CompanyData2.get(i).getCategoryList().get(j).getCheck() == 1) {
                            LifeInsurance.add("\"" + CompanyData2.get(i).getCategoryList().get(j).getCatName() + "\"");

                        }
                    }
                    if (LifeInsurance.size() > 0 || CompanyData2.get(i).getCheck() == 1) {
                        LifeInsurance.add(0, "\"" + CompanyData2.get(i).getCategoryName() + "\"");
                    }

                }
                if (i == 2) {
                    for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                        if (CompanyData2.get(i).getCategoryList().get(j).getCheck() == 1) {
                            GeneralInsurance.add("\"" + CompanyData2.get(i).getCategoryList().get(j).getCatName() + "\"");

                        }
                    }
                    if (GeneralInsurance.size() > 0 || CompanyData2.get(i).getCheck() == 1) {
                        GeneralInsurance.add(0, "\"" + CompanyData2.get(i).getCategoryName() + "\"");
                    }

                }
            }

        }


        // Company names come from SubCompanyData3, which Next builds; if Next was never pressed
        // all three company lists stay empty.
        for (int i = 0; i < SubCompanyData3.size(); i++) {

            // The group is chosen by an exact, case-sensitive match of its category name, so a
            // name differing by any character is not collected.
            if (SubCompanyData3.get(i).getCategoryName().equals("Mutual Fund Companies")) {
                for (int j = 0; j < SubCompanyData3.get(i).getCategoryList().size(); j++) {
                    if (SubCompanyData3.get(i).getCategoryList().get(j).getCheck() == 1) {
                        MutualFundCompanies.add("\"" + SubCompanyData3.get(i).getCategoryList().get(j).getCatName() + "\"");

                    }
                }


            }

            if (SubCompanyData3.get(i).getCategoryName().equals("Life Insurance Companies")) {
                for (int j = 0; j < SubCompanyData3.get(i).getCategoryList().size(); j++) {
                    if (SubCompanyData3.get(i).getCategoryList().get(j).getCheck() == 1) {
                        LifeInsuranceCompanies.add("\"" + SubCompanyData3.get(i).getCategoryList().get(j).getCatName() + "\"");

                    }
                }


            }
            if (SubCompanyData3.get(i).getCategoryName().equals("General Insurance Companies")) {
                for (int j = 0; j < SubCompanyData3.get(i).getCategoryList().size(); j++) {
                    if (SubCompanyData3.get(i).getCategoryList().get(j).getCheck() == 1) {
                        GeneralInsuranceCompanies.add("\"" + SubCompanyData3.get(i).getCategoryList().get(j).getCatName() + "\"");

                    }
                }


            }

        }


    }

    /**
     * Fills the fields for positions 3 onward from CompanyData2, resetting all of them first so
     * that unticked items go out empty.
     */
    private void dataget2() {
        Post_office_Schemes.clear();
        ShareTrading.clear();
        Loan.clear();
        GoalBasedPlanning.clear();
        NationalPensionSystem = CompanyDeposits = Bonds = NCDs = TaxReturnsFilling = PortofolioManagementServices = "";
        IncomeTaxPANCardServices = TaxConsultancy = WillWritingServices = RealEstateBrokers = FeeonlyAdvisory = PublicProvidendFund = "";

        // Starts at 3, so an empty or short list leaves everything empty; positions beyond 18
        // match no field.
        for (int i = 3; i < CompanyData2.size(); i++) {

            if (CompanyData2.get(i).getSubproduct_company() == 1) {

                if (i == 3) {
                    for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                        if (CompanyData2.get(i).getCategoryList().get(j).getCheck() == 1) {
                            Post_office_Schemes.add("\"" + CompanyData2.get(i).getCategoryList().get(j).getCatName() + "\"");

                        }
                    }
                    // Unlike positions 0 to 2, the group name is added only when at least one
                    // category is ticked; ticking the group alone sends [].
                    if (Post_office_Schemes.size() > 0) {
                        Post_office_Schemes.add(0, "\"" + CompanyData2.get(i).getCategoryName() + "\"");
                    }

                }

                if (i == 4) {
                    for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                        if (CompanyData2.get(i).getCategoryList().get(j).getCheck() == 1) {
                            ShareTrading.add("\"" + CompanyData2.get(i).getCategoryList().get(j).getCatName() + "\"");

                        }
                    }
                    if (ShareTrading.size() > 0) {
                        ShareTrading.add(0, "\"" + CompanyData2.get(i).getCategoryName() + "\"");
                    }


                }
                if (i == 5) {
                    for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                        if (CompanyData2.get(i).getCategoryList().get(j).getCheck() == 1) {
                            Loan.add("\"" + CompanyData2.get(i).getCategoryList().get(j).getCatName() + "\"");

                        }
                    }
                    if (Loan.size() > 0) {
                        Loan.add(0, "\"" + CompanyData2.get(i).getCategoryName() + "\"");
                    }


                }
                if (i == 6) {
                    for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                        if (CompanyData2.get(i).getCategoryList().get(j).getCheck() == 1) {
                            GoalBasedPlanning.add("\"" + CompanyData2.get(i).getCategoryList().get(j).getCatName() + "\"");

                        }
                    }
                    if (GoalBasedPlanning.size() > 0) {
                        GoalBasedPlanning.add(0, "\"" + CompanyData2.get(i).getCategoryName() + "\"");
                    }


                }

            }
            // These single-value fields are cleared above, so only a checked item is sent.
            if (CompanyData2.get(i).getSubproduct_company() == 0) {
                // Each position from 7 to 18 maps to one fixed field, e.g. a ticked item at
                // position 9 sets Bonds to its quoted name.
                if (i == 7 && CompanyData2.get(i).getCheck() == 1) {
                    NationalPensionSystem = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");
                }
                if (i == 8 && CompanyData2.get(i).getCheck() == 1) {
                    CompanyDeposits = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }
                if (i == 9 && CompanyData2.get(i).getCheck() == 1) {
                    Bonds = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }
                if (i == 10 && CompanyData2.get(i).getCheck() == 1) {
                    NCDs = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }
                if (i == 11 && CompanyData2.get(i).getCheck() == 1) {
                    TaxReturnsFilling = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }
                if (i == 12 && CompanyData2.get(i).getCheck() == 1) {
                    PortofolioManagementServices = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }
                if (i == 13 && CompanyData2.get(i).getCheck() == 1) {
                    IncomeTaxPANCardServices = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }
                if (i == 14 && CompanyData2.get(i).getCheck() == 1) {
                    TaxConsultancy = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }
                if (i == 15 && CompanyData2.get(i).getCheck() == 1) {
                    WillWritingServices = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }
                if (i == 16 && CompanyData2.get(i).getCheck() == 1) {
                    RealEstateBrokers = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }
                if (i == 17 && CompanyData2.get(i).getCheck() == 1) {
                    FeeonlyAdvisory = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }

                if (i == 18 && CompanyData2.get(i).getCheck() == 1) {
                    PublicProvidendFund = ("\"" + CompanyData2.get(i).getCategoryName() + "\"");

                }

            }
        }
    }

    /**
     * Must follow dataget2 (and dataget on the two-step path), because the task's field
     * initialisers copy the lists when it is constructed here.
     */
    private void Bussiness_Data() {
        new Bussiness_Profile_Data().execute(AppConstant.AppConstant_getBussiness_Profile_Store);
    }

    /**
     * First-step list: one row per entry of CompanyData2, with an expandable category list for
     * groups that have one; at most one row is open at a time, tracked by selectedItem.
     */
    private class Company_Adapter extends RecyclerView.Adapter {
        private static final int UNSELECTED = -1;
        private RecyclerView recyclerView = null;
        /**
         * Adapter position of the open row, or UNSELECTED when none is open.
         */
        private int selectedItem = UNSELECTED;

        public Company_Adapter(ArrayList<CompanyDatum> arrayList, RecyclerView recyclerView) {
            // Sets the activity field, so all later reads of CompanyData2 use this list.
            CompanyData2 = arrayList;
            this.recyclerView = recyclerView;

        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.productdeal_row_1, viewGroup, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind();

        }


        @Override
        public int getItemCount() {
            return CompanyData2.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each position has its own view type, so RecyclerView never reuses one row's holder for
         * another position; the listeners bind() attaches capture their position and rely on that.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * Gives the row's nested RecyclerView a new Child_Company_Adapter, which also repoints the
         * activity field categoryList at this list.
         */
        private void setdata2(ArrayList<CategoryList> categoryLists2, RecyclerView sub_company_main_recyclerview) {
            {
                child_company_adapter = new Child_Company_Adapter(categoryLists2);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ProductDeal.this, 1, GridLayoutManager.VERTICAL, false);
                sub_company_main_recyclerview.setLayoutManager(mLayoutManager);
                sub_company_main_recyclerview.setAdapter(child_company_adapter);
                child_company_adapter.notifyDataSetChanged();
            }
        }
        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Keeps the RecyclerView this adapter is attached to, used to find the open row and to
            // scroll.
            this.recyclerView = recyclerView;
        }


        /**
         * Row holder: r1 with checkBox1 serves groups with categories, r2 with checkBox2 serves
         * single items.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements ExpandableLayout.OnExpansionUpdateListener,View.OnClickListener {
            RelativeLayout r1,r2;
            CheckBox checkBox1, checkBox2;
            ImageView show_list, hide_list;
            private ExpandableLayout expandableLayout;
            RecyclerView sub_company_main_recyclerview;

            public ViewHolder(View itemView) {
                super(itemView);
                r1 = itemView.findViewById(R.id.list_main_checkbox);
                r2 = itemView.findViewById(R.id.list_without_checkbox);
                // Each holder keeps its own checkBox1 and checkBox2, so bind() writes to this row.
                checkBox1 = itemView.findViewById(R.id.checkbox1);
                checkBox2 = itemView.findViewById(R.id.checkbox2);
                hide_list = itemView.findViewById(R.id.hide_list);
                show_list = itemView.findViewById(R.id.show_list);

                expandableLayout = itemView.findViewById(R.id.expandable_layout);
                expandableLayout.setInterpolator(new OvershootInterpolator());
                expandableLayout.setOnExpansionUpdateListener(this);

                sub_company_main_recyclerview = itemView.findViewById(R.id.sub_company_main_recyclerview);
                show_list.setOnClickListener(this);
            }

            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                Log.d("ExpandableLayout", "State: " + state);
                if (state == ExpandableLayout.State.EXPANDING) {
                    recyclerView.smoothScrollToPosition(getAdapterPosition());
                }
            }

            /**
             * Restores the open or closed state without animation, then fills the checkbox for the
             * row's kind. A group with an empty category list gets neither checkbox set up.
             */
            public void bind() {
                final int position = getAdapterPosition();
                final boolean isSelected = position == selectedItem;
                show_list.setSelected(isSelected);
                expandableLayout.setExpanded(isSelected, false);
                if(CompanyData2.get(position).getSubproduct_company() == 1){
                    if (CompanyData2.get(position).getCategoryList().size() > 0) {
                        r1.setVisibility(View.VISIBLE);
                        r2.setVisibility(View.INVISIBLE);
                        checkBox1.setText(CompanyData2.get(position).getCategoryName());
                        // The box is set from the stored check before the new listener goes on;
                        // any earlier listener on this holder belongs to the same position, so it
                        // only writes back the value just read and refreshes the footer.
                        if (CompanyData2.get(position).getCheck() == 1)
                            checkBox1.setChecked(true);
                        else if (CompanyData2.get(position).getCheck() == 0)
                            checkBox1.setChecked(false);
                        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    CompanyData2.get(position).setCheck(1);
                                    // The footer switches to two steps only when one of positions
                                    // 0 to 2 is ticked; ticking a group at 3 to 6 just stores the
                                    // check.
                                    if (CompanyData2.get(0).getCheck() == 1 || CompanyData2.get(1).getCheck() == 1 || CompanyData2.get(2).getCheck() == 1) {
                                        showLayout();
                                    }

                                } else if (!isChecked) {
                                    CompanyData2.get(position).setCheck(0);
                                    // When none of the first three groups is ticked after an
                                    // untick, the footer follows their categories: any ticked
                                    // category keeps the two-step footer, none gives the single
                                    // save.
                                    if (CompanyData2.get(0).getCheck() == 0 && CompanyData2.get(1).getCheck() == 0 && CompanyData2.get(2).getCheck() == 0) {
                                        if (child_cheked()) {
                                            showLayout();
                                        }
                                        else
                                            hidelayout();

                                    }

                                }
                            }
                        });

                    }
                }
                else if(CompanyData2.get(position).getSubproduct_company() == 0){
                    // Single items have no category list; their tick is only stored, for dataget2
                    // to read.
                    r1.setVisibility(View.INVISIBLE);
                    r2.setVisibility(View.VISIBLE);
                    checkBox2.setText(CompanyData2.get(position).getCategoryName());
                    if (CompanyData2.get(position).getCheck() == 1)
                        checkBox2.setChecked(true);
                    else if (CompanyData2.get(position).getCheck() == 0)
                        checkBox2.setChecked(false);
                    checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                CompanyData2.get(position).setCheck(1);

                            }
                            else if(!isChecked)
                            {
                                CompanyData2.get(position).setCheck(0);

                            }

                        }
                    });
                }
                }

            @Override
            public void onClick(View v) {
                // Closes the open row first if its holder is on screen; an off-screen one is drawn
                // closed when bind() next runs for it, since selectedItem changes below.
                ViewHolder openHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedItem);
                if (openHolder != null) {
                    openHolder.show_list.setSelected(false);
                    openHolder.expandableLayout.collapse();

                }
                int position = getAdapterPosition();
                // Tapping the open row only closes it; tapping another row opens it and loads its
                // categories into the nested list.
                if (position == selectedItem) {
                    selectedItem = UNSELECTED;
                } else {
                    show_list.setSelected(true);
                    expandableLayout.expand();
                    sub_company_main_recyclerview.setVisibility(View.VISIBLE);
                    setdata2(CompanyData2.get(position).getCategoryList(), sub_company_main_recyclerview);
                     selectedItem = position;
                }
            }
        }
    }

    /**
     * Nested list for one first-step group's categories. Ticks update the footer through
     * child_cheked and child_uncheked, which read CompanyData2.
     */
    private class Child_Company_Adapter extends RecyclerView.Adapter {

        public Child_Company_Adapter(ArrayList<CategoryList> categoryLists) {
            // The category list is shared through the activity field categoryList; only the most
            // recently created child adapter's list is referenced there.
            categoryList = categoryLists;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_productdeal_row_1, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.checkBox3.setText(categoryList.get(i).getCatName());
            if (categoryList.get(i).getCheck() == 1)
                viewHolder.checkBox3.setChecked(true);
            else if (categoryList.get(i).getCheck()==0)
                viewHolder.checkBox3.setChecked(false);
            // The listener captures the bind position i, which works because getItemViewType gives
            // each position its own holder.
            viewHolder.checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        categoryList.get(i).setCheck(1);
                        // Shows the two-step footer only when any category under positions 0 to 2
                        // is now ticked; ticks in groups 3 to 6 alone leave the footer unchanged.
                        if (child_cheked())
                            showLayout();

                    } else if (!isChecked) {
                        categoryList.get(i).setCheck(0);
                        // child_uncheked decides the footer from all remaining ticks.
                        child_uncheked();

                    }
                }
            });
            // Hides the divider under the last row; as only that position uses this holder, no
            // other row loses its divider.
            if (i == (categoryList.size() - 1)) {
                viewHolder.v1.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            View v1;
            CheckBox checkBox3;

            public ViewHolder(View itemView) {
                super(itemView);
                v1 = itemView.findViewById(R.id.view1);
                checkBox3 = itemView.findViewById(R.id.checkBox3);
            }
        }
    }


    /**
     * Swaps the first list out for the second and gives it an adapter over SubCompanyData3.
     */
    private void showSub_Company() {
        subcompany_recyclerview.setVisibility(View.VISIBLE);
        company_recyclerview.setVisibility(View.INVISIBLE);
        sub_company_adapter = new Sub_Company_Adapter(subcompany_recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        subcompany_recyclerview.setLayoutManager(mLayoutManager);
        subcompany_recyclerview.setAdapter(sub_company_adapter);
    }

    /**
     * Second-step list: one row per group in SubCompanyData3, each with a group checkbox and an
     * expandable list of companies; like Company_Adapter, at most one row is open through
     * show_list at a time.
     */
    private class Sub_Company_Adapter extends RecyclerView.Adapter {
        private RecyclerView recyclerView = null;
        private static final int UNSELECTED = -1;
        private int selectedItem = UNSELECTED;

        public Sub_Company_Adapter(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subcompany_row_1, viewGroup, false);
            return new Sub_Company_Adapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bind();
        }
        private void setdata3(ArrayList<CategoryList> categoryLists2, RecyclerView sub_company_main_recyclerview) {

            {
                sub_child_company_adapter = new Sub_Child_Company_Adapter(categoryLists2);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ProductDeal.this, 1, GridLayoutManager.VERTICAL, false);
                sub_company_main_recyclerview.setLayoutManager(mLayoutManager);
                sub_company_main_recyclerview.setAdapter(sub_child_company_adapter);
                sub_child_company_adapter.notifyDataSetChanged();

            }
        }

        @Override
        public int getItemCount() {
            return SubCompanyData3.size();
        }


        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        private class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener,ExpandableLayout.OnExpansionUpdateListener {
            RelativeLayout r1;
            CheckBox c1;
            RecyclerView sub_company_recyclerview;
            ImageView show_list;
            private ExpandableLayout expandableLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                r1 = itemView.findViewById(R.id.sublist_main_checkbox);
                c1 = itemView.findViewById(R.id.c1);
                show_list = itemView.findViewById(R.id.show_list);

                expandableLayout = itemView.findViewById(R.id.expandable_layout);
                expandableLayout.setInterpolator(new OvershootInterpolator());
                expandableLayout.setOnExpansionUpdateListener(this);
                sub_company_recyclerview = itemView.findViewById(R.id.sub_company_recyclerview);
                show_list.setOnClickListener(this);
            }

            /**
             * Restores expansion without animation; a group with no companies gets no checkbox
             * setup.
             */
            public void bind() {
                final int position = getAdapterPosition();
                final boolean isSelected = position == selectedItem;
                show_list.setSelected(isSelected);

                expandableLayout.setExpanded(isSelected, false);
                if (SubCompanyData3.get(position).getCategoryList().size() > 0) {
                    r1.setVisibility(View.VISIBLE);
                    c1.setText(SubCompanyData3.get(position).getCategoryName());
                    if (SubCompanyData3.get(position).getCheck() == 1)
                        c1.setChecked(true);
                    else if (SubCompanyData3.get(position).getCheck() == 0)
                        c1.setChecked(false);
                    // Ticking the group opens its list and ticks every company; unticking closes
                    // it and clears them. Neither changes the group's own stored check, which
                    // bind() reads to draw c1.
                    c1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                show_list.setSelected(true);
                                expandableLayout.expand();
                                sub_company_recyclerview.setVisibility(View.VISIBLE);
                                // A new nested adapter per tick; getP must follow at once because
                                // its listeners write into SubCompanyData3.get(p).
                                setdata3(SubCompanyData3.get(position).getCategoryList(), sub_company_recyclerview);
                                sub_child_company_adapter.getP(position);

                                // selectAll draws every box ticked, and data(0, ...) stores the
                                // same ticks so dataget sees them even for rows never drawn.
                                sub_child_company_adapter.selectAll();

                                    data(0, position);

                            }
                            else {
                                show_list.setSelected(false);
                                // Clears the stored ticks first, then redraws this group's own
                                // list unticked.
                                data(1, position);
                                expandableLayout.collapse();
                                // This group's own company list, not the one opened last.
                                Sub_Child_Company_Adapter own = (Sub_Child_Company_Adapter) sub_company_recyclerview.getAdapter();
                                // A row never opened has no adapter yet, so only the stored ticks
                                // are cleared.
                                if (own != null) {
                                    own.getP(position);
                                    own.unselectall();
                                }

                            }

                        }
                    });

                }



            }

            // mode 0 checks every category of the group, mode 1 unchecks them
            private void data(int b, int h) {
                for (int j = 0; j < SubCompanyData3.get(h).getCategoryList().size(); j++) {
                    if (b == 0)
                        SubCompanyData3.get(h).getCategoryList().get(j).setCheck(1);
                    else if (b == 1)
                        SubCompanyData3.get(h).getCategoryList().get(j).setCheck(0);
                }
            }


            @Override
            public void onClick(View v) {
                // Same single-open rule as the first list; opening rebuilds the company list in
                // mode 0, so the boxes show the stored checks.
                ViewHolder openHolder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedItem);
                if (openHolder != null) {
                    openHolder.show_list.setSelected(false);
                    openHolder.expandableLayout.collapse();
                }
                int position = getAdapterPosition();
                if (position == selectedItem) {
                    selectedItem = UNSELECTED;
                } else {
                    show_list.setSelected(true);
                    expandableLayout.expand();
                    sub_company_recyclerview.setVisibility(View.VISIBLE);
                    setdata3(SubCompanyData3.get(position).getCategoryList(), sub_company_recyclerview);
                    sub_child_company_adapter.getP(position);

                    selectedItem = position;

                }


            }

            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                Log.d("ExpandableLayout", "State: " + state);
                if (state == ExpandableLayout.State.EXPANDING) {
                    recyclerView.smoothScrollToPosition(getAdapterPosition());
                }
            }
        }
    }

    /**
     * Lists the companies of one group. Mode 0 draws each box from its stored check; after
     * selectAll() mode becomes 1 and every box is drawn from isSelectedAll, until a box is unticked
     * by hand.
     */
    private class Sub_Child_Company_Adapter extends RecyclerView.Adapter {
        // Its own group's companies, so an older open list never reads a newer group's.
        ArrayList<CategoryList> subCategoryList;
        int mode = 0;
        private boolean isSelectedAll;
        /**
         * Position in SubCompanyData3 of the group this list writes to; set by getP and 0 until
         * then.
         */
        int p;

        public Sub_Child_Company_Adapter(ArrayList<CategoryList> categoryLists3) {

            subCategoryList = categoryLists3;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_productdeal_row_1, viewGroup, false);
            return new Sub_Child_Company_Adapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The listener below writes through SubCompanyData3.get(p) rather than
            // subCategoryList, so p must be this group's position; the box is set before that
            // listener is attached.
            viewHolder.c3.setText(subCategoryList.get(i).getCatName());
            if (mode == 0) {

                if (subCategoryList.get(i).getCheck() == 1)
                    viewHolder.c3.setChecked(true);
                else if (subCategoryList.get(i).getCheck() == 0)
                    viewHolder.c3.setChecked(false);
            }
            else if (mode == 1) {
                if(!isSelectedAll)
                viewHolder.c3.setChecked(false);
                else
                    viewHolder.c3.setChecked(true);
            }
            viewHolder.c3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        SubCompanyData3.get(p).getCategoryList().get(i).setCheck(1);




                    } else if (!isChecked) {
                        SubCompanyData3.get(p).getCategoryList().get(i).setCheck(0);
                        // A hand-made untick is drawn from the stored checks from now on.
                        mode = 0;


                    }
                }
            });
            // Same last-row divider rule as the category list.
            if (i == (subCategoryList.size() - 1)) {
                viewHolder.v1.setVisibility(View.GONE);
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return subCategoryList.size();
        }


        /**
         * Switches drawing to isSelectedAll and redraws; it stores no checks itself, which data(0,
         * ...) does.
         */
        public void selectAll() {
            mode = 1;
            isSelectedAll = true;
            notifyDataSetChanged();
        }

        /**
         * Leaves mode as it is: in mode 1 every box draws unticked, and in mode 0 boxes follow the
         * stored checks, which data(1, ...) has already cleared.
         */
        public void unselectall() {
            isSelectedAll = false;
            notifyDataSetChanged();

        }

        /**
         * Sets p; call it right after building the adapter, before any box can be clicked.
         */
        public void getP(int h) {
            p = h;

        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            View v1;
            CheckBox c3;

            public ViewHolder(View itemView) {
                super(itemView);
                v1 = itemView.findViewById(R.id.view1);
                c3 = itemView.findViewById(R.id.checkBox3);

            }
        }

    }

    /**
     * True as soon as any category under positions 0 to 2 is ticked; the groups' own ticks are not
     * counted, and an empty list returns false.
     */
    private boolean child_cheked() {
        for (int i = 0; i < CompanyData2.size(); i++) {

            if (i <= 2) {
                for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                    if (CompanyData2.get(i).getCategoryList().get(j).getCheck() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Appends a 1 to u per ticked category under positions 0 to 2, so an empty u means none is
     * ticked; e.g. two ticked categories give "11" and the footer is left as it is. With none
     * ticked, a ticked group among 0 to 2 keeps the two-step footer, otherwise the single save is
     * shown.
     */
    private void child_uncheked() {
        String u = "";

        for (int i = 0; i <= 2; i++) {
            for (int j = 0; j < CompanyData2.get(i).getCategoryList().size(); j++) {
                if (CompanyData2.get(i).getCategoryList().get(j).getCheck()==1) {
                    u = u + CompanyData2.get(i).getCategoryList().get(j).getCheck();
                }
            }
        }
        if (u.length() == 0) {
            if (CompanyData2.get(0).getCheck() == 1 || CompanyData2.get(1).getCheck() == 1 || CompanyData2.get(2).getCheck() == 1) {
                showLayout();
            }
            else
            hidelayout();

        }
    }

    /**
     * Posts the whole profile form and, on success, opens Profile and finishes this screen.
     * onPreExecute and onPostExecute run on the main thread, doInBackground on a worker.
     */
    private class Bussiness_Profile_Data extends AsyncTask<String, Void, String> {
        /**
         * These initialisers run when Bussiness_Data constructs the task, capturing each list as
         * its toString text, e.g. a list holding "A" and "B" gives ["A", "B"]; later changes to
         * the lists are not sent.
         */
        String Post_office_Schemes = String.valueOf(ProductDeal.this.Post_office_Schemes);
        String ShareTrading = String.valueOf(ProductDeal.this.ShareTrading);
        String Loan = String.valueOf(ProductDeal.this.Loan);
        String GoalBasedPlanning = String.valueOf(ProductDeal.this.GoalBasedPlanning);
        String MutualFund = String.valueOf(ProductDeal.this.MutualFund);
        String MutualFundCompanies = String.valueOf(ProductDeal.this.MutualFundCompanies);
        String LifeInsurance = String.valueOf(ProductDeal.this.LifeInsurance);
        String LifeInsuranceCompanies = String.valueOf(ProductDeal.this.LifeInsuranceCompanies);
        String GeneralInsurance = String.valueOf(ProductDeal.this.GeneralInsurance);
        String GeneralInsuranceCompanies = String.valueOf(ProductDeal.this.GeneralInsuranceCompanies);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showpDialog();

        }

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            // The single-item fields, user_id and api_token are read from the activity here on the
            // worker thread rather than captured at construction; page_id is always 1.
            FormBody formBody = new FormBody.Builder()
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .add("page_id", "1")
                    .add("MutualFund", MutualFund)
                    .add("MutualFundCompanies", MutualFundCompanies)
                    .add("LifeInsurance", LifeInsurance)
                    .add("LifeInsuranceCompanies", LifeInsuranceCompanies)
                    .add("GeneralInsurance", GeneralInsurance)
                    .add("GeneralInsuranceCompanies", GeneralInsuranceCompanies)
                    .add("PostofficeSchemes", Post_office_Schemes)
                    .add("ShareTrading", ShareTrading)
                    .add("Loan", Loan)
                    .add("GoalBasedPlanning", GoalBasedPlanning)
                    .add("NationalPensionSystem", NationalPensionSystem)
                    .add("CompanyDeposits", CompanyDeposits)
                    .add("Bonds", Bonds)
                    .add("NCDs", NCDs)
                    .add("TaxReturnsFilling", TaxReturnsFilling)
                    .add("PortofolioManagementServices", PortofolioManagementServices)
                    .add("IncomeTaxPANCardServices", IncomeTaxPANCardServices)
                    .add("TaxConsultancy", TaxConsultancy)
                    .add("WillWritingServices", WillWritingServices)
                    .add("RealEstateBrokers", RealEstateBrokers)
                    .add("FeeonlyAdvisory", FeeonlyAdvisory)
                    .add("PublicProvidendFund", PublicProvidendFund)
                    .build();

            Request.Builder builder = new Request.Builder();
            // params[0] is the URL that Bussiness_Data passes to execute.
            Request request = builder.url(params[0]).post(formBody).build();
            try {
                okhttp3.Response response = client.newCall(request).execute();

                // The body must be a JSON object with an integer success and a string message;
                // success is assigned before message is read, so a missing message still records
                // success.
                String jsonData = response.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                 success = Jobject.getInt("success");
                 message = Jobject.getString("message");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Always returns null; onPostExecute reads the shared success field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute( s);
            hidepDialog();
            // Success 1 opens Profile and finishes this screen, 0 shows a retry hint, and any
            // other value shows nothing.
            if (success == 1) {
                Snackbar.make(findViewById(android.R.id.content), "Save Successfully", Snackbar.LENGTH_LONG).show();
                Intent intent = new Intent(ProductDeal.this, Profile.class);
                startActivity(intent);
                finish();
            } else if (success == 0) {
                Snackbar.make(findViewById(android.R.id.content), "Please try again", Snackbar.LENGTH_LONG).show();
            }
        }
    }

}
