/*
 * Collects a contact's fields and turns them into one batch of insert operations for the contacts
 * provider. save() puts the raw-contact insert at index 0, and every data row made by data() takes
 * its raw contact id from that first result, so that insert must stay first in the list. Blank or
 * null fields add no rows. save() returns true only when applyBatch finishes without throwing.
 */
package com.valnotra.edentity.files;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;

/**
 * Writes one contact into the device's contacts: a raw contact with its name, each number of a
 * comma-separated list, each address of a comma-separated list, and its organization and title.
 */
public class ContactSaver {
    /**
     * Each field is kept exactly as passed in; trimming and splitting happen only in save().
     */
    private final Context context;
    private final String name;
    private final String phones;
    private final String emails;
    private final String organization;
    private final String designation;

    public ContactSaver(Context context, String name, String phones, String emails, String organization,
            String designation) {
        this.context = context;
        this.name = name;
        this.phones = phones;
        this.emails = emails;
        this.organization = organization;
        this.designation = designation;
    }

    /** Inserts the contact in one batch; false when the contacts provider refused it. */
    public boolean save() {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // Inserts the raw contact with null account type and name, so it belongs to no account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // A null or whitespace-only name adds no name row, so the contact is saved without a
        // display name.
        if (!isBlank(name)) {
            ops.add(data(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name.trim())
                    .build());
        }
        // Each non-empty piece becomes its own mobile-type row; for example " 111 ,, 222" gives
        // two rows, "111" and "222".
        for (String phone : split(phones)) {
            ops.add(data(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }
        // Each piece is saved as a work address as it stands; nothing here checks its format.
        for (String email : split(emails)) {
            ops.add(data(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE,
                            ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());
        }
        // One row is written when either field has text, and the blank one is stored as ""; for
        // example organization "X" and a null designation give COMPANY "X" and TITLE "".
        if (!isBlank(organization) || !isBlank(designation)) {
            ops.add(data(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, trimmed(organization))
                    .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, trimmed(designation))
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
                            ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());
        }
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            // RemoteException, OperationApplicationException, or SecurityException without
            // WRITE_CONTACTS.
            Log.e("ContactSaver", "contact not saved", e);
            return false;
        }
    }

    /** A data row of the given kind belonging to the raw contact inserted first in the batch. */
    private static ContentProviderOperation.Builder data(String mimeType) {
        // Back reference 0 reads the id produced by ops[0], the raw-contact insert.
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, mimeType);
    }

    /**
     * A null list gives an empty result; pieces are split on commas, trimmed, and whitespace-only
     * pieces are dropped.
     */
    private static ArrayList<String> split(String csv) {
        ArrayList<String> values = new ArrayList<String>();
        if (csv != null) {
            for (String value : csv.split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
        }
        return values;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Null becomes "" so the organization row never gets a null value.
     */
    private static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }
}
