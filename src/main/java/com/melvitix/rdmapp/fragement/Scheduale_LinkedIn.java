/*
 * Shows the user's scheduled posts with social media type 1 or 11 in a list. The posts are fetched
 * from the post service using the user id, FCM id and API token read from the session preferences.
 * onCreateView reads those values and builds a modal progress dialog, then connectivity either
 * starts getData or offers a retry snackbar. getData copies the matching entries into
 * schedule_LinkedIn and binds a new nested adapter to it. The adapter's popup menu opens the edit
 * screen or reports a delete back through SchedualeDeleteInterface. A successful delete reruns
 * connectivity, so the whole list is fetched and rebuilt, and both calls share the one progress
 * dialog through guarded show and hide helpers.
 */
package com.melvitix.rdmapp.fragement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.VideoView;

public class Scheduale_LinkedIn extends Fragment {
    private RecyclerView recyclerView;
    Schedule_list_adapter schedule_list_adapter;
    /**
     * Backs the adapter directly: each load with entries clears and refills this same list before
     * a new adapter is set on it.
     */
    public ArrayList<ScheduleInfo> schedule_LinkedIn = new ArrayList<>();
    ImageView no_data;

    /**
     * Raw list from the latest response, replaced on each load before filtering.
     */
    private ArrayList<ScheduleInfo> scheduleInfos = new ArrayList<>();
    ScheduleInfo schedule_linkedin;

    String pref_name;
    SharedPreferences sharedPreferences;

    /**
     * Read once in onCreateView and sent with every call; the user id comes from the "clientcode"
     * key, and any missing key leaves null.
     */
    String fcm_id, user_id, api_token;

    private ProgressDialog pDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.scheduale_recycle, container, false);
        recyclerView = v.findViewById(R.id.recycler_view_scheduale);
        no_data = v.findViewById(R.id.nodata);

        // The preferences file name comes from a string resource, the same one the adapter reads.
        pref_name = getResources().getString(R.string.rdmsession);
        sharedPreferences = getActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE);

        fcm_id = sharedPreferences.getString("fcm_id",null);
        user_id = sharedPreferences.getString("clientcode",null);
        api_token = sharedPreferences.getString("api_token",null);

        // Not cancelable, so the user can't close it while a call runs; only hidepDialog dismisses
        // it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        // The first load starts here, after the views are found, because the response callbacks
        // write to recyclerView and no_data.
        connectivity();
        return v;
    }

    /**
     * method to check is device connected with network
     * */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which gives false
        // without calling isConnected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * loads the schedule data when online, otherwise offers a retry*/
    private void connectivity() {
        if (isNetworkConnected()) {
            getData();
        }else{
            // Tapping RETRY runs the whole check again, so a device that is still offline gets a
            // new snackbar each time.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            connectivity();
                        }
                    }).show();
        }
    }

    /* Scheduled posts Api */
    public void getData(){
        // The dialog is shown before enqueue, and each callback path below hides it, except when
        // the fragment has already lost its activity.
        Call<Schedule> callChangepassword = Api.getPostService().getSchedule_Data(user_id,fcm_id,api_token);
        showpDialog();
        callChangepassword.enqueue(new Callback<Schedule>() {
            @Override
            public void onResponse(Call<Schedule> call, Response<Schedule> response) {
                // A reply that comes after the screen is left has nowhere to show.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // A success value of 0 shows the empty state; any other value is treated as a
                    // list to filter.
                    Integer sucess = response.body().getSucess();
                    if(sucess == 0){
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                    else {
                        String string = response.body().toString();
                        scheduleInfos = response.body().getScheduleInfo();
                        // Clearing before refilling stops a reload, such as the one after a
                        // delete, from adding the previous entries a second time.
                        if (schedule_LinkedIn.size() > 0){
                            schedule_LinkedIn.clear();
                        }
                        // keep only the entries of social media type 1 or 11
                        for (int i = 0; i<scheduleInfos.size(); i++){
                            Integer socialMediaType = scheduleInfos.get(i).getSocialMediaType();
                            // Example: entries with types 1, 2 and 11 keep the first and third, in
                            // their response order.
                            if(socialMediaType == 1 || socialMediaType == 11){
                                // Only these seven fields are copied into a new object; the social
                                // media type itself is not carried over.
                                schedule_linkedin = new ScheduleInfo();
                                schedule_linkedin.setImageUrl(scheduleInfos.get(i).getImageUrl());
                                schedule_linkedin.setPage_image_url(scheduleInfos.get(i).getPage_image_url());
                                schedule_linkedin.setScheduleId(scheduleInfos.get(i).getScheduleId());
                                schedule_linkedin.setDescription(scheduleInfos.get(i).getDescription());
                                schedule_linkedin.setPageName(scheduleInfos.get(i).getPageName());
                                schedule_linkedin.setDateTime(scheduleInfos.get(i).getDateTime());
                                schedule_linkedin.setEditType(scheduleInfos.get(i).getEditType());
                                schedule_LinkedIn.add(schedule_linkedin);
                            }
                        }
                        if(schedule_LinkedIn.size()>0){
                            // The callback passes position first and id second, matching
                            // getSchedualeDelete, which sends only its second argument to the
                            // server.
                            schedule_list_adapter = new Schedule_list_adapter(getContext(), schedule_LinkedIn, new Schedule_list_adapter.SchedualeDeleteInterface() {
                                @Override
                                public void delete(Integer id, int position) {
                                    getSchedualeDelete(position,id);
                                }
                            });
                            // A new layout manager and adapter are set on every load rather than
                            // updating the old adapter.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(schedule_list_adapter);
                            schedule_list_adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            // Reached when the response had entries but none had type 1 or 11.
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Also reached for unsuccessful HTTP codes, which hide the dialog and show nothing
                // else.
                hidepDialog();
            }
            @Override
            public void onFailure(Call<Schedule> call, Throwable t) {
                if (getActivity() == null) return;
                hidepDialog();
                Toast.makeText(getActivity(),"Some Error",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static, so it holds no fragment reference; deletes reach the fragment only through
     * SchedualeDeleteInterface.
     */
    public static class Schedule_list_adapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<ScheduleInfo> scheduleInfoArrayList = new ArrayList<>();

        String pref_name;
        SharedPreferences sharedPreferences;
        String fcm_ID ,user_ID, api_Token;
        /**
         * Overwritten on every bind, so it holds the id of the row bound most recently.
         */
        Integer scheduale_id;

        SchedualeDeleteInterface schedualeDeleteInterface;


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView PageName;
            TextView description;
            public TextView time;
            public ImageView socialIcon;
            public ImageView more;
            public ImageView PageIcon;
            public ImageView schedualePost;
            public VideoView schedualeVideo;
            public LinearLayout linearLayout;

            public ViewHolder(View v) {
                super(v);
                PageName = v.findViewById(R.id.PageName);
                description = v.findViewById(R.id.description);
                time = v.findViewById(R.id.schedual_time);
                more = v.findViewById(R.id.moreChange);
                PageIcon = v.findViewById(R.id.PageIcon);
                schedualePost = v.findViewById(R.id.scheduale_post_image);
                linearLayout = v.findViewById(R.id.linearLayout);
                socialIcon = v.findViewById(R.id.social_icon);
                schedualeVideo = v.findViewById(R.id.scheduale_post_video);

                // The social icon is hidden on every row.
                socialIcon.setVisibility(View.INVISIBLE);
            }
        }

        public Schedule_list_adapter(Context context, ArrayList<ScheduleInfo> info, SchedualeDeleteInterface schedualeDeleteInterface){
            this.context = context;
            // Keeps the caller's list reference, so changes to schedule_LinkedIn are what this
            // adapter shows.
            this.scheduleInfoArrayList = info;
            this.schedualeDeleteInterface = schedualeDeleteInterface;
        }

        @Override
        public Schedule_list_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheduale_list_item, parent, false);
            return new Schedule_list_adapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.PageName.setText(scheduleInfoArrayList.get(position).getPageName());
            // Only non-empty descriptions get text and the ReadMoreTextView wrapper, set to 3
            // lines with "...Read More" and "Read less" labels.
            if(scheduleInfoArrayList.get(position).getDescription().length() > 0) {
                viewHolder.description.setText(scheduleInfoArrayList.get(position).getDescription());
                ReadMoreTextView readMoreTextView = new ReadMoreTextView(viewHolder.description, 3, "...Read More", "Read less", "#002D47");
            }
            viewHolder.time.setText(scheduleInfoArrayList.get(position).getDateTime());
            String editType = scheduleInfoArrayList.get(position).getEditType();
            scheduale_id = scheduleInfoArrayList.get(position).getScheduleId();

            String ImageNmae = scheduleInfoArrayList.get(position).getImageUrl();
            // Takes the text after the last dot: "clip.mp4" gives "mp4". A URL with no dot gives
            // the whole string, since lastIndexOf returns -1 and +1 makes 0.
            String extension = ImageNmae.substring(ImageNmae.lastIndexOf('.') + 1);
            // The match is case-sensitive, so "MP4" goes to the image branch and is loaded with
            // Picasso.
            if(extension.equals("mp4") || extension.equals("m4v")){
                viewHolder.schedualeVideo.setVisibility(View.VISIBLE);
                viewHolder.schedualePost.setVisibility(View.GONE);
                viewHolder.schedualeVideo.setVideoPath(ImageNmae);
                viewHolder.schedualeVideo.setFingerprint(position);
            }
            else{
                viewHolder.schedualeVideo.setVisibility(View.GONE);
                viewHolder.schedualePost.setVisibility(View.VISIBLE);
                Picasso.get().load(scheduleInfoArrayList.get(position).getImageUrl()).error(R.drawable.com_facebook_button_background).into(viewHolder.schedualePost);
            }

            // The page icon is loaded only for a non-empty URL; the same fallback drawable is
            // shown if loading fails.
            if (scheduleInfoArrayList.get(position).getPage_image_url().length() > 0){
                Picasso.get().load(scheduleInfoArrayList.get(position).getPage_image_url()).error(R.drawable.com_facebook_button_background).into(viewHolder.PageIcon);
            }

            /* Options menu */
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu with edit and delete (pop_up_menu).
                    showOptionMenu(v, position, scheduleInfoArrayList.get(position).getScheduleId(), scheduleInfoArrayList.get(position).getImageUrl(),
                            scheduleInfoArrayList.get(position).getDateTime(), scheduleInfoArrayList.get(position).getDescription());
                }
            });

            // Preferences are read again on each bind; here the user id comes from the "user_ID"
            // key, not "clientcode" as in the fragment.
            pref_name = context.getString(R.string.rdmsession);
            sharedPreferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);

            fcm_ID = sharedPreferences.getString("fcm_id", null);
            user_ID = sharedPreferences.getString("user_ID", null);
            api_Token = sharedPreferences.getString("api_token", null);
        }

        /**
         * Edit opens SchedualePostEdit with the image URL, date, description and the id converted
         * to text as string extras; delete hands id and position to the fragment's callback.
         */
        public void showOptionMenu(View view, Integer position, int id, String PostImgeUrl, String PostDateTime, String PostDescription){
            PopupMenu popupMenu = new PopupMenu(context, view);

            String SchedualeId = String.valueOf(id);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()){
                        case R.id.edit:
                            Toast.makeText(context, "Edit Item Clicked",Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(context, SchedualePostEdit.class);
                            intent.putExtra("PostImageUrl",PostImgeUrl);
                            intent.putExtra("PostDateTime",PostDateTime);
                            intent.putExtra("PostDescription",PostDescription);
                            intent.putExtra("PostSchedualeId",SchedualeId);
                            context.startActivity(intent);
                            return true;
                        case R.id.delete:
                            schedualeDeleteInterface.delete(id,position);
                            return true;
                    }
                    // Any other menu item is still reported as handled.
                    return true;
                }
            });

            MenuInflater menuInflater = popupMenu.getMenuInflater();
            menuInflater.inflate(R.menu.pop_up_menu, popupMenu.getMenu());
            popupMenu.show();

        }


        /**
         * This overload inflates pop_up_menu1 and handles only the delete item, through the same
         * callback.
         */
        public void showOptionMenu(View view, int position, int id){
            PopupMenu popupMenu = new PopupMenu(context, view);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()){
                        case R.id.delete:
                            schedualeDeleteInterface.delete(id,position);
                            return true;
                    }
                    return true;
                }
            });

            MenuInflater menuInflater = popupMenu.getMenuInflater();
            menuInflater.inflate(R.menu.pop_up_menu1, popupMenu.getMenu());
            popupMenu.show();

        }

        public interface SchedualeDeleteInterface{
            void delete(Integer id, int position);
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of throwing.
            return (null == scheduleInfoArrayList ? 0 : scheduleInfoArrayList.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each row its own view type, so a holder is only reused
            // for that same position.
            return position;
        }
    }

    /**
     * Per its caller, the first argument receives the list position; the second is the schedule
     * id, sent as text.
     */
    private void getSchedualeDelete(int id, Integer scheduale_id){

        String schedualeDeleteId = String.valueOf(scheduale_id);

        Call<SchedualeEditDelete> editDeleteCall = Api.getPostService().getSchedule_Delete(user_id,fcm_id,api_token,schedualeDeleteId);
        showpDialog();
        editDeleteCall.enqueue(new Callback<SchedualeEditDelete>() {
            @Override
            public void onResponse(Call<SchedualeEditDelete> call, Response<SchedualeEditDelete> response) {
                if (getActivity() == null) return;
                // The dialog is hidden before the reload, which shows it again through getData.
                hidepDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Integer sucess = response.body().getSuccess();
                    // Only a success value of 1 reloads, through connectivity, which checks the
                    // network again; other values, failed codes and a null body fall through to
                    // the toast.
                    if(sucess == 1){
                        connectivity();
                        return;
                    }
                }
                Toast.makeText(getActivity(), "Some Error", Toast.LENGTH_SHORT).show();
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
        // The guard keeps overlapping calls from showing the dialog twice.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from staying on screen after the view is gone.
        hidepDialog();
        super.onDestroyView();
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
