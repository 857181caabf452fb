/*
 * Home screen with five tiles. Four of them start a storage scan for images, videos, audio or
 * documents, and the fifth opens the contacts screen. Each scan tile asks the matching Fetcher
 * class for a list of storage paths and, when the list is not null, runs the matching Search task
 * with that list and this activity. On every resume two Facebook interstitials are loaded, and
 * each has a show scheduled three seconds later. Each show is gated by its own static flag:
 * StartBtnActivity.homeFbAdArmed for the first and Main_ActivityImage.returnFbAdArmed for the
 * second. Pausing cancels both checks, and pressing back reopens StartBtnActivity and closes this
 * screen.
 */
package solnodor.photo.videorecovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.activity.TokenData.Activity.StartBtnActivity;
import solnodor.photo.videorecovery.async.SearchAudio;
import solnodor.photo.videorecovery.async.SearchDocument;
import solnodor.photo.videorecovery.async.SearchImage;
import solnodor.photo.videorecovery.async.SearchVideo;
import solnodor.photo.videorecovery.contect.ContactActivity;
import solnodor.photo.videorecovery.other.FetcherAudio;
import solnodor.photo.videorecovery.other.FetcherDoc;
import solnodor.photo.videorecovery.other.FetcherImage;
import solnodor.photo.videorecovery.other.FetcherVideo;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * First Facebook interstitial. It is paired with handler/runnable and gated by homeFbAdArmed.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * Second Facebook interstitial. It is paired with handler1/runnable1, so dismissing one ad
     * cancels only its own pending show.
     */
    private InterstitialAd interstitialAdFB1;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    ImageView ivAudio, ivDocument, ivVideo, ivImg, ivContact;
    private SearchDocument searchDocument;
    /**
     * Each scan tile's list and task fields hold only the latest click's values; a new click
     * replaces them.
     */
    private ArrayList<String> document_recover_List;
    private SearchAudio searchAudio;
    private ArrayList<String> audio_recover_List;

    private ArrayList<String> video_recover_List;
    private SearchVideo searchVideo;
    private SearchImage searchImage;
    private ArrayList<String> image_recover_List;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // Hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mInterstitialAdMob = buildAdmobFullAd();
        loadAdmobAd();
        ivImg = (ImageView) findViewById(R.id.ivImg);
        ivVideo = (ImageView) findViewById(R.id.ivVideo);
        ivAudio = (ImageView) findViewById(R.id.ivAudio);
        ivDocument = (ImageView) findViewById(R.id.ivDocument);
        ivContact = (ImageView) findViewById(R.id.ivContact);
        ivImg.setOnClickListener(new ImageClickListener());
        ivVideo.setOnClickListener(new VideoClickListener());
        ivAudio.setOnClickListener(new AudioClickListener());
        ivDocument.setOnClickListener(new DocumentClickListener());
        ivContact.setOnClickListener(new ContactClickListener());

    }

    class DocumentClickListener implements View.OnClickListener {

        public DocumentClickListener() {

        }

        public void onClick(View view) {
            // A null list means no scan runs. A non-null list is passed on even when it is empty.
            document_recover_List = FetcherDoc.getStorageVolums(MainActivity.this);
            if (document_recover_List != null) {
                // This activity fills both of the last two constructor parameters.
                searchDocument = new SearchDocument(MainActivity.this.document_recover_List, MainActivity.this, MainActivity.this);
                searchDocument.execute();
            }
        }
    }

    class AudioClickListener implements View.OnClickListener {

        public AudioClickListener() {

        }

        public void onClick(View view) {
            // Same null gate as the document tile, using the audio fetcher and SearchAudio.
            audio_recover_List = FetcherAudio.getStorageVolums(MainActivity.this);
            if (audio_recover_List != null) {
                searchAudio = new SearchAudio(MainActivity.this.audio_recover_List, MainActivity.this, MainActivity.this);
                searchAudio.execute();
            }
        }
    }


    class VideoClickListener implements View.OnClickListener {

        public VideoClickListener() {

        }

        public void onClick(View view) {
            // Same null gate, using the video fetcher and SearchVideo.
            video_recover_List = FetcherVideo.getStorageVolums(MainActivity.this);
            if (video_recover_List != null) {
                searchVideo = new SearchVideo(MainActivity.this.video_recover_List, MainActivity.this, MainActivity.this);
                searchVideo.execute();
            }
        }
    }

    class ImageClickListener implements View.OnClickListener {

        public ImageClickListener() {

        }

        public void onClick(View view) {
            // Same null gate, using the image fetcher and SearchImage.
            image_recover_List = FetcherImage.getStorageVolums(MainActivity.this);
            if (image_recover_List != null) {
                searchImage = new SearchImage(MainActivity.this.image_recover_List, MainActivity.this, MainActivity.this);
                searchImage.execute();
            }
        }
    }

    class ContactClickListener implements View.OnClickListener {

        public ContactClickListener() {

        }

        public void onClick(View view) {

            // Opens the contacts screen without closing this one.
            startActivity(new Intent(MainActivity.this, ContactActivity.class));
        }
    }


    private void loadAdmobAd() {
        // Sends a default request with no targeting options.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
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
                // Requests a fresh AdMob ad once the shown one is closed.
                loadAdmobAd();
            }


        });
        return interstitialAd;
    }


    ///////FB InterstitialAd
    private void loadFBInterstitialAd() {
        // Rebuilt on each resume with the fb_interstitial1 unit, which discards the previous
        // object.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        interstitialAdFB.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Clearing StartBtnActivity.homeFbAdArmed means the first FB interstitial shows at most
                // once until that flag is set again.
                StartBtnActivity.homeFbAdArmed = false;
                interstitialAdFB.loadAd();
                // Cancels only the first ad's pending show; handler1 and runnable1 are left
                // untouched.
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
        // Shows nothing unless the load finished before the delayed check.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Without the flag set, the loaded ad stays unshown.
            if (StartBtnActivity.homeFbAdArmed) {
                showFBInterstitial();
            }
        }
    };

    ///////FB InterstitialAd1

    private void loadFBInterstitialAd1() {
        // Uses the fb_interstitial2 unit, the same resource that ActivityAudio uses.
        interstitialAdFB1 = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));
        interstitialAdFB1.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Clearing returnFbAdArmed stops the second interstitial repeating until a Main_Activity
                // screen sets it again on back press.
                Main_ActivityImage.returnFbAdArmed = false;
                interstitialAdFB1.loadAd();
                // Cancels only the second ad's pending show.
                handler1.removeCallbacks(runnable1);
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
        interstitialAdFB1.loadAd();
    }


    private void showFBInterstitial1() {
        // Same loaded-only guard as the first ad.
        if (interstitialAdFB1 != null && interstitialAdFB1.isAdLoaded()) {
            interstitialAdFB1.show();
        }
    }


    Handler handler1 = new Handler();
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            // returnFbAdArmed is set by Main_ActivityAudio and Main_ActivityDoc when the user backs out of
            // them.
            if (Main_ActivityImage.returnFbAdArmed) {
                showFBInterstitial1();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Both loads start before their checks. Both checks run about 3 s after resume on the main
        // thread, in the order they are posted here.
        handler.postDelayed(runnable, 3000);
        loadFBInterstitialAd1();
        handler1.postDelayed(runnable1, 3000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both pending checks must be removed; otherwise a show could fire after this screen has
        // left the foreground.
        handler.removeCallbacks(runnable);
        handler1.removeCallbacks(runnable1);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first; the next lines then open
        // StartBtnActivity in its place.
        super.onBackPressed();
        Intent startBtnActivity = new Intent(MainActivity.this, StartBtnActivity.class);
        startActivity(startBtnActivity);
        finish();
    }
}
