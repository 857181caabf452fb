/*
 * Queries the contacts provider for every phone row's display name and number, sorted by name
 * ascending. Each row becomes a map with keys "name" and "number", and the maps are shown as
 * two-line rows in a one-column grid. When no rows come back, the grid is hidden and the no-data
 * text is shown instead.
 */
package solnodor.photo.videorecovery.contect;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import solnodor.photo.videorecovery.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the phone's contacts, each row a name and its number.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.first_activity_uni);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.back).setOnClickListener(new BackClickListener());

        ArrayList<HashMap<String, String>> contacts = new ArrayList<>();
        // The projection fixes column 0 as the name and column 1 as the number, which are the
        // indices read below.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor leaves the list empty, which leads to the no-data branch.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HashMap<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("number", cursor.getString(1));
                contacts.add(contact);
            }
            // Closed once all rows have been copied into maps.
            cursor.close();
        }

        GridView gridView = (GridView) findViewById(R.id.gridView1);
        TextView tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        if (contacts.isEmpty()) {
            gridView.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            gridView.setNumColumns(1);
            // The keys "name" and "number" map to text1 and text2 of the platform's two-line row
            // layout.
            gridView.setAdapter(new SimpleAdapter(this, contacts, android.R.layout.simple_list_item_2,
                    new String[]{"name", "number"}, new int[]{android.R.id.text1, android.R.id.text2}));
            tv_no_data.setVisibility(View.GONE);
        }
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(View view) {
            finish();
        }
    }
}
