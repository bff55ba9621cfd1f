/*
 * Checks a stored contact's social side on ViewContact against sign-in services that answer from
 * the account file that Accounts writes. Before each test the host provider, the user's
 * credentials and two contacts are set up. Only the first contact's Twitter handle has statuses in
 * Accounts.ANN. After each test the account file is dropped and the sessions are cleared. One test
 * follows the login link through SocialConnectivity back to the contact's tweets; the other
 * follows the social button to ContactSocial's links.
 */
package com.valnotra.edentity.Activities.Social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valnotra.edentity.Activities.ViewContact;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A contact's social side on ViewContact: the Twitter login link, its last tweets, ContactSocial. */
@RunWith(RobolectricTestRunner.class)
public class SocialConnectivityTest {

    /**
     * The numbers extra selects the contact; this value matches the first contact inserted below.
     */
    private final Intent bob = new Intent(RuntimeEnvironment.getApplication(), ViewContact.class).putExtra("numbers", "919812345678");

    @Before
    public void contact() throws Exception {
        HostProvider.install();
        AppStart.store("9876543210", "me@example.com", "1001", "SWEETHOME");
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Most positional fields are empty. This contact carries a Facebook id and a Twitter
        // handle, which ContactSocial later turns into links; it has no LinkedIn value.
        db.insertContact("", "Bob", "Ray", "Bob Ray", "", "", "", "919812345678", "919812345678", "", "", "", "",
                "100002", "", "bobr", "", "", "", "", "", "", "", "", "0", "");
        // This contact's handle has no statuses in the accounts, which the last part of the first
        // test relies on.
        db.insertContact("", "Cy", "Roe", "Cy Roe", "", "", "", "919800000002", "919800000002", "", "", "", "",
                "", "", "cyroe", "", "", "", "", "", "", "", "", "0", "");
        db.close();
    }

    @After
    public void noAccounts() throws Exception {
        // Runs after every test so that a session or account file from one test cannot answer in
        // the next.
        Accounts.use(null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void twitterLoginLinkSignsInAndTheContactsTweetsShow() throws Exception {
        Accounts.use(Accounts.ANN);
        Activity contact = AppStart.launch(bob);
        // Without a Twitter session the contact screen offers the login link.
        assertEquals(View.VISIBLE, contact.findViewById(R.id.LoginTextView).getVisibility());
        contact.findViewById(R.id.LoginTextView).performClick();
        // The login intent is kept and launched twice: once to sign in, once to see the stored
        // profile.
        Intent login = shadowOf(contact).getNextStartedActivity();
        Activity social = AppStart.launch(login);
        assertEquals(SocialConnectivity.class, social.getClass());
        social.findViewById(R.id.login_twitter).performClick();
        // The sign-in answer arrives from background work, so the looper runs until the name
        // shows; the assertion after it catches a wait that ran out.
        Accounts.until(() -> text(social, R.id.TwitterName).equals("Ann Lee"));
        assertEquals("Ann Lee", text(social, R.id.TwitterName));

        // opened again, it shows the stored Twitter profile and the other networks' buttons
        Activity again = AppStart.launch(login);
        assertEquals(View.VISIBLE, again.findViewById(R.id.TwitterContainer).getVisibility());
        assertEquals("Ann Lee", text(again, R.id.TwitterName));
        assertEquals(View.VISIBLE, again.findViewById(R.id.login_facebook).getVisibility());

        Activity withTweets = AppStart.launch(bob);
        // Tweets load after the session exists. The contact's handle picks a list of two statuses,
        // so only two tweet views fill and the third stays hidden.
        Accounts.until(() -> withTweets.findViewById(R.id.Tweet1).getVisibility() == View.VISIBLE);
        assertEquals("first #tweet", text(withTweets, R.id.Tweet1));
        assertEquals("second", text(withTweets, R.id.Tweet2));
        assertEquals(View.GONE, withTweets.findViewById(R.id.Tweet3).getVisibility());
        assertEquals(View.GONE, withTweets.findViewById(R.id.TweetsProgress).getVisibility());
        // With a session stored, the login link is hidden.
        assertEquals(View.GONE, withTweets.findViewById(R.id.LoginTextView).getVisibility());

        // a contact the accounts have no tweets for shows none
        Activity noTweets = AppStart.launch(new Intent(bob).putExtra("numbers", "919800000002"));
        // The wait keys on the progress view hiding rather than on a tweet, since this contact
        // gets none.
        Accounts.until(() -> noTweets.findViewById(R.id.TweetsProgress).getVisibility() == View.GONE);
        assertEquals(View.GONE, noTweets.findViewById(R.id.Tweet1).getVisibility());
    }

    @Test
    public void socialButtonShowsTheContactsLinks() throws Exception {
        Activity contact = AppStart.launch(bob);
        contact.findViewById(R.id.action_view_social).performClick();
        Activity links = AppStart.launch(shadowOf(contact).getNextStartedActivity());
        assertEquals(ContactSocial.class, links.getClass());
        assertEquals("Bob Ray", text(links, R.id.ContactSocialName));
        // No account file is set in this test, so the links come only from the stored fields:
        // Facebook from the id, Twitter from the handle, and LinkedIn from an empty value.
        assertEquals("Facebook: https://www.facebook.com/100002", text(links, R.id.ContactSocialFacebook));
        assertEquals("Twitter: https://twitter.com/bobr", text(links, R.id.ContactSocialTwitter));
        assertEquals("LinkedIn: not linked", text(links, R.id.ContactSocialLinkedIn));
    }
}
