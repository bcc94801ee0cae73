package com.galratix.app.store.base;

import android.view.View;

import com.galratix.app.store.entity.connection.GetPickupGamesEntity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public final class BaseFragment$4 extends AbstractYouTubePlayerListener {
    public final GetPickupGamesEntity.PickupMovieMedia val$pickUpMovieMedia;
    public final View val$mask;
    public final View val$parent;

    public BaseFragment$4(GetPickupGamesEntity.PickupMovieMedia pickupMovieMedia, View view, View view2) {
        this.val$pickUpMovieMedia = pickupMovieMedia;
        this.val$mask = view;
        this.val$parent = view2;
    }

    @Override
    public final void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError reason) {
    }

    @Override
    public final void onReady(YouTubePlayer youTubePlayer) {
        youTubePlayer.cueVideo(this.val$pickUpMovieMedia.getYoutubeId(), 0.0F);
        this.val$mask.setVisibility(0);
        this.val$parent.setVisibility(0);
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
            case PAUSED: {
                youTubePlayer.mute();
                youTubePlayer.play();
                return;
            }
            case PLAYING:
                // Visibility 8 is View.GONE, which removes the mask in this state so the video
                // shows through.
                this.val$mask.setVisibility(8);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
    }
}
