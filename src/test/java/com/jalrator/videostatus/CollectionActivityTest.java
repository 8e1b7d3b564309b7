/*
 * Drives the category list screen under Robolectric, reaching it the way a user does. A tap on a
 * home or wishes button has its ad report no fill, which yields the intent for CollectionActivity,
 * and open starts the screen from that intent and waits for its background work against the local
 * feed server before anything is asserted. setUp starts that server and grants permissions before
 * each test. The static helpers are shared with VideoViewActivityTest, which points them at the
 * list on its own screen.
 */
package com.jalrator.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    @Before
    public void setUp() throws Exception {
        // Feed.start is guarded by a system property, so calling it before every test starts the
        // server only once per JVM.
        Feed.start();
        Feed.grantPermissions();
    }

    /** Taps a category on a screen and returns the intent that the ad's no-fill starts. */
    static Intent tap(android.app.Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The no-fill callback is posted to the main looper, so without idling no activity has
        // started yet and getNextStartedActivity gives null.
        Feed.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static CollectionActivity open(Intent intent) throws InterruptedException {
        // setup runs create, start and resume; awaitTasks then waits on the serial AsyncTask
        // executor behind whatever the screen queued and idles so its results reach the views.
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        Feed.awaitTasks();
        return activity;
    }

    /**
     * Binds the given rows in turn into one holder, the way the RecyclerView does (a scrolled list
     * reuses its rows), and returns its view.
     */
    static View row(RecyclerView list, int... rows) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The FrameLayout is only the parent the adapter inflates against, and view type 0 is used
        // for every row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(list.getContext()), 0);
        for (int i : rows) {
            // Binding several positions in order into one holder reproduces recycling: row(list,
            // 3, 0) returns the holder after it showed row 3 and then row 0, so anything row 3 set
            // and row 0 does not reset would show.
            adapter.bindViewHolder(holder, i);
        }
        return holder.itemView;
    }

    /** The colour of row to, shown in a row that showed row from before. */
    static int reusedColour(RecyclerView list, int from, int to) {
        // The cast fails with ClassCastException if the row's background is anything but a plain
        // colour.
        return ((ColorDrawable) row(list, from, to).findViewById(R.id.ll_main).getBackground()).getColor();
    }

    static void tapRow(RecyclerView list, int i) {
        // The tap goes to the row's view with id shadow, where the tests expect the row's click
        // handler.
        row(list, i).findViewById(R.id.shadow).performClick();
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is bound into a fresh holder and read back as title and category, e.g.
            // "Dance/Female Video Status".
            View row = row(list, i);
            names.add(((TextView) row.findViewById(R.id.tvName)).getText() + "/" + ((TextView) row.findViewById(R.id.tv_cat)).getText());
        }
        return names;
    }

    /** Home, Female, and the list the feed holds for it. */
    static CollectionActivity female() throws InterruptedException {
        Intent intent = tap(Robolectric.setupActivity(MainActivity.class), R.id.txt_female);
        // Checking the extras pins what the home button hands the list screen; open then starts
        // the screen from this same intent.
        assertEquals("female", intent.getStringExtra("key"));
        assertEquals("1", intent.getStringExtra("type"));
        return open(intent);
    }

    @Test
    public void femaleListsTheFeedsVideos() throws Exception {
        RecyclerView list = female().findViewById(R.id.recyclerview);
        List<String> expected = new ArrayList<>();
        // The server lists a category's .mp4 files sorted by name, so the expected titles are
        // alphabetical, each paired with the screen's category label.
        for (String name : Arrays.asList("Dance", "Flowers", "Garden", "Mirror", "Rain", "Saree", "Smile", "Sunset")) {
            expected.add(name + "/Female Video Status");
        }
        assertEquals(expected, names(list));
        // Row 0, bound into a row that showed row 3, takes the rainbow's first colour.
        int[] rainbow = list.getResources().getIntArray(R.array.rainbow);
        // Had the colour been kept from the earlier bind, row 0 would show rainbow[3] here instead
        // of rainbow[0].
        assertEquals(rainbow[0], reusedColour(list, 3, 0));
    }

    @Test
    public void wifiOnlyDeviceLoadsTheList() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile info is null, as on a device with no mobile radio, while Wi-Fi is connected; the
        // connection check must still pass and all eight rows load.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(8, ((RecyclerView) female().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void goodNightListsItsOwnVideos() throws Exception {
        WishListActivity wishes = Robolectric.setupActivity(WishListActivity.class);
        RecyclerView list = open(tap(wishes, R.id.txt_night)).findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("Moon/Good Night Video Status", "Stars/Good Night Video Status"), names(list));
    }

    @Test
    public void offlineSaysSoAndLoadsNothing() throws Exception {
        Intent intent = tap(Robolectric.setupActivity(MainActivity.class), R.id.txt_female);
        // Going offline after the tap but before open means the home screen's check passed and
        // only the list screen's own check fails.
        Feed.offline();
        CollectionActivity activity = open(intent);
        assertEquals("Internet connection is required", ShadowToast.getTextOfLatestToast());
        // A null adapter shows that no fetch result was ever bound to the list.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void emptyAnswerHidesTheOverlayAndListsNothing() throws Exception {
        // The key "nothing" names no folder under the served videos, so listFiles gives null and
        // the feed answers with an empty data array.
        Intent intent = new Intent().putExtra("key", "nothing").putExtra("name", "Nothing").putExtra("type", "1");
        CollectionActivity activity = open(intent);
        // The progress overlay must be hidden even when there are no rows to show.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void rowTapOpensTheVideoAtThatRow() throws Exception {
        CollectionActivity activity = female();
        // Row 7 is past the rainbow's seven colours.
        tapRow((RecyclerView) activity.findViewById(R.id.recyclerview), 7);
        // Idling delivers the ad's no-fill, after which the video screen is started.
        Feed.idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // Position 7 must come through unchanged, so a row beyond the colour array still opens its
        // own video.
        assertEquals(7, intent.getIntExtra("position", -1));
        assertEquals("female", intent.getStringExtra("key"));
        assertEquals("Female Video Status", intent.getStringExtra("name"));
    }

    @Test
    public void backLeavesTheList() throws Exception {
        CollectionActivity activity = female();
        // rl_back is the list screen's back control, and a click on it must finish the activity.
        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
