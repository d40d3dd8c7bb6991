/*
 * Inflates the about layout and wires its only button, the back button, whose click finishes the
 * activity and returns to the screen that launched it.
 */
package com.melvitix.rdmapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitix.rdmapp.R;

/**
 * Shows the app's about text.
 */
public class About_Us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ImageButton back_button = findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only pops this screen; nothing is saved or returned to the caller.
                finish();
            }
        });
    }
}
