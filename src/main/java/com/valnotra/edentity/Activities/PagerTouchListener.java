package com.valnotra.edentity.Activities;

import android.view.MotionEvent;
import android.view.View;

import com.valnotra.edentity.calllog.ContactsFragment;

/**
 * While pendingFlag is set, a touch on the pager switches between tabs 1 and 2 and consumes the
 * touch.
 */
final class PagerTouchListener implements View.OnTouchListener {
    final HomeActivity activity;

    PagerTouchListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // No pending switch: returning false lets the pager handle the touch.
        if (!HomeActivity.pendingFlag) {
            return false;
        }
        if (HomeActivity.currentTab == 1) {
            // Setting 1 then 0 first makes the animated move to page 1 always start from page 0.
            this.activity.viewPager.setCurrentItem(1);
            this.activity.viewPager.setCurrentItem(0);
            this.activity.viewPager.setCurrentItem(1, true);
            HomeActivity.currentTab = 2;
            HomeActivity.pendingFlag = false;
            return true;
        } else if (HomeActivity.currentTab != 2) {
            return true;
        } else {
            this.activity.viewPager.setCurrentItem(0);
            this.activity.viewPager.setCurrentItem(1);
            this.activity.viewPager.setCurrentItem(0, true);
            HomeActivity.currentTab = 1;
            HomeActivity.pendingFlag = false;
            // Returning to tab 1 also hides the search options and ends search.
            HomeActivity.searchParameters.setVisibility(View.GONE);
            ContactsFragment.isSearching = false;
            return true;
        }
    }
}
