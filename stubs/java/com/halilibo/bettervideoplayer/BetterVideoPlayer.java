// Stand-in for the BetterVideoPlayer library's view (outside code no registry serves): a video
// renderer is not rebuilt, so this draws a solid dark placeholder. It keeps its source and
// reports preparing, prepared, started and paused to the callback as a player would.
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class BetterVideoPlayer extends View {
    BetterVideoCallback callback;
    Uri source;
    boolean autoPlay;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF212121);
    }

    /**
     * Ignored here; the real view uses the style for its loading indicator.
     */
    public void setLoadingStyle(int style) {
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public Uri getSource() {
        return source;
    }

    /** Prepares the new source; once prepared, it starts by itself when autoplay is on. */
    public void setSource(final Uri source) {
        this.source = source;
        callback.onPreparing(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (source != BetterVideoPlayer.this.source) {
                    return;
                }
                callback.onPrepared(BetterVideoPlayer.this);
                if (autoPlay) {
                    start();
                }
            }
        });
    }

    public void reset() {
        source = null;
    }

    public void start() {
        callback.onStarted(this);
    }

    public void pause() {
        callback.onPaused(this);
    }

    /**
     * Empty in this stub, unlike the real view, which shows its playback controls.
     */
    public void showControls() {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
