/*
 * Requests the video list without sending credentials, then binds each entry's title and URL into
 * a vertical list row holding a giraffeplayer2 VideoView. A null body, a success other than 1 or
 * null data shows the no-data image; a failed call shows a retry message. VideoAdapter is static
 * and holds only the list it is given.
 */
package com.melvitix.rdmapp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.model.Video.Model_Video;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * The videos from getVideos, each with its title, in the player view.
 */
public class VideoActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the section-list layout, which supplies the recycler, no-data image and back
        // button ids.
        setContentView(R.layout.activity_section_list);
        recyclerView = findViewById(R.id.recycler_view);
        nodata = findViewById(R.id.nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The call takes no token or user id.
        Api.getPostService().get_Video().enqueue(new Callback<Model_Video>() {
            @Override
            public void onResponse(Call<Model_Video> call, Response<Model_Video> response) {
                if (response.body() == null || response.body().getSuccess() != 1 || response.body().getData() == null) {
                    nodata.setVisibility(View.VISIBLE);
                    return;
                }
                // The adapter is set only on success; in every other case the list stays empty.
                recyclerView.setAdapter(new VideoAdapter(response.body().getData()));
            }

            @Override
            public void onFailure(Call<Model_Video> call, Throwable t) {
                Snackbar.make(findViewById(android.R.id.content), "Try again", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    private static class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
        /**
         * The reply's list is held as given; the row count follows its size.
         */
        private final List<Model_Video.Video> videos;

        VideoAdapter(List<Model_Video.Video> videos) {
            this.videos = videos;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.title.setText(videos.get(position).getTitle());
            // The path is set on every bind because a recycled row still carries its previous
            // video.
            holder.video.setVideoPath(videos.get(position).getVideoUrl());
            // Using the position gives each row a different fingerprint.
            holder.video.setFingerprint(position);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final VideoView video;

            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                video = itemView.findViewById(R.id.video);
            }
        }
    }
}
