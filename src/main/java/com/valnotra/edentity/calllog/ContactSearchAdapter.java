/*
 * Shows contact search results as rows. A row with state 4 offers to add the typed number, and
 * every other row lists a contact's comma-separated numbers as separate tappable lines. Rows are
 * rebuilt on each bind: children of the number area are removed and recreated, and the typed
 * filterText is highlighted in the numbers and in the name. The name match uses each entry's
 * keypadNumber, and falls back to highlighting two initials. Listeners send taps on numbers, the
 * add row and the call button to other screens.
 */
package com.valnotra.edentity.calllog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.model.ContactEntry;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter for contact search results. A row with state 4 is the add-contact row, and other rows
 * list each number of a contact.
 */
public final class ContactSearchAdapter extends BaseAdapter implements Filterable {

	/**
	 * The fragment supplies loadAvatar and is used to start activities from listeners.
	 */
	final CallLogFragment fragment;

	Context context;
    ArrayList<ContactEntry> entries = new ArrayList<ContactEntry>();
	ArrayList<ContactEntry> visibleEntries =new ArrayList<ContactEntry>();
	private LayoutInflater inflater = null;

	/**
	 * The text being searched for. Every highlight below is computed from it.
	 */
	String filterText = "";

	public ContactSearchAdapter(CallLogFragment fragment, Context context, ArrayList arrayList) {
		super();
		this.fragment = fragment;
		this.context = context;
		this.entries=arrayList;
		this.visibleEntries = arrayList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// Counts rows in entries; a null list counts as zero.
		if (entries != null) {
			return entries.size();
		} else
			return 0;
	}

	@Override
	public final Filter getFilter() {
		return new ContactSearchFilter(this);
	}

	@Override
	public final Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is used only for a freshly inflated row. Recycled rows take theirs from the
		// tag.
		ContactRowHolder holder = new ContactRowHolder(this);
		if (convertView == null) {
			convertView = inflater
					.inflate(
							R.layout.item_contact_search,
							null);
			holder.root = (RelativeLayout) convertView
					.findViewById(R.id.item_contact_search_holder);

			holder.statusText = (TextView) convertView
					.findViewById(R.id.item_contact_search_name);
			holder.callButton = (ImageButton) convertView
					.findViewById(R.id.item_log_btn_more);
			holder.picture = (GifImageView) convertView
					.findViewById(R.id.item_contact_search_imageView);
			holder.infoRow = (LinearLayout) convertView
					.findViewById(R.id.item_contact_search_number_holder);
			holder.nameText = (TextView) 
					convertView.findViewById(R.id.item_contact_search_numbers);
			holder.badge = (ImageView) convertView.findViewById(R.id.item_contact_search_cover);
			holder.colorStrip = (LinearLayout) convertView.findViewById(R.id.color_strip);

			convertView.setTag(holder);
		} else {
			holder = (ContactRowHolder) convertView.getTag();
		}
		if (entries.get(position).state == 4) {
			holder.statusText.setText("Add to Contacts");
			// The picture, call button and badge are hidden here and made visible again in the
			// other branch, since rows are recycled.
			holder.picture.setVisibility(View.INVISIBLE);
			holder.callButton.setVisibility(View.INVISIBLE);
			holder.badge.setVisibility(View.INVISIBLE);
			TextView text = new TextView(context);
			text.setText("Add new contact");
			text.setTextColor(Color.parseColor("#ffffff"));
			// text1 has no text; its only role is to carry the ExistingContactToastListener.
			TextView text1 = new TextView(context);
			LinearLayout divider = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.setMargins(5, 5, 5, 5);
			divider.setLayoutParams(params);
			divider.setBackgroundColor(Color.parseColor("#bbbbbb"));
			// Dynamic children from a previous bind are cleared first, or lines would pile up on
			// recycled rows.
			holder.infoRow.removeAllViews();
			holder.infoRow.addView(text);
			holder.infoRow.addView(divider);
			holder.infoRow.addView(text1);
			text.setOnClickListener(new AddNewContactListener(this));
			text1.setOnClickListener(new ExistingContactToastListener(this));
		} else {
			holder.picture.setVisibility(View.VISIBLE);
			holder.callButton.setVisibility(View.VISIBLE);
			holder.badge.setVisibility(View.VISIBLE);
			holder.statusText.setText(entries.get(position).alias);
			final String numbers = entries.get(position).numbers;
			holder.nameText.setText(numbers);
			// Cleared before the numbers are re-added, for the same recycling reason.
			holder.infoRow.removeAllViews();

			// numbers is comma separated. Each part gets its own tappable line and divider, shown
			// and dialled as stored.
			final String[] item = numbers.split(",");
			// The avatar lookup receives the whole comma-separated string, not a single number.
			fragment.loadAvatar(holder.picture, numbers, entries.get(position).alias);
			for (int i = 0; i < item.length; i++) {
				TextView numTxtView = new TextView(context);
				numTxtView.setTextColor(Color.parseColor("#eeeeee"));
				LinearLayout divider = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				params.setMargins(5, 5, 5, 5);
				divider.setLayoutParams(params);
				divider.setBackgroundColor(Color.parseColor("#bbbbbb"));
				numTxtView.setText(item[i]);

				numTxtView.setPadding(0, 10, 0, 10);
				// Each number is added after its own divider, so the list begins with a divider.
				holder.infoRow.addView(divider);
				holder.infoRow.addView(numTxtView);
				final String finalnumber = item[i];
				numTxtView.setOnClickListener(new SearchCallNumberListener(this, finalnumber));
				// For example, with number "5551234" and filter "123", ind is 4 and endInt 7, so
				// characters 4 to 6 are coloured.
				if (item[i].contains(filterText)) {
					int ind = item[i].indexOf(filterText);
					int textSize = filterText.length();
					int endInt = textSize + ind;
					Spannable spannable = Spannable.Factory.getInstance()
							.newSpannable(numTxtView.getText());
					spannable.setSpan(
							new ForegroundColorSpan(Color.parseColor("#36b1f4")),
							ind, endInt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					numTxtView.setText(spannable, TextView.BufferType.SPANNABLE);
				}
			}
			// strip colour picked from the last two characters of the name
			String colors[] = { "#e74c3c", "#d35400", "#e67e22", "#2ecc71",
					"#1abc9c", "#8e44ad", "#16a085", "#f39c12", "#27ae60",
					"#F75C4C", "#AB69C6", "#0287D0", "#1EBC61", "#17BBB0",
					"#EA4C88" };
			int temp = 0;
			// Same colour rule as the call log: the last two characters summed modulo 15, index 0
			// for aliases of two characters or fewer.
			if(entries.get(position).alias.length()>2){
			int ascii = (int) entries.get(position).alias.charAt(entries.get(position).alias.length() - 1);
					   int ascii2 = (int) entries.get(position).alias.charAt(entries.get(position).alias.length() - 2);
					   temp = (ascii + ascii2) % 15;
			}
			holder.colorStrip.setBackgroundColor(Color.parseColor(colors[temp]));
			
			// The call button opens the contact using the full numbers string.
			holder.callButton.setOnClickListener(new SearchViewContactListener(this, numbers));
			int highlightColor = Color.parseColor("#36b1f4");
			// highlight the typed digits in the name, or the initials of first and last word
			if(entries.get(position).keypadNumber.contains(filterText)){
					int ind = entries.get(position).keypadNumber.indexOf(filterText);
					 int textSize = filterText.length();
					 int endInt=textSize+ind;
					Spannable spannable = Spannable.Factory.getInstance().newSpannable(holder.statusText.getText());
					spannable.setSpan(new ForegroundColorSpan(highlightColor), ind, endInt, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.statusText.setText(spannable, TextView.BufferType.SPANNABLE);
			}
			else{if(entries.get(position).keypadNumber.indexOf(filterText.charAt(0))==0 
					&& entries.get(position).keypadNumber.lastIndexOf(48)+1 < entries.get(position).keypadNumber.length()
					&& filterText.charAt(1)==entries.get(position).keypadNumber.charAt(entries.get(position).keypadNumber.lastIndexOf(48)+1)){
				// Reached when the typed digits are not a substring of keypadNumber. It needs the
				// first filter character at position 0 of keypadNumber and the second filter
				// character right after the last '0' (code 48). It reads filterText.charAt(1), so
				// the filter must have at least two characters.
				Spannable spannable = Spannable.Factory.getInstance().newSpannable(holder.statusText.getText());
				spannable.setSpan(new ForegroundColorSpan(highlightColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Colours the alias's first character and the character after its last space (code
				// 32).
				spannable.setSpan(new ForegroundColorSpan(highlightColor), holder.statusText.getText().toString().lastIndexOf(32)+1, holder.statusText.getText().toString().lastIndexOf(32)+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.statusText.setText(spannable, TextView.BufferType.SPANNABLE);
			}
			}
		}
		return convertView;
	}

}
