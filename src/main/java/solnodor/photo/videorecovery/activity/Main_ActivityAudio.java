/*
 * Folder screen for audio results. It shows the folders that CollecterAudio grouped in a
 * two-column grid, or a no-data message when there are none. It records the display size in static
 * fields, which ActivityAudio later reads for its column width. Tapping a folder arms
 * audioFilesFbAdArmed and opens ActivityAudio for that index with request code 300. Backing out
 * arms Main_ActivityImage.returnFbAdArmed, which MainActivity checks before showing its second ad.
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
import solnodor.photo.videorecovery.adapter.FolderAdapterAudio;
import solnodor.photo.videorecovery.other.CollecterAudio;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Main_ActivityAudio extends AppCompatActivity {

    private InterstitialAd mInterstitialAdMob;
    /**
     * Set on each folder click and cleared by ActivityAudio when its Facebook ad is dismissed.
     */
    public static boolean audioFilesFbAdArmed = false;

    ImageView back;
    /**
     * Pixel size of the default display. The fields stay 0 until this activity's onCreate runs,
     * and ActivityAudio reads screenWidth from here.
     */
    static  int screenHeight;
    static  int screenWidth;
    TextView tv_no_data;
    int selectedPosition;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 300 is the request code used when opening a folder, so a successful child also closes
        // this screen with OK.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.first_activity_uni);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        // Stored statically so the child grid can size its columns without querying the display
        // again.
        Main_ActivityAudio.screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        Main_ActivityAudio.screenHeight = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        Log.d("DCIMfolder", Environment.getExternalStorageDirectory().getPath() + "/Recover Delete File");
        GridView gridView = (GridView) findViewById(R.id.gridView1);
        // For example, a 720 px wide display gives 720 / 2 - 10 = 350 px columns.
        gridView.setColumnWidth(Main_ActivityAudio.screenWidth / 2 - 10);
        // The folder grid appears only when the collector grouped at least one folder; otherwise
        // the no-data text shows.
        if (CollecterAudio.organizedByFolder.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            this.tv_no_data.setVisibility(View.GONE);
            gridView.setAdapter(new FolderAdapterAudio(this));
            // The flat list of found files is cleared once the folder adapter exists;
            // organizedByFolder is kept.
            CollecterAudio.foundFiles.clear();
            gridView.setOnItemClickListener(new FolderItemClickListener());
        } else {
            gridView.setVisibility(View.GONE);
            this.tv_no_data.setVisibility(View.VISIBLE);
        }
        // Only asks the runtime to collect garbage; the call gives no guarantee that it does.
        System.gc();
    }

    class BackClickListener implements View.OnClickListener {

        public void onClick(View view) {
            Main_ActivityAudio.this.finish();
        }
    }

    class FolderItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Set before the launch, so ActivityAudio's delayed check, three seconds after its
            // resume, sees true.
            Main_ActivityAudio.audioFilesFbAdArmed = true;
            selectedPosition = i;
            Intent intent = new Intent(Main_ActivityAudio.this, ActivityAudio.class);
            // The grid index goes out as the "position" extra that ActivityAudio reads as its
            // folder index.
            intent.putExtra("position", i);
            // Request code 300 matches the check in onActivityResult above.
            Main_ActivityAudio.this.startActivityForResult(intent, 300);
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
                // Requests another ad after each close.
                loadAdmobAd();
            }


        });
        return interstitialAd;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the default back handling has started finishing this screen; MainActivity's
        // runnable1 reads it.
        Main_ActivityImage.returnFbAdArmed = true;
        finish();

    }
}
