/*
 * Builds three tabs in code and swaps the matching fragment into home_container whenever one is
 * selected: position 1 gives Scheduale_Post, 2 gives Setting_Frag, and 0 or any other value gives
 * App_Home.
 */
package com.melvitix.rdmapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.fragement.App_Home;
import com.melvitix.rdmapp.fragement.Scheduale_Post;
import com.melvitix.rdmapp.fragement.Setting_Frag;

/**
 * The home shell after login: Home, Schedule and Settings tabs, each showing its fragment.
 */
public class User_Home extends AppCompatActivity {

    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        tabLayout = findViewById(R.id.home_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        tabLayout.addTab(tabLayout.newTab().setText("Schedule"));
        tabLayout.addTab(tabLayout.newTab().setText("Settings"));
        // The listener is added after the tabs, so the first tab's automatic selection does not
        // reach show.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On recreation the fragment manager restores the previous fragment itself, so the first
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            show(0);
        }
    }

    private void show(int position) {
        // Each selection builds a new fragment and replace drops the old one, so a tab's state is
        // not kept when switching.
        Fragment fragment = position == 1 ? new Scheduale_Post() : position == 2 ? new Setting_Frag() : new App_Home();
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }
}
