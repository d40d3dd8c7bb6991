/*
 * Binds marketing posters to a RecyclerView: each row is inflated from dialog_row, and its
 * see_more_image gets the poster's image URL through Glide, with a placeholder shown until the
 * image loads. The same stored context serves both inflation and Glide.
 */
package com.melvitix.rdmapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.model.Marketing_Poster.Datum;

import java.util.List;

/**
 * The posters of one marketing category, one image a row.
 */
public class Poster_Marketing_Adapter extends RecyclerView.Adapter<Poster_Marketing_Adapter.ViewHolder> {
    private final List<Datum> posters;
    private final Context context;

    public Poster_Marketing_Adapter(List<Datum> posters, Context context) {
        this.posters = posters;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // applies its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Datum poster = posters.get(position);
        // The URL is set as the content description before the load starts.
        holder.image.setContentDescription(poster.getImageUrl());
        Glide.with(context).load(poster.getImageUrl()).placeholder(R.drawable.background_imageholder).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a reply without data gives zero rows instead of a crash,
        // and onBindViewHolder is never called.
        return posters == null ? 0 : posters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so binding does no search.
            image = itemView.findViewById(R.id.see_more_image);
        }
    }
}
