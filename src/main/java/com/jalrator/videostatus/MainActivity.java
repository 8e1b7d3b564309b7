/*
 * Home screen of the video status app. It asks for storage and phone-state permissions and, only
 * when InterAd reports a connection, loads a banner ad and wires eleven category labels to
 * onClick. Each tap shows a progress overlay, loads a new interstitial with the shared adRequest,
 * and shows it once loaded. The category screen opens when that ad is closed or fails to load, so
 * the user reaches the target either way. The banner view is paused, resumed and destroyed along
 * with the activity's lifecycle.
 */
package com.jalrator.videostatus;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Acts as its own click listener, so one onClick switch on the view id serves every category label
 * instead of one listener per label.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. Both
     * sites read this field, so changing the value keeps them in step.
     */
    int STORAGE_PERMISSION_CODE = 23;
    /**
     * Category labels found in initView. Each one is dispatched in onClick by its view id, not by
     * which field holds it.
     */
    TextView wishes, special, romantic, love, sad, cute, funny, male, female,punjabi,marathi;
    /**
     * Overlay made visible when a category is tapped and hidden again in each of the three ad
     * callbacks (loaded, closed, failed).
     */
    RelativeLayout rl_progress;
    /**
     * Built once in initView and reused for the banner and for every interstitial load. It stays
     * null if initView is skipped.
     */
    AdRequest adRequest;
    /**
     * Stays null when initView is skipped for lack of a connection, which is why the lifecycle
     * methods below check it before use.
     */
    AdView mAdView;
    /**
     * Replaced with a fresh instance on every category tap. showInterstitial always acts on
     * whichever instance was created most recently.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there looks up
        // views in this layout.
        setContentView(R.layout.activity_main);

        // The permission request does not block the code below. The system dialog is asynchronous,
        // so the connection check and initView run before the user answers.
        if (!isReadStorageAllowed()) {
            requestStoragePermission();
        }

        // When offline, only the alert is shown. The ad views and click listeners are never set
        // up, so the category labels stay inert for this activity instance.
        if (!InterAd.isInternetOn(MainActivity.this)) {
            InterAd.alert(MainActivity.this);
        }else{
            initView();
        }
    }

    private void initView() {
        // The SDK is initialized with an app id read from a string resource, before the first ad
        // request in this method.
        MobileAds.initialize(this,getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        // A single request object is kept in a field and shared by the banner and by all later
        // interstitial loads in onClick.
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        rl_progress = findViewById(R.id.rl_progress);
        wishes = findViewById(R.id.txt_wishes);
        special = findViewById(R.id.txt_special);
        romantic = findViewById(R.id.txt_romantic);
        love = findViewById(R.id.txt_love);
        sad = findViewById(R.id.txt_sad);
        cute = findViewById(R.id.txt_cute);
        funny = findViewById(R.id.txt_funny);
        male = findViewById(R.id.txt_male);
        female = findViewById(R.id.txt_female);
        punjabi = findViewById(R.id.txt_punjabi);
        marathi = findViewById(R.id.txt_marathi);


        // Listeners are attached only here, after adRequest and rl_progress are assigned, so
        // onClick can never run with those fields still null.
        special.setOnClickListener(this);
        romantic.setOnClickListener(this);
        love.setOnClickListener(this);
        sad.setOnClickListener(this);
        cute.setOnClickListener(this);
        funny.setOnClickListener(this);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        wishes.setOnClickListener(this);
        punjabi.setOnClickListener(this);
        marathi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. An id not listed below matches no case and the tap does nothing.
        switch (view.getId()) {

            // Wishes is the only case that opens WishListActivity, and it passes no extras. Every
            // other case opens CollectionActivity with key, name and type extras.
            case R.id.txt_wishes:
                // The overlay gives feedback while the interstitial loads. Every listener callback
                // hides it again, whatever the outcome.
                rl_progress.setVisibility(View.VISIBLE);
                // A new ad object is created on every tap. The mInterstitialAd field now points to
                // it, and showInterstitial checks this instance.
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                // loadAd is asynchronous. The listener set right after it receives the loaded or
                // failed callback.
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        // Navigation is not done here. The target screen opens only from
                        // onAdClosed, after the user dismisses the ad.
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        // The wishes screen opens only after the interstitial has been shown and
                        // then closed.
                        Intent i = new Intent(MainActivity.this, WishListActivity.class);
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        // The failure path opens the same screen as the close path, so a failed ad
                        // load never strands the user on the home screen. The error code is
                        // forwarded to super.
                        Intent i1 = new Intent(MainActivity.this, WishListActivity.class);
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;

            // Cute opens CollectionActivity with key "cute" and type "2".
            case R.id.txt_cute:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }


                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        // The same three extras are repeated in onAdFailedToLoad. If only one
                        // branch is edited, the category will open differently depending on
                        // whether the ad loaded.
                        i.putExtra("key", "cute");
                        i.putExtra("name", "Cute Video Status");
                        i.putExtra("type", "2");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "cute");
                        i1.putExtra("name", "Cute Video Status");
                        i1.putExtra("type", "2");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Funny opens key "funny" with type "2". The close and failure branches carry
            // identical extras.
            case R.id.txt_funny:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        i.putExtra("key", "funny");
                        i.putExtra("name", "Funny Video Status");
                        i.putExtra("type", "2");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "funny");
                        i1.putExtra("name", "Funny Video Status");
                        i1.putExtra("type", "2");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // The male label opens the collection with key "animated" and the name "Animated Video
            // Status", type "2". The key does not follow the label's id.
            case R.id.txt_male:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        i.putExtra("key", "animated");
                        i.putExtra("name", "Animated Video Status");
                        i.putExtra("type", "2");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "animated");
                        i1.putExtra("name", "Animated Video Status");
                        i1.putExtra("type", "2");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Female is the only category that passes type "1". All the other collection cases
            // pass "2".
            case R.id.txt_female:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }


                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        i.putExtra("key", "female");
                        i.putExtra("name", "Female Video Status");
                        i.putExtra("type", "1");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "female");
                        i1.putExtra("name", "Female Video Status");
                        i1.putExtra("type", "1");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Love opens key "love" with type "2". Both callbacks navigate identically.
            case R.id.txt_love:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        i.putExtra("key", "love");
                        i.putExtra("name", "Love Video Status");
                        i.putExtra("type", "2");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "love");
                        i1.putExtra("name", "Love Video Status");
                        i1.putExtra("type", "2");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Marathi opens key "marathi" with type "2".
            case R.id.txt_marathi:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        i.putExtra("key", "marathi");
                        i.putExtra("name", "Marathi Video Status");
                        i.putExtra("type", "2");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "marathi");
                        i1.putExtra("name", "Marathi Video Status");
                        i1.putExtra("type", "2");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Punjabi opens key "punjabi" with type "2".
            case R.id.txt_punjabi:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        i.putExtra("key", "punjabi");
                        i.putExtra("name", "Punjabi Video Status");
                        i.putExtra("type", "2");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "punjabi");
                        i1.putExtra("name", "Punjabi Video Status");
                        i1.putExtra("type", "2");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Romantic opens key "romantic" with type "2".
            case R.id.txt_romantic:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        i.putExtra("key", "romantic");
                        i.putExtra("name", "Romantic Video Status");
                        i.putExtra("type", "2");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "romantic");
                        i1.putExtra("name", "Romantic Video Status");
                        i1.putExtra("type", "2");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Sad opens key "sad" with type "2".
            case R.id.txt_sad:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        i.putExtra("key", "sad");
                        i.putExtra("name", "Sad Video Status");
                        i.putExtra("type", "2");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "sad");
                        i1.putExtra("name", "Sad Video Status");
                        i1.putExtra("type", "2");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // The special label opens the collection with key "friendship" and the title
            // "FriendShip Video Status", type "2".
            case R.id.txt_special:
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);
                        Intent i = new Intent(MainActivity.this, CollectionActivity.class);
                        i.putExtra("key", "friendship");
                        i.putExtra("name", "FriendShip Video Status");
                        i.putExtra("type", "2");
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);
                        Intent i1 = new Intent(MainActivity.this, CollectionActivity.class);
                        i1.putExtra("key", "friendship");
                        i1.putExtra("name", "FriendShip Video Status");
                        i1.putExtra("type", "2");
                        startActivity(i1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;

        }

    }


    /**
     * Returns true only when both permissions are granted. If either is missing, onCreate requests
     * both together.
     */
    private boolean isReadStorageAllowed() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int checkperm = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (result == PackageManager.PERMISSION_GRANTED && checkperm == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {

        }
        // Both permissions are requested in one system dialog, whatever the rationale check above
        // returns. The result comes back to onRequestPermissionsResult tagged with
        // STORAGE_PERMISSION_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                STORAGE_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results from any other request code are ignored here.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // The length guard covers an empty result array, which Android delivers when the
            // request is interrupted. Index 0 is READ_EXTERNAL_STORAGE because results follow the
            // order of the array passed to requestPermissions.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
            }
        }
    }

    /**
     * Called from onAdLoaded, where isLoaded normally holds. If the ad is not ready, nothing is
     * shown and navigation still waits for a close or failure callback.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        // The banner exists only if initView ran, so the null check keeps this working after an
        // offline start.
        if (mAdView != null) {
            mAdView.pause();
        }
        // The banner is paused before super.onPause, so it stops before the activity finishes
        // pausing.
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        // The banner resumes after super.onResume, so the activity is already active again.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy so it is released while the activity is
        // still intact. It is skipped when no banner was created.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
