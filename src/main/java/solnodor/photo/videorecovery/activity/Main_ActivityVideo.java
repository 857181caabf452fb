/*
 * Shows the folders of found videos as a two-column grid and opens View_ActivityVideo for the
 * tapped folder. onCreate checks FilesCollecterVideo.organizedByFolder. If it has entries, the
 * grid gets a FolderAdapterVideo and FilesCollecterVideo.foundFiles is cleared; otherwise a
 * no-data text is shown instead. A folder tap sets videoFilesFbAdArmed and passes the index under
 * "position" with request code 300, and an OK result for that code closes this screen as well. The
 * back key sets returnFbAdArmed, which lives on Main_ActivityImage. A Google interstitial is
 * loaded at creation and reloaded on close.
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
import solnodor.photo.videorecovery.adapter.FolderAdapterVideo;
import solnodor.photo.videorecovery.other.FilesCollecterVideo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Main_ActivityVideo extends AppCompatActivity {

    /**
     * Display size read in onCreate. These fields belong to this class and are separate from the
     * image list's fields of the same names.
     */
    static int screenHeight;
    static int screenWidth;
    ImageView back;
    int selectedPosition;
    TextView tv_no_data;
    private InterstitialAd mInterstitialAdMob;


    /**
     * Set when a folder is tapped. This class sets it but never clears it.
     */
    public static boolean videoFilesFbAdArmed = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same contract as the image list: request 300 with RESULT_OK closes this screen and
        // forwards OK to its caller.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle iSavedInstanceState) {
        super.onCreate(iSavedInstanceState);

        setContentView(R.layout.first_activity_uni);

        // The ad object is built before loadAdmobAd because that method calls loadAd on it
        // directly.
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.back = (ImageView) findViewById(R.id.back);
        this.back.setOnClickListener(new BackClickListener());
        this.tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/PhotoRecovery_CD");
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        // The column width is half the display minus 10 px, e.g. 720 px gives 350 px per column.
        gridView.setColumnWidth((screenWidth / 2) - 10);
        // With no grouped folders, the grid is hidden and has no adapter or click listener, so no
        // folder can be opened.
        if (FilesCollecterVideo.organizedByFolder.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            this.tv_no_data.setVisibility(View.GONE);
            gridView.setAdapter(new FolderAdapterVideo(this));
            // foundFiles is emptied only on the path where the folder grid is shown.
            FilesCollecterVideo.foundFiles.clear();
            gridView.setOnItemClickListener(new FolderItemClickListener());
        } else {
            gridView.setVisibility(View.GONE);
            this.tv_no_data.setVisibility(View.VISIBLE);
        }
        System.gc();

    }

    /**
     * Builds the Google interstitial with the shared unit id. Closing it triggers loadAdmobAd, so
     * a new ad is requested after every close.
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

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back from the video list sets the flag kept on Main_ActivityImage, so both lists share
        // one returnFbAdArmed.
        Main_ActivityImage.returnFbAdArmed = true;
        finish();
    }


    class FolderItemClickListener implements AdapterView.OnItemClickListener {
        FolderItemClickListener() {
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // videoFilesFbAdArmed marks that a folder was opened from the video list.
            videoFilesFbAdArmed = true;
            selectedPosition = position;
            // The key "position" and request code 300 match what the detail screen reads and what
            // onActivityResult checks.
            Intent movetoimages = new Intent(Main_ActivityVideo.this, View_ActivityVideo.class);
            movetoimages.putExtra("position", position);
            Main_ActivityVideo.this.startActivityForResult(movetoimages, 300);




        }
    }


    /**
     * The header back icon only finishes the screen and leaves the static flags unchanged.
     */
    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View v) {
            Main_ActivityVideo.this.finish();
        }
    }
}
