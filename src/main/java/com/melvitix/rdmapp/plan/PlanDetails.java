/*
 * Reads the chosen plan's amount, name, time, product and add-on flags from the starting intent.
 * It shows them as an invoice with 18% GST and, when the pay button is tapped, hands the total and
 * the displayed texts to PaymentActivity. getData and init must both run before any of the text is
 * set.
 */
package com.melvitix.rdmapp.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.payment.PaymentActivity;

public class PlanDetails extends AppCompatActivity {

    TextView product_name, product_time, product_price, plan_name, include_gst, final_price, add_on_pack;
    Button final_pay;
    String productname, planname, plantime;
    /**
     * gst keeps the unrounded tax for the label. gst_final is rounded to a whole number and is
     * what gets added to the total.
     */
    float gst, amount;
    int insta, wmr, gst_final, plannameplus;
    ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_invoice);
        // getData only reads the intent, so its order relative to init does not matter. Both must
        // run before the setText calls below.
        getData();
        init();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // amount is a float, so the price prints with a decimal part; for example, 999 shows as
        // "999.0".
        product_price.setText(getResources().getString(R.string.rs) + " " + amount);
        include_gst.setText("(includes " + getResources().getString(R.string.rs) + " " + (Math.round(gst)) + " GST)");
        // Example: amount 999 gives gst 179.82 and gst_final 180. The label reads "(includes … 180
        // GST)" and the final price is 999.0 + 180 = 1179.0.
        final_price.setText(getResources().getString(R.string.rs) + " " + (amount + gst_final));
        plan_name.setText(planname);
        product_time.setText(plantime);
        // Any nonzero plan_Name_plus appends " Plus", and that displayed text is what is later
        // sent to payment.
        if (plannameplus == 0) {
            plan_name.setText(planname);
        } else {
            plan_name.setText(planname + " Plus");
        }

        // productname must be in the intent because equals is called on it. Other names leave the
        // layout's own product text.
        if (productname.equals("Financial Advisor")) {
            product_name.setText("Social Media For Financial Adviser");
        } else if (productname.equals("Website Design")) {
            product_name.setText("Website Design");
        } else if (productname.equals("Social Media Marketing")) {
            product_name.setText("Social Media Marketing Plans");
        } else if (productname.equals("Logo Design + Visiting Card")) {
            product_name.setText("Logo Design + Visiting Card");
        }

        // The flags must equal exactly 1. If neither does, add_on_pack keeps its layout text.
        if (insta == 1 && wmr == 1) {
            add_on_pack.setText(getResources().getString(R.string.insta_share) + " + " + getResources().getString(R.string.wmr));
        } else if (insta == 1) {
            add_on_pack.setText(getResources().getString(R.string.insta_share));
        } else if (wmr == 1) {
            add_on_pack.setText(getResources().getString(R.string.wmr));
        }


        final_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast drops any fraction of the float total; for example, 1179.0 becomes 1179
                // and 999.5 + 180 becomes 1179.
                int moneyToPay = (int) (amount + gst_final);
                Intent intent = new Intent(PlanDetails.this, PaymentActivity.class);
                intent.putExtra("MoneyToPay", moneyToPay);
                intent.putExtra("time", plantime);
                intent.putExtra("insta", insta);
                intent.putExtra("wmr", wmr);
                // Sends the displayed texts, so payment gets the " Plus" suffix and the mapped
                // product title rather than the raw extras.
                intent.putExtra("plan_name", plan_name.getText().toString());
                intent.putExtra("product_name", product_name.getText().toString());


                startActivity(intent);

            }
        });

    }

    private void init() {
        product_name = findViewById(R.id.product_name);
        product_price = findViewById(R.id.product_price);
        final_price = findViewById(R.id.product_amount_gst);
        include_gst = findViewById(R.id.gst_apply);
        product_time = findViewById(R.id.product_time);
        plan_name = findViewById(R.id.product_plan);
        final_pay = findViewById(R.id.final_pay);
        back = findViewById(R.id.back_button);
        add_on_pack = findViewById(R.id.add_on_pack);
    }

    private void getData() {
        Intent intent = getIntent();
        // A missing amount defaults to 0, which gives zero GST and a zero total.
        amount = intent.getFloatExtra("amount", 0);
        gst = ((amount * 18) / 100);
        gst_final = Math.round(gst);
        plannameplus = intent.getIntExtra("plan_Name_plus", 0);
        insta = intent.getIntExtra("insta_sharing", 0);
        wmr = intent.getIntExtra("wmr", 0);
        planname = intent.getStringExtra("plan_Name");
        plantime = intent.getStringExtra("plan_Time");
        productname = intent.getStringExtra("Product_Name");
    }
}
