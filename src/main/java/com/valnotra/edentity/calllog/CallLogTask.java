/*
 * Works in two steps on the host fragment's state. doInBackground calls loadCallLog, which puts
 * the nine numbers seen most often among up to 250 positive-duration calllog rows into
 * host.frequentCallers. On first load, loadCallLog also merges a first batch of contacts into the
 * static ContactsFragment.contacts. onPostExecute then fills the nine header slots, attaches
 * frequentHeaderView to contactsListView, refreshes the adapter and starts ContactListLoadTask.
 * That task therefore sees filteredContacts already cleared and the initialized flag already
 * settled here.
 */
package com.valnotra.edentity.calllog;

import android.database.Cursor;
import android.os.AsyncTask;

import com.valnotra.edentity.model.FrequentCaller;

/**
 * Loads the nine most frequent callers into the header slots. On first load it also fills
 * contacts, and it then starts ContactListLoadTask.
 */
public final class CallLogTask extends AsyncTask {
    /**
     * Fragment that owns the database, views and lists this task reads and writes. The slot click
     * listeners reach it as outer.host to start ViewContact.
     */
    final ContactsFragment host;


    public CallLogTask(ContactsFragment fragment) {
        host = fragment;
    }

    /**
     * Runs off the UI thread and only fills lists. It touches no views, which are updated later in
     * onPostExecute.
     */
    private String loadCallLog() {
        try {
            // The inner query takes at most 250 calllog rows with a duration above 0. The outer
            // query counts rows per phone as dur and keeps the 9 largest counts. Example: the
            // sample holds 6 rows for A, 4 for B and 1 each for eight other numbers. The result is
            // A (dur 6), then B (dur 4), then seven of the eight tied numbers. dur is a number of
            // calls, not a summed duration.
            String s = "SELECT phone,count(phone) dur FROM (SELECT * FROM calllog where duration>0 LIMIT 250) group by phone order by dur DESC LIMIT 9";
            Cursor cursor = host.database.database.rawQuery(s, null);
            while (cursor.moveToNext()) {
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                // The dur count is stored on the FrequentCaller, but onPostExecute shows only the
                // number and the name.
                int i = cursor.getInt(cursor.getColumnIndex("dur"));
                // frequentCallers is only appended to here, never cleared.
                host.frequentCallers.add(new FrequentCaller(phone, host.database.getContactName(phone), i));
            }
            // Reached only when the loop finishes without an exception, because any exception
            // jumps to the empty catch below.
            cursor.close();
            // Existing contacts mean the first load already happened, so initialized is turned off.
            if (ContactsFragment.contacts.size() != 0) {

                host.initialized = false;
            }

            // Read only after the check above may have turned it off, so a non-empty contacts list
            // always skips this merge.
            if (host.initialized) {
                // loadContacts is called with "30" here. ContactListLoadTask later calls it with
                // "30,99999".
                host.loadContacts("30");
                ContactsFragment appsettings = host;
                // filteredContacts is merged into contacts and then cleared, so ContactListLoadTask's later
                // addAll sees only entries added after this point.
                ContactsFragment.contacts.addAll(appsettings.filteredContacts);
            }

            // Runs whether or not the merge happened, so ContactListLoadTask never starts with
            // entries left over from this stage. It is skipped only when an exception was thrown
            // earlier.
            host.filteredContacts.clear();
        } catch (Exception exception) {
        }
        // Every exception is swallowed and the result is always null. onPostExecute then runs with
        // whatever frequentCallers holds.
        return null;
    }

    /**
     * The parameters are ignored. The null from loadCallLog is what onPostExecute receives, and
     * the cast to String there succeeds on null.
     */
    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadCallLog();
    }

    /**
     * Runs on the UI thread. Index i maps to slot i of frequentCounts, frequentNames and frequentAvatars.
     * Indexes from 9 on fall to default and are skipped.
     */
    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((String) obj);
        // Iterates over every entry, but only indexes 0 to 8 have a case, matching the query's
        // LIMIT 9. With fewer callers, the unused slots are not touched and keep whatever they
        // showed before.
        for (int i = 0; i < host.frequentCallers.size(); i++) {
            // Read once per entry so that the listener created in the matching case holds this
            // exact string.
            String s = host.frequentCallers.get(i).number;
            switch (i) {
                case 0:
                    // The view in frequentCounts is given the caller's number, not the dur count.
                    host.frequentCounts[0].setText(
                            host.frequentCallers.get(i).
                                    number);
                    host.frequentNames[0].setText(host.frequentCallers.get(i).name);

                    // A caller named "Unknown" shows its number in the name view. loadContactImage still
                    // receives "Unknown" as the name.
                    if (host.frequentCallers.get(i).name.equals("Unknown")) {
                        host.frequentNames[0].setText(host.frequentCallers.get(i).number);
                    }
                    host.loadContactImage(host.frequentAvatars[0],
                            host.frequentCallers.get(i).number,
                            host.frequentCallers.get(i).name);
                    // Each slot has its own listener class, CallLogContactClick0 to
                    // CallLogContactClick8, and each one starts ViewContact with the same
                    // "numbers" extra.
                    host.frequentAvatars[0].setOnClickListener(new
                            CallLogContactClick0(this, s));
                    break;
                // Slots 1 to 8 repeat slot 0's steps on their own index, including the "Unknown"
                // fallback. Slots 2 to 8 set the click listener before loading the image rather
                // than after.
                case 1:


                    host.frequentCounts[1].setText(
                            host.frequentCallers.get(i).
                                    number);
                    host.frequentNames[1].setText(host.frequentCallers.get(i).name);
                    if (host.frequentCallers.get(i).name.equals("Unknown"))
                        host.frequentNames[1].setText(host.frequentCallers.get(i).number);
                    host.loadContactImage(host.frequentAvatars[1], host.frequentCallers.get(i).number, host.frequentCallers.get(i).name);
                    host.frequentAvatars[1].setOnClickListener(new
                            CallLogContactClick1(this, s));
                    break;
                case 2:


                    host.frequentCounts[2].setText(
                            host.frequentCallers.get(i).
                                    number);
                    host.frequentNames[2].setText(host.frequentCallers.get(i).name);
                    if (host.frequentCallers.get(i).name.equals("Unknown"))
                        host.frequentNames[2].setText(host.frequentCallers.get(i).number);
                    host.frequentAvatars[2].setOnClickListener(new
                            CallLogContactClick2(this, s));
                    host.loadContactImage(host.frequentAvatars[2], host.frequentCallers.get(i).number, host.frequentCallers.get(i).name);
                    break;
                case 3:


                    host.frequentCounts[3].setText(
                            host.frequentCallers.get(i).
                                    number);
                    host.frequentNames[3].setText(host.frequentCallers.get(i).name);
                    if (host.frequentCallers.get(i).name.equals("Unknown"))
                        host.frequentNames[3].setText(host.frequentCallers.get(i).number);
                    host.frequentAvatars[3].setOnClickListener(new
                            CallLogContactClick3(this, s));
                    host.loadContactImage(host.frequentAvatars[3], host.frequentCallers.get(i).number, host.frequentCallers.get(i).name);
                    break;
                case 4:


                    host.frequentCounts[4].setText(
                            host.frequentCallers.get(i).
                                    number);
                    host.frequentNames[4].setText(host.frequentCallers.get(i).name);
                    if (host.frequentCallers.get(i).name.equals("Unknown"))
                        host.frequentNames[4].setText(host.frequentCallers.get(i).number);
                    host.frequentAvatars[4].setOnClickListener(new
                            CallLogContactClick4(this, s));
                    host.loadContactImage(host.frequentAvatars[4], host.frequentCallers.get(i).number, host.frequentCallers.get(i).name);
                    break;
                case 5:


                    host.frequentCounts[5].setText(
                            host.frequentCallers.get(i).
                                    number);
                    host.frequentNames[5].setText(host.frequentCallers.get(i).name);
                    if (host.frequentCallers.get(i).name.equals("Unknown"))
                        host.frequentNames[5].setText(host.frequentCallers.get(i).number);
                    host.frequentAvatars[5].setOnClickListener(new
                            CallLogContactClick5(this, s));
                    host.loadContactImage(host.frequentAvatars[5], host.frequentCallers.get(i).number, host.frequentCallers.get(i).name);
                    break;
                case 6:


                    host.frequentCounts[6].setText(
                            host.frequentCallers.get(i).
                                    number);
                    host.frequentNames[6].setText(host.frequentCallers.get(i).name);
                    if (host.frequentCallers.get(i).name.equals("Unknown"))
                        host.frequentNames[6].setText(host.frequentCallers.get(i).number);
                    host.frequentAvatars[6].setOnClickListener(new
                            CallLogContactClick6(this, s));
                    host.loadContactImage(host.frequentAvatars[6], host.frequentCallers.get(i).number, host.frequentCallers.get(i).name);
                    break;
                case 7:


                    host.frequentCounts[7].setText(host.frequentCallers.get(i).number);
                    host.frequentNames[7].setText(host.frequentCallers.get(i).name);
                    if (host.frequentCallers.get(i).name.equals("Unknown"))
                        host.frequentNames[7].setText(host.frequentCallers.get(i).number);
                    host.frequentAvatars[7].setOnClickListener(new
                            CallLogContactClick7(this, s));
                    host.loadContactImage(host.frequentAvatars[7], host.frequentCallers.get(i).number, host.frequentCallers.get(i).name);
                    break;
                case 8:


                    host.frequentCounts[8].setText(
                            host.frequentCallers.get(i).
                                    number);
                    host.frequentNames[8].setText(host.frequentCallers.get(i).name);
                    if (host.frequentCallers.get(i).name.equals("Unknown"))
                        host.frequentNames[8].setText(host.frequentCallers.get(i).number);

                    host.frequentAvatars[8].setOnClickListener(new
                            CallLogContactClick8(this, s));
                    host.loadContactImage(host.frequentAvatars[8], host.frequentCallers.get(i).number, host.frequentCallers.get(i).name);
                    break;
                default:
                    break;
            }

        }
        // The header is attached only after the slots are filled. It is attached on every run of
        // this method, even when frequentCallers is empty.
        host.contactsListView.addHeaderView(host.frequentHeaderView);

        // Refreshes the list after the header change; the adapter is pointed at contacts only
        // later, in ContactListLoadTask.onPostExecute. That task starts last, so its
        // loadContacts("30,99999") runs only after this stage has merged and cleared
        // filteredContacts. The (byte) 0 argument selects its package-visible constructor.
        host.contactsAdapter.notifyDataSetChanged();
        (new ContactListLoadTask(host, (byte) 0)).execute(new String[0]);
    }


}
