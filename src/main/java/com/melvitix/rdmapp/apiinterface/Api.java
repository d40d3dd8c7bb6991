/*
 * Builds and caches two Retrofit services, each bound to its own base URL from AppConstant, and
 * declares the endpoints each one exposes. Callers get a service through getPostService or
 * getPostService2, then call an interface method to obtain a Call whose JSON reply Gson turns into
 * the named model class. The two static fields hold each service once it is built, so later getter
 * calls return the same instance. PostService carries greeting, poster, cover, this-day, password,
 * schedule, plan and video requests. PostService2 carries image, referral-link and
 * business-profile requests.
 */
package com.melvitix.rdmapp.apiinterface;

import com.melvitix.rdmapp.model.Bussiness_Profile.BussinessProfileModel;
import com.melvitix.rdmapp.model.ChangePassword;
import com.melvitix.rdmapp.model.Cover.CoverData;
import com.melvitix.rdmapp.model.GreetingWishes.ListItem;
import com.melvitix.rdmapp.model.ImageMake;
import com.melvitix.rdmapp.model.Link_Email;
import com.melvitix.rdmapp.model.Link_Generation;
import com.melvitix.rdmapp.model.Marketing_Poster.Model;
import com.melvitix.rdmapp.model.PlanHistory;
import com.melvitix.rdmapp.model.SchedualeData.Schedule;
import com.melvitix.rdmapp.model.SchedualeEditDelete;
import com.melvitix.rdmapp.model.Video.Model_Video;
import com.melvitix.rdmapp.model.thisDay.This_day_List;
import com.melvitix.rdmapp.utils.AppConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class Api {
    /**
     * Filled lazily by getPostService: it stays null until the first call and is then reused for
     * the life of the process.
     */
    public static PostService postService;
    /**
     * The same lazy cache for the second base URL, filled by getPostService2.
     */
    public static PostService2 postService2;

    /**
     * Returns the cached service, building it on first use with a 40 second connect timeout and
     * 120 second read and write timeouts.
     */
    public static PostService getPostService() {
        // A new client is built on every call, but only the one from the first call is attached to
        // the service, so a change to these timeouts applies only to a service not yet created.
        final OkHttpClient client = new OkHttpClient.Builder().
                connectTimeout(40, TimeUnit.SECONDS).
                writeTimeout(120, TimeUnit.SECONDS).
                readTimeout(120, TimeUnit.SECONDS)
                .build();

        if (postService == null) {
            postService = new Retrofit.Builder()
                    .baseUrl(AppConstant.AppConstant_getBaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build().create(PostService.class);
        }
        return postService;
    }

    /**
     * Mirrors getPostService for PostService2 and AppConstant_getBaseURL2; the client and the
     * converter are added in the other order, which Retrofit.Builder accepts either way.
     */
    public static PostService2 getPostService2() {
        final OkHttpClient client = new OkHttpClient.Builder().
                connectTimeout(40, TimeUnit.SECONDS).
                writeTimeout(120, TimeUnit.SECONDS).
                readTimeout(120, TimeUnit.SECONDS)
                .build();

        if (postService2 == null) {
            postService2 = new Retrofit.Builder()
                    .baseUrl(AppConstant.AppConstant_getBaseURL2)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(PostService2.class);
        }
        return postService2;
    }

    public interface PostService {
        //Greeting wishes...
        @FormUrlEncoded
        @POST("getGreetingWishes")
        Call<ListItem> getGreeting_Wishes_List(@Field("api_token") String api_token,
                                               @Field("user_id") String user_id,
                                               @Field("fcm_id") String fcm_id);


        //Marketing Poster Images
        @FormUrlEncoded
        @POST("getMarketingPosters")
        Call<Model> getMarketing_Poster__List(@Field("api_token") String api_token,
                                              @Field("user_id") String user_id,
                                              @Field("fcm_id") String fcm_id,
                                              @Field("category_name") String category_name);
        //Cover Image
        @FormUrlEncoded
        @POST("getCovers")
        Call<CoverData> getCover_DATA(@Field("user_id") String user_id,
                                      @Field("fcm_id") String fcm_id,
                                      @Field("api_token") String api_token,
                                      @Field("category_name") String category_name);

        //This Day Data
        @FormUrlEncoded
        @POST("getThisDayImages")
        Call<This_day_List> getThis_day_List(@Field("api_token") String api_token,
                                             @Field("user_id") String user_id,
                                             @Field("fcm_id") String fcm_id);




        //Change Password
        @FormUrlEncoded
        @POST("change-password")
        Call<ChangePassword> change_password(@Field("user_id") String user_id,
                                             @Field("api_token") String api_token,
                                             @Field("password") String password,
                                             @Field("new_password") String new_password,
                                             @Field("confirm_password") String confirm_password);

        //Schedual Post Data
        @FormUrlEncoded
        @POST("schedulePostList")
        Call<Schedule> getSchedule_Data(@Field("user_id") String user_id,
                                               @Field("fcm_id") String fcm_id,
                                               @Field("api_token") String api_token);

        //Schedual Post Edit
        @FormUrlEncoded
        @POST("editSchedulePost")
        Call<SchedualeEditDelete> getSchedule_Edit(@Field("user_id") String user_id,
                                    @Field("fcm_id") String fcm_id,
                                    @Field("api_token") String api_token,
                                    @Field("date") String date,
                                    @Field("schedule_id") String schedule_id,
                                    @Field("description") String description);

        //Schedule Post Delete
        @DELETE("deleteSchedulePost")
        Call<SchedualeEditDelete> getSchedule_Delete(@Query("user_id") String user_id,
                                                     @Query("fcm_id") String fcm_id,
                                                     @Query("api_token") String api_token,
                                                     @Query("schedule_id") String schedule_id);
        // Plan Management
        @FormUrlEncoded
        @POST("subscription-list")
        Call<PlanHistory> getPlanHistory(@Field("user_id") String user_id,
                                         @Field("fcm_id") String fcm_id,
                                         @Field("api_token") String api_token);
        //Video
        @GET("getVideos")
        Call<Model_Video> get_Video();
    }

    /**
     * Endpoints are resolved against AppConstant_getBaseURL2, and callers reach them only through
     * getPostService2, which attaches the matching client.
     */
    public interface PostService2 {
        /**
         * The Java parameter is named org_status, but the server receives it as the client_id form
         * field.
         */
        @FormUrlEncoded
        @POST("image-make")
        Call<ImageMake> getIMAGE_List(@Field("client_id") String org_status);

        /**
         * Sends only user_id and api_token, with no fcm_id, unlike most PostService requests.
         */
        @FormUrlEncoded
        @POST("link-genration")
        Call<Link_Generation> getNewLink_Refer(@Field("user_id") String user_id,
                                               @Field("api_token") String api_token);
        /**
         * Sends the same two credentials plus an email_to field.
         */
        @FormUrlEncoded
        @POST("link-email")
        Call<Link_Email> getEmail_Refer(@Field("user_id") String user_id,
                                               @Field("api_token") String api_token,
                                               @Field("email_to") String email_to);

        /**
         * Association_Member calls this to load its list; the reply's success flag and association
         * member data drive that screen.
         */
        @FormUrlEncoded
        @POST("bussiness-profile")
        Call<BussinessProfileModel> get_Bussiness_Profile(@Field("api_token") String api_token,
                                                          @Field("user_id") String user_id);
    }
}
