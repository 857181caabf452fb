package solnodor.photo.videorecovery.other;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first by last modification time.
 */
public class ComparatorImage implements Comparator<File> {
    public int compare(File first, File second) {
        // Passing the second file first reverses the order, so 3000 sorts before 1000.
        // Long.compare avoids the overflow of subtracting.
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
