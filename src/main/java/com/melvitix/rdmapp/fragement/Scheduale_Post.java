/*
 * Hosts the scheduled-post screen: a four-tab bar whose selection swaps a per-network schedule
 * fragment into the activity's fragment_container. It also offers date and social-media filter
 * dialogs, which only report the chosen items in a toast. onCreateView builds the tabs, shows the
 * all-posts fragment first, routes taps on the two filter labels through onClick and reads session
 * values. Choosing date option index 2 opens DatePickerFragment, which limits picking to today and
 * later days.
 */
package com.melvitix.rdmapp.fragement;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melvitix.rdmapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class Scheduale_Post extends Fragment implements View.OnClickListener {

    TextView date_select, social_media_select;
    private TabLayout tabLayout;
    String pref_name;
    RecyclerView recyclerView;

    String fcm_ID ,user_ID, api_Token;
    private ProgressDialog pDialog;

    SharedPreferences sharedPreferences;
    ImageView no_data;

    /**
     * Icons in tab order: entry i becomes tab i, which onTabSelected maps to its fragment.
     */
    private int[] imageResId = {
            R.drawable.all,
            R.drawable.ff,
            R.drawable.ll,
            R.drawable.tt
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.scheduale_post, container, false);
        date_select = v.findViewById(R.id.date_select);
        social_media_select = v.findViewById(R.id.social_media_select);

        /* Social Media Tabs */
        tabLayout = v.findViewById(R.id.tabLayout_scheduale);
        tabLayout.addTab(tabLayout.newTab().setIcon(getResources().getDrawable(imageResId[0])));
        tabLayout.addTab(tabLayout.newTab().setIcon(getResources().getDrawable(imageResId[1])));
        tabLayout.addTab(tabLayout.newTab().setIcon(getResources().getDrawable(imageResId[2])));
        tabLayout.addTab(tabLayout.newTab().setIcon(getResources().getDrawable(imageResId[3])));

        tabLayout.setTabIndicatorFullWidth(true);
        // The first tab is selected as soon as it is added, before the listener exists, so the
        // initial fragment has to be shown explicitly here.
        replaceFragment(new Scheduale_All());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 3 map to the All, Facebook, LinkedIn and Twitter fragments; a new
                // instance is created on each selection, so its data loads again.
                if(tab.getPosition()==0){
                    replaceFragment(new Scheduale_All());
                }
                else if(tab.getPosition()==1){
                    replaceFragment(new Scheduale_Facebook());
                }
                else if(tab.getPosition()==2){
                    replaceFragment(new Scheduale_LinkedIn());
                }
                else if(tab.getPosition()==3){
                    replaceFragment(new Scheduale_Twitter());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        date_select.setOnClickListener(this);
        social_media_select.setOnClickListener(this);

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        recyclerView = v.findViewById(R.id.recycler_view_scheduale);
        no_data = v.findViewById(R.id.nodata);

        pref_name = getResources().getString(R.string.rdmsession);
        sharedPreferences = getActivity().getSharedPreferences(pref_name, Context.MODE_PRIVATE);

        fcm_ID = sharedPreferences.getString("fcm_id",null);
        user_ID = sharedPreferences.getString("user_ID",null);
        api_Token = sharedPreferences.getString("api_token",null);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.date_select:
                showMenuDate();
                break;
            case R.id.social_media_select:
                showMenuSocialMedia();
                break;
            default:
                break;
        }
    }

    public void showMenuDate(){
        final String[] date_selection = getResources().getStringArray(R.array.dialog_single_choice_array);
        // Holds only the last choice tapped.
        final ArrayList selectedLists = new ArrayList();
        new AlertDialog.Builder(getContext())
                .setTitle("Scheduale Date")
                .setSingleChoiceItems(date_selection, 4, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        selectedLists.clear();
                        selectedLists.add(item);
                        // The picker opens right away while this dialog stays open underneath.
                        if(item == 2){
                            showDatePickerDialog();
                        }
                    }
                })
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        ArrayList selectedStrings = new ArrayList();
                        for (int i = 0; i < selectedLists.size(); i++) {
                            // Stored indexes are Integer objects in a raw list, so the cast
                            // unboxes them to read the label array.
                            selectedStrings.add(date_selection[(int) selectedLists.get(i)]);
                        }
                        Toast.makeText(getContext(), "Items selected are: " + Arrays.toString(selectedStrings.toArray()), Toast.LENGTH_SHORT).show();

                    }
                })
                .show();
    }

    public void showDatePickerDialog() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }

    public void showMenuSocialMedia(){
        final String[] selectitems = getResources().getStringArray(R.array.dialog_multiple_choice_array);
        // Holds checked indexes as Integers in the order they were tapped, which is the order the
        // toast lists them.
        final ArrayList selectedList = new ArrayList();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Scheduale Social Media");
        builder.setMultiChoiceItems(selectitems, null, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    selectedList.add(which);
                } else if (selectedList.contains(which)) {
                    // Integer.valueOf makes this a remove by value: with [3, 0], unchecking 0
                    // removes the 0, whereas remove(0) would drop the 3.
                    selectedList.remove(Integer.valueOf(which));
                }
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                ArrayList selectedStrings = new ArrayList();
                for (int i = 0; i < selectedList.size(); i++) {
                    selectedStrings.add(selectitems[(int) selectedList.get(i)]);
                }
                Toast.makeText(getContext(), "Items selected are: " + Arrays.toString(selectedStrings.toArray()), Toast.LENGTH_SHORT).show();

            }
        });

        builder.show();
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog date = new DatePickerDialog(getActivity(), this,year,month,day);

            // Earliest selectable date: start of the current day
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DATE,0);
            Date st_date = today.getTime();
            // Rounds down to local midnight: the time zone's offset is added before the remainder.
            long remainder_result = (st_date.getTime() + java.util.TimeZone.getDefault().getOffset(st_date.getTime())) % 86400000;
            // Example: at 14:30 local time the remainder is 52,200,000 ms, so the minimum date is
            // 14.5 hours earlier, which is local midnight.
            long days_to_date = st_date.getTime() - remainder_result;
            // Days before today can't be picked; today itself stays selectable.
            date.getDatePicker().setMinDate(days_to_date);

            // Touching outside the dialog doesn't close it; only its buttons do.
            date.setCanceledOnTouchOutside(false);

            return date;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int i, int j, int k) {
            datePicker.setMinDate(System.currentTimeMillis() - 1000);

            // i is the year, j the zero-based month and k the day, with no padding: day 5 with
            // month index 0 gives text starting "5-1-".
            String date_time_result = k + "-" +(j+1)+ "-" + i;

            Toast.makeText(getContext(), date_time_result, Toast.LENGTH_SHORT).show();

            Calendar c=Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("d-M-yyyy");
            String formattedDate = df.format(c.getTime());
        }
    }

    private void replaceFragment(Fragment fragment) {

        // Uses the activity's manager, so the fragment goes into the activity's fragment_container
        // and not a child of this one; commit applies the change later, not at once.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,fragment);
        fragmentTransaction.commit();
    }

}
