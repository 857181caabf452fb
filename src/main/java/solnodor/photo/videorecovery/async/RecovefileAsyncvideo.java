/*
 * Copies the selected videos of one folder to the shared restore folder off the UI thread,
 * registers each copy in the video collection of the media store, then shows RestoreVideoDialog.
 * doInBackground runs transferAllImages, which resolves each position through
 * FilesCollecterVideo.hashMapKeys and FilesCollecterVideo.organizedByFolder and copies the file
 * with transferImage. onPostExecute runs on the UI thread after the loop.
 */
package solnodor.photo.videorecovery.async;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;

import solnodor.photo.videorecovery.dialog.RestoreVideoDialog;
import solnodor.photo.videorecovery.other.FilesCollecterVideo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RecovefileAsyncvideo extends AsyncTask<Void, Integer, Void>


{
    Context context;
    int folderPosition;
    ArrayList<Integer> selectedPositions;
    /**
     * Needed to build the dialog in onPostExecute.
     */
    Activity activity;

    public RecovefileAsyncvideo(Context context, int i, ArrayList<Integer> selectedPositions, Activity activity) {
        this.context = context;
        this.folderPosition = i;
        this.selectedPositions = selectedPositions;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        transferAllImages();
        return null;
    }

    protected void onPostExecute(Void voids) {
        super.onPostExecute(voids);
        // Shown after the loop, whether or not each copy worked, since transferImage only prints
        // errors.
        RestoreVideoDialog restoreImageDialog = new RestoreVideoDialog(this.activity);
        restoreImageDialog.show();
        restoreImageDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void transferAllImages() {
        String folderKey = FilesCollecterVideo.hashMapKeys.get(this.folderPosition);
        // Same folder as the image, audio and doc tasks.
        String restoreFolder = Environment.getExternalStorageDirectory().getPath() + "/Delete Data Recover/";
        File file = new File(restoreFolder);
        if (!file.exists()) {
            // Only the last path level is created; the result is not checked, so a failure shows
            // up as printed copy errors.
            file.mkdir();
        }
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            // Entries of selectedPositions are positions within the FilesCollecterVideo folder list.
            File selectedFile = FilesCollecterVideo.organizedByFolder.get(folderKey).get(this.selectedPositions.get(i));
            String name = selectedFile.getName();
            int lastIndexOf = name.lastIndexOf(".");
            // Keeps the dot and is lower-cased: "Clip.MP4" gives ".mp4". A name without a dot
            // makes lastIndexOf return -1 and substring throw.
            String substring = name.substring(lastIndexOf).toLowerCase();
            name.substring(0, lastIndexOf - 1);
            // Keeps the original name, overwriting a same-named file already in the restore
            // folder.
            transferImage(selectedFile, new File(restoreFolder, name));
            ContentResolver contentResolver = this.context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // the extension keeps its leading dot
            if (".mp4".equals(substring)) {
                contentValues.put("mime_type", "video/mp4");
            }
            if (".3gp".equals(substring)) {
                contentValues.put("mime_type", "video/3gpp");
            }
            // _data is the copy's absolute path; extensions other than .mp4 and .3gp leave
            // mime_type unset.
            contentValues.put("_data", restoreFolder + name);
            // Entries go to the video collection.
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * Errors are only printed; both streams are closed either way.
     */
    public void transferImage(File sourceFile, File destinationFile) {
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
            FileChannel sourceChannel = inputStream.getChannel();
            sourceChannel.transferTo(0, sourceChannel.size(), outputStream.getChannel());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }
}
