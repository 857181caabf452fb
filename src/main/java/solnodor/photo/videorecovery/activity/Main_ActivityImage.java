/*
 * Shows the folders of found images as a two-column grid and opens a detail screen for the folder
 * the user taps. onCreate checks CollecterImage.organizedByFolder. If it has entries, the grid
 * gets a FolderAdapterImage and CollecterImage.foundFiles is cleared; if it is empty, a no-data
 * text replaces the grid. Tapping a folder sets imageFilesFbAdArmed and starts View_ActivityImage
 * with the folder index under "position" and request code 300. An OK result for that request
 * closes this screen too. A Google interstitial is created and loaded at startup and reloaded each
 * time it closes.
 */
package solnodor.photo.videorecovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.adapter.FolderAdapterImage;
import solnodor.photo.videorecovery.other.CollecterImage;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Main_ActivityImage extends AppCompatActivity {

    /**
     * Set in onCreate from the default display. View_ActivityImage reads screenWidth for its own
     * column width, so its value depends on this screen having been created first.
     */
    static int screenHeight;
    static int screenWidth;
    ImageView back;
    int selectedPosition;
    TextView tv_no_data;
    private InterstitialAd mInterstitialAdMob;
    /**
     * Static flags shared across screens. View_ActivityImage reads imageFilesFbAdArmed in its
     * delayed runnable and clears it when its Facebook ad is dismissed. returnFbAdArmed is set on
     * the back key, both here and from the video list.
     */
    public static boolean imageFilesFbAdArmed = false, returnFbAdArmed = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 300 is the one used for the folder-detail screen, so a successful child
        // result is passed up and this screen closes too.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle iSavedInstanceState) {
        super.onCreate(iSavedInstanceState);

        setContentView(R.layout.first_activity_uni);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The ad object must exist before loadAdmobAd runs, because that method calls loadAd on
        // mInterstitialAdMob directly.
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();

        this.back = (ImageView) findViewById(R.id.back);
        this.back.setOnClickListener(new BackClickListener());
        this.tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/Recover Delete File");
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        // Two columns per row: a 1080 px wide display gives (1080 / 2) - 10 = 530 px per column,
        // and the subtracted 10 px leaves room for spacing.
        gridView.setColumnWidth((screenWidth / 2) - 10);
        // This screen only reads organizedByFolder. When it is empty, no adapter or click listener
        // is attached and only the no-data text is visible.
        if (CollecterImage.organizedByFolder.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            this.tv_no_data.setVisibility(View.GONE);
            gridView.setAdapter(new FolderAdapterImage(this));
            // foundFiles is cleared only after the folder grid is set up. When there is nothing to
            // show, it is left as it was.
            CollecterImage.foundFiles.clear();
            gridView.setOnItemClickListener(new FolderItemClickListener());
        } else {
            gridView.setVisibility(View.GONE);
            this.tv_no_data.setVisibility(View.VISIBLE);
        }
        // Only a hint to the runtime to collect garbage; nothing below depends on it.
        System.gc();


    }

    /**
     * Creates the Google interstitial with the unit id from resources. Its only active callback,
     * onAdClosed, requests a fresh ad so one can load again after each close.
     */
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
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Requests a new ad into mInterstitialAdMob, so buildAdmobFullAd must have run first, as
     * onCreate ensures.
     */
    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // returnFbAdArmed is set after super.onBackPressed, which already starts finishing; the later
        // finish() call repeats it.
        returnFbAdArmed = true;
        finish();
    }


    /**
     * Opens the detail screen for the tapped folder. The grid position is passed on as the folder
     * index that the detail screen's adapter uses.
     */
    class FolderItemClickListener implements AdapterView.OnItemClickListener {
        FolderItemClickListener() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // imageFilesFbAdArmed makes the detail screen's delayed runnable show the Facebook interstitial
            // once.
            imageFilesFbAdArmed = true;
            selectedPosition = position;
            Intent movetoimages = new Intent(Main_ActivityImage.this, View_ActivityImage.class);
            movetoimages.putExtra("position", position);
            // Request code 300 is the value onActivityResult checks to close this screen after the
            // detail screen reports OK.
            Main_ActivityImage.this.startActivityForResult(movetoimages, 300);





        }
    }


    /**
     * Closes the screen from the header back icon. Unlike the system back key, it does not set
     * returnFbAdArmed.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View v) {
            Main_ActivityImage.this.finish();
        }
    }
}
