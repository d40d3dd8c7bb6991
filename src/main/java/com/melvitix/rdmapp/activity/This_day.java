/*
 * Fetches this day's image groups with the session's token, user id and fcm id, flattens them into
 * three parallel lists (ids, thumbnail URLs and titles), and shows them in a two-column grid
 * through Image_List_Adapter. The adapter reports a tapped position, which indexes the same lists
 * to pass the id and URL to Show_Image. A missing or unsuccessful reply shows the no-data image; a
 * failed call shows a retry message instead.
 */
package com.melvitix.rdmapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.adapter.Image_List_Adapter;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.model.GreetingWishes.CategoryList;
import com.melvitix.rdmapp.model.GreetingWishes.Sub_List;
import com.melvitix.rdmapp.model.thisDay.This_day_List;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The images for this day from getThisDayImages, each under its day's name; a tap opens the image
 * in Show_Image.
 */
public class This_day extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        recyclerView = findViewById(R.id.recycler_view);
        nodata = findViewById(R.id.nodata);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.rdmsession), MODE_PRIVATE);
        // Arguments in order: token, user id, fcm id.
        Api.getPostService().getThis_day_List(sharedPreferences.getString("api_token", null), sharedPreferences.getString("user_ID", null),
                sharedPreferences.getString("fcm_id", null)).enqueue(new Callback<This_day_List>() {
            @Override
            public void onResponse(Call<This_day_List> call, Response<This_day_List> response) {
                // The no-data image is shown only on this path, and it stays hidden when the reply
                // carries data.
                if (response.body() == null || response.body().getSuccess() != 1 || response.body().getData() == null) {
                    nodata.setVisibility(View.VISIBLE);
                    return;
                }
                // Index i in each list describes the same image because all three are appended
                // together; a day "A" with two images and a day "B" with one give titles A, A, B.
                final List<String> ids = new ArrayList<>(), urls = new ArrayList<>(), titles = new ArrayList<>();
                for (Sub_List day : response.body().getData()) {
                    for (CategoryList image : day.getCategoryList()) {
                        ids.add(image.getId());
                        // The thumbnail URL fills the grid and is also the URL handed to
                        // Show_Image.
                        urls.add(image.getThumbUrl());
                        titles.add(day.getCategoryName());
                    }
                }
                recyclerView.setAdapter(new Image_List_Adapter(This_day.this, titles, urls, new Image_List_Adapter.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // The tapped position indexes the captured final lists, which the grid was
                        // built from.
                        startActivity(new Intent(This_day.this, Show_Image.class)
                                .putExtra("image_id", ids.get(position)).putExtra("image_url", urls.get(position)));
                    }
                }));
            }

            @Override
            public void onFailure(Call<This_day_List> call, Throwable t) {
                Snackbar.make(findViewById(android.R.id.content), "Try again", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
