// Stand-in for the phone: boots Robolectric, launches the launcher activity and plays the device's
// part (activity stack, decoder, touch, keys, rotation) for commands read from stdin.
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    /**
     * Every run reports this one ANDROID_ID, while on real devices the value differs from device
     * to device.
     */
    static final String ANDROID_ID = "a1b2c3d4e5f60718";
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final Set<VideoView> prepared = new HashSet<>();
    int toastsShown;

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Phone.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // A common phone's screen, taller than Robolectric's default.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp" + (Boolean.getBoolean("phone.land") ? "-land" : ""));
        // A decoder that knows every medium: ten seconds long, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launcher);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("quit")) {
                break;
            }
            try {
                command(words);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle(50);
            System.out.flush();
        }
    }

    void command(String[] w) throws Exception {
        switch (w[0]) {
            case "screen": screen(); break;
            // performClick runs the click listener even for a disabled or hidden view, which a
            // finger could not reach on a device.
            case "tap": find(w[1]).performClick(); break;
            case "item": {
                View view = find(w[1]);
                int n = Integer.parseInt(w[2]);
                if (view instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    View item = list.getChildAt(n - list.getFirstVisiblePosition());
                    list.performItemClick(item, n, list.getItemIdAtPosition(n));
                    break;
                }
                // Tabs and other lists of views: the N-th child of the innermost container.
                while (((ViewGroup) view).getChildCount() == 1 && ((ViewGroup) view).getChildAt(0) instanceof ViewGroup) {
                    view = ((ViewGroup) view).getChildAt(0);
                }
                ((ViewGroup) view).getChildAt(n).performClick();
                break;
            }
            // The text is replaced in one step, without the key events a keyboard would send.
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "enter": {
                TextView field = (TextView) find(w[1]);
                int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
                break;
            }
            case "key": {
                View view = find(w[1]);
                int code = Integer.parseInt(w[2]);
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            }
            case "drag": drag(find(w[1]), Integer.parseInt(w[2])); break;
            case "rotate": rotate(); break;
            case "back": {
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            }
            case "wait": settle(Long.parseLong(w[1])); break;
            case "shot": shot(w[1]); break;
            default: System.out.println("unknown command: " + w[0]);
        }
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    View find(String name) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : root().findViewById(id);
        if (view == null) {
            view = root().findViewById(activity.getResources().getIdentifier(name, "id", "android"));
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name);
        }
        return view;
    }

    void launch(Intent intent) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // The other app's activity is only reported, never opened, where a device would start
            // that app.
            System.out.println("started outside the app: " + intent);
            return;
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        System.out.println("started " + type.getSimpleName());
    }

    /** Lets time pass for the main looper while the network threads run, and follows the activity stack. */
    void settle(long ms) throws InterruptedException {
        for (long left = ms; left >= 0; left -= 20) {
            Thread.sleep(Math.min(20, Math.max(left, 1)));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, Math.max(left, 0))));
            follow();
        }
    }

    void follow() {
        // Robolectric hands the started activities back newest first; the phone starts them in order.
        java.util.ArrayDeque<Intent> order = new java.util.ArrayDeque<>();
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            order.push(next);
        }
        for (Intent started : order) {
            if (started.getComponent() == null) {
                // Intents with no component are only printed here; no other app answers them.
                System.out.println("started outside the app: " + started);
            } else {
                launch(started);
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            done.pause().stop().destroy();
            System.out.println("finished " + done.get().getClass().getSimpleName());
            if (stack.isEmpty()) {
                System.out.println("no activity left");
                // Finishing the last activity ends the whole process, where a device would go back
                // to its home screen.
                System.exit(0);
            }
            // Only start is called, so onRestart, which a device calls before onStart on a stopped
            // activity, never runs.
            stack.get(stack.size() - 1).start().resume().visible();
        }
        // The decoder prepares each video a screen asks for, once its surface has a size.
        for (View view : views(top().getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof VideoView && prepared.add((VideoView) view)) {
                String uri = Shadows.shadowOf((VideoView) view).getVideoURIString();
                MediaPlayer.OnPreparedListener listener = Shadows.shadowOf((VideoView) view).getOnPreparedListener();
                if (uri != null && listener != null && view.getWidth() > 0 && view.getHeight() > 0) {
                    // Every video reports 1280 by 720 whatever its stream holds, unlike a real
                    // decoder.
                    MediaPlayer player = new MediaPlayer() {
                        @Override
                        public int getVideoWidth() {
                            return 1280;
                        }

                        @Override
                        public int getVideoHeight() {
                            return 720;
                        }
                    };
                    try {
                        player.setDataSource(top(), Uri.parse(uri));
                        player.prepare();
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                    // The prepared callback runs at once on this thread, with no decoding delay.
                    listener.onPrepared(player);
                } else {
                    prepared.remove(view);
                }
            }
        }
    }

    List<View> views(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        out.add(view);
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    void screen() {
        System.out.println("screen " + top().getClass().getSimpleName());
        print(top().getWindow().getDecorView());
        if (dialog() != null) {
            System.out.println("dialog");
            print(root());
        }
        List<Toast> toasts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("toast \"" + ReflectionHelpers.getField(Shadows.shadowOf(toasts.get(toastsShown)), "text") + '"');
        }
    }

    void print(View root) {
        for (View view : views(root, new ArrayList<>())) {
            StringBuilder line = new StringBuilder("  ");
            if (view.getId() > 0) {
                try {
                    line.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
                } catch (RuntimeException ignored) {
                }
            }
            line.append(view.getClass().getSimpleName());
            if (view instanceof WebView) {
                line.append(' ').append(Shadows.shadowOf((WebView) view).getLastLoadedUrl());
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                CharSequence hint = ((TextView) view).getHint();
                if (text != null && text.length() > 0) {
                    line.append(" \"").append(text).append('"');
                } else if (hint != null) {
                    line.append(" hint \"").append(hint).append('"');
                }
            }
            if (view instanceof Checkable) {
                line.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
            }
            if (view.isSelected()) {
                line.append(" selected");
            }
            if (view instanceof AdapterView) {
                // The cells the list shows: its children, laid out first if it waits for a layout.
                AdapterView<?> list = (AdapterView<?>) view;
                if (list.isLayoutRequested()) {
                    list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
                    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                }
                for (int i = 0; i < list.getChildCount(); i++) {
                    View item = list.getChildAt(i);
                    line.append("\n    [").append(list.getFirstVisiblePosition() + i).append(']');
                    for (View part : views(item, new ArrayList<>())) {
                        if (part instanceof TextView && ((TextView) part).getText().length() > 0) {
                            line.append(" \"").append(((TextView) part).getText()).append('"');
                        }
                    }
                }
            }
            System.out.println(line);
        }
    }

    void drag(View bar, int percent) {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        boolean vertical = bar.getHeight() > bar.getWidth();
        float startX = at[0] + bar.getWidth() / 2f;
        float startY = at[1] + bar.getHeight() / 2f;
        float endX = vertical ? startX : at[0] + bar.getPaddingLeft()
                + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        float endY = vertical ? at[1] + bar.getHeight() * (100 - percent) / 100f : startY;
        long time = SystemClock.uptimeMillis();
        View root = root();
        // The drag is one down, one move straight to the target and one up over 100 ms, where a
        // finger sends a stream of moves.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, startX, startY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, endX, endY, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, endX, endY, 0));
    }

    void rotate() {
        Configuration old = top().getResources().getConfiguration();
        boolean toLand = old.orientation != Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(toLand ? "+land" : "+port");
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        // Only the top activity gets the configuration change; a device also applies it to the
        // activities beneath when they come back.
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        prepared.clear();
        System.out.println("rotated to " + (toLand ? "landscape" : "portrait"));
    }

    void shot(String file) throws Exception {
        View root = root();
        // Only the top window is drawn, so with a dialog open the activity behind it is left out,
        // unlike a device screenshot.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
