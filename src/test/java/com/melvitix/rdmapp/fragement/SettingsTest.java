/*
 * Tests User_Home's Settings tab and the screens its rows lead to: where each row goes, creating
 * the company profile and showing it once saved, Refer and Earn, feedback, and the rate and share
 * intents. click() presses a view and returns the intent Host.started reports for that activity.
 * open() asserts an intent's target class before opening that activity with it, so a wrong
 * destination fails before the screen is built. Results are checked on screen, in SessionManager
 * and in user 0's object in the backend's JSON state.
 */
package com.melvitix.rdmapp.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvitix.rdmapp.Host;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.About_Us;
import com.melvitix.rdmapp.activity.Account;
import com.melvitix.rdmapp.activity.Company_Detail;
import com.melvitix.rdmapp.activity.Edit_Comapny_Detail;
import com.melvitix.rdmapp.activity.Feedback;
import com.melvitix.rdmapp.activity.My_Account;
import com.melvitix.rdmapp.activity.PrivacyPolicy;
import com.melvitix.rdmapp.activity.Profile;
import com.melvitix.rdmapp.activity.Refer_Earn;
import com.melvitix.rdmapp.activity.User_Home;
import com.melvitix.rdmapp.plan.PlanActivity;
import com.melvitix.rdmapp.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * User_Home with tab 2, Settings, selected.
     */
    private static User_Home settingsTab() throws Exception {
        return Host.homeTab(2);
    }

    private static <A extends Activity> A open(Intent intent, Class<A> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Host.open(type, intent);
    }

    /**
     * Returns the intent the click started; the user guide check expects null because that row
     * starts nothing.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return Host.started(a);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static JsonObject user(StandInBackend backend) {
        return backend.state.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void eachRowOpensItsScreenAndTheUserGuideDoesNothing() throws Exception {
        Host.backend();
        Host.loginAs(0);
        User_Home home = settingsTab();
        // rows and screens are parallel arrays, so index i of one pairs with index i of the other;
        // profile_image must open My_Account and my_account must open Profile, as listed.
        int[] rows = {R.id.profile_image, R.id.my_account, R.id.social_account, R.id.refer_earn, R.id.feedback,
                R.id.my_plan, R.id.about_app, R.id.privacy_policy};
        Class<?>[] screens = {My_Account.class, Profile.class, Account.class, Refer_Earn.class, Feedback.class,
                PlanActivity.class, About_Us.class, PrivacyPolicy.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), click(home, rows[i]).getComponent().getClassName());
        }
        assertNull(click(home, R.id.user_guide));
        About_Us about = open(new Intent(Host.context(), About_Us.class), About_Us.class);
        // About_Us and PrivacyPolicy must each show their full text resource somewhere in their
        // views.
        assertTrue(Host.texts(about).contains(about.getString(R.string.about_us_text)));
        PrivacyPolicy privacy = open(new Intent(Host.context(), PrivacyPolicy.class), PrivacyPolicy.class);
        assertTrue(Host.texts(privacy).contains(privacy.getString(R.string.privacy_policy_text)));
    }

    @Test
    public void companyProfileIsEnteredFirstAndShownOnceSaved() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        User_Home home = settingsTab();
        // With no company saved yet, the company row must open the edit screen, not the detail
        // screen.
        Edit_Comapny_Detail edit = open(click(home, R.id.company_profile), Edit_Comapny_Detail.class);
        type(edit, R.id.company_name, "Asha Advisory");
        type(edit, R.id.company_email, "office@asha.example");
        type(edit, R.id.company_mobile, "98765");
        // A five-digit mobile number must be refused with the 10 digit message before any request
        // is sent, so the request count stays at before.
        int before = backend.requests.size();
        edit.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(edit).contains("10 digit mobile number")));
        assertEquals(before, backend.requests.size());
        // A ten-digit number plus city and pincode passes; saving must finish the screen, store
        // the company under user 0 and set the session's company flag.
        type(edit, R.id.company_mobile, "9876543211");
        type(edit, R.id.company_city, "Nashik");
        type(edit, R.id.company_pincode, "422001");
        edit.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("Asha Advisory", user(backend).getAsJsonObject("company").get("company_name").getAsString());
        assertTrue(new SessionManager(Host.context()).isCompanyDetailsIn());

        // Once a company is saved the same row opens Company_Detail instead, and its edit button
        // leads to an edit screen prefilled with the saved name.
        Company_Detail detail = open(click(home, R.id.company_profile), Company_Detail.class);
        assertTrue(Host.texts(detail).contains("office@asha.example"));
        Edit_Comapny_Detail again = open(click(detail, R.id.edit_company), Edit_Comapny_Detail.class);
        assertEquals("Asha Advisory", ((TextView) again.findViewById(R.id.company_name)).getText().toString());
        type(again, R.id.company_name, "Asha Advisory LLP");
        type(again, R.id.company_city, "Pune");
        type(again, R.id.company_pincode, "411002");
        again.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(again::isFinishing));
        // The second save must update the company name held by the session, and a new detail
        // screen must show the new city and pincode and no longer the old city.
        assertEquals("Asha Advisory LLP", new SessionManager(Host.context()).getdetails().get(SessionManager.KEY_COMPANY_NAME));
        String shown = Host.texts(open(click(home, R.id.company_profile), Company_Detail.class));
        assertTrue(shown, shown.contains("Pune") && shown.contains("411002") && !shown.contains("Nashik"));
    }

    @Test
    public void leavingReferAndEarnBeforeTheLinkArrivesClosesItsDialog() throws Exception {
        Host.backend();
        Host.loginAs(0);
        // Only create() runs, so the screen is still waiting for its link with the latest dialog
        // showing; destroy() must dismiss that dialog.
        ActivityController<Refer_Earn> refer = Robolectric.buildActivity(Refer_Earn.class, click(settingsTab(), R.id.refer_earn)).create();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        refer.destroy();
        assertFalse(wait.isShowing());
    }

    @Test
    public void referAndEarnShowsCopiesAndEmailsTheLink() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Refer_Earn refer = open(click(settingsTab(), R.id.refer_earn), Refer_Earn.class);
        TextView link = refer.findViewById(R.id.link);
        // The link arrives asynchronously and must end with refer/RDM1001.
        assertTrue(Host.waitFor(() -> link.getText().toString().endsWith("refer/RDM1001")));
        refer.findViewById(R.id.copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) Host.context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy must put the shown link into the clipboard as the first clip item.
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        type(refer, R.id.email_address, "friend@example");
        refer.findViewById(R.id.send_email).performClick();
        // The first address is refused with a toast straight away, so no wait is needed; the
        // second is sent and stored in refer_emails as a one-element array.
        assertEquals("Email Address is not vaild!!", ShadowToast.getTextOfLatestToast());
        type(refer, R.id.email_address, "friend@example.com");
        refer.findViewById(R.id.send_email).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(refer).contains("Refer Invite Email Send Succesfully")));
        assertEquals("[\"friend@example.com\"]", user(backend).get("refer_emails").toString());
    }

    @Test
    public void aFailedLinkRequestSaysSo() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        // With the stored api_token changed the link request fails, the backend's User not found
        // message is toasted, and the link stays empty.
        user(backend).addProperty("api_token", "changed");
        // Opened straight from an intent rather than through the Settings tab.
        Refer_Earn refer = open(new Intent(Host.context(), Refer_Earn.class), Refer_Earn.class);
        assertTrue(Host.waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((TextView) refer.findViewById(R.id.link)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Feedback feedback = open(click(settingsTab(), R.id.feedback), Feedback.class);
        feedback.findViewById(R.id.submit).performClick();
        // An empty submit must show the Enter your feedback message and a filled one the thank-you
        // text, with the text added to the backend's feedback state.
        assertTrue(Host.waitFor(() -> Host.texts(feedback).contains("Enter your feedback")));
        type(feedback, R.id.feedback, "More festival posters, please");
        feedback.findViewById(R.id.submit).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(feedback).contains("Thank you for your feedback")));
        assertTrue(backend.state.get("feedback").toString().contains("More festival posters, please"));
    }

    @Test
    public void rateOpensTheStoreOrItsWebPageAndShareOffersAChooser() throws Exception {
        Host.backend();
        Host.loginAs(0);
        User_Home home = settingsTab();
        // Activity checking is still off here, so the rate click's market intent is reported as it
        // is.
        assertEquals("market://details?id=com.melvitix.rdmapp", click(home, R.id.rate_app).getDataString());
        Intent share = click(home, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.melvitix.rdmapp"));

        // checkActivities(true) makes starting an intent that no activity resolves fail as on a
        // device; only the web URL is resolved, to a browser entry, so the market intent cannot
        // start and the rate click must fall back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.melvitix.rdmapp"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getDataString(), click(home, R.id.rate_app).getDataString());

    }
}
