/*
 * Holds the views of one call log row so CallLogAdapter looks them up once per inflated row and
 * reuses them when the row is recycled. The adapter stores the holder in the row's tag.
 */
package com.valnotra.edentity.calllog;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Fields are filled by CallLogAdapter.getView right after inflation; nothing here initialises
 * them.
 */
final class CallLogViewHolder {
	final CallLogAdapter adapter;

	RelativeLayout row;
	TextView number;
	TextView name;
	TextView duration;
	TextView date;
	ImageView callType;
	ImageButton moreButton;
	GifImageView contactPhoto;
	TextView available;
	ImageView linksEd, linksFb, linksTw, linksLi, linksGp;
	LinearLayout colorStrip;

	CallLogViewHolder(CallLogAdapter adapter) {
		this.adapter = adapter;
	}
}
