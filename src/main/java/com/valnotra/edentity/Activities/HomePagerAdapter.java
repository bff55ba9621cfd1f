/*
 * Supplies HomeActivity's view pager with fragments and tab titles. They are kept in two parallel
 * lists that addFragment fills in step, so index i in one always matches index i in the other.
 */
package com.valnotra.edentity.Activities;

import java.util.ArrayList;
import java.util.List;

final class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final HomeActivity activity;
    private final List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
    private final List<String> titles = new ArrayList<String>();

    public HomePagerAdapter(HomeActivity homeActivity, android.support.v4.app.FragmentManager manager) {
        super(manager);
        activity = homeActivity;
    }

    @Override
    public final android.support.v4.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Each page must be added before the pager reads the adapter. getCount counts only the pages
     * added so far, and getItem or getPageTitle throw for any position past them.
     */
    public final void addFragment(android.support.v4.app.Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
