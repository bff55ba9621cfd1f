/*
 * Holds the icon, number text and container views of one number row, filled by NumbersListAdapter
 * for each row it inflates.
 */
package com.valnotra.edentity.Activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class NumberViewHolder {
    final NumbersListAdapter adapter;
    ImageView image;
    TextView text;
    LinearLayout container;

    public NumberViewHolder(NumbersListAdapter numbersListAdapter) {
        adapter = numbersListAdapter;
    }
}
