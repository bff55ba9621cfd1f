/*
 * Switches the home screen into dialer mode through static views. The action bar actions, search
 * bar, tabs and dialer button are hidden, and the dial bar and pad are shown.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.R;

final class ExpandPanelListener implements View.OnClickListener {

	final CallLogFragment fragment;

	ExpandPanelListener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		HomeActivity.actionBarActions.setVisibility(View.GONE);
		HomeActivity.searchBar.setVisibility(View.GONE);
		HomeActivity.dialBar.setVisibility(View.VISIBLE);
		CallLogFragment.dialerPad.setVisibility(View.VISIBLE);
		CallLogFragment.dialerButton.setVisibility(View.GONE);
		// dialerVisible and the down icon record the open state; pendingFlag is set on
		// HomeActivity alongside them.
		CallLogFragment.dialerVisible = true;
		CallLogFragment.dialerToggle.setImageResource(R.drawable.down_panel);
		HomeActivity.pendingFlag = true;
		HomeActivity.tabLayout.setVisibility(View.GONE);
	}

}
