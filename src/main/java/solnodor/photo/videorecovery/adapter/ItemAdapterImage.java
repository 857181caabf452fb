/*
 * Feeds a grid with downscaled previews of the image files in one folder. folderPosition picks a
 * key in CollecterImage.hashMapKeys and that key picks a file list in
 * CollecterImage.organizedByFolder. getCount, getItem and getView each repeat this lookup, so both
 * structures must be filled before the grid asks for data. getView highlights positions held in
 * View_ActivityImage.selectedPositions and decodes through decodeImageForPreview, which first
 * calls detectImageScaleRatio for a bounds-only pass.
 */
package solnodor.photo.videorecovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.activity.View_ActivityImage;
import solnodor.photo.videorecovery.other.CollecterImage;
import solnodor.photo.videorecovery.other.HeightAdjusterImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ItemAdapterImage extends BaseAdapter {
    Context mContext;
    int folderPosition;

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0;
    }

    public ItemAdapterImage(Context context, int i) {
        this.mContext = context;
        this.folderPosition = i;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return CollecterImage.organizedByFolder.get(CollecterImage.hashMapKeys.get(this.folderPosition)).size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return CollecterImage.organizedByFolder.get(CollecterImage.hashMapKeys.get(this.folderPosition)).get(i);
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when the grid hands over no recycled cell.
            view = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.grid_item_img_vid, viewGroup, false);
        }
        ImageView imagePreview = (ImageView) view.findViewById(R.id.imagepreview);
        // Selection is held as grid positions in View_ActivityImage.selectedPositions; a recycled
        // view must be reset either way or it keeps the old background.
        view.findViewById(R.id.imgitembackground).setBackgroundResource(View_ActivityImage.selectedPositions.contains(position) ? R.drawable.gridviewitemselected : R.drawable.gridviewitem);
        // Decoding runs on the calling thread at each bind; a null bitmap from a failed decode
        // clears the preview.
        imagePreview.setImageBitmap(decodeImageForPreview(CollecterImage.organizedByFolder.get(CollecterImage.hashMapKeys.get(this.folderPosition)).get(position)));
        return view;
    }

    /**
     * RGB_565 stores two bytes per pixel instead of four; any exception is printed and gives null.
     */
    public static Bitmap decodeImageForPreview(File imageFile) {
        try {
            InputStream inputStream = new FileInputStream(imageFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = detectImageScaleRatio(imageFile);
            Bitmap decodedImage = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return decodedImage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Divides the larger image side by HeightAdjusterImage.CellWidth with integer division: a 4000
     * x 3000 photo and a CellWidth of 400 give 10, which BitmapFactory rounds down to a power of
     * two, 8. Results below 1 decode at full size; any exception gives 0.
     */
    public static int detectImageScaleRatio(File imageFile) {
        try {
            InputStream inputStream = new FileInputStream(imageFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only width and height are read; no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            int ratio = 0;
            if (options.outHeight >= options.outWidth) {
                ratio = options.outHeight / HeightAdjusterImage.CellWidth;
            } else if (options.outWidth > options.outHeight) {
                ratio = options.outWidth / HeightAdjusterImage.CellWidth;
            }
            return ratio;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
