/*
 * Maps pager positions to fragments: 1 gives PlanningConceptFragment, 2 gives a
 * DailyPosterFragment with CATEGORY set to "Product Concepts", and any other position gives a
 * DailyPosterFragment with no arguments. The page count is whatever the caller passes, not fixed
 * at three.
 */
package com.melvitix.rdmapp.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melvitix.rdmapp.fragement.DailyPosterFragment;
import com.melvitix.rdmapp.fragement.PlanningConceptFragment;

/**
 * The marketing-poster tabs: Daily, Planning Concepts and Product Concepts. The third shows its
 * category through the Daily fragment, which takes its category from its arguments.
 */
public class Marketing_Poster_Adapter extends FragmentStatePagerAdapter {
    private final int tabCount;

    public Marketing_Poster_Adapter(Context context, FragmentManager fm, int tabCount) {
        // Only the visible page is resumed; the others stay only started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new PlanningConceptFragment();
            case 2:
                Fragment product = new DailyPosterFragment();
                Bundle args = new Bundle();
                args.putString(DailyPosterFragment.CATEGORY, "Product Concepts");
                product.setArguments(args);
                return product;
            default:
                return new DailyPosterFragment();
        }
    }

    @Override
    public int getCount() {
        // A count above three adds pages that fall to the default case; with four, page 3 is
        // another plain DailyPosterFragment.
        return tabCount;
    }
}
