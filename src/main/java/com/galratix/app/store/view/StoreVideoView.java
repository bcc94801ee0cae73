/*
 * Plays muted video on a loop and keeps its place across a lifecycle pause. On ON_PAUSE, playback
 * stops and the current position is saved in mSeekPos. When the player is prepared again, it seeks
 * to that position, clears it, and starts.
 */
package com.galratix.app.store.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Custom video view
 */
public class StoreVideoView extends VideoView implements LifecycleEventObserver {
    /**
     * Seek position
     */
    public int mSeekPos;

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   {@link AttributeSet}
     */
    public StoreVideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setVolume(0.0f, 0.0f);
                mediaPlayer.setLooping(true);
                // A saved position is used only once: resetting it to 0 makes later prepares start
                // from the beginning.
                if (StoreVideoView.this.mSeekPos > 0) {
                    StoreVideoView.this.seekTo(StoreVideoView.this.mSeekPos);
                    StoreVideoView.this.mSeekPos = 0;
                }
                StoreVideoView.this.start();
            }
        });
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // The position is saved only if the video was playing, so a paused view keeps any earlier
        // value.
        if (event == Lifecycle.Event.ON_PAUSE && isPlaying()) {
            pause();
            this.mSeekPos = getCurrentPosition();
        }
    }
}
