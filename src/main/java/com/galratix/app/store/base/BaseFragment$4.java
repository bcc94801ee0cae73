package com.galratix.app.store.base;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

import com.galratix.app.store.entity.connection.GetPickupGamesEntity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerImpl;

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
    public final void onError(YouTubePlayer youTubePlayer, int reason) {
    }

    @Override
    public final void onReady(YouTubePlayer youTubePlayer) {
        ((YouTubePlayerImpl) youTubePlayer).cueVideo(this.val$pickUpMovieMedia.getYoutubeId(), 0.0F);
        this.val$mask.setVisibility(0);
        this.val$parent.setVisibility(0);
    }

    @Override
    public final void onStateChange(YouTubePlayer youTubePlayer, int state) {
        // The state is mapped to an ordinal before the switch, so each case number is an ordinal
        // position and not the raw state value.
        switch (SolverVariable$Type$EnumUnboxingSharedUtility.ordinal(state)) {
            case 2:
            case 6: {
                // restart the video from the beginning
                YouTubePlayerImpl impl = (YouTubePlayerImpl) youTubePlayer;
                // setVolume is called before every playback restart in this listener.
                impl.setVolume();
                WebView webView = impl.webView;
                impl.invoke(webView, "seekTo", new Object[]{0.0F});
                impl.invoke(webView, "playVideo");
                return;
            }
            case 4: {
                YouTubePlayerImpl impl = (YouTubePlayerImpl) youTubePlayer;
                impl.setVolume();
                impl.invoke(impl.webView, "playVideo", new Object[0]);
                return;
            }
            case 3:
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
