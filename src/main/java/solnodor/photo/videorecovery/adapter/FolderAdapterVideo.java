/*
 * Feeds a grid in which each cell stands for one folder of videos, showing the folder's name and a
 * thumbnail of its first file. Folder lists come from FilesCollecterVideo's static
 * organizedByFolder map and are looked up through the position-indexed hashMapKeys list. Both must
 * be filled and kept in step before the grid is shown.
 */
package solnodor.photo.videorecovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.other.FilesCollecterVideo;

import java.io.File;

public class FolderAdapterVideo extends BaseAdapter {
    private Context context;

    public FolderAdapterVideo(Context c) {
        this.context = c;
    }

    public static Bitmap decodeImageForPreview(File f) {

        // Asks the platform for the smallest thumbnail kind of the video at this path; it returns
        // null when no frame can be extracted, which leaves the cell blank.
        return ThumbnailUtils.createVideoThumbnail(f.toString(), MediaStore.Video.Thumbnails.MICRO_KIND);
    }

    public int getCount() {
        return FilesCollecterVideo.organizedByFolder.size();
    }

    public Object getItem(int position) {
        return FilesCollecterVideo.organizedByFolder.get(FilesCollecterVideo.hashMapKeys.get(position));
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView,ViewGroup parent) {
        // Inflated only when no recycled cell is given; the label and image are rewritten on every
        // bind.
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.maingridview_img_vid, parent,false);
        }
        ImageView imgView = (ImageView) convertView.findViewById(R.id.grid_item_image1);
        TextView img_path = (TextView) convertView.findViewById(R.id.imgpath);

        // The folder label is the last segment of the first file's parent path, so every folder
        // needs at least one file.
        String[] path = FilesCollecterVideo.organizedByFolder.get(FilesCollecterVideo.hashMapKeys.get(position)).get(0).getParent().split("/");

        img_path.setText(path[path.length - 1]);
        img_path.setSelected(true);
        if (FilesCollecterVideo.organizedByFolder
                .get(FilesCollecterVideo.hashMapKeys.get(position)).size() >= 1) {
            imgView
                    .setImageBitmap(decodeImageForPreview(FilesCollecterVideo.organizedByFolder
                            .get(FilesCollecterVideo.hashMapKeys.get(position))
                            .get(0)));
        } else {
            imgView
                    .setImageResource(R.drawable.data);
        }

        return convertView;
    }

}
