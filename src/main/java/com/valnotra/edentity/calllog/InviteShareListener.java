/*
 * Shares a plain-text invitation that greets the contact by first name. When the package named in
 * the check is installed, the intent goes straight to it; otherwise the system shows an app
 * chooser. The host fragment starts it.
 */
package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.files.PhoneUtils;

final class InviteShareListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final String name;
	
	InviteShareListener(ContactAdapter adapter, String name) {
		this.adapter = adapter;
		this.name = name;
	}
	
	@Override
	public void onClick(View v) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey " + name + "! I am using Dialbook. We are missing you here. Install today! http://app.dialbook.example");
		sendIntent.setType("text/plain");
		if (PhoneUtils.isPackageInstalled("com.whatsapp", adapter.context)) {
			sendIntent.setPackage("com.whatsapp");
		}
		adapter.host.startActivity(sendIntent);
		
	}
}
