/*
 * Binds parallel title and URL lists by index, loading each URL through Glide with a placeholder,
 * and reports taps by adapter position through OnItemClick. The row count comes from the URL list,
 * so the titles list needs an entry for every URL.
 */
package com.melvitix.rdmapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvitix.rdmapp.R;

import java.util.List;

/**
 * Rows of an image with its title, for the Cover, This_day and E_Book lists; a tap hands the
 * row's position to the screen.
 */
public class Image_List_Adapter extends RecyclerView.Adapter<Image_List_Adapter.ViewHolder> {

    /**
     * Receives the adapter position; the screen maps it back to its own lists.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> titles, image_urls;
    private final OnItemClick onItemClick;

    public Image_List_Adapter(Context context, List<String> titles, List<String> image_urls, OnItemClick onItemClick) {
        this.context = context;
        this.titles = titles;
        this.image_urls = image_urls;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.image_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.title.setText(titles.get(position));
        // The content description is set to the image's URL.
        holder.image.setContentDescription(image_urls.get(position));
        Glide.with(context).load(image_urls.get(position)).placeholder(R.drawable.background_imageholder).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // reflects the row's current place; it is RecyclerView.NO_POSITION (-1) while the
                // row is being removed.
                onItemClick.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // With five URLs and four titles, binding position 4 throws in titles.get.
        return image_urls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}
