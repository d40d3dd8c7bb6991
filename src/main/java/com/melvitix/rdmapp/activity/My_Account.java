/*
 * Shows the signed-in user's profile from values saved in shared preferences, with no network
 * request. onCreate binds the views and reads the name, contact details, occupation code and GST
 * details from the preferences file named by the rdmsession string. It fills the views and loads
 * the profile picture URL with Picasso. The edit button opens Edit_Profile and the back button
 * closes the screen.
 */
package com.melvitix.rdmapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvitix.rdmapp.R;
import com.squareup.picasso.Picasso;

public class My_Account extends AppCompatActivity{

    TextView name,mobile,number1,occupation,email,gstNo,gstName,gst_no_txt,gst_name_txt;
    FloatingActionButton personal_edit;
    ImageView personal_back,profile_img;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    String name_get,email_get,occupation_get,mobile_no_get,profile_pic_get;
    String gst_no,gst_name,id_user_get,pref_name;
    View view1,view2;
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(  R.layout.activity_my_account );

        name = findViewById( R.id.name );
        mobile = findViewById( R.id.mobile );
        profile_img = findViewById( R.id.profile_image );
        occupation = findViewById( R.id.occupation );
        email = findViewById( R.id.email );
        view1 =  findViewById( R.id.view1 );
        view2 =  findViewById( R.id.view2 );
        personal_back = findViewById( R.id.personal_back );
        personal_edit = findViewById( R.id.personal_edit );
        gstNo = findViewById( R.id.gstno );
        gst_name_txt = findViewById( R.id.gstname_txt );
        gst_no_txt = findViewById( R.id.gst_no_txt );
        gstName = findViewById( R.id.gstname );

        pref_name = getResources().getString( R.string.rdmsession );
        // Every key below is read with a null default, so a value that was never saved comes back
        // as null.
        sharedPreferences = getSharedPreferences( pref_name, MODE_PRIVATE);

        name_get = sharedPreferences.getString( "user_name", null );
        profile_pic_get = sharedPreferences.getString( "profile_pic", null );
        id_user_get = sharedPreferences.getString( "user_ID", null );
        email_get = sharedPreferences.getString( "email", null );
        mobile_no_get = sharedPreferences.getString( "mobile_no", null );
        occupation_get = sharedPreferences.getString( "occupation", null );
        gst_no = sharedPreferences.getString( "gst_no", null);
        gst_name = sharedPreferences.getString( "gst_name", null);

        name.setText( name_get );
        email.setText(email_get);

        // GST values are compared with the text "null", which is how an absent value is stored
        // here. If both are absent, both rows and their dividers hide. If only one is absent, just
        // that row's label, value and divider hide, with view1 going with the name and view2 with
        // the number.
        if (gst_no.equals("null") && gst_name.equals("null")) {
            gstName.setVisibility(View.GONE);
            gst_name_txt.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            gstNo.setVisibility(View.GONE);
            gst_no_txt.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }else if (gst_no.equals("null")) {
            gstNo.setVisibility(View.GONE);
            gst_no_txt.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else if (gst_name.equals("null")) {
            gstName.setVisibility(View.GONE);
            gst_name_txt.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
        // Text is still set on hidden views, but it has no visible effect while they are GONE.
        gstNo.setText(gst_no);
        gstName.setText(gst_name);

        // Occupation is stored as a code: "1" shows C.A., "2" the financial advisor label and "3"
        // Doctor. Any other code leaves the text from the layout.
        if (occupation_get.equals("1")){
            occupation.setText("C.A.");
        }else if (occupation_get.equals("2")){
            occupation.setText("Finacial Advisor");
        }else if (occupation_get.equals("3")){
            occupation.setText("Doctor");
        }


        mobile.setText(mobile_no_get);
        // Picasso loads the saved picture URL off the main thread. rdm_background shows while the
        // picture loads and stays if the load fails.
        Picasso.get()
                .load(profile_pic_get)
                .placeholder(R.drawable.rdm_background)
                .error(R.drawable.rdm_background)
                .into(profile_img);

        toolbar = findViewById( R.id.toolbar1 );
        collapsingToolbarLayout = findViewById( R.id.CollapsingToolbarLayout1 );

        personal_edit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit_Profile opens on top of this screen, which stays in the back stack. The
                // views here are filled only in onCreate, so edits appear here only once this
                // activity is created again.
                Intent  intent = new Intent( My_Account.this, Edit_Profile.class );
                startActivity( intent );
            }
        } );

        personal_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
