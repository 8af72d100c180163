// Stands in for com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer (GSYVideoPlayer, not served): the player view that GSYBaseVideoPlayer is.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

/** A player view (all of it is in {@link GSYBaseVideoPlayer}). */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
