/*
 * Runs the home menu. A banner video from the app's raw resources plays behind three entries: live
 * TV, movies and series share MenuClickListener with codes 0, 1 and 2. Music from home_audio is
 * created and started in onCreate. The lifecycle methods keep playback in step with the screen:
 * onResume rewinds and restarts both, onPause pauses the music, and onDestroy releases it.
 */
package com.velnoren;

import app.tasks.DispatchRunnable;

import app.ui.LoopingPreparedListener;
import app.ui.MenuClickListener;
import app.ui.PlaybackCompletionListener;
import app.ui.PlayerErrorListener;
import app.ui.VideoScaleOnPreparedListener;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import base.HostActivity;

public class home extends HostActivity {
    public static final int START_INDEX=0;
    public VideoView videoView;
    public MediaPlayer musicPlayer;
    public TextView title;
    public TextView subtitle;
    public final Handler handler=new Handler();
    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        setContentView(R.layout.activity_home);
        // Bind UI components
        title=findViewById(R.id.tv_title);
        subtitle=findViewById(R.id.tv_sub_title);
        videoView=findViewById(R.id.video_view);
        videoView.setOnErrorListener(new PlayerErrorListener(0));
        videoView.setOnPreparedListener(new VideoScaleOnPreparedListener(this, 0));
        // Set video resource
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.banner);
        videoView.setVideoURI(videoUri);
        // VideoView keeps a single prepared listener, so this one replaces
        // VideoScaleOnPreparedListener set above.
        videoView.setOnPreparedListener(new LoopingPreparedListener(this));
        final LinearLayout live_tv = findViewById(R.id.ll_live_tv);
        live_tv.setOnClickListener(new MenuClickListener(this, 0));
        final LinearLayout series = findViewById(R.id.ll_series);
        series.setOnClickListener(new MenuClickListener(this, 2));
        final LinearLayout movies= findViewById(R.id.ll_movies);
        movies.setOnClickListener(new MenuClickListener(this, 1));
        // Set up music
        musicPlayer=MediaPlayer.create(this, R.raw.home_audio);
        musicPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        musicPlayer.start();
        // DispatchRunnable with code 10 runs on the main thread one second after onCreate.
        handler.postDelayed(new DispatchRunnable(10, this),1000);
        // Gives the live TV entry initial focus, so key navigation starts there.
        live_tv.requestFocus();
    }
    @Override
    public void onResume(){
        super.onResume();
        // Restart video and music
        videoView.seekTo(0);
        videoView.start();
        // The music is gone once it has finished: PlaybackCompletionListener released it.
        if (musicPlayer != null) {
            musicPlayer.seekTo(0);
            musicPlayer.start();
        }
    }
    @Override
    public void onPause()
    {
        super.onPause();
        if (musicPlayer != null) musicPlayer.pause();
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The music is freed with the screen, unless PlaybackCompletionListener already did.
        if (musicPlayer != null) musicPlayer.release();
    }

}
