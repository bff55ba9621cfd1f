package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Places a phone call to a number captured when the row was bound, started from the adapter's
 * fragment.
 */
final class CallNumberListener implements View.OnClickListener {

	final CallLogAdapter adapter;
	final String number;

	CallNumberListener(CallLogAdapter adapter, String number) {
		this.adapter = adapter;
		this.number = number;
	}

	@Override
	public final void onClick(View v) {
		// ACTION_CALL dials directly without showing the dialer first.
		Intent i = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(Uri.parse("tel:" + number));
		adapter.fragment.startActivity(i);

	}

}
