// Stand-in for ExoPlayer's PlayerView: a black frame that holds the player it shows and its resize mode.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;

public class PlayerView extends FrameLayout {
    public ExoPlayer player;
    public int resizeMode;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    /**
     * This only stores the player; ExoPlayer's view also shows its video.
     */
    public void setPlayer(ExoPlayer player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }
}
