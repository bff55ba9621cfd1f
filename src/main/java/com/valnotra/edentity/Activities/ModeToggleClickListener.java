package com.valnotra.edentity.Activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnotra.edentity.calllog.ContactsFragment;
import com.valnotra.edentity.calllog.CallLogFragment;

/**
 * One button, two modes. Tab 1 opens the dial bar and pad, tab 2 opens search with the keyboard,
 * and other tab values do nothing.
 */
final class ModeToggleClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ModeToggleClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        if (HomeActivity.currentTab == 1) {
            HomeActivity.actionBarActions.setVisibility(View.GONE);
            HomeActivity.dialBar.setVisibility(View.VISIBLE);
            HomeActivity.searchBar.setVisibility(View.GONE);
            HomeActivity.searchParameters.setVisibility(View.GONE);
            ContactsFragment.isSearching = false;
            // Input type 0 keeps the system keyboard away for the on-screen pad, while raw type 1
            // and selectable text keep the caret and selection working.
            HomeActivity.dialInput.setInputType(0);
            HomeActivity.dialInput.setRawInputType(1);
            HomeActivity.dialInput.setTextIsSelectable(true);
            HomeActivity.tabLayout.setVisibility(View.GONE);
            CallLogFragment.dialerPad.setVisibility(View.VISIBLE);
            CallLogFragment.dialerButton.setVisibility(View.GONE);
            CallLogFragment.dialerVisible = true;
        } else if (HomeActivity.currentTab == 2) {
            HomeActivity.actionBarActions.setVisibility(View.GONE);
            HomeActivity.dialBar.setVisibility(View.GONE);
            HomeActivity.searchBar.setVisibility(View.VISIBLE);
            HomeActivity.searchParameters.setVisibility(View.VISIBLE);
            HomeActivity.searchInput.requestFocus();
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(1, 0);
            HomeActivity.tabLayout.setVisibility(View.GONE);
            ContactsFragment.isSearching = true;
        }
    }
}
