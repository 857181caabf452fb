package solnodor.photo.videorecovery.other;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of the last scan of this kind: the files found, the same files by parent folder name,
 * and the folder names in the order they were first seen.
 */
public class CollecterDoc {
    public static ArrayList<File> foundFiles = new ArrayList<>();
    /**
     * Keyed by folder name only, so folders with the same name on different paths share one list.
     */
    public static HashMap<String, ArrayList<File>> organizedByFolder = new HashMap<>();
    public static ArrayList<String> hashMapKeys = new ArrayList<>();
}
