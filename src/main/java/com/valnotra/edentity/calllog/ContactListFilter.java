package com.valnotra.edentity.calllog;

import android.widget.Filter;

import com.valnotra.edentity.model.ContactEntry;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Filters the adapter's contacts by the query. host.selectedFilter picks the source set: 0 uses all
 * contacts, 1 only category 1, and 2 only category 2.
 */
final class ContactListFilter extends Filter {
    final ContactAdapter adapter;

    ContactListFilter(ContactAdapter adapterArg) {
        adapter = adapterArg;

    }

    /**
     * Runs on the Filter's worker thread and hands its results to publishResults on the UI thread.
     * The query is lowercased before any comparison.
     */
    @Override
    protected final Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults filterresults = new Filter.FilterResults();
        // i is also the prefix insertion point in the mode 1 branch. It starts at 0 on every call.
        int i = 0;
        if (adapter.host.selectedFilter == 0) {
            if (constraint == null || constraint.length() == 0) {
                // An empty query returns allContacts itself, not a copy, so after publishResults
                // visibleContacts is that same list.
                filterresults.values = adapter.allContacts;
                filterresults.count = adapter.allContacts.size();
                // filterText holds the current lowercased query and is emptied when there is no
                // query.
                adapter.filterText = "";
            } else {
                String s = constraint.toString().toLowerCase();
                ContactAdapter contactadapter = adapter;

                contactadapter.filterText = s;
                ArrayList arraylist = adapter.allContacts;
                int j = arraylist.size();
                ArrayList arraylist1 = new ArrayList(j);

                // i: insertion point for prefix matches, k: insertion point behind all name/alias matches
                int k = 0;
                int l = 0;

                // Ordering: prefix matches on name or alias fill the front block [0, i), and other
                // name or alias matches fill [i, k). Everything else is appended. Example for
                // "an": Anna goes to 0 (i=1, k=1). Joan goes to 1 (k=2). Andy then goes to 1,
                // pushing Joan to 2 (i=2, k=3).
                while (l < j) {
                    ContactEntry contactentry = (ContactEntry) arraylist.get(l);

                    // The branches are exclusive, so an entry is ranked by the first field that
                    // matches, checking number first.
                    if (contactentry.numbers.toLowerCase().contains(s)) {
                        arraylist1.add(contactentry);
                    } else if ((contactentry.fullName.toLowerCase().contains(s))) {
                        if (contactentry.fullName.toLowerCase().indexOf(s) == 0) {
                            arraylist1.add(i, contactentry);
                            i++;
                            k++;
                        } else {
                            arraylist1.add(k, contactentry);
                            k++;
                        }
                    } else {
                        // Aliases of three characters or fewer never match.
                        if ((contactentry.alias.toLowerCase().contains(s)) && (contactentry.alias.length() > 3)) {
                            if (contactentry.alias.toLowerCase().indexOf(s) == 0) {
                                arraylist1.add(i, contactentry);
                                i++;
                                k++;
                            } else {
                                arraylist1.add(k, contactentry);
                                k++;
                            }
                        } else {
                            // digits matches only when the query is its prefix.
                            if (contactentry.keypadNumber.indexOf(s) == 0) {
                                arraylist1.add(contactentry);
                            }
                        }
                    }
                    // The optional field searches append at the end and skip entries already
                    // present. contains() scans the whole result, so each check costs O(result
                    // size).
                    if (ContactsFragment.designationChecked && contactentry.designation.toLowerCase().contains(s)) {
                        if (!arraylist1.contains(contactentry)) {
                            arraylist1.add(contactentry);
                        }
                    }

                    if (ContactsFragment.searchByEmail && contactentry.email.toLowerCase().contains(s)) {
                        if (!arraylist1.contains(contactentry)) {
                            arraylist1.add(contactentry);
                        }
                    }

                    if (ContactsFragment.organizationChecked && contactentry.organization.toLowerCase().contains(s)) {
                        if (!arraylist1.contains(contactentry)) {
                            arraylist1.add(contactentry);
                        }
                    }

                    if (ContactsFragment.areaChecked && contactentry.address.toLowerCase().contains(s)) {
                        if (!arraylist1.contains(contactentry)) {
                            arraylist1.add(contactentry);
                        }
                    }

                    // two digits: first digit and the digit after the last '0' separator
                    if (s.length() == 2 && s.matches("\\d+")) {
                        // With no '0' in digits, lastIndexOf gives -1 and initial is 0, so the key
                        // repeats the first digit. Example: "5062" gives initial 2 and key "56",
                        // and "4123" gives key "44". Empty digits, or digits ending in '0', have no
                        // such digit and are skipped.
                        int initial = contactentry.keypadNumber.lastIndexOf('0') + 1;
                        if (initial < contactentry.keypadNumber.length() && s.equals("" + contactentry.keypadNumber.charAt(0) + contactentry.keypadNumber.charAt(initial)) && !arraylist1.contains(contactentry)) {
                            // Inserted at k so two-digit matches rank right after the name and
                            // alias matches.
                            arraylist1.add(k, contactentry);
                            k++;
                        }
                    }

                    l++;
                }

                filterresults.values = arraylist1;
                filterresults.count = arraylist1.size();


            }
        } else if (adapter.host.selectedFilter == 1) {
            // Mode 1 considers only category 1 entries. An empty query returns all of them in
            // allContacts order.
            if (constraint == null || constraint.length() == 0) {
                ArrayList arraylist2 = new ArrayList();
                Iterator iterator = adapter.allContacts
                        .iterator();
                do {

                    if (!iterator.hasNext())
                        break;
                    ContactEntry contactentry3 = (ContactEntry) iterator
                            .next();
                    if (contactentry3.category == 1)
                        arraylist2.add(contactentry3);
                } while (true);
                filterresults.values = arraylist2;
                filterresults.count = arraylist2.size();
            } else {
                String s1 = constraint.toString().toLowerCase();
                ContactAdapter contactadapter1 = adapter;

                contactadapter1.filterText = s1;
                ArrayList arraylist3 = new ArrayList();
                Iterator iterator1 = adapter.allContacts
                        .iterator();
                do {

                    if (!iterator1.hasNext())
                        break;
                    ContactEntry contactentry4 = (ContactEntry) iterator1
                            .next();
                    if (contactentry4.category == 1)
                        arraylist3.add(contactentry4);
                } while (true);
                // Uses the same ranking as mode 0 over the category 1 subset, but without the
                // designation, email, organization and location searches.
                int l1 = arraylist3.size();
                ArrayList arraylist4 = new ArrayList(l1);

                int j2 = 0;
                int k2 = 0;

                while (j2 < l1) {
                    ContactEntry contactentry5 = (ContactEntry) arraylist3
                            .get(j2);
                    if (contactentry5.numbers.toLowerCase().contains(s1))
                        arraylist4.add(contactentry5);
                    else if (contactentry5.fullName.toLowerCase().contains(s1))
                        if (contactentry5.fullName.toLowerCase().indexOf(s1) == 0) {
                            arraylist4.add(i, contactentry5);
                            i++;
                            k2++;
                        } else {
                            arraylist4.add(k2, contactentry5);
                            k2++;
                        }
                    else if (contactentry5.alias.toLowerCase().contains(s1) && contactentry5.alias.length() > 3)
                        if (contactentry5.alias.toLowerCase().indexOf(s1) == 0) {
                            arraylist4.add(i, contactentry5);
                            i++;
                            k2++;
                        } else {
                            arraylist4.add(k2, contactentry5);
                            k2++;
                        }
                    else if (contactentry5.keypadNumber.indexOf(s1) == 0)
                        arraylist4.add(contactentry5);
                    // Uses the same two-digit key as mode 0: the first digit plus the digit after
                    // the last '0'.
                    if (s1.length() == 2) {
                        int i2 = contactentry5.keypadNumber.lastIndexOf('0');
                        if (i2 + 1 < contactentry5.keypadNumber.length() && s1.equals("" + contactentry5.keypadNumber.charAt(0) + contactentry5.keypadNumber.charAt(i2 + 1)) && !arraylist4.contains(contactentry5)) {
                            arraylist4.add(k2, contactentry5);
                            k2++;
                        }
                    }
                    j2++;
                }
                filterresults.values = arraylist4;
                filterresults.count = arraylist4.size();
            }
        } else if (adapter.host.selectedFilter == 2) {
            // Mode 2 mirrors mode 1 for category 2, with its own insertion points i4 and k4.
            if (constraint == null || constraint.length() == 0) {
                ArrayList arraylist5 = new ArrayList();
                Iterator iterator2 = adapter.allContacts
                        .iterator();
                do {

                    if (!iterator2.hasNext())
                        break;
                    ContactEntry contactentry6 = (ContactEntry) iterator2
                            .next();
                    if (contactentry6.category == 2)
                        arraylist5.add(contactentry6);
                } while (true);
                filterresults.values = arraylist5;
                filterresults.count = arraylist5.size();
            } else {
                String s2 = constraint.toString().toLowerCase();
                ContactAdapter contactadapter2 = adapter;

                contactadapter2.filterText = s2;
                ArrayList arraylist6 = new ArrayList();
                Iterator iterator3 = adapter.allContacts
                        .iterator();
                do {

                    if (!iterator3.hasNext())
                        break;
                    ContactEntry contactentry7 = (ContactEntry) iterator3
                            .next();
                    if (contactentry7.category == 2)
                        arraylist6.add(contactentry7);
                } while (true);
                int j3 = arraylist6.size();
                ArrayList arraylist7 = new ArrayList(j3);

                int l3 = 0;
                int i4 = 0;
                int k4 = 0;
                while (l3 < j3) {
                    ContactEntry contactentry8 = (ContactEntry) arraylist6
                            .get(l3);
                    if (contactentry8.numbers.toLowerCase().contains(s2))
                        arraylist7.add(contactentry8);
                    else if (contactentry8.fullName.toLowerCase().contains(s2))
                        if (contactentry8.fullName.toLowerCase().indexOf(s2) == 0) {
                            arraylist7.add(i4, contactentry8);
                            i4++;
                            k4++;
                        } else {
                            arraylist7.add(k4, contactentry8);
                            k4++;
                        }
                    else if (contactentry8.alias.toLowerCase().contains(s2) && contactentry8.alias.length() > 3)
                        if (contactentry8.alias.toLowerCase().indexOf(s2) == 0) {
                            arraylist7.add(i4, contactentry8);
                            i4++;
                            k4++;
                        } else {
                            arraylist7.add(k4, contactentry8);
                            k4++;
                        }
                    else if (contactentry8.keypadNumber.indexOf(s2) == 0)
                        arraylist7.add(contactentry8);
                    if (s2.length() == 2) {
                        int j4 = contactentry8.keypadNumber.lastIndexOf('0');
                        if (j4 + 1 < contactentry8.keypadNumber.length() && s2.equals("" + contactentry8.keypadNumber.charAt(0) + contactentry8.keypadNumber.charAt(j4 + 1)) && !arraylist7.contains(contactentry8)) {
                            arraylist7.add(k4, contactentry8);
                            k4++;
                        }
                    }
                    l3++;
                }
                filterresults.values = arraylist7;
                filterresults.count = arraylist7.size();
            }
        }
        // A selectedFilter other than 0, 1 or 2 returns results with null values and count 0.
        return filterresults;
    }

    /**
     * Runs on the UI thread. It swaps the adapter's visible list for the filtered one and redraws.
     */
    @Override
    protected final void publishResults(CharSequence constraint,
                                        Filter.FilterResults filterresults) {

        ContactAdapter contactadapter = adapter;

        contactadapter.visibleContacts = (ArrayList) filterresults.values;
        adapter.notifyDataSetChanged();
    }


}
