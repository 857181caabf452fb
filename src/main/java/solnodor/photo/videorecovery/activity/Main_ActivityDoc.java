/*
 * Folder screen for document results, mirroring the audio folder screen. It shows the folders that
 * CollecterDoc grouped in a two-column grid, or a no-data message when there are none. Tapping a
 * folder arms docFilesFbAdArmed and opens View_ActivityDoc for that index with request code 300.
 * Backing out arms Main_ActivityImage.returnFbAdArmed for MainActivity's second delayed ad.
 */
package solnodor.photo.videorecovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.adapter.FolderAdapterDoc;
import solnodor.photo.videorecovery.other.CollecterDoc;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Main_ActivityDoc extends AppCompatActivity {

    private InterstitialAd mInterstitialAdMob;
    /**
     * Set to true on each folder click; this class never clears it.
     */
    public static boolean docFilesFbAdArmed = false;
    int selectedPosition;
    ImageView back;
    /**
     * Display size in pixels, kept separately from Main_ActivityAudio's static fields of the same
     * names. Both stay 0 until this onCreate runs.
     */
    static  int screenHeight;
    static  int screenWidth;
    TextView tv_no_data;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 300 with RESULT_OK makes this screen finish with OK as well.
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
        screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();

        GridView gridView = (GridView) findViewById(R.id.gridView1);
        // Half the display width minus 10 px; for example, 1080 px gives 530 px columns.
        gridView.setColumnWidth(Main_ActivityDoc.screenWidth / 2 - 10);
        // With no grouped folders the grid is hidden and the no-data text shown.
        if (CollecterDoc.organizedByFolder.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            this.tv_no_data.setVisibility(View.GONE);
            gridView.setAdapter(new FolderAdapterDoc(this));
            // The flat found-file list is cleared after the adapter is built; the grouped folders
            // remain.
            CollecterDoc.foundFiles.clear();
            gridView.setOnItemClickListener(new FolderItemClickListener());
        } else {
            gridView.setVisibility(View.GONE);
            this.tv_no_data.setVisibility(View.VISIBLE);
        }
        // Only a hint to the runtime to collect garbage.
        System.gc();
    }

    class BackClickListener implements View.OnClickListener {

        public void onClick(View view) {

            Main_ActivityDoc.this.finish();
        }
    }

    class FolderItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Armed before View_ActivityDoc starts.
            Main_ActivityDoc.docFilesFbAdArmed = true;
            selectedPosition = i;
            Intent intent = new Intent(Main_ActivityDoc.this, View_ActivityDoc.class);
            // The grid index is sent as the "position" extra.
            intent.putExtra("position", i);
            // Request code 300 ties this launch to the check in onActivityResult.
            Main_ActivityDoc.this.startActivityForResult(intent, 300);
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
                // Requests another AdMob ad after each close.
                loadAdmobAd();
            }


        });
        return interstitialAd;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Arms MainActivity's second interstitial for its next delayed check.
        Main_ActivityImage.returnFbAdArmed = true;
        finish();

    }
}
