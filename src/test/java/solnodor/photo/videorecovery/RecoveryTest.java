/*
 * Drives each file kind end to end under Robolectric. Files are written beneath the emulated
 * external storage with chosen modification times, and the home tile starts a scan. The test then
 * waits for the folder screen, opens a folder, taps cells, presses Restore and waits for the
 * kind's dialog. Finally it checks the copies, the MediaStore inserts and the chain of results
 * back to the home screen. setUp shares root and a fresh MainActivity with every helper, and
 * waitFor keeps running the main looper until a condition holds.
 */
package solnodor.photo.videorecovery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import solnodor.photo.videorecovery.activity.ActivityAudio;
import solnodor.photo.videorecovery.activity.MainActivity;
import solnodor.photo.videorecovery.activity.Main_ActivityAudio;
import solnodor.photo.videorecovery.activity.Main_ActivityDoc;
import solnodor.photo.videorecovery.activity.Main_ActivityImage;
import solnodor.photo.videorecovery.activity.Main_ActivityVideo;
import solnodor.photo.videorecovery.activity.View_ActivityDoc;
import solnodor.photo.videorecovery.activity.View_ActivityImage;
import solnodor.photo.videorecovery.activity.View_ActivityVideo;
import solnodor.photo.videorecovery.dialog.RestoreAudioDialog;
import solnodor.photo.videorecovery.dialog.RestoreDocDialog;
import solnodor.photo.videorecovery.dialog.RestoreImageDialog;
import solnodor.photo.videorecovery.dialog.RestoreVideoDialog;
import solnodor.photo.videorecovery.other.CollecterImage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each kind's whole job, from the home tile through the scan, the folder and files screens, to
 * Restore and its dialog; then the rules the scans and the selection rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    private File root;
    private MainActivity home;

    @Before
    public void setUp() {
        // Mounted before the home screen is built, since getStorageVolums returns null otherwise
        // and no scan starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void photosAreScannedByFolderAndRestored() throws Exception {
        // Each kind also gets a file of another kind in its Camera folder, which must stay out of
        // the listing.
        recover(R.id.ivImg, "jpg", "notes.txt", Main_ActivityImage.class, View_ActivityImage.class, RestoreImageDialog.class,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Test
    public void videosAreScannedByFolderAndRestored() throws Exception {
        recover(R.id.ivVideo, "mp4", "song.mp3", Main_ActivityVideo.class, View_ActivityVideo.class, RestoreVideoDialog.class,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    @Test
    public void audioIsScannedByFolderAndRestored() throws Exception {
        recover(R.id.ivAudio, "mp3", "clip.mp4", Main_ActivityAudio.class, ActivityAudio.class, RestoreAudioDialog.class,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    @Test
    public void documentsAreScannedByFolderAndRestored() throws Exception {
        recover(R.id.ivDocument, "pdf", "photo.jpg", Main_ActivityDoc.class, View_ActivityDoc.class, RestoreDocDialog.class,
                MediaStore.Files.getContentUri("external"));
    }

    /**
     * Two folders of the kind and a file of another kind; the folder screen shows both folders,
     * the newest first, and a folder lists its files newest first, also after the screen is
     * recreated (as on a turn of the phone); two of them are restored and registered in the kind's
     * media collection.
     */
    private void recover(int tile, String ext, String otherKind, Class<? extends Activity> folderScreen,
                         Class<? extends Activity> filesScreen, Class<? extends Dialog> dialogClass, Uri collection) throws Exception {
        // Times are in seconds. In Camera, old is 1000, mid 2000 and recent 3000; the other-kind
        // file at 4000 also sits in Camera, and Saved holds 5000, so Saved has the newest file of
        // the kind.
        File old = write("Camera/old." + ext, 1000);
        File mid = write("Camera/mid." + ext, 2000);
        File recent = write("Camera/recent." + ext, 3000);
        write("Saved/saved." + ext, 5000);
        write("Camera/" + otherKind, 4000);

        Activity folders = scan(tile, folderScreen);
        GridView folderGrid = (GridView) folders.findViewById(R.id.gridView1);
        assertEquals(2, folderGrid.getAdapter().getCount());
        // Saved at 5000 comes before Camera at 3000. Even if Camera counted the 4000 other-kind
        // file it would still rank second, so only the file count of 3 below checks the filter.
        assertEquals("Saved", cellText(folderGrid, 0, R.id.imgpath));
        assertEquals("Camera", cellText(folderGrid, 1, R.id.imgpath));

        // Position 1 is Camera; recreate() rebuilds the files screen from its saved bundle, so it
        // must reopen the same folder.
        Activity files = open(folders, folderGrid, 1, filesScreen).recreate().get();
        GridView fileGrid = (GridView) files.findViewById(R.id.gridView1);
        Adapter items = fileGrid.getAdapter();
        // Newest first: recent at 3000, mid at 2000, old at 1000.
        assertEquals(3, items.getCount());
        assertEquals(recent, items.getItem(0));
        assertEquals(mid, items.getItem(1));
        assertEquals(old, items.getItem(2));

        // Selects recent and old, leaving mid between them unselected.
        tap(fileGrid, 0);
        tap(fileGrid, 2);
        files.findViewById(R.id.linrestore).performClick();
        // Restore completes asynchronously, so the test waits until the kind's dialog is the
        // latest one shown.
        waitFor(() -> dialogClass.isInstance(ShadowDialog.getLatestDialog()));

        // Folder at the storage root where restored copies are expected.
        File restored = new File(root, "Delete Data Recover");
        assertRestored(recent, restored, collection);
        assertRestored(old, restored, collection);
        assertFalse(new File(restored, mid.getName()).exists());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(files.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());
        // Robolectric does not deliver results by itself, so the result is handed to the folder
        // screen with the intent it started for result, which makes that screen finish in turn.
        shadowOf(folders).receiveResult(shadowOf(folders).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(folders.isFinishing());
        // The home screen stays open, so only the two screens above it close.
        assertFalse(home.isFinishing());
    }

    @Test
    public void scanRulesHiddenFoldersDuplicatesAndEmptyResults() throws Exception {
        // A hidden folder is walked too, a file that the walk reaches twice is listed once, and an
        // upper-case extension counts as well.
        write(".hidden/secret.jpg", 1000);
        write("Camera/a.jpg", 2000);
        write("Camera/B.JPG", 3000);
        Activity folders = scan(R.id.ivImg, Main_ActivityImage.class);
        // The hidden folder and Camera make 2 folders, and B.JPG's upper-case extension brings
        // Camera to 2 files.
        assertEquals(2, ((GridView) folders.findViewById(R.id.gridView1)).getAdapter().getCount());
        assertEquals(1, CollecterImage.organizedByFolder.get(".hidden").size());
        assertEquals(2, CollecterImage.organizedByFolder.get("Camera").size());

        // A scan that finds nothing shows the "no data" text instead of the grid.
        Activity empty = scan(R.id.ivAudio, Main_ActivityAudio.class);
        // Only .jpg files exist here, so the audio scan finds none.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.gridView1).getVisibility());

        // Unmounted storage starts no scan and opens no screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Clearing earlier dialogs makes a null latest dialog prove that this tap showed none.
        ShadowDialog.reset();
        home.findViewById(R.id.ivVideo).performClick();
        // Idling runs whatever the tap posted before the checks.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void selectionRulesEmptyRestoreAndUnselect() throws Exception {
        // a is newer, so it lists first at position 0 and b at position 1.
        File a = write("Camera/a.jpg", 2000);
        File b = write("Camera/b.jpg", 1000);
        Activity folders = scan(R.id.ivImg, Main_ActivityImage.class);
        // Camera is the only folder, at position 0; this screen is not recreated.
        Activity files = open(folders, (GridView) folders.findViewById(R.id.gridView1), 0, View_ActivityImage.class).get();
        GridView fileGrid = (GridView) files.findViewById(R.id.gridView1);
        File restored = new File(root, "Delete Data Recover");

        // Restore with nothing selected only shows the toast.
        files.findViewById(R.id.linrestore).performClick();
        // This only passes if the empty check returns before any restore work starts.
        assertEquals("Please select images to restore !", ShadowToast.getTextOfLatestToast());
        assertFalse(restored.exists());

        // A second tap unselects a cell, and that file is not restored.
        tap(fileGrid, 0);
        View cell = tap(fileGrid, 1);
        assertEquals(R.drawable.gridviewitemselected, shadowOf(cell.getBackground()).getCreatedFromResId());
        // Clicking the same cell again unselects b and restores the plain background.
        fileGrid.performItemClick(cell, 1, 0);
        assertEquals(R.drawable.gridviewitem, shadowOf(cell.getBackground()).getCreatedFromResId());
        files.findViewById(R.id.linrestore).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RestoreImageDialog);
        assertRestored(a, restored, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        assertFalse(new File(restored, b.getName()).exists());
    }

    /**
     * Content is unique per path, so the byte comparison in assertRestored proves which file was
     * copied; modified is given in seconds and stored in milliseconds.
     */
    private File write(String path, long modified) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("bytes of " + path).getBytes(StandardCharsets.UTF_8));
        file.setLastModified(modified * 1000);
        return file;
    }

    /** Taps a home tile, lets the scan finish and starts the screen it opens. */
    private Activity scan(int tile, Class<? extends Activity> folderScreen) {
        home.findViewById(tile).performClick();
        // The tile's intent may appear only after posted work runs, so waitFor drives the looper
        // until it does.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(folderScreen.getName(), next.getComponent().getClassName());
        // setup runs the folder screen through create, start and resume.
        return Robolectric.buildActivity(folderScreen, next).setup().get();
    }

    private ActivityController<? extends Activity> open(Activity folders, GridView folderGrid, int position,
                                                        Class<? extends Activity> filesScreen) {
        folderGrid.performItemClick(folderGrid.getAdapter().getView(position, null, folderGrid), position, 0);
        // Peeking leaves the intent in place, so recover can take it later to deliver the folder
        // screen's result.
        Intent next = shadowOf(folders).peekNextStartedActivityForResult().intent;
        assertEquals(filesScreen.getName(), next.getComponent().getClassName());
        // Returns the controller so the caller can recreate the files screen before getting it.
        return Robolectric.buildActivity(filesScreen, next).setup();
    }

    private static View tap(GridView grid, int position) {
        // A fresh cell view is built and the click listener sets its background, so the returned
        // view shows the selection state.
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, 0);
        return cell;
    }

    private static String cellText(GridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    private static void assertRestored(File source, File folder, Uri collection) throws Exception {
        File copy = new File(folder, source.getName());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        List<String> registered = new ArrayList<>();
        // Collects every recorded insert as "uri path", reading the path from "_data". The copy
        // must appear under the kind's collection, and a failure message lists all the inserts.
        for (ShadowContentResolver.InsertStatement insert : new ShadowContentResolver().getInsertStatements()) {
            registered.add(insert.getUri() + " " + insert.getContentValues().getAsString("_data"));
        }
        assertTrue(registered + " names " + copy, registered.contains(collection + " " + copy.getPath()));
    }

    private static void waitFor(BooleanSupplier done) {
        // Up to 1000 rounds of idling the main looper and sleeping 5 ms, about 5 s in all, before
        // the final assert fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
