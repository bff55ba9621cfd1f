/*
 * Lists the phone numbers of the ListOfNumbers screen, one row per string in items. getView
 * inflates a fresh row on each call, shows the number in it and attaches a NumberCallClickListener
 * to the row container, so tapping anywhere on the row calls that number.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;

final class NumbersListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    final ListOfNumbers numbers;
    String[] items;
    Context context;

    public NumbersListAdapter(ListOfNumbers listOfNumbers, Context tempContext, String[] tempItems) {
        numbers = listOfNumbers;
        items = tempItems;
        context = tempContext;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // items must not be null; an empty array gives an empty list.
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the number string.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {

        NumberViewHolder holder = new NumberViewHolder(this);

        View rowView;

        // A new row is inflated on every call and convertView is not consulted, so each call
        // builds all three view lookups again and the holder is never stored as a tag.
        rowView = inflater.inflate(
                R.layout.list_item_numbers, null);

        holder.image = (ImageView) rowView
                .findViewById(R.id.imageView2);

        // Number textview
        holder.text = (TextView) rowView.findViewById(R.id.textView5);

        // Main container for the list item
        holder.container = (LinearLayout) rowView
                .findViewById(R.id.number_list_item);

        // Text is fetched into the holder object
        holder.text.setText(items[position]);

        holder.container.setOnClickListener(new NumberCallClickListener(this, position));

        return rowView;
    }

}
