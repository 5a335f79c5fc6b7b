// Stand-in for ExoPlayer's PlaybackException: carries the HTTP or I/O message.
package com.google.android.exoplayer2;

public class PlaybackException extends Exception {
    /**
     * ExoPlayer's constructor also takes a cause and an error code.
     */
    public PlaybackException(String message) {
        super(message);
    }
}
