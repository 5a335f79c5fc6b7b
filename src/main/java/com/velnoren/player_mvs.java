/*
 * Plays a single video from the intent's "url" extra, with a seek bar, elapsed and duration
 * labels, and play, rewind, forward, mute and close controls. onCreate wires the views to
 * listeners selected by numeric codes, builds the player, starts playback and posts a progress
 * task on the shared handler. The lifecycle methods play on resume, pause and seek on pause, stop
 * on back and release on destroy. formatTime turns milliseconds into clock text.
 */
package com.velnoren;

import app.tasks.DispatchRunnable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import app.ui.PlaybackSeekListener;
import app.ui.PlayerControlClickListener;
import app.ui.PlayerEventListener;
import app.ui.PlayerKeyListener;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerView;

import base.HostActivity;

public class player_mvs extends HostActivity {
    public ExoPlayer exoPlayer;
    public PlayerView playerView;
    public TextView titleView,currentTimeView,durationView,statusView;
    public SeekBar seekBar;
    public ProgressBar loadingBar;
    public ImageView playButton,rewindButton,forwardButton,muteButton;
    public AudioManager audioManager;
    public LinearLayout topBar,bottomBar;
    /**
     * Created when the activity is constructed, so it is bound to that thread's looper; the
     * progress task is posted to it.
     */
    public final Handler handler=new Handler();
    public DispatchRunnable progressUpdater;
    public final Boolean falseValue=false;
    /**
     * controlsVisible is a one-element array, so listeners that hold it can flip the shared flag.
     * It starts as true, and it stays null if the controls block below throws.
     */
    public boolean isMuted=false,controlsVisible[];
    /**
     * -1 means no volume was saved before muting.
     */
    public int savedVolume=-1;
    public Boolean hiddenFlag=falseValue;


    /* ===================== LIFECYCLE ===================== */
    @Override
    public final void
  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_mvs);
        getWindow().addFlags(
          WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
          View.SYSTEM_UI_FLAG_FULLSCREEN);

        titleView=findViewById(
          R.id.player_txt_subtitle);
        currentTimeView=findViewById(
          R.id.player_txt_elapsed);
        loadingBar=findViewById(
          R.id.player_progress);
        seekBar=findViewById(
          R.id.player_seek);
        durationView=findViewById(
          R.id.player_txt_duration);
        statusView=findViewById(
          R.id.player_txt_status);

        // A failure to find the control bars or attach the click listener is swallowed, which
        // leaves controlsVisible null.
        try {
            FrameLayout controlsLayout=findViewById(
          R.id.player_controls);
            topBar=findViewById(
          R.id.player_topbar);
            bottomBar=findViewById(
          R.id.player_bottombar);
            controlsVisible=new boolean[] {
              true};
            controlsLayout.setOnClickListener(
          new PlayerControlClickListener(this,0));
        } catch (Exception e) {}
        playButton=findViewById(
          R.id.player_btn_play);
        rewindButton=findViewById(
          R.id.player_btn_rew);
        forwardButton=findViewById(
          R.id.player_btn_ff);
        muteButton=findViewById(
          R.id.mvs_volume_mute);
        ((ImageView) findViewById(
          R.id.mvs_btn_close)).setOnClickListener(new PlayerControlClickListener(this,1));
        playButton.setOnClickListener(new PlayerControlClickListener(this,4));
        rewindButton.setOnClickListener(new PlayerControlClickListener(this,2));
        forwardButton.setOnClickListener(new PlayerControlClickListener(this,3));
        audioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
        muteButton.setOnClickListener(new PlayerControlClickListener(this,5));

        // Any exception from here on is shown as a toast, and the rest of this setup is skipped,
        // including the seek listeners and the progress task.
        try {
            ((TextView) findViewById(R.id.mvs_txt_name)).setText(getIntent().getStringExtra("name"));

            // Initialize the player
            playerView=findViewById(R.id.player_view);
            DefaultRenderersFactory config=new DefaultRenderersFactory(this);
            config.mode = 2;
            exoPlayer=new ExoPlayer.Builder(this,config).build();
            playerView.setPlayer(exoPlayer);

            // Create a MediaItem from the stream URL
            MediaItem mediaItem=MediaItem.fromUri(Uri.parse(getIntent().getStringExtra("url")));

            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
            exoPlayer.play();
            // The event listener is attached only after play() has been called on the new item.
            exoPlayer.listeners.add( new PlayerEventListener(this,1));

            // Seekbar listener
            seekBar.setOnSeekBarChangeListener( new PlaybackSeekListener(this));

            seekBar.setOnKeyListener( new PlayerKeyListener(this));

            // Start progress updates
            progressUpdater=new DispatchRunnable(11,this); handler.post( progressUpdater);
            seekBar.requestFocus();

        } catch (Exception e) {
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        // The player is only stopped here; onDestroy releases it, and the exception catch absorbs
        // repeated calls.
        super.onBackPressed();
        try{ exoPlayer.stop(); } catch (Exception e) {}
    }

    @Override
    public final void
  onResume() {
        super.onResume();
        try{ exoPlayer.play(); } catch (Exception e) {}
    }

    @Override
    public final void
  onPause() {
        super.onPause();
        try{ exoPlayer.pause();
            // Pauses, then seeks to the position that positionResolver gives for the current one.
            // Any exception, including one from a null player, is ignored.
            exoPlayer.seekTo( exoPlayer.positionResolver.resolvePosition( exoPlayer.getCurrentPosition(),false), 1, false);
        } catch (Exception e) {}
    }

    @Override
    public final void
  onDestroy() {
        super.onDestroy();
        try{ exoPlayer.release(); } catch (Exception e) {}
    }

    public static String
  formatTime(player_mvs owner,long ms) {
        // Whole seconds are split into hours, minutes and seconds, and the hours field appears
        // only when it is nonzero. For example, 3,725,000 ms is 3725 s, which gives 01:02:05,
        // while 65,000 ms gives 01:05. Leftover milliseconds are dropped.
        long total=ms/1000;
        long s=total%60;
        long m=(total/60)%60;
        long h=total/3600;
        return h>0
          ?String.format("%02d:%02d:%02d",h,m,s)
          :String.format("%02d:%02d",m,s);
    }
}
