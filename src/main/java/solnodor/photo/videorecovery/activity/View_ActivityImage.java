/*
 * Lets the user select images inside one folder and restore them. The folder index arrives under
 * "position" from the launch extras or from saved state and is given to ItemAdapterImage. Taps
 * toggle indices in the static selectedPositions list. The restore button passes the folder index,
 * that list and this activity to RecovefileAsync. Each resume creates and loads a Facebook
 * interstitial and posts a check 3 s later that shows it while
 * Main_ActivityImage.imageFilesFbAdArmed is set. Pause cancels the check, and dismissing the ad
 * clears the flag. A Google interstitial is loaded at creation and reloaded on close.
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
import solnodor.photo.videorecovery.adapter.ItemAdapterImage;
import solnodor.photo.videorecovery.async.RecovefileAsync;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class View_ActivityImage extends AppCompatActivity {
    /**
     * Static list shared with RecovefileAsync. onCreate replaces it with an empty list, so
     * selections from an earlier screen are dropped.
     */
    public static ArrayList<Integer> selectedPositions;
    ImageView backbutton;
    Button restoreButton;
    GridView gridView;
    int selectedPosition;


    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;

    /**
     * Bound to the main thread when the activity is created. It is used to post and cancel the
     * delayed ad check.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            // imageFilesFbAdArmed is set by the folder list when this screen is opened, so the ad shows at most
            // once per folder tap until dismissed.
            if (Main_ActivityImage.imageFilesFbAdArmed) {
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


        // The ad object must exist before loadAdmobAd calls loadAd on it.
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();


        selectedPositions = new ArrayList<>();
        this.backbutton = (ImageView) findViewById(R.id.backbutton);
        this.restoreButton = (Button) findViewById(R.id.linrestore);
        this.gridView = (GridView) findViewById(R.id.gridView1);
        // Column width uses the display width stored by Main_ActivityImage, e.g. 1080 px gives 530
        // px.
        this.gridView.setColumnWidth((Main_ActivityImage.screenWidth / 2) - 10);
        this.backbutton.setOnClickListener(new BackClickListener(this));
        this.restoreButton.setOnClickListener(new RestoreClickListener(this));
        this.gridView.setOnItemClickListener(new ImageItemClickListener(this));
        // With no saved state, the launch extras are assigned to iSavedInstanceState, and the
        // folder index is read from them and an adapter set at once.
        if (iSavedInstanceState == null) {
            iSavedInstanceState = getIntent().getExtras();
            if (iSavedInstanceState != null) {
                this.selectedPosition = iSavedInstanceState.getInt("position");
                Log.d("FoderPosition", Integer.toString(this.selectedPosition));
                this.gridView.setAdapter(new ItemAdapterImage(this, this.selectedPosition));
            }
        }
        // Reads "position" from whichever bundle iSavedInstanceState now refers to, saved state or
        // the launch extras, and installs a new adapter for that folder.
        this.selectedPosition = (Integer) iSavedInstanceState.getSerializable("position");
        this.gridView.setAdapter(new ItemAdapterImage(this, this.selectedPosition));
    }

    /**
     * Builds the Google interstitial. Its onAdClosed callback requests a new ad after every close.
     */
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
     * Creates a new Facebook interstitial object on every resume, replacing the previous one, and
     * starts loading it.
     */
    private void loadFBInterstitialAd() {

        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));

        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Clearing imageFilesFbAdArmed stops later resumes from showing the ad again; removing the
                // callback drops any pending run.
                Main_ActivityImage.imageFilesFbAdArmed = false;
                // Loads a replacement ad on the same object after the dismissed one.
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
     * Shows the ad only when an object exists and it has finished loading; otherwise the check
     * does nothing.
     */
    private void showFBInterstitial() {

        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Each resume posts another check 3 s later; onPause removes it again.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes any pending check so the ad cannot appear while the screen is in the background.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the folder index so a recreated screen loads the same folder.
        outState.putInt("position", this.selectedPosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class BackClickListener implements View.OnClickListener {
        /**
         * Explicit reference to the owning screen, used here instead of the implicit outer
         * instance; the other two listeners do the same.
         */
        final View_ActivityImage activity;

        BackClickListener(View_ActivityImage view_ActivityImage) {
            this.activity = view_ActivityImage;
        }

        public void onClick(View v) {
            this.activity.finish();
        }
    }

    class ImageItemClickListener implements AdapterView.OnItemClickListener {
        final View_ActivityImage activity;

        ImageItemClickListener(View_ActivityImage view_ActivityImage) {
            this.activity = view_ActivityImage;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Log.d("position", Integer.toString(position));
            if (View_ActivityImage.selectedPositions.contains(position)) {
                // Integer.valueOf makes the call remove by value. A plain int argument would
                // remove by list index instead.
                View_ActivityImage.selectedPositions.remove(Integer.valueOf(position));
                view.setBackgroundResource(R.drawable.gridviewitem);
                return;
            }
            View_ActivityImage.selectedPositions.add(position);
            view.setBackgroundResource(R.drawable.gridviewitemselected);
        }
    }

    class RestoreClickListener implements View.OnClickListener {
        final View_ActivityImage activity;

        RestoreClickListener(View_ActivityImage view_ActivityImage) {
            this.activity = view_ActivityImage;
        }

        public void onClick(View v) {
            // An empty selection shows a short toast and starts no restore.
            if (View_ActivityImage.selectedPositions.isEmpty()) {
                Toast.makeText(this.activity.getBaseContext(), "Please select images to restore !", Toast.LENGTH_SHORT).show();
                return;


            }
            // Passes the folder index, the shared selection list and the owning activity to
            // RecovefileAsync and starts it with execute().
            new RecovefileAsync(this.activity.getBaseContext(), this.activity.selectedPosition, View_ActivityImage.selectedPositions, this.activity).execute();
        }
    }
}
