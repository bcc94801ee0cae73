/*
 * Runs a muted, looping preview of a YouTube video on the pickup banner. onReady cues the video
 * and shows the banner, and onStateChange keeps playback going from the start and removes the mask
 * once frames are playing. The mask and parent views come from the layout that created this
 * listener.
 */
package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.GetPickupGamesEntity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class PickupMoviePlayerListener extends AbstractYouTubePlayerListener {
    public final GetPickupGamesEntity.PickupMovieMedia media;
    public final View mask;
    public final View parent;

    public PickupMoviePlayerListener(GetPickupGamesEntity.PickupMovieMedia media, View mask, View parent) {
        this.media = media;
        this.mask = mask;
        this.parent = parent;
    }

    @Override
    public final void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError reason) {
    }

    @Override
    public final void onReady(YouTubePlayer youTubePlayer) {
        // cueVideo loads without playing, and the VIDEO_CUED state that follows starts muted
        // playback from 0 in onStateChange.
        youTubePlayer.cueVideo(this.media.getYoutubeId(), 0.0F);
        // Both views are revealed only once the player is ready, so a player that never becomes
        // ready stays hidden.
        this.mask.setVisibility(View.VISIBLE);
        this.parent.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        switch (state) {
            case ENDED:
            case VIDEO_CUED: {
                // restart the video from the beginning
                // The sound is muted before every playback restart in this listener.
                youTubePlayer.mute();
                youTubePlayer.seekTo(0.0F);
                youTubePlayer.play();
                return;
            }
            // Any pause, including one the user makes, is undone at once with muted playback
            // resumed from the current position.
            case PAUSED: {
                youTubePlayer.mute();
                youTubePlayer.play();
                return;
            }
            case PLAYING:
                // The mask is removed in this state so the video shows through.
                this.mask.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
    }
}
