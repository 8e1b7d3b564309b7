/*
 * Plays one video from the shared list CollectionActivity.data, starting at the index given in the
 * "position" extra, and lists every entry in a RecyclerView so that a tap switches playback to
 * that entry. The index now playing is kept in c_pos, and both the download and share buttons read
 * it to pick the URL and title to save. Both buttons start a DownloadFileFromURL task, but
 * download first loads and shows an interstitial ad and only starts the task once that ad is
 * closed or fails to load. The task writes the video into an app-named folder on external storage,
 * registers it with the media store and offers a share dialog. The banner ad is paused, resumed
 * and destroyed along with the activity.
 */
package com.jalrator.videostatus;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VideoViewActivity extends AppCompatActivity {

    BetterVideoPlayer bvp;
    AdRequest adRequest;
    AdView mAdView;
    RelativeLayout rl_video_pb, rl_pb;
    InterstitialAd mInterstitialAd;
    /**
     * Tap handler handed to Customadapter, which passes back the tapped index.
     */
    Customadapter.CatAdapterbigCallback callback;
    Customadapter adapter;
    /**
     * cat and cat_name are only forwarded to the Customadapter constructor.
     */
    String cat = "";
    /**
     * Starting index from the intent, fixed after onCreate; c_pos follows later taps.
     */
    int pos;
    String cat_name;

    RecyclerView recyclerView;

    TextView tv_currentplay;

    /**
     * Index of the entry now playing, read when a download starts rather than when its button is
     * pressed.
     */
    int c_pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // With no extra, pos is 0 and the first entry plays; the list must hold at least pos + 1
        // entries or the get(pos) calls below throw.
        pos = getIntent().getIntExtra("position", 0);
        cat = getIntent().getStringExtra("key");
        cat_name = getIntent().getStringExtra("name");

        c_pos = pos;

        MobileAds.initialize(this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();// build an ad request for every AdMob ad we request.
        mAdView.loadAd(adRequest);

        rl_video_pb = findViewById(R.id.rl_video_pb);
        rl_pb = findViewById(R.id.rl_pb);

        tv_currentplay = findViewById(R.id.tv_currentplay);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bvp = findViewById(R.id.bvp);

        bvp.setLoadingStyle(3);

        bvp.setCallback(new BetterVideoCallback() {
            @Override
            public void onStarted(BetterVideoPlayer player) {
            }

            @Override
            public void onPaused(BetterVideoPlayer player) {
            }

            @Override
            public void onPreparing(BetterVideoPlayer player) {
                // is_loaded stays false until the first list tap, so the loading overlay appears
                // only when switching videos, not for the first one.
                if (is_loaded) {
                    rl_video_pb.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {
                // Hides the overlay whether or not onPreparing showed it.
                rl_video_pb.setVisibility(View.GONE);
            }

            @Override
            public void onBuffering(int percent) {
            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {
            }

            @Override
            public void onCompletion(BetterVideoPlayer player) {
            }

            @Override
            public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {
            }
        });


        callback = new Customadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position) {

                // When offline, only the alert is shown: playback, c_pos and the highlight stay as
                // they were.
                if (!InterAd.isInternetOn(VideoViewActivity.this)) {
                    InterAd.alert(VideoViewActivity.this);
                } else {

                    is_loaded = true;

                    c_pos = position;

                    // reset drops the previous source so the new one can be set and started right
                    // away.
                    bvp.reset();
                    bvp.setSource(Uri.parse(CollectionActivity.data.get(position).getUrl()));
                    bvp.start();
                    bvp.showControls();
                    bvp.setAutoPlay(true);

                    tv_currentplay.setText(CollectionActivity.data.get(position).getTitle());

                    // Marks exactly one entry as current; notifyDataSetChanged then redraws the
                    // whole list so the highlight moves to the tapped row.
                    for (int j = 0; j < CollectionActivity.data.size(); j++) {

                        if (position == j)
                            CollectionActivity.data.get(j).setIscurrentclick(true);
                        else
                            CollectionActivity.data.get(j).setIscurrentclick(false);

                    }

                    adapter.notifyDataSetChanged();
                }
            }
        };

        // Same marking for the starting index, done before the adapter is built so its first draw
        // already highlights it.
        for (int j = 0; j < CollectionActivity.data.size(); j++) {

            if (pos == j) {
                CollectionActivity.data.get(j).setIscurrentclick(true);
            } else {
                CollectionActivity.data.get(j).setIscurrentclick(false);
            }

        }

        adapter = new Customadapter(this, CollectionActivity.data, callback, cat, cat_name);
        recyclerView.setAdapter(adapter);

        // No start() call here, unlike the tap path; the first video begins through autoplay
        // alone.
        bvp.setSource(Uri.parse(CollectionActivity.data.get(pos).getUrl()));
        tv_currentplay.setText(CollectionActivity.data.get(pos).getTitle());
        bvp.setAutoPlay(true);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.img_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!InterAd.isInternetOn(VideoViewActivity.this)) {
                    InterAd.alert(VideoViewActivity.this);
                } else {
                    // The overlay covers the wait for the ad; each of the three listener callbacks
                    // below hides it again.
                    rl_pb.setVisibility(View.VISIBLE);
                    // A new interstitial is made on every click and replaces the one in
                    // mInterstitialAd, which showInterstitial reads.
                    mInterstitialAd = new InterstitialAd(VideoViewActivity.this);
                    mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                    mInterstitialAd.loadAd(adRequest);

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            rl_pb.setVisibility(View.GONE);
                            // The download does not start here; it waits for onAdClosed, so the
                            // user sees the ad first.
                            showInterstitial();
                        }

                        @Override
                        public void onAdClosed() {
                            rl_pb.setVisibility(View.GONE);

                            // c_pos is read when the ad closes, so a list tap made while the ad
                            // was loading changes which video is saved.
                            new DownloadFileFromURL().execute(CollectionActivity.data.get(c_pos).getUrl(), CollectionActivity.data.get(c_pos).getTitle());
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            rl_pb.setVisibility(View.GONE);

                            // A failed ad load still starts the same download, so saving never
                            // depends on an ad.
                            new DownloadFileFromURL().execute(CollectionActivity.data.get(c_pos).getUrl(), CollectionActivity.data.get(c_pos).getTitle());
                            super.onAdFailedToLoad(i);

                        }
                    });

                }
            }
        });

        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the download with no connectivity check and no ad; the share option is
                // offered by the dialog in onPostExecute.
                new DownloadFileFromURL().execute(CollectionActivity.data.get(c_pos).getUrl(), CollectionActivity.data.get(c_pos).getTitle());
            }
        });
    }

    /**
     * Set true by the first list tap made while online and never reset.
     */
    boolean is_loaded = false;

    @Override
    public void onPause() {
        // Stops video playback while the activity is not in front.
        bvp.pause();
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void showInterstitial() {
        // Guards show(), which is only valid once the ad has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Takes the video URL at index 0 and its title at index 1, and reports progress as percent
     * strings. The result is always null, so onPostExecute works from the videoFile and issaved
     * fields.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        ProgressDialog pDialog;
        File videoFile;

        /**
         * True when the target file already existed, which skips the download and the "saved"
         * toast.
         */
        boolean issaved = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(VideoViewActivity.this);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            // The bar runs 0 to 100 to match the percent values from doInBackground.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length; the bytes come from a
                // separate url.openStream() below.
                URLConnection connection = url.openConnection();
                connection.connect();
                // Per URLConnection, this is -1 when the server sends no length.
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Folder under the external storage root named after the app_name string; mkdirs
                // does nothing when it already exists.
                File root = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) + File.separator);
                root.mkdirs();
                // The title becomes the file name, e.g. title "Happy" gives <root>/Happy.mp4.
                File target = new File(root, f_url[1] + ".mp4");
                // Rejects titles that would resolve outside the folder, e.g. "../x" canonicalises
                // to the parent directory, fails the prefix test and throws into the catch below.
                if (!target.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid file name: " + f_url[1]);
                }
                videoFile = target;

                issaved = false;

                // An existing file is kept as it is and the input stream is not read.
                if (!videoFile.exists()) {

                    // Output stream to write file
                    OutputStream output = new FileOutputStream(videoFile);

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                } else {
                    issaved = true;
                }

            } catch (Exception e) {
                // Any failure, including the path check, ends up here. A partly written file is
                // deleted and videoFile left null, so onPostExecute relies on its own catch to
                // survive that and reports nothing as saved.
                if (videoFile != null) {
                    videoFile.delete();
                    videoFile = null;
                }
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            try {
                pDialog.dismiss();
                if (videoFile.getAbsolutePath() != null) {
                    // The toast is shown only for a fresh download, not when the file already
                    // existed.
                    if (!issaved) {
                        Toast.makeText(VideoViewActivity.this, "Video Saved In "
                                + getString(R.string.app_name) + " Folder", Toast.LENGTH_SHORT).show();
                    }

                }
                // Registers the file path with the media store as video/mp4 so that other apps can
                // list it; this also runs when the file already existed.
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, videoFile.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");

                getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                CustomDialogClass dialog = new CustomDialogClass(VideoViewActivity.this,
                        new CustomDialogClass.OnDialogClickListener() {
                    @Override
                    public void onDialogImageRunClick(int position) {
                        // Choice 0 does nothing here; choice 1 sends the saved file through a
                        // chooser as an ACTION_SEND stream with a file Uri.
                        if (position == 0) {

                        } else if (position == 1) {

                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            Uri videoUri = Uri.fromFile(videoFile);
                            sharingIntent.setType("video/mp4");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                            startActivity(Intent.createChooser(sharingIntent, "Share Video"));

                        }
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
