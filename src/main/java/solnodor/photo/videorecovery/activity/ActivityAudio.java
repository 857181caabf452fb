/*
 * Lists the items of one folder, chosen by the "position" index, in a two-column grid through
 * ItemAdapterAudio, and lets the user toggle items into a shared selection before starting a
 * restore. Tapping a cell adds or removes its index in the static selectedPositions list and swaps
 * the cell background. The restore button passes the folder index and that list to
 * RecovefileAsyncaudio. On each resume a Facebook interstitial is loaded and a show is scheduled
 * three seconds later; pausing or dismissing the ad cancels it. An AdMob interstitial is built and
 * loaded in onCreate and requested again after each close.
 */
package solnodor.photo.videorecovery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.adapter.ItemAdapterAudio;
import solnodor.photo.videorecovery.async.RecovefileAsyncaudio;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ActivityAudio extends AppCompatActivity {

    private InterstitialAd mInterstitialAdMob;
    private com.facebook.ads.InterstitialAd interstitialAdFB;

    ImageView backbutton;
    Button restoreButton;
    GridView gridView;
    /**
     * Grid indices the user has picked, stored as boxed Integers. It is static and replaced with a
     * new empty list in every onCreate, so a selection never carries over into a new instance of
     * this screen.
     */
    public static ArrayList<Integer> selectedPositions;
    /**
     * Folder index from the "position" extra or saved state. It goes to the adapter and to the
     * restore task, and is saved again in onSaveInstanceState.
     */
    int selectedPosition;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_activity_uni);
        // The status bar is hidden while this screen shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();
        ActivityAudio.selectedPositions = new ArrayList<>();
        backbutton = (ImageView) findViewById(R.id.backbutton);
        restoreButton = (Button) findViewById(R.id.linrestore);
        gridView = (GridView) findViewById(R.id.gridView1);
        // Uses the static width that Main_ActivityAudio records in its onCreate, so that screen
        // must have been created first. For example, a 1080 px wide display gives 1080 / 2 - 10 =
        // 530 px columns.
        gridView.setColumnWidth(Main_ActivityAudio.screenWidth / 2 - 10);
        backbutton.setOnClickListener(new BackClickListener());
        restoreButton.setOnClickListener(new RestoreClickListener());
        gridView.setOnItemClickListener(new GridItemClickListener());
        // On a fresh start there is no saved state, so the folder index comes from the launching
        // intent's extras.
        if (bundle == null) {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                selectedPosition = bundle.getInt("position");
                Log.d("FoderPosition", Integer.toString(selectedPosition));
                gridView.setAdapter(new ItemAdapterAudio(this, selectedPosition));
            }
        }
        // Runs even after the branch above, reading "position" again as a boxed Integer (on
        // recreation from the state that onSaveInstanceState keeps); unboxing throws if the bundle
        // is null, and the adapter is set a second time.
        selectedPosition = (Integer) bundle.getSerializable("position");
        gridView.setAdapter(new ItemAdapterAudio(this, selectedPosition));
    }

    class BackClickListener implements View.OnClickListener {

        public void onClick(View view) {
            ActivityAudio.this.finish();
        }
    }

    class RestoreClickListener implements View.OnClickListener {

        public RestoreClickListener() {
        }

        public void onClick(View view) {
            // An empty selection only shows a toast; no task is started.
            if (ActivityAudio.selectedPositions.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please select images to restore !", Toast.LENGTH_SHORT).show();
            } else {
                // Starts the restore with the application context, the folder index, the current
                // selection list and this activity.
                new RecovefileAsyncaudio(getApplicationContext(), selectedPosition, selectedPositions, ActivityAudio.this).execute();
            }
        }
    }

    class GridItemClickListener implements AdapterView.OnItemClickListener {

        public GridItemClickListener() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            Log.d("position", Integer.toString(i));

            int resId;
            if (ActivityAudio.selectedPositions.contains(i)) {

                // Integer.valueOf makes this remove by value. remove(i) with a plain int would
                // pick the index overload and drop the wrong entry or throw.
                selectedPositions.remove(Integer.valueOf(i));
                resId = R.drawable.gridviewitem;
            } else {
                // Each index is stored at most once, because add runs only when contains found it
                // absent.
                selectedPositions.add(i);
                resId = R.drawable.gridviewitemselected;
            }
            // The background tracks the selection: the selected drawable after adding and the
            // plain one after removing.
            view.setBackgroundResource(resId);
        }
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }


    private InterstitialAd buildAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Another ad is requested as soon as one is closed.
                loadAdmobAd();
            }


        });
        return interstitialAd;
    }

    ///////FB InterstitialAd
    private void loadFBInterstitialAd() {
        // A new ad object is built on every call, and onResume calls this each time, so the field
        // always refers to the latest one.
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAdFB.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Disarms the delayed show until another folder click in Main_ActivityAudio sets
                // the flag again.
                Main_ActivityAudio.audioFilesFbAdArmed = false;
                interstitialAdFB.loadAd();
                // Drops any show that is still waiting on the handler.
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }


    private void showFBInterstitial() {
        // If the ad has not finished loading when the delayed check runs, nothing is shown and no
        // retry is scheduled.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The delayed show happens only while Main_ActivityAudio.audioFilesFbAdArmed is set, which a folder
            // click sets.
            if (Main_ActivityAudio.audioFilesFbAdArmed) {
                showFBInterstitial();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // The 3000 ms delay gives the load started on the line above time to finish before the
        // runnable checks isAdLoaded.
        handler.postDelayed(runnable, 3000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending check on pause stops the ad from being shown after this screen has
        // left the foreground.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "position" key as the intent extra, so onCreate can read it from
        // the restored bundle.
        outState.putInt("position", selectedPosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
