/*
 * Switches HomeActivity into an input mode that depends on the current tab. Tab 1 shows the dial
 * bar and the CallLogFragment dial pad, while tab 2 shows the search bar, its parameters and the
 * soft keyboard. Any other tab value does nothing. Both branches hide the action bar actions and
 * the tab layout. ResetClickListener undoes the dial mode and HideInputClickListener undoes the
 * search mode.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnotra.edentity.calllog.ContactsFragment;
import com.valnotra.edentity.calllog.CallLogFragment;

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
            // Opening the dialer also ends any search in progress, so the contacts list leaves
            // search mode.
            ContactsFragment.isSearching = false;
            // TYPE_NULL keeps the system keyboard away for the on-screen pad, while the raw text
            // type and selectable text keep the caret and selection working.
            HomeActivity.dialInput.setInputType(InputType.TYPE_NULL);
            HomeActivity.dialInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
            HomeActivity.dialInput.setTextIsSelectable(true);
            HomeActivity.tabLayout.setVisibility(View.GONE);
            CallLogFragment.dialerPad.setVisibility(View.VISIBLE);
            CallLogFragment.dialerButton.setVisibility(View.GONE);
            // dialerVisible records that the pad is showing; ResetClickListener sets it back to
            // false.
            CallLogFragment.dialerVisible = true;
        } else if (HomeActivity.currentTab == 2) {
            HomeActivity.actionBarActions.setVisibility(View.GONE);
            HomeActivity.dialBar.setVisibility(View.GONE);
            HomeActivity.searchBar.setVisibility(View.VISIBLE);
            HomeActivity.searchParameters.setVisibility(View.VISIBLE);
            // Focus is moved to searchInput first, so the keyboard toggled next types into it.
            HomeActivity.searchInput.requestFocus();
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            HomeActivity.tabLayout.setVisibility(View.GONE);
            // isSearching is set true only here; the dial branch sets it false.
            ContactsFragment.isSearching = true;
        }
    }
}
