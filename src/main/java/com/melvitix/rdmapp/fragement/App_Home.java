/*
 * Builds the home screen: it reads the login details from shared preferences, posts them to the
 * offer-image endpoint on a background task, and fills an auto-scrolling image slider with the
 * image URLs that come back. Six image tiles each open one activity through onClick. onCreateView
 * fixes the order of calls. Credentials are read before the task starts because the request body
 * is built from them. The slider view is looked up before the task's onPostExecute can run,
 * because that callback is posted to the main thread after onCreateView returns. imgeArray is the
 * list the task and the slider adapter share.
 */
package com.melvitix.rdmapp.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.Cover;
import com.melvitix.rdmapp.activity.E_Book;
import com.melvitix.rdmapp.activity.Greeting_Wishes;
import com.melvitix.rdmapp.activity.Marketing_Poster;
import com.melvitix.rdmapp.activity.This_day;
import com.melvitix.rdmapp.activity.VideoActivity;
import com.melvitix.rdmapp.adapter.Offer_Image_Adapter;
import com.melvitix.rdmapp.utils.AppConstant;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App_Home extends Fragment implements View.OnClickListener {
    private ImageView cover,greeting_wishes,marketing_poster,this_day,e_book,videos;
    Intent intent;
    private ArrayList<String> XMENArray = new ArrayList<String>();
    /**
     * Filled on the background thread by OkHttpHandlerOffer, then handed to the slider adapter on
     * the main thread; it holds the image URL strings as the server sent them.
     */
    ArrayList<String> imgeArray = new ArrayList<String>();
    SharedPreferences sharedPreferences;
    private Offer_Image_Adapter adapter;
    SliderView sliderView;
    /**
     * success and message hold the last reply's fields; user_id, api_token and fcm_token are set
     * by getDetails.
     */
    String user_id,fcm_token,api_token,message;
    int success;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.app_home,container,false);
        getDetails();
        getData();
        initalizae(view);
        return view;
    }

    private void getData() {
        // execute starts the AsyncTask; the URL reaches doInBackground as params[0].
        new OkHttpHandlerOffer().execute(AppConstant.AppConstant_getOfferImageURL);
    }

    private void initalizae(View view) {
        this_day = view.findViewById(R.id.this_day);
        sliderView = view.findViewById(R.id.offer_image_slider);
        greeting_wishes = view.findViewById(R.id.greeting_wishes);
        marketing_poster = view.findViewById(R.id.marketing_poster);
        cover= view.findViewById(R.id.cover);
        e_book = view.findViewById(R.id.e_book);
        this_day = view.findViewById(R.id.this_day);
        videos= view.findViewById(R.id.videos);

        e_book.setOnClickListener(this);
        cover.setOnClickListener(this);
        greeting_wishes.setOnClickListener(this);
        this_day.setOnClickListener(this);
        marketing_poster.setOnClickListener(this);
        videos.setOnClickListener(this);
    }

    private void getDetails() {
        // Keys missing from the preferences come back as null, so a user who has not signed in
        // leaves all three fields null.
        sharedPreferences = getActivity().getSharedPreferences("rdmLoginPref", Context.MODE_PRIVATE);
        fcm_token = sharedPreferences.getString("fcm_id",null);
        api_token = sharedPreferences.getString("api_token",null);
        user_id = sharedPreferences.getString("user_ID",null);
    }

    //--------------------------------------------offer-picture-api--------------------------------------------------------

    private void init() {
        // The adapter is built from imgeArray, which each load empties first.
        if(XMENArray.size()>0)
        {
            XMENArray.clear();
        }
        // A new adapter is made on every load, so the slider shows exactly the URLs in imgeArray
        // at that moment; an empty list gives an empty slider.
        adapter = new Offer_Image_Adapter(getContext(),imgeArray);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation by using SliderLayout.IndicatorAnimations. :WORM or THIN_WORM or COLOR or DROP or FILL or NONE or SCALE or SCALE_DOWN or SLIDE and SWAP!!
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }

    //-------------------------getting-List-Offer-Image---------------------------------

    private class OkHttpHandlerOffer extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the list is emptied before new
            // URLs are added and a repeated load does not append to the old ones.
            imgeArray.clear();
        }

        @Override
        protected String doInBackground(String... params) {

            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            FormBody formBody = new FormBody.Builder()
                    .add("user_id",user_id)
                    .add("api_token",api_token)
                    .add("fcm_id",fcm_token)
                    .build();

            Request request = new Request.Builder()
                    .url(params[0])
                    .post(formBody)
                    .build();
            String jsonData = null;
            try {
                // execute blocks this background thread until the reply arrives or the call fails.
                Response response = client.newCall(request).execute();
                jsonData = response.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                // getInt and getString throw JSONException when the key is missing, which lands in
                // the catch below.
                success = Jobject.getInt("success");
                message = Jobject.getString("message");
                // The data is read further only when success == 1. For example,
                // {"success":1,"data":{"orderinfo":[{"offer_image":"a.jpg"},{"offer_image":"b.jpg"}]}}
                // adds two entries. Any other value leaves the list empty.
                if (success == 1) {
                    JSONObject data_Object = Jobject.getJSONObject("data");
                    JSONArray data_array = data_Object.getJSONArray("orderinfo");
                    for (int i = 0; i < data_array.length(); i++) {
                        JSONObject json_obj = data_array.getJSONObject(i);
                        String dashboard_image = json_obj.getString("offer_image");
                        imgeArray.add(dashboard_image);
                    }

                }
            } catch (IOException | JSONException e) {
                // A network or parse error is only printed; URLs added before the error stay in
                // the list, and onPostExecute still builds the slider from them.
                e.printStackTrace();
            }

            // The return value is unused; results reach the main thread through imgeArray.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground, where touching sliderView is allowed.
            init();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each tile's view id picks the activity to open; ids not listed here are ignored.
        switch (v.getId())
        {
            case R.id.marketing_poster: openMarketingPoster();
                break;

            case R.id.greeting_wishes: openGreetingWishes();
                break;

            case R.id.cover: openCover();
                break;

            case R.id.e_book: openEBook();
                break;

            case R.id.this_day: openThisDay();
                break;

            case R.id.videos: openVideos();
                break;
        }

    }

    //-------------------to-open-activiy-section----------------------------------

    private void openMarketingPoster() {
        // Every open method reuses the intent field, replacing it before starting its activity.
        intent= new Intent(getActivity(), Marketing_Poster.class);
        startActivity(intent);
    }

    private void openThisDay() {
        intent= new Intent(getActivity(), This_day.class);
        startActivity(intent);
    }

    private void openGreetingWishes() {
        intent= new Intent(getActivity(), Greeting_Wishes.class);
        startActivity(intent);
    }

    private void openCover() {
        intent= new Intent(getActivity(), Cover.class);
        startActivity(intent);
    }

    private void openEBook() {
        intent= new Intent(getActivity(), E_Book.class);
        startActivity(intent);
    }

    private void openVideos() {
        intent= new Intent(getActivity(),VideoActivity.class);
        startActivity(intent);
    }

}
