/*
 * Lists posters of the fixed category "Planning Concepts" in one column, with the same flow as
 * DailyPosterFragment. Credentials are read once from the session preferences, a connectivity
 * check gates each request, and a Retrofit callback either installs a fresh adapter or shows the
 * no-data image. A blocking progress dialog and the pull-to-refresh spinner cover the time a
 * request runs, and hidepDialog ends both. It reads no fragment arguments, so a caller cannot
 * change the category.
 */
package com.melvitix.rdmapp.fragement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.adapter.Poster_Marketing_Adapter;
import com.melvitix.rdmapp.apiinterface.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanningConceptFragment extends Fragment {

    SharedPreferences sharedPreferences;

    String fcm_id;
    String user_id;
    String api_token;
    String pref_name;
    private SwipeRefreshLayout swipeRefreshLayout;
    ImageView no_data;
    RecyclerView recyclerView;
    private ProgressDialog pDialog;

    public PlanningConceptFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_planning_concept, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer);

        // Credentials come from the file named by R.string.rdmsession; keys that are absent stay
        // null and are sent as null.
        pref_name = getResources().getString(R.string.rdmsession);
        sharedPreferences = getActivity().getSharedPreferences(pref_name,Context.MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        user_id = sharedPreferences.getString("user_ID", null);
        api_token = sharedPreferences.getString("api_token", null);
        no_data = view.findViewById(R.id.nodata);
        recyclerView= view.findViewById(R.id.recyclerContacts);
        pDialog = new ProgressDialog(getActivity());

        pDialog.setMessage("Please wait...");
        // Not cancelable: the back key cannot close it, only hidepDialog can.
        pDialog.setCancelable(false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh sends a new request; hidepDialog stops the spinner when it ends.
                swipeRefreshLayout.setRefreshing(true);
                connectivity();
            }
        });
        connectivity();
        return view;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null here, which is treated as offline.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    private void connectivity() {
        if (isNetworkConnected()) {
            //do your operation
            getData();
        } else {
            // When offline nothing is requested; RETRY repeats the check, so the list loads only
            // once a network is found.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),"No internet connection!",Snackbar.LENGTH_LONG).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectivity();
                }
            });
            snackbar.show();
        }
    }

    private void getData() {
        // The category is fixed, so every request from this screen asks for the same list.
        Call<com.melvitix.rdmapp.model.Marketing_Poster.Model> call = Api.getPostService().getMarketing_Poster__List(api_token,user_id,fcm_id,"Planning Concepts");
        // Shown before enqueue so the dialog is up before the reply; a second refresh while it
        // shows does not open another.
        showpDialog();
        call.enqueue(new Callback<com.melvitix.rdmapp.model.Marketing_Poster.Model>() {
            @Override
            public void onResponse(Call<com.melvitix.rdmapp.model.Marketing_Poster.Model> call, Response<com.melvitix.rdmapp.model.Marketing_Poster.Model> response) {
                // A reply that comes after the screen is left has nowhere to show.
                if (getActivity() == null) return;
                // Non-2xx replies show the no-data image; network errors and bodies that cannot be
                // converted go to onFailure instead.
                if (response.isSuccessful())
                {
                    // Swaps back to the list only when no_data is visible and the list invisible,
                    // for example after an earlier error reply.
                    if (no_data.getVisibility() == View.VISIBLE) {
                        if (recyclerView.getVisibility() == View.INVISIBLE) {
                            no_data.setVisibility(View.INVISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }}
                    List<com.melvitix.rdmapp.model.Marketing_Poster.Datum> poster_list = response.body().getData();
                    //Creating the Adapter
                    Poster_Marketing_Adapter posterAdapter = new Poster_Marketing_Adapter(poster_list, getActivity());
                    // creating a single-column grid layout manager with vertical orientation
                    GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // Each successful reply replaces the adapter, so a refresh redraws the whole
                    // list from the new data.
                    recyclerView.setAdapter(posterAdapter);
                } else {
                    if (no_data.getVisibility() == View.INVISIBLE) {
                        if (recyclerView.getVisibility() == View.VISIBLE) {
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        }}
                }
                // Runs after both branches, stopping the dialog and the refresh spinner together.
                hidepDialog();
            }

            @Override
            public void onFailure(Call<com.melvitix.rdmapp.model.Marketing_Poster.Model> call, Throwable t) {
                // Once the fragment is detached, onDestroyView has already dismissed the dialog,
                // so the early return leaves nothing showing.
                if (getActivity() == null) return;
                hidepDialog();
                Toast.makeText(getActivity(), "Some Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog before the view goes, since a pending call will not reach
        // hidepDialog once getActivity is null.
        hidepDialog();
        super.onDestroyView();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
    }

}
