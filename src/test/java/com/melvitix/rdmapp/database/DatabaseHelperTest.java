/*
 * Pins down how DatabaseHelper's page and user tables behave, as the app relies on them: which
 * page row getPage returns, that delete_info clears the user table, and that isEmpty returns true
 * only when exactly one page row exists.
 */
package com.melvitix.rdmapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    /**
     * Robolectric gives each test a new application, so every test starts with empty tables, which
     * the first assertions depend on.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void isEmptyHoldsOnlyForExactlyOnePageRow() {
        // Counting rows: none gives false, one gives true, two gives false again.
        assertFalse(db.isEmpty());
        db.addPage("[{\"type\":\"1\"}]");
        assertTrue(db.isEmpty());
        db.addPage("[{\"type\":\"2\"}]");
        assertFalse(db.isEmpty());
    }

    @Test
    public void getPageGivesTheFirstRowAndNullWhenNone() {
        assertNull(db.getPage());
        db.addPage("first");
        db.addPage("second");
        // With two rows getPage returns the first one inserted, and null again after
        // delete_Page_table clears the table.
        assertEquals("first", db.getPage());
        db.delete_Page_table();
        assertNull(db.getPage());
    }

    @Test
    public void deleteInfoEmptiesTheUserTable() {
        db.addUser_info(1, "Asha", "tok", "a@b.c", "98", "pic", "2");
        db.delete_info();
        // Counts rows with raw SQL; try-with-resources closes the cursor even if the assertion
        // fails.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT count(*) FROM " + DatabaseHelper.USER_INFO_TABLE, null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
    }
}
