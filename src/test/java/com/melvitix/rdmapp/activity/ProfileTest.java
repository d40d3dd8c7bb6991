package com.melvitix.rdmapp.activity;

import static com.melvitix.rdmapp.Host.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvitix.rdmapp.Host;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.business_profile.Association_Member;
import com.melvitix.rdmapp.business_profile.Bussiness_Profile_Festival;
import com.melvitix.rdmapp.business_profile.Bussiness_Profile_Language;
import com.melvitix.rdmapp.business_profile.ProductDeal;
import com.melvitix.rdmapp.database.DatabaseHelper;
import com.melvitix.rdmapp.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Waits for the plan name to appear, which shows the profile reply has been handled before the
     * caller clicks anything.
     */
    private static Profile loadedProfile() throws Exception {
        Profile profile = open(Profile.class);
        assertTrue(Host.waitFor(() -> Host.texts(profile).contains("Gold")));
        return profile;
    }

    /**
     * The session preferences the app writes on login and profile changes, opened in private mode
     * (0).
     */
    private static SharedPreferences session() {
        return Host.context().getSharedPreferences("rdmLoginPref", 0);
    }

    /**
     * The first user in the backend's state, which is the user each test logs in as.
     */
    private static JsonObject user(StandInBackend backend) {
        return backend.state.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void profileShowsThePlanAndWritesTheServersUserinfoBack() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        // The website is added on the backend before Profile opens, so only the profile reply can
        // have placed it in the session.
        user(backend).addProperty("website", "www.asha.example");
        Profile profile = loadedProfile();
        assertTrue(Host.texts(profile).contains("Subscription Vaild till : 2026-12-31"));
        assertEquals("www.asha.example", session().getString("website", null));
    }

    @Test
    public void aFailedPlanHistoryReplyShowsNoPlanAndHidesTheDialog() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        // The plan list path fails, so Profile must still dismiss its loading dialog and hide the
        // plan section.
        backend.failing.put("api/subscription-list", 500);
        Profile profile = open(Profile.class);
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(android.view.View.GONE, profile.findViewById(R.id.plan_deatils).getVisibility());
    }

    @Test
    public void myAccountShowsTheGstDetailsTheLoginStored() throws Exception {
        Host.backend();
        Host.loginAs(0);
        // The GST details are stored straight into the session, so My_Account can only be showing
        // them from there.
        new SessionManager(Host.context()).updategstdetails("22AAAAA0000A1Z5", "Asha Rao Co");
        My_Account account = open(My_Account.class);
        String shown = Host.texts(account);
        assertTrue(shown, shown.contains("22AAAAA0000A1Z5") && shown.contains("Asha Rao Co"));
    }

    @Test
    public void editProfileSavesAndStoresWhatTheServerAnswers() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Profile profile = loadedProfile();
        profile.findViewById(R.id.edit_profile).performClick();
        Edit_Profile edit = open(Edit_Profile.class, Host.started(profile));
        // Five digits fail the length check, and the unchanged request count below shows nothing
        // was sent.
        type(edit, R.id.mobile_no, "98765");
        int before = backend.requests.size();
        edit.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(edit).contains("10 digit mobile number")));
        assertEquals(before, backend.requests.size());

        type(edit, R.id.mobile_no, "9876500000");
        type(edit, R.id.user_name, "Asha R. Rao");
        edit.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("Asha R. Rao", session().getString("user_name", null));
        assertEquals("9876500000", user(backend).get("mobile_no").getAsString());
        // After saving, the edit screen starts a new Profile, and opening that intent must show
        // the updated name.
        Intent fresh = Host.started(edit);
        assertEquals(Profile.class.getName(), fresh.getComponent().getClassName());
        Profile shown = open(Profile.class, fresh);
        assertTrue(Host.waitFor(() -> Host.texts(shown).contains("Asha R. Rao")));
    }

    @Test
    public void myLogoUploadsThePickedImage() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Profile profile = loadedProfile();
        profile.findViewById(R.id.my_logo_layout).performClick();
        My_Logo logo = open(My_Logo.class, Host.started(profile));
        logo.findViewById(R.id.choose_logo).performClick();
        // Choosing a logo opens a chooser, and its result is delivered back to the screen below.
        Intent chooser = Host.started(logo);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File picked = new File(logo.getCacheDir(), "picked.png");
        // The picked file is copied from the stub server's files, with the path read relative to
        // the test's working directory.
        Files.copy(Paths.get("stubs/server/files/offer.png"), picked.toPath());
        shadowOf(logo).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        logo.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(logo).contains("Logo updated")));
        // The backend records where it stored the upload, and the session keeps a URL ending in
        // that same path.
        assertEquals("files/uploads/1-logo.png", user(backend).get("logo").getAsString());
        assertTrue(session().getString("logo", "").endsWith("files/uploads/1-logo.png"));
    }

    @Test
    public void addressAndGstAreCheckedSentAndStored() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Profile profile = loadedProfile();
        profile.findViewById(R.id.gst_details_layout).performClick();
        GST_Deatils gst = open(GST_Deatils.class, Host.started(profile));
        type(gst, R.id.gst_name, "Asha Rao Co");
        // A lowercase GST number is refused by the screen, while the same number in uppercase is
        // accepted further down.
        type(gst, R.id.gst_number, "22aaaaa0000a1z5");
        gst.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(gst).contains("Enter valid GST number")));
        type(gst, R.id.gst_number, "22AAAAA0000A1Z5");
        gst.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(gst::isFinishing));
        assertEquals(Profile.class.getName(), Host.started(gst).getComponent().getClassName());
        assertEquals("22AAAAA0000A1Z5", session().getString("gst_no", null));

        // The earlier Profile is reused; its address row starts My_Address, which is opened from
        // the recorded intent.
        profile.findViewById(R.id.my_address_layout).performClick();
        My_Address address = open(My_Address.class, Host.started(profile));
        type(address, R.id.address, "7 FC Road");
        type(address, R.id.city_name, "Pune");
        // Four digits are refused as a pincode; the six-digit value that follows is accepted and
        // sent.
        type(address, R.id.pincode, "4110");
        address.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(address).contains("Enter Valid Pincode")));
        type(address, R.id.pincode, "411004");
        address.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(address::isFinishing));
        assertEquals("7 FC Road", user(backend).get("address").getAsString());
        assertEquals("411004", session().getString("pincode", null));
    }

    @Test
    public void gstSaveWithoutAStoredTokenIsRefusedByTheServer() throws Exception {
        Host.backend();
        Host.loginAs(0);
        // Without a stored api_token the request still goes out, and the screen shows the server's
        // refusal.
        session().edit().remove("api_token").apply();
        GST_Deatils gst = open(GST_Deatils.class);
        type(gst, R.id.gst_name, "Asha Rao Co");
        type(gst, R.id.gst_number, "22AAAAA0000A1Z5");
        gst.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(gst).contains("Try again")));
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Profile profile = loadedProfile();
        profile.findViewById(R.id.change_password_layout).performClick();
        Change_Password change = open(Change_Password.class, Host.started(profile));
        type(change, R.id.old_password, "secret1");
        type(change, R.id.new_password, "secret2");
        // The confirmation differs from the new password, so the check fails locally and the
        // request count stays the same.
        type(change, R.id.confirm_password, "secret3");
        int before = backend.requests.size();
        change.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(change).contains("do not match")));
        assertEquals(before, backend.requests.size());

        // With matching new passwords but a wrong old one, the refusal comes from the server.
        type(change, R.id.old_password, "wrong");
        type(change, R.id.confirm_password, "secret2");
        change.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(change).contains("Old password is wrong")));

        type(change, R.id.old_password, "secret1");
        change.findViewById(R.id.save_change).performClick();
        assertTrue(Host.waitFor(change::isFinishing));
        // Only the third attempt, with the right old password, changes the password held by the
        // backend.
        assertEquals("secret2", user(backend).get("password").getAsString());
    }

    @Test
    public void planHistoryListsTheSubscriptionsProfileHandsOver() throws Exception {
        Host.backend();
        Host.loginAs(0);
        Profile profile = loadedProfile();
        profile.findViewById(R.id.plan_history).performClick();
        Plan_History history = open(Plan_History.class, Host.started(profile));
        ListView plans = history.findViewById(R.id.plan_list);
        // The plan list holds the single subscription that Profile received and passed on.
        assertEquals(1, plans.getAdapter().getCount());
        assertTrue(plans.getAdapter().getItem(0).toString().startsWith("Gold (Financial Advisor)"));
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheLoginScreenWithNoWayBack() throws Exception {
        Host.backend();
        Host.loginAs(0);
        // A user_info row is added so that the zero count below proves logout emptied the table.
        new DatabaseHelper(Host.context()).addUser_info(1, "Asha Rao", "t", "e", "m", "p", "2");
        Profile profile = loadedProfile();
        profile.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Yes).performClick();
        // Advances the main looper three seconds so work posted after pressing Yes runs before the
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent login = Host.started(profile);
        assertEquals(Login_Rdm.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK on the intent means the activities under the login screen are removed, so
        // back cannot return to them.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(new SessionManager(Host.context()).isLoggedIn());
        try (android.database.Cursor c = new DatabaseHelper(Host.context()).getReadableDatabase()
                .rawQuery("SELECT count(*) FROM " + DatabaseHelper.USER_INFO_TABLE, null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }

    /**
     * True once any recorded request has gone to the business profile store path.
     */
    private static boolean stored(StandInBackend backend) {
        return backend.requests.stream().anyMatch(r -> r.startsWith("bussiness-profile-store"));
    }

    /**
     * Waits until the list has rows, then has Host lay it out so those rows get holders.
     */
    private static RecyclerView loaded(Activity page, int list) throws Exception {
        RecyclerView rows = page.findViewById(list);
        assertTrue(Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        return Host.layout(rows);
    }

    @Test
    public void aFailedBusinessProfileLoadNeitherBlocksTheScreenNorClearsTheSavedTicks() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        // The business profile load path fails for all four pages opened in the loop.
        backend.failing.put("api2/bussiness-profile", 0);
        for (Class<? extends Activity> page : java.util.Arrays.asList(Association_Member.class,
                Bussiness_Profile_Language.class, Bussiness_Profile_Festival.class, ProductDeal.class)) {
            Activity shown = open(page);
            // Each page must dismiss its loading dialog even though its load failed.
            assertTrue(page.getName(), Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
            shown.findViewById(R.id.save_btn_layout).performClick();
            assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        }
        // Saving after a failed load sends no store request from any page.
        assertFalse(stored(backend));
    }

    @Test
    public void aSaveRefusedOfflineIsSentByItsRetry() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        ConnectivityManager cm = (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        for (Class<? extends Activity> page : java.util.Arrays.asList(Association_Member.class,
                Bussiness_Profile_Language.class, Bussiness_Profile_Festival.class, ProductDeal.class)) {
            // Requests are cleared per page, so stored() only sees the save made on that page.
            backend.requests.clear();
            Activity shown = open(page);
            // ProductDeal lists its groups in a different RecyclerView from the other three pages.
            RecyclerView rows = loaded(shown, page == ProductDeal.class ? R.id.main_company_RecyclerView : R.id.data_RecyclerView);
            shadowOf(cm).setActiveNetworkInfo(null);
            shown.findViewById(R.id.save_btn_layout).performClick();
            // The network is back before the retry, so only the retry can send the save.
            shadowOf(cm).setActiveNetworkInfo(online);
            // snackbar_action is the action button of a Material Snackbar, which appears once the
            // save is refused offline.
            assertTrue(Host.waitFor(() -> shown.findViewById(R.id.snackbar_action) != null));
            shown.findViewById(R.id.snackbar_action).performClick();
            assertTrue(page.getName(), Host.waitFor(() -> stored(backend)));
        }
    }

    /** Lays the list out a few rows high, so that only the first rows get holders. */
    private static void layoutShort(RecyclerView list) {
        // Measures the list at exactly 1080 by 300 pixels, so only the first few rows get holders.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
    }

    @Test
    public void aDealRowRebindTicksOnlyItsOwnGroup() throws Exception {
        Host.backend();
        Host.loginAs(0);
        ProductDeal deals = open(ProductDeal.class);
        RecyclerView groups = deals.findViewById(R.id.main_company_RecyclerView);
        assertTrue(Host.waitFor(() -> groups.getAdapter() != null));
        // Without an item animator, notifyItemChanged rebinds the same holder, so the rebind below
        // reuses row 0's views.
        groups.setItemAnimator(null);
        layoutShort(groups);
        ((CheckBox) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox1)).setChecked(true);
        // Rebinding row 0 after its box was ticked is the step that must not spread the tick to
        // other groups.
        groups.getAdapter().notifyItemChanged(0);
        layoutShort(groups);
        // Every group after the first must keep a check of 0 in CompanyData2; the category name
        // labels a failing row.
        for (int i = 1; i < deals.CompanyData2.size(); i++) {
            assertEquals(deals.CompanyData2.get(i).getCategoryName(), 0, (int) deals.CompanyData2.get(i).getCheck());
        }
    }

    @Test
    public void companyListsKeepToTheirOwnGroups() throws Exception {
        Host.backend();
        Host.loginAs(0);
        ProductDeal deals = open(ProductDeal.class);
        RecyclerView groups = loaded(deals, R.id.main_company_RecyclerView);
        ((CheckBox) Host.row(groups, 0).findViewById(R.id.checkbox1)).setChecked(true);
        ((CheckBox) Host.row(groups, 1).findViewById(R.id.checkbox1)).setChecked(true);
        deals.findViewById(R.id.next_btn).performClick();
        RecyclerView companies = Host.layout((RecyclerView) deals.findViewById(R.id.sub_company_RecyclerView));
        android.view.View a = Host.row(companies, 0), b = Host.row(companies, 1);
        ((CheckBox) a.findViewById(R.id.c1)).setChecked(true);
        b.findViewById(R.id.show_list).performClick();
        RecyclerView aList = a.findViewById(R.id.sub_company_recyclerview), bList = b.findViewById(R.id.sub_company_recyclerview);
        // Rebinding a's nested list must show group 0's own first category.
        aList.getAdapter().notifyDataSetChanged();
        String aFirst = deals.SubCompanyData3.get(0).getCategoryList().get(0).getCatName();
        assertTrue(aFirst, Host.texts(Host.layout(aList)).contains(aFirst));

        ((CheckBox) a.findViewById(R.id.c1)).setChecked(false);
        // With a unticked, ticking b's first category must set only group 1's entry, leaving group
        // 0's at 0.
        Host.row(Host.layout(bList), 0).findViewById(R.id.checkBox3).performClick();
        assertEquals(1, (int) deals.SubCompanyData3.get(1).getCategoryList().get(0).getCheck());
        assertEquals(0, (int) deals.SubCompanyData3.get(0).getCategoryList().get(0).getCheck());
    }

    @Test
    public void businessProfileOpensItsFourPagesAndALanguageTickIsSaved() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Profile profile = loadedProfile();
        profile.findViewById(R.id.my_bussiness_layout).performClick();
        Bussiness_Profile hub = open(Bussiness_Profile.class, Host.started(profile));
        // Rows and pages are parallel arrays: clicking the row at index i must start the page at
        // the same index.
        int[] rows = {R.id.product_deal, R.id.association_member, R.id.language, R.id.festival};
        Class<?>[] pages = {ProductDeal.class, Association_Member.class, Bussiness_Profile_Language.class, Bussiness_Profile_Festival.class};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), Host.started(hub).getComponent().getClassName());
        }
        ProductDeal deals = open(ProductDeal.class);
        RecyclerView companies = deals.findViewById(R.id.main_company_RecyclerView);
        assertTrue(Host.waitFor(() -> companies.getAdapter() != null && companies.getAdapter().getItemCount() > 0));
        android.view.View fund = Host.row(companies, 0);
        fund.findViewById(R.id.show_list).performClick();
        // Pressing show_list must expand the group's hidden list.
        assertEquals(android.view.View.VISIBLE, fund.findViewById(R.id.expandable_layout).getVisibility());
        ((CheckBox) fund.findViewById(R.id.checkbox1)).setChecked(true);
        // The ticked group is carried to the next step and then saved.
        deals.findViewById(R.id.next_btn).performClick();
        deals.findViewById(R.id.save_btn).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(deals).contains("Save Successfully")));
        ProductDeal dealsAgain = open(ProductDeal.class);
        RecyclerView saved = dealsAgain.findViewById(R.id.main_company_RecyclerView);
        assertTrue(Host.waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() > 0));
        // A fresh ProductDeal loads the saved state, so the first group's box must come back
        // ticked.
        assertTrue(((CheckBox) Host.row(saved, 0).findViewById(R.id.checkbox1)).isChecked());

        Bussiness_Profile_Language languages = open(Bussiness_Profile_Language.class);
        RecyclerView list = languages.findViewById(R.id.data_RecyclerView);
        // The language page lists three languages; only the second is ticked and saved.
        assertTrue(Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        ((CheckBox) Host.row(list, 1).findViewById(R.id.checkbox2)).setChecked(true);
        languages.findViewById(R.id.save_btn_layout).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(languages).contains("Save Successfully")));

        Bussiness_Profile_Language again = open(Bussiness_Profile_Language.class);
        RecyclerView reloaded = again.findViewById(R.id.data_RecyclerView);
        assertTrue(Host.waitFor(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getItemCount() == 3));
        // After reloading, only the saved language is ticked, which shows the tick belongs to its
        // own row.
        assertTrue(((CheckBox) Host.row(reloaded, 1).findViewById(R.id.checkbox2)).isChecked());
        assertFalse(((CheckBox) Host.row(reloaded, 0).findViewById(R.id.checkbox2)).isChecked());
    }
}
