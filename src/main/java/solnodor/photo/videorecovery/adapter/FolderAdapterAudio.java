/*
 * Feeds a grid in which each cell stands for one folder of audio files. Each cell shows the
 * folder's name, the name of its first file and an icon picked by that file's extension. All data
 * is read from CollecterAudio's static state: organizedByFolder maps a folder key to its file
 * list, and hashMapKeys gives the key for each grid position. The count comes from the map, while
 * lookups go through the key list, so both must be filled and kept in step before the grid is
 * shown.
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
import solnodor.photo.videorecovery.other.CollecterAudio;

import java.util.regex.Pattern;

public class FolderAdapterAudio extends BaseAdapter {
    private Context context;

    public FolderAdapterAudio(Context c) {
        this.context = c;
    }

    public int getCount() {
        return CollecterAudio.organizedByFolder.size();
    }

    public Object getItem(int position) {
        return CollecterAudio.organizedByFolder.get(CollecterAudio.hashMapKeys.get(position));
    }

    /**
     * Every item reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; every label and icon is rewritten below so old content
        // doesn't linger.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.item_maingridview_uni, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_item_image1);
        TextView img_path = (TextView) convertView.findViewById(R.id.imgpath);
        // The label is the last path segment of the first file's parent, e.g. a parent of
        // /storage/emulated/0/Music gives Music; this needs at least one file in every folder.
        String[] path = CollecterAudio.organizedByFolder.get(CollecterAudio.hashMapKeys.get(position)).get(0).getParent().split("/");
        img_path.setText(path[path.length - 1]);
        img_path.setSelected(true);
        if (CollecterAudio.organizedByFolder.get(CollecterAudio.hashMapKeys.get(position)).size() >= 1) {
            TextView textView = (TextView) convertView.findViewById(R.id.first_file_name);
            String fileName = CollecterAudio.organizedByFolder.get(CollecterAudio.hashMapKeys.get(position)).get(0).getName();
            textView.setText(fileName);
            int img = 0;
            // The name is lower-cased for endsWith, so upper-case extensions match too.
            if (fileName.toLowerCase().endsWith(".mp3") && Pattern.compile("(.*)((\\.(mp3))$)", Pattern.CASE_INSENSITIVE).matcher(fileName).matches()) {
                img = R.drawable.mp3;
            } else if (fileName.toLowerCase().endsWith(".ogg") && Pattern.compile("(.*)((\\.(ogg))$)", Pattern.CASE_INSENSITIVE).matcher(fileName).matches()) {
                img = R.drawable.ogg;
            } else if (fileName.toLowerCase().endsWith(".wav") && Pattern.compile("(.*)((\\.(wav))$)", Pattern.CASE_INSENSITIVE).matcher(fileName).matches()) {
                img = R.drawable.wav;
            } else {
                // Any other extension gets the generic icon and a blank name, so only files with a
                // matching extension show their name.
                img = R.drawable.data;
                textView.setText("");
            }
            imageView.setImageResource(img);
        } else {
            imageView.setImageResource(R.drawable.data);
            ((TextView) convertView.findViewById(R.id.first_file_name)).setText("");
        }
        return convertView;
    }

}
