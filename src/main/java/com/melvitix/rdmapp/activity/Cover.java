/*
 * Lists the cover images of a fixed category in a two-column grid. onCreate sets up the list, then
 * enqueues one Retrofit call with the session's user id, fcm id and token. The response is split
 * into parallel id and URL lists that feed Image_List_Adapter. A tapped position indexes back into
 * those lists to start Show_Image with that image's id and URL.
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
import com.melvitix.rdmapp.model.Cover.CoverData;
import com.melvitix.rdmapp.model.Cover.Cover_Model;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Facebook cover images from getCovers; a tap opens the cover in Show_Image.
 */
public class Cover extends AppCompatActivity {

    /**
     * Sent as the category filter and reused as the title of every tile.
     */
    private static final String CATEGORY = "Facebook";
    RecyclerView recyclerView;
    ImageView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        recyclerView = findViewById(R.id.recycler_view);
        nodata = findViewById(R.id.nodata);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.rdmsession), MODE_PRIVATE);
        // The arguments go in the order user id, fcm id, token, category; a value missing from the
        // preferences is sent as null.
        Api.getPostService().getCover_DATA(sharedPreferences.getString("user_ID", null), sharedPreferences.getString("fcm_id", null),
                sharedPreferences.getString("api_token", null), CATEGORY).enqueue(new Callback<CoverData>() {
            @Override
            public void onResponse(Call<CoverData> call, Response<CoverData> response) {
                // A null body, a flag other than 1 or null data each show the no-data image and
                // leave the grid without an adapter. An empty data list instead sets an adapter
                // with no items and leaves nodata unchanged.
                if (response.body() == null || response.body().getSuccess() != 1 || response.body().getData() == null) {
                    nodata.setVisibility(View.VISIBLE);
                    return;
                }
                // The three lists share indexes: entry i of each comes from the i-th cover, which
                // lets onItemClick use one position for both extras.
                final List<String> ids = new ArrayList<>(), urls = new ArrayList<>(), titles = new ArrayList<>();
                for (Cover_Model cover : response.body().getData()) {
                    ids.add(cover.getImage_id());
                    urls.add(cover.getImgURL());
                    titles.add(CATEGORY);
                }
                recyclerView.setAdapter(new Image_List_Adapter(Cover.this, titles, urls, new Image_List_Adapter.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        startActivity(new Intent(Cover.this, Show_Image.class)
                                .putExtra("image_id", ids.get(position)).putExtra("image_url", urls.get(position)));
                    }
                }));
            }

            @Override
            public void onFailure(Call<CoverData> call, Throwable t) {
                // A failed call shows only a message; the visibility of nodata is not changed.
                Snackbar.make(findViewById(android.R.id.content), "Try again", Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
