/*
 * Robolectric tests of what a user sees after tapping the app icon. A shared helper opens the
 * start screen the way the launcher does. The first test checks the two promoted-app lists and the
 * start button's jump to the home screen, which sets a static flag and finishes the start screen.
 * It then checks that pressing back on home returns to the start screen. The second test clicks
 * the promoted rows twice: once with no activity that can handle a store link, and once with a
 * store activity registered for it.
 */
package solnodor.photo.videorecovery;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import solnodor.photo.videorecovery.activity.MainActivity;
import solnodor.photo.videorecovery.activity.TokenData.Activity.StartBtnActivity;
import solnodor.photo.videorecovery.adapter.AppList_Adapter_splash1;
import solnodor.photo.videorecovery.adapter.AppList_Adapter_splash_hor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private StartBtnActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("solnodor.photo.videorecovery");
        // This checks that the manifest's launcher entry is StartBtnActivity, so both tests follow
        // the real tap path rather than a hand-picked class.
        assertEquals(StartBtnActivity.class.getName(), launch.getComponent().getClassName());
        StartBtnActivity start = Robolectric.buildActivity(StartBtnActivity.class, launch).setup().visible().get();
        // Draining the main looper runs work posted during setup, such as filling the lists,
        // before any view is read.
        shadowOf(getMainLooper()).idle();
        return start;
    }

    @Test
    public void startOpensHomeAndBackReturnsToStart() throws Exception {
        StartBtnActivity start = launch();
        RecyclerView apps = (RecyclerView) start.findViewById(R.id.rv_apps);
        RecyclerView appsHor = (RecyclerView) start.findViewById(R.id.rv_apps_hor);
        assertTrue(apps.getAdapter() instanceof AppList_Adapter_splash1);
        assertTrue(appsHor.getAdapter() instanceof AppList_Adapter_splash_hor);
        // Each list is expected to hold exactly one promoted app.
        assertEquals(1, apps.getAdapter().getItemCount());
        assertEquals(1, appsHor.getAdapter().getItemCount());

        start.findViewById(R.id.btn_start).performClick();
        // This returns the intent that the click started, or null if none was started.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The static flag is read straight from the class, since the click sets it and
        // MainActivity is not yet running.
        assertTrue(StartBtnActivity.homeFbAdArmed);
        assertTrue(start.isFinishing());

        // This uses setup() without visible(), because only the activity's lifecycle and its
        // delayed work matter here, not its layout.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The delayed interstitial check runs with the flag set; the ad never fills, so nothing
        // shows, nothing is dismissed and the flag stays.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(StartBtnActivity.homeFbAdArmed);
        assertFalse(home.isFinishing());

        // Back is called directly and is expected to start the start screen and finish home.
        home.onBackPressed();
        assertEquals(StartBtnActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void promotedRowsShowNameAndOpenLinkOrToast() throws Exception {
        // With this check on, startActivity throws when no installed activity resolves the intent.
        // That turns the first row's click into the failure path that shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StartBtnActivity start = launch();

        // Nothing can open the link: the vertical row shows the toast.
        View row = ((RecyclerView) start.findViewById(R.id.rv_apps)).getChildAt(0);
        assertEquals("Photo Video Recovery", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
        row.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());

        // A store app that handles it: the horizontal cell, half the screen wide, opens the link.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so the filter must declare it
        // to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(start.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(start.getPackageManager()).addIntentFilterForActivity(store, filter);
        View cell = ((RecyclerView) start.findViewById(R.id.rv_apps_hor)).getChildAt(0);
        // For example, a 320-pixel-wide display gives the cell a width of 160.
        assertEquals(start.getResources().getDisplayMetrics().widthPixels / 2, cell.findViewById(R.id.lin1).getLayoutParams().width);
        cell.performClick();
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link names the app's own package id.
        assertEquals("market://details?id=solnodor.photo.videorecovery", opened.getDataString());
    }
}
