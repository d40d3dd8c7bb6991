/*
 * Read-only view of the company details kept by SessionManager. The views are looked up once in
 * onCreate, but their text is filled in onResume, so after Edit_Comapny_Detail closes the latest
 * stored values are drawn again without restarting this screen.
 */
package com.melvitix.rdmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.utils.SessionManager;

import java.util.HashMap;

/**
 * Shows the company details saved in the session; the edit button opens Edit_Comapny_Detail.
 */
public class Company_Detail extends AppCompatActivity implements View.OnClickListener {

    TextView company_name, company_email, company_mobile, company_whatsapp, company_website, company_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        company_name = findViewById(R.id.company_name);
        company_email = findViewById(R.id.company_email);
        company_mobile = findViewById(R.id.company_mobile);
        company_whatsapp = findViewById(R.id.company_whatsapp);
        company_website = findViewById(R.id.company_website);
        company_address = findViewById(R.id.company_address);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.edit_company).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getdetails is called again on every resume; a key that is absent from the map yields
        // null, which setText shows as empty for the single fields.
        HashMap<String, String> details = new SessionManager(getApplicationContext()).getdetails();
        company_name.setText(details.get(SessionManager.KEY_COMPANY_NAME));
        company_email.setText(details.get(SessionManager.KEY_COMPANY_EMAIL));
        company_mobile.setText(details.get(SessionManager.KEY_COMPANY_MOBILE));
        company_whatsapp.setText(details.get(SessionManager.KEY_COMPANY_WHATSAPP));
        company_website.setText(details.get(SessionManager.KEY_COMPANY_WEBSITE));
        // Four values are joined into one line: "12 Main Rd", "Pune", "MH" and "411001" become "12
        // Main Rd, Pune, MH 411001". A missing value appears as the word null, because string
        // concatenation writes null that way.
        company_address.setText(details.get(SessionManager.KEY_COMPANY_ADDRESS) + ", " + details.get(SessionManager.KEY_COMPANY_CITY)
                + ", " + details.get(SessionManager.KEY_COMPANY_STATE) + " " + details.get(SessionManager.KEY_COMPANY_PINCODE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.edit_company:
                // This screen is not finished here, so when the editor closes it resumes and
                // onResume reloads the details.
                startActivity(new Intent(this, Edit_Comapny_Detail.class));
                break;
        }
    }
}
