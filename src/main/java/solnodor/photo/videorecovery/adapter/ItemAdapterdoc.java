/*
 * Fills a grid with the documents of one folder, each cell showing the file name and an icon
 * picked from the extension; file contents are never read. folderPosition picks a key in
 * CollecterDoc.hashMapKeys, which picks the list in CollecterDoc.organizedByFolder. Highlighting
 * follows View_ActivityDoc.selectedPositions.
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
import solnodor.photo.videorecovery.activity.View_ActivityDoc;
import solnodor.photo.videorecovery.other.CollecterDoc;

import java.util.regex.Pattern;

public class ItemAdapterdoc extends BaseAdapter {
    Context mContext;
    int folderPosition;

    public ItemAdapterdoc(Context context, int i) {
        this.mContext = context;
        this.folderPosition = i;
    }

    public int getCount() {
        return CollecterDoc.organizedByFolder.get(CollecterDoc.hashMapKeys.get(this.folderPosition)).size();
    }

    public Object getItem(int i) {
        return CollecterDoc.organizedByFolder.get(CollecterDoc.hashMapKeys.get(this.folderPosition)).get(i);
    }

    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates doc_itm only when no recycled cell is given; that layout must hold
            // imagepreview, file_name and imgitembackground.
            view = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.doc_itm, viewGroup, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.imagepreview);
        TextView textView = (TextView) view.findViewById(R.id.file_name);
        view.findViewById(R.id.imgitembackground).setBackgroundResource(View_ActivityDoc.selectedPositions.contains(i) ? R.drawable.gridviewitemselected : R.drawable.gridviewitem);
        String name = CollecterDoc.organizedByFolder.get(CollecterDoc.hashMapKeys.get(this.folderPosition)).get(i).getName();
        textView.setText(name);
        // The name is lower-cased for endsWith, so "A.DOC" gets the doc icon too.
        if (name.toLowerCase().endsWith(".doc") && Pattern.compile("(.*)((\\.(doc))$)", Pattern.CASE_INSENSITIVE).matcher(name).matches()) {
            imageView.setImageResource(R.drawable.doc);
        } else if (name.toLowerCase().endsWith(".txt") && Pattern.compile("(.*)((\\.(txt))$)", Pattern.CASE_INSENSITIVE).matcher(name).matches()) {
            imageView.setImageResource(R.drawable.txt);
        } else if (name.toLowerCase().endsWith(".pdf") && Pattern.compile("(.*)((\\.(pdf))$)", Pattern.CASE_INSENSITIVE).matcher(name).matches()) {
            imageView.setImageResource(R.drawable.pdf);
        } else {
            // Anything else, such as "a.docx" or a name without a dot, gets the generic data icon.
            imageView.setImageResource(R.drawable.data);
        }
        return view;
    }
}
