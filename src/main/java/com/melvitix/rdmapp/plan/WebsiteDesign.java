/*
 * Shows website-design plans parsed from the "WEBSITE_DESIGN" array of the JSON string in the
 * intent's "plan_data" extra. Each entry becomes a Plan_Model with name, amount, time and HTML
 * detail, and the list goes to PlanAdapter with two callbacks. One callback opens a dialog with
 * the plan's detail. The other wires websiteButton so that a press starts PlanDetails with that
 * plan and the website name shown on screen.
 */
package com.melvitix.rdmapp.plan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.model.Plan_Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebsiteDesign extends AppCompatActivity {
    RecyclerView plan_recycle;
    PlanAdapter planAdapter;
    ImageView back;
    /**
     * Filled once in onCreate in array order and shared with the adapter, so adapter positions
     * index directly into it.
     */
    ArrayList<Plan_Model>plans=new ArrayList<Plan_Model>();
    TextView websitename;
    Button  websiteButton;
    AlertDialog alertDialog;
    String myjsonstring;
    /**
     * Given to PlanAdapter as its first argument; its effect is decided inside the adapter.
     */
    String PNAME="Website";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_design);
        // Must run before parsing, since it fills myjsonstring from the intent.
        getData();
        plan_recycle=findViewById(R.id.financial_recycle);
        websitename=findViewById(R.id.website_name);
        websiteButton=findViewById(R.id.websiteButton);
        try {
            //parsing the plan data passed in with the intent

            JSONObject obj = new JSONObject(myjsonstring);
            // Any missing key here or in the getString calls below throws JSONException. That
            // skips the adapter entirely, even if some entries were already added.
            JSONArray jsonArray = obj.getJSONArray("WEBSITE_DESIGN");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object1 = jsonArray.getJSONObject(i);
                Plan_Model data = new Plan_Model();

                data.setPlanName(object1.getString("plan_name"));
                data.setPlanAmount(object1.getString("amount"));
                data.setPlanTime(object1.getString("time"));
                data.setPlan_detail(object1.getString("plan_detail"));
                plans.add(data);
            }

            // An empty array leaves the RecyclerView without a layout manager or adapter, so
            // nothing is shown.
            if (plans.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                plan_recycle.setLayoutManager(linearLayoutManager);
                planAdapter = new PlanAdapter(PNAME, getApplicationContext(), plans, new PlanAdapter.OpenDialog() {
                    @Override
                    public void openDialog(int p, ArrayList<Plan_Model> pmodel) {
                        showAlertDialog(R.layout.plan_dialog,pmodel,p);
                    }
                }, new PlanAdapter.paymentData() {
                    @Override
                    public void sendData(String planName, String planTime, int planAmount) {
                        // The button has no listener from this class until the adapter calls
                        // sendData. Each call replaces the previous listener, so a press uses the
                        // last plan reported.
                        websiteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The int amount is widened to float for the extra; for example,
                                // 1500 is sent as 1500.0f.
                                float amount =planAmount;
                                Intent intent=new Intent(WebsiteDesign.this, PlanDetails.class);
                                intent.putExtra("plan_Name",planName);
                                intent.putExtra("plan_Time",planTime);
                                intent.putExtra("amount",amount);
                                // These three extras are fixed at int 0 for this plan type.
                                intent.putExtra("insta_sharing",0);
                                intent.putExtra("wmr",0);
                                intent.putExtra("plan_Name_plus",0);
                                // Read when the button is pressed, not when the listener is set.
                                intent.putExtra("Product_Name",websitename.getText().toString());
                                startActivity(intent);
                            }
                        });

                    }
                });
                plan_recycle.setAdapter(planAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(WebsiteDesign.this, "Some Error", Toast.LENGTH_SHORT).show();
        }
        // Placed after the try/catch, so back navigation works even after a parse error.
        back=findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    private void getData() {
        Intent rintent = getIntent();
        // getStringExtra yields null when the intent has no "plan_data" extra.
        myjsonstring = rintent.getStringExtra("plan_data");

    }

    /**
     * Inflates the layout into a new dialog, shows it, then fills its plan_detail view with the
     * HTML detail of pm at pos. pos must be a valid index into pm.
     */
    private void showAlertDialog(int layout,ArrayList<Plan_Model> pm,int pos) {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View v= LayoutInflater.from(this).inflate(layout,null);
        builder.setView(v);
        TextView pDetail=v.findViewById(R.id.plan_detail);

        alertDialog = builder.create();
        // A transparent window background lets the layout's own background replace the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // The text is set after show(); the view is already in the dialog, so the change is still
        // displayed.
        String plan=pm.get(pos).getPlan_detail();

        // API 24 and above take the compact-mode flag; earlier versions only offer the
        // one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pDetail.setText(Html.fromHtml(plan, Html.FROM_HTML_MODE_COMPACT));
        } else {
            pDetail.setText(Html.fromHtml(plan));
        }
    }

}
