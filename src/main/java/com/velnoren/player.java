/*
 * Plays a live channel stream in a full-screen activity, alongside chat over a socket, volume and
 * brightness sliders, a quality picker, a one-entry server list and an optional ad web view.
 * onCreate wires the views, builds the ExoPlayer and connects chat for the intent's "chname"
 * extra. It then walks the "vq" JSON list to choose a stream, which playUrl starts with the auth
 * token appended as a query parameter. currentUrl is the shared state: the quality loop sets it,
 * onResume replays it and the server button shows its host. The lifecycle methods stop, release
 * and disconnect the player and socket, while closeAndExit leaves through the base back handling
 * without this class's cleanup.
 */
package com.velnoren;

import controls.BrightnessChangeListener;
import controls.VolumeChangeListener;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import app.ui.AdWebViewClient;
import app.ui.ChannelConnectListener;
import app.ui.DisconnectListener;
import app.ui.PlayerClickListener;
import app.ui.PlayerEventListener;
import app.ui.PlayerToggleListener;
import app.ui.QualityCheckListener;
import app.ui.ServerCheckListener;
import app.ui.SocketEventHandler;

import app.socket.SocketClient;
import app.socket.SocketClientFactory;
import app.socket.SocketConnectTask;

import json.JsonArray;
import json.JsonException;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import base.HostActivity;

import threading.TaskRunner;

import java.net.URISyntaxException;

import util.AppPrefs;

public class player extends HostActivity {
    /**
     * Built in onCreate and set to null after release in onBackPressed, so code that runs later
     * must check it or catch the failure.
     */
    public ExoPlayer exoPlayer;
    /**
     * Holds the stream address without the token query. Empty means no stream has been chosen yet,
     * and the quality loop tests that to decide whether to use its fallback.
     */
    public String currentUrl = "";
    /**
     * Reset to 0 in onResume; nothing else in this class changes it.
     */
    public Integer retryCount = 0;
    public PlayerView playerView;
    public LinearLayout
  backLayout,settingsLayout,channelLayout,closeLayout,volumeLayout,brightnessLayout,qualityLayout,serverLayout,chatLayout,userListLayout,
  optionsLayout;
    public RadioGroup qualityGroup,serverGroup;
    public TextView subtitleView, titleView,qualityView,qualityNameView,qualityLabel,qualityValueView,elapsedView;
    public RelativeLayout controlsLayout;
    public ProgressBar loadingBar,bufferBar;
    public Switch volumeSwitch,brightnessSwitch;
    public SocketClient chatSocket;
    /**
     * The system screen brightness read at startup, on the same 0 to 255 scale the brightness seek
     * bar uses.
     */
    public int brightnessLevel;
    public WebView adWebView;

    /* ===================== LIFECYCLE ===================== */
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN);

        playerView   = findViewById(R.id.player_view);
        backLayout   = findViewById(R.id.player_btn_back);
        channelLayout=findViewById(R.id.channel_btn);
        settingsLayout=findViewById(R.id.player_btn_settings);
        closeLayout  = findViewById(R.id.player_layout_close);
        subtitleView = findViewById(R.id.player_txt_subtitle);
        titleView    = findViewById(R.id.player_txt_title);
        FrameLayout controlsFrame = findViewById(R.id.player_controls);
        LinearLayout playerContainer = findViewById(R.id.player_container);
        qualityGroup = findViewById(R.id.player_settings_quality);
        loadingBar   = findViewById(R.id.player_progress);
        bufferBar    = findViewById(R.id.player_bufferbar);
        elapsedView  = findViewById(R.id.player_txt_info);
        controlsLayout=findViewById(R.id.player_overlay);
        volumeLayout = findViewById(R.id.player_layout_volume);
        brightnessLayout = findViewById(R.id.player_layout_light);
        qualityLayout=findViewById(R.id.player_layout_quality);
        serverLayout=findViewById(R.id.player_layout_server);
        qualityView=findViewById(R.id.setting_value_quality);
        qualityNameView=findViewById(R.id.player_txt_quality_name);
        ImageView brightnessImageView=findViewById(R.id.player_img_light);
        volumeSwitch=findViewById(R.id.player_switch_volume);
        brightnessSwitch=findViewById(R.id.player_switch_light);
        optionsLayout=findViewById(R.id.player_btn_options);
        userListLayout=findViewById(R.id.player_btn_users);
        chatLayout=findViewById(R.id.player_btn_chat);
        serverGroup=findViewById(R.id.player_settings_server);
        qualityLabel=findViewById(R.id.player_txt_quality);
        qualityValueView=findViewById(R.id.setting_value_server);
        try {
            // The ad view loads only while the stored ad count is below the configured
            // "AutoADS_Count". Each load writes that count plus one under "ads_count" in "myPref"
            // and records the time. A JsonException from reading the config is rethrown as a
            // RuntimeException.
            if (AppPrefs.getAdsCount(this)<intro.config.getInt("AutoADS_Count")){
                SharedPreferences settings=getSharedPreferences("myPref", 0);
                SharedPreferences.Editor editor=settings.edit();
                editor.putInt("ads_count",AppPrefs.getAdsCount(this)+1);
                editor.putLong("ads_last_time", System.currentTimeMillis());
                editor.apply();
                adWebView = findViewById(R.id.player_autoads);
                WebSettings settings2 = adWebView.getSettings();
                settings2.setJavaScriptEnabled(true);
                settings2.setDomStorageEnabled(true);
                settings2.setJavaScriptCanOpenWindowsAutomatically(true);
                settings2.setMediaPlaybackRequiresUserGesture(false);
                String androidVersion = Build.VERSION.RELEASE;
                String deviceModel = Build.MODEL;
                // Fallback version for the user agent when the browser package looked up below is
                // not installed. The NameNotFoundException is ignored, so this value stays in that
                // case.
                String version = "142.0.0.0";
                try {
                    PackageInfo chromeInfo = getPackageManager().getPackageInfo("com.android.chrome", 0);
                    version = chromeInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {}
                // Builds a mobile browser user agent from the device's Android release, its model
                // and the version found above.
                String ua=  "Mozilla/5.0 (Linux; Android " + androidVersion + "; " + deviceModel + ") "
                  + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" + version + " Mobile Safari/537.36";
                settings2.setUserAgentString(ua);
                adWebView.setWebChromeClient(new WebChromeClient());
                adWebView.setWebViewClient(new AdWebViewClient(this, 1));
                adWebView.loadUrl(intro.config.getString("AutoADS_URL"));
            }
        }catch (JsonException e) {throw new RuntimeException(e);}

        // Create the player
        try {
            // The renderers factory's mode is set before the player is built. Any exception while
            // building is swallowed, which leaves exoPlayer null for the code that follows.
            DefaultRenderersFactory config=new DefaultRenderersFactory(this);
            config.mode = 2;
            exoPlayer =new ExoPlayer.Builder(this,config).build();
            playerView.setPlayer(exoPlayer);
            // The one event listener hears every stream this player plays
            exoPlayer.listeners.add(new PlayerEventListener(this, 0));
        }catch (Exception e){}

        // Connect Chat
        try
        {
            // Chat joins the channel named by the intent's "chname" extra; connectChat logs and
            // returns when that name is null or empty.
            connectChat(getIntent().getStringExtra("chname"));
        } catch (Exception e) {}

        optionsLayout.setOnClickListener(new PlayerClickListener(this,0));
        chatLayout.setOnClickListener(new PlayerClickListener(this,5));
        try {
            volumeSwitch.setOnCheckedChangeListener(new PlayerToggleListener(this,0));
        } catch (Exception e) {}
        try {
            brightnessSwitch.setOnCheckedChangeListener(new PlayerToggleListener(this,1));
        } catch (Exception e) {}
        // A saved "true" under these keys turns the switches on after their listeners are
        // attached, so the listeners react to the restored state.
        if(AppPrefs.getPref(this,"volume_layout").equals("true")) {
            volumeSwitch.setChecked(true);
        }
        if(AppPrefs.getPref(this,"light_layout").equals("true")) {
            brightnessSwitch.setChecked(true);
        }
        TextView volumeValue= findViewById(R.id.player_txt_volume);
        TextView brightnessValue= findViewById(R.id.player_txt_light);
        VerticalSeekBar volumeSeekBar= findViewById(R.id.player_bar_volume);
        VerticalSeekBar brightnessSeekBar= findViewById(R.id.player_bar_light);
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar.setMaxValue(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(am.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setBarBackgroundStartColor(Color.parseColor("#FFFFFF"));
        volumeSeekBar.setBarBackgroundEndColor(Color.parseColor("#70000000"));
        brightnessSeekBar.setBarBackgroundStartColor(Color.parseColor("#FFFFFF"));
        brightnessSeekBar.setBarBackgroundEndColor(Color.parseColor("#70000000"));
        // The volume percent is current over max times 100, truncated. For example, 7 of 15 gives
        // 46.67, which shows as 46%.
        volumeValue.setText(String.valueOf((int) ((double) am.getStreamVolume(AudioManager.STREAM_MUSIC) / (double) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100))+"%");
        // Reads the system brightness and uses 0 when the setting is missing; the bar maximum of
        // 255 matches that setting's scale.
        brightnessLevel = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnessSeekBar.setMaxValue(255);
        brightnessSeekBar.setProgress(brightnessLevel);
        // For example, a level of 128 shows 50%, since 128 / 255 * 100 = 50.2 and the fraction is
        // truncated.
        brightnessValue.setText(String.valueOf((int) ((double) brightnessLevel / 255 * 100.0))+"%");
        try {
            brightnessSeekBar.setOnProgressChangeListener(new BrightnessChangeListener(1, this));
        } catch (Exception e) {}
        try {
            volumeSeekBar.setOnProgressChangeListener(new VolumeChangeListener(am, 2, volumeValue));
        } catch (Exception e) {}
        findViewById(R.id.player_btn_close).setOnClickListener(new PlayerClickListener(this,6));
        serverLayout.setOnClickListener(new PlayerClickListener(this,1));
        qualityLayout.setOnClickListener(new PlayerClickListener(this,2));
        controlsLayout.setOnClickListener(new PlayerClickListener(this,3));
        backLayout.setOnClickListener(new PlayerClickListener(this,4));

        // Quality options
        try
        {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, // width
                    RadioGroup.LayoutParams.MATCH_PARENT // height
            );
            // Each entry of the "vq" JSON array becomes a radio button in qualityGroup, and the
            // loop reads its "name", "url" and "default" fields.
            JsonArray jo = new JsonArray(getIntent().getStringExtra("vq"));
            String default_url = "";
            String default_quality = "";
            boolean channelMatched = false;
            // Example: entries A (default) then B, with B saved for the channel. A plays nothing
            // because the channel key is not empty, then B matches the channel key and is played.
            for(int i=0;i<jo.values.size();++i)
            {
                RadioButton rb = new RadioButton(this);
                rb.setText(jo.getObject(i).get("name").toString());
                rb.setLayoutParams(params);
                rb.setButtonDrawable(getResources().getDrawable(R.drawable.button_transparent));
                rb.setTextColor(Color.parseColor("#FFFFFF"));
                rb.setTextSize(13.0f);
                rb.setTypeface(null, Typeface.BOLD);
                rb.setPadding(5,18,5, 18);
                rb.setBackground(getResources().getDrawable(R.drawable.textview_bg));
                rb.setClickable(true);
                rb.setFocusable(true);
                rb.setFocusableInTouchMode(false);
                qualityGroup.addView(rb);
                String url = jo.getObject(i).get("url").toString();
                String quality = jo.getObject(i).get("name").toString();
                // The entry whose "default" flag equals true, else the first entry, is remembered as
                // the fallback, even when a saved choice elsewhere in the list wins.
                if (i == 0 || jo.getObject(i).get("default").equals(true)) {default_quality = quality;default_url = url;}
                // A quality saved for this channel (key is the channel name plus "_vq") takes
                // precedence over the global "last_vq", which beats the default.
                if(AppPrefs.getPref(this,getIntent().getStringExtra("chname")+"_vq").equals(quality)) {
                    rb.setChecked(true);
                    qualityView.setText(jo.getObject(i).get("name").toString());
                    qualityNameView.setText(jo.getObject(i).get("name").toString());
                    // A match stops a stream that a lower-ranked entry started before switching.
                    try{exoPlayer.stop();}catch (Exception e){}
                    channelMatched = true;
                    currentUrl=url;
                    playUrl(currentUrl + "?token=" + MainActivity.authToken);
                }else if(!channelMatched && AppPrefs.getPref(this,"last_vq").equals(quality)) {
                    rb.setChecked(true);
                    qualityView.setText(jo.getObject(i).get("name").toString());
                    qualityNameView.setText(jo.getObject(i).get("name").toString());
                    try{exoPlayer.stop();}catch (Exception e){}
                    currentUrl=url;
                    playUrl(currentUrl + "?token=" + MainActivity.authToken);
                }else if(AppPrefs.getPref(this,getIntent().getStringExtra("chname")+"_vq").isEmpty()) {
                    if(jo.getObject(i).get("default").equals(true) && currentUrl.isEmpty()) {
                        rb.setChecked(true);
                        qualityView.setText(jo.getObject(i).get("name").toString());
                        qualityNameView.setText(jo.getObject(i).get("name").toString());
                        currentUrl=url;
                        playUrl(currentUrl + "?token=" + MainActivity.authToken);
                    }
                }
                // Each button gets its own listener holding that entry's name and url. The
                // listener is attached after the setChecked calls above, so the initial selection
                // does not fire it.
                rb.setOnCheckedChangeListener(new QualityCheckListener(this, quality, url, 2));
            }
            // If no saved or default entry was chosen, fall back to the remembered default, which
            // is the first entry when the list has no default.
            if(currentUrl.isEmpty()) {
                try{
                    qualityView.setText(default_quality);
                    qualityNameView.setText(default_quality);
                    currentUrl=default_url;
                    playUrl(currentUrl + "?token=" + MainActivity.authToken);
                } catch (Exception e) {}
            }
        } catch (JsonException e) {
            // A malformed "vq" extra only shows the exception text in a toast. The loop ends at
            // that point, so currentUrl keeps whatever it held then.
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }

        // The stream's host is the one server; choosing it starts the stream again from there
        RadioButton server = new RadioButton(this);
        // Built after the quality loop so that it reads the host of the stream that was actually
        // chosen.
        server.setText(Uri.parse(currentUrl).getHost());
        server.setTextColor(Color.WHITE);
        serverGroup.addView(server);
        serverGroup.setOnCheckedChangeListener(new ServerCheckListener(this));
    }

    /* ====== Playback ====== */
    public final void playUrl(String url) {

            // Create a MediaItem from the stream URL
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));

            // Replaces whatever item the player held, then prepares and starts it. This throws if
            // exoPlayer is null.
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
            exoPlayer.play();

    }

    public final void connectChat(String channelId)
    {
        if (channelId == null || channelId.isEmpty())
        {
            Log.e("SocketIO", "Invalid channelId");
            return;
        }

        try
        {
            // A connected previous socket is disconnected and its handlers are cleared before a
            // new client replaces it, so the old channel's events no longer reach this activity.
            if (chatSocket != null && chatSocket.connected)
            {
                chatSocket.disconnect();
                chatSocket.handlers.clear();
                Log.d("SocketIO", "Disconnected from previous channel.");
            }
            // The address comes from the "ChatServer" config entry. A bad URI shows a toast, and a
            // config JsonException is rethrown unchecked.
            chatSocket = SocketClientFactory.create(intro.config.getString("ChatServer"));
            chatSocket.on("connect", new ChannelConnectListener(this, channelId, 0)); chatSocket.on("disconnect", new DisconnectListener(0));
            chatSocket.on("channel users", new SocketEventHandler(this, 5));
            // Handlers are registered before the connect task runs on TaskRunner, so the connect
            // event always finds its listener.
            TaskRunner.run(new SocketConnectTask(chatSocket, 0));
        }
        catch (URISyntaxException e) { Toast.makeText(this, "Socket connection error: " + e.getMessage(), Toast.LENGTH_SHORT).show(); } catch (JsonException ex) {throw new RuntimeException(ex);}
    }

    @Override public final void
  onBackPressed() {
        // Base back handling runs first. The player is then stopped, released and nulled so that
        // onDestroy skips it. The socket is dropped only when it is connected, and the catch
        // absorbs a null socket.
        super.onBackPressed();
        try {
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
                exoPlayer = null;
            }
        } catch (Exception e) {}
        try {
            if (chatSocket.connected) {
                chatSocket.disconnect();
                chatSocket=null;
            }
        } catch (Exception e) {}
    }

    @Override
    public final void
  onResume() {
        super.onResume();
        // Resuming restarts currentUrl, with the token, from the beginning and resets the retry
        // counter.
        try{ retryCount = 0; playUrl(currentUrl + "?token=" + MainActivity.authToken); } catch (Exception e) {}
        // Reconnects the same client if onPause disconnected it. When back has nulled the socket,
        // the resulting exception is absorbed.
        try{ if(!chatSocket.connected) {
                TaskRunner.run(new SocketConnectTask(chatSocket, 0));
            }
        } catch (Exception e) {}
    }

    @Override
    public final void
  onPause() {
        // Playback is stopped rather than paused, so onResume starts the stream afresh. The chat
        // socket is disconnected on every pause.
        super.onPause();
        if (exoPlayer != null) { exoPlayer.stop(); }
        try{chatSocket.disconnect();} catch (Exception e) {}
    }

    @Override
    public final void
  onDestroy() {
        super.onDestroy();
        // However the screen ends, its player is released; back has already released and nulled it.
        if (exoPlayer != null) { exoPlayer.release(); }
    }

    /**
     * Stops playback, then skips this class's onBackPressed cleanup; onDestroy releases the player.
     */
    public static void
  closeAndExit(player activity) {
        try {
            activity.exoPlayer.stop();
        } catch (Exception e) {}
        // Reaches base back handling through the private helper, because a static method cannot
        // call super.
        activity.callSuperOnBackPressed();
    }

    // Runs the base class back handling without this class's cleanup
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

}
