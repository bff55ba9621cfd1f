/*
 * Returns HomeActivity from dial mode to its normal state through static fields. It reverses the
 * tab-1 branch of ModeToggleClickListener: it shows the action bar actions and tabs, hides the
 * dial bar, the search bar and the dial pad, shows the dialer button, clears dialerVisible and
 * isSearching, and empties the dial input.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

import com.valnotra.edentity.calllog.ContactsFragment;
import com.valnotra.edentity.calllog.CallLogFragment;

final class ResetClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ResetClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity.actionBarActions.setVisibility(View.VISIBLE);
        HomeActivity.dialBar.setVisibility(View.GONE);
        HomeActivity.searchBar.setVisibility(View.GONE);
        HomeActivity.searchParameters.setVisibility(View.GONE);
        ContactsFragment.isSearching = false;
        CallLogFragment.dialerPad.setVisibility(View.GONE);
        CallLogFragment.dialerButton.setVisibility(View.VISIBLE);
        CallLogFragment.dialerVisible = false;
        HomeActivity.tabLayout.setVisibility(View.VISIBLE);
        HomeActivity.dialInput.setText("");
        // The call list is shown and the search list hidden explicitly, so the call log returns
        // whichever list was showing while dialing.
        CallLogFragment.callListView.setVisibility(View.VISIBLE);
        CallLogFragment.searchListView.setVisibility(View.GONE);
    }
}
