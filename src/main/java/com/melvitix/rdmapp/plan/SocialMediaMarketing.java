/*
 * Shows social-media marketing plans parsed from the "SOCIAL_MEDIA_MARKETING" array of the JSON
 * string in the launching intent's "plan_data" extra. onCreate reads that extra, builds one
 * Plan_Model per array entry, and gives the list to PlanAdapter with two callbacks. One callback
 * opens a dialog showing a plan's HTML detail. The other arms the payment button with the chosen
 * plan, so a later press starts PlanDetails with that plan's name, time and amount and the product
 * name shown on screen.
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

public class SocialMediaMarketing extends AppCompatActivity {
    RecyclerView plan_recycle;
    PlanAdapter planAdapter;
    ImageView back;
    /**
     * Filled once in onCreate in JSON array order, and the same list object goes to the adapter,
     * so positions the adapter reports index straight into it.
     */
    ArrayList<Plan_Model>plans=new ArrayList<Plan_Model>();
    TextView media_name,product_name;
    Button mediaPayment;
    AlertDialog alertDialog;
    String myjsonstring;
    /**
     * Passed as the first PlanAdapter constructor argument; what it changes is decided inside the
     * adapter.
     */
    String PNAME="Media";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_media_marketing);
        // Must run before the parsing below, because it is what sets myjsonstring from the intent.
        getData();
        plan_recycle=findViewById(R.id.socialMedia_recycle);
        media_name=findViewById(R.id.Product_namemm);
        mediaPayment=findViewById(R.id.media_payment);
        product_name=findViewById(R.id.Product_namemm);
        try {
            //parsing the plan data passed in with the intent

            JSONObject obj = new JSONObject(myjsonstring);
            // getJSONArray and each getString below throw JSONException when a key is missing or
            // has the wrong type. That jumps to the catch block and skips adapter setup, so no
            // list is shown even if earlier entries parsed.
            JSONArray jsonArray = obj.getJSONArray("SOCIAL_MEDIA_MARKETING");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object1 = jsonArray.getJSONObject(i);
                Plan_Model data = new Plan_Model();

                data.setPlanName(object1.getString("plan_name"));
                // Stored as the string the JSON holds; the adapter later reports it to sendData as
                // an int.
                data.setPlanAmount(object1.getString("amount"));
                data.setPlanTime(object1.getString("time"));
                data.setPlan_detail(object1.getString("plan_detail"));

                plans.add(data);
            }

            // With an empty array, no layout manager or adapter is attached and the list stays
            // blank with no message.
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
                        // The button gets a listener only once the adapter calls sendData. Each
                        // call replaces the previous listener, so a press always pays for the most
                        // recently reported plan.
                        mediaPayment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The int amount is widened to float so PlanDetails receives a
                                // float extra; for example, 4999 is sent as 4999.0f.
                                float amount =planAmount;
                                Intent intent=new Intent(SocialMediaMarketing.this, PlanDetails.class);
                                intent.putExtra("plan_Name", planName);
                                intent.putExtra("plan_Time", planTime);
                                intent.putExtra("amount", amount);
                                // These three extras are sent as int 0 for this plan type.
                                intent.putExtra("insta_sharing",0);
                                intent.putExtra("wmr", 0);
                                intent.putExtra("plan_Name_plus", 0);
                                // Read at click time, so it carries whatever text the view holds
                                // when the button is pressed.
                                intent.putExtra("Product_Name",media_name.getText().toString());
                                startActivity(intent);

                            }
                        });
                    }
                });
                plan_recycle.setAdapter(planAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(SocialMediaMarketing.this, "Some Error", Toast.LENGTH_SHORT).show();
        }
        // Set up after the try/catch, so back navigation still works when parsing failed.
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
     * Builds and shows a dialog from the given layout and fills its plan_detail view with the HTML
     * detail of the entry at pos. pos must be a valid index into pm.
     */
    private void showAlertDialog(int layout,ArrayList<Plan_Model> pm,int pos) {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View v= LayoutInflater.from(this).inflate(layout,null);
        builder.setView(v);
        TextView pDetail=v.findViewById(R.id.plan_detail);

        alertDialog = builder.create();
        // A transparent window background lets the inflated layout's own background show in place
        // of the dialog's default frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Setting the text after show() still updates the visible dialog, because the view is
        // already in it.
        String plan=pm.get(pos).getPlan_detail();

        // API 24 and above use the overload that takes flags; older versions only have the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pDetail.setText(Html.fromHtml(plan, Html.FROM_HTML_MODE_COMPACT));
        } else {
            pDetail.setText(Html.fromHtml(plan));
        }
    }

}
