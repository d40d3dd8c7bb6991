/*
 * Loads the user's scheduled posts from a remote service, keeps only the entries whose social
 * media type is 0, and shows them in a list that offers edit and delete actions. onCreateView
 * reads session values from shared preferences and calls connectivity(). That either runs
 * getData() or shows a snackbar whose retry checks the network again. Deleting a row goes from the
 * adapter's callback to getSchedualeDelete, and a successful delete reloads the whole list through
 * connectivity(). A single progress dialog covers both requests; it is hidden when a reply arrives
 * and again in onDestroyView.
 */
package com.melvitix.rdmapp.fragement;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

public class Scheduale_Facebook extends Fragment {

    /**
     * Shared by the load and delete requests; showpDialog and hidepDialog check isShowing, so
     * overlapping calls neither show it twice nor dismiss it twice.
     */
    private ProgressDialog pDialog;
    String pref_name;
    SharedPreferences sharedPreferences;
    String fcm_id;
    String user_id;
    String api_token;
    private RecyclerView recyclerView;
    ImageView no_data;
    Schedule_list_adapter schedule_list_adapter;


    /**
     * Scratch reference reused by the filter loop; each matching entry gets a fresh instance, so
     * list items are never shared.
     */
    ScheduleInfo schedule_facebook;
    /**
     * The same list object is handed to every new adapter and is cleared before each refill, so
     * the adapter always sees the latest filtered entries.
     */
    public ArrayList<ScheduleInfo> schedule_Facebook = new ArrayList<>();
    /**
     * Raw entries from the last successful response, before filtering.
     */
    private ArrayList<ScheduleInfo> scheduleInfos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scheduale_recycle, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_scheduale);
        no_data = view.findViewById(R.id.nodata);

        // Any of these values can be null if the key was never stored; they are sent to the
        // requests as they are.
        pref_name = getResources().getString(R.string.rdmsession);
        sharedPreferences = getActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        user_id = sharedPreferences.getString("clientcode", null);
        api_token = sharedPreferences.getString("api_token", null);

        // Not cancelable, so the user cannot dismiss it while a request runs; only hidepDialog
        // closes it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // Each time the view is created, a fresh load starts here.
        connectivity();
        return view;
    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * The retry action calls this method again, so every tap re-checks the network and loads only
     * once it is available.
     */
    private void connectivity() {
        if (isNetworkConnected()) {
            getData();
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connectivity();
                }
            }).show();
        }
    }

    public void getData() {
        // The request carries the three session values read in onCreateView.
        Call<Schedule> schedule = Api.getPostService().getSchedule_Data(user_id, fcm_id, api_token);
        showpDialog();
        schedule.enqueue(new Callback<Schedule>() {
            @Override
            public void onResponse(Call<Schedule> call, Response<Schedule> response) {
                // A reply that comes after the screen is left has nowhere to show.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    Integer sucess = response.body().getSucess();
                    // A success flag of 0 means no schedules: the placeholder image is shown and
                    // the list hidden. Any other value goes on to filtering.
                    if (response.body().getSucess() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else {

                        scheduleInfos = response.body().getScheduleInfo();
                        // Clearing first keeps a reload after a delete from adding the same
                        // entries twice.
                        if (schedule_Facebook.size() > 0) {
                            schedule_Facebook.clear();
                        }
                        for (int i = 0; i < scheduleInfos.size(); i++) {
                            // social media type 0 marks a Facebook post
                            if (scheduleInfos.get(i).getSocialMediaType() == 0) {
                                // Only these seven fields are copied; any other field keeps the
                                // default of a new ScheduleInfo.
                                schedule_facebook = new ScheduleInfo();
                               schedule_facebook.setPage_image_url(scheduleInfos.get(i).getPage_image_url());
                                schedule_facebook.setImageUrl(scheduleInfos.get(i).getImageUrl());
                                schedule_facebook.setScheduleId(scheduleInfos.get(i).getScheduleId());
                                schedule_facebook.setDescription(scheduleInfos.get(i).getDescription());
                                schedule_facebook.setPageName(scheduleInfos.get(i).getPageName());
                                schedule_facebook.setDateTime(scheduleInfos.get(i).getDateTime());
                                schedule_facebook.setEditType(scheduleInfos.get(i).getEditType());
                                schedule_Facebook.add(schedule_facebook);
                            }

                            }
                        // For example, three entries with types 0, 1, 0 give a list of two and a
                        // new adapter. If every entry has a non-zero type, the placeholder is
                        // shown even though the success flag was non-zero.
                        if (schedule_Facebook.size() > 0) {
                            schedule_list_adapter = new Schedule_list_adapter(getContext(), schedule_Facebook, new Schedule_list_adapter.SchedualeDeleteInterface() {
                                @Override
                                public void delete(Integer id, int position) {
                                    // The adapter calls back with (id, position), while
                                    // getSchedualeDelete takes (position, id), so the arguments
                                    // are swapped here.
                                    getSchedualeDelete(position, id);
                                }
                            });
                            // The layout manager and adapter are replaced on every load rather
                            // than updated.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(schedule_list_adapter);
                            schedule_list_adapter.notifyDataSetChanged();
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        }

                    }
                }
                // Reached after both branches and also for an unsuccessful HTTP reply, which
                // otherwise leaves the screen unchanged.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<Schedule> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                // Network and parsing failures share this one generic message.
                Toast.makeText(getActivity(), "Some Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getSchedualeDelete(int position, Integer id) {
        // The id is sent as a string. On success the whole list is fetched again rather than
        // removing only the row at position.
        String schedual_Id = String.valueOf(id);

        showpDialog();
        Call<SchedualeEditDelete> edit_delete = Api.getPostService().getSchedule_Delete(user_id, fcm_id, api_token, schedual_Id);
        edit_delete.enqueue(new Callback<SchedualeEditDelete>() {
            @Override
            public void onResponse(Call<SchedualeEditDelete> call, Response<SchedualeEditDelete> response) {
                if (getActivity() == null) return;
                hidepDialog();
                // Only a body with success equal to 1 triggers a reload; a null body or any other
                // value leaves the list as it is.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    connectivity();
                }
            }

            @Override
            public void onFailure(Call<SchedualeEditDelete> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
            }
        });
    }

    private void showpDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }

    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down so the dialog does not outlive its window.
        hidepDialog();
        super.onDestroyView();
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Binds the filtered entries to rows, showing either a video or an image per post, and routes
     * delete requests back to the fragment through SchedualeDeleteInterface.
     */
    public static class Schedule_list_adapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<ScheduleInfo> scheduleInfoArrayList = new ArrayList<>();
        String pref_name;
        SharedPreferences sharedPreferences;
        String fcm_ID;
        String user_ID;
        String api_Token;
        /**
         * Overwritten on every bind, so it holds the id of the row bound most recently.
         */
        Integer scheduale_id;
        SchedualeDeleteInterface schedualeDeleteInterface;

        public Schedule_list_adapter(Context context, ArrayList<ScheduleInfo> scheduleInfoArrayList, SchedualeDeleteInterface schedualeDeleteInterface) {
            this.context = context;
            // The list is kept by reference, so the fragment's clear and refill are what the
            // adapter reads.
            this.scheduleInfoArrayList = scheduleInfoArrayList;
            this.schedualeDeleteInterface = schedualeDeleteInterface;
        }


        /**
         * Lets the adapter hand deletes to its owner instead of making the network call itself.
         */
        public interface SchedualeDeleteInterface {
            void delete(Integer id, int position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheduale_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The cast holds because onCreateViewHolder returns only this ViewHolder type.
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.PageName.setText(scheduleInfoArrayList.get(position).getPageName());
            // An empty description leaves the text view as it was; getDescription must not return
            // null here.
            if (scheduleInfoArrayList.get(position).getDescription().length() > 0) {
                viewHolder.description.setText(scheduleInfoArrayList.get(position).getDescription());
                // Built with the text view, a line count of 3, two toggle labels and a colour; the
                // reference is not kept.
                ReadMoreTextView text = new ReadMoreTextView(viewHolder.description, 3, "...Read More", "Read less", "#002D47");
            }

            viewHolder.time.setText(scheduleInfoArrayList.get(position).getDateTime());
            String editType = scheduleInfoArrayList.get(position).getEditType();
            scheduale_id = scheduleInfoArrayList.get(position).getScheduleId();

            String fileName = scheduleInfoArrayList.get(position).getImageUrl();
            // Takes the text after the last dot: "clip.mp4" gives "mp4". With no dot, lastIndexOf
            // returns -1, so the whole string is used. The check is case-sensitive, so "MP4" takes
            // the image branch.
            String extension = fileName.substring(fileName.lastIndexOf('.') + 1);

            if (extension.equals("mp4") || extension.equals("m4v")) {
                viewHolder.schedualeVideo.setVisibility(View.VISIBLE);
                viewHolder.schedualePost.setVisibility(View.GONE);
                viewHolder.schedualeVideo.setVideoPath(fileName);
                // The row position serves as the player fingerprint.
                viewHolder.schedualeVideo.setFingerprint(position);
            } else {
                viewHolder.schedualeVideo.setVisibility(View.GONE);
                viewHolder.schedualePost.setVisibility(View.VISIBLE);
                // If the image fails to load, the fallback drawable is shown instead.
                Picasso.get().load(scheduleInfoArrayList.get(position).getImageUrl()).error(R.drawable.com_facebook_button_background).into(viewHolder.schedualePost);
            }

            // An empty page image URL leaves PageIcon as it was.
            if (scheduleInfoArrayList.get(position).getPage_image_url().length() > 0) {
                Picasso.get().load(scheduleInfoArrayList.get(position).getPage_image_url()).error(R.drawable.com_facebook_button_background).into(viewHolder.PageIcon);
            }


            // The listener captures the position given at bind time; the SuppressLint on the
            // parameter silences the lint warning about that.
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The menu with edit and delete (pop_up_menu).
                    showOptionMenu(view, position, scheduleInfoArrayList.get(position).getScheduleId(), scheduleInfoArrayList.get(position).getImageUrl(),
                            scheduleInfoArrayList.get(position).getDateTime(), scheduleInfoArrayList.get(position).getDescription());

                }
            });
            // Session values are read again on every bind.
            pref_name = context.getString(R.string.rdmsession);
            sharedPreferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            fcm_ID = sharedPreferences.getString("fcm_id", null);
            user_ID = sharedPreferences.getString("user_ID", null);
            api_Token = sharedPreferences.getString("api_token", null);

        }


        @Override
        public int getItemViewType(int position) {
            // Giving each position its own view type means RecyclerView reuses a holder only for
            // the same position.
            return position;
        }


        /**
         * Edit opens SchedualePostEdit with the post's image URL, time, description and id as
         * extras; delete forwards the id and position to the owner's callback.
         */
        public void showOptionMenu(View view, Integer position, int id, String imgeUrl, String PostDateTime, String PostDescription) {

            PopupMenu popupMenu = new PopupMenu(context, view);
            String SchedualeId = String.valueOf(id);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.edit:
                            // A toast is shown before the edit screen opens.
                            Toast.makeText(context, "Edit Item Clicked", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(context, SchedualePostEdit.class);
                            intent.putExtra("PostImageUrl", imgeUrl);// add key value pair to intent
                            intent.putExtra("PostDateTime", PostDateTime);// add key value pair to intent
                            intent.putExtra("PostDescription", PostDescription);// add key value pair to intent
                            // The schedule id travels as a string, converted once when the menu is
                            // built.
                            intent.putExtra("PostSchedualeId", SchedualeId);// add key value pair to intent
                            context.startActivity(intent);// start intent

                            break;

                        case R.id.delete:
                            schedualeDeleteInterface.delete(id, position);
                            break;
                    }

                    // Every click counts as handled, whichever item it was.
                    return true;
                }
            });
            popupMenu.inflate(R.menu.pop_up_menu);
            popupMenu.show();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return scheduleInfoArrayList == null ? 0 : scheduleInfoArrayList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView PageName;
            public TextView time;
            public ImageView more;
            public ImageView PageIcon;
            public ImageView schedualePost;
            public LinearLayout linearLayout;
            public ImageView socialIcon;
            TextView description;
            public VideoView schedualeVideo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                PageName = itemView.findViewById(R.id.PageName);
                description = itemView.findViewById(R.id.description);
                time = itemView.findViewById(R.id.schedual_time);
                more = itemView.findViewById(R.id.moreChange);
                PageIcon = itemView.findViewById(R.id.PageIcon);
                schedualePost = itemView.findViewById(R.id.scheduale_post_image);
                linearLayout = itemView.findViewById(R.id.linearLayout);
                socialIcon = itemView.findViewById(R.id.social_icon);
                schedualeVideo = itemView.findViewById(R.id.scheduale_post_video);
                // The social icon is hidden on every row when the holder is created.
                socialIcon.setVisibility(View.INVISIBLE);

            }
        }

        /**
         * Variant that inflates pop_up_menu1 and handles only delete, forwarding id and position
         * to the same callback.
         */
        public void showOptionMenu(View view, int position, int id) {
            PopupMenu popupMenu = new PopupMenu(context, view);


            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {

                        case R.id.delete:
                            schedualeDeleteInterface.delete(id, position);
                            break;
                    }

                    return true;
                }
            });
            popupMenu.inflate(R.menu.pop_up_menu1);
            popupMenu.show();
        }

        /**
         * Item ids are the positions themselves, so an id changes whenever rows shift.
         */
        public long getItemId(int position) {
            return position;
        }

    }
}
