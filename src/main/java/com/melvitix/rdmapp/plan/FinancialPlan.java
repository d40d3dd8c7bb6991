/*
 * Shows the price of one subscription plan chosen by name, lets the user switch between a base and
 * a "Plus" tier and among four billing periods, and adds optional add-on prices before handing the
 * total to PlanDetails. The plan JSON from the intent is read once in onCreate: the last entry
 * under the plan's name is kept in jsonObject, and the add-on rows go into addOnPackArrayList.
 * priceKey picks a price array inside jsonObject, setDataSilverPlus or setDataGoldPlus copies it
 * into jsonArraySelect, and setData shows the row whose "time" matches TimeSelect. Every radio or
 * checkbox change updates these shared fields and then redraws through that chain.
 */
package com.melvitix.rdmapp.plan;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.model.Add_On_Pack;
import com.melvitix.rdmapp.model.Plan_Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinancialPlan extends AppCompatActivity {
    private RadioGroup radioGroup,radio_g_silver;
    RadioButton radio_1,radio_3,radio_6,radio_12,radio_silver,radio_silverplus;
    LinearLayout add_on_pack;
    Button buy_now;
    TextView plan_amount,plus,product_Name,plan_amount_gst;
    TextView plan_name;
    TextView plan_time;
    TextView plan_detail;
    /**
     * Last entry read from the plan's array in onCreate; it holds the tier price arrays that
     * priceKey selects.
     */
    JSONObject jsonObject;
    /**
     * Price rows for the current tier, each with "amount", "time" and "plan_detail"; setData scans
     * it for the selected period.
     */
    JSONArray jsonArraySelect;
    String pName;
    /**
     * Starts as "Per year" to match duration 12, so the first display shows the yearly row before
     * any period is picked.
     */
    String TimeSelect="Per year";
    /**
     * 0 for the base tier and 1 for the Plus tier; sent unchanged to PlanDetails.
     */
    int planNamePlus=0;
    /**
     * Plan price plus the checked add-on prices, before GST; this is the amount passed on at
     * purchase.
     */
    float totalAmount;
    int duration=12;
    /**
     * Current add-on prices for the weekly market wrap video and Instagram sharing; each stays 0
     * while its box is unchecked.
     */
    int wmr_amount,insta_amount;
    /**
     * Add-on price rows for every duration, filled once in onCreate and searched by setPlanData.
     */
    ArrayList<Add_On_Pack> addOnPackArrayList=new ArrayList<>();
    ImageView back;
    CheckBox instagram_sharing,wmr;
    View view;
    /**
     * Holds "SILVER", "SILVER_PLUS", "GOLD" or "GOLD_PLUS" and names the array read from
     * jsonObject; it stays null for any plan name other than Silver or Gold.
     */
    String priceKey;
    int amount,amountgst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_plan);
        init();

        Intent intent = getIntent();
        pName = intent.getStringExtra("plan_Name");

        plan_name.setText(pName);

        // Only Silver and Gold have a base and a Plus tier, so the same two radio buttons are
        // relabelled for either plan.
        if (pName.equals("Silver"))
        {
            radio_silver.setText("Silver");
            radio_silverplus.setText("Silver Plus");
            priceKey="SILVER";
        }
        else if (pName.equals("Gold"))
        {
            radio_silver.setText("Gold");
            radio_silverplus.setText("Gold Plus");
            priceKey="GOLD";
        }

        radio_g_silver.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.radio_silver:
                        planNamePlus=0;
                        plus.setVisibility(View.GONE);
                        if (pName.equals("Silver"))
                        {
                            priceKey="SILVER";
                        }
                        else if (pName.equals("Gold"))
                        {
                            priceKey="GOLD";
                        }
                        // Both setters run because only the one matching priceKey does anything.
                        // This lets the same call pair serve both plan names.
                        setDataSilverPlus();
                        setDataGoldPlus();
                        break;
                    case R.id.radio_silverplus:
                        // Choosing Plus switches priceKey to the matching _PLUS array, so the
                        // redraw below shows that tier's prices.
                        planNamePlus=1;
                        plus.setVisibility(View.VISIBLE);
                        if (pName.equals("Silver"))
                        {
                            priceKey="SILVER_PLUS";
                        }
                        else if (pName.equals("Gold"))
                        {
                            priceKey="GOLD_PLUS";
                        }

                        setDataSilverPlus();
                        setDataGoldPlus();
                        break;
                }
            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id of the newly checked radio button
                switch(checkedId)
                {
                    // Each period case sets TimeSelect and duration, prices any checked add-ons
                    // again for the new duration, then redraws. The setData call runs before
                    // duration changes, so it is the later tier setters that bring the add-on sums
                    // up to date.
                    case R.id.radio_1:
                        TimeSelect = "Monthly";
                        setData(TimeSelect);
                        duration = 1;
                        // A Platinume plan has no tiers or add-ons, and its jsonArraySelect was
                        // set at load, so the setData call above is the whole update.
                        if (pName.equals("Platinume"))
                        {

                        }
                        else {
                            // Add-on prices depend on duration, so a checked box has to be priced
                            // again once duration changes; an unchecked box keeps its 0.
                            if (instagram_sharing.isChecked()) {
                                setPlanData(0);
                            }
                            if (wmr.isChecked()) {
                                setPlanData(1);
                            }
                            setDataSilverPlus();
                            setDataGoldPlus();
                        }

                        break;

                    case R.id.radio_3:
                        TimeSelect = "Quarterly";
                        setData(TimeSelect);
                        duration = 3;


                        if (pName.equals("Platinume"))
                        {

                        }
                        else {
                            if (instagram_sharing.isChecked()) {
                                setPlanData(0);
                            }
                            if (wmr.isChecked()) {
                                setPlanData(1);
                            }
                            setDataSilverPlus();
                            setDataGoldPlus();
                        }

                        break;

                    case R.id.radio_6:
                        TimeSelect = "Half yearly";
                        setData(TimeSelect);
                        duration = 6;

                        if (pName.equals("Platinume"))
                        {

                        }
                        else {
                            if (instagram_sharing.isChecked()) {
                                setPlanData(0);
                            }
                            if (wmr.isChecked()) {
                                setPlanData(1);
                            }
                            setDataSilverPlus();
                            setDataGoldPlus();
                        }
                        break;

                    case R.id.radio_12:
                        TimeSelect = "Per year";
                        setData(TimeSelect);
                        duration = 12;

                        if (pName.equals("Platinume"))
                        {

                        }
                        else {
                            if (instagram_sharing.isChecked()) {
                                setPlanData(0);
                            }
                            if (wmr.isChecked()) {
                                setPlanData(1);
                            }
                            setDataSilverPlus();
                            setDataGoldPlus();
                        }
                        break;
                }
            }
        });

       // Expected shape: an object with a TIME_SELECT array whose entries hold an array per plan
       // name and an "Add_On_Pack_Price" array.
       String myjsonstring = intent.getStringExtra("plan_data");
        try{
            JSONObject jsonObjectq = new JSONObject(myjsonstring);
            JSONArray jsonArrayTime = jsonObjectq.getJSONArray("TIME_SELECT");

            for (int i = 0; i < jsonArrayTime.length(); i++) {
                JSONObject jsonObjectTime = jsonArrayTime.getJSONObject(i);
                // Each entry in the plan's array overwrites jsonObject and redraws, so the last
                // entry is the one left for later price lookups.
                if (pName.equals("Silver")) {
                    JSONArray jsonArraySilver = jsonObjectTime.getJSONArray("Silver");

                    for (int j = 0; j < jsonArraySilver.length(); j++) {
                        jsonObject = jsonArraySilver.getJSONObject(j);
                        setDataSilverPlus();

                    }
                }else if (pName.equals("Gold")){
                    JSONArray jsonArrayGold = jsonObjectTime.getJSONArray("Gold");

                    for (int j = 0; j < jsonArrayGold.length(); j++) {
                        jsonObject = jsonArrayGold.getJSONObject(j);
                        setDataGoldPlus();
                    }
                }else if (pName.equals("Platinume")){

                    // Platinume prices are read straight into jsonArraySelect, and the tier
                    // selector, divider and add-on section are hidden.
                    jsonArraySelect = jsonObjectTime.getJSONArray("Platinume");
                    radio_g_silver.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    add_on_pack.setVisibility(View.GONE);
                    setData(TimeSelect);
                }
            }


            // Add-on rows are collected only after the plan prices are drawn, which works at start
            // because both add-on amounts are still 0. Rows from every TIME_SELECT entry are
            // appended to the same list.
            for (int i = 0; i < jsonArrayTime.length(); i++) {
                JSONObject jsonObjectTime = jsonArrayTime.getJSONObject(i);
                JSONArray jsonArrayAddOnPack = jsonObjectTime.getJSONArray("Add_On_Pack_Price");

                for (int k = 0; k < jsonArrayAddOnPack.length(); k++) {
                    Add_On_Pack addOnPack=new Add_On_Pack();
                    JSONObject jsonObjectAddOnPack = jsonArrayAddOnPack.getJSONObject(k);
                    addOnPack.setInstaAmount(jsonObjectAddOnPack.getInt("insta_amount"));
                    addOnPack.setWmrAmount(jsonObjectAddOnPack.getInt("wmr_amount"));
                    addOnPack.setDuration(jsonObjectAddOnPack.getInt("duration"));
                    addOnPackArrayList.add(addOnPack);

                }
            }


        }
        catch (JSONException error){
            // Parsing stops at the first missing key or bad value; fields and rows read before
            // that point are kept.
            error.printStackTrace();
        }

    }



    private void init() {
    //TextView
        plan_name=findViewById(R.id.plan_name_fin);
        plan_amount=findViewById(R.id.plan_amount_fin);
        plan_amount_gst=findViewById(R.id.amount_gst);
        plan_time=findViewById(R.id.plan_time_fin);
        plan_detail=findViewById(R.id.plan_detail_fin);


        radioGroup = findViewById(R.id.radio_grp);
        radio_g_silver = findViewById(R.id.radio_g_silver);
        radio_1 = findViewById(R.id.radio_1);
        radio_3 = findViewById(R.id.radio_3);
        radio_6 = findViewById(R.id.radio_6);
        radio_12 = findViewById(R.id.radio_12);
        radio_silver = findViewById(R.id.radio_silver);
        radio_silverplus = findViewById(R.id.radio_silverplus);




        plus=findViewById(R.id.plus);
        plus=findViewById(R.id.plus);
        view = findViewById(R.id.line);
        add_on_pack = findViewById(R.id.add_on_pack);

        //Button
        buy_now=findViewById(R.id.buy_now);
        product_Name = findViewById(R.id.product_Name);
        back = findViewById(R.id.back_button);
        instagram_sharing = findViewById(R.id.instagram_shareing);
        wmr = findViewById(R.id.weekly_market_wrap_video);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int insta_sharing = 0;
                int weeklyMartWrap = 0;

                if (instagram_sharing.isChecked()){
                    insta_sharing = 1;
                }else{
                    insta_sharing = 0;
                }

                if (wmr.isChecked()){
                    weeklyMartWrap = 1;
                }else{
                    weeklyMartWrap = 0;
                }

                // PlanDetails receives the pre-GST total, the 0/1 add-on flags, the tier flag, and
                // the period and product texts currently on screen; the GST figure is not passed.
                Intent intent = new Intent(FinancialPlan.this,PlanDetails.class);

                intent.putExtra("amount",totalAmount);
                intent.putExtra("plan_Name",pName);
                intent.putExtra("insta_sharing",insta_sharing);
                intent.putExtra("wmr",weeklyMartWrap);
                intent.putExtra("plan_Name_plus",planNamePlus);
                intent.putExtra("plan_Time",plan_time.getText().toString());
                intent.putExtra("Product_Name",product_Name.getText().toString());
                startActivity(intent);
            }
        });


        // Checking the box looks up the Instagram price for the current duration and unchecking
        // sets it to 0. Both then redraw through the tier setters, so the total and GST change at
        // once.
        instagram_sharing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    setPlanData(0);

                }else{
                    insta_amount = 0;
                }
                 setDataSilverPlus();
                 setDataGoldPlus();
            }
        });

        // Same pattern as the Instagram box, applied to the weekly market wrap price.
        wmr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    setPlanData(1);
                }
                else {
                    wmr_amount = 0;
                }
                setDataSilverPlus();
                setDataGoldPlus();
            }
        });

        // The Plus marker starts hidden to match planNamePlus starting at 0.
        plus.setVisibility(View.GONE);
    }
//Set Add-On data Price

    private void setPlanData(int weekMartWrap) {

        // An argument of 1 sets wmr_amount and 0 sets insta_amount, taken from the add-on row
        // whose duration equals the current duration. When several rows match, the last one wins;
        // when none match, the old amount is kept. Example: with duration 3 and a row {duration 3,
        // wmr_amount 150}, setPlanData(1) leaves wmr_amount at 150.
        for (int addOnPack =0; addOnPack< addOnPackArrayList.size(); addOnPack++ ){

            if (duration == addOnPackArrayList.get(addOnPack).getDuration())
            {
                if (weekMartWrap == 1){
                    wmr_amount = addOnPackArrayList.get(addOnPack).getWmrAmount();

                }else if (weekMartWrap == 0){
                    insta_amount = addOnPackArrayList.get(addOnPack).getInstaAmount();

                }


            }
        }

    }

    /**
     * Fills jsonArraySelect from the silver key that priceKey holds and redraws; priceKey must be
     * non-null here, and onCreate sets it only for Silver and Gold.
     */
    public void setDataSilverPlus()
        {
            try {
                if (priceKey.equals("SILVER"))
                    {
                        // Read from jsonObject, so the array comes from the last Silver entry kept
                        // in onCreate.
                        jsonArraySelect = jsonObject.getJSONArray("SILVER");
                        setData(TimeSelect);

                    }
                else if (priceKey.equals("SILVER_PLUS"))
                {
                    jsonArraySelect = jsonObject.getJSONArray("SILVER_PLUS");
                    setData(TimeSelect);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        /**
         * Gold counterpart of setDataSilverPlus; it has no effect while priceKey holds a silver
         * key.
         */
        public void setDataGoldPlus()
        {
            try {
                if (priceKey.equals("GOLD"))
                    {
                        jsonArraySelect = jsonObject.getJSONArray("GOLD");
                        setData(TimeSelect);
                    }
                else if (priceKey.equals("GOLD_PLUS"))
                {
                    jsonArraySelect = jsonObject.getJSONArray("GOLD_PLUS");
                    setData(TimeSelect);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * Every row is read into one reused Plan_Model, but only a row whose "time" equals
         * timeSelect updates the screen; if none match, the figures already shown stay.
         */
        public void setData(String timeSelect){

            Plan_Model plan_model=new Plan_Model();
            try{
                for (int j = 0; j < jsonArraySelect.length(); j++) {
                    JSONObject jsonObject = jsonArraySelect.getJSONObject(j);
                    plan_model.setPlanAmount(jsonObject.getString("amount"));
                    plan_model.setPlanTime(jsonObject.getString("time"));
                    plan_model.setPlan_detail(jsonObject.getString("plan_detail"));



                    if (jsonObject.getString("time").equals(timeSelect)) {
                        // "amount" is stored as a string and parsed here; a non-integer value
                        // throws NumberFormatException, which the JSONException catch below does
                        // not cover.
                        amount = Integer.parseInt(plan_model.getPlanAmount());
                        totalAmount = amount + wmr_amount + insta_amount;
                        // GST is 18% added on top and then rounded. With amount 1000, wmr_amount
                        // 200 and insta_amount 100, totalAmount is 1300 and amountgst is round(234
                        // + 1300) = 1534.
                        amountgst = Math.round(totalAmount*18/100 + totalAmount);
                        plan_amount_gst.setText(getResources().getString(R.string.rs)+" "+amountgst);
                        // This line shows the pre-GST sum, the same value as totalAmount.
                        plan_amount.setText(""+(amount + wmr_amount + insta_amount));
                        plan_time.setText(plan_model.getPlanTime());
                        String plan_details = plan_model.getPlan_detail();

                        // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            plan_detail.setText(Html.fromHtml(plan_details,Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            plan_detail.setText(Html.fromHtml(plan_details));
                        }



                    }


                }
            }
            catch (JSONException error){
                error.printStackTrace();
            }

        }


}
