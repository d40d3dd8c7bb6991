/*
 * Checks SessionManager against the SharedPreferences it writes. A login is read back by key from
 * the session file, logout clears the login but keeps company, frame and LinkedIn details, and
 * each social network's flag is set and cleared on its own. The logout test reads through a new
 * SessionManager, so what it checks is the stored data rather than one object's fields.
 */
package com.melvitix.rdmapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvitix.rdmapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The arguments are positional: the id 7 first, the token third, the GST number ninth and the
     * client code nineteenth are the values read back below.
     */
    private SessionManager loggedIn() {
        SessionManager s = new SessionManager(context);
        s.createLoginSession(7, "Asha", "tok", "a@b.c", "98", "pic", "2", "fcm", "gno", "gname", "fbp",
                "addr", "Pune", "411001", "Pune", "MH", "logo", "web", "RDM7", "igp");
        return s;
    }

    @Test
    public void loginSessionIsReadBackFromTheFileTheScreensRead() {
        SessionManager s = loggedIn();
        assertTrue(s.isLoggedIn());
        SharedPreferences p = context.getSharedPreferences(context.getString(R.string.rdmsession), Context.MODE_PRIVATE);
        // The int id 7 is stored as the string "7".
        assertEquals("7", p.getString("user_ID", null));
        assertEquals("tok", p.getString("api_token", null));
        assertEquals("RDM7", p.getString("clientcode", null));
        assertEquals("gno", p.getString("gst_no", null));
    }

    @Test
    public void logoutClearsTheLoginButKeepsCompanyFrameAndSocial() {
        SessionManager s = loggedIn();
        s.createdetails("Co", "co@x.y", "1", "2", "w", "p", "c", "a", "s", "1");
        s.updateddetailsFrame("CoF", "e", "m", "w", "p");
        s.LinkedinLoginParam();
        assertTrue(s.logoutUser());
        SessionManager after = new SessionManager(context);
        assertFalse(after.isLoggedIn());
        // The rdmLoginPref file is read as well and must hold no user id after logout.
        assertNull(context.getSharedPreferences("rdmLoginPref", 0).getString("user_ID", null));
        assertTrue(after.isCompanyDetailsIn());
        assertEquals("CoF", after.newdetails().get(SessionManager.KEY_COMPANY_NAME_FRAME));
        assertTrue(after.linkedinDetailsIn());
    }

    @Test
    public void socialFlagsFollowEachNetworkAlone() {
        SessionManager s = new SessionManager(context);
        s.facebookLoginParam();
        s.TwiiterLoginParam();
        s.InstagramLoginParam();
        s.LinkedinLoginParam();
        // Logging out of two networks while all four are on must leave the other two set.
        s.facebookLogoutParam();
        s.LinkedinLogoutParam();
        assertFalse(s.facebookDetailsIn());
        assertFalse(s.linkedinDetailsIn());
        assertTrue(s.twitterDetailsIn());
        assertTrue(s.instagramDetailsIn());
        s.TwitterLogoutParam();
        s.instagramLogoutParam();
        assertFalse(s.twitterDetailsIn());
        assertFalse(s.instagramDetailsIn());
    }
}
