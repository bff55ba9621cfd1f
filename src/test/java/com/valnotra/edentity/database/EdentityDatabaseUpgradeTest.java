/*
 * Opens the database, stores a first name in profile row 1, then calls onUpgrade by hand on the
 * open connection from version 3 to 4. It checks that the name survives and that profile still
 * holds exactly one row, so the upgrade neither clears nor duplicates it.
 */
package com.valnotra.edentity.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An upgrade runs onCreate again over the existing tables. */
@RunWith(RobolectricTestRunner.class)
public class EdentityDatabaseUpgradeTest {

    @Test
    public void anUpgradeKeepsTheUsersProfileRow() {
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.setFname("Asha");
        db.onUpgrade(db.database, 3, 4);
        assertEquals("Asha", db.getFname());
        Cursor rows = db.database.rawQuery("SELECT count(*) FROM profile", null);
        rows.moveToFirst();
        assertEquals(1, rows.getInt(0));
        rows.close();
        db.close();
    }
}
