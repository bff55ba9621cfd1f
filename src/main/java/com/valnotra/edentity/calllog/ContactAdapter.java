/*
 * Binds ContactEntry rows into contact-list views and highlights the current search text in them.
 * The constructor points allContacts and visibleContacts at the same list; getCount and getView
 * read only visibleContacts, and getFilter hands this adapter to a new ContactListFilter. getView
 * fills each row in turn: the avatar from the first file found, a colour strip chosen from the
 * name, job details, status and social icons, and finally spans for matches of filterText. The
 * click listeners it creates hold this adapter and read context, host and visibleContacts from it
 * when clicked.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.model.ContactEntry;
import com.valnotra.edentity.files.PhoneUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public final class ContactAdapter extends BaseAdapter implements Filterable{
	ArrayList<ContactEntry> allContacts = new ArrayList<ContactEntry>();
	private LayoutInflater inflater = null;
	Context context;
	ArrayList<ContactEntry> visibleContacts = new ArrayList<ContactEntry>() ;
	/**
	 * Matched against lowercased name, designation and organization text, so only its lowercase
	 * characters can match those fields.
	 */
	String filterText = "";
	final ContactsFragment host;
	
	/**
	 * pks is a raw list. Both fields refer to that same list, so a change made through one is seen
	 * through the other until a field is reassigned.
	 */
	public ContactAdapter(ContactsFragment host, Context c, ArrayList  pks) {
		this.host = host;
		context = c;
		allContacts = pks;
		visibleContacts = pks;
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
	}
	
	@Override
	public int getCount() {
		// A null visibleContacts gives an empty list rather than an exception.
		return visibleContacts == null ? 0 : visibleContacts.size();
	}

	@Override
	public Object getItem(int pos) {
		
		// Returns the boxed position, not the entry; callers index visibleContacts themselves.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public Filter getFilter() {
		return new ContactListFilter(this);
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup paren) {
		// A fresh holder is made on each call, but a recycled view replaces it with the one stored
		// in its tag.
		ContactViewHolder holder = new ContactViewHolder(this);

		
		// Views are looked up only when inflating; recycled rows reuse the holder saved by setTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_contact,null);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.item_contact_holder);
			holder.numberText = (TextView) convertView.findViewById(R.id.item_contact_number);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_contact_name);
			holder.picUriText = (TextView) convertView.findViewById(R.id.item_contact_pic_uri);
			holder.picture = (GifImageView) convertView.findViewById(R.id.item_contact_pic);
			holder.designationText = (TextView) convertView.findViewById(R.id.item_contact_designation);
			holder.organizationText = (TextView) convertView.findViewById(R.id.item_contact_organization);
			holder.edentityIcon = (ImageView) convertView.findViewById(R.id.ivEd);
			holder.facebookIcon = (ImageView) convertView.findViewById(R.id.ivFb);
			holder.twitterIcon = (ImageView) convertView.findViewById(R.id.ivTw);
			holder.linkedinIcon = (ImageView) convertView.findViewById(R.id.ivLi);
			holder.googlePlusIcon = (ImageView) convertView.findViewById(R.id.ivGp);
			holder.emailIcon = (ImageView) convertView.findViewById(R.id.ivEm);
			holder.statusText = (TextView) convertView.findViewById(R.id.item_contact_status);
			holder.colorStrip = (LinearLayout) convertView.findViewById(R.id.color_strip);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		String number = visibleContacts.get(pos).numbers;
		String name = visibleContacts.get(pos).alias;
	
		
		File toLoad2;
		// numbers may hold several numbers separated by commas. Photo search order: a .gif under
		// avatarDirectory/meta, then a .jpg there, then the external profile-pictures folder, then a
		// generated avatar. Within each step the first number with a file wins.
		String[] numbers = number.split(",");
		// array of all phone numbers associated with a contact 
		try {
			// Becomes true once a step has set the picture, and then the later steps are skipped.
			boolean flag = false;
			for (String word : numbers) {
				// check if any gif exist, otherwise fallback to the static image
				toLoad2 = new File(host.avatarDirectory+"/meta/"+ PhoneUtils.normalizeNumber(word) + ".gif");
				if (toLoad2.exists()){
				    GifDrawable gifFromFile;
					try {
						gifFromFile = new GifDrawable(toLoad2);
					} catch (IOException e) {
						// After a decode failure the picture is set to null and flag still ends
						// the search, so the jpg, external and initials steps are not tried.
						gifFromFile = null;
						e.printStackTrace();
					}
				    holder.picture.setImageDrawable(gifFromFile);
					flag = true;
					break;
				}	
			}
			if (!flag) {
				for (String word : numbers) {
					toLoad2 = new File(host.avatarDirectory+"/meta/"+ PhoneUtils.normalizeNumber(word) + ".jpg"); //decode your file
					if (toLoad2.exists()){
						// The decoded bitmap is also kept on host.avatarBitmap, which each row
						// overwrites.
						host.avatarBitmap = BitmapFactory.decodeFile(toLoad2.getAbsolutePath());
						holder.picture.setImageBitmap(host.avatarBitmap);
						flag = true;
						break;
					}
				}
			}
			
			if (!flag) {
				for (String word : numbers) {
					toLoad2 = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Profile Pictures/" + PhoneUtils.normalizeNumber(word) + ".jpg"); //decode your file
					if (toLoad2.exists()){
						host.avatarBitmap = BitmapFactory.decodeFile(toLoad2.getAbsolutePath());
						holder.picture.setImageBitmap(host.avatarBitmap);
						flag = true;
						break;
					}
				}
			}
			if (!flag)
				holder.picture.setImageBitmap(ContactsFragment.createInitialsAvatar(name));
		}
		catch (OutOfMemoryError o) {
			// Running out of memory while decoding falls back to the initials avatar.
			holder.picture.setImageBitmap(ContactsFragment.createInitialsAvatar(name));
		}

		String[] colorList = {"#e74c3c","#d35400","#e67e22","#2ecc71","#1abc9c","#8e44ad","#16a085","#f39c12","#27ae60","#F75C4C","#AB69C6","#0287D0","#1EBC61","#17BBB0","#EA4C88"};

		
		int itr = name.length();
		int colorID = 0;
		if (name.length() > 2) {
			// The two last character codes are summed and taken modulo 15, giving one of the 15
			// colours. For "Ann", 'n' + 'n' = 110 + 110 = 220, and 220 % 15 = 10. A name of two
			// characters or fewer uses index 0.
			colorID = (name.charAt(itr-1) + name.charAt(itr-2))%15;
		}
		
		holder.colorStrip.setBackgroundColor( Color.parseColor(colorList[colorID]));
		
		//get first name
		String x;
		// The first name is the text before the first space, but only when that space is at index
		// 2 or later. "Jo Smith" gives "Jo", while "A B" and " Ann" keep the whole name. It is
		// used only in the invite text.
		if (name.indexOf(" ") > 1) {
			x = name.substring(0, name.indexOf(" "));
		}
		else {
			x=name;
		}

		
		holder.numberText.setText(visibleContacts.get(pos).numbers);
		holder.nameText.setText(visibleContacts.get(pos).alias);
		holder.picUriText.setText(visibleContacts.get(pos).picUri);
		holder.designationText.setText(visibleContacts.get(pos).designation);
		holder.organizationText.setText(visibleContacts.get(pos).organization);		
		
		// Designation is hidden when it is blank after trimming; organization shows only when it
		// is longer than one character.
		if (holder.designationText.getText().toString().trim().length() == 0) {
			holder.designationText.setVisibility(View.GONE);
		} else {
			holder.designationText.setVisibility(View.VISIBLE);
		}
		
		if (visibleContacts.get(pos).organization.length() > 1) {
			holder.organizationText.setVisibility(View.VISIBLE);
		} else {
			holder.organizationText.setVisibility(View.GONE);
		}
		
		
		
		// A contact with no phone gets an INVITE label that shares an invite. The else branch sets
		// a do-nothing listener, because a recycled row would otherwise keep the invite listener.
		if (!visibleContacts.get(pos).hasPhone) {
			holder.edentityIcon.setVisibility(View.GONE);
			
			holder.statusText.setText("INVITE"); 
			holder.statusText.setPadding(10, 5, 10, 5); 
			
			
			holder.statusText.setTextColor(Color.parseColor("#eeeeee"));
			holder.statusText.setBackgroundResource(R.drawable.border_line);
			
			holder.statusText.setOnClickListener( new InviteShareListener(this,x));
		}
		else {
			holder.edentityIcon.setVisibility(View.VISIBLE);
			if (visibleContacts.get(pos).available == 1) {
				holder.statusText.setText("AVAILABLE");
				holder.statusText.setTextColor(Color.parseColor("#8dc63f"));
				holder.statusText.setBackground(null);
				
			}
			else {
				holder.statusText.setText("");
				holder.statusText.setTextColor(Color.parseColor("#f6b939"));
				holder.statusText.setBackground(null);
			}
			holder.statusText.setOnClickListener(new EmptyClickListener(this));
		}
		
		
		
		// Each icon is set both ways because a recycled row keeps the visibility it had last time.
		if (visibleContacts.get(pos).hasFacebook) {
			holder.facebookIcon.setVisibility(View.VISIBLE);
		} else {
			holder.facebookIcon.setVisibility(View.GONE);
		}
		if (visibleContacts.get(pos).hasTwitter) {
			holder.twitterIcon.setVisibility(View.VISIBLE);
		} else {
			holder.twitterIcon.setVisibility(View.GONE);
		}
		if (visibleContacts.get(pos).hasLinkedin) {
			holder.linkedinIcon.setVisibility(View.VISIBLE);
		} else {
			holder.linkedinIcon.setVisibility(View.GONE);
		}
		if (visibleContacts.get(pos).hasGooglePlus) {
			holder.googlePlusIcon.setVisibility(View.VISIBLE);
		} else {
			holder.googlePlusIcon.setVisibility(View.GONE);
		}
		if (visibleContacts.get(pos).hasEmail) {
			holder.emailIcon.setVisibility(View.VISIBLE);
		} else {
			holder.emailIcon.setVisibility(View.GONE);
		}
		
		
		
		
		// New listeners are made on every bind so they carry this row's number and position.
		holder.root.setOnClickListener( new ViewContactClickListener(this,number,pos) );
		holder.picture.setOnClickListener( new ChooseActionClickListener(this,number,name));
		
		// highlight the searched term.
		
		int highlightColor = Color.parseColor("#36b1f4");
		// Highlighting runs only for a non-empty filter. The texts set above are fresh, so earlier
		// spans do not carry over.
		if (filterText.length() != 0) {
			if (holder.nameText.getText().toString().toLowerCase().contains(filterText)) {
				int startPos = holder.nameText.getText().toString().toLowerCase().indexOf(filterText);
				int endPos = startPos + filterText.length();
				
				Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.nameText.getText());
		        spanText.setSpan(new ForegroundColorSpan(highlightColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        holder.nameText.setText(spanText, TextView.BufferType.SPANNABLE);
		    }
			else if (visibleContacts.get(pos).keypadNumber.contains(filterText)) {
				int startPos = visibleContacts.get(pos).keypadNumber.indexOf(filterText);
				int endPos = startPos + filterText.length();
		        // highlight the part of the name matched by its keypad digits
		        Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.nameText.getText());
		        spanText.setSpan(new ForegroundColorSpan(highlightColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        holder.nameText.setText(spanText, TextView.BufferType.SPANNABLE);
		    }
			// match the initials of the first and last name
			else if (visibleContacts.get(pos).keypadNumber.indexOf(filterText.charAt(0)) == 0 && visibleContacts.get(pos).keypadNumber.lastIndexOf('0')+1 < visibleContacts.get(pos).keypadNumber.length() && filterText.charAt(1) == (visibleContacts.get(pos).keypadNumber.charAt(visibleContacts.get(pos).keypadNumber.lastIndexOf('0')+1))) {
				
				 Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.nameText.getText());
			     spanText.setSpan(new ForegroundColorSpan(highlightColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			     spanText.setSpan(new ForegroundColorSpan(highlightColor),  holder.nameText.getText().toString().lastIndexOf(' ')+1, holder.nameText.getText().toString().lastIndexOf(' ')+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			     holder.nameText.setText(spanText, TextView.BufferType.SPANNABLE);
			}				
			
			// The number is checked on its own, whatever the name matched, and without changing
			// case.
			if (holder.numberText.getText().toString().contains(filterText)) {
				int startPos = holder.numberText.getText().toString().indexOf(filterText);
				int endPos = startPos + filterText.length();
		        Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.numberText.getText());
		        spanText.setSpan(new ForegroundColorSpan(highlightColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		        holder.numberText.setText(spanText, TextView.BufferType.SPANNABLE);
		    }
			
			// The search runs on lowercased text, and the span uses the same indices on the
			// original text, whose length is unchanged.
			if (holder.designationText.getText().toString().toLowerCase().contains(filterText)) {
				int startPos = holder.designationText.getText().toString().toLowerCase().indexOf(filterText);
				int endPos = startPos + filterText.length();
		        // highlight the designation
		        Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.designationText.getText());
		        spanText.setSpan(new ForegroundColorSpan(highlightColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        holder.designationText.setText(spanText, TextView.BufferType.SPANNABLE);
		    }
			if (holder.organizationText.getText().toString().toLowerCase().contains(filterText)) {
				int startPos = holder.organizationText.getText().toString().toLowerCase().indexOf(filterText);
				int endPos = startPos + filterText.length();
		        // highlight the organization
		        Spannable spanText = Spannable.Factory.getInstance().newSpannable(holder.organizationText.getText());
		        spanText.setSpan(new ForegroundColorSpan(highlightColor), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        holder.organizationText.setText(spanText, TextView.BufferType.SPANNABLE);
		    }
		}
		return convertView;
	}
	
}
