/*
 * Pager adapter whose pages come from two parallel lists, one of fragments and one of titles, both
 * filled by addFragment. getItem and getPageTitle read the same position from each list, and
 * getCount is the fragment count. Pages must therefore be added before the pager asks for them.
 */
package com.valnotra.edentity.Activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class BuildProfilePagerAdapter extends FragmentPagerAdapter {
    final BuildProfileActivity activity;
    /**
     * Stays index-aligned with titles because addFragment appends to both lists together.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;

    public BuildProfilePagerAdapter(BuildProfileActivity context, FragmentManager manager) {
        super(manager);
        this.fragments = new ArrayList<Fragment>();
        this.titles = new ArrayList<String>();
        this.activity = context;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
