/*
 * Opens the contacts screen as a user would, through the home screen's contact tile, and checks
 * what it lists. One test registers a fake provider under the contacts authority serving two phone
 * rows. The other registers none and expects the no-data text with the grid hidden.
 */
package solnodor.photo.videorecovery;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solnodor.photo.videorecovery.activity.MainActivity;
import solnodor.photo.videorecovery.contect.ContactActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    /** The phone's contacts, as the contacts provider serves their phone rows. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Builds the cursor on the caller's projection, so the activity's columns 0 and 1 get
            // the name and number. Selection and sort order are ignored, so rows come back in the
            // order they were added.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ann Lee", "555-0101"});
            cursor.addRow(new Object[]{"Bob Roy", "555-0202"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Activity openContacts() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent started by the tile click is reused to build ContactActivity through its full
        // lifecycle.
        home.findViewById(R.id.ivContact).performClick();
        return Robolectric.buildActivity(ContactActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void contactsTileListsEachNameAndNumber() {
        // Registered before the activity is built, since ContactActivity queries in onCreate.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Activity contacts = openContacts();
        GridView grid = (GridView) contacts.findViewById(R.id.gridView1);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second row added, Bob Roy.
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Bob Roy", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("555-0202", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        assertEquals(View.GONE, contacts.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void withoutContactsTheNoDataTextShows() {
        // No provider is set up in this test, and the screen is expected to fall back to the
        // no-data text.
        Activity contacts = openContacts();
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, contacts.findViewById(R.id.gridView1).getVisibility());
    }
}
