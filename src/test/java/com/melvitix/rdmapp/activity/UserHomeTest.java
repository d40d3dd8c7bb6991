/*
 * Selects User_Home's tabs in turn and checks that the home container then holds the matching
 * fragment, already resumed.
 */
package com.melvitix.rdmapp.activity;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.melvitix.rdmapp.Host;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.fragement.App_Home;
import com.melvitix.rdmapp.fragement.Scheduale_Post;
import com.melvitix.rdmapp.fragement.Setting_Frag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
    @Test
    public void eachTabShowsItsFragment() throws Exception {
        Host.backend();
        Host.loginAs(0);
        User_Home home = Host.open(User_Home.class);
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        // The walk goes to tabs 0, 1, 2 and back to 0, so the last step checks that App_Home
        // returns after another fragment replaced it; expected and order are parallel arrays.
        Class<?>[] expected = {App_Home.class, Scheduale_Post.class, Setting_Frag.class, App_Home.class};
        int[] order = {0, 1, 2, 0};
        for (int i = 0; i < order.length; i++) {
            tabs.getTabAt(order[i]).select();
            // Settling after each select lets the fragment transaction and lifecycle run before
            // the container is read.
            Host.settle(home);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
            assertTrue(expected[i].getSimpleName(), expected[i].isInstance(shown) && shown.isResumed());
        }
    }
}
