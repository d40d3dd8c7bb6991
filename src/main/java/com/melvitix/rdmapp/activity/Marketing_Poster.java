/*
 * Shows a screen of three tabs backed by a swipeable pager, and blocks screen capture of its
 * window. onCreate builds the tabs and restyles their text through setCustomFont. It then hands
 * the tab count to the pager adapter. Two listeners keep tabs and pager in step: a swipe moves the
 * tab selection, and a tab selection moves the pager and recolors the indicator and the selected
 * text for that position.
 */
package com.melvitix.rdmapp.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.adapter.Marketing_Poster_Adapter;

public class Marketing_Poster extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    Marketing_Poster_Adapter adapter;
    ImageView back_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_marketing);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById( R.id.viewPager );
        back_button = findViewById( R.id.back_button );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {


            // FLAG_SECURE keeps the window content out of screenshots and screen recordings and
            // shows it blank on non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        back_button.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the normal back handling, so the screen closes as if the system back key
                // were pressed.
                onBackPressed();
            }
        } );

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString( R.string.daily ) ));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString( R.string.planing_concept )));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString( R.string.product_concept)));
        tabLayout.setTabTextColors( getResources().getColor(R.color.blue), getResources().getColor(R.color.pink));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Converts 3 dp to whole pixels. At a density of 2.0 the indicator is 6 px tall, and the
        // int cast drops any fraction, so 3 × 1.5 = 4.5 becomes 4.
        tabLayout.setSelectedTabIndicatorHeight((int) (3 * getResources().getDisplayMetrics().density));
        // Replaces the colors set above. Normal and selected text both use tab_text_color until
        // the first tab selection sets colors for that position.
        tabLayout.setTabTextColors(
                getResources().getColor( R.color.tab_text_color),
                getResources().getColor(R.color.tab_text_color));
        // Must follow the addTab calls, because it styles only the tab views that already exist; a
        // tab added later would keep the default font.
        setCustomFont();
        // The adapter is given the current tab count, which is 3 at this point.
        adapter = new Marketing_Poster_Adapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.removeAllViews();
        viewPager.setAdapter(adapter);

        // Swiping the pager selects the matching tab, which then fires onTabSelected below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Colors follow the position: 0 uses ltblue, 1 yellow and 2 pink for the indicator
                // and the selected text, with unselected text blue in each case. Any other
                // position only moves the pager.
                if(tab.getPosition() == 0){
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor( R.color.ltblue));
                    tabLayout.setTabTextColors(
                            getResources().getColor( R.color.blue),
                            getResources().getColor(R.color.ltblue));
                }else if(tab.getPosition() == 1){
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor( R.color.yellow));
                    tabLayout.setTabTextColors(
                            getResources().getColor( R.color.blue),
                            getResources().getColor(R.color.yellow));
                }else if(tab.getPosition() == 2){
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor( R.color.pink));
                    tabLayout.setTabTextColors(
                            getResources().getColor( R.color.blue),
                            getResources().getColor(R.color.pink));
                }
            }

            // Nothing happens on unselect or reselect, so tapping the current tab leaves its
            // colors unchanged.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public void setCustomFont() {

        // Walk the tab strip and apply the font to each tab's text view
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // Assumes the TabLayout's first child is the strip holding one ViewGroup per tab; both
        // casts depend on that structure.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // Only direct TextView children of each tab view are reached. setAllCaps(false)
                // keeps the titles in the case used in the string resources.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
                    ((TextView) tabViewChild).setAllCaps(false);
                }
            }
        }
    }


}
