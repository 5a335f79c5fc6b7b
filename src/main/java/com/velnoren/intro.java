package com.velnoren;

import app.tasks.DispatchRunnable;

import util.AppPrefs;
import app.network.AuthCallback;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.ui.DismissClickListener;
import app.ui.IntroClickListener;
import app.ui.NotifyNoListener;
import app.ui.NotifyYesListener;
import app.ui.PermissionResultListener;
import app.ui.PlayerErrorListener;
import app.ui.UpdateCancelListener;
import app.ui.UpdateNowListener;
import app.ui.VideoScaleOnPreparedListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import json.JsonObject;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import base.HostActivity;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Intro activity class that manages the intro/loading screen for the application.
 * Handles device authentication, configuration loading, and video playback before transitioning to main screens.
 * Main Functions:
 * - Displays the intro video and loading animation
 * - Authenticates the device with the server
 * - Loads application configuration
 * - Navigates to the appropriate main activity based on device orientation
 */
public class intro extends HostActivity  {
    // Stores unique device identifier used for authentication
    public static String deviceId;

    // Raw configuration JSON string
    public static String configJson;
    // Parsed configuration object containing app settings
    public static JsonObject config;
    // Handler for posting delayed tasks
    public final Handler handler = new Handler();
    // VideoView element displaying the intro video
    public VideoView videoView;
    // Button allowing user to skip the intro
    public TextView skip;
    public String lastChannelId = "";
    public String lastMovieId = "";
    // Track current navigation state to prevent multiple transitions
    public String clicknow = "";

    /**
     * Non-cancellable update dialog: Update Now, Close, and a cancel listener.
     */
    public static void showUpdateDialog(intro activity, String version, String updateUrl, String updateName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.UpdateDialogTheme);

        // Create custom view
        TextView customView = new TextView(builder.getContext());
        customView.setText("New update released!");
        customView.setBackgroundColor(Color.parseColor("#99000000")); // semi-transparent black
        customView.setPadding(10, 10, 10, 10);
        customView.setGravity(Gravity.CENTER);
        customView.setTextColor(Color.WHITE);
        customView.setTextSize(20);

        AlertController.AlertParams params = builder.P;
        params.mCustomTitleView = customView;

        // Set other params
        params.mMessage = "\n Vistaplay V" + version;

        UpdateNowListener updateNow = new UpdateNowListener(activity, updateUrl, updateName);
        params.mPositiveButtonText = "Update Now";
        params.mPositiveButtonListener = updateNow;


        DismissClickListener close = new DismissClickListener(2, activity);
        params.mNegativeButtonText = "Close";
        params.mNegativeButtonListener = close;
        UpdateCancelListener cancel = new UpdateCancelListener(0, activity);
        params.mOnCancelListener = cancel;

        // false makes the dialog non-cancellable, so outside taps and back do not dismiss it.
        params.mCancelable = false;

        builder.create().show();
    }
    /**
     * Sends device authentication request to server
     * Retrieves configuration data needed for the application
     */
    public void fetchConfig() {

        // Swaps the intro widgets for the status view while the request runs.
        findViewById(R.id.error_text).setVisibility(View.GONE);
        findViewById(R.id.middle).setVisibility(View.GONE);
        findViewById(R.id.status).setVisibility(View.VISIBLE);

        try {
            // Generate security hash using device ID and predefined string
            AppPrefs.hash = AppPrefs.derive("5wN".replace("N", "F") + deviceId + "_Opd");
        } catch (Exception ex) {
            Log.d("zzzzzzzz:", ex.toString());
        }

        // Configure HTTP request parameters
        HashMap<String, List<String>> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        HashMap files = new HashMap<>();
        HashMap extraParams = new HashMap<>();
        HashMap body = new HashMap<>();

        // Set cookies for the request
        List<String> cookies = headers.get("Cookie");
        // headers starts empty, so this always creates the Cookie list.
        if (cookies == null) {
            cookies = new ArrayList<>();
            headers.put("Cookie", cookies);
        }
        if (!cookies.contains("your cookie")) {
            cookies.add("your cookie");
        }

        // Add authentication parameters
        params.put("DeviceID", deviceId);
        params.put("hash", AppPrefs.hash);

        // Prepare and execute the asynchronous request to server
        HttpRequest request = new HttpRequest();
        request.method = 1;
        request.m = 2;
        request.url = "https://app.vistaplay.example/vistaplay/authV3.php";
        request.headers = headers;
        request.params = params;
        request.files = files;
        request.extraParams = extraParams;
        request.body = body;
        request.userAgent = "your user agent";

        // Asynchronous: this returns at once and AuthCallback handles the reply later.
        request.execute(new AuthCallback(24, this));
    }

    public void showNotificationPrompt(Runnable callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Enable Notifications");

        // Set other params
        builder.P.mMessage = "Would you like to enable notifications to receive the latest updates?";

        // Create NotifyYesListener with the provided callback
        NotifyYesListener notifyListener = new NotifyYesListener(callback);

        builder.P.mPositiveButtonText = "Yes";
        builder.P.mPositiveButtonListener = notifyListener;

        // Create NotifyNoListener
        NotifyNoListener notifyNoListener = new NotifyNoListener();

        builder.P.mNegativeButtonText = "No";
        builder.P.mNegativeButtonListener = notifyNoListener;

        builder.P.mCancelable = false;

        builder.create().show();
    }
    /**
     * Navigates to the next screen based on device orientation.
     * Only proceeds if not already in the process of navigating.
     * Selects the appropriate activity based on whether the device is in landscape or portrait mode.
     */
    public void openNextScreen() {
        // clicknow guards against double navigation from skip, video tap and timeout alike; it is
        // never reset here.
        if (clicknow.equals("")) {
            clicknow = "ok";
            // Landscape goes to home, portrait to MainActivity; other orientations start nothing
            // and still set the guard.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                startActivity(new Intent(intro.this, home.class));
            }
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                startActivity(new Intent(intro.this, MainActivity.class));
            }
            // The config's ADS page shows once over the next screen; its close view leaves it.
            startActivity(new Intent(intro.this, AdsView.class));
        }
    }

    /**
     * Handles back navigation.
     * Ensures proper activity lifecycle handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Initializes the activity.
     * Sets up full immersion mode and keeps the screen on during playback.
     * Retrieves the device ID, initiates authentication, and configures video playback.
     * Sets up event listeners for the skip button and the video view.
     *
     * @param b Bundle containing the activity's previous state
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Set layout for this activity
        setContentView(R.layout.activity_intro);
        try {
            // From API 33 notifications need a runtime permission; before that only the app
            // setting is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int r=ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");
                if (r != PackageManager.PERMISSION_GRANTED) {
                    showNotificationPrompt(new PermissionResultListener(this, 0));
                }
            } else {

                NotificationManagerCompat nmc = new NotificationManagerCompat(this);
                if (!nmc.areNotificationsEnabled()) {
                    showNotificationPrompt(new PermissionResultListener(this, 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read the device's Android ID
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // Set window to stay on and hide system bars for immersive experience
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Start the device authentication process
        fetchConfig();

        // Initialize UI elements
        skip = findViewById(R.id.txt_skip);

        // Set up skip button to navigate to next screen
        skip.setOnClickListener(new IntroClickListener(this,0));

        // Initialize and configure video player
        videoView = findViewById(R.id.video_view);
        videoView.setOnErrorListener(new PlayerErrorListener(1));
        videoView.setOnClickListener(new IntroClickListener(this,1));
        videoView.setOnPreparedListener(new VideoScaleOnPreparedListener(this, 1));
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.landscape);
            videoView.setVideoURI(videoUri);
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.portrait);
            videoView.setVideoURI(videoUri);
        }
        videoView.requestFocus();
        videoView.start();
        // After 10 s the posted runnable runs whether or not the user skipped.
        handler.postDelayed(new DispatchRunnable(8, this), 10000);

        try {
            // The result is discarded; any exception is ignored.
            getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
        } catch (Exception e) {
            // do nothing
        }
    }

}
