/*
 * Robolectric tests that drive the Account screen's connect and disconnect flows for each social
 * network and check the three places a result lands: the SessionManager flags, the JSON state the
 * backend object holds for user 0, and the page row kept by DatabaseHelper. Each test sets up the
 * backend and logs in as user 0 before opening Account, and the helpers rely on that order.
 * connectLinkedIn and connectTwitter each return only once the page list shows that network's
 * page. disconnect confirms through the latest alert dialog. Social_Post is then used to check
 * which pages a post can be sent to.
 */
package com.melvitix.rdmapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.melvitix.rdmapp.Host;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.database.DatabaseHelper;
import com.melvitix.rdmapp.utils.AppConstant;
import com.melvitix.rdmapp.utils.SessionManager;
import com.melvitix.rdmapp.utils.Twitter_Web_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class SocialAccountsTest {

    /**
     * Opens a new Account activity on each call; the disconnect test calls it a second time to see
     * what a new instance loads from stored data rather than what the first one kept in memory.
     */
    private static Account account() {
        return Host.open(Account.class);
    }

    /**
     * Returns the row texts of the page list, or an empty string while the list has no adapter, so
     * a contains() check inside Host.waitFor keeps polling instead of failing on a null adapter.
     */
    private static String pages(Account account) {
        RecyclerView list = account.findViewById(R.id.social_account_page_list);
        return list.getAdapter() == null ? "" : Host.texts(Host.layout(list));
    }

    /** LinkedIn's dialog, its redirect driven through the WebView's client as the host would. */
    private static void connectLinkedIn(Account account) throws Exception {
        // The click must show a dialog whose WebView has already loaded a URL starting with the
        // authorization URL, which proves the sign-in page was requested before the redirect is
        // faked.
        account.findViewById(R.id.linked_login).performClick();
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.main_activity_web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(AppConstant.AppConstant_getAUTHORIZATION_URL));
        // Feeds the client the redirect URI with the expected state and the code auth-1, the URL
        // the app intercepts; the first test later finds li-auth-1 in the stored pages, so this
        // code reaches the backend.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppConstant.AppConstant_getREDIRECT_URI + "?"
                + AppConstant.AppConstant_getSTATE_PARAM + "=" + AppConstant.AppConstant_getSTATE + "&"
                + AppConstant.AppConstant_getRESPONSE_TYPE_VALUE + "=auth-1");
        // Connecting completes asynchronously, so completion is judged by the LinkedIn page name
        // appearing in the list.
        assertTrue(Host.waitFor(() -> pages(account).contains("Asha Advisory")));
    }

    /** Twitter's sign-in page returns its verifier through the callback URL. */
    private static void connectTwitter(Account account) throws Exception {
        account.findViewById(R.id.twitter_login).performClick();
        // The Twitter button starts Twitter_Web_Activity for a result; the same intent is passed
        // to receiveResult below so the result is matched to this request.
        Intent web = shadowOf(account).getNextStartedActivityForResult().intent;
        Twitter_Web_Activity page = Host.open(Twitter_Web_Activity.class, web);
        WebView view = page.findViewById(R.id.webView);
        // The callback URL with verifier v-1 must make the page finish; the second test then
        // expects 42-v-1 among the stored pages.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, AppConstant.AppConstant_getTwitter_callback + "?"
                + AppConstant.AppConstant_getTwitter_oauth_verifier + "=v-1");
        assertTrue(page.isFinishing());
        // Robolectric does not deliver the result by itself, so the finished page's result code
        // and data are handed back to Account by hand.
        shadowOf(account).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(Host.waitFor(() -> pages(account).contains("RDM Twitter")));
    }

    /**
     * Clicks a logout control and confirms with the positive button of the latest alert dialog; it
     * does not wait, so callers poll for the effect themselves.
     */
    private static void disconnect(Account account, int button) {
        account.findViewById(button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads the pages array of the first user in the backend's state, the one these tests read
     * after loginAs(0).
     */
    private static JsonArray stored(StandInBackend backend) {
        return backend.state.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("pages");
    }

    @Test
    public void linkedInConnectsAndItsPagesAreStoredAndShown() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Account account = account();
        connectLinkedIn(account);
        // A LinkedIn connect is checked in four places: the session flag, the logout control
        // becoming visible, the stored pages holding the code, and the local page row.
        assertTrue(new SessionManager(Host.context()).linkedinDetailsIn());
        assertEquals(View.VISIBLE, account.findViewById(R.id.linkedIn_logout).getVisibility());
        assertTrue(stored(backend).toString().contains("li-auth-1"));
        assertTrue(new DatabaseHelper(Host.context()).getPage().contains("Asha Advisory"));
    }

    @Test
    public void twitterConnectsThroughItsSignInPage() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Account account = account();
        connectTwitter(account);
        // For Twitter both the session flag and the verifier stored with the pages must show the
        // connect.
        assertTrue(new SessionManager(Host.context()).twitterDetailsIn());
        assertTrue(stored(backend).toString().contains("42-v-1"));
    }

    @Test
    public void disconnectingOneNetworkKeepsTheOthersAndReopeningShowsTheStoredPages() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Account account = account();
        connectLinkedIn(account);
        connectTwitter(account);
        // With both networks connected, removing LinkedIn must clear only its flag, show its login
        // control again, keep Twitter's flag and leave exactly one stored page entry.
        disconnect(account, R.id.linked_logout);
        assertTrue(Host.waitFor(() -> !new SessionManager(Host.context()).linkedinDetailsIn()));
        assertEquals(View.VISIBLE, account.findViewById(R.id.linkedIn_login).getVisibility());
        assertTrue(new SessionManager(Host.context()).twitterDetailsIn());
        assertEquals(1, stored(backend).size());

        // The reopened screen must show Twitter's page and not LinkedIn's.
        Account reopened = account();
        String shown = pages(reopened);
        assertTrue(shown, shown.contains("RDM Twitter") && !shown.contains("Asha Advisory"));

        // Social_Post is given image_url and image_id extras; its next button opens the page
        // picker, which must still offer the remaining Twitter page.
        Social_Post post = Host.open(Social_Post.class, new Intent(Host.context(), Social_Post.class)
                .putExtra("image_url", "x").putExtra("image_id", "1"));
        post.findViewById(R.id.next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(Host.layout((RecyclerView) dialog.findViewById(R.id.fb_page_list))).contains("RDM Twitter"));
    }

    @Test
    public void disconnectingTheLastNetworkLeavesNoStoredPages() throws Exception {
        Host.backend();
        Host.loginAs(0);
        Account account = account();
        connectLinkedIn(account);
        disconnect(account, R.id.linked_logout);
        assertTrue(Host.waitFor(() -> !new SessionManager(Host.context()).linkedinDetailsIn()));
        // With the only network disconnected the local page table must be empty, so getPage
        // returns null.
        assertNull(new DatabaseHelper(Host.context()).getPage());
    }

    @Test
    public void aPostGoesOnceToThePagesTickedNow() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Account account = account();
        connectLinkedIn(account);
        connectTwitter(account);
        Social_Post post = Host.open(Social_Post.class, new Intent(Host.context(), Social_Post.class)
                .putExtra("image_url", "x").putExtra("image_id", "1"));
        post.findViewById(R.id.next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = Host.layout((RecyclerView) dialog.findViewById(R.id.fb_page_list));
        // rows is the number of pages offered; with LinkedIn and Twitter both connected it is 2,
        // so the rebinding below targets row 1.
        int rows = list.getAdapter().getItemCount();
        RecyclerView.ViewHolder ticked = list.findViewHolderForAdapterPosition(0);
        ticked.itemView.findViewById(R.id.fb_page_checkbox).performClick();
        // the ticked row's holder recycled for another row, as in a list longer than the screen
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(ticked, rows - 1);
        assertFalse(((CheckBox) ticked.itemView.findViewById(R.id.fb_page_checkbox)).isChecked());
        // The first submit happens with no active network; the second follows once a connected
        // Wi-Fi NetworkInfo is set.
        ConnectivityManager cm = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.submit).performClick();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(Host.waitFor(post::isFinishing));
        JsonArray posts = backend.state.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("posts");
        // Exactly one post reaching exactly one page shows that the offline submit queued nothing
        // and that only the row ticked at submit time was sent.
        assertEquals(1, posts.size());
        assertEquals(1, posts.get(0).getAsJsonObject().getAsJsonArray("pages").size());
    }

    @Test
    public void aFailedDisconnectLeavesTheFlagsAsTheyWere() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Account account = account();
        connectTwitter(account);
        // Changing the stored api_token means the backend no longer holds the token the app sends,
        // so the disconnect request is refused.
        backend.state.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("api_token", "changed");
        int before = backend.requests.size();
        disconnect(account, R.id.twitter_logout);
        // Waits until the request was made and the latest dialog closed, then checks nothing
        // changed: the Twitter flag stays set and its logout control stays visible.
        assertTrue(Host.waitFor(() -> backend.requests.size() > before));
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(new SessionManager(Host.context()).twitterDetailsIn());
        assertEquals(View.VISIBLE, account.findViewById(R.id.TW_logout).getVisibility());
    }

    @Test
    public void facebookAndInstagramHandTheirLoginToTheSdk() throws Exception {
        Host.backend();
        Host.loginAs(0);
        Account account = account();
        // Both buttons must start an activity from the com.facebook package for a result, and
        // since no login result comes back the Facebook session flag stays unset.
        for (int button : new int[]{R.id.FB_login, R.id.instagram_login}) {
            account.findViewById(button).performClick();
            Intent login = shadowOf(account).getNextStartedActivityForResult().intent;
            assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().startsWith("com.facebook."));
        }
        assertFalse(new SessionManager(Host.context()).facebookDetailsIn());
    }
}
