/*
 * Lists the logo and visiting card plans from the JSON passed in the intent and starts a purchase
 * of the plan the adapter reports. onCreate first reads the "plan_data" extra and builds one
 * Plan_Model per entry of "LOGO_VISITING_CARD". It hands that list to PlanAdapter with two
 * callbacks. One opens a dialog showing a plan's HTML detail; the other arms the buy button with a
 * plan's name, time and amount, which it forwards to PlanDetails.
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

public class LogoVisitingActivity extends AppCompatActivity {

    String myjsonstring;
    RecyclerView logo_visiting_recycle;
    PlanAdapter logoVisitingAdapter;
    ArrayList<Plan_Model> plans = new ArrayList<>();
    ImageView back;
    Button mediaPayment;
    String PNAME = "Logo";
    AlertDialog alertDialog;
    TextView media_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo_visiting);
        // Must run before the parse below, because it fills myjsonstring.
        getData();
        logo_visiting_recycle = findViewById(R.id.logo_visiting_recycle);
        media_name = findViewById(R.id.logoText);
        mediaPayment = findViewById(R.id.buy_now_logo);

        try {
            JSONObject jsonObjectq = new JSONObject(myjsonstring);
            JSONArray jsonArray = jsonObjectq.getJSONArray("LOGO_VISITING_CARD");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Plan_Model logoVisiting_model = new Plan_Model();
                logoVisiting_model.setPlanName(jsonObject.getString("plan_name"));
                logoVisiting_model.setPlanAmount(jsonObject.getString("amount"));
                logoVisiting_model.setPlanTime(jsonObject.getString("time"));
                logoVisiting_model.setPlan_detail(jsonObject.getString("plan_detail"));

                plans.add(logoVisiting_model);
            }

            // The layout manager and adapter are set only when at least one plan was parsed, so an
            // empty array leaves the list with no adapter.
            if (plans.size()>0)
            {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                logo_visiting_recycle.setLayoutManager(linearLayoutManager);
                logoVisitingAdapter = new PlanAdapter(PNAME,getApplicationContext(), plans,
                        new PlanAdapter.OpenDialog() {
                    @Override
                    public void openDialog(int position, ArrayList planModels) {
                        showAlertDialog(R.layout.plan_dialog,planModels,position);
                    }
                },
                        new PlanAdapter.paymentData() {
                    @Override
                    public void sendData(final String planName, final String planTime, final int planAmount) {
                        // The buy button gets no listener until the adapter calls sendData. Each
                        // call replaces the previous listener, so the button buys whichever plan
                        // was reported last.
                        mediaPayment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Widened to float so "amount" has the same extra type that
                                // FinancialPlan sends. The add-on flags and the Plus flag are 0
                                // because these plans have none.
                                float amount = planAmount;
                                int wmr = 0;
                                int plan_name_pus = 0;
                                int insta_sharing = 0;

                                Intent intent = new Intent(LogoVisitingActivity.this, PlanDetails.class);
                                intent.putExtra("plan_Name",planName);
                                intent.putExtra("plan_Time",planTime);
                                intent.putExtra("amount",amount);
                                intent.putExtra("insta_sharing",insta_sharing);
                                intent.putExtra("wmr",wmr);
                                intent.putExtra("plan_Name_plus",plan_name_pus);
                                intent.putExtra("Product_Name",media_name.getText().toString());
                                startActivity(intent);
                            }
                        });

                    }
                });
                logo_visiting_recycle.setAdapter(logoVisitingAdapter);
            }

        } catch (JSONException e) {
            // A parse error jumps past setAdapter, so even plans read before it are not shown; the
            // user sees only a short toast.
            e.printStackTrace();
            Toast.makeText(LogoVisitingActivity.this, "Some Error", Toast.LENGTH_SHORT).show();
        }

        back = findViewById(R.id.back_button);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void getData() {
        Intent intent = getIntent();
        myjsonstring = intent.getStringExtra("plan_data");

    }

    /**
     * The window background is made transparent so the inflated layout's own shape shows. pos
     * must be a valid index into planModels.
     */
    private void showAlertDialog(int layoutId, ArrayList<Plan_Model> planModels, int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(layoutId,null);
        builder.setView(view);
        TextView plan_detail = view.findViewById(R.id.plan_detail);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The text is filled in after show(); the dialog keeps the same inflated view, so the
        // change still appears.
        alertDialog.show();

        String data = planModels.get(pos).getPlan_detail();

        // Same API 24 split as the price screen: compact HTML mode on newer devices, the
        // one-argument form before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            plan_detail.setText(Html.fromHtml(data,Html.FROM_HTML_MODE_COMPACT));
        } else {
            plan_detail.setText(Html.fromHtml(data));
        }
    }
}
