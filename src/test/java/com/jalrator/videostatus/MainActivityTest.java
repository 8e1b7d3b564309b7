/*
 * Checks the home screen under Robolectric: the eleven category labels in order, the permission
 * request made on start, the offline alert, and that a category tap starts the next screen only
 * after the ad reports no fill. It never starts the feed server, because each check ends at the
 * intent that would be started.
 */
package com.jalrator.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Button ids, listed in the same order as the labels they are expected to show.
     */
    static final int[] BUTTONS = {R.id.txt_wishes, R.id.txt_special, R.id.txt_romantic, R.id.txt_love, R.id.txt_sad,
            R.id.txt_cute, R.id.txt_funny, R.id.txt_male, R.id.txt_female, R.id.txt_punjabi, R.id.txt_marathi};

    @Test
    public void startShowsTheCategoriesAndAsksForBothPermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] texts = new String[BUTTONS.length];
        for (int i = 0; i < BUTTONS.length; i++) {
            texts[i] = ((TextView) activity.findViewById(BUTTONS[i])).getText().toString();
        }
        assertEquals(Arrays.asList("Wishes", "Special", "Romantic", "Love", "Sad", "Cute", "Funny", "Male", "Female",
                "Punjabi", "Marathi"), Arrays.asList(texts));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request must carry code 23 and ask for both permissions in one call, storage first.
        assertEquals(23, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void offlineShowsTheAlertAndBindsNoButton() {
        // With both permissions granted, the request starts nothing, so the only dialog on start
        // is the offline alert.
        Feed.grantPermissions();
        Feed.offline();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        activity.findViewById(R.id.txt_female).performClick();
        // Even after idling, when a no-fill callback would have run, no activity starts, so
        // offline the buttons have no click handler.
        Feed.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wishesOpensAfterTheAdFails() {
        Feed.grantPermissions();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.txt_wishes).performClick();
        // Idling runs the ad's no-fill callback, and it is that callback which starts
        // WishListActivity.
        Feed.idle();
        assertEquals(WishListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
