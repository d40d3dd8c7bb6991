/*
 * Tests User_Home's Schedule tab: the all-networks list and the per-network tabs, delete and edit
 * from a row's menu, the date and network filter dialogs, the empty and offline states, and a list
 * reply that arrives after its tab was left. Each test sets up the backend, logs in and opens the
 * tab through Host.homeTab(1). rows() then polls until the list holds the expected count, which is
 * how the tests wait for the asynchronous list request. Changes are checked on screen and in user
 * 0's schedules array, and counts over backend.requests tell whether a call was sent.
 */
package com.melvitix.rdmapp.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.melvitix.rdmapp.Host;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.SchedualePostEdit;
import com.melvitix.rdmapp.activity.User_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;
import tcking.github.com.giraffeplayer2.VideoView;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** User_Home on its Schedule tab. */
    private static User_Home scheduleTab() throws Exception {
        return Host.homeTab(1);
    }

    /**
     * The fragment now in fragment_container; it changes each time a network tab is selected.
     */
    private static Fragment list(User_Home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Polls until an adapter exists and holds exactly count rows, so it both waits for the load
     * and checks its size; a different count fails once the wait gives up.
     */
    private static RecyclerView rows(User_Home home, int count) throws Exception {
        RecyclerView rv = list(home).getView().findViewById(R.id.recycler_view_scheduale);
        assertTrue(Host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count));
        return rv;
    }

    private static void menu(RecyclerView rv, int position, int item) {
        // Opens the row's overflow popup, the latest popup window known to the application.
        Host.row(rv, position).findViewById(R.id.moreChange).performClick();
        View content = ((android.widget.PopupWindow) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // the ListView, so both shapes are handled.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((android.view.ViewGroup) content).getChildAt(0);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == item) {
                // Every entry whose id matches is clicked; if none matches, nothing happens.
                items.performItemClick(null, i, i);
            }
        }
    }

    private static JsonArray stored(StandInBackend backend) {
        return backend.state.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("schedules");
    }

    @Test
    public void eachTabListsItsNetworksPosts() throws Exception {
        Host.backend();
        Host.loginAs(0);
        User_Home home = scheduleTab();
        // User 0 has three scheduled posts in all, one per network tab below, and the first row on
        // the All tab carries the Facebook page name.
        RecyclerView all = rows(home, 3);
        assertTrue(Host.texts(Host.row(all, 0)).contains("Asha Finance"));
        TabLayout networks = home.findViewById(R.id.tabLayout_scheduale);
        Class<?>[] tabs = {Scheduale_Facebook.class, Scheduale_LinkedIn.class, Scheduale_Twitter.class};
        String[] pages = {"Asha Finance", "Asha Advisory", "rdm_user"};
        for (int i = 0; i < tabs.length; i++) {
            // Tab index 0 is All, so network tabs start at 1; each must show its fragment type and
            // one row with that network's page name.
            networks.getTabAt(i + 1).select();
            Host.settle(home);
            assertTrue(tabs[i].isInstance(list(home)));
            RecyclerView rv = rows(home, 1);
            assertTrue(Host.texts(Host.row(rv, 0)).contains(pages[i]));
        }
        // After the loop the Twitter tab is showing; its single row must show the video view with
        // the path of the backend's intro.mp4.
        VideoView video = Host.row(rows(home, 1), 0).findViewById(R.id.scheduale_post_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(Host.url("files/intro.mp4"), video.getVideoPath());
    }

    @Test
    public void deletingFromTheRowMenuReloadsTheListWithoutThePost() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        User_Home home = scheduleTab();
        // Deleting row 0 from its menu must reload the list to two rows without the Facebook page
        // on top and leave two stored schedules.
        menu(rows(home, 3), 0, R.id.delete);
        RecyclerView rv = rows(home, 2);
        assertFalse(Host.texts(Host.row(rv, 0)).contains("Asha Finance"));
        assertEquals(2, stored(backend).size());
    }

    /** Selects the network tab and runs its fragment change now, without running the looper. */
    private static void select(User_Home home, int tab) {
        ((TabLayout) home.findViewById(R.id.tabLayout_scheduale)).getTabAt(tab).select();
        // executePendingTransactions creates the new fragment at once, so its list request starts
        // before the caller moves on.
        home.getSupportFragmentManager().executePendingTransactions();
    }

    private static long lists(StandInBackend backend) {
        // Counts list requests sent so far by path prefix; it tells when a newly shown tab has
        // asked for its list.
        return backend.requests.stream().filter(r -> r.startsWith("api/schedulePostList")).count();
    }

    @Test
    public void aListReplyAfterItsTabIsLeftIsDropped() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        User_Home home = scheduleTab();
        rows(home, 3);
        backend.failing.put("api/schedulePostList", 0);
        // Visits every network tab and returns to All, waiting after each switch until a new list
        // request has been sent, so each left fragment still has a request in flight when it is
        // replaced.
        for (int tab : new int[]{1, 2, 3, 0}) {
            long before = lists(backend);
            select(home, tab);
            while (lists(backend) == before) Thread.sleep(10);
        }
        // Host.waitFor is used only to let about a second pass, and its result is not checked;
        // afterwards the container must still hold Scheduale_All, so no reply for a left tab
        // replaced it.
        long end = System.currentTimeMillis() + 1000;
        Host.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(list(home) instanceof Scheduale_All);
    }

    @Test
    public void aRefusedDeleteKeepsThePostAndSaysSo() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        User_Home home = scheduleTab();
        rows(home, 3);
        // Tab 3 is Twitter, whose list holds one row.
        select(home, 3);
        RecyclerView twitter = rows(home, 1);
        // A 500 on the delete path must produce the Some Error toast and leave all three stored
        // schedules in place.
        backend.failing.put("api/deleteSchedulePost", 500);
        menu(twitter, 0, R.id.delete);
        assertTrue(Host.waitFor(() -> "Some Error".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, stored(backend).size());
    }

    @Test
    public void editingSendsTheNewDateAndDescriptionAndTheListShowsThem() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        User_Home home = scheduleTab();
        // Edit on row 1 must start SchedualePostEdit with that post's id, 2, and its date and time
        // as extras.
        menu(rows(home, 3), 1, R.id.edit);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SchedualePostEdit.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("PostSchedualeId"));
        assertEquals("2026-12-21 11:30", intent.getStringExtra("PostDateTime"));

        SchedualePostEdit edit = Host.open(SchedualePostEdit.class, intent);
        // The edit screen must prefill the post's description before the new values are typed.
        assertEquals("Insurance week", ((EditText) edit.findViewById(R.id.description)).getText().toString());
        ((EditText) edit.findViewById(R.id.date_time)).setText("2026-12-24 18:00");
        ((EditText) edit.findViewById(R.id.description)).setText("Insurance week, extended");
        edit.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(edit::isFinishing));
        // Saving finishes the screen and writes the new date_time into the second stored schedule.
        assertEquals("2026-12-24 18:00", stored(backend).get(1).getAsJsonObject().get("date_time").getAsString());

        // A new Schedule tab loads the list again, so its second row must show both the new date
        // and the new description.
        User_Home again = scheduleTab();
        String row = Host.texts(Host.row(rows(again, 3), 1));
        assertTrue(row, row.contains("2026-12-24 18:00") && row.contains("Insurance week, extended"));
    }

    @Test
    public void theDateAndNetworkFiltersOfferTheirChoices() throws Exception {
        Host.backend();
        Host.loginAs(0);
        User_Home home = scheduleTab();
        home.findViewById(R.id.date_select).performClick();
        AlertDialog dates = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView items = dates.getListView();
        // The date filter offers five choices; choosing index 2 must add a fragment tagged
        // datePicker.
        assertEquals(5, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        Host.settle(home);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("datePicker"));

        home.findViewById(R.id.social_media_select).performClick();
        AlertDialog networks = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView choices = networks.getListView();
        // Ticks choices 1 and 3 of the multi-choice network dialog; confirming must toast the
        // chosen names in list order, LinkedIn then Instagram.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        choices.performItemClick(choices.getAdapter().getView(3, null, choices), 3, 3);
        networks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This wait only makes sure a toast exists; the assertion below checks its text.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Items selected are: [LinkedIn, Instagram]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPostsShowTheNoDataImageAndNoNetworkOffersRetry() throws Exception {
        StandInBackend backend = Host.backend();
        // User 1 has no scheduled posts, so the list must show the nodata view.
        Host.loginAs(1);
        User_Home home = scheduleTab();
        View noData = list(home).getView().findViewById(R.id.nodata);
        assertTrue(Host.waitFor(() -> noData.getVisibility() == View.VISIBLE));

        ConnectivityManager cm = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a new Schedule tab must show the no-connection text, and none of
        // the requests made after before may be a list request.
        shadowOf(cm).setActiveNetworkInfo(null);
        int before = backend.requests.size();
        User_Home offline = scheduleTab();
        assertTrue(Host.waitFor(() -> Host.texts(offline).contains("No internet connection!")));
        assertFalse(backend.requests.subList(before, backend.requests.size()).toString().contains("schedulePostList"));
    }
}
