package com.valnotra.edentity.calllog;

import android.widget.Filter;

import java.util.ArrayList;

import com.valnotra.edentity.model.ContactEntry;

final class ContactSearchFilter extends Filter {
	final ContactSearchAdapter builder;
	
	ContactSearchFilter(ContactSearchAdapter builder) {
		this.builder = builder;
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filter = new FilterResults();
			
			if (constraint != null && constraint.length() != 0) {
			
				String query = constraint.toString().toLowerCase();
				// The query is stored in lowercase. The empty-query branch below resets it to "".
				builder.filterText = query;
				int count = builder.visibleEntries.size();
				
				ArrayList<ContactEntry> filteredEntries = new ArrayList<ContactEntry>(count);
				
				int startMatch = 0, delayedMatches = 0;
				
				for (int i = 0; i < count; i++) {
					final ContactEntry p = builder.visibleEntries.get(i);
					// Final order: keypad matches at index 0 first, then keypad matches found
					// further in, then number matches. Number matches are appended at the end, and
					// each keypad insert goes in front of them at startMatch or delayedMatches.
					if (p.numbers.toLowerCase().contains(query) && !filteredEntries.contains(p)) {
						filteredEntries.add(p);
					}
					else if (p.keypadNumber.contains(query) && !filteredEntries.contains(p)) {
						int index = p.keypadNumber.indexOf(query);
						if (index == 0) {
							// add them to the start of the list
							filteredEntries.add(startMatch,p);
							startMatch++;
							delayedMatches++;
						}
						else {
							filteredEntries.add(delayedMatches,p);
							delayedMatches++;
						}
					}
					// if the query length is two and is a number, search for digits of the first and last position of the string
					if (query.length() == 2) {
						// Two-digit initials check: the first keypad digit plus the digit after
						// the last '0'. For keypadNumber "5550237" that gives "52". With no '0',
						// lastIndexOf gives -1, so the first digit is used twice. An empty
						// keypadNumber, or one ending in '0', has no such digit and is skipped.
						if (query.matches("\\d+") && p.keypadNumber.lastIndexOf('0')+1 < p.keypadNumber.length() && query.equals(p.keypadNumber.charAt(0)+""+(p.keypadNumber.charAt(p.keypadNumber.lastIndexOf('0')+1)))) {
							filteredEntries.add(delayedMatches, p);
							delayedMatches++;
						}
					}
				}
				// no matches
				if (filteredEntries.size() == 0) {
					// With no match, one blank entry is returned so the list shows a single empty
					// row instead of nothing.
					ContactEntry nm = new ContactEntry();
					filteredEntries.add(nm);
				}
				filter.values = filteredEntries;
				filter.count = filteredEntries.size();
			}
			else {
				// An empty or null query hands back the very same visibleEntries list, not a copy.
				filter.values = builder.visibleEntries;
				filter.count = builder.visibleEntries.size();
				builder.filterText = "";
			}
			
			return filter;
		}
		
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected void publishResults(CharSequence constraint, FilterResults filter) {
		
		// remove entries whose numbers are already listed
		ArrayList<String> existingNames = new ArrayList<String>();
		// In the empty-query case this is builder.visibleEntries itself, so the removals below
		// change that list too.
		ArrayList<ContactEntry> values = (ArrayList<ContactEntry>) filter.values;
		if (values != null) {
			// An entry is dropped when an earlier one had the same numbers string, so the first
			// one listed stays.
			for (int i=0; i < values.size(); i++) {
				if (existingNames.contains(values.get(i).numbers)) {
					values.remove(i);
					i--;
				}
				else {
					existingNames.add(values.get(i).numbers);
				}
			}
			builder.entries = values;
		}
		
		builder.notifyDataSetChanged();
	}

}
