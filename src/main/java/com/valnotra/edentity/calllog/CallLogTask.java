package com.valnotra.edentity.calllog;

import android.database.Cursor;
import android.os.AsyncTask;

import com.valnotra.edentity.model.CallLogEntry;

/**
 * Loads the nine most frequent callers into the header slots. On first load it also fills
 * contacts, and it then starts AvatarLoadTask.
 */
public final class CallLogTask extends AsyncTask {
    final AppSettings host;


    public CallLogTask(AppSettings appsettings) {
        host = appsettings;
    }

    private String loadCallLog() {
        try {
            // Counts calls per phone among up to 250 calllog rows with duration above 0 and keeps
            // the top 9. The inner LIMIT has no ORDER BY, so SQLite chooses which 250 rows. "dur"
            // is a call count, not a duration.
            String s = "SELECT phone,count(phone) dur FROM (SELECT * FROM calllog where duration>0 LIMIT 250) group by phone order by dur DESC LIMIT 9";
            Cursor cursor = host.callDatabase.database.rawQuery(s, null);
            while (cursor.moveToNext()) {
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                int i = cursor.getInt(cursor.getColumnIndex("dur"));
                // topCallers is only appended to here, never cleared.
                host.topCallers.add(new CallLogEntry(phone, host.callDatabase.lookupContactName(phone), i));
            }
            cursor.close();
            // Existing contacts mean the first load already happened, so firstLoad is turned off.
            if (AppSettings.contacts.size() != 0) {

                host.firstLoad = false;
            }

            if (host.firstLoad) {
                // access$800 is called with "30" here. AvatarLoadTask later calls it with
                // "31,99999".
                AppSettings.access$800(host, "30");
                AppSettings appsettings = host;
                // callEntries is merged into contacts and then cleared, so AvatarLoadTask's later
                // addAll sees only entries added after this point.
                AppSettings.contacts.addAll(appsettings.callEntries);
            }

            host.callEntries.clear();
        } catch (Exception exception) {
        }
        // Every exception is swallowed and the result is always null. onPostExecute then runs with
        // whatever topCallers holds.
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return loadCallLog();
    }

    /**
     * Runs on the UI thread. Index i maps to slot i of numberViews, nameViews and avatarViews.
     * Indexes from 9 on fall to default and are skipped.
     */
    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((String) obj);
        for (int i = 0; i < host.topCallers.size(); i++) {
            // s is captured per slot so each click listener opens its own caller.
            String s = host.topCallers.get(i).number;
            switch (i) {
                case 0:
                    host.numberViews[0].setText(
                            host.topCallers.get(i).
                                    number);
                    host.nameViews[0].setText(host.topCallers.get(i).name);

                    // A caller named "Unknown" shows its number in the name view. loadAvatar still
                    // receives "Unknown" as the name.
                    if (host.topCallers.get(i).name.equals("Unknown")) {
                        host.nameViews[0].setText(host.topCallers.get(i).number);
                    }
                    host.loadAvatar(host.avatarViews[0],
                            host.topCallers.get(i).number,
                            host.topCallers.get(i).name);
                    host.avatarViews[0].setOnClickListener(new
                            CallLogContactClick0(this, s));
                    break;
                case 1:


                    host.numberViews[1].setText(
                            host.topCallers.get(i).
                                    number);
                    host.nameViews[1].setText(host.topCallers.get(i).name);
                    if (host.topCallers.get(i).name.equals("Unknown"))
                        host.nameViews[1].setText(host.topCallers.get(i).number);
                    host.loadAvatar(host.avatarViews[1], host.topCallers.get(i).number, host.topCallers.get(i).name);
                    host.avatarViews[1].setOnClickListener(new
                            CallLogContactClick1(this, s));
                    break;
                case 2:


                    host.numberViews[2].setText(
                            host.topCallers.get(i).
                                    number);
                    host.nameViews[2].setText(host.topCallers.get(i).name);
                    if (host.topCallers.get(i).name.equals("Unknown"))
                        host.nameViews[2].setText(host.topCallers.get(i).number);
                    host.avatarViews[2].setOnClickListener(new
                            CallLogContactClick2(this, s));
                    host.loadAvatar(host.avatarViews[2], host.topCallers.get(i).number, host.topCallers.get(i).name);
                    break;
                case 3:


                    host.numberViews[3].setText(
                            host.topCallers.get(i).
                                    number);
                    host.nameViews[3].setText(host.topCallers.get(i).name);
                    if (host.topCallers.get(i).name.equals("Unknown"))
                        host.nameViews[3].setText(host.topCallers.get(i).number);
                    host.avatarViews[3].setOnClickListener(new
                            CallLogContactClick3(this, s));
                    host.loadAvatar(host.avatarViews[3], host.topCallers.get(i).number, host.topCallers.get(i).name);
                    break;
                case 4:


                    host.numberViews[4].setText(
                            host.topCallers.get(i).
                                    number);
                    host.nameViews[4].setText(host.topCallers.get(i).name);
                    if (host.topCallers.get(i).name.equals("Unknown"))
                        host.nameViews[4].setText(host.topCallers.get(i).number);
                    host.avatarViews[4].setOnClickListener(new
                            CallLogContactClick4(this, s));
                    host.loadAvatar(host.avatarViews[4], host.topCallers.get(i).number, host.topCallers.get(i).name);
                    break;
                case 5:


                    host.numberViews[5].setText(
                            host.topCallers.get(i).
                                    number);
                    host.nameViews[5].setText(host.topCallers.get(i).name);
                    if (host.topCallers.get(i).name.equals("Unknown"))
                        host.nameViews[5].setText(host.topCallers.get(i).number);
                    host.avatarViews[5].setOnClickListener(new
                            CallLogContactClick5(this, s));
                    host.loadAvatar(host.avatarViews[5], host.topCallers.get(i).number, host.topCallers.get(i).name);
                    break;
                case 6:


                    host.numberViews[6].setText(
                            host.topCallers.get(i).
                                    number);
                    host.nameViews[6].setText(host.topCallers.get(i).name);
                    if (host.topCallers.get(i).name.equals("Unknown"))
                        host.nameViews[6].setText(host.topCallers.get(i).number);
                    host.avatarViews[6].setOnClickListener(new
                            CallLogContactClick6(this, s));
                    host.loadAvatar(host.avatarViews[6], host.topCallers.get(i).number, host.topCallers.get(i).name);
                    break;
                case 7:


                    host.numberViews[7].setText(host.topCallers.get(i).number);
                    host.nameViews[7].setText(host.topCallers.get(i).name);
                    if (host.topCallers.get(i).name.equals("Unknown"))
                        host.nameViews[7].setText(host.topCallers.get(i).number);
                    host.avatarViews[7].setOnClickListener(new
                            CallLogContactClick7(this, s));
                    host.loadAvatar(host.avatarViews[7], host.topCallers.get(i).number, host.topCallers.get(i).name);
                    break;
                case 8:


                    host.numberViews[8].setText(
                            host.topCallers.get(i).
                                    number);
                    host.nameViews[8].setText(host.topCallers.get(i).name);
                    if (host.topCallers.get(i).name.equals("Unknown"))
                        host.nameViews[8].setText(host.topCallers.get(i).number);

                    host.avatarViews[8].setOnClickListener(new
                            CallLogContactClick8(this, s));
                    host.loadAvatar(host.avatarViews[8], host.topCallers.get(i).number, host.topCallers.get(i).name);
                    break;
                default:
                    break;
            }

        }
        // The header is added only after all slots are filled.
        host.contactListView.addHeaderView(host.headerView);

        // Avatars load next, in a separate task.
        host.contactAdapter.notifyDataSetChanged();
        (new AvatarLoadTask(host, (byte) 0)).execute(new String[0]);
    }


}
