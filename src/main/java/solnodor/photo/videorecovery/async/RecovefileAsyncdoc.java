/*
 * Copies the selected documents of one folder to the shared restore folder off the UI thread,
 * registers each copy in the media store's files collection, then shows RestoreDocDialog.
 * doInBackground runs transferAllImages, which resolves positions through CollecterDoc.hashMapKeys
 * and CollecterDoc.organizedByFolder and copies each file with transferImage. onPostExecute
 * follows on the UI thread.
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

import solnodor.photo.videorecovery.dialog.RestoreDocDialog;
import solnodor.photo.videorecovery.other.CollecterDoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RecovefileAsyncdoc extends AsyncTask<Void, Integer, Void> {
    Context context;
    int folderPosition;
    ArrayList<Integer> selectedPositions;
    /**
     * Needed to build the dialog in onPostExecute.
     */
    Activity activity;

    public RecovefileAsyncdoc(Context context, int i, ArrayList<Integer> selectedPositions, Activity activity) {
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
        RestoreDocDialog restoreImageDialog = new RestoreDocDialog(this.activity);
        restoreImageDialog.show();
        restoreImageDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    public void transferAllImages() {
        String folderKey = CollecterDoc.hashMapKeys.get(this.folderPosition);
        // Same folder as the image, audio and video tasks.
        String restoreFolder = Environment.getExternalStorageDirectory().getPath() + "/Delete Data Recover/";
        File file = new File(restoreFolder);
        if (!file.exists()) {
            // Only the last path level is created; the result is not checked.
            file.mkdir();
        }
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            // Entries of selectedPositions are positions within the CollecterDoc folder list.
            File selectedFile = CollecterDoc.organizedByFolder.get(folderKey).get(this.selectedPositions.get(i));
            String name = selectedFile.getName();
            int lastIndexOf = name.lastIndexOf(".");
            // A name without a dot makes lastIndexOf return -1 and this substring throw out of
            // doInBackground.
            String substring = name.substring(lastIndexOf).toLowerCase();
            name.substring(0, lastIndexOf - 1);
            // Keeps the original name, overwriting a same-named file already in the restore
            // folder.
            transferImage(selectedFile, new File(restoreFolder, name));
            ContentResolver contentResolver = this.context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // Only the path is given; no mime_type is set for documents.
            contentValues.put("_data", restoreFolder + name);
            // Documents are no media, so they go to the files collection.
            contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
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
