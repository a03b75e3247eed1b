/*
 * Exercises the content provider through the application's ContentResolver, with a fresh database
 * for each test. The relationship-type table starts with seeded rows, 13 of them or 15 under an
 * Arabic locale, and the member table starts empty. Table URIs honour the selection, row URIs pin
 * the row by id, and inserts are accepted only on table URIs. Each change notifies a URI that
 * registered observers and open cursors hear.
 */
package com.jalvalin.agecalculator;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private static final Uri MEMBERS = DataProvider.familyMembersUri;
    private static final Uri TYPES = DataProvider.relationshipTypeUri;

    @Test
    public void tableUrisInsertQueryUpdateAndDelete() {
        // The first insert into the empty member table gets id 1. Insert returns the table URI
        // with that id appended.
        assertEquals(Uri.withAppendedPath(MEMBERS, "1"), resolver.insert(MEMBERS, member("Ann")));
        resolver.insert(MEMBERS, member("Bob"));
        assertEquals(1, resolver.update(MEMBERS, member("Bo"), "name = ?", new String[]{"Bob"}));
        assertEquals("Ann,Bo", names(MEMBERS));
        assertEquals(1, resolver.delete(MEMBERS, "name = ?", new String[]{"Ann"}));
        assertEquals("Bo", names(MEMBERS));

        ContentValues type = new ContentValues();
        type.put("relationshiptype", "Cousin");
        // The 13 seeded types hold ids 1 to 13, so the new row gets 14.
        assertEquals(Uri.withAppendedPath(TYPES, "14"), resolver.insert(TYPES, type));
        type.put("relationshiptype", "Friend");
        assertEquals(1, resolver.update(TYPES, type, "_id = ?", new String[]{"14"}));
        // Renaming the new row leaves 14 rows. A delete with a null selection then removes all 14.
        assertEquals(14, count(TYPES));
        assertEquals(14, resolver.delete(TYPES, null, null));
    }

    @Test
    public void rowUrisAddressTheirRowWhateverTheSelection() {
        resolver.insert(MEMBERS, member("Ann"));
        resolver.insert(MEMBERS, member("Bob"));
        Uri ann = Uri.withAppendedPath(MEMBERS, "1");
        assertEquals("Ann", names(ann));
        // The selection names Bob, yet only row 1 changes, so a row URI ignores the selection it
        // is given. The delete below does the same.
        assertEquals(1, resolver.update(ann, member("Anna"), "name = ?", new String[]{"Bob"}));
        assertEquals("Anna,Bob", names(MEMBERS));
        assertEquals(1, resolver.delete(ann, "name = ?", new String[]{"Bob"}));
        assertEquals("Bob", names(MEMBERS));

        Uri father = Uri.withAppendedPath(TYPES, "2");
        ContentValues type = new ContentValues();
        type.put("relationshiptype", "Dad");
        // Row 2 of the types changes although the selection asks for 3. After the delete, 12 of
        // the 13 seeded rows remain.
        assertEquals(1, resolver.update(father, type, "_id = ?", new String[]{"3"}));
        assertEquals(1, count(father));
        assertEquals(1, resolver.delete(father, "_id = ?", new String[]{"3"}));
        assertEquals(12, count(TYPES));
    }

    @Test
    public void otherUrisAreRefused() {
        // Same authority as the provider, but a path it does not match.
        Uri other = Uri.parse("content://com.jalvalin.agecalculator.provider/other");
        // Row URIs are refused for insert as well as the unknown path, each with
        // IllegalArgumentException.
        for (Uri uri : new Uri[]{Uri.withAppendedPath(MEMBERS, "1"), Uri.withAppendedPath(TYPES, "1"), other}) {
            try {
                resolver.insert(uri, member("Ann"));
                fail("insert on " + uri);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // Queries accept table and row URIs, so only the unknown path is expected to fail
            // here.
            resolver.query(other, null, null, null, null);
            fail("query on " + other);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aNewDatabaseHoldsTheRelationshipTypes() {
        assertEquals(13, count(TYPES));
        assertEquals("Not selected", names(Uri.withAppendedPath(TYPES, "1")));
    }

    @Test
    @Config(qualifiers = "ar")
    public void anArabicDatabaseHoldsTheArabicRelationshipTypes() {
        // The ar qualifier runs the test under an Arabic locale, which seeds a longer, translated
        // list of types.
        assertEquals(15, count(TYPES));
        assertEquals("غير مصنف", names(Uri.withAppendedPath(TYPES, "1")));
    }

    @Test
    public void eachChangeNotifiesItsUriAndAListCursorHearsOfIt() {
        final List<Uri> heard = new ArrayList<>();
        // notifyForDescendants is true, so changes reported on row URIs under the table are heard
        // too.
        resolver.registerContentObserver(MEMBERS, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                heard.add(uri);
            }
        });
        // A cursor from a table query is observed separately, which shows the query result is tied
        // to the table's changes.
        Cursor list = resolver.query(MEMBERS, null, null, null, null);
        final boolean[] listHeard = {false};
        list.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                listHeard[0] = true;
            }
        });
        // Insert and update notify the row URI, and the delete through the table URI notifies the
        // table URI, which gives the order row, row, table.
        Uri row = resolver.insert(MEMBERS, member("Ann"));
        resolver.update(row, member("Anna"), null, null);
        resolver.delete(MEMBERS, null, null);
        Ui.idle();
        list.close();
        assertEquals(row + "," + row + "," + MEMBERS, join(heard));
        assertTrue(listHeard[0]);
    }

    private static ContentValues member(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        return values;
    }

    private int count(Uri uri) {
        Cursor c = resolver.query(uri, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * The second column (name, or relationshiptype) of each row, joined by commas.
     */
    private String names(Uri uri) {
        // Sorting by _id makes the joined names follow id order, which here is insertion order.
        Cursor c = resolver.query(uri, null, null, null, "_id");
        List<String> names = new ArrayList<>();
        while (c.moveToNext()) {
            names.add(c.getString(1));
        }
        c.close();
        return join(names);
    }

    private static String join(List<?> items) {
        StringBuilder joined = new StringBuilder();
        for (Object item : items) {
            // A comma goes before every item but the first. An empty list gives an empty string.
            joined.append(joined.length() == 0 ? "" : ",").append(item);
        }
        return joined.toString();
    }
}
