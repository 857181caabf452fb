/*
 * Feeds a grid in which each cell stands for one folder of images, showing the folder's name and a
 * small preview decoded from its first file. Folder data is read from CollecterImage's static
 * organizedByFolder map through the position-indexed hashMapKeys list. Previews are decoded in two
 * passes: detectImageScaleRatio reads only the image bounds to pick a sample size, and
 * decodeImageForPreview then decodes at that reduced size in RGB_565.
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
import android.widget.TextView;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.other.CollecterImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FolderAdapterImage extends BaseAdapter {
    /**
     * Target length in pixels of a preview's longer side; it is used as a divisor, so it must be
     * set to a positive value before any preview is decoded.
     */
    static int previewTargetSize;
    private Context context;

    public FolderAdapterImage(Context c) {
        this.context = c;
    }

    public static Bitmap decodeImageForPreview(File f) {

        try {
            InputStream fis = new FileInputStream(f.getAbsolutePath());

            BitmapFactory.Options option = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four, which halves preview memory at the
            // cost of alpha and some colour depth.
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            option.inSampleSize = detectImageScaleRatio(f);
            Bitmap retValue = BitmapFactory.decodeStream(fis, null, option);
            fis.close();
            return retValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as an unreadable file, yields null, which leaves the cell's image view
        // empty.
        return null;
    }

    public static int detectImageScaleRatio(File f) {

        try {
            InputStream fis = new FileInputStream(f.getAbsolutePath());

            BitmapFactory.Options option = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so this
            // pass on its own stream is cheap.
            option.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(fis, null, option);
            fis.close();
            int longerSide = 0;
            if (option.outHeight >= option.outWidth) {
                longerSide = option.outHeight;
            } else {
                longerSide = option.outWidth;
            }
            // The longer side divided by the target: a 4000x3000 photo with a target of 200 gives
            // 20, which the decoder rounds down to the power of two 16, and a result of 1 or less
            // decodes at full size. A zero target throws here, and the catch turns that into a
            // return of 0.
            return longerSide / previewTargetSize;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public int getCount() {
        return CollecterImage.organizedByFolder.size();
    }

    public Object getItem(int position) {
        return CollecterImage.organizedByFolder.get(CollecterImage.hashMapKeys.get(position));
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.maingridview_img_vid, parent, false);
        }
        ImageView imgView = (ImageView) convertView.findViewById(R.id.grid_item_image1);
        TextView img_path = (TextView) convertView.findViewById(R.id.imgpath);
        String[] path = CollecterImage.organizedByFolder.get(CollecterImage.hashMapKeys.get(position)).get(0).getParent().split("/");
        img_path.setText(path[path.length - 1]);
        img_path.setSelected(true);

        if (CollecterImage
                .organizedByFolder.get(CollecterImage.hashMapKeys.get(position)).size() >= 1) {
            imgView
                    .setImageBitmap(decodeImageForPreview(
                            CollecterImage
                                    .organizedByFolder.get(CollecterImage.hashMapKeys.get(position))
                                    .get(0)));
        } else {
            imgView
                    .setImageResource(R.drawable.data);
        }
        return convertView;
    }

}
