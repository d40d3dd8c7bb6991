/*
 * Lets the user share an image, whose path arrives in the starting intent, to pages stored in
 * DatabaseHelper, together with a description. onCreate reads the session flags and login values
 * from shared preferences, parses the stored page list into social_media_pages_list and previews
 * the image with Glide. Next opens a dialog whose adapter records ticked row positions in
 * Selected_Page. Submit turns those positions into a JSON array and, when a network is present,
 * runs Schedule_Post, which posts a form and reports the server's success and message. The static
 * date_time view and time_post string link the activity with its static date and time picker
 * fragments, which build the scheduled date text.
 */
package com.melvitix.rdmapp.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.database.DatabaseHelper;
import com.melvitix.rdmapp.model.Social_Media_Page;
import com.melvitix.rdmapp.utils.AppConstant;
import com.melvitix.rdmapp.utils.SessionManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Social_Post extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * The spinner's entries; a selected position is mapped to type_post by onItemSelected.
     */
    String[] post_type = {"Direct Post"};
    EditText post_description;
    /**
     * Static so the static nested picker fragments can read and append to it without an activity
     * reference; it points at the view found by the latest intialize call.
     */
    static TextView date_time;
    Button next;
    Spinner post_type_spinner;
    ImageView back_button;
    Social_Account_Page_List_Adapter social_account_page_list_adapter;
    ArrayAdapter<String> post_ArrayAdapter;
    String pref_name;
    SessionManager sessionManager;
    DatabaseHelper databaseHelper;
    SharedPreferences social_pref, sharedPreferences;
    /**
     * True only when getdata parsed every stored page entry; Next opens the page dialog only while
     * this is true.
     */
    public boolean pagesRead;
    private ProgressDialog pDialog;
    /**
     * Session flags filled by check_status; if all four are false, the stored pages are never
     * read.
     */
    public boolean fb_status, li_status, twitter_status, instagram_status;
    Dialog dialog;
    String MESSAGE_KEY, fcm_id, id_user, image_id, user_id, api_token;
    /**
     * Written by Schedule_Post on its background thread and read by onPostExecute on the main
     * thread; 1 means the server accepted the post.
     */
    private int success;
    String message;
    Social_Media_Page social_account_pages;
    String SOCIAL_PAGE_PREF_NAME = "SocialPref";
    /**
     * 0 for a direct post, 1 for a scheduled one; it is sent as post_type and decides which result
     * toast is shown.
     */
    int type_post = 0;
    /**
     * Raw list of Integer adapter positions that are currently ticked; it is not cleared when the
     * page dialog is reopened, so earlier ticks reappear.
     */
    ArrayList Selected_Page = new ArrayList();
    String list = null;
    Context context;
    ImageView post_image;
    /**
     * Rebuilt from Selected_Page on every submit and handed to Schedule_Post as the "data" field.
     */
    JSONArray page_selected = new JSONArray();


    /**
     * Static for the same reason as date_time. It holds the full "date time" text the pickers build
     * and is sent as the "date" form field. It stays empty until a time has been accepted.
     */
    public static String time_post = "";
    /**
     * Filled once by getdata in onCreate; adapter positions and the entries in Selected_Page are
     * indexes into this list.
     */
    ArrayList<Social_Media_Page> social_media_pages_list = new ArrayList<Social_Media_Page>();


    ArrayList arrayPosition = new ArrayList();

    String imagePath;


    private String TAG = "SocialPost";

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_share);
        // The intent extra key is itself a string resource, so the sender must use the same
        // resource value for the image path to arrive.
        MESSAGE_KEY = getResources().getString(R.string.imageurl);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra(MESSAGE_KEY);
        image_id = intent.getStringExtra("image_id");

        // Views are looked up before anything else, because the steps below set adapters,
        // listeners and visibility on them.
        intialize();
        social_pref = getSharedPreferences(SOCIAL_PAGE_PREF_NAME, Context.MODE_PRIVATE);
        sessionManager = new SessionManager(getApplicationContext());
        // Must follow the SessionManager construction above, since check_status reads from it.
        check_status();


        if (social_media_pages_list.size() != 0) {
            arrayPosition.add(social_media_pages_list);
        }
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        databaseHelper = new DatabaseHelper(this);
        pref_name = getResources().getString(R.string.rdmsession);

        sharedPreferences = getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        id_user = social_pref.getString("scoail_page_ID", null);
        // These three values, together with image_id and imagePath, become form fields in
        // Schedule_Post.
        fcm_id = sharedPreferences.getString("fcm_id", null);
        user_id = sharedPreferences.getString("clientcode", null);
        api_token = sharedPreferences.getString("api_token", null);

        // Hidden for the default direct post; onItemSelected shows it again for position 1.
        date_time.setVisibility(View.GONE);
        post_ArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, post_type);
        post_ArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        post_type_spinner.setAdapter(post_ArrayAdapter);
        post_type_spinner.setOnItemSelectedListener(this);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Stored pages are read only when at least one network session is active and the helper's
        // isEmpty check passes. Otherwise pagesRead stays false and Next does nothing.
        if (fb_status || li_status || twitter_status || instagram_status) {
            if (databaseHelper.isEmpty()) {
                list = databaseHelper.getPage();

                try {

                    // If the stored text is not a JSON array, pagesRead keeps its default of false.
                    pagesRead = getdata(new JSONArray(list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // The full-size load both previews the image and uses the same path later sent as
        // image_url; both listener methods return false, so Glide still shows the error drawable
        // on failure and sets the image on success.
        Glide.with(this).load(imagePath).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.rdm_background).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(post_image);

        // Clearing the key listener stops typing into the field, so its text comes only from the
        // picker chain started by the click.
        date_time.setKeyListener(null);
        date_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTruitonDatePickerDialog(v);


            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With scheduling chosen, an empty field means neither a date nor a time has been
                // picked.
                if (type_post == 1 && date_time.getText().length() == 0) {
                    Snackbar.make(findViewById(android.R.id.content), "Select Scheduale Post Date and Time", Snackbar.LENGTH_LONG).show();
                } else if (type_post == 1 && date_time.getText().length() == 10) {
                    Snackbar.make(findViewById(android.R.id.content), "Select Scheduale Post Time", Snackbar.LENGTH_LONG).show();
                } else if (pagesRead) {
                    setpage_list(social_media_pages_list);
                }
            }

        });
    }

    /**
     * Reads each network's session flag; onCreate's page loading tests these before touching the
     * database.
     */
    private void check_status() {
        fb_status = sessionManager.facebookDetailsIn();
        li_status = sessionManager.linkedinDetailsIn();
        twitter_status = sessionManager.twitterDetailsIn();
        instagram_status = sessionManager.instagramDetailsIn();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setpage_list(final ArrayList<Social_Media_Page> social_account_pages_list) {


        // Each call builds a new dialog and adapter over the same page list, so the rows'
        // checkboxes come from the shared Selected_Page.
        dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.facebook_page_dialog);
        RecyclerView social_page_list = dialog.findViewById(R.id.fb_page_list);
        Button submit = dialog.findViewById(R.id.submit);

        social_account_page_list_adapter = new Social_Account_Page_List_Adapter(social_account_pages_list, Social_Post.this);
        social_page_list.setAdapter(social_account_page_list_adapter);
        social_page_list.setLayoutManager(new LinearLayoutManager(Social_Post.this, LinearLayoutManager.VERTICAL, false));
        social_page_list.addItemDecoration(new DividerItemDecoration(social_page_list.getContext(), DividerItemDecoration.VERTICAL));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submitting with nothing ticked only shows a toast and keeps the dialog open.
                if (Selected_Page.size() == 0) {
                    Toast.makeText(Social_Post.this, "Select Page", Toast.LENGTH_SHORT).show();
                } else {
                    // Each submit sends only this selection.
                    page_selected = new JSONArray();
                    for (int i = 0; i < Selected_Page.size(); i++) {
                        // The inner loop finds the list index equal to this position and stops at
                        // it with break, so each ticked position adds one JSON object.
                        int listPos = (Integer) Selected_Page.get(i);
                        for (int k = 0; k < social_account_pages_list.size(); k++) {
                            if (listPos == k) {
                                try {

                                    JSONObject jsonObject = new JSONObject();
                                    // getType must hold integer text; types 0, 1, 11 and 4 send
                                    // page_id, page_name and page_token, while type 2 sends its
                                    // name and OAuth pair under the page_name, page_token and
                                    // page_token_secret keys.
                                    int type = Integer.parseInt(social_account_pages_list.get(k).getType());
                                    if (type == 0) {
                                        jsonObject.put("page_id", social_account_pages_list.get(k).getPage_id());
                                        jsonObject.put("page_name", social_account_pages_list.get(k).getPage_name());
                                        jsonObject.put("page_token", social_account_pages_list.get(k).getPage_token());
                                        jsonObject.put("type", type);
                                    } else if (type == 1) {
                                        jsonObject.put("page_id", social_account_pages_list.get(k).getPage_id());
                                        jsonObject.put("page_name", social_account_pages_list.get(k).getPage_name());
                                        jsonObject.put("page_token", social_account_pages_list.get(k).getPage_token());
                                        jsonObject.put("type", type);
                                    } else if (type == 11) {
                                        jsonObject.put("page_id", social_account_pages_list.get(k).getPage_id());
                                        jsonObject.put("page_name", social_account_pages_list.get(k).getPage_name());
                                        jsonObject.put("page_token", social_account_pages_list.get(k).getPage_token());
                                        jsonObject.put("type", type);
                                    } else if (type == 2) {
                                        jsonObject.put("page_name", social_account_pages_list.get(k).getName());
                                        jsonObject.put("page_token", social_account_pages_list.get(k).getOauth_token());
                                        jsonObject.put("page_token_secret", social_account_pages_list.get(k).getOauth_token_secret());
                                        jsonObject.put("type", type);
                                    } else if (type == 4) {
                                        jsonObject.put("page_id", social_account_pages_list.get(k).getPage_id());
                                        jsonObject.put("page_name", social_account_pages_list.get(k).getPage_name());
                                        jsonObject.put("page_token", social_account_pages_list.get(k).getPage_token());
                                        jsonObject.put("type", type);
                                    }
                                    // A type that matches no branch still adds an empty JSON
                                    // object to the array.
                                    page_selected.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                    // The selection dialog is dismissed and the non-cancelable progress dialog
                    // stays up until onPostExecute hides it; with no network the page dialog stays
                    // open for another try.
                    if (isNetworkConnected()) {
                        dialog.dismiss();
                        showpDialog();
                        new Schedule_Post(page_selected).execute(AppConstant.AppConstant_getSocialPOSTURL);
                    } else {
                        Toast.makeText(Social_Post.this, getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
        dialog.show();


    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Counts as connected whenever the platform reports an active network, without asking
        // whether it is actually connected.
        return cm.getActiveNetworkInfo() != null;
    }


    private void showpDialog() {
        // The isShowing guard makes repeated calls harmless.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * Parses the stored page array into social_media_pages_list and returns true only when the
     * list length equals the array length afterwards. An empty array gives 0 equals 0 and returns
     * true. A missing key throws JSONException and stops the loop, so the entries added before it
     * stay in the list while the result is false.
     */
    private boolean getdata(JSONArray jsonArray) {
        boolean res = false;

        try {

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject data = jsonArray.getJSONObject(i);
                // A new page object per element, so every list entry is distinct.
                social_account_pages = new Social_Media_Page();

                // The type field is read as a string and parsed; each branch reads a different set
                // of keys, and a missing key ends the whole parse.
                int type = Integer.parseInt(data.getString("type"));
                if (type == 0) {
                    social_account_pages.setPage_id(data.getString("page_id"));
                    social_account_pages.setPage_name(data.getString("page_name"));
                    social_account_pages.setPage_image_url(data.getString("page_image_url"));
                    social_account_pages.setPage_token(data.getString("page_token"));
                    social_account_pages.setType(data.getString("type"));
                } else if (type == 1) {
                    social_account_pages.setPage_id(data.getString("page_id"));
                    social_account_pages.setPage_name(data.getString("page_name"));
                    social_account_pages.setPage_image_url(data.getString("page_image_url"));
                    social_account_pages.setPage_token(data.getString("page_token"));
                    social_account_pages.setType(data.getString("type"));
                } else if (type == 11) {
                    social_account_pages.setPage_id(data.getString("page_id"));
                    social_account_pages.setPage_name(data.getString("page_name"));
                    social_account_pages.setPage_image_url(data.getString("page_image_url"));
                    social_account_pages.setPage_token(data.getString("page_token"));
                    social_account_pages.setType(data.getString("type"));
                } else if (type == 2) {
                    social_account_pages.setName(data.getString("name"));
                    social_account_pages.setPage_image_url(data.getString("page_image_url"));
                    social_account_pages.setType(data.getString("type"));
                    social_account_pages.setOauth_token(data.getString("oauth_token"));
                    social_account_pages.setOauth_token_secret(data.getString("oauth_token_secret"));
                } else if (type == 4) {
                    social_account_pages.setPage_id(data.getString("page_id"));
                    social_account_pages.setPage_name(data.getString("page_name"));
                    social_account_pages.setPage_image_url(data.getString("page_image_url"));
                    social_account_pages.setPage_user_name(data.getString("page_username"));
                    social_account_pages.setPage_token(data.getString("page_token"));
                    social_account_pages.setType(data.getString("type"));
                }


                // An entry whose type matches no branch is still added, with no fields set.
                social_media_pages_list.add(social_account_pages);

            }
            // This counts on the list being empty before the call; onCreate calls getdata at most
            // once.
            if (social_media_pages_list.size() == jsonArray.length()) {
                res = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    private void intialize() {

        post_description = findViewById(R.id.post_description);
        date_time = findViewById(R.id.date_time);
        next = findViewById(R.id.next);
        post_type_spinner = findViewById(R.id.post_type_spinner);
        back_button = findViewById(R.id.back_button);
        post_image = findViewById(R.id.post_image);

    }

    /**
     * Static nested fragment so it can be recreated without an activity reference. It reaches the
     * activity only through the static date_time.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * The empty constructor lets the fragment manager recreate the fragment.
         */
        public DatePickerFragment() {
        }


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The picker opens preset to today's date.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.setCancelable(false);

            Calendar calendar = Calendar.getInstance();
            // Adding zero days leaves the current instant, so now is the moment the dialog is
            // built.
            calendar.add(Calendar.DATE, 0);
            Date now = calendar.getTime();

            // Earliest selectable date: the current time truncated to a whole local day
            datePickerDialog.getDatePicker().setMinDate(now.getTime() - ((now.getTime() + java.util.TimeZone.getDefault().getOffset(now.getTime())) % (24 * 60 * 60 * 1000)));

            return datePickerDialog;

        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            view.setMinDate(System.currentTimeMillis() - 1000);
            // The month is 0-based, so 1 is added; months below index 9 get a leading zero and the
            // day is never padded, so month index 2 and day 7 give "-03-7".
            date_time.setText(year + "-" + ((month < 9) ? ("0" + (month + 1)) : (month + 1)) + "-" + day);

            final Calendar c = Calendar.getInstance();

            // This "yyyy-MM-d" text is compared with the text just set, to decide whether the
            // picked date is today.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-d");
            // Today in the same unpadded-day format as the text set above, so a plain string
            // comparison can tell whether the picked date is today.
            String currentDate = simpleDateFormat.format(c.getTime());

            // p 1 makes the time picker reject past times; any other date is later than today
            // because of the minimum date, so p 0 accepts any time.
            if (date_time.getText().toString().equals(currentDate)) {

                DialogFragment timePickerFragment = new TimePickerFragments(1);
                timePickerFragment.show(getFragmentManager(), "TimePicker");
            } else {
                DialogFragment timePickerFragment = new TimePickerFragments(0);
                timePickerFragment.show(getFragmentManager(), "TimePicker");
            }

        }

        public static class TimePickerFragments extends DialogFragment {

            // 1: the picked date is today, so times already past are rejected
            public int p = 0;

            /**
             * No-argument constructor for recreation by the fragment manager; it leaves p at 0.
             */
            public TimePickerFragments() {
            }

            public TimePickerFragments(int p) {
                this.p = p;

            }

            /**
             * Set when the dialog is built and read when OK is pressed.
             */
            private TimePicker timePicker;

            @NonNull
            @Override
            public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_time, null);

                timePicker = view.findViewById(R.id.dialog_time_picker);
                // The dialog has only an OK button and is not cancelable, so a time is always
                // taken from the picker when it closes.
                return new AlertDialog.Builder(getActivity()).setView(view).setTitle(R.string.time_picker_title)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int hour = 0, minute = 0;
                                // getHour and getMinute exist from API 23; earlier releases use
                                // getCurrentHour and getCurrentMinute.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    hour = timePicker.getHour();
                                    minute = timePicker.getMinute();
                                } else {
                                    hour = timePicker.getCurrentHour();
                                    minute = timePicker.getCurrentMinute();

                                }
                                onTimeSet(this, hour, minute);
                                dismiss();
                            }
                        })
                        .setCancelable(false).create();


            }

            /**
             * Appends " hour:mm" to the date already in date_time and copies the result into
             * time_post. The hour is not padded. For example, 9 and 5 give " 9:05".
             */
            public void onTimeSet(DialogInterface.OnClickListener onClickListener, int hour, int minute) {
                String m = "00";
                // The minute is always two digits: 5 gives "05" and 42 gives "42".
                if (minute < 10) {
                    m = "0" + minute;
                } else {
                    m = String.valueOf(minute);
                }


                if (p == 1) {
                    // Both calendars start at now; the first gets today's date at the picked hour
                    // and minute, keeping its current seconds.
                    Calendar datetime = Calendar.getInstance();
                    Calendar c = Calendar.getInstance();

                    datetime.set(Calendar.HOUR_OF_DAY, hour);
                    datetime.set(Calendar.MINUTE, minute);


                    // A rejected time leaves date_time holding just the date, so Next still sees a
                    // length with no time part.
                    if (datetime.getTimeInMillis() >= c.getTimeInMillis()) {
                        date_time.setText(date_time.getText() + " " + hour + ":" + m);
                        time_post = String.valueOf(date_time.getText());
                        Log.d("post_date", date_time.getText() + " " + hour + ":" + m);
                    } else {
                        Toast.makeText(getContext(), "Invalid Time", Toast.LENGTH_SHORT).show();
                    }
                } else if (p == 0) {
                    // For a later day the picked time is appended without any comparison.
                    Log.d("post_date", date_time.getText() + " " + hour + ":" + m);

                    date_time.setText(date_time.getText() + " " + hour + ":" + m);
                    time_post = String.valueOf(date_time.getText().toString());
                }
            }


        }


    }

    /**
     * Starts the picker chain: the date fragment writes the date to date_time and then opens a
     * time fragment that appends the time and fills time_post.
     */
    public void showTruitonDatePickerDialog(View v) {

        DatePickerFragment datePickerFragment = new DatePickerFragment();

        datePickerFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 selects a direct post and hides the date field; position 1 selects
        // scheduling, shows the field and makes Next require a date with a time.
        if (position == 0) {
            type_post = 0;
            date_time.setVisibility(View.GONE);
        } else if (position == 1) {
            type_post = 1;
            date_time.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shows one checkable row per page and records ticks as positions in the activity's
     * Selected_Page.
     */
    private class Social_Account_Page_List_Adapter extends RecyclerView.Adapter {
        ArrayList<Social_Media_Page> social_account_pages_list = new ArrayList<Social_Media_Page>();


        public Social_Account_Page_List_Adapter(ArrayList<Social_Media_Page> social_account_pages_list, Social_Post social_Account) {
            // The adapter holds the same list object that the submit handler indexes, so row
            // positions match list indexes.
            this.social_account_pages_list = social_account_pages_list;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated against the parent but not attached, as RecyclerView attaches the row
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_fb_page_list, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only this ViewHolder type.
            ViewHolder viewHolder = (ViewHolder) holder;
            Social_Media_Page social_account_pages = social_account_pages_list.get(position);
            // Each type chooses the label and network icon: type 2 takes its label from getName
            // and the others from getPage_name, and types 1 and 11 share an icon.
            int type = Integer.parseInt(social_account_pages.getType());
            if (type == 0) {
                viewHolder.page_name.setText(social_account_pages.getPage_name());
                Glide.with(Social_Post.this).load(social_account_pages.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewHolder.page_icon);
                viewHolder.social_icon.setImageResource(R.drawable.facebook);
            } else if (type == 1) {
                viewHolder.page_name.setText(social_account_pages.getPage_name());
                Glide.with(Social_Post.this).load(social_account_pages.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewHolder.page_icon);
                viewHolder.social_icon.setImageResource(R.drawable.linkedin);
            } else if (type == 11) {
                viewHolder.page_name.setText(social_account_pages.getPage_name());
                Glide.with(Social_Post.this).load(social_account_pages.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewHolder.page_icon);
                viewHolder.social_icon.setImageResource(R.drawable.linkedin);
            } else if (type == 2) {
                viewHolder.page_name.setText(social_account_pages.getName());
                Glide.with(Social_Post.this).load(social_account_pages.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewHolder.page_icon);
                viewHolder.social_icon.setImageResource(R.drawable.twitter);
            } else if (type == 4) {
                viewHolder.page_name.setText(social_account_pages.getPage_name());
                Glide.with(Social_Post.this).load(social_account_pages.getPage_image_url()).thumbnail(0.1f).dontAnimate().into(viewHolder.page_icon);
                viewHolder.social_icon.setImageResource(R.drawable.instagram_list_icon);
            }

            // The box shows this position's selection, and the listener is set again on every bind,
            // so it always captures this holder's current position.
            viewHolder.page_checkbox.setChecked(Selected_Page.contains(position));
            viewHolder.page_checkbox.setOnClickListener(onStateChangedListener(viewHolder.page_checkbox, position));
        }

        /**
         * Returns a click listener bound to one row's checkbox and position; Selected_Page changes
         * only through this listener.
         */
        private View.OnClickListener onStateChangedListener(final CheckBox page_checkbox, final int position) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A checkbox toggles before its click listener runs, so isChecked is already
                    // the new state.
                    if (page_checkbox.isChecked()) {
                        Selected_Page.add(position);
                    } else {
                        // indexOf boxes the position and finds its entry, and remove(int) then
                        // drops that entry by index, so the position value is not taken as an
                        // index itself.
                        Selected_Page.remove(Selected_Page.indexOf(position));
                    }

                    // Rebinding every row makes each checkbox match Selected_Page again.
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            return social_account_pages_list.size();
        }

        /**
         * Caches the row's label, checkbox and two icons so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView page_name;
            CheckBox page_checkbox;
            ImageView page_icon, social_icon;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                page_name = itemView.findViewById(R.id.page_name);
                page_checkbox = itemView.findViewById(R.id.fb_page_checkbox);
                page_icon = itemView.findViewById(R.id.fb_page_icon);
                social_icon = itemView.findViewById(R.id.social_icon);
            }
        }
    }


    /**
     * Sends the post as a form on a background thread; the result travels through the activity's
     * success and message fields rather than the return value.
     */
    private class Schedule_Post extends AsyncTask<String, Void, String> {
        /**
         * The selected pages built by the submit handler, sent as the "data" field.
         */
        JSONArray page_select;

        public Schedule_Post(JSONArray page_selected) {
            this.page_select = page_selected;

        }

        @Override
        protected String doInBackground(String... url) {
            // A new client is built for every post.
            OkHttpClient okHttpClient = new OkHttpClient();

            // Every value passed to add must be non-null for the form builder; time_post is empty
            // unless a time was accepted, and "data" is the JSON text of the selected pages.
            RequestBody requestBody = new FormBody
                    .Builder()
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .add("fcm_id", fcm_id)
                    .add("image_id", image_id)
                    .add("image_url", imagePath)
                    .add("date", time_post)

                    .add("post_type", String.valueOf(type_post))
                    .add("data", String.valueOf(page_select))
                    .add("description", post_description.getText().toString())
                    .build();

            // url[0] is the single address passed to execute by the submit handler.
            Request request = new Request.Builder().url(url[0]).post(requestBody).build();

            try {
                // execute blocks this background thread until the server replies or the call
                // fails.
                Response response = okHttpClient.newCall(request).execute();
                String resStr = response.body().string();

                JSONObject mainJsonObject;
                // The reply must be a JSON object with an integer success and a string message;
                // anything else lands in the JSONException branch.
                mainJsonObject = new JSONObject(resStr.toString());
                // If the call or the parsing fails, success is 0 and message tells of the failure.
                success = mainJsonObject.getInt("success");
                message = mainJsonObject.getString("message");


            } catch (IOException e) {
                e.printStackTrace();
                // A transport failure becomes success 0 with the check-internet text, so the user
                // sees that toast and stays on the screen.
                success = 0;
                message = getResources().getString(R.string.check_internet);
            } catch (JSONException e) {
                e.printStackTrace();
                success = 0;
                message = "Some Error";
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is hidden for every outcome before the result is shown.
            hidepDialog();
            // A successful scheduled post shows the server's message and a successful direct post
            // a fixed text, and both close the screen; a failure keeps it open so Next can be used
            // again.
            if (success == 1 && type_post == 1) {
                Toast.makeText(Social_Post.this, "" + message, Toast.LENGTH_SHORT).show();
                finish();
            } else if (success == 1 && type_post == 0) {
                Toast.makeText(Social_Post.this, "Post hase been publish in your page", Toast.LENGTH_SHORT).show();
                finish();
            } else if (success == 0) {
                Toast.makeText(Social_Post.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
