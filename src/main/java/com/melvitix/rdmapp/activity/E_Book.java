/*
 * Fetches the e-book list with an OkHttp POST on an AsyncTask, then shows it as a vertical list.
 * onCreate reads the fcm id, user id and token before starting the task, because doInBackground
 * sends them. The background step fills three parallel lists and the success field. onPostExecute
 * then reads them on the main thread to choose the message and the no-data state and to build the
 * adapter.
 */
package com.melvitix.rdmapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.adapter.Image_List_Adapter;
import com.melvitix.rdmapp.utils.AppConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The e-books from the e-book endpoint: cover and title; a tap opens the book's PDF.
 */
public class E_Book extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView nodata;
    String fcm_id, user_id, api_token;
    /**
     * Filled only in doInBackground; index i of each list holds one book's title, cover URL and
     * PDF URL.
     */
    private final List<String> titles = new ArrayList<>(), images = new ArrayList<>(), pdfs = new ArrayList<>();
    /**
     * -1 means the request or the parsing failed before a flag was read; any other value is the
     * server's flag.
     */
    private int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_list);
        recyclerView = findViewById(R.id.recycler_view);
        nodata = findViewById(R.id.nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences(getResources().getString(R.string.rdmsession), MODE_PRIVATE);
        fcm_id = sharedPreferences.getString("fcm_id", null);
        api_token = sharedPreferences.getString("api_token", null);
        user_id = sharedPreferences.getString("user_ID", null);
        new OkHttpHandler().execute(AppConstant.AppConstant_getEBookURL);
    }

    private class OkHttpHandler extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("fcm_id", fcm_id)
                    .add("user_id", user_id)
                    .add("api_token", api_token)
                    .build();
            Request request = new Request.Builder().url(params[0]).post(formBody).build();
            // Reset before the call, so an IOException or JSONException thrown ahead of getInt
            // leaves the failure marker in place.
            success = -1;
            try {
                Response response = client.newCall(request).execute();
                JSONObject Jobject = new JSONObject(response.body().string());
                success = Jobject.getInt("success");
                // Data is read only when the flag is 1. Any other flag leaves the lists empty,
                // which later shows the no-data image without the "Try again" message.
                if (success == 1) {
                    JSONArray data = Jobject.getJSONArray("data");
                    // If an entry lacks a key, the JSONException stops the loop; the entries added
                    // before it stay, and success keeps its value of 1.
                    for (int i = 0; i < data.length(); i++) {
                        titles.add(data.getJSONObject(i).getString("title"));
                        images.add(data.getJSONObject(i).getString("image"));
                        pdfs.add(data.getJSONObject(i).getString("pdf"));
                    }
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (success == -1) {
                Snackbar.make(findViewById(android.R.id.content), "Try again", Snackbar.LENGTH_LONG).show();
            }
            // Example: a flag of 0 gives no message but an empty list, so nodata shows; a failed
            // call gives both.
            nodata.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.setAdapter(new Image_List_Adapter(E_Book.this, titles, images, new Image_List_Adapter.OnItemClick() {
                @Override
                public void onItemClick(int position) {
                    // The PDF URL goes to the system as an ACTION_VIEW intent, so an installed app
                    // that handles it opens the book.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pdfs.get(position))));
                }
            }));
        }
    }
}
