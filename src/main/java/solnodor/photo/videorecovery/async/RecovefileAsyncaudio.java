/*
 * Copies the selected audio files of one folder to the shared restore folder on external storage
 * off the UI thread, adds each copy to the audio collection of the media store, then shows
 * RestoreAudioDialog. doInBackground runs transferAllImages, which looks each selected position up
 * through CollecterAudio.hashMapKeys and CollecterAudio.organizedByFolder and copies it with
 * transferImage. onPostExecute follows on the UI thread.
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

import solnodor.photo.videorecovery.dialog.RestoreAudioDialog;
import solnodor.photo.videorecovery.other.CollecterAudio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RecovefileAsyncaudio extends AsyncTask<Void, Integer, Void> {
    Context context;
    int folderPosition;
    ArrayList<Integer> selectedPositions;
    /**
     * Needed to build the dialog in onPostExecute.
     */
    Activity activity;

    public RecovefileAsyncaudio(Context context, int i, ArrayList<Integer> selectedPositions, Activity activity) {
        this.context = context;
        this.folderPosition = i;
        this.selectedPositions = selectedPositions;
        this.activity = activity;
    }


    protected Void doInBackground(Void... voids) {
        transferAllImages();
        return null;
    }

    protected void onPostExecute(Void voids) {
        // Shown once the loop ends, whether or not each copy worked, since transferImage only
        // prints errors.
        RestoreAudioDialog restoreImageDialog = new RestoreAudioDialog(this.activity);
        // Set before show so the window draws no default background behind the dialog layout.
        restoreImageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        restoreImageDialog.show();
        restoreImageDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void transferAllImages() {
        // folderPosition indexes CollecterAudio.hashMapKeys.
        String folderKey = CollecterAudio.hashMapKeys.get(this.folderPosition);
        // Same restore folder as the image, doc and video tasks.
        String restoreFolder = Environment.getExternalStorageDirectory().getPath() + "/Delete Data Recover/";
        File file = new File(restoreFolder);
        if (!file.exists()) {
            // Only the last path level is created, and the result is not checked.
            file.mkdir();
        }
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            // Entries of selectedPositions are positions within the folder list.
            File selectedFile = CollecterAudio.organizedByFolder.get(folderKey).get(this.selectedPositions.get(i));
            String name = selectedFile.getName();
            int lastIndexOf = name.lastIndexOf(".");
            // Keeps the dot and is lower-cased: "Song.MP3" gives ".mp3". A name without a dot
            // makes lastIndexOf return -1 and substring throw.
            String substring = name.substring(lastIndexOf).toLowerCase();
            name.substring(0, lastIndexOf - 1);
            // Keeps the original name, overwriting a same-named file already in the restore
            // folder.
            transferImage(selectedFile, new File(restoreFolder, name));
            ContentResolver contentResolver = this.context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            if (substring == "jpg") {
                contentValues.put("mime_type", "image/jpeg");
            }
            if (substring == "png") {
                contentValues.put("mime_type", "image/png");
            }
            // _data holds the absolute path of the copy so the row points at the restored file.
            contentValues.put("_data", restoreFolder + name);
            // Entries go to the audio collection.
            contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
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
