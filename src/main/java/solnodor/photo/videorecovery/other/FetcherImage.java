package solnodor.photo.videorecovery.other;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Root paths a scan walks: the primary external storage, then the root of each further volume.
 */
public class FetcherImage {

    /**
     * Returns null when the primary storage is not mounted, so the caller starts no scan.
     */
    public static ArrayList<String> getStorageVolums(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        ArrayList<String> volumes = new ArrayList<>();
        // The primary storage root is always at index 0.
        volumes.add(Environment.getExternalStorageDirectory().getPath());
        // The first entry is the primary storage's app folder; the others lie on further volumes,
        // e.g. "/storage/1A2B-3C4D/Android/data/<package>/files" gives "/storage/1A2B-3C4D".
        File[] dirs = context.getExternalFilesDirs(null);
        // Starts at 1, because index 0 is the primary storage already added above.
        for (int i = 1; i < dirs.length; i++) {
            // getExternalFilesDirs gives null for a volume that is not available, so that volume
            // is skipped.
            if (dirs[i] != null) {
                String path = dirs[i].getPath();
                int end = path.indexOf("/Android/data");
                // A path without "/Android/data" is kept whole.
                volumes.add(end < 0 ? path : path.substring(0, end));
            }
        }
        return volumes;
    }
}
