/*
 * Holds the views of one search-result row, plus the ContactSearchAdapter that created it, so
 * recycled rows can be refilled without looking up views again.
 */
package com.valnotra.edentity.calllog;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

final class ContactRowHolder {
	final ContactSearchAdapter builder;
	GifImageView picture;
	TextView nameText, statusText;
	RelativeLayout root;
	LinearLayout colorStrip, infoRow;
	ImageButton callButton;
	ImageView badge;
	
	ContactRowHolder(ContactSearchAdapter builder) {
		this.builder = builder;
	}
}
