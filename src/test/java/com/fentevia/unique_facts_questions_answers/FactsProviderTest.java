package com.fentevia.unique_facts_questions_answers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** FactsProvider on the bundled database, copied from the assets at the first start. */
@RunWith(RobolectricTestRunner.class)
public class FactsProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private List<Long> ids(Uri uri, String selection) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = resolver.query(uri, new String[]{"_id", "name", "read_unread"}, selection, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void queriesAndUpdatesCollectionAndItemUris() {
        assertEquals(List.of(1L, 2L, 3L, 4L, 5L), ids(FactsProvider.HISTORY_CONTENT_URI, null));
        Uri third = ContentUris.withAppendedId(FactsProvider.HISTORY_CONTENT_URI, 3);
        assertEquals(List.of(3L), ids(third, null));
        // An item URI narrows the caller's selection to its _id.
        assertEquals(List.of(3L), ids(third, "read_unread = 0 OR read_unread IS NULL OR _id > 0"));
        assertEquals(List.of(), ids(third, "read_unread = 1"));
        // The caller's sort order orders the rows.
        try (Cursor c = resolver.query(FactsProvider.HISTORY_CONTENT_URI, new String[]{"_id"}, null, null, "_id DESC")) {
            c.moveToFirst();
            assertEquals(5, c.getLong(0));
        }

        ContentValues read = new ContentValues();
        read.put("read_unread", 1);
        assertEquals(1, resolver.update(third, read, "read_unread = 0 OR read_unread IS NULL", null));
        assertEquals(List.of(3L), ids(FactsProvider.HISTORY_CONTENT_URI, "read_unread = 1"));
        assertEquals(List.of(), ids(FactsProvider.MISCELLANE_CONTENT_URI, "read_unread = 1"));
    }

    @Test
    public void getTypeAnswersDirAndItemTypesAndUnknownUrisAreRejected() {
        assertEquals("vnd.android.cursor.dir/vnd." + FactsProvider.AUTHORITY + ".mythology",
                resolver.getType(FactsProvider.MYTHOLOGY_CONTENT_URI));
        assertEquals("vnd.android.cursor.item/vnd." + FactsProvider.AUTHORITY + ".mythology",
                resolver.getType(ContentUris.withAppendedId(FactsProvider.MYTHOLOGY_CONTENT_URI, 2)));

        Uri unknown = Uri.parse("content://" + FactsProvider.AUTHORITY + "/no_such_table");
        assertNull(resolver.getType(unknown));
        try {
            resolver.query(unknown, null, null, null, null);
            fail("query took an unknown URI");
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.update(unknown, new ContentValues(), null, null);
            fail("update took an unknown URI");
        } catch (IllegalArgumentException expected) {
        }
    }
}
