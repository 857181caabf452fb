/*
 * Lets the user select documents inside one folder and restore them. The folder index comes from
 * the launch extras under "position" (-1 without extras) or, after recreation, from saved state,
 * and is given to ItemAdapterdoc. Taps toggle indices in the static selectedPositions list and
 * change the item background. The restore button hands the folder index, that list and this
 * activity to RecovefileAsyncdoc. Each resume builds and loads a new Facebook interstitial and
 * posts a check for 3 s later that shows it only while Main_ActivityDoc.docFilesFbAdArmed is set.
 * Pause cancels the check, and dismissing the ad clears the flag.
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
import solnodor.photo.videorecovery.adapter.ItemAdapterdoc;
import solnodor.photo.videorecovery.async.RecovefileAsyncdoc;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class View_ActivityDoc extends AppCompatActivity {
    /**
     * Static, so RecovefileAsyncdoc receives this same list object. onCreate assigns a new empty
     * list, so each newly created screen starts with nothing selected.
     */
    public static ArrayList<Integer> selectedPositions;
    ImageView backbutton;
    Button restoreButton;
    GridView gridView1;
    int selectedPosition;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;

    /**
     * Created with the activity, so it posts to the main thread; it both schedules and cancels the
     * delayed ad check.
     */
    Handler handler = new Handler();
    /**
     * Runs 3 s after each resume; it shows the Facebook interstitial only while docFilesFbAdArmed is set,
     * and only if that ad has finished loading.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (Main_ActivityDoc.docFilesFbAdArmed) {
                showFBInterstitial();
            }
        }
    };


    @Override
    protected void onCreate(Bundle iSavedInstanceState) {
        super.onCreate(iSavedInstanceState);

        setContentView(R.layout.image_activity_uni);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();

        selectedPositions = new ArrayList<>();
        this.backbutton = (ImageView) findViewById(R.id.backbutton);
        this.restoreButton = (Button) findViewById(R.id.linrestore);
        this.gridView1 = (GridView) findViewById(R.id.gridView1);
        // Uses the width stored by Main_ActivityDoc: 720 px gives (720 / 2) - 10 = 350 px columns.
        this.gridView1.setColumnWidth((Main_ActivityDoc.screenWidth / 2) - 10);
        this.backbutton.setOnClickListener(new BackClickListener());
        this.restoreButton.setOnClickListener(new RestoreClickListener());
        this.gridView1.setOnItemClickListener(new ImageItemClickListener());
        // On a fresh start, the position comes from the launch extras. On recreation, it is read
        // back from the value onSaveInstanceState wrote.
        if (iSavedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                this.selectedPosition = -1;
            } else {
                this.selectedPosition = extras.getInt("position");
            }
        } else {
            // The value written with putInt is read back through getSerializable and unboxed to
            // int.
            this.selectedPosition = (Integer) iSavedInstanceState.getSerializable("position");
        }
        // The adapter receives the folder index, including -1 when the screen was launched without
        // extras.
        this.gridView1.setAdapter(new ItemAdapterdoc(this, this.selectedPosition));
    }

    private com.google.android.gms.ads.InterstitialAd buildAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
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
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Each call creates a new Facebook interstitial, replaces the previous object in
     * interstitialAdFB, and starts loading it. onResume calls this every time the screen comes to
     * the front.
     */
    private void loadFBInterstitialAd() {

        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));

        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing docFilesFbAdArmed after dismissal keeps later resumes from showing the ad again;
                // the pending runnable is also removed.
                Main_ActivityDoc.docFilesFbAdArmed = false;
                // Starts loading a replacement ad on the same object once the shown one is
                // dismissed.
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

    /**
     * Shows nothing if no ad object exists yet or it has not finished loading, so an early run of
     * the check is simply skipped.
     */
    private void showFBInterstitial() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ad is requested on every resume and checked 3000 ms later. If it has not loaded by
        // then, no ad appears during that resume.
        loadFBInterstitialAd();
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending check so the ad cannot appear after the screen leaves the
        // foreground.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the folder index so a recreated screen loads the same folder in onCreate.
        outState.putInt("position", this.selectedPosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View v) {
            View_ActivityDoc.this.finish();
        }
    }

    /**
     * Toggles a grid index in selectedPositions. A second tap on the same item removes it and
     * restores the normal background.
     */
    class ImageItemClickListener implements AdapterView.OnItemClickListener {
        ImageItemClickListener() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (View_ActivityDoc.selectedPositions.contains(position)) {
                // Integer.valueOf makes this call remove(Object), which removes by value.
                // remove(int) would remove by list index instead, e.g. deleting the sixth entry
                // rather than the value 5.
                View_ActivityDoc.selectedPositions.remove(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitem);
                return;
            }
            View_ActivityDoc.selectedPositions.add(position);
            view.setBackgroundResource(R.drawable.gridviewitemselected);
        }
    }

    class RestoreClickListener implements View.OnClickListener {
        RestoreClickListener() {
        }

        public void onClick(View v) {
            // Restore needs at least one selected item; an empty list shows a short toast.
            if (View_ActivityDoc.selectedPositions.isEmpty()) {
                Toast.makeText(View_ActivityDoc.this.getBaseContext(), "Please select images to restore !", Toast.LENGTH_SHORT).show();
                return;


            }
            // The folder index, the shared selection list and this activity go to
            // RecovefileAsyncdoc, which is started with execute().
            new RecovefileAsyncdoc(View_ActivityDoc.this.getBaseContext(), View_ActivityDoc.this.selectedPosition, View_ActivityDoc.selectedPositions, View_ActivityDoc.this).execute();
        }
    }
}
