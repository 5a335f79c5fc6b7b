/*
 * Runs a portrait stream screen that plays a live video with ExoPlayer next to a socket-based
 * chat, a reaction bar, a channel grid and a row of quality choices. onCreate binds the views, may
 * load an ad page, builds the one player, wires listener objects that are each handed this
 * activity, joins the chat through connectChannel, and then turns the "vq" intent extra into
 * quality buttons and plays the default entry. The player, socketClient, channelId, streamUrl and
 * the messages list are shared by these methods and the listeners. onPause pauses playback and
 * drops the socket, and onResume reloads streamUrl with the token and reconnects. Back releases
 * and nulls the player, so onDestroy releases it only if it is still set.
 */
package com.velnoren;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import app.ui.AdWebViewClient;
import app.ui.ChannelConnectListener;
import app.ui.ChannelItemClickListener;
import app.ui.ClickTouchListener;
import app.ui.ContentRefreshCallback;
import app.ui.DisconnectListener;
import app.ui.EditorActionListener;
import app.ui.KeyboardLayoutListener;
import app.ui.ListItemAdapter;
import app.ui.MessageAdapter;
import app.ui.PlayerEventListener;
import app.ui.PlayerPortraitClickListener;
import app.ui.QualityCheckListener;
import app.ui.ReactionClickListener;
import app.ui.SocketEventHandler;
import app.ui.UiUpdateTask;

import app.socket.SocketClient;
import app.socket.SocketClientFactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

import base.HostActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import util.AppPrefs;

/**
 * Views and state are public fields because the app.ui listener objects created in onCreate and
 * connectChannel receive this activity rather than the individual values.
 */
public class player_portrait extends HostActivity {
  public ExoPlayer player;
  public PlayerView playerView;
  public String channelName;
  /**
   * An empty string means no quality entry has been played yet, and the check after the quality
   * loop in onCreate relies on exactly that.
   */
  public String streamUrl = "";

  /**
   * In the code shown, this is set to 0 before every load and is never read.
   */
  public Integer playbackIndex = 0;

  /**
   * Sets, prepares and starts the given URL on the shared player, whose one PlayerEventListener
   * is attached in onCreate. Any failure, such as a null player, is swallowed.
   */
  public final void loadStream(final String url) {
    // setMediaItem replaces the current item, so calling this again switches streams instead of
    // queuing a second one.
    try {
      MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
      player.setMediaItem(mediaItem);
      player.prepare();
      player.play();
    } catch (Exception e) {
    }
  }

  public ImageButton sendButton;
  public SocketClient socketClient;
  public String channelId;
  private Handler handler = new Handler();
  public TextView countText;
  public ProgressBar loadingBar, bufferBar;
  public RelativeLayout overlayLayout;
  public LinearLayout bottomBar, topBar, chatPanel;
  public TextView qualityLabel, titleText, statusText, infoText, subtitleText;
  public WebView adWebView;

  /**
   * Sends the reaction for whatever channelId connectChannel stored last. Only a JsonException is
   * caught, so a null socketClient fails in the caller.
   */
  public final void sendReaction(String reactionType) {
    JsonObject data = new JsonObject();
    try {
      data.put("channelId", channelId);
      data.put("reactionType", reactionType);
      socketClient.emit("reaction", data);
    } catch (JsonException e) {
      Log.e("SocketIO", "Error sending reaction: " + e.getMessage());
    }
  }

  public GridView channelGrid;
  public String videoQuality;
  public RadioGroup qualityGroup;

  /**
   * Moves the chat to another channel. It rejects a null or empty id, empties the shared message
   * list, and closes the old client. It then builds a new client from the "ChatServer" config
   * value, registers every handler and only then connects, so even the first "connect" event has a
   * listener. A bad config key or a malformed address is shown as a toast; in that case
   * socketClient keeps the old client.
   */
  public final void connectChannel(String cid) {
    if (cid == null || cid.isEmpty()) {
      Log.e("SocketIO", "Invalid channelId");
      return;
    }

    channelId = cid;
    // Clears the list in place because chatAdapter holds this same list object. UiUpdateTask then
    // runs on the UI thread after the clear.
    messages.clear();
    runOnUiThread(new UiUpdateTask(this, 0));

    try {
      // Disconnect from previous channel if connected
      if (socketClient != null && socketClient.connected) {
        socketClient.disconnect();
        ((ConcurrentHashMap) socketClient.handlers).clear();
        Log.d("SocketIO", "Disconnected from previous channel.");
      }

      // Connect to new channel
      socketClient = SocketClientFactory.create(intro.config.getString("ChatServer"));
      String finalCid1 = cid;
      socketClient.on("connect", new ChannelConnectListener(player_portrait.this, finalCid1, 1));

      socketClient.on("disconnect", new DisconnectListener(1));

      // All five server events share SocketEventHandler, and the number passed in (0 to 4) tells
      // it which event it is handling.
      socketClient.on("chat history", new SocketEventHandler(player_portrait.this, 0));

      socketClient.on("chat message", new SocketEventHandler(player_portrait.this, 1));

      socketClient.on("blocked message", new SocketEventHandler(player_portrait.this, 2));

      socketClient.on("channel users", new SocketEventHandler(player_portrait.this, 3));

      socketClient.on("reaction", new SocketEventHandler(player_portrait.this, 4));

      // The send button is rebound on every switch so that its listener carries the new channel
      // id.
      sendButton.setOnClickListener(new ReactionClickListener(player_portrait.this, finalCid1, 6));
      socketClient.connect();
    } catch (JsonException e) {
      Toast.makeText(player_portrait.this, e.getMessage(), Toast.LENGTH_SHORT).show();
    } catch (URISyntaxException e) {
      Toast.makeText(
              player_portrait.this,
              "Socket connection error: " + e.getMessage(),
              Toast.LENGTH_SHORT)
          .show();
    }
  }

  public EditText messageInput;

  /**
   * Hides the keyboard and clears focus when a press starts outside the focused text field. Raw
   * screen coordinates are used because getGlobalVisibleRect also gives screen coordinates. The
   * event still goes on to super, so the tap also reaches the view underneath.
   */
  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (v instanceof EditText) {
        Rect outRect = new Rect();
        v.getGlobalVisibleRect(outRect);
        // Check if touch is outside the EditText
        if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
          InputMethodManager imm =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
          }
          v.clearFocus();
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Nulling the player after release keeps onDestroy from releasing it a second time. Once
   * socketClient is nulled here, the later onPause call hits null, and its catch absorbs that.
   */
  @Override
  public final void onBackPressed() {
    try {
      player.pause();
      player.release();
      player = null;
    } catch (Exception e) {
    }

    try {
      if (socketClient.connected) {
        socketClient.disconnect();
        socketClient = null;
      }
    } catch (Exception e) {
    }
    super.onBackPressed();
  }

  public RecyclerView chatList;
  public MessageAdapter chatAdapter;
  /**
   * Must stay the same instance: chatAdapter renders this list, and connectChannel clears it in
   * place.
   */
  public final ArrayList messages = new ArrayList<>();
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout has to be set before any findViewById below, or every lookup returns null.
    setContentView(R.layout.activity_player_portrait);

    Window w = getWindow();
    w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    View decorView = getWindow().getDecorView();
    // Sticky immersive mode hides the navigation bar. A swipe shows it only briefly, and the
    // stable and hide-navigation layout flags keep the content from resizing when it appears.
    int uiOptions =
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    decorView.setSystemUiVisibility(uiOptions);

    getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));

    channelGrid = findViewById(R.id.gridList);

    playerView = findViewById(R.id.exoPlayer);

    LinearLayout topLayout = findViewById(R.id.player_area);
    statusText = findViewById(R.id.ttt);
    titleText = findViewById(R.id.titles);

    LinearLayout bottomLayout = findViewById(R.id.chat_area);
    qualityGroup = findViewById(R.id.quality_group);

    loadingBar = findViewById(R.id.progress);
    bufferBar = findViewById(R.id.buffer);
    countText = findViewById(R.id.west);
    overlayLayout = findViewById(R.id.vps);

    topBar = findViewById(R.id.toplay);
    bottomBar = findViewById(R.id.bottomlay);
    qualityLabel = findViewById(R.id.qlt);
    subtitleText = findViewById(R.id.chpt);
    chatPanel = findViewById(R.id.container1);

    messageInput = findViewById(R.id.messageInput);
    infoText = findViewById(R.id.chc);
    sendButton = findViewById(R.id.sendButton);

    // Shows the ad page only while the stored ad count is below the "AutoADS_Count" config value,
    // and stores the count plus one together with the current time. For example, with a count of 2
    // and a limit of 3, the value 3 is written and the page loads; on the next open 3 < 3 fails
    // and nothing loads. A missing config value ends onCreate with a RuntimeException.
    try {
      if (AppPrefs.getAdsCount(player_portrait.this) < intro.config.getInt("AutoADS_Count")) {
        int c_count = AppPrefs.getAdsCount(player_portrait.this) + 1;
        SharedPreferences.Editor editor = getSharedPreferences("myPref", MODE_PRIVATE).edit();
        editor.putInt("ads_count", c_count);
        editor.putLong("ads_last_time", System.currentTimeMillis());
        editor.apply();

        // adWebView is assigned only on this branch, so it stays null when no ad is shown.
        adWebView = findViewById(R.id.ass);

        WebSettings webSettings = adWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        String androidVer = Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL;
        String chromeVersion;
        // Uses the installed browser package's version for the user agent, and falls back to the
        // fixed string when that package is missing.
        try {
          PackageInfo pInfo = getPackageManager().getPackageInfo("com.android.chrome", 0);
          chromeVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
          chromeVersion = "142.0.0.0";
        }
        // The result looks like "Mozilla/5.0 (Linux; Android 14; Pixel) AppleWebKit/537.36 …" for
        // release "14" and model "Pixel".
        String defaultUA =
            "Mozilla/5.0 (Linux; Android "
                + androidVer
                + "; "
                + deviceModel
                + ") "
                + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/"
                + chromeVersion
                + " Mobile Safari/537.36";
        webSettings.setUserAgentString(defaultUA);
        adWebView.setWebChromeClient(new WebChromeClient());

        adWebView.setWebViewClient(new AdWebViewClient(player_portrait.this, 2));
        // Load URL
        adWebView.loadUrl(intro.config.getString("AutoADS_URL"));
      }
    } catch (JsonException e) {
      throw new RuntimeException(e);
    }

    // If building the player fails, player stays null. Every loadStream call then ends silently in
    // its own catch.
    try {
      DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(player_portrait.this);
      // Prefer extension renderers
      renderersFactory.mode = 2;
      player = new ExoPlayer.Builder(player_portrait.this, renderersFactory).build();
      playerView.setPlayer(player);
      // This is the only listener added to the player; loadStream reuses the same player for every
      // stream.
      player.addListener(new PlayerEventListener(player_portrait.this, 2));
    } catch (Exception e) {
    }

    ImageButton btnBack = findViewById(R.id.close_button);
    btnBack.setOnClickListener(
        new PlayerPortraitClickListener(player_portrait.this, 0));

    String temp_name = AppPrefs.getPref(player_portrait.this, "username");
    if (temp_name == null || temp_name.isEmpty()) {
      // Builds a default name from the first four characters of deviceId, so "a1b2c3" gives
      // "Guest_A1B2". deviceId needs at least four characters or substring throws; this runs
      // outside any try.
      String finalName = ("Guest_" + intro.deviceId.substring(0, 4).toUpperCase());
      AppPrefs.save(player_portrait.this, "username", finalName);
    }

    ImageView btnIcon1 = findViewById(R.id.btnIcon1);
    btnIcon1.setOnClickListener(new ReactionClickListener(player_portrait.this, btnIcon1, 4));
    ImageView btnIcon2 = findViewById(R.id.btnIcon2);
    btnIcon2.setOnClickListener(new ReactionClickListener(player_portrait.this, btnIcon2, 5));
    ImageView btnIcon3 = findViewById(R.id.btnIcon3);
    btnIcon3.setOnClickListener(new ReactionClickListener(player_portrait.this, btnIcon3, 0));
    ImageView btnIcon4 = findViewById(R.id.btnIcon4);
    btnIcon4.setOnClickListener(new ReactionClickListener(player_portrait.this, btnIcon4, 1));
    ImageView btnIcon5 = findViewById(R.id.btnIcon5);
    btnIcon5.setOnClickListener(new ReactionClickListener(player_portrait.this, btnIcon5, 2));
    ImageView btnIcon6 = findViewById(R.id.btnIcon6);
    btnIcon6.setOnClickListener(new ReactionClickListener(player_portrait.this, btnIcon6, 3));
    TabLayout tabLayout = findViewById(R.id.tabLayout);
    tabLayout.setOnTabSelectedListener(new ContentRefreshCallback(player_portrait.this, 2));

    chatList = findViewById(R.id.recyclerView);
    chatList.setLayoutManager(new LinearLayoutManager(player_portrait.this));
    chatAdapter = new MessageAdapter(messages);
    chatList.setAdapter(chatAdapter);

    // The same "chname" extra is read again below as channelName, so the chat id and the displayed
    // name are one string. If it is missing, connectChannel returns early and socketClient stays
    // null.
    channelId = getIntent().getStringExtra("chname");
    connectChannel(channelId);

    messageInput.setOnEditorActionListener(new EditorActionListener(player_portrait.this, 2));
    messageInput.setOnTouchListener(
        new ClickTouchListener(0, player_portrait.this));

    ImageView btnFav = findViewById(R.id.favButton);
    btnFav.setOnClickListener(
        new PlayerPortraitClickListener(player_portrait.this, 1));

    // Any exception in this block is swallowed. For example, a missing tab 1 or a missing "name"
    // key skips everything after it, including the quality list and the first stream load.
    try {

      tabLayout
          .getTabAt(1)
          .setText(MainActivity.firstStream.getString("name"));
      channelName = getIntent().getStringExtra("chname");
      videoQuality = getIntent().getStringExtra("vq");
      // The "sub" value and the channel name are joined directly, with no separator added.
      subtitleText.setText(MainActivity.firstStream.getString("sub") + channelName);

      // Set click listener
      playerView.setOnClickListener(
          new PlayerPortraitClickListener(
              player_portrait.this, 2));

      ListItemAdapter channelListAdapter =
          new ListItemAdapter(player_portrait.this, 2);
      channelGrid.setAdapter(channelListAdapter);
      int selectedPosition = AppPrefs.getChannelIndex(channelName, MainActivity.channels);
      // Scrolls the grid to one past the index that AppPrefs.getChannelIndex returns.
      channelGrid.setSelection(selectedPosition + 1);

      channelGrid.setOnItemClickListener(new ChannelItemClickListener(player_portrait.this));

      findViewById(R.id.channelListLive)
          .setOnClickListener(new PlayerPortraitClickListener(player_portrait.this, 3));
      bottomBar.setOnClickListener(
          new PlayerPortraitClickListener(player_portrait.this, 4));
      overlayLayout.setOnClickListener(
          new PlayerPortraitClickListener(player_portrait.this, 5));

      try {
        RadioGroup.LayoutParams rprms;
        // The height is 80 raw pixels, and this one params object is shared by every generated
        // button.
        rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 80);

        JsonArray videoQualities = null;
        videoQualities = new JsonArray(getIntent().getStringExtra("vq"));

        String DefaultVQUrl = "";
        String DefaultVQName = "";
        // Trace: for entries [A, B with default true], A is stored at i == 0, then B is stored,
        // checked and loaded, so the fallback below is skipped. For [A, B] with no default, only A
        // is stored and the fallback plays it.
        for (int i = 0; i < videoQualities.size(); i++) {
          RadioButton genButton = new RadioButton(player_portrait.this);
          genButton.setText(videoQualities.getObject(i).get("name").toString());
          genButton.setLayoutParams(rprms);
          genButton.setButtonDrawable(getResources().getDrawable(R.drawable.radio_selector_small));
          genButton.setTextColor(Color.parseColor("#FFFFFF"));
          genButton.setTextSize(12);
          qualityGroup.addView(genButton);

          String vqurl = videoQualities.getObject(i).get("url").toString();
          String vqname = videoQualities.getObject(i).get("name").toString();

          // The equals(true) check compares against a boxed Boolean, so a "default" value stored
          // as the string "true" does not match. The first entry is stored until a default comes;
          // with several defaults the last one wins the stored URL and name, but each one is
          // checked and triggers a load.
          if (i == 0 || videoQualities.getObject(i).get("default").equals(true)) {
            DefaultVQUrl = vqurl;
            DefaultVQName = vqname;
          }

          // If this is the default quality, apply it
          if (videoQualities.getObject(i).get("default").equals(true)) {
            genButton.setChecked(true);
            qualityLabel.setText(videoQualities.getObject(i).get("name").toString());
            playbackIndex = 0;

            // The default entry's own URL plays, with the token.
            streamUrl = vqurl;
            String st = streamUrl + "?token=" + MainActivity.authToken;

            loadStream(st);
          }

          // Each button's listener keeps its own entry's name and URL, so changing the choice
          // later does not depend on loop variables.
          genButton.setOnCheckedChangeListener(
              new QualityCheckListener(player_portrait.this, vqname, vqurl, 1));
        }

        // Runs after the loop when no entry marked default ever set streamUrl. The first entry
        // then plays.
        if (streamUrl.equals("")) {
          // On this path no radio button is checked, even though the first entry plays.
          qualityLabel.setText(DefaultVQName);
          streamUrl = DefaultVQUrl;
          playbackIndex = 0;
          loadStream(streamUrl + "?token=" + MainActivity.authToken);
        }
      } catch (JsonException e) {
        Toast.makeText(player_portrait.this, e.toString(), Toast.LENGTH_SHORT).show();
      }
    } catch (Exception ignored) {
    }

    // Setup keyboard layout listener
    View rootView = findViewById(android.R.id.content);
    View myButton = findViewById(R.id.reactions);
    // The root view's layout listener watches for keyboard-driven size changes and is given the
    // reactions bar to act on.
    rootView
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(new KeyboardLayoutListener(rootView, myButton));
  }

  @Override
  public final void onPause() {
    super.onPause();
    try {
      if (player != null) player.pause();
    } catch (Exception ignored) {
    }
    try {
      socketClient.disconnect();
    } catch (Exception ignored) {
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // However the screen ends, for example on a turn, its player is released; back has already
    // released and nulled it.
    if (player != null) player.release();
  }

  @Override
  public final void onResume() {
    super.onResume();
    try {
      // streamUrl is still empty if onCreate never reached the quality loop, so the URL loaded is
      // then just "?token=" plus the token.
      playbackIndex = 0;
      // Reloads from the start on every resume, including the first one right after onCreate, so
      // playback begins again from scratch.
      loadStream(streamUrl + "?token=" + MainActivity.authToken);
    } catch (Exception ignored) {
    }

    try {
      // Reconnects only a client that exists but is disconnected; a null socketClient throws here,
      // and the catch absorbs it.
      if (!socketClient.connected) {
        socketClient.connect();
      }
    } catch (Exception ignored) {
    }
  }
}
