/*
 * Shows five greeting categories. A click on any of them shows a progress overlay, loads a fresh
 * interstitial ad, and opens CollectionActivity once that ad is closed or fails to load. Each case
 * in onClick repeats the same sequence and differs only in the extras it sends: birthday, morning
 * and night pass "key", "name" and "type" "1", while Christmas and Anniversary pass only "key".
 * The mInterstitialAd field is replaced on every click and read by showInterstitial. The banner ad
 * is paused, resumed and destroyed along with the activity.
 */
package com.jalrator.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class WishListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The five category labels; the activity itself is their click listener.
     */
    TextView txt_birthday, txt_morning, txt_night, txt_christmas, txt_anniversary;
    /**
     * Built once in onCreate and reused for the banner and for every interstitial.
     */
    AdRequest adRequest;
    AdView mAdView;
    /**
     * Stays visible from a click until the ad has loaded or failed.
     */
    RelativeLayout rl_progress;

    /**
     * Holds only the ad made by the latest click; showInterstitial always reads this one.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wishes);

        // Initialises the ads SDK with the app id string before any ad is loaded.
        MobileAds.initialize(this, getResources().getString(R.string.MobileAds));
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();// build an ad request for every AdMob ad we request.
        mAdView.loadAd(adRequest);

        rl_progress = findViewById(R.id.rl_progress);
        // The back control simply runs the normal back handling.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txt_birthday = findViewById(R.id.txt_birthday);
        txt_morning = findViewById(R.id.txt_morning);
        txt_night = findViewById(R.id.txt_night);
        txt_christmas = findViewById(R.id.txt_christmas);
        txt_anniversary = findViewById(R.id.txt_anniversary);

        // All five labels share this activity as listener, and onClick tells them apart by view
        // id.
        txt_birthday.setOnClickListener(WishListActivity.this);
        txt_morning.setOnClickListener(WishListActivity.this);
        txt_night.setOnClickListener(WishListActivity.this);
        txt_christmas.setOnClickListener(WishListActivity.this);
        txt_anniversary.setOnClickListener(WishListActivity.this);
    }

    @Override
    public void onClick(View view) {

        // Each case starts an ad load and returns at once; navigation happens later in the ad
        // callbacks.
        switch (view.getId()) {
            case R.id.txt_birthday:

                // Shows the overlay before the load; the loaded, closed and failed callbacks each
                // hide it.
                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(WishListActivity.this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        rl_progress.setVisibility(View.GONE);
                        // The ad is shown as soon as it loads; opening the next screen waits for
                        // onAdClosed.
                        showInterstitial();
                    }

                    @Override
                    public void onAdClosed() {
                        rl_progress.setVisibility(View.GONE);

                        // Opens the birthday collection with its key, display name and type "1".
                        Intent intent = new Intent(WishListActivity.this, CollectionActivity.class);
                        intent.putExtra("key", "birthday");
                        intent.putExtra("name", "Birthday Video Status");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failed load opens the same screen with the same extras, so navigation
                        // never depends on the ad.
                        rl_progress.setVisibility(View.GONE);
                        Intent intent = new Intent(WishListActivity.this, CollectionActivity.class);
                        intent.putExtra("key", "birthday");
                        intent.putExtra("name", "Birthday Video Status");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Same sequence as birthday, with key "goodmorning" and its own display name.
            case R.id.txt_morning:

                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(WishListActivity.this);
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

                        Intent intent1 = new Intent(WishListActivity.this, CollectionActivity.class);
                        // Extras match the failure path below, so both paths open the same
                        // collection.
                        intent1.putExtra("key", "goodmorning");
                        intent1.putExtra("name", "Good Morning Video Status");
                        intent1.putExtra("type", "1");
                        startActivity(intent1);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);

                        Intent intent1 = new Intent(WishListActivity.this, CollectionActivity.class);
                        intent1.putExtra("key", "goodmorning");
                        intent1.putExtra("name", "Good Morning Video Status");
                        intent1.putExtra("type", "1");
                        startActivity(intent1);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Same sequence, with key "goodnight".
            case R.id.txt_night:

                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(WishListActivity.this);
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

                        Intent intent2 = new Intent(WishListActivity.this, CollectionActivity.class);
                        // The closed and failed paths send identical extras.
                        intent2.putExtra("key", "goodnight");
                        intent2.putExtra("name", "Good Night Video Status");
                        intent2.putExtra("type", "1");
                        startActivity(intent2);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);

                        Intent intent2 = new Intent(WishListActivity.this, CollectionActivity.class);
                        intent2.putExtra("key", "goodnight");
                        intent2.putExtra("name", "Good Night Video Status");
                        intent2.putExtra("type", "1");
                        startActivity(intent2);
                        super.onAdFailedToLoad(i);
                    }
                });

                break;
            // Same sequence, but the intent carries only the "Christmas" key, with no name or type
            // extra.
            case R.id.txt_christmas:


                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(WishListActivity.this);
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

                        Intent intent3 = new Intent(WishListActivity.this, CollectionActivity.class);
                        // Only "key" is set, unlike the first three cases.
                        intent3.putExtra("key", "Christmas");
                        startActivity(intent3);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);

                        Intent intent3 = new Intent(WishListActivity.this, CollectionActivity.class);
                        intent3.putExtra("key", "Christmas");
                        startActivity(intent3);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
            // Same sequence as Christmas, with only the "Anniversary" key.
            case R.id.txt_anniversary:

                rl_progress.setVisibility(View.VISIBLE);
                mInterstitialAd = new InterstitialAd(WishListActivity.this);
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

                        Intent intent4 = new Intent(WishListActivity.this, CollectionActivity.class);
                        // As with Christmas, no name or type extra is sent.
                        intent4.putExtra("key", "Anniversary");
                        startActivity(intent4);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        rl_progress.setVisibility(View.GONE);

                        Intent intent4 = new Intent(WishListActivity.this, CollectionActivity.class);
                        intent4.putExtra("key", "Anniversary");
                        startActivity(intent4);
                        super.onAdFailedToLoad(i);
                    }
                });
                break;
        }
    }

    /**
     * Called from every onAdLoaded; the isLoaded guard keeps show() from running on an ad that has
     * not finished loading.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onPause() {

        // Pauses the banner while the activity is not in front; the null check guards the case
        // where onCreate did not finish.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner after super.onResume, the reverse of the order in onPause.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Releases the banner before the activity is torn down.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
