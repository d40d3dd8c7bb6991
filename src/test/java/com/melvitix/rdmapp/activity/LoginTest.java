package com.melvitix.rdmapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.melvitix.rdmapp.Host;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.database.DatabaseHelper;
import com.melvitix.rdmapp.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Opens a fresh login screen, types both fields and presses login, returning the screen so the
     * caller can wait on what follows.
     */
    private Login_Rdm typeAndLogin(String mobile, String password) {
        Login_Rdm login = Host.open(Login_Rdm.class);
        ((EditText) login.findViewById(R.id.mobile_no)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void seededUserLogsInStoresTheSessionAndOpensUserHome() throws Exception {
        Host.backend();
        Login_Rdm login = typeAndLogin("9876543210", "secret1");
        // The screen finishes only once the login reply has been handled.
        assertTrue(Host.waitFor(login::isFinishing));
        assertEquals(User_Home.class.getName(), Host.started(login).getComponent().getClassName());
        assertTrue(new SessionManager(Host.context()).isLoggedIn());
        // The client code from the reply is stored in the rdmLoginPref preferences, which are read
        // here in private mode (0).
        assertEquals("RDM1001", Host.context().getSharedPreferences("rdmLoginPref", 0).getString("clientcode", null));
        // Try-with-resources closes the cursor after the seeded user's name is read from the first
        // row.
        try (android.database.Cursor c = new DatabaseHelper(Host.context()).getReadableDatabase()
                .rawQuery("SELECT user_name FROM " + DatabaseHelper.USER_INFO_TABLE, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Asha Rao", c.getString(0));
        }
    }

    @Test
    public void wrongPasswordShowsTheBackendMessageAndStays() throws Exception {
        Host.backend();
        Login_Rdm login = typeAndLogin("9876543210", "wrong");
        assertTrue(Host.waitFor(() -> Host.texts(login).contains("Wrong password")));
        // The screen stays open after a rejected password, and no session is marked as logged in.
        assertFalse(login.isFinishing());
        assertFalse(new SessionManager(Host.context()).isLoggedIn());
    }

    @Test
    public void anEmptyFieldSendsNothing() throws Exception {
        StandInBackend backend = Host.backend();
        int before = backend.requests.size();
        Login_Rdm login = typeAndLogin("9876543210", "");
        // The wait's result is not asserted; the next line makes the check.
        Host.waitFor(() -> Host.texts(login).contains("Enter mobile number and password"));
        assertTrue(Host.texts(login).contains("Enter mobile number and password"));
        // The request count is unchanged, so an empty password is caught before anything is sent.
        assertEquals(before, backend.requests.size());
    }

    @Test
    public void aLoggedInStartGoesStraightToUserHome() throws Exception {
        Host.backend();
        Host.loginAs(0);
        Login_Rdm login = Host.open(Login_Rdm.class);
        Intent next = Host.started(login);
        assertEquals(User_Home.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The login button was never found, so the screen redirected before its layout was shown.
        assertNull(login.findViewById(R.id.login));
    }
}
