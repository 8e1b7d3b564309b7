package com.jalrator.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import statusfeed.FeedServer;

/** Test helpers: the feed stand-in, the network state, and waiting for the app's AsyncTasks. */
class Feed {
    /**
     * Relative to the working directory, so tests must run from the project root.
     */
    static final File VIDEOS = new File("stubs/feed/videos");

    /** Starts the feed stand-in once for the whole JVM (a system property outlives sandboxes). */
    static void start() throws Exception {
        if (System.getProperty("statusfeed.started") == null) {
            FeedServer.start(VIDEOS, 80);
            System.setProperty("statusfeed.started", "true");
        }
    }

    /** Grants what MainActivity asks for, so its request starts nothing. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both types are set disconnected rather than removed, so a check of either sees it
            // down.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Runs the main looper's due work (ad callbacks, AsyncTask results). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the AsyncTasks started so far (they run in order), then delivers their results. */
    static void awaitTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so the latch opens only after
        // every earlier task.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Gives up after 20 seconds, then the test fails on its own assertions.
        done.await(20, TimeUnit.SECONDS);
        idle();
    }
}
