/*
 * Checks that the wishes screen's back control, rl_back, finishes the activity; the screen is
 * built without starting the feed server.
 */
package com.jalrator.videostatus;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WishListActivityTest {
    @Test
    public void backLeavesTheWishes() {
        WishListActivity activity = Robolectric.setupActivity(WishListActivity.class);
        activity.findViewById(R.id.rl_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
