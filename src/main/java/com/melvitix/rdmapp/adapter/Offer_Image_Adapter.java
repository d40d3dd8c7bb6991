/*
 * Feeds an image slider: getCount sizes it from the URL list, onCreateViewHolder builds one
 * full-size ImageView per page in code, and onBindViewHolder loads that page's URL into it through
 * Glide. The list is the caller's own object, not a copy.
 */
package com.melvitix.rdmapp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvitix.rdmapp.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

/**
 * The home slider's pages: one offer image each, loaded from its URL.
 */
public class Offer_Image_Adapter extends SliderViewAdapter<Offer_Image_Adapter.SliderAdapterVH> {
    /**
     * Each entry is one page's image URL, in page order.
     */
    private final ArrayList<String> images;

    /** The views take their parent's context, which stays valid after App_Home has left. */
    public Offer_Image_Adapter(Context context, ArrayList<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // No layout file is inflated; MATCH_PARENT both ways with CENTER_CROP makes each image
        // fill its page, cropped rather than letterboxed.
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SliderAdapterVH(image);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // Glide is bound to the view, and a new load into the same view replaces the earlier
        // request.
        Glide.with(viewHolder.image).load(images.get(position)).placeholder(R.drawable.background_imageholder).into(viewHolder.image);
        // The URL doubles as the content description read by accessibility services.
        viewHolder.image.setContentDescription(images.get(position));
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        final ImageView image;

        SliderAdapterVH(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
