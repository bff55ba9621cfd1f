/*
 * Opens the dial pad: swaps HomeActivity's action buttons and search bar for the dial bar, hides
 * the tabs, shows the pad in place of its open button and sets the shared flags; onCreateView also
 * triggers it in dialer mode.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.R;

final class DialerOpenListener
	implements View.OnClickListener {

	final CallLogFragment fragment;

	DialerOpenListener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		HomeActivity.actionBarActions.setVisibility(8);
		HomeActivity.searchBar.setVisibility(8);
		HomeActivity.dialBar.setVisibility(0);

		CallLogFragment.dialerPad.setVisibility(0);
		CallLogFragment.dialerButton.setVisibility(8);
		CallLogFragment.dialerVisible = true;
		CallLogFragment.dialerToggle.setImageResource(R.drawable.down_panel);
		HomeActivity.pendingFlag = true;
		HomeActivity.tabLayout.setVisibility(8);
	}
}
