/*
 * Feeds a grid in which each cell stands for one folder of documents: the folder's name, its first
 * file's name and an icon chosen by that file's extension (doc, txt or pdf). Data comes from
 * CollecterDoc's static state, where organizedByFolder holds each folder's file list under a key
 * and hashMapKeys gives the key for each position. getCount uses the map size while every lookup
 * goes through hashMapKeys, so the two must match.
 */
package solnodor.photo.videorecovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.other.CollecterDoc;

import java.util.regex.Pattern;

public class FolderAdapterDoc extends BaseAdapter {
    private Context context;

    public FolderAdapterDoc(Context c) {
        this.context = c;
    }

    public int getCount() {
        return CollecterDoc.organizedByFolder.size();
    }

    public Object getItem(int position) {
        return CollecterDoc.organizedByFolder.get(CollecterDoc.hashMapKeys.get(position));
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Inflated only when no recycled cell is given; the name, label and icon are all reset
        // below.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.item_maingridview_uni, parent, false);
        }
        imageView = (ImageView) convertView.findViewById(R.id.grid_item_image1);
        TextView img_path = (TextView) convertView.findViewById(R.id.imgpath);

        // Takes the last segment of the first file's parent path as the folder label, so each
        // folder must hold at least one file.
        String[] path = CollecterDoc.organizedByFolder.get(CollecterDoc.hashMapKeys.get(position)).get(0).getParent().split("/");

        img_path.setText(path[path.length - 1]);
        img_path.setSelected(true);
        TextView document_name = (TextView) convertView.findViewById(R.id.first_file_name);
        if (CollecterDoc.organizedByFolder.get(CollecterDoc.hashMapKeys.get(position)).size() >= 1) {

            String row = CollecterDoc.organizedByFolder.get(CollecterDoc.hashMapKeys.get(position)).get(0).getName();
            // An empty name is skipped here and then falls through to the last branch below, which
            // clears the text and shows the generic icon.
            if (!row.equalsIgnoreCase("")) {
                document_name.setText(row);
            }
            int img = 0;
            // The name is lower-cased for endsWith, so "REPORT.PDF" gets the pdf icon too.
            if (row.toLowerCase().endsWith(".doc") && Pattern.compile("(.*)((\\.(doc))$)", Pattern.CASE_INSENSITIVE).matcher(row).matches()) {
                img = R.drawable.doc;
            } else if (row.toLowerCase().endsWith(".txt") && Pattern.compile("(.*)((\\.(txt))$)", Pattern.CASE_INSENSITIVE).matcher(row).matches()) {
                img = R.drawable.txt;
            } else if (row.toLowerCase().endsWith(".pdf") && Pattern.compile("(.*)((\\.(pdf))$)", Pattern.CASE_INSENSITIVE).matcher(row).matches()) {
                img = R.drawable.pdf;
            } else {
                img = R.drawable.data;
                document_name.setText("");
            }
            imageView.setImageResource(img);
        } else {
            imageView.setImageResource(R.drawable.data);
            document_name.setText("");
        }
        return convertView;
    }

}
