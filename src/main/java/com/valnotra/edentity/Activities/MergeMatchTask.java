package com.valnotra.edentity.Activities;

import android.os.AsyncTask;
import android.view.View;

import com.valnotra.edentity.models.FacebookContact;
import com.valnotra.edentity.models.TwitterContact;
import com.valnotra.edentity.models.EmailContact;
import com.valnotra.edentity.models.MergeCandidate;
import com.valnotra.edentity.files.StringSimilarity;

/**
 * For each local contact, fills its missing email, Twitter and Facebook values from the most
 * similar loaded record. Contacts that end up with no suggestion are dropped.
 */
final class MergeMatchTask extends AsyncTask {
    final MergeContacts activity;

    private MergeMatchTask(MergeContacts mergeContacts) {
        activity = mergeContacts;
    }

    MergeMatchTask(MergeContacts mergeContacts, byte unused) {
        this(mergeContacts);
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        // For datasets with over 500 records, adjust the closeness minimum limit
        if (activity.contacts.size() > 1000) {
            // Larger lists need closer matches: over 1000 records need above 0.77, 501 to 1000
            // above 0.73. Smaller lists keep the activity's existing threshold.
            activity.matchThreshold = 0.77;
        } else if (activity.contacts.size() > 500) {
            activity.matchThreshold = 0.73;
        }

        // Browse through all the contact records
        for (int i = 0; i < activity.contacts.size(); i++) {

            // Update task progress
            publishProgress(new Integer[]{i});

            // Strings to hold the suggested results
            String emailValue = "";
            String handlerValue = "";
            String fbuserValue = "";
            String fbnameValue = "";
            // The initial closeness threshold for the records' comparison
            double emailCloseness = 0;
            double handlerCloseness = 0;
            // Scores start at 0, so a candidate needs a positive similarity to be picked. Ties
            // keep the earlier record.
            double facebookCloseness = 0;

            // Check if contact info is missing in the local database each time
            if (activity.contacts.get(i).email.equals("")) {

                // Browse through all the online contacts
                for (EmailContact record : activity.emailContacts) {

                    // Get the name of the email
                    String nameFromEmail = record.email
                            .substring(0, record.email.indexOf("@"));
                    // Find matches between the email name and contact title
                    // and the online contact name and contact title
                    double match = StringSimilarity
                            .similarity(activity.contacts.get(i).name,
                                    nameFromEmail);
                    // The email's local part and the record name are both scored, and the better
                    // score counts. For example, 0.6 and 0.8 give a closeness of 0.8.
                    double matchTwo = StringSimilarity.similarity(
                            activity.contacts.get(i).name,
                            record.name);

                    // Check if new total closeness
                    if (match > emailCloseness) {

                        // Total highest closeness
                        emailCloseness = match;
                        // Suggested value
                        emailValue = record.email;

                    }
                    // Check if new total closeness
                    if (matchTwo > emailCloseness) {
                        // Total highest closeness
                        emailCloseness = matchTwo;
                        // Suggested value
                        emailValue = record.email;
                    }

                }
            }

            // Check if contact info is missing in the local database each time
            if (activity.contacts.get(i).twitterHandle.equals("")) {

                // Browse through all the online contacts
                for (TwitterContact record : activity.twitterContacts) {

                    // Find matches between the handle and contact name
                    // and the online contact title and contact name
                    double match = StringSimilarity.similarity(
                            activity.contacts.get(i).name,
                            record.screenName);
                    // Same rule for Twitter: the screen name and the display name are both scored,
                    // but the screen name is always what gets suggested.
                    double matchTwo = StringSimilarity.similarity(
                            activity.contacts.get(i).name,
                            record.name);

                    // Check if new total closeness
                    if (match > handlerCloseness) {

                        // Total highest closeness
                        handlerCloseness = match;
                        // Suggested value
                        handlerValue = record.screenName;

                    }
                    // Check if new total closeness
                    if (matchTwo > handlerCloseness) {
                        // Total highest closeness
                        handlerCloseness = matchTwo;
                        // Suggested value
                        handlerValue = record.screenName;
                    }

                }
            }
            // Check if contact info is missing in the local database each time
            if (activity.contacts.get(i).facebookId.equals("")) {

                // Browse through all the online contacts
                for (FacebookContact record : activity.facebookContacts) {

                    // Find matches between the online contact name and contact title
                    double match = StringSimilarity.similarity(
                            activity.contacts.get(i).name,
                            record.name);

                    // Check if new total closeness
                    if (match > facebookCloseness) {

                        // Total highest closeness
                        facebookCloseness = match;
                        // Suggested value
                        fbuserValue = record.userId;
                        // The id and name come from the same record, so they stay paired.
                        fbnameValue = record.name;

                    }

                }
            }

            // If minimum criteria is met then store the suggestion
            if (!emailValue.equals("")
                    && emailCloseness > activity.matchThreshold) {
                // A value is only set for a field that was empty, so stored data is never
                // overwritten. The score must be strictly above the threshold; a score equal to it
                // is not enough.
                activity.contacts.get(i).email = (emailValue);
                activity.contacts.get(i).suggested = (1);
            }
            if (!handlerValue.equals("")
                    && handlerCloseness > activity.matchThreshold) {
                activity.contacts.get(i).twitterHandle = (handlerValue);
                activity.contacts.get(i).suggested = (1);
            }
            if (!fbuserValue.equals("")
                    && facebookCloseness > activity.matchThreshold) {
                activity.contacts.get(i).facebookId = (fbuserValue);
                activity.contacts.get(i).facebookName = (fbnameValue);
                activity.contacts.get(i).suggested = (1);
            }

            // If no suggestion, delete from list
            if (activity.contacts.get(i).suggested == 0) {
                // Removal shifts later contacts down by one, so i steps back to revisit the same
                // index.
                activity.contacts.remove(i);
                i--;
                // onProgressUpdate ignores the value and adds one per call, so each removal moves
                // the bar one extra step.
                publishProgress(new Integer[]{0});
            }

        }

        // The result is unused. onPostExecute works only from the activity's lists.
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);

        MergeCandidate placeholder = new MergeCandidate(1, "", "", "", "", "");
        activity.contacts.add(placeholder);
        activity.contacts.remove(placeholder);

        // Runs on the main thread: hides the progress views and shows the filtered list.
        activity.progressBar.setVisibility(View.GONE);
        activity.hiddenLayout.setVisibility(View.GONE);
        activity.adapter.setItems(activity.contacts);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The maximum is the list size before any contact is removed.
        activity.progressBar.setMax(activity.contacts.size());
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
        int progressValue = activity.progressBar.getProgress();
        // Each update adds exactly one; the published Integer is never read.
        activity.progressBar.setProgress(progressValue + 1);
    }
}
