// Stand-in for ExoPlayer (the engine) and its Builder: fetches and reads the HLS playlist, keeps the clock, reports states.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayer {
    public static final long TIME_UNSET = -9223372036854775807L;
    public final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    public final PositionResolver positionResolver = new PositionResolver();
    public final FocusManager focusManager = new FocusManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaItem item;
    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    private int state = 1;
    private boolean playWhenReady;
    private long duration = TIME_UNSET, base, since;
    /** Counts prepares, so a fetch that an earlier stop or prepare overtook is dropped. */
    private int generation;
    private final Runnable ender = () -> set(4, playWhenReady, TIME_UNSET);

    /** Seeks within a window; the stand-in has one window, so a position is its own. */
    public static final class PositionResolver {
        public long resolvePosition(long positionMs, boolean clip) {
            return positionMs;
        }
    }

    /** Audio focus is always granted: 1 = play when ready. */
    public static final class FocusManager {
        /**
         * Returns 1 whatever the inputs; ExoPlayer's audio focus handling can hold playback back
         * while focus is lost.
         */
        public int updateFocus(int state, boolean playWhenReady) {
            return 1;
        }
    }

    /** Stand-in for ExoPlayer.Builder: builds the stand-in engine. */
    public static class Builder {
        public Builder(Context context, DefaultRenderersFactory config) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void setMediaItem(MediaItem item) {
        this.item = item;
        duration = TIME_UNSET;
        set(state, playWhenReady, 0);
    }

    /** Buffering, then the playlist is fetched off the main thread; ready, or an error. */
    public void prepare() {
        int run = ++generation;
        String url = item.uri.toString();
        set(2, playWhenReady, getCurrentPosition());
        Thread thread = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                int code = c.getResponseCode();
                InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                long length = playlistDuration(body);
                main.post(() -> {
                    if (run != generation) return;
                    if (code >= 400) fail("HTTP " + code + ": " + body);
                    else {
                        duration = length;
                        set(3, playWhenReady, getCurrentPosition());
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (run == generation) fail(e.toString());
                });
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** Sum of #EXTINF for a playlist with #EXT-X-ENDLIST (ms); a live playlist has no duration. */
    static long playlistDuration(String playlist) {
        if (!playlist.contains("#EXT-X-ENDLIST")) return TIME_UNSET;
        double seconds = 0;
        for (String line : playlist.split("\n")) {
            if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
        }
        return Math.round(seconds * 1000);
    }

    private void fail(String message) {
        set(1, playWhenReady, getCurrentPosition());
        PlaybackException error = new PlaybackException(message);
        for (Player.Listener l : listeners) l.onPlayerError(error);
    }

    public void play() {
        set(state, true, getCurrentPosition());
    }

    public void pause() {
        set(state, false, getCurrentPosition());
    }

    public void stop() {
        generation++;
        set(1, playWhenReady, getCurrentPosition());
    }

    public void release() {
        stop();
        listeners.clear();
    }

    public boolean isPlaying() {
        return playWhenReady && state == 3;
    }

    public int getPlaybackState() {
        return state;
    }

    public void verifyThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    public void updatePlayWhenReady(int command, int reason, boolean playWhenReady) {
        set(state, playWhenReady && command == 1, getCurrentPosition());
    }

    public void seekTo(int command, long positionMs) {
        set(state == 4 ? 3 : state, playWhenReady, positionMs);
    }

    public void seekTo(long positionMs, int command, boolean repeating) {
        seekTo(command, positionMs);
    }

    /** The position runs with the clock while playing and stops at the end. */
    public long getCurrentPosition() {
        long position = isPlaying() ? base + SystemClock.elapsedRealtime() - since : base;
        return duration == TIME_UNSET ? position : Math.min(position, duration);
    }

    public long getDuration() {
        return duration;
    }

    /** Moves to a state at a position (TIME_UNSET: the duration), schedules the end, tells the listeners. */
    private void set(int newState, boolean play, long position) {
        base = position == TIME_UNSET ? duration : position;
        since = SystemClock.elapsedRealtime();
        boolean changed = newState != state;
        state = newState;
        playWhenReady = play;
        main.removeCallbacks(ender);
        if (isPlaying() && duration != TIME_UNSET) main.postDelayed(ender, Math.max(0, duration - base));
        if (changed) {
            main.post(() -> {
                for (Player.Listener l : listeners) l.onPlaybackStateChanged(newState);
            });
        }
    }
}
