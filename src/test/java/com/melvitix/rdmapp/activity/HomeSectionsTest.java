package com.melvitix.rdmapp.activity;

import static com.melvitix.rdmapp.Host.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.melvitix.rdmapp.Host;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.database.DatabaseHelper;
import com.melvitix.rdmapp.fragement.DailyPosterFragment;
import com.melvitix.rdmapp.utils.SessionManager;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandInBackend;
import tcking.github.com.giraffeplayer2.VideoView;

@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {

    /**
     * Builds the full address the backend serves for a relative path, so expected image and video
     * URLs match what the screens were given.
     */
    private static String url(String path) {
        return Host.url(path);
    }

    @Test
    public void homeShowsTheOfferImagesAndEachTileOpensItsSection() throws Exception {
        // Every test starts the backend and logs in before opening any screen, because the screens
        // request their data as they are created.
        Host.backend();
        Host.loginAs(0);
        User_Home home = open(User_Home.class);
        SliderView slider = home.findViewById(R.id.offer_image_slider);
        // Passes only when the slider's adapter exists and holds two offers; the adapter is null
        // until the reply arrives, so both checks are needed.
        assertTrue(Host.waitFor(() -> slider.getSliderAdapter() != null && slider.getSliderAdapter().getCount() == 2));
        // Tiles and screens are parallel arrays: the tile at index i must start the screen at the
        // same index, so reordering one means reordering the other.
        int[] tiles = {R.id.marketing_poster, R.id.greeting_wishes, R.id.cover, R.id.e_book, R.id.this_day, R.id.videos};
        Class<?>[] screens = {Marketing_Poster.class, Greeting_Wishes.class, Cover.class, E_Book.class, This_day.class, VideoActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // Host.started reads the latest intent the home screen fired, so each click is checked
            // before the next tile is pressed.
            assertEquals(screens[i].getName(), Host.started(home).getComponent().getClassName());
        }
    }

    @Test
    public void dailyShowsItsPostersAndAnEmptyCategoryShowsNoData() throws Exception {
        Host.backend();
        Host.loginAs(0);
        Marketing_Poster marketing = open(Marketing_Poster.class);
        ViewPager pager = marketing.findViewById(R.id.viewPager);
        // The first fragment the manager holds is the daily page, which is shown at once when the
        // pager opens.
        View daily = marketing.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = daily.findViewById(R.id.recyclerContacts);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // The row's image exposes its URL as content description, which is how the test tells
        // which poster was bound.
        assertEquals(url("files/poster.png"), Host.row(list, 0).findViewById(R.id.see_more_image).getContentDescription());
        // Jumping to the third page makes the pager create that page's fragment, which does not
        // exist beforehand.
        pager.setCurrentItem(2);
        Host.waitFor(() -> marketing.getSupportFragmentManager().getFragments().size() >= 3);
        DailyPosterFragment product = null;
        for (androidx.fragment.app.Fragment f : marketing.getSupportFragmentManager().getFragments()) {
            // The empty category is found by the CATEGORY argument rather than by position,
            // because the manager's fragment order need not match the pager's page order.
            if (f.getArguments() != null && "Product Concepts".equals(f.getArguments().getString(DailyPosterFragment.CATEGORY))) {
                product = (DailyPosterFragment) f;
            }
        }
        // If no fragment carried that category, product is still null here and this line throws.
        View noData = product.getView().findViewById(R.id.nodata);
        assertTrue(Host.waitFor(() -> noData.getVisibility() == View.VISIBLE));
    }

    private static void pullToRefresh(androidx.fragment.app.Fragment f) throws Exception {
        // The refresh listener is held in SwipeRefreshLayout's private mListener field, so
        // reflection reads it and calls onRefresh directly, as a finished drag would.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(f.getView().findViewById(R.id.swipeContainer))).onRefresh();
    }

    @Test
    public void aPullToRefreshStopsItsSpinnerAndALateReplyAfterLeavingIsDropped() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Marketing_Poster marketing = open(Marketing_Poster.class);
        java.util.List<androidx.fragment.app.Fragment> shown = new java.util.ArrayList<>(marketing.getSupportFragmentManager().getFragments());
        // The pager has created exactly two fragments at this point, and both are refreshed below.
        assertEquals(2, shown.size());
        for (androidx.fragment.app.Fragment f : shown) {
            pullToRefresh(f);
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = f.getView().findViewById(R.id.swipeContainer);
            // Each spinner must stop once its reply arrives, whether or not the reply carried
            // data.
            assertTrue(Host.waitFor(() -> !swipe.isRefreshing()));
        }
        // From here the posters path is in the backend's failing map, so the replies to the next
        // two refreshes come back as failures.
        backend.failing.put("api/getMarketingPosters", 0);
        int before = backend.requests.size();
        for (androidx.fragment.app.Fragment f : shown) pullToRefresh(f);
        ViewPager pager = marketing.findViewById(R.id.viewPager);
        // Jumping to the last page without animation makes the pager destroy the first page's
        // fragment, while its refresh request is still outstanding.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // A null activity shows the first fragment is already detached before its reply is
        // handled.
        assertNull(shown.get(0).getActivity());
        while (backend.requests.size() < before + 2) Thread.sleep(10);
        long end = System.currentTimeMillis() + 1000;
        // No assertion follows; the test passes only if nothing throws while the late replies land
        // on the detached fragment during this extra second.
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void aGreetingThumbnailOpensShowImageWhichHandsTheImageToSocialPost() throws Exception {
        Host.backend();
        Host.loginAs(0);
        Greeting_Wishes greetings = open(Greeting_Wishes.class);
        RecyclerView categories = greetings.findViewById(R.id.greeting_wishes_recycler);
        assertTrue(Host.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0));
        RecyclerView thumbnails = Host.row(categories, 0).findViewById(R.id.smallimg_recycler);
        // Clicks the first thumbnail inside the first category's nested list.
        Host.row(thumbnails, 0).findViewById(R.id.img).performClick();
        Intent show = Host.started(greetings);
        assertEquals(Show_Image.class.getName(), show.getComponent().getClassName());
        assertEquals("100", show.getStringExtra("image_id"));
        assertEquals(url("files/greeting.png"), show.getStringExtra("image_url"));

        Show_Image image = open(Show_Image.class, show);
        image.findViewById(R.id.post).performClick();
        Intent post = Host.started(image);
        assertEquals(Social_Post.class.getName(), post.getComponent().getClassName());
        // Show_Image hands the URL on under the key read from the imageurl string resource, and
        // the test reads it with that same key.
        assertEquals(url("files/greeting.png"), post.getStringExtra(image.getString(R.string.imageurl)));
        assertEquals("100", post.getStringExtra("image_id"));
    }

    @Test
    public void socialPostSendsTheChosenPageToTheBackend() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        // Sets up the session through SessionManager.LinkedinLoginParam and stores one page row,
        // so the page dialog has a row to tick.
        new SessionManager(Host.context()).LinkedinLoginParam();
        new DatabaseHelper(Host.context()).addPage("[{\"type\":\"1\",\"page_id\":\"5001\",\"page_name\":\"Asha Advisory\","
                + "\"page_image_url\":\"\",\"page_token\":\"li-token\"}]");
        Intent intent = new Intent(Host.context(), Social_Post.class).putExtra("image_url", url("files/greeting.png")).putExtra("image_id", "100");
        Social_Post post = open(Social_Post.class, intent);
        post.findViewById(R.id.next).performClick();
        // The page picker is a dialog, so its views are found through the latest dialog
        // Robolectric recorded, not through the activity.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView pages = dialog.findViewById(R.id.fb_page_list);
        CheckBox box = Host.row(pages, 0).findViewById(R.id.fb_page_checkbox);
        box.performClick();
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(Host.waitFor(post::isFinishing));
        // The last recorded request must be the post, and must name the chosen page id and token.
        String sent = backend.requests.get(backend.requests.size() - 1);
        assertTrue(sent, sent.startsWith("social-post") && sent.contains("5001") && sent.contains("li-token"));
        // The backend stores the post in the first user's schedules, together with the page name.
        JsonArray posts = backend.state.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("schedules");
        assertTrue(posts.toString().contains("Asha Advisory"));
    }

    @Test
    public void coverThisDayEBookAndVideosShowWhatTheBackendHolds() throws Exception {
        Host.backend();
        Host.loginAs(0);
        Class<?>[] screens = {Cover.class, This_day.class, E_Book.class};
        String[] first = {"files/cover.png", "files/this_day.png", "files/ebook.png"};
        // Expected row counts, parallel to screens and first: two covers, one day entry and one
        // e-book.
        int[] counts = {2, 1, 1};
        for (int i = 0; i < screens.length; i++) {
            Activity a = open(screens[i].asSubclass(Activity.class));
            RecyclerView list = a.findViewById(R.id.recycler_view);
            int count = counts[i];
            assertTrue(screens[i].getSimpleName(), Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
            View row = Host.row(list, 0);
            assertEquals(url(first[i]), row.findViewById(R.id.image).getContentDescription());
            row.performClick();
            Intent next = Host.started(a);
            // E_Book (index 2) passes its file as the intent's data, while Cover and This_day pass
            // it as the image_url extra.
            assertEquals(i == 2 ? url("files/ebook.png") : url(first[i]), i == 2 ? next.getDataString() : next.getStringExtra("image_url"));
        }
        VideoActivity videos = open(VideoActivity.class);
        RecyclerView list = videos.findViewById(R.id.recycler_view);
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        View row = Host.row(list, 0);
        // The video row is checked through the player view's path rather than through a content
        // description.
        assertEquals(url("files/intro.mp4"), ((VideoView) row.findViewById(R.id.video)).getVideoPath());
        assertTrue(Host.texts(row).contains("Weekly Market Wrap"));
    }

    @Test
    public void aReplyWithSuccessZeroShowsNoDataAndNoNetworkOffersRetry() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        // With this entry removed from the covers state, Cover is expected to show its no-data
        // view and never set an adapter.
        backend.state.getAsJsonObject("covers").remove("Facebook");
        Cover cover = open(Cover.class);
        assertTrue(Host.waitFor(() -> cover.findViewById(R.id.nodata).getVisibility() == View.VISIBLE));
        assertNull(((RecyclerView) cover.findViewById(R.id.recycler_view)).getAdapter());

        ConnectivityManager cm = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline to the screen opened next.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = backend.requests.size();
        Greeting_Wishes greetings = open(Greeting_Wishes.class);
        // The result is not asserted here; the two lines after it carry the checks.
        Host.waitFor(() -> Host.texts(greetings).contains("RETRY"));
        assertTrue(Host.texts(greetings).contains("No internet connection!"));
        // An unchanged request count shows the offline check happens before any request is sent.
        assertEquals(before, backend.requests.size());
    }
}
