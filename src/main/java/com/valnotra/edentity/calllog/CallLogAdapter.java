/*
 * Binds call log entries to list rows and filters them by call type. The fragment owns the lookup
 * state: the picture folder, the shared avatar bitmap and the filter position read by
 * CallLogFilter. getView fills each row from visibleEntries. It picks a contact picture from
 * several sources, gives the row a colour strip and status icons, and attaches listeners that
 * dial, add or view the contact. Filtering swaps visibleEntries for a new list and leaves entries
 * untouched.
 */
package com.valnotra.edentity.calllog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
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
import com.valnotra.edentity.model.CallLogEntry;
import com.valnotra.edentity.files.PhoneUtils;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * List adapter for the call log, also used as the source of CallLogFilter.
 */
final class CallLogAdapter extends BaseAdapter implements Filterable {
	final CallLogFragment fragment;

	Context context;
	/**
	 * The full, unfiltered log. The filter always reads from this list.
	 */
	ArrayList<CallLogEntry> entries = new ArrayList<CallLogEntry>();
    /**
     * The rows currently shown. Every getView lookup and getCount use this list.
     */
    ArrayList<CallLogEntry> visibleEntries =new ArrayList<CallLogEntry>();
	private LayoutInflater inflater = null;

	String filterText = "";

	/**
	 * Both list fields start as the same list object, so nothing is hidden until a filter
	 * publishes its own list.
	 */
	public CallLogAdapter(CallLogFragment fragment, Context context, ArrayList entries) {
		super();
		this.fragment = fragment;
		this.context = context;
			this.entries=entries;
		this.visibleEntries = entries;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// A null visible list is treated as an empty log.
		if (visibleEntries != null) {
			return visibleEntries.size();
		} else
			return 0;
	}

	@Override
	public final Filter getFilter() {
		// A new filter is made on each call; the state it depends on lives in
		// fragment.filterPosition.
		return new CallLogFilter(this);
	}

	@Override
	public final Object getItem(int arg0) {
		// Returns the position itself rather than the entry; callers that need the entry must
		// index visibleEntries.
		return arg0;
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is kept only when a new row is inflated. A recycled row reuses the holder
		// stored in its tag.
		CallLogViewHolder holder = new CallLogViewHolder(this);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_log_detail, null);
			holder.row = (RelativeLayout) convertView
					.findViewById(R.id.item_log_holder);

			holder.number = (TextView) convertView
					.findViewById(R.id.item_log_number);
			holder.name = (TextView) convertView.findViewById(R.id.item_log_name);
			holder.duration = (TextView) convertView
					.findViewById(R.id.item_log_duration);
			holder.date = (TextView) convertView.findViewById(R.id.item_log_date);
			holder.callType = (ImageView) convertView
					.findViewById(R.id.item_log_call_type);
			holder.moreButton = (ImageButton) convertView
					.findViewById(R.id.item_log_btn_more);
			holder.contactPhoto = (GifImageView) convertView
					.findViewById(R.id.item_contact_pic);
			holder.available = (TextView) convertView
					.findViewById(R.id.item_log_available);
			holder.linksEd = (ImageView) convertView
					.findViewById(R.id.item_log_links_ed);
				holder.linksFb = (ImageView) convertView
						.findViewById(R.id.item_log_links_fb);
				holder.linksTw = (ImageView) convertView
						.findViewById(R.id.item_log_links_tw);
				holder.linksLi = (ImageView) convertView
						.findViewById(R.id.item_log_links_li);
				holder.linksGp = (ImageView) convertView
						.findViewById(R.id.item_log_links_gp);

			holder.colorStrip = (LinearLayout) convertView
					.findViewById(R.id.color_strip);

			// Stores the looked-up views on the row so a recycled row skips the findViewById
			// calls.
			convertView.setTag(holder);
		} else {
			holder = (CallLogViewHolder) convertView.getTag();
		}
		//status
		if(visibleEntries.get(position).available==true)
			holder.available.setVisibility(View.VISIBLE);
		else
			holder.available.setVisibility(View.INVISIBLE);
		//links
		if(visibleEntries.get(position).hasPrimaryNumber)
			holder.linksEd.setVisibility(View.VISIBLE);
		else
			holder.linksEd.setVisibility(View.GONE);
		// Every icon is set in both directions because a recycled row still carries the previous
		// entry's state. GONE removes the icon's space, unlike the INVISIBLE used for the
		// availability text.
		if(visibleEntries.get(position).hasFacebook)
			holder.linksFb.setVisibility(View.VISIBLE);
		else
			holder.linksFb.setVisibility(View.GONE);
		if(visibleEntries.get(position).hasTwitter)
			holder.linksTw.setVisibility(View.VISIBLE);
		else
			holder.linksTw.setVisibility(View.GONE);
		if(visibleEntries.get(position).hasLinkedin)
			holder.linksLi.setVisibility(View.VISIBLE);
		else
			holder.linksLi.setVisibility(View.GONE);
		if(visibleEntries.get(position).hasGooglePlus)
			holder.linksGp.setVisibility(View.VISIBLE);
		else
			holder.linksGp.setVisibility(View.GONE);


		// contact picture: stored gif, stored jpg, WhatsApp picture, or a generated avatar
		try {
			// Picture files are named after the normalized number inside storageDir/meta, so two
			// spellings of one number share a picture.
			File f1 = new File(fragment.storageDir+"/meta/"+ PhoneUtils.normalize(visibleEntries.get(position).number) + ".gif");
			if (f1.exists()) {
				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(f1);
				} catch (Exception e) {
						// A GIF that fails to decode sets a null drawable, which clears the
						// picture.
						gifFromFile = null;
				}
				holder.contactPhoto.setImageDrawable(gifFromFile);
			} else {
				File f = new File(fragment.storageDir+"/meta/"+ PhoneUtils.normalize(visibleEntries.get(position).number) + ".jpg");
				if (f.exists()) {
					try {
						// Each row overwrites the fragment's shared avatarBitmap. Decode errors
						// here are caught and nothing is set on the view.
						fragment.avatarBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
						holder.contactPhoto.setImageBitmap(fragment.avatarBitmap);
					}catch (Exception | OutOfMemoryError e){

					}
				}else{
					// This decode sits outside any inner try, so an OutOfMemoryError from it
					// reaches the outer catch and falls back to the generated avatar.
					File whatsApp = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Profile Pictures/"+PhoneUtils.normalize(visibleEntries.get(position).number) + ".jpg");
					if (whatsApp.exists()) {
						fragment.avatarBitmap = BitmapFactory.decodeFile(whatsApp.getAbsolutePath());
						holder.contactPhoto.setImageBitmap(fragment.avatarBitmap);
					}else {
						String name=visibleEntries.get(position).name;
						holder.contactPhoto.setImageBitmap(CallLogFragment.createAvatar(name));
					}
				}
			}
		}catch(OutOfMemoryError e){
			// Any OutOfMemoryError from the lookups above ends here with the avatar generated from
			// the name.
			String name=visibleEntries.get(position).name;
			holder.contactPhoto.setImageBitmap(CallLogFragment.createAvatar(name));
		}

		// strip colour picked from the last two characters of the name
		String colors[] = { "#e74c3c", "#d35400", "#e67e22", "#2ecc71",
				"#1abc9c", "#8e44ad", "#16a085", "#f39c12", "#27ae60",
				"#F75C4C", "#AB69C6", "#0287D0", "#1EBC61", "#17BBB0",
				"#EA4C88" };
		// Names of two characters or fewer keep index 0. For example, "Bob" gives 'o' (111) + 'b'
		// (98) = 209, and 209 % 15 = 14, the last colour.
		int temp = 0;
		if (visibleEntries.get(position).name.length() > 2) {
			int ascii = (int) visibleEntries.get(position).name.charAt(visibleEntries.get(position).name
					.length() - 1);
			int ascii2 = (int) visibleEntries.get(position).name
					.charAt(visibleEntries.get(position).name.length() - 2);
			temp = (ascii + ascii2) % 15;
		}
		// The modulus keeps the index between 0 and 14, matching the fifteen colours.
		holder.colorStrip.setBackgroundColor(Color.parseColor(colors[temp]));
		// Missed calls with repeats show the total number of calls. For example, count 2
		// displays "Name (3)".
		if (visibleEntries.get(position).count > 0&&visibleEntries.get(position).type.equals("MISSED")) {
			holder.name.setText(visibleEntries.get(position).name + " ("
					+ (visibleEntries.get(position).count + 1) + ")");
		} else {
			holder.name.setText(visibleEntries.get(position).name);
		}
		// The red span covers the whole displayed text, including any " (n)" suffix added just
		// above.
		if (visibleEntries.get(position).type.equals("MISSED")) {
			Spannable spannable = Spannable.Factory.getInstance().newSpannable(
					holder.name.getText());
			spannable.setSpan(
					new ForegroundColorSpan(Color.parseColor("#EB6B56")), 0,
					holder.name.getText().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.name.setText(spannable, TextView.BufferType.SPANNABLE);
		}
		holder.number.setText(visibleEntries.get(position).number);
		holder.duration.setText(visibleEntries.get(position).duration);
		// The date is shown with a leading comma and space.
		holder.date.setText(", " + visibleEntries.get(position).date+"");
		final String number = visibleEntries.get(position).number;
		// Tapping anywhere on the row dials the number at once through CallNumberListener.
		holder.row.setOnClickListener(new CallNumberListener(this, number));

		// Only the exact name "Unknown" gets the add arrow, with a listener that captures the
		// position. Any other name captures the number and opens the contact.
		if (visibleEntries.get(position).name.equals("Unknown")) {
			holder.moreButton.setImageResource(R.drawable.arrow_add);
			holder.moreButton.setOnClickListener(new AddContactListener(this, position));
		} else {
			holder.moreButton.setImageResource(R.drawable.arrow_right);
			holder.moreButton.setOnClickListener(new ViewContactListener(this, number));
		}
		// A type other than these four leaves the icon from whatever entry last used this row.
		if (visibleEntries.get(position).type.equals("INCOMING")) {
			holder.callType.setImageResource(R.drawable.call_in);
		} else if (visibleEntries.get(position).type.equals("OUTGOING")) {
			holder.callType.setImageResource(R.drawable.call_out);
		} else if (visibleEntries.get(position).type.equals("MISSED")) {
			holder.callType.setImageResource(R.drawable.call_missed);
		} else if (visibleEntries.get(position).type.equals("NEW")) {
			holder.callType.setImageResource(R.drawable.call_new);
		}

		return convertView;
	}

}
