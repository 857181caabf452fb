/*
 * Fills two app lists on the start screen, one vertical and one horizontal, from the same three
 * string-array resources. A tap on the start button arms the home screen's Facebook interstitial
 * through a static flag, opens MainActivity and finishes this screen.
 */
package solnodor.photo.videorecovery.activity.TokenData.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import solnodor.photo.videorecovery.R;
import solnodor.photo.videorecovery.activity.MainActivity;
import solnodor.photo.videorecovery.adapter.AppList_Adapter_splash1;
import solnodor.photo.videorecovery.adapter.AppList_Adapter_splash_hor;

import java.util.ArrayList;
import java.util.Arrays;

public class StartBtnActivity extends AppCompatActivity {
    /**
     * Set by the start button; MainActivity's delayed Facebook interstitial shows only while it is
     * set, and its dismissal clears it.
     */
    public static boolean homeFbAdArmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The fullscreen flag is set on the window after the layout is inflated, hiding the status
        // bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter gets its own freshly built lists from stringList, so the vertical and
        // horizontal lists never share an ArrayList.
        recyclerView.setAdapter(new AppList_Adapter_splash1(this, stringList(R.array.griddata), stringList(R.array.adm), stringList(R.array.title)));
        RecyclerView recyclerViewHor = (RecyclerView) findViewById(R.id.rv_apps_hor);
        recyclerViewHor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewHor.setAdapter(new AppList_Adapter_splash_hor(this, stringList(R.array.griddata), stringList(R.array.adm), stringList(R.array.title)));

        findViewById(R.id.btn_start).setOnClickListener(new StartClickListener());
    }

    /**
     * Copies a string-array resource into a growable ArrayList, since Arrays.asList alone gives a
     * fixed-size list backed by the array.
     */
    private ArrayList<String> stringList(int arrayId) {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(arrayId)));
    }

    class StartClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // The flag is set before startActivity, so it already holds when MainActivity is
            // created.
            homeFbAdArmed = true;
            startActivity(new Intent(StartBtnActivity.this, MainActivity.class));
            // Finishing drops the start screen from the back stack, so Back from MainActivity does
            // not return here.
            finish();
        }
    }
}
