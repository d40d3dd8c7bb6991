/*
 * Acts as a menu. onCreate registers the activity itself as the click listener for the back button
 * and four rows, and onClick dispatches on the clicked view's id either to close the screen or to
 * start one of four business-profile activities. No extras are put on the intents, so the target
 * screens get nothing from this one.
 */
package com.melvitix.rdmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.business_profile.Association_Member;
import com.melvitix.rdmapp.business_profile.Bussiness_Profile_Festival;
import com.melvitix.rdmapp.business_profile.Bussiness_Profile_Language;
import com.melvitix.rdmapp.business_profile.ProductDeal;

/**
 * The business profile's hub: one row for each of its pages.
 */
public class Bussiness_Profile extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_profile);
        // One shared listener serves all five views, so a new row needs both a registration here
        // and a matching case in onClick.
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.product_deal).setOnClickListener(this);
        findViewById(R.id.association_member).setOnClickListener(this);
        findViewById(R.id.language).setOnClickListener(this);
        findViewById(R.id.festival).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no matching case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.product_deal:
                startActivity(new Intent(this, ProductDeal.class));
                break;
            case R.id.association_member:
                startActivity(new Intent(this, Association_Member.class));
                break;
            case R.id.language:
                startActivity(new Intent(this, Bussiness_Profile_Language.class));
                break;
            case R.id.festival:
                startActivity(new Intent(this, Bussiness_Profile_Festival.class));
                break;
        }
    }
}
