package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.ChooseAction;

final class ChooseActionClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final String number, name;
	
	ChooseActionClickListener(ContactAdapter adapter, String number, String name) {
		this.adapter = adapter;
		this.number = number;
		this.name = name;
	}
	
	@Override
	public void onClick(View v) {
		Intent vw = new Intent(adapter.context, ChooseAction.class);
		vw.putExtra("numbers",number);
		// number may list several comma-separated numbers as stored on the entry. name is the alias
		// the row shows.
		vw.putExtra("name",name);
		adapter.host.startActivity(vw);
	}
}
