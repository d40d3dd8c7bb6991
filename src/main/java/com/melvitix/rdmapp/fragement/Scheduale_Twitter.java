/*
 * Shows the user's scheduled Twitter posts in a list and lets each one be edited or deleted. On
 * view creation the fragment reads the session id, client code and token from shared preferences
 * and builds its views and progress dialog. Then, if a network is up, it fetches every schedule
 * and keeps the Twitter ones in schedule_Twitter, which it hands to a new Schedule_list_adapter.
 * The adapter's row menu either opens the edit screen or calls back through
 * SchedualeDeleteInterface. That callback makes the fragment send a delete request and, on
 * success, run the network check and the whole fetch again.
 */
package com.melvitix.rdmapp.fragement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.SchedualePostEdit;
import com.melvitix.rdmapp.apiinterface.Api;
import com.melvitix.rdmapp.model.SchedualeData.Schedule;
import com.melvitix.rdmapp.model.SchedualeData.ScheduleInfo;
import com.melvitix.rdmapp.model.SchedualeEditDelete;
import com.melvitix.rdmapp.utils.ReadMoreTextView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

public class Scheduale_Twitter extends Fragment {
    /**
     * Recreated on each successful fetch that finds Twitter entries; it shares the
     * schedule_Twitter list rather than holding its own copy.
     */
    Schedule_list_adapter schedule_list_adapter;
    /**
     * The filtered rows shown by the adapter; cleared and refilled on each fetch, so a reload
     * after a delete replaces the rows rather than appending to them.
     */
    public ArrayList<ScheduleInfo> schedule_Twitter = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Holds the unfiltered list from the latest response, with every social media type included.
     */
    private ArrayList<ScheduleInfo> scheduleInfos = new ArrayList<>();
    SharedPreferences sharedPreferences;
    private ProgressDialog pDialog;
    String pref_name, fcm_id, user_id, api_token;
    /**
     * Scratch reference to the entry being built in the filter loop; each match points it at a new
     * object.
     */
    ScheduleInfo schedule_twitter;
    ImageView no_data;


    public Scheduale_Twitter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scheduale_recycle, container, false);
        // Preferences must be read before connectivity() starts the fetch, because both API calls
        // send these values. init must also run first, so the dialog and views exist when
        // showpDialog and the callbacks use them.
        getSharedata();
        init(view);
        connectivity();
        return view;
    }

    private void init(View view) {
        no_data = view.findViewById(R.id.nodata);
        recyclerView = view.findViewById(R.id.recycler_view_scheduale);
        // The dialog is built on the activity and cannot be cancelled by the user, so it stays up
        // until hidepDialog runs in a callback or in onDestroyView.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
    }



    private void getSharedata() {
        pref_name = (getResources().getString(R.string.rdmsession));
        // A missing key yields null, and that null is passed as is to the schedule and delete
        // calls.
        sharedPreferences = getActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE);

        fcm_id = sharedPreferences.getString("fcm_id", null);
        // The client code is stored under the key "clientcode" and is sent as the user id in
        // requests.
        user_id = sharedPreferences.getString("clientcode", null);
        api_token = sharedPreferences.getString("api_token", null);
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected;
        // getActiveNetworkInfo is called twice, once for the null check and once for the state.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    private void connectivity() {
        if (isNetworkConnected()) {
            getData();

        } else {
            // With no network the fetch is skipped; the RETRY action runs this check again, so
            // each tap either fetches or shows a new snackbar.
            Snackbar.make((getActivity()).findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connectivity();
                }
            }).show();
        }
    }

    public void getData() {

        // The dialog is shown before enqueue so it covers the whole round trip, and both callbacks
        // dismiss it.
        Call<Schedule> sche = Api.getPostService().getSchedule_Data(user_id, fcm_id, api_token);
        showpDialog();
        sche.enqueue(new Callback<Schedule>() {
            @Override
            public void onResponse(Call<Schedule> call, Response<Schedule> response) {
                // A reply that comes after the screen is left has nowhere to show.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // A success flag of 0 means the server has no schedules, so the empty image
                    // replaces the list.
                    int success = response.body().getSucess();
                    if (success == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else {
                        String abc = response.body().toString();
                        scheduleInfos = response.body().getScheduleInfo();
                        if (schedule_Twitter.size() > 0) {
                            schedule_Twitter.clear();
                        }
                        // keep only the Twitter entries (social media type 2)
                        for (int i = 0; i < scheduleInfos.size(); i++) {
                            if (scheduleInfos.get(i).getSocialMediaType() == 2) {
                                // A new object per match keeps each row independent of the
                                // response list; only the seven fields the adapter reads are
                                // copied.
                                schedule_twitter = new ScheduleInfo();
                                schedule_twitter.setImageUrl(scheduleInfos.get(i).getImageUrl());
                                schedule_twitter.setPage_image_url(scheduleInfos.get(i).getPage_image_url());
                                schedule_twitter.setScheduleId(scheduleInfos.get(i).getScheduleId());
                                schedule_twitter.setDescription(scheduleInfos.get(i).getDescription());
                                schedule_twitter.setPageName(scheduleInfos.get(i).getPageName());
                                schedule_twitter.setDateTime(scheduleInfos.get(i).getDateTime());
                                schedule_twitter.setEditType(scheduleInfos.get(i).getEditType());

                                schedule_Twitter.add(schedule_twitter);
                            }
                        }
                        // If the server returned schedules but none of type 2, the screen shows
                        // the same empty state as a success flag of 0.
                        if (schedule_Twitter.size() > 0) {
                            // The delete callback passes the id and row position to
                            // getSchedualeDelete; the list refresh after a delete comes from a
                            // full reload, not from the position.
                            schedule_list_adapter = new Schedule_list_adapter(getContext(), schedule_Twitter, new Schedule_list_adapter.SchedualeDeleteInterface() {
                                @Override
                                public void delete(Integer scheduleId, int position) {

                                    getSchedualeDelete(position, scheduleId);
                                }
                            });
                            // A new layout manager and adapter are attached on each fetch, so a
                            // reload drops the old rows and the scroll state.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(schedule_list_adapter);
                            schedule_list_adapter.notifyDataSetChanged();
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        }
                    }

                }
                // Runs after any reply that returns normally above, whatever its HTTP code, so a
                // non-success status also closes the dialog.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<Schedule> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                // Network or parse failures leave the list as it was and only show a toast.
                Toast.makeText(getActivity(), "Some Error", Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void getSchedualeDelete(int position, Integer scheduleId) {
        // The id goes to the API as text; a null Integer would become the string "null".
        String social = String.valueOf(scheduleId);
        showpDialog();
        Call<SchedualeEditDelete> schedeleEditDeleteCall = Api.getPostService().getSchedule_Delete(user_id, fcm_id, api_token, social);
        schedeleEditDeleteCall.enqueue(new Callback<SchedualeEditDelete>() {
            @Override
            public void onResponse(Call<SchedualeEditDelete> call, Response<SchedualeEditDelete> response) {
                if (getActivity() == null) return;
                hidepDialog();
                // A missing body or any success value other than 1 counts as failure. On success,
                // connectivity() checks the network and fetches again, so the deleted row is
                // absent from the rebuilt list.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    connectivity();
                } else {
                    Toast.makeText(getActivity(), "Some Error", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<SchedualeEditDelete> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                Toast.makeText(getActivity(), "Some Error", Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void showpDialog() {
        // The isShowing checks make show and hide idempotent, so an overlapping fetch and delete
        // do not stack dialogs; the first reply to return closes it for both.
        if (!pDialog.isShowing()) pDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog here keeps it from outliving the view it was built for; later
        // callbacks then find it already hidden.
        hidepDialog();
        super.onDestroyView();
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    /**
     * Binds ScheduleInfo rows into scheduale_list_item views and reports delete choices back
     * through SchedualeDeleteInterface. It keeps a reference to the caller's list, so changes to
     * that list show on the next bind.
     */
    public static class Schedule_list_adapter extends RecyclerView.Adapter {
        ArrayList<ScheduleInfo> scheduleInfoArrayList = new ArrayList<>();
        Context context;
        SchedualeDeleteInterface schedualeDeleteInterface;
        String pref_name, fcm_ID, user_ID, api_Token;
        SharedPreferences sharedPreferences;
        /**
         * Overwritten on each bind with that row's id, so it holds the id of the row bound last.
         */
        Integer scheduale_id;

        public Schedule_list_adapter(Context context, ArrayList<ScheduleInfo> scheduleInfoArrayList, SchedualeDeleteInterface schedualeDeleteInterface) {
            this.context = context;
            this.scheduleInfoArrayList = scheduleInfoArrayList;
            this.schedualeDeleteInterface = schedualeDeleteInterface;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scheduale_list_item, parent, false);
            return new ViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.PageName.setText(scheduleInfoArrayList.get(position).getPageName());
            // An empty description leaves the text view's existing content in place. A non-empty
            // one is set and handed to ReadMoreTextView with a line count of 3, the two labels and
            // a colour.
            if (scheduleInfoArrayList.get(position).getDescription().length() > 0) {
                viewHolder.description.setText(scheduleInfoArrayList.get(position).getDescription());
                ReadMoreTextView readMoreTextView = new ReadMoreTextView(viewHolder.description, 3, "...Read More", "Read less", "#002D47");
            }
            viewHolder.time.setText(scheduleInfoArrayList.get(position).getDateTime());
            scheduleInfoArrayList.get(position).getEditType();
            scheduale_id = scheduleInfoArrayList.get(position).getScheduleId();

            String url = scheduleInfoArrayList.get(position).getImageUrl();
            // The extension is the text after the last dot, so ".../clip.mp4" gives "mp4". A URL
            // with no dot makes lastIndexOf return -1, so ext becomes the whole URL and the row
            // takes the image branch.
            String ext = url.substring(url.lastIndexOf('.') + 1);


            // Only the lowercase extensions mp4 and m4v select the video view. Every other URL,
            // "MP4" included, is loaded as an image by Picasso, with a fallback drawable on error.
            if (ext.equals("mp4") || ext.equals("m4v")) {
                viewHolder.schedualeVideo.setVisibility(View.VISIBLE);
                viewHolder.schedualePost.setVisibility(View.GONE);
                viewHolder.schedualeVideo.setVideoPath(url);
                viewHolder.schedualeVideo.setFingerprint(position);

            } else {
                viewHolder.schedualeVideo.setVisibility(View.GONE);
                viewHolder.schedualePost.setVisibility(View.VISIBLE);
                Picasso.get().load(scheduleInfoArrayList.get(position).getImageUrl())
                        .error(R.drawable.com_facebook_button_background)
                        .into(viewHolder.schedualePost);
            }


            // The page icon is loaded only for a non-empty URL, so a row without one keeps
            // whatever the view already shows.
            if (scheduleInfoArrayList.get(position).getPage_image_url().length() > 0) {
                Picasso.get().load(scheduleInfoArrayList.get(position).getPage_image_url())
                        .error(R.drawable.com_facebook_button_background)
                        .into(viewHolder.PageIcon);
            }

            // The listener reads the row's values at click time through the position captured at
            // bind.
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu with edit and delete (pop_up_menu).
                    showOptionMenu(view, position, scheduleInfoArrayList.get(position).getScheduleId(), scheduleInfoArrayList.get(position).getImageUrl(),
                            scheduleInfoArrayList.get(position).getDateTime(), scheduleInfoArrayList.get(position).getDescription());
                }
            });
            // Each bind rereads the session preferences into the adapter's own fields.
            pref_name = context.getString(R.string.rdmsession);
            sharedPreferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            fcm_ID = sharedPreferences.getString("fcm_id", null);
            user_ID = sharedPreferences.getString("user_ID", null);
            api_Token = sharedPreferences.getString("api_token", null);
        }


        /**
         * Three-argument variant that builds a delete-only menu from pop_up_menu1 and passes the
         * choice to the owner.
         */
        public void showOptionMenu(View view, final int position, final int scheduleId) {

            PopupMenu popupMenu = new PopupMenu(context, view);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()) {

                        case R.id.delete:

                            schedualeDeleteInterface.delete(scheduleId, position);


                    }

                    return true;
                }
            });


            popupMenu.inflate(R.menu.pop_up_menu1);
            popupMenu.show();

        }

        /**
         * Builds the edit/delete menu for one row; the values are captured when the menu opens, so
         * edit sends what the row held at that moment.
         */
        public void showOptionMenu(View view, Integer position, int scheduleId, String imgeUrl, String dateTime, String description) {

            androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(context, view);
            String SchedualeId = String.valueOf(scheduleId);
            popupMenu.setOnMenuItemClickListener(new androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()) {

                        case R.id.edit:
                            Toast.makeText(context, "Edit Item Clicked", Toast.LENGTH_LONG).show();
                            // The edit screen gets the image URL, date-time, description and the
                            // schedule id as a string, under the "Post..." extra keys.
                            Intent intent = new Intent(context, SchedualePostEdit.class);
                            intent.putExtra("PostImageUrl", imgeUrl);
                            intent.putExtra("PostDateTime", dateTime);
                            intent.putExtra("PostDescription", description);
                            intent.putExtra("PostSchedualeId", SchedualeId);
                            context.startActivity(intent);
                            break;
                        // Delete is passed up to the fragment, which owns the network call and the
                        // reload; the adapter itself does not remove the row.
                        case R.id.delete:
                            schedualeDeleteInterface.delete(scheduleId, position);


                    }

                    return true;
                }
            });

            popupMenu.inflate(R.menu.pop_up_menu);
            popupMenu.show();

        }

        @Override
        public long getItemId(int position) {
            // Ids are the row positions, so they change whenever the list is rebuilt.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView reuses a holder only for the row
            // at the same position.
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (null != scheduleInfoArrayList ? scheduleInfoArrayList.size() : 0);
        }


        /**
         * Lets the adapter hand delete requests to its owner, with the schedule id and the row
         * position.
         */
        public interface SchedualeDeleteInterface {
            void delete(Integer id, int position);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView PageName;
            public TextView time;
            public ImageView more, PageIcon, socialIcon;
            public ImageView schedualePost;
            public LinearLayout linearLayout;
            public androidx.appcompat.widget.PopupMenu popup;
            TextView description;
            CircleImageView pageIcon;
            public View horizontalView;
            public VideoView schedualeVideo;


            public ViewHolder(View view) {
                super(view);
                PageName = itemView.findViewById(R.id.PageName);
                description = itemView.findViewById(R.id.description);
                time = itemView.findViewById(R.id.schedual_time);
                more = itemView.findViewById(R.id.moreChange);
                PageIcon = itemView.findViewById(R.id.PageIcon);
                schedualePost = itemView.findViewById(R.id.scheduale_post_image);
                linearLayout = itemView.findViewById(R.id.linearLayout);
                socialIcon = itemView.findViewById(R.id.social_icon);
                schedualeVideo = itemView.findViewById(R.id.scheduale_post_video);
                // The social icon starts hidden on every row, and the bind never shows it.
                socialIcon.setVisibility(View.INVISIBLE);


            }
        }
    }
}
