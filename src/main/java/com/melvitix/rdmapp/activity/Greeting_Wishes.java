/*
 * Shows greeting images grouped by category, fetched with one Retrofit call that sends the
 * session's token, user id and FCM id. onCreate reads those values, then connectivity either calls
 * getData or shows a Snackbar whose RETRY action calls connectivity again; pulling to refresh
 * takes the same path. A successful reply becomes a vertical list of SectionAdapter rows, each
 * with a horizontal IconAdapter strip of at most five thumbnails. A row's see-more button opens
 * seeMore, a dialog with a two-column grid of the whole category. Tapping any thumbnail opens
 * Show_Image with the item's id and URL.
 */
package com.melvitix.rdmapp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.model.GreetingWishes.CategoryList;
import com.melvitix.rdmapp.model.GreetingWishes.ListItem;
import com.melvitix.rdmapp.model.GreetingWishes.Sub_List;
import com.melvitix.rdmapp.utils.ImageLoader;
import com.melvitix.rdmapp.utils.RoundRectCornerImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Greeting_Wishes extends AppCompatActivity {

    SectionAdapter sectionAdapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ImageLoader imageLoader;
    private ProgressDialog pDialog;
    List<Sub_List> sections;
    ImageView no_data,back_button;
    IconAdapter iconAdapter;
    Sub_List data;
    ArrayList<CategoryList> categoryList = new ArrayList<>();
    String fcm_id,user_id,api_token;
    SharedPreferences sharedPreferences;
    String pref_name;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_wishes);

        init();

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        pref_name = getResources().getString(R.string.rdmsession);
        sharedPreferences = getSharedPreferences(pref_name, MODE_PRIVATE);
        // Here the keys default to null and are passed as they are to getGreeting_Wishes_List.
        fcm_id = sharedPreferences.getString("fcm_id", null);
        user_id = sharedPreferences.getString("user_ID", null);
        api_token = sharedPreferences.getString("api_token", null);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, because getData shows pDialog as its own
                // progress indicator.
                refreshLayout.setRefreshing(false);
                connectivity();
            }
        });

        refreshLayout.setColorSchemeColors(Color.BLUE);
        connectivity();
    }

    private void init() {

        recyclerView = findViewById(R.id.greeting_wishes_recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        back_button = findViewById(R.id.back_button);
        no_data = findViewById(R.id.nodata);


        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so that is checked
        // before isConnected is called.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private void connectivity() {

        boolean b = isNetworkConnected();
        if(b) {
            getData();
        }
        else {
            Snackbar.make(findViewById(android.R.id.content),"No internet connection!",Snackbar.LENGTH_LONG).setAction("RETRY",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectivity();
                }
            }).show();
        }

    }

    private void getData() {

        // Each call builds a fresh request. On success a new adapter replaces the one already on
        // the list.
        Call<ListItem> call = Api.getPostService().getGreeting_Wishes_List(api_token,user_id,fcm_id);
        showpDialog();

        // Retrofit delivers these callbacks on the main thread, so the views and the progress
        // dialog are changed directly.
        call.enqueue(new Callback<ListItem>() {
            @Override
            public void onResponse(Call<ListItem> call, Response<ListItem> response) {
                if(response.isSuccessful()) {
                    // The two views are swapped only when they are in the opposite state, so
                    // repeated successes or repeated errors leave them as they are.
                    if(no_data.getVisibility()==View.VISIBLE && recyclerView.getVisibility()==View.INVISIBLE) {
                        no_data.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    ListItem listItem = response.body();

                    // The SectionAdapter constructor assigns the same list to sections again;
                    // seeMore later reads it by row position.
                    sections = listItem.getData();

                    sectionAdapter = new SectionAdapter(sections);

                    // A vertical grid with one span lays out as a plain list, one category per
                    // row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(Greeting_Wishes.this,1, GridLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(sectionAdapter);
                }
                else
                {
                    if (no_data.getVisibility() == View.INVISIBLE && recyclerView.getVisibility() == View.VISIBLE) {
                        recyclerView.setVisibility(View.INVISIBLE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                }

                hidepDialog();
            }

            @Override
            public void onFailure(Call<ListItem> call, Throwable t) {

                // After a transport failure, the list and the empty-state image keep the
                // visibility they had.
                hidepDialog();
                Toast.makeText(Greeting_Wishes.this, "Some Error" , Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The constructor writes into Greeting_Wishes.sections, so the adapter and seeMore() read the
     * same list.
     */
    private class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {

        public SectionAdapter(List sections) {
            Greeting_Wishes.this.sections = sections;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position as the view type gives every row its own type, so RecyclerView
         * only reuses a holder for the position it was created for.
         */
        public int getItemViewType(int position) {
            return position;
        }

        public Greeting_Wishes.SectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Greeting_Wishes.SectionAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_1, parent, false));
        }

        public void onBindViewHolder(final Greeting_Wishes.SectionAdapter.ViewHolder holder, final int position) {

            // data, categoryList and iconAdapter are activity fields, and they are overwritten each
            // time a row is bound.
            data = sections.get(position);
            categoryList = data.getCategoryList();

            // A new IconAdapter is built on every bind, so a row that is bound again reloads its
            // thumbnails.
            iconAdapter = new IconAdapter(categoryList);
            holder.name.setText(data.getCategoryName());
            holder.rec_icons.setLayoutManager(new LinearLayoutManager(Greeting_Wishes.this, LinearLayoutManager.HORIZONTAL, false));
            holder.rec_icons.setAdapter(iconAdapter);

            holder.see_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // seeMore looks up sections by the position captured at bind time and takes
                    // the title from the row's TextView.
                    seeMore(position, holder.name.getText().toString());
                }
            });
        }

        public int getItemCount() {
            return sections.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            RecyclerView rec_icons;
            ImageView small_icon,see_more;

            public ViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.title);
                rec_icons = itemView.findViewById(R.id.smallimg_recycler);
                small_icon = itemView.findViewById(R.id.img);
                see_more = itemView.findViewById(R.id.see_more);
            }
        }
    }

    /**
     * Fills the horizontal thumbnail strip inside one SectionAdapter row from that category's
     * list.
     */
    private class IconAdapter extends RecyclerView.Adapter<IconAdapter.ViewHolder> {

        List<CategoryList> cat_list;

        public IconAdapter(ArrayList<CategoryList> categoryList) {
            cat_list = categoryList;
        }

        public long getItemId(int position) {
            return position;
        }

        public int getItemViewType(int position) {
            return position;
        }

        public IconAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new IconAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_small_image, parent, false));
        }

        public void onBindViewHolder(final IconAdapter.ViewHolder holder, int position) {

            // list is final so the retry runnable below can load the same URL if the first request
            // fails.
            final CategoryList list = this.cat_list.get(position);

            Glide.with(Greeting_Wishes.this)
                    .load(list.getThumbUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // After a failed load, a second, plain Glide request for the same URL
                            // is posted to the current thread's Looper. It has no listener, so
                            // each bind retries at most once. Returning false lets Glide still
                            // handle the failure on the target as usual.
                            final Handler handler = new Handler();

                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {

                                    Glide.with(Greeting_Wishes.this)
                                            .load(list.getThumbUrl())
                                            .placeholder(R.drawable.background_imageholder)
                                            .thumbnail(0.1f)
                                            .dontAnimate()
                                            .into(holder.img);
                                }
                            };

                            handler.post(runnable);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.background_imageholder)
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .into(holder.img);

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The network is checked again on each tap; with no connection, only a
                    // Snackbar is shown.
                    boolean b = isNetworkConnected();
                    if(b) {

                        Intent img_Intent = new Intent(Greeting_Wishes.this, Show_Image.class);
                        // getAdapterPosition reads the holder's current position instead of the
                        // one captured at bind time.
                        img_Intent.putExtra("image_id", cat_list.get(holder.getAdapterPosition()).getId());
                        img_Intent.putExtra("image_url",cat_list.get(holder.getAdapterPosition()).getThumbUrl());
                        startActivity(img_Intent);
                    }
                    else {
                        Snackbar.make(v,"Check Your Internet Connection", Snackbar.LENGTH_LONG).show();
                    }
                }
            });

        }

        public int getItemCount() {
            // The strip is capped at five items: a category of 8 shows 5, and one of 3 shows all
            // 3. The see-more dialog shows the full list.
            return cat_list.size() <= 5 ? cat_list.size() : 5;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundRectCornerImageView img;

            public ViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
            }
        }
    }

    /**
     * Fills the see-more grid with every image of one category. context is the activity, used to
     * start Show_Image.
     */
    private class DialogImageAdapter extends RecyclerView.Adapter<DialogImageAdapter.ViewHolder> {

        Context context;
        List<CategoryList> categories;

        public DialogImageAdapter(ArrayList<CategoryList> list, Greeting_Wishes holder_context) {
            context = holder_context;
            categories = list;
        }

        @NonNull
        @Override
        public DialogImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DialogImageAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DialogImageAdapter.ViewHolder holder, final int position) {

            Glide.with(Greeting_Wishes.this)
                    .load(categories.get(position).getThumbUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            final Handler handler = new Handler();

                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {

                                    // This retry uses the position captured at bind time, while
                                    // the click handler below uses getAdapterPosition.
                                    Glide.with(Greeting_Wishes.this)
                                            .load(categories.get(position).getThumbUrl())
                                            .placeholder(R.drawable.background_imageholder)
                                            .thumbnail(0.1f)
                                            .dontAnimate()
                                            .into(holder.small_icon);
                                }
                            };

                            handler.post(runnable);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.background_imageholder)
                    .thumbnail(0.1f)
                    .dontAnimate()
                    .into(holder.small_icon);

            holder.small_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean b = isNetworkConnected();
                    if(b) {

                        Intent img_Intent = new Intent(context, Show_Image.class);
                        img_Intent.putExtra("image_url", categories.get(holder.getAdapterPosition()).getThumbUrl());
                        img_Intent.putExtra("image_id", categories.get(holder.getAdapterPosition()).getId());
                        context.startActivity(img_Intent);
                    }
                    else {
                        Snackbar.make(v,"Check Your Internet Connection", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public long getItemId(int position) {
            return position;
        }

        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView small_icon;

            public ViewHolder(View itemView) {
                super(itemView);
                small_icon = itemView.findViewById(R.id.see_more_image);
            }
        }
    }

    /**
     * Builds a new Dialog on each call. position indexes the sections list the activity currently
     * holds. The progress dialog is shown at the start and hidden right after dialog.show() in the
     * same call.
     */
    private void seeMore(int position, String title) {

        showpDialog();
        dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.my_dialog);

        TextView name = dialog.findViewById(R.id.see_more_title);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // FLAG_SECURE keeps the dialog window out of screenshots and off displays that are not
            // secure.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }

            // toUpperCase() uses the device's default locale.
            name.setText(title.toUpperCase());

        ImageView img = dialog.findViewById(R.id.back_button);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView rec = dialog.findViewById(R.id.dialog_recycler);

        // The grid has two columns. The layout manager gets the application context, while the
        // adapter receives the activity.
        rec.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));

        DialogImageAdapter adapter = new DialogImageAdapter(sections.get(position).getCategoryList(),Greeting_Wishes.this);
        rec.setAdapter(adapter);

        dialog.show();
        hidepDialog();
    }
}
