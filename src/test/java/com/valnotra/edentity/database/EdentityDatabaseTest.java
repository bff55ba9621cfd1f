/*
 * Exercises EdentityDatabase against a real SQLite database under Robolectric. setUp opens it and
 * tearDown closes it around every test. Each test changes data through the public methods, then
 * checks the result through another public method or through raw queries on db.database. The
 * helpers addContact, contactColumn and count go straight to the econtacts table and the raw
 * connection, so they only work while db is open. Several tests pin down a duplicate rule (same
 * name and number, same timestamp, same picture id) or an exact-match rule (gid, screen name,
 * primary number).
 */
package com.valnotra.edentity.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the database members that the call log, merge, profile and social callers now use
 * under the database's own names.
 */
@RunWith(RobolectricTestRunner.class)
public class EdentityDatabaseTest {
    /**
     * Shared by every test and helper; the helpers read its database field directly, so they may
     * only run between setUp and tearDown.
     */
    private EdentityDatabase db;

    @Before
    public void setUp() {
        db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Calls insertContact with its 26 positional strings, filling only alias, primary number, the
     * comma-separated numbers, fblink and twitter (positions 4, 8, 9, 14 and 16) plus the fixed
     * "0" in position 25; every other position is an empty string. Returns the new row's id, which
     * contactColumn and the link tests then use.
     */
    private long addContact(String alias, String primaryNumber, String numbers, String fblink, String twitter) {
        return db.insertContact("", "", "", alias, "", "", "", primaryNumber, numbers, "", "", "", "",
                fblink, "", twitter, "", "", "", "", "", "", "", "", "0", "");
    }

    /**
     * Reads one column of the econtacts row with the given _id; the row must exist, because the
     * result of moveToFirst is not checked before getString.
     */
    private String contactColumn(long id, String column) {
        Cursor c = db.database.rawQuery("SELECT " + column + " FROM econtacts WHERE _id=" + id, null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    /**
     * Returns the first column of the first row as an int, so it serves both for count(*) queries
     * and for reading one numeric value such as a duration or a follower flag; args fill any ?
     * placeholders.
     */
    private int count(String sql, String... args) {
        Cursor c = db.database.rawQuery(sql, args);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void getContactNameReturnsTheNameStoredForTheNumber() {
        db.addContactName("9876543210", "Asha");
        assertEquals("Asha", db.getContactName("9876543210"));
    }

    @Test
    public void getContactNameGivesUnknownForANumberWithoutName() {
        // A number that was never added gives the literal "Unknown", not null or an empty string.
        assertEquals("Unknown", db.getContactName("9876543210"));
    }

    @Test
    public void addContactNameKeepsTheFirstNameOfANumber() {
        db.addContactName("9876543210", "Asha");
        // The second call, with another name for the same number, does not overwrite the first
        // name.
        db.addContactName("9876543210", "Ravi");
        assertEquals("Asha", db.getContactName("9876543210"));
    }

    @Test
    public void addContactIfMissingAddsNoSecondRowForTheSameNameAndNumber() {
        db.addContactIfMissing("Asha", "9876543210");
        // Repeating the same name and number is a no-op, so the table still holds one row.
        db.addContactIfMissing("Asha", "9876543210");
        assertEquals(1, count("SELECT count(*) FROM econtacts"));
    }

    @Test
    public void addContactIfMissingLeavesAnExistingContactUnchanged() {
        long id = addContact("Asha", "9876543210", "9876543210", "fb1", "asha_t");
        // A different name with an already stored number adds a new row (the count becomes 2) and
        // leaves the existing contact's alias and fblink untouched, so the match needs both name
        // and number.
        db.addContactIfMissing("Ravi", "9876543210");
        assertEquals("Asha", contactColumn(id, "alias"));
        assertEquals("fb1", contactColumn(id, "fblink"));
        assertEquals(2, count("SELECT count(*) FROM econtacts"));
    }

    @Test
    public void searchByNumberFindsAContactByOneOfItsNumbers() {
        addContact("Asha", "9876543210", "9876543210,01122334455", "fb1", "");
        // The number searched is only the second entry of the comma-separated numbers column, so
        // searchByNumber looks beyond primary_number; the row it returns still carries the primary
        // number.
        Cursor c = db.searchByNumber("01122334455");
        assertTrue(c.moveToFirst());
        assertEquals("fb1", c.getString(c.getColumnIndex("fblink")));
        assertEquals("", c.getString(c.getColumnIndex("twitter")));
        assertEquals("9876543210", c.getString(c.getColumnIndex("primary_number")));
        c.close();
    }

    @Test
    public void aContactSavedFromTheCallLogHasEmptyLinkColumns() {
        db.addContactIfMissing("Asha", "9876543210");
        // A contact added by addContactIfMissing holds empty strings, not nulls, in the link
        // columns and primary_number.
        Cursor c = db.searchByNumber("9876543210");
        assertTrue(c.moveToFirst());
        for (String column : new String[] { "fblink", "linkedin", "twitter", "googleplus", "primary_number" }) {
            assertEquals(column, "", c.getString(c.getColumnIndex(column)));
        }
        c.close();
    }

    @Test
    public void setContactGidMatchesThePrimaryNumberExactly() {
        long exact = addContact("Asha", "12345", "12345", "", "");
        long longer = addContact("Ravi", "9912345", "9912345", "", "");
        // 12345 is a suffix of 9912345, yet only the row whose primary number equals it exactly
        // gets the gid.
        db.setContactGid("12345", "group-1");
        assertEquals("group-1", contactColumn(exact, "gid"));
        assertEquals("", contactColumn(longer, "gid"));
    }

    @Test
    public void addCallLogSkipsASecondCallWithTheSameTimestamp() {
        db.addCallLog("1400000000000", "9876543210", 1, 30);
        // Same timestamp but a different type and duration: the second call is dropped and the
        // first call's 30-second duration stays.
        db.addCallLog("1400000000000", "9876543210", 2, 45);
        assertEquals(1, count("SELECT count(*) FROM calllog"));
        assertEquals(30, count("SELECT duration FROM calllog"));
    }

    @Test
    public void getContactsByAliasLeavesOutContactsWithoutAlias() {
        addContact("Asha", "1", "1", "", "");
        // The row with an empty alias is left out, leaving one of the two contacts.
        addContact("", "2", "2", "", "");
        Cursor c = db.getContactsByAlias();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Asha", c.getString(c.getColumnIndex("alias")));
        c.close();
    }

    @Test
    public void linkEmailSetsTheEmailAndTakesTheEmailContactOutOfTheMergeList() {
        long id = addContact("Asha", "1", "1", "", "");
        ContentValues cv = new ContentValues();
        cv.put("id", "e1");
        cv.put("name", "Asha K");
        cv.put("email", "asha@example.com");
        cv.put("merge", 0);
        // The email contact is inserted straight into emailcontacts with merge 0, which puts it in
        // getEmailContacts until it is linked.
        db.database.insert("emailcontacts", null, cv);

        // After linkEmail the contact holds the address, its sync column reads "0", and the email
        // contact no longer appears in the merge list.
        db.linkEmail((int) id, "asha@example.com");

        assertEquals("asha@example.com", contactColumn(id, "email"));
        assertEquals("0", contactColumn(id, "sync"));
        Cursor c = db.getEmailContacts();
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void linkTwitterSetsTheHandleAndTakesTheTwitterContactOutOfTheMergeList() {
        long id = addContact("Asha", "1", "1", "", "");
        db.insertTwitterContact("Asha K", "asha_k", "", "", "1", "2", "", "");

        db.linkTwitter((int) id, "asha_k");

        assertEquals("asha_k", contactColumn(id, "twitter"));
        Cursor c = db.getTwitterContacts();
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void linkFacebookMatchesTheFacebookContactByItsUserId() {
        long id = addContact("Asha", "1", "1", "", "");
        db.addFacebookContact("Asha K", "pic1");
        // setFacebookUserId gives the friend stored under picture id pic1 the user id u1, which
        // linkFacebook then matches on.
        db.setFacebookUserId("u1", "pic1");

        db.linkFacebook((int) id, "u1", "Asha K");

        assertEquals("u1", contactColumn(id, "fblink"));
        assertEquals("Asha K", contactColumn(id, "fbname"));
        Cursor c = db.getFacebookContacts();
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void linkingOneOfTwoFriendsWithoutAUserIdLeavesTheOtherOffered() {
        long id = addContact("Asha", "1", "1", "", "");
        db.addFacebookContact("Asha K", "pic1");
        db.addFacebookContact("Ravi M", "pic2");

        // Neither friend has a user id and "0" is passed, so only the friend named in the call
        // leaves the list and the other is still offered.
        db.linkFacebook((int) id, "0", "Asha K");

        Cursor c = db.getFacebookContacts();
        assertTrue(c.moveToFirst());
        // Count and name are compared as one string so a failure shows both; column 1 of this
        // cursor holds the friend's name.
        assertEquals(1 + " Ravi M", c.getCount() + " " + c.getString(1));
        c.close();
    }

    @Test
    public void getOrganizationLogoGivesTheOrganizationsLogo() {
        ContentValues cv = new ContentValues();
        cv.put("logo", "acme.png");
        // Updating profileid=1 works because the opened database already holds that profile row.
        db.database.update("profile", cv, "profileid=1", null);
        assertEquals("acme.png", db.getOrganizationLogo());
    }

    @Test
    public void addFacebookContactIgnoresASecondContactWithTheSamePictureId() {
        db.addFacebookContact("Asha K", "pic1");
        // Same picture id with a different name is ignored, leaving one row.
        db.addFacebookContact("Asha Kumar", "pic1");
        assertEquals(1, count("SELECT count(*) FROM facebookcontacts"));
    }

    @Test
    public void hasTwitterContactIsTrueOnlyForAStoredScreenName() {
        assertFalse(db.hasTwitterContact("asha_k"));
        db.insertTwitterContact("Asha K", "asha_k", "", "", "1", "2", "", "");
        assertTrue(db.hasTwitterContact("asha_k"));
        // A prefix of a stored screen name does not count as a match.
        assertFalse(db.hasTwitterContact("asha"));
    }

    @Test
    public void setTwitterFollowerMarksOnlyThatScreenName() {
        db.insertTwitterContact("Asha K", "asha_k", "", "", "1", "2", "", "");
        db.insertTwitterContact("Ravi", "ravi", "", "", "1", "2", "", "");
        db.setTwitterFollower("asha_k");
        // Only asha_k's follower flag becomes 1; ravi's stays 0, and asha_k's friend flag is not
        // touched.
        assertEquals(1, count("SELECT follower FROM twittercontacts WHERE screenname='asha_k'"));
        assertEquals(0, count("SELECT follower FROM twittercontacts WHERE screenname='ravi'"));
        assertEquals(0, count("SELECT friend FROM twittercontacts WHERE screenname='asha_k'"));
    }

    @Test
    public void profileSettersMarkTheProfileUnsynced() {
        // Sync is set to 1 first so that reading 0 afterwards shows setFname cleared it.
        db.setProfileSync(1);
        db.setFname("Asha");
        assertEquals("Asha", db.getFname());
        assertEquals(0, count("SELECT sync FROM profile WHERE profileid=1"));
    }

    @Test
    public void updateFacebookProfileFillsTheSeededProfileRow() {
        // updateFacebookProfile fills the existing row rather than adding one, so
        // getFacebookProfile returns exactly one row.
        db.updateFacebookProfile("u1", "Asha", "K", "pic", "a@example.com", "link", "female", "{}", 1);
        Cursor c = db.getFacebookProfile();
        assertTrue(c.moveToFirst());
        assertEquals("u1", c.getString(c.getColumnIndex("userid")));
        assertEquals("Asha", c.getString(c.getColumnIndex("firstname")));
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void addCrashLogStoresAnUnsyncedEntry() {
        db.addCrashLog("permission01", "1400000000000", "device", "boom");
        // A new crash log entry is stored with sync 0.
        assertEquals(1, count("SELECT count(*) FROM crashlog WHERE activity='permission01' AND sync=0"));
    }
}
