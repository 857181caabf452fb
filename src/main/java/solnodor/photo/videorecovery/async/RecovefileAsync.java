/*
 * Copies the selected images of one folder to a fixed restore folder on external storage off the
 * UI thread, adds each copy to the media store, then shows RestoreImageDialog. doInBackground runs
 * transferAllImages, which resolves each selected position through CollecterImage.hashMapKeys and
 * CollecterImage.organizedByFolder and copies with transferImage. onPostExecute runs on the UI
 * thread once the loop ends.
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

import solnodor.photo.videorecovery.dialog.RestoreImageDialog;
import solnodor.photo.videorecovery.other.CollecterImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RecovefileAsync extends AsyncTask<Void, Integer, Void> {
    Context context;
    int folderPosition;
    ArrayList<Integer> selectedPositions;
    /**
     * Needed to build the dialog in onPostExecute.
     */
    Activity activity;

    public RecovefileAsync(Context context, int i, ArrayList<Integer> selectedPositions, Activity activity) {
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
        super.onPostExecute(voids);
        // Shown once the loop ends, whether or not each copy worked, since transferImage only
        // prints errors.
        RestoreImageDialog restoreImageDialog = new RestoreImageDialog(this.activity);
        restoreImageDialog.show();
        restoreImageDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void transferAllImages() {
        String folderKey = CollecterImage.hashMapKeys.get(this.folderPosition);
        // All four recover tasks in this package write to this same folder.
        String restoreFolder = Environment.getExternalStorageDirectory().getPath() + "/Delete Data Recover/";
        File file = new File(restoreFolder);
        if (!file.exists()) {
            // Only the last path level is created and the result is not checked, so a failure
            // shows up as printed copy errors.
            file.mkdir();
        }
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            // Each entry of selectedPositions is a position within the folder list.
            File selectedFile = CollecterImage.organizedByFolder.get(folderKey).get(this.selectedPositions.get(i));
            String name = selectedFile.getName();
            int lastIndexOf = name.lastIndexOf(".");
            // Keeps the dot and is lower-cased: "IMG_1.JPG" gives ".jpg". Names must contain a
            // dot, since lastIndexOf returns -1 otherwise and substring(-1) throws.
            String substring = name.substring(lastIndexOf).toLowerCase();
            name.substring(0, lastIndexOf - 1);
            // The copy keeps the original name, so a file of that name already in the restore
            // folder is overwritten.
            transferImage(selectedFile, new File(restoreFolder, name));
            ContentResolver contentResolver = this.context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // the extension keeps its leading dot
            if (".jpg".equals(substring)) {
                contentValues.put("mime_type", "image/jpeg");
            }
            if (".png".equals(substring)) {
                contentValues.put("mime_type", "image/png");
            }
            // _data is the absolute path of the copy; extensions other than .jpg and .png leave
            // mime_type unset.
            contentValues.put("_data", restoreFolder + name);
            // A row is inserted for each selected file, even if its copy failed.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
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
