/*
 * Leaves search mode on HomeActivity through its static fields. It shows the action bar actions
 * and tabs again, hides the dial bar, the search bar and the search parameters, clears
 * ContactsFragment.isSearching, hides the soft keyboard and empties the search input.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnotra.edentity.calllog.ContactsFragment;

final class HideInputClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HideInputClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity.actionBarActions.setVisibility(View.VISIBLE);
        HomeActivity.dialBar.setVisibility(View.GONE);
        HomeActivity.searchBar.setVisibility(View.GONE);
        HomeActivity.searchParameters.setVisibility(View.GONE);
        ContactsFragment.isSearching = false;
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HomeActivity.searchBackButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        HomeActivity.tabLayout.setVisibility(View.VISIBLE);
        HomeActivity.searchInput.setText("");
    }
}
