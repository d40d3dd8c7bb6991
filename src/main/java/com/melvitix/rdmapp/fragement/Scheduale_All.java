/*
 * Loads the signed-in user's scheduled social posts from a remote service through Retrofit and
 * shows them in a list, where each row offers edit and delete. onCreateView reads the session
 * values from shared preferences, builds a modal progress dialog and calls connectivity().
 * connectivity() either calls getData() or shows a Snackbar with a retry. getData() swaps in the
 * new list and builds a fresh adapter whose delete callback leads back to getSchedualeDelete(),
 * and a successful delete calls connectivity() again to reload the whole list. The dialog, the
 * list and the session values are fragment state shared by these calls.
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

import androidx.appcompat.app.AlertDialog;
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

public class Scheduale_All extends Fragment {

    private RecyclerView recyclerView;
    Schedule_list_adapter schedule_list_adapter;
    /**
     * Starts empty, and each successful fetch replaces it with the list parsed from the response,
     * so no adapter exists until the first reply arrives.
     */
    private ArrayList<ScheduleInfo> scheduleInfos = new ArrayList<>();
    // Progress dialog
    private ProgressDialog pDialog;
    ImageView no_data;
    /**
     * Read once in onCreateView and sent with every request; each is null when its key is absent,
     * since null is passed as the default.
     */
    String pref_name,fcm_id,user_id,api_token;
    SharedPreferences sharedPreferences;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.scheduale_recycle, container, false);

        recyclerView =  view.findViewById(R.id.recycler_view_scheduale);
        no_data = view.findViewById(R.id.nodata);
        // The preference file name comes from a string resource, so the adapter opens the same
        // file.
        pref_name = getResources().getString(R.string.rdmsession);
        sharedPreferences = getActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        user_id = sharedPreferences.getString("clientcode", null);
        api_token = sharedPreferences.getString("api_token", null);

        // The dialog cannot be cancelled, so the user waits until a callback or onDestroyView
        // dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        // The first load starts as soon as the views are found, before the view is returned.
        connectivity();
        return view;

    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

    }
    /**
     * Single entry point for every load: the first one, the Snackbar retry and the reload after a
     * delete.
     */
    private void connectivity(){
        if (isNetworkConnected()) {
            getData();
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    "No internet connection!", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry runs the same check again, so each tap either loads or
                            // shows a new Snackbar.
                            connectivity();


                        }
                    } )
                    .show();



        }

    }
    public void getData() {

        Call<Schedule> call = Api.
                getPostService().getSchedule_Data(user_id , fcm_id,api_token);

        // Shown before the call is queued; each callback branch that passes the activity check
        // hides it.
        showpDialog();

        call.enqueue(new Callback<Schedule>() {

            @Override
            public void onResponse(Call<Schedule> call, Response<Schedule> response) {
                // A reply that comes after the screen is left has nowhere to show.
                if (getActivity() == null) return;

                if (response.isSuccessful()) {

                    response.body().getSucess();
                    // A success flag of 0 shows the empty-state image and hides the list.
                    // INVISIBLE keeps the list's space in the layout, and the list and adapter
                    // below are still set.
                    if (response.body().getSucess() == 0){
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    }

                    response.body().toString();

                    // Clearing empties the list object the previous adapter still holds, and then
                    // the field points to the newly parsed list.
                    if (scheduleInfos != null && scheduleInfos.size() > 0)
                        scheduleInfos.clear();
                    scheduleInfos = response.body().getScheduleInfo();
                    // A new adapter is built on every fetch. Its callback receives (id, position)
                    // and passes them on in the order (position, id) that getSchedualeDelete
                    // expects.
                    schedule_list_adapter = new Schedule_list_adapter(getContext(), scheduleInfos,new Schedule_list_adapter.SchedualeDeleteInterface() {
                        @Override
                        public void delete(Integer id,int position) {
                            getSchedualeDelete(position,id);
                        }
                    });
                    // The layout manager is replaced together with the adapter on every successful
                    // fetch.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(schedule_list_adapter);
                }
                // Reached after both a successful and an unsuccessful HTTP reply; an unsuccessful
                // one only closes the dialog and shows no message.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<Schedule> call, Throwable t) {
                // Skips the UI work when the fragment is no longer attached, as in onResponse.
                if (getActivity() == null) return;
                hidepDialog();
                Toast.makeText(getActivity(), "Some Error", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Sends the schedule id as a string. It does not remove the row locally: on success it reloads
     * the whole list from the server, so the rows and their positions come fresh from the server.
     */
    private void getSchedualeDelete(int Position,Integer id){
        String postSchedualed = String.valueOf(id);
        showpDialog();
        Call<SchedualeEditDelete> call2 = Api.getPostService().getSchedule_Delete(user_id,fcm_id, api_token,postSchedualed);
        call2.enqueue(new Callback<SchedualeEditDelete>() {
            @Override
            public void onResponse(Call<SchedualeEditDelete> call, Response<SchedualeEditDelete> response) {
                if (getActivity() == null) return;
                hidepDialog();

                // Retrofit gives a null body for a non-2xx reply, so that case and a success value
                // other than 1 both show the error toast.
                if (response.body() != null && response.body().getSuccess()==1){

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





    /**
     * The check keeps a second request from showing the same dialog twice.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Dismissing here keeps the dialog's window from outliving the fragment's view.
     */
    @Override
    public void onDestroyView() {
        hidepDialog();
        super.onDestroyView();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Static, so it keeps no reference to the fragment; it reports deletes only through
     * SchedualeDeleteInterface.
     */
    public static class Schedule_list_adapter extends RecyclerView.Adapter {
        String pref_name,fcm_ID,user_ID,api_Token;
        Context context;
        ArrayList<ScheduleInfo> scheduleInfos;
        SharedPreferences sharedPreferences;
        SchedualeDeleteInterface schedualeDeleteInterface;
        AlertDialog alertDialog1;
        /**
         * Overwritten on every bind, so it holds the id of whichever row was bound last.
         */
        Integer scheduale_id;



        /**
         * Keeps the list reference it is given, so it shares that list with the fragment until the
         * next fetch.
         */
        public Schedule_list_adapter(Context context, ArrayList<ScheduleInfo> scheduleInfos, SchedualeDeleteInterface schedualeDeleteInterface) {

            this.context = context;
            this.scheduleInfos = scheduleInfos;
            this.schedualeDeleteInterface = schedualeDeleteInterface;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheduale_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.PageName.setText(scheduleInfos.get(position).getPageName());

            // Type codes map 0 to Facebook, 1 and 11 to LinkedIn and 2 to Twitter. Any other code
            // loads nothing into socialIcon.
            if (scheduleInfos.get(position).getSocialMediaType() == 0){
                Picasso.get().load(R.drawable.facebook).error(R.drawable.com_facebook_button_background).into(viewHolder.socialIcon);
            }else if (scheduleInfos.get(position).getSocialMediaType() ==1){
                Picasso.get().load(R.drawable.linkedin).error(R.drawable.com_facebook_button_background).into(viewHolder.socialIcon);
            }else if (scheduleInfos.get(position).getSocialMediaType() ==11){
                Picasso.get().load(R.drawable.linkedin).error(R.drawable.com_facebook_button_background).into(viewHolder.socialIcon);
            }
            else if (scheduleInfos.get(position).getSocialMediaType() ==2){
                Picasso.get().load(R.drawable.twitter).error(R.drawable.com_facebook_button_background).into(viewHolder.socialIcon);
            }


            // An empty description hides the view with INVISIBLE, which keeps its space. A
            // non-empty one is wrapped by ReadMoreTextView, passing 3, both toggle labels and a
            // colour.
            if (scheduleInfos.get(position).getDescription().length() > 0) {
                viewHolder.description.setText(scheduleInfos.get(position).getDescription());
                new ReadMoreTextView(viewHolder.description,3,"...Read More","Read less","#002D47");

            }else{
                viewHolder.description.setVisibility(View.INVISIBLE);
            }

            viewHolder.time.setText(scheduleInfos.get(position).getDateTime());
            scheduleInfos.get(position).getEditType();
            scheduale_id = scheduleInfos.get(position).getScheduleId();
            String imageUrl = scheduleInfos.get(position).getImageUrl();

            // Takes the text after the last dot, so ".../clip.mp4" gives "mp4". With no dot,
            // lastIndexOf returns -1 and +1 makes it 0, so the whole URL is the extension. The
            // comparison is case-sensitive, so "MP4" takes the image branch.
            String extension = imageUrl.substring(imageUrl.lastIndexOf('.') + 1);
            if (extension.equals("mp4") || extension.equals("m4v")){
                viewHolder.schedualeVideo.setVisibility(View.VISIBLE);
                viewHolder.schedualePost.setVisibility(View.GONE);
                // A video row hides the image view and gives the URL to the player; the else
                // branch does the opposite and loads the URL with Picasso.
                viewHolder.schedualeVideo.setVideoPath(imageUrl);
                viewHolder.schedualeVideo.setFingerprint(position);
            }else {

                viewHolder.schedualeVideo.setVisibility(View.GONE);
                viewHolder.schedualePost.setVisibility(View.VISIBLE);
                Picasso.get().load(scheduleInfos.get(position).getImageUrl()).error(R.drawable.com_facebook_button_background).into(viewHolder.schedualePost);
            }

            // The page icon is loaded only for a non-empty URL; otherwise the view keeps whatever
            // it already shows.
            if (scheduleInfos.get(position).getPage_image_url().length() > 0){

                Picasso.get().load(scheduleInfos.get(position).getPage_image_url()).error(R.drawable.com_facebook_button_background).into(viewHolder.PageIcon);

            }



            // The id, URL, time and description are read from the list when the tap happens, not
            // when the row is bound.
            viewHolder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu with edit and delete (pop_up_menu).
                    showOptionMenu(v, position, scheduleInfos.get(position).getScheduleId(), scheduleInfos.get(position).getImageUrl(),
                            scheduleInfos.get(position).getDateTime(), scheduleInfos.get(position).getDescription());
                }
            });
            // Re-reads the same preference file on every bind, using the keys fcm_id, user_ID and
            // api_token, and stores the values in adapter fields.
            pref_name = context.getString(R.string.rdmsession);
            sharedPreferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
            fcm_ID = sharedPreferences.getString("fcm_id", null);
            user_ID = sharedPreferences.getString("user_ID", null);
            api_Token = sharedPreferences.getString("api_token", null);


        }


        /**
         * Menu from pop_up_menu: delete goes back through the callback, and edit opens
         * SchedualePostEdit with the post's URL, time, description and id as string extras.
         */
        public void showOptionMenu(View view, Integer pos, int id, String getImageUrl, String getScheduleeDateTime, String getDescription) {

            PopupMenu popupMenu = new PopupMenu(context,view);

            // The id is turned into a string once, before the listener captures it.
            String SchedualeId = String.valueOf(id);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()){
                        case R.id.delete:
                            schedualeDeleteInterface.delete(id,pos);
                            break;
                        case R.id.edit:
                            Toast.makeText(context, "Edit Item Clicked" , Toast.LENGTH_LONG).show();
                            Intent i = new Intent(context, SchedualePostEdit.class);
                            i.putExtra("PostImageUrl",getImageUrl);
                            i.putExtra("PostDateTime",getScheduleeDateTime);
                            i.putExtra("PostDescription",getDescription);
                            i.putExtra("PostSchedualeId",SchedualeId);
                            // The activity is started from the context passed to the constructor,
                            // which the fragment supplied with getContext().
                            context.startActivity(i);


                            break;
                    }

                    // Returning true marks every click as handled, including items that match no
                    // case.
                    return true;
                }
            });
            popupMenu.inflate(R.menu.pop_up_menu);
            popupMenu.show();
        }



        /**
         * Delete-only variant that inflates pop_up_menu1 and sends the same callback.
         */
        public void showOptionMenu(View view,int position, int id) {

            PopupMenu popupMenu = new PopupMenu(context,view);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()){
                        case R.id.delete:
                            schedualeDeleteInterface.delete(id,position);
                            break;

                    }

                    return true;
                }
            });
            popupMenu.inflate(R.menu.pop_up_menu1);
            popupMenu.show();
        }






        @Override
        public int getItemCount() {

            // A null list counts as zero rows.
            return scheduleInfos == null ? 0 : scheduleInfos.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes whenever rows shift.
            return position;
        }

        /**
         * Looks up each child view once, so binding only sets values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView PageName;
            public TextView time;
            public ImageView more;
            public ImageView PageIcon;
            public ImageView socialIcon;
            public ImageView schedualePost;
            public VideoView schedualeVideo;
            TextView description;
            public LinearLayout linearLayout;


            public ViewHolder(View view) {
                super(view);

                PageName = view.findViewById(R.id.PageName);
                description = view.findViewById(R.id.description);
                time = view.findViewById(R.id.schedual_time);
                more = view.findViewById(R.id.moreChange);
                PageIcon = view.findViewById(R.id.PageIcon);
                schedualePost = view.findViewById(R.id.scheduale_post_image);
                schedualeVideo = view.findViewById(R.id.scheduale_post_video);
                linearLayout = view.findViewById(R.id.linearLayout);
                socialIcon = view.findViewById(R.id.social_icon);


            }
        }

        /**
         * Callback from a row menu to the owner of the adapter, carrying the schedule id and then
         * the row position.
         */
        public interface SchedualeDeleteInterface{
            void delete(Integer id,int position);

        }
    }
}
