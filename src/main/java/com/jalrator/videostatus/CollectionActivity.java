/*
 * Lists the videos of one category and opens the chosen one after an interstitial ad. onCreate
 * loads a banner ad, reads the key, name and type extras and, when a network is available, starts
 * one of two AsyncTasks. Each task POSTs the key, parses the reply's "data" array into Response
 * objects in the static list data, and binds a new RecyclerAdapter over that same list. A row tap
 * shows rl_progress and loads a fresh interstitial. Once the ad closes or fails to load, it opens
 * VideoViewActivity with the row position, key and name.
 */
package com.jalrator.videostatus;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.ShadowLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends AppCompatActivity {
    /**
     * Static, so it outlives any one instance of the activity. Both loaders clear it in
     * onPreExecute and fill it from the background thread. The adapter keeps this same reference,
     * so its position i indexes straight into this list.
     */
    public static ArrayList<Response> data = new ArrayList<>();
    /**
     * Built once in onCreate and reused for the banner and for every interstitial that a row tap
     * loads.
     */
    AdRequest adRequest;
    JSONObject jso;
    /**
     * Category key, sent as the "category" POST field and passed on as the "key" extra. onCreate
     * overwrites the empty default, with null if the launching intent has no "key" extra.
     */
    String key = "";
    AdView mAdView;
    /**
     * Replaced by a new instance on each row tap; showInterstitial acts on whichever one was
     * created last.
     */
    InterstitialAd mInterstitialAd;
    String feed_url = "http://statusfeed.example/videostatus1/videostatus1.php";
    /**
     * Shown as the label under every row and passed on as the "name" extra.
     */
    String cat_name = "";
    RecyclerAdapter recyclerAdapter;
    RecyclerView recyclerView;

    /**
     * Progress overlay shown while a list loads and while a tapped row's interstitial loads.
     */
    RelativeLayout rl_progress;
    /**
     * Chooses the loader in onCreate.
     */
    String type = "";

    /**
     * Inner, not static, so its click handler can reach the activity's adRequest, key, cat_name,
     * rl_progress and startActivity.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.SingleItemRowHolder> {
        /**
         * Overwritten on every bind. The click listener captures i rather than this field, so
         * later binds don't change which video a tap opens.
         */
        Response item;
        private LayoutInflater inflater = null;
        ArrayList<Response> list = new ArrayList<>();
        Context context;

        public RecyclerAdapter(Activity activity, ArrayList<Response> list) {
            context = activity;
            this.list = list;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);
            return new SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
            // Any exception while binding, such as an index past the list's end, is printed and
            // leaves the row partly bound instead of ending the app.
            try {
                item = list.get(i);
                // Read again on each bind. With a seven-colour array, for example, row 9 gets
                // color_arr[9 % 7], which is color_arr[2].
                int[] color_arr = context.getResources().getIntArray(R.array.rainbow);
                holder.tvName.setText(item.getTitle());
                holder.tv_cat.setText(cat_name);
                // Runs i + 1 times with the same colour, so a reused row never keeps another
                // row's colour. The index wraps round R.array.rainbow, so every row gets a colour.
                for (int j = 0; j <= i; j++) {
                    holder.ll_main.setBackgroundColor(color_arr[i % color_arr.length]);
                }
                // Only the shadow view takes taps. i is the position at bind time, held by the
                // final parameter.
                holder.shadow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a connection, navigation is left to the ad listener below. Every
                        // outcome of the ad request ends in VideoViewActivity.
                        if (InterAd.isInternetOn(context)) {
                            rl_progress.setVisibility(View.VISIBLE);
                            mInterstitialAd = new InterstitialAd(context);
                            mInterstitialAd.setAdUnitId(CollectionActivity.this.getString(R.string.interstial_ad_unit_id));
                            mInterstitialAd.loadAd(adRequest);
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    rl_progress.setVisibility(View.GONE);
                                    // Progress is hidden before the ad shows. Navigation waits for
                                    // onAdClosed.
                                    showInterstitial();
                                }

                                @Override
                                public void onAdClosed() {
                                    rl_progress.setVisibility(View.GONE);

                                    // position is the row's index in the list that this adapter
                                    // shares with CollectionActivity.data.
                                    Intent intent = new Intent(context, VideoViewActivity.class);
                                    intent.putExtra("position", i);
                                    intent.putExtra("key", key);
                                    intent.putExtra("name", cat_name);
                                    startActivity(intent);
                                    super.onAdClosed();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    rl_progress.setVisibility(View.GONE);
                                    Intent intent = new Intent(context, VideoViewActivity.class);
                                    intent.putExtra("position", i);
                                    intent.putExtra("key", key);
                                    intent.putExtra("name", cat_name);
                                    startActivity(intent);

                                    super.onAdFailedToLoad(errorCode);
                                }
                            });
                            // Keeps the alert below to the offline case.
                            return;
                        }
                        InterAd.alert(context);
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of a NullPointerException.
            return list != null ? list.size() : 0;
        }

        /**
         * Looks up the row's views once per inflated row, so rebinding a reused row needs no
         * further findViewById calls.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tv_cat;

            LinearLayout ll_main;
            ShadowLayout shadow;

            public SingleItemRowHolder(View view) {
                super(view);
                tv_cat = view.findViewById(R.id.tv_cat);
                tvName = view.findViewById(R.id.tvName);
                ll_main = view.findViewById(R.id.ll_main);
                shadow = view.findViewById(R.id.shadow);

            }
        }
    }


    /**
     * Loader used when the "type" extra is "1". It posts the category key to the URL in field
     * feed_url and fills the shared data list.
     */
    public class GetData extends AsyncTask<String, String, String> {
        /**
         * Runs on the UI thread before doInBackground, so the list is empty before any item is
         * added and the overlay shows during the request.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CollectionActivity.data.clear();
            CollectionActivity.this.rl_progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            ArrayList<BasicNameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("category", CollectionActivity.this.key));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost request = new HttpPost(CollectionActivity.this.feed_url);
            request.setHeader("key", "YOUR_API_KEY");
            try {
                // If encoding fails, the request is sent with no body.
                request.setEntity(new UrlEncodedFormEntity(param));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            // Stays null when execute throws; parsing is then skipped and data stays empty.
            HttpResponse response = null;
            try {
                response = httpClient.execute(request);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response != null) {
                HttpEntity entity = response.getEntity();
                try {
                    // A missing "data" key, or an element without "url" or "name", throws
                    // JSONException and ends the loop. Items already added stay: if element 3
                    // lacks "name", elements 0 to 2 remain.
                    JSONArray jsonArray = new JSONObject(EntityUtils.toString(entity).trim()).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        String url = jo.getString("url");
                        String name = jo.getString("name");
                        Response res = new Response();
                        res.setTitle(name);
                        res.setUrl(url);
                        CollectionActivity.data.add(res);
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                // Printed whatever the status code, after any parsing.
                System.out.println("Response: " + response.getStatusLine());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            CollectionActivity.this.rl_progress.setVisibility(View.GONE);
            if (CollectionActivity.data != null && CollectionActivity.data.size() != 0) {
                Log.e("size_ofarray", String.valueOf(CollectionActivity.data.size()));
                CollectionActivity.this.recyclerAdapter = new RecyclerAdapter(CollectionActivity.this, CollectionActivity.data);
                CollectionActivity.this.recyclerView.setAdapter(CollectionActivity.this.recyclerAdapter);
            }
        }
    }

    /**
     * Same flow as GetData, but the endpoint comes from decryptOrNull instead of field feed_url.
     * Used for any type other than "1".
     */
    public class get_video_list extends AsyncTask<String, String, String> {
        /**
         * Hold the last parsed element's url and name; each pass of the loop overwrites them.
         */
        String url_video = "";
        String name_video = "";

        @Override
        protected void onPreExecute() {
            CollectionActivity.data.clear();
            rl_progress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        @TargetApi(19)
        protected String doInBackground(String... strings) {
            ArrayList<BasicNameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("category", CollectionActivity.this.key));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // the endpoint URL is kept encrypted
            String url = Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull("eNN5Q37o0sx6rvMSBU5YIuE7xzA5NPW4jqJlnlb87H6yfquSXk+j1hZ6lYjucIGsNUzZk8H8MSME\nVZPl+J9OfA==\n");
            HttpPost request = new HttpPost(url);
            request.setHeader("key", "YOUR_API_KEY");
            try {
                request.setEntity(new UrlEncodedFormEntity(param));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            HttpResponse response = null;
            try {
                response = httpClient.execute(request);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (response != null) {
                HttpEntity entity = response.getEntity();
                try {
                    String result = EntityUtils.toString(entity).trim();
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        this.url_video = jo.getString("url");
                        this.name_video = jo.getString("name");
                        Response res = new Response();
                        res.setTitle(this.name_video);
                        res.setUrl(this.url_video);
                        CollectionActivity.data.add(res);
                        // Logs the running size once per parsed element.
                        Log.e("size_ofarray", String.valueOf(CollectionActivity.data.size()));
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                System.out.println("Response: " + response.getStatusLine());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            rl_progress.setVisibility(View.GONE);
            if (CollectionActivity.data != null && CollectionActivity.data.size() != 0) {
                Log.e("size_ofarray", String.valueOf(CollectionActivity.data.size()));
                CollectionActivity.this.recyclerAdapter = new RecyclerAdapter(CollectionActivity.this, CollectionActivity.data);
                CollectionActivity.this.recyclerView.setAdapter(CollectionActivity.this.recyclerAdapter);
            }
        }
    }

    /**
     * Order matters: the layout is set before any findViewById, and adRequest exists before any
     * row can be tapped. The extras are read before a loader starts, because doInBackground reads
     * the key field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        MobileAds.initialize(this, getResources().getString(R.string.MobileAds));
        this.mAdView = findViewById(R.id.adView);
        this.adRequest = new AdRequest.Builder().build();
        this.mAdView.loadAd(this.adRequest);
        // These extras come from the launching intent; a missing "type" counts as any value
        // other than "1".
        this.key = getIntent().getStringExtra("key");
        this.cat_name = getIntent().getStringExtra("name");
        this.type = getIntent().getStringExtra("type");
        this.recyclerView = findViewById(R.id.recyclerview);
        this.rl_progress = findViewById(R.id.rl_progress);
        // The list's own size does not depend on its contents, so adapter changes don't trigger a
        // relayout of the RecyclerView itself.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // When offline, no loader runs, rl_progress stays hidden and the RecyclerView has no
        // adapter. The only feedback is the toast.
        if (Internet.isInternetOn(this)) {
            if ("1".equals(this.type)) {
                new GetData().execute();
            } else {
                new get_video_list().execute();
            }
        } else {
            TastyToast.makeText(getApplicationContext(), "Internet connection is required", 1, 3);
        }

    }

    /**
     * Called only from onAdLoaded; the isLoaded check stops show() from running on an ad that is
     * not ready.
     */
    private void showInterstitial() {
        if (this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    /**
     * Keeps the banner in step with the activity's lifecycle: it pauses before super.onPause,
     * resumes after super.onResume and is destroyed before super.onDestroy.
     */
    @Override
    public void onPause() {
        if (this.mAdView != null) {
            this.mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mAdView != null) {
            this.mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (this.mAdView != null) {
            this.mAdView.destroy();
        }
        super.onDestroy();
    }
}
