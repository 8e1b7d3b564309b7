/*
 * Tests the video screen as a user reaches it: setUp goes home, taps Female and then the first
 * row, and builds VideoViewActivity from the intent the list started, so every test begins with
 * Dance playing. It checks switching videos, offline taps, downloads into the VideoStatus folder
 * on external storage, sharing through the save dialog, and leaving. Some tests edit the first
 * entry of CollectionActivity.data, the static list whose entry the download uses, to give it
 * another URL or title.
 */
package com.jalrator.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
    VideoViewActivity activity;
    File folder;

    /** Home, Female, the first row: the video screen as a user reaches it. */
    @Before
    public void setUp() throws Exception {
        Feed.start();
        Feed.grantPermissions();
        CollectionActivity list = CollectionActivityTest.female();
        CollectionActivityTest.tapRow((RecyclerView) list.findViewById(R.id.recyclerview), 0);
        Feed.idle();
        // The screen is built from the intent the list's tap started, so its extras (position, key
        // and name) arrive exactly as they do in the app.
        activity = Robolectric.buildActivity(VideoViewActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        folder = new File(Environment.getExternalStorageDirectory(), "VideoStatus");
    }

    String playing() {
        return ((TextView) activity.findViewById(R.id.tv_currentplay)).getText().toString();
    }

    boolean marked(int i) {
        // A row counts as marked when its shadow view is GONE; the tests expect this for the
        // playing row only.
        return CollectionActivityTest.row((RecyclerView) activity.findViewById(R.id.recyclerView), i).findViewById(R.id.shadow).getVisibility() == View.GONE;
    }

    @Test
    public void playsTheRowAndSwitchesOnATap() {
        BetterVideoPlayer player = activity.findViewById(R.id.bvp);
        // The source is the URL the feed listed for Dance, built on the feed's host name.
        assertEquals("http://statusfeed.example/videos/female/Dance.mp4", player.getSource().toString());
        assertEquals("Dance", playing());
        assertTrue(marked(0));

        // Row 7 is past the rainbow's seven colours.
        CollectionActivityTest.tapRow((RecyclerView) activity.findViewById(R.id.recyclerView), 7);
        assertEquals("http://statusfeed.example/videos/female/Sunset.mp4", player.getSource().toString());
        assertEquals("Sunset", playing());
        // The loading overlay shows while the new source is set, and it is hidden only after the
        // main looper's pending work runs.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_video_pb).getVisibility());
        Feed.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_video_pb).getVisibility());
        assertFalse(marked(0));
        assertTrue(marked(7));
        int[] rainbow = activity.getResources().getIntArray(R.array.rainbow);
        // Recycled rows on this screen also take their colour from their own position, not from
        // the row shown before.
        assertEquals(rainbow[0], CollectionActivityTest.reusedColour((RecyclerView) activity.findViewById(R.id.recyclerView), 3, 0));
    }

    @Test
    public void offlineTapChangesNothing() {
        Feed.offline();
        // Offline, the tap on row 1 changes nothing: the title and the mark both stay on row 0.
        CollectionActivityTest.tapRow((RecyclerView) activity.findViewById(R.id.recyclerView), 1);
        assertEquals("Dance", playing());
        assertTrue(marked(0));
    }

    void download() throws InterruptedException {
        // Toasts are reset first, so a null latest toast afterwards means this download showed
        // none.
        ShadowToast.reset();
        activity.findViewById(R.id.img_download).performClick();
        // idle runs the click's posted work; awaitTasks then waits for the download task and
        // delivers its result.
        Feed.idle();
        Feed.awaitTasks();
    }

    @Test
    public void downloadSavesTheServedBytesOnce() throws Exception {
        download();
        File saved = new File(folder, "Dance.mp4");
        // The saved file must hold exactly the bytes the server read from disk for that video.
        assertArrayEquals(Files.readAllBytes(new File(Feed.VIDEOS, "female/Dance.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Video Saved In VideoStatus Folder", ShadowToast.getTextOfLatestToast());
        // The first insert registers the saved file in the media store under its absolute path.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);

        ShadowDialog.getLatestDialog().dismiss();
        // A second download of the same title shows no toast and brings the dialog back, so the
        // file is saved only once.
        download();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void droppedDownloadKeepsNoFileAndSaysNothingSaved() throws Exception {
        // Answers every request with the start of a chunked body and then hangs up.
        ServerSocket server = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    // The request is read before replying; the reply announces a chunk of 400 hex,
                    // i.e. 1024 bytes, but sends only seven and then closes, so the body ends
                    // early.
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\npartial".getBytes());
                } catch (IOException e) {
                    // accept throws once the test closes the server socket, which ends the loop
                    // and the thread.
                    return;
                }
            }
        });
        // As a daemon thread it cannot keep the JVM alive if the loop never ends.
        thread.setDaemon(true);
        thread.start();
        // Port 0 let the system pick a free port, and the first row's URL is pointed at it.
        CollectionActivity.data.get(0).setUrl("http://localhost:" + server.getLocalPort() + "/Dance.mp4");
        download();
        server.close();
        // The partial file must be removed, and no "saved" toast may appear.
        assertFalse(new File(folder, "Dance.mp4").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleLeavingTheFolderIsRefused() throws Exception {
        // A title of "../x" would put x.mp4 beside the folder; the test expects no file there and
        // no toast.
        CollectionActivity.data.get(0).setTitle("../x");
        download();
        assertFalse(new File(folder.getParentFile(), "x.mp4").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedFile() throws Exception {
        activity.findViewById(R.id.img_share).performClick();
        // The share button runs the download task first, so awaitTasks is needed before the dialog
        // exists.
        Feed.awaitTasks();
        CustomDialogClass dialog = (CustomDialogClass) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_close).performClick();
        // Close reports position 0, and it starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The close click dismissed the dialog, so it is shown again to reach its share button.
        dialog.show();
        dialog.findViewById(R.id.txt_share).performClick();
        // Share wraps an ACTION_SEND of type video/mp4, whose stream is the file's URI in the
        // folder, inside a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(new File(folder, "Dance.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backLeavesTheVideo() {
        // img_back is the video screen's back control, and a click on it must finish the activity.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
