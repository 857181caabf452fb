/*
 * Feeds a grid of the files in one audio folder, chosen by an index into CollecterAudio's static
 * folder keys, and shows each file's name with an icon picked by its extension. Cells whose
 * position is in ActivityAudio.selectedPositions get the selected background, so a highlight
 * changes only when the grid rebinds that cell. Both the folder map and the selection set are
 * shared static state read on every bind.
 */
package solnodor.photo.videorecovery.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.activity.ActivityAudio;
import solnodor.photo.videorecovery.other.CollecterAudio;

import java.util.regex.Pattern;

/**
 * Lists the files of one audio folder; folderPosition is the folder index into
 * CollecterAudio.hashMapKeys.
 */
public class ItemAdapterAudio extends BaseAdapter {

    Context mContext;
    /**
     * Fixed at construction, so if the collected folders are rebuilt, this index may point at a
     * different folder.
     */
    int folderPosition;

    public ItemAdapterAudio(Context c, int i) {
        mContext = c;
        folderPosition = i;
    }

    public int getCount() {
        // Throws if folderPosition is out of range of hashMapKeys.
        return CollecterAudio.organizedByFolder.get(CollecterAudio.hashMapKeys.get(folderPosition)).size();
    }

    public Object getItem(int position) {
        return CollecterAudio.organizedByFolder.get(CollecterAudio.hashMapKeys.get(folderPosition)).get(position);
    }

    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        // Inflate only when there is no recycled cell; the content and the background are all
        // rewritten below.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = li.inflate(R.layout.doc_itm, parent, false);
        } else {
            grid = convertView;
        }
        ImageView imageView = (ImageView) grid.findViewById(R.id.imagepreview);
        TextView textView = (TextView) grid.findViewById(R.id.file_name);
        textView.setSelected(true);
        CardView imgitembackground = (CardView) grid.findViewById(R.id.imgitembackground);
        // ActivityAudio.selectedPositions holds the selected positions; the background is always reset so
        // recycled cells don't keep an old highlight.
        if (ActivityAudio.selectedPositions.contains(position)) {
            imgitembackground.setBackgroundResource(R.drawable.gridviewitemselected);
        } else {
            imgitembackground.setBackgroundResource(R.drawable.gridviewitem);
        }
        // The name is read fresh from the shared map on each bind, so a changed folder list shows
        // up on the next rebind.
        String fileName = CollecterAudio.organizedByFolder.get(CollecterAudio.hashMapKeys.get(folderPosition)).get(position).getName();
        textView.setText(fileName);
        // Placeholder value; every branch below assigns a real drawable.
        int img = -1;
        // The name is lower-cased for endsWith, so upper-case extensions get their icon too.
        if (fileName
                .toLowerCase().endsWith(".mp3") && Pattern.compile("(.*)((\\.(mp3))$)", Pattern.CASE_INSENSITIVE).matcher(fileName).matches()) {
            img = R.drawable.mp3;
        } else if (fileName
                .toLowerCase().endsWith(".ogg") && Pattern.compile("(.*)((\\.(ogg))$)", Pattern.CASE_INSENSITIVE).matcher(fileName).matches()) {
            img = R.drawable.ogg;
        } else if (fileName
                .toLowerCase().endsWith(".wav") && Pattern.compile("(.*)((\\.(wav))$)", Pattern.CASE_INSENSITIVE).matcher(fileName).matches()) {
            img = R.drawable.wav;
        } else {
            // Unknown extensions get the generic icon but still show their name.
            img = R.drawable.data;
        }
        imageView.setImageResource(img);
        return grid;
    }

}
