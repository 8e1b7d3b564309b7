/*
 * Runs as a plain Java program: main hands its own test class to JUnit so that Robolectric can
 * build MainActivity, and home prints the app name followed by every visible text on the home
 * screen. Each failure's trace is printed, and the exit code is 1 if any test failed.
 */
package com.jalrator.videostatus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): starts the feed stand-in, runs MainActivity under Robolectric and
 * prints what the home screen shows. `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void home() throws Exception {
        Feed.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(activity.getString(R.string.app_name) + " home screen:");
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden
        // labels never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView is printed and not descended into; buttons extend TextView, so their labels
        // print here.
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
