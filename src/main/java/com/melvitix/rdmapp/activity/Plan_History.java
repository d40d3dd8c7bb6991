/*
 * Turns the subscription list passed in the intent into three-line text rows in a plain ListView,
 * and shows the no-data view when there are no rows.
 */
package com.melvitix.rdmapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.model.SubscriptionInfo;

import java.util.ArrayList;

/**
 * Lists the subscriptions that Profile hands over under "plan_history_list".
 */
public class Plan_History extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_history);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null when the extra is absent, which is treated the same as an empty list.
        ArrayList<SubscriptionInfo> plan_history_list = getIntent().getParcelableArrayListExtra("plan_history_list");
        ArrayList<String> rows = new ArrayList<>();
        if (plan_history_list != null) {
            for (SubscriptionInfo info : plan_history_list) {
                // For plan "Gold" of type "Yearly" the first line reads "Gold (Yearly)", then the
                // start and end dates, then "Rs. " with the net amount and the payment date; a
                // null getter prints "null".
                rows.add(info.getSubscriptionPlan() + " (" + info.getSubscriptionType() + ")\n"
                        + info.getStartDate() + " - " + info.getEndDate() + "\n"
                        + "Rs. " + info.getNetAmount() + " paid on " + info.getPaymentrecieveDate());
            }
        }
        ListView plan_list = findViewById(R.id.plan_list);
        plan_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty-state view is visible exactly when there are no rows to list.
        findViewById(R.id.no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
