/*
 * Lists financial-advisor plans parsed from the "FINANCIAL_ADVISOR" array of the JSON string in
 * the intent's "plan_data" extra. Each entry becomes a Plan_Model holding name, amount and time.
 * The list and the raw JSON string then go to PlanAdapterFinance, which handles any further
 * interaction with a plan.
 */
package com.melvitix.rdmapp.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.model.Plan_Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Social_Financial_Adviser extends AppCompatActivity {
    RecyclerView plan_recycle;
    PlanAdapterFinance planAdapter;
    ImageView back;
    ArrayList<Plan_Model>plans=new ArrayList<Plan_Model>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social__financial__adviser);
        // Kept as a local variable, because it is needed only for parsing here and for the adapter
        // constructor.
        String myjsonstring =getIntent().getStringExtra("plan_data");
        plan_recycle=findViewById(R.id.financial_recycle);
        try {
            //parsing the plan data passed in with the intent

            JSONObject obj = new JSONObject(myjsonstring);
            // A missing key or a value that is not an array throws JSONException. Adapter setup is
            // then skipped, so the list stays empty and a toast appears instead.
            JSONArray jsonArray = obj.getJSONArray("FINANCIAL_ADVISOR");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object1 = jsonArray.getJSONObject(i);
                Plan_Model data = new Plan_Model();

                data.setPlanName(object1.getString("plan_name"));
                data.setPlanAmount(object1.getString("amount"));
                data.setPlanTime(object1.getString("time"));
                // Entries are appended in JSON order, so adapter positions match the array
                // indices.
                plans.add(data);
            }
            // With an empty array, nothing is attached to the RecyclerView and the screen shows no
            // rows.
            if (plans.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                plan_recycle.setLayoutManager(linearLayoutManager);
                // The full JSON string is passed on unchanged, alongside the parsed list.
                planAdapter = new PlanAdapterFinance(getApplicationContext(), plans,myjsonstring);
                plan_recycle.setAdapter(planAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(Social_Financial_Adviser.this, "Some Error", Toast.LENGTH_SHORT).show();
        }
        // Set up after the try/catch, so the back button works even when parsing failed.
        back=findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
