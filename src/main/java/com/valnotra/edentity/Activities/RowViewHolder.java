/*
 * Plain holder for the views of one CallLogAdapter row, with no behaviour of its own. The
 * constructor only records the owning adapter. Every view field starts null until code that has
 * the row's inflated view assigns it.
 */
package com.valnotra.edentity.Activities;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

final class RowViewHolder {
    RelativeLayout rootLayout;
    ImageButton actionButton;
    ImageView avatarImage;
    TextView detailText;
    TextView statusText;
    TextView subtitleText;
    TextView timeText;
    TextView titleText;
    ImageView iconImage;
    ImageView badgeImage;
    ImageView markImage;
    ImageView arrowImage;
    ImageView callImage;
    final CallLogAdapter holder;
    LinearLayout contentLayout;
    GifImageView gifImage;


    RowViewHolder(CallLogAdapter callLogAdapter) {
        this.holder = callLogAdapter;
    }
}
