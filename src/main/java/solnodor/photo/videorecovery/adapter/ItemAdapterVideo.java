/*
 * Feeds a grid with thumbnails of the video files in one folder, using the same two-step lookup as
 * the image adapter. folderPosition picks a key in FilesCollecterVideo.hashMapKeys, and that key
 * picks a list in FilesCollecterVideo.organizedByFolder. Highlighting follows
 * View_ActivityVideo.selectedPositions.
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

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.activity.View_ActivityVideo;
import solnodor.photo.videorecovery.other.FilesCollecterVideo;

import java.io.File;

public class ItemAdapterVideo extends BaseAdapter {
    Context context;
    int folderPosition;

    public ItemAdapterVideo(Context context, int i) {
        this.context = context;
        this.folderPosition = i;
    }

    public int getCount() {
        return FilesCollecterVideo.organizedByFolder.get(FilesCollecterVideo.hashMapKeys.get(this.folderPosition)).size();
    }

    public Object getItem(int i) {
        return FilesCollecterVideo.organizedByFolder.get(FilesCollecterVideo.hashMapKeys.get(this.folderPosition)).get(i);
    }

    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when no recycled cell is given; the layout is the one the image grid
            // uses.
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_item_img_vid, viewGroup, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.imagepreview);
        view.findViewById(R.id.imgitembackground).setBackgroundResource(View_ActivityVideo.selectedPositions.contains(i) ? R.drawable.gridviewitemselected : R.drawable.gridviewitem);
        // The thumbnail is built on the calling thread at every bind, and a null result clears the
        // picture.
        imageView.setImageBitmap(decodeImageForPreview(FilesCollecterVideo.organizedByFolder.get(FilesCollecterVideo.hashMapKeys.get(this.folderPosition)).get(i)));
        return view;
    }

    /**
     * The result may be null if no frame can be read.
     */
    public static Bitmap decodeImageForPreview(File file) {
        // MICRO_KIND asks for the smallest, square thumbnail size.
        return ThumbnailUtils.createVideoThumbnail(file.toString(), MediaStore.Video.Thumbnails.MICRO_KIND);
    }
}
