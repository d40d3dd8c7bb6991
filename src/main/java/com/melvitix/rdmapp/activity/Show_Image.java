/*
 * Loads the image URL from its extras into the view, and the post button forwards that same URL
 * and id to Social_Post.
 */
package com.melvitix.rdmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.melvitix.rdmapp.R;

/**
 * Shows the image chosen in a section and hands it on to Social_Post for posting.
 */
public class Show_Image extends AppCompatActivity implements View.OnClickListener {

    ImageView image;
    Button post;
    ImageButton back_button;
    String image_id, image_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        image_id = getIntent().getStringExtra("image_id");
        image_url = getIntent().getStringExtra("image_url");

        image = findViewById(R.id.image);
        post = findViewById(R.id.post);
        back_button = findViewById(R.id.back_button);
        Glide.with(this).load(image_url).into(image);
        post.setOnClickListener(this);
        back_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.post:
                Intent intent = new Intent(Show_Image.this, Social_Post.class);
                // The URL's extra key comes from the R.string.imageurl resource while the id uses
                // a literal key, so Social_Post must read each with the same key.
                intent.putExtra(getResources().getString(R.string.imageurl), image_url);
                intent.putExtra("image_id", image_id);
                // This screen is not finished, so Back from Social_Post returns here.
                startActivity(intent);
                break;
        }
    }
}
