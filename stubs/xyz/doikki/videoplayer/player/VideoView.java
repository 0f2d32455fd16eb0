// Stand-in for the video view of DKPlayer 3.3 (xyz.doikki.videoplayer.player.VideoView), in place of the
// served dkplayer-java 3.3.7 one: the same view, plus setBackDrawable, which the live room calls to show
// the room's image behind the player until the video draws over it.
package xyz.doikki.videoplayer.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class VideoView extends BaseVideoView<AbstractPlayer> {
    public VideoView(@NonNull Context context) {
        super(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the image at the address as the background of the player's container. */
    public void setBackDrawable(String url) {
        Glide.with(this).load(url).into(new CustomViewTarget<android.widget.FrameLayout, Drawable>(mPlayerContainer) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // The image may be recycled once cleared: back to the player's default black.
                view.setBackgroundColor(android.graphics.Color.BLACK);
            }
        });
    }
}
