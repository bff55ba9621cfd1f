package com.valnotra.edentity.calllog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the view references of one row of ContactAdapter. ContactAdapter fills the fields when it
 * inflates the row and keeps the holder as the row's tag.
 */
final class ContactViewHolder {
	final ContactAdapter adapter;
	RelativeLayout root;
	TextView numberText, nameText, picUriText, designationText, organizationText, statusText;
	GifImageView picture;
	ImageView edentityIcon, facebookIcon, twitterIcon, linkedinIcon, googlePlusIcon, emailIcon;
	LinearLayout colorStrip;

	ContactViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
