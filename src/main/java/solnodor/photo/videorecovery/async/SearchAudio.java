/*
 * Scans the given root directories on a background thread for files whose names end in .mp3, .ogg
 * or .wav, groups the hits by the name of the folder that holds them, and opens the audio results
 * screen. onPreExecute empties the static collections in CollecterAudio and shows a progress
 * dialog. doInBackground then fills CollecterAudio.foundFiles through the recursive searchFiles.
 * onPostExecute builds organizedByFolder and hashMapKeys from those files, starts
 * Main_ActivityAudio and closes the dialog a second later. An interstitial ad starts loading while
 * the dialog is set up and is shown after the results screen starts, if it has loaded by then.
 */
package solnodor.photo.videorecovery.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.WindowManager;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.activity.Main_ActivityAudio;
import solnodor.photo.videorecovery.other.CollecterAudio;
import solnodor.photo.videorecovery.other.ComparatorAudio;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAudio extends AsyncTask<Void,Integer,Void> {

    /**
     * Assigned in createProgressDialog; it stays null when show() throws before that point, which
     * showAdmobInterstitial checks for.
     */
    private InterstitialAd mInterstitialAdMob;
    ArrayList<String> rootPaths;
    /**
     * Used only to start the results activity from onPostExecute.
     */
    Activity activity;
    /**
     * The progress dialog and the interstitial are both created on this context.
     */
    Context mContext;
    private ProgressDialog mDialog;

    /**
     * Each entry of rootPaths is a root path that doInBackground scans in turn.
     */
    public SearchAudio(ArrayList<String> rootPaths,Activity activity1,Context context){
        this.rootPaths = rootPaths;
        this.activity = activity1;
        this.mContext = context;
    }

    /**
     * Builds, shows and returns the scan dialog, and starts the ad loading. The dialog is stored
     * in mDialog before show(), so the catch branch and DismissDialogRunnable can reach it. show()
     * runs before setContentView, so the dialog's own view already exists and is replaced by the
     * custom layout. On BadTokenException the task cancels itself and the unshown dialog is still
     * returned, so the caller never gets null.
     */
    public ProgressDialog createProgressDialog(Context context){
       ProgressDialog progressDialog = new ProgressDialog(context);
       this.mDialog = progressDialog;
       try {
           progressDialog.show();
           this.mDialog.setCancelable(false);
           this.mDialog.setContentView(R.layout.save_progressdialog_uni);
           // The ad must be assigned before loadAdmobAd, which reads this field.
           this.mInterstitialAdMob = buildAdmobFullAd();
           loadAdmobAd();
           // The window background is made transparent, so only the custom layout is visible.
           this.mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
           this.mDialog.setMessage("Scanning sdcard.. it will take few minutes to scan.");

           return this.mDialog;
       } catch (WindowManager.BadTokenException e) {
           // The screen's window is gone, so the scan is dropped and the dialog stays unshown.
           cancel(true);
           return this.mDialog;
       }
    }

    /**
     * Runs on the worker thread. Each root is walked with mediaFlag false, so only a .nomedia file
     * inside the tree sets it. Hits build up in CollecterAudio.foundFiles, which onPreExecute
     * emptied.
     */
    @Override
    protected Void doInBackground(Void... params) {

        for(int i=0;i<rootPaths.size();i++) {
            searchFiles(rootPaths.get(i),false);
        }

        return null;
    }

    /**
     * Returns the files sorted by the comparator; comparator exceptions are only printed.
     */
    File[] sortFiles(final File[] unsortedFiles)
    {
        // The array is copied into a list because Collections.sort takes a list; an empty array
        // gives an empty result.
        final List<File> files = new ArrayList<File>();
        for(final File file: unsortedFiles) {
            files.add(file);
        }
        try{
            Collections.sort(files, new ComparatorAudio());
        }
        catch(final Exception exp)
        {
            // If the comparator throws, the list is returned in whatever order it holds at that
            // point.
            exp.printStackTrace();
        }
        return files.toArray(new File[files.size()]);
    }

    /**
     * Runs on the main thread after the scan and is not called if the task was cancelled. The
     * found files are sorted, then each is filed under its second-to-last path segment, the name
     * of its folder: /storage/emulated/0/Music/a.mp3 splits into "", storage, emulated, 0, Music
     * and a.mp3, giving the key Music. Files in different folders that share a name land in one
     * bucket.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

            final File[] files = new File[CollecterAudio.foundFiles.size()];
            CollecterAudio.foundFiles.toArray(files);

            final File[] sorted =  sortFiles(files);

            for (int i = 0; i < sorted.length; i++) {
                File file = sorted[i];
                String path = file.getAbsolutePath();
                final String[] ppath = path.split("/");
                // A file directly under "/" splits into "" and its name, so its key is the empty
                // string.
                String newKey = ppath[ppath.length - 2];

                // A key enters hashMapKeys only on first sight, so folders keep the order of their
                // first file in the sorted list, and each bucket keeps its files in sorted order.
                if (CollecterAudio.organizedByFolder.containsKey(newKey)) {
                    CollecterAudio.organizedByFolder.get(newKey).add(file);
                } else {
                    final ArrayList<File> localList = new ArrayList<File>();
                    localList.add(file);
                    CollecterAudio.hashMapKeys.add(newKey);
                    CollecterAudio.organizedByFolder.put(newKey, localList);
                }
            }

            // The dialog closes one second later on the main thread, while the results screen
            // below starts at once.
            new Handler().postDelayed(new DismissDialogRunnable(), 1000);

        // Started only after organizedByFolder and hashMapKeys are filled.
        activity.startActivity(new Intent(activity,Main_ActivityAudio.class));
        // The ad shows only if the load begun in createProgressDialog has finished by now.
        showAdmobInterstitial();

    }

    /**
     * Runs on the main thread before the scan. The static collections keep their contents from
     * earlier runs, so they are emptied first. If createProgressDialog cancelled the task, the
     * dialog is not shown again.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // clearing the old results for a fresh retrieval.
        CollecterAudio.hashMapKeys.clear();
        CollecterAudio.organizedByFolder.clear();
        CollecterAudio.foundFiles.clear();

        mDialog =  createProgressDialog(mContext);
        if (!isCancelled()) {
            mDialog.show();
        }
            }

    /**
     * Walks directoryPath depth-first, in comparator order, and adds matching audio files to
     * foundFiles. A .nomedia file in a directory sets mediaFlag for that directory and everything
     * below it. A null listing, as for a missing or unreadable path, ends the call without adding
     * anything.
     */
    public void searchFiles(String directoryPath, boolean mediaFlag) {

        File[] files = new File(directoryPath).listFiles();

        if(files != null) {

            File file = new File(directoryPath + "/.nomedia");
            if (file.exists()) {
                mediaFlag = true;
            }
            for (File singleFile : sortFiles(files)) {

                if (singleFile.isFile()) {

                    // Lower-casing makes the suffix test ignore case, so SONG.MP3 is counted.
                    String name = singleFile.getName().toLowerCase();

                    if (name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".wav")) {
                        Pattern p =  Pattern.compile("(.*)((\\.(mp3||ogg||wav))$)", Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(name);

                        // The contains check keeps each File in foundFiles at most once, even when
                        // its directory is walked more than once.
                        if(m.matches() || mediaFlag == true){
                            if(!CollecterAudio.foundFiles.contains(singleFile)){
                                CollecterAudio.foundFiles.add(singleFile);
                            }
                        }
                    }
                }
                // A name that starts with a dot counts as hidden. A non-hidden directory reached
                // with mediaFlag false is walked once with false. Every directory, hidden or not,
                // is then walked again with true, so its files can be seen twice, and the contains
                // check above drops the repeats.
                if (singleFile.isDirectory()) {
                    Pattern p =  Pattern.compile("(^\\.)(.*)", Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(singleFile.getName());

                    if (!m.matches() && !mediaFlag) {
                        searchFiles(singleFile.getAbsolutePath(),mediaFlag);
                    }
                    searchFiles(singleFile.getAbsolutePath(),true);
                }
            }

        }
    }

    /**
     * Posted from onPostExecute; it dismisses whatever dialog mDialog holds when the delay ends.
     */
    class DismissDialogRunnable implements Runnable {
            public void run() {
                mDialog.dismiss();
            }
        }

    /**
     * Creates the interstitial on mContext with the unit id from resources. After each close the
     * listener requests a new ad, so a later show can have one ready. onAdLoaded and onAdOpened do
     * nothing.
     */
    private InterstitialAd buildAdmobFullAd() {
        InterstitialAd mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });

        return mInterstitialAd;
    }

    /**
     * Requests a new ad into mInterstitialAdMob, which must already be set.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // Show the ad if it's ready

        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

}
