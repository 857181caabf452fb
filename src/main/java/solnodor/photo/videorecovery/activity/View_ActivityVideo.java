/*
 * Shows one folder's videos in a two-column grid and toggles tapped cells in and out of the static
 * selectedPositions list. On Restore it hands the folder index and that list to
 * RecovefileAsyncvideo. The folder index comes from the intent extras on first create and from the
 * saved bundle after recreation, so a rotated screen keeps its folder. An AdMob interstitial is
 * loaded in onCreate and reloaded after each close. A Facebook interstitial is created on every
 * resume and shown three seconds later, only while Main_ActivityVideo.videoFilesFbAdArmed is set.
 */
package solnodor.photo.videorecovery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.adapter.ItemAdapterVideo;
import solnodor.photo.videorecovery.async.RecovefileAsyncvideo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

/**
 * The videos of one folder, opened from Main_ActivityVideo with the folder's "position".
 */
public class View_ActivityVideo extends AppCompatActivity {
    /**
     * Selected grid positions, read by ItemAdapterVideo and the restore task; reset on each create.
     */
    public static ArrayList<Integer> selectedPositions;
    ImageView backbutton;
    Button restoreButton;
    GridView gridView;
    /**
     * Index of the folder being shown; passed to ItemAdapterVideo and the restore task, and saved
     * under "position".
     */
    int selectedPosition;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;

    /**
     * Posted from onResume with a 3000 ms delay and removed in onPause and on interstitial
     * dismissal, so it cannot fire after the screen is paused.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            // videoFilesFbAdArmed is set by the folder list when this screen is opened.
            if (Main_ActivityVideo.videoFilesFbAdArmed) {
                showFBInterstitial();
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_activity_uni);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The ad object must exist before loadAdmobAd, which loads into this field.
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();

        // A new list on each create, so selections from an earlier opening do not carry over.
        selectedPositions = new ArrayList<>();
        backbutton = (ImageView) findViewById(R.id.backbutton);
        restoreButton = (Button) findViewById(R.id.linrestore);
        gridView = (GridView) findViewById(R.id.gridView1);
        // Each column is half the screen width less 10 px; for example, a 1080 px wide screen
        // gives 530 px columns.
        gridView.setColumnWidth(Main_ActivityVideo.screenWidth / 2 - 10);
        backbutton.setOnClickListener(new BackClickListener());
        restoreButton.setOnClickListener(new RestoreClickListener());
        gridView.setOnItemClickListener(new VideoItemClickListener());
        // After recreation the saved bundle already holds "position"; on first create the intent
        // extras supply it.
        if (bundle == null) {
            bundle = getIntent().getExtras();
        }
        selectedPosition = bundle.getInt("position");
        gridView.setAdapter(new ItemAdapterVideo(this, selectedPosition));
    }

    private com.google.android.gms.ads.InterstitialAd buildAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading after each close keeps an ad ready for the next show.
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing the flag means later resumes still post the runnable but show nothing
                // until the folder list arms it again.
                Main_ActivityVideo.videoFilesFbAdArmed = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // If the ad has not loaded when the 3 s delay ends, nothing is shown and the runnable is
        // not posted again.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the folder index so onCreate can read it back from the restored bundle.
        outState.putInt("position", selectedPosition);
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            finish();
        }
    }

    class VideoItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (selectedPositions.contains(position)) {
                // Removes by value; remove(int) would treat the position as an index. For example,
                // with selection [3], tapping cell 3 would ask for index 3 of a one-element list.
                selectedPositions.remove(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitem);
            } else {
                // Positions are kept in tap order; the background drawable marks the cell as
                // selected.
                selectedPositions.add(position);
                view.setBackgroundResource(R.drawable.gridviewitemselected);
            }
        }
    }

    class RestoreClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (selectedPositions.isEmpty()) {
                Toast.makeText(getBaseContext(), "Please select images to restore !", Toast.LENGTH_SHORT).show();
                return;
            }
            // The task receives the same static list object, not a copy, together with the folder
            // index and this activity.
            new RecovefileAsyncvideo(getBaseContext(), selectedPosition, selectedPositions, View_ActivityVideo.this).execute();
        }
    }
}
