/*
 * Packs many small deferred jobs into one Runnable, choosing the job by an integer kind and
 * casting a single target object to whatever type that job needs. Jobs include wake-lock timeout
 * release, idle-pool cleanup, journal-cache maintenance, an auto-scroll frame, screen refreshes,
 * player progress polling, connect-timeout and reconnect handling, and engine-socket ping, upgrade
 * and drain steps. A kind paired with a target of the wrong type fails with ClassCastException
 * when run. Some kinds schedule further work: 6 and 11 repost this same object, 26 posts a new
 * kind-25 instance wrapping this one, and 16 hands this object to a Delegate.
 */
package app.tasks;

import rpc.CancelListener;
import rpc.CancelNotifier;
import rpc.RpcCall;

import viewutil.ViewHelpers;

import errors.SocketError;

import http.ClientConfig;
import http.IdlePool;

import cache.JournalCache;

import streams.NullSink;
import streams.Streams;

import scroll.AutoScroller;
import scroll.ScrollRamp;

import ui.IntroTask;

import screens.IntroRef;

import power.WakeLockHandle;

import sheet.SettleTracker;

import widget.DragHelper;

import work.DeferredAction;

import socketio.TimeoutTask;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.H_2;
import androidx.fragment.app.l_2;

import app.socket.ConnectionManager;
import app.socket.DelayedTask;
import app.socket.Delegate;
import app.task.TaskRunner;

import engine.EngineSocket;
import engine.EngineTask;
import engine.UpgradeState;

import polling.PollingTransport;

import transports.Transport;
import transports.WebSocketTransport;

import packets.Packet;

import threads.EventLoop;

import updates.PendingUpdate;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.velnoren.R;
import com.velnoren.MainActivity;
import com.velnoren.intro;
import com.velnoren.mvs;
import com.velnoren.player_mvs;

import java.io.IOException;
import java.util.WeakHashMap;
import java.util.logging.Logger;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch taken in run and never changes after construction.
     */
    public final int kind;
    /**
     * Cast in each branch to the type that kind expects.
     */
    public final Object target;

    /**
     * Builds a kind-0 task, so run calls execute on the handler.
     */
    public DispatchRunnable(SocketException handler, ClientConfig config) {
        this.kind = 0;
        this.target = handler;
    }

    private final void cancelPending() {
        // Reading the listener and calling onCanceled both happen under the notifier's lock; with
        // no listener nothing is called.
        synchronized (((CancelNotifier) this.target).lock) {
            CancelListener listener = (CancelListener) ((CancelNotifier) this.target).listener;
            if (listener != null) {
                listener.onCanceled();
            }
        }
    }

    // Runs cleanup until it returns -1, waiting the returned nanoseconds between rounds.
    private final void awaitDeadline() {
        while (true) {
            // A result of 0 loops again at once, and a positive result is a wait in nanoseconds.
            long waitNanos = ((IdlePool) this.target).cleanup(System.nanoTime());
            if (waitNanos == -1L) {
                return;
            }
            if (waitNanos > 0L) {
                // Object.wait takes whole milliseconds plus 0–999999 extra nanoseconds, so 2500000
                // ns becomes 2 ms and 500000 ns.
                long millis = waitNanos / 1000000L;
                long nanos = waitNanos - 1000000L * millis;
                IdlePool pool;
                pool = (IdlePool) this.target;
                // wait needs the monitor of the object waited on, which is the pool itself. An
                // interrupt is swallowed and the loop calls cleanup again.
                synchronized (pool) {
                    try {
                        ((IdlePool) this.target).wait(millis, (int) nanos);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }

    private final void runMaintenance() {
        synchronized ((JournalCache) this.target) {
            JournalCache cache = (JournalCache) this.target;
            // Reads as initialized and not closed; otherwise the lock is released and nothing is
            // done.
            if (!(!cache.initialized | cache.closed)) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // A trim failure only sets trimFailed, and the journal rebuild check still
                    // runs.
                    cache.trimToSize();
                } catch (IOException e) {
                    ((JournalCache) this.target).trimFailed = true;
                }
                try {
                    // A successful rebuild resets redundantOpCount to 0.
                    if (((JournalCache) this.target).needsRebuild()) {
                        ((JournalCache) this.target).rebuildJournal();
                        ((JournalCache) this.target).redundantOpCount = 0;
                    }
                } catch (IOException e) {
                    // On a failed rebuild the flag is set and later journal writes go to a
                    // buffered NullSink.
                    JournalCache failed = (JournalCache) this.target;
                    failed.rebuildFailed = true;
                    failed.journalWriter = Streams.buffer(new NullSink());
                }
                return;
            }
        }
    }

    // Runs the task selected by kind against the target.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SocketException handler = (SocketException) this.target;
                // getClass throws NullPointerException for a null handler before execute is
                // reached.
                handler.getClass();
                handler.execute();
                return;
            case 1:
                WakeLockHandle wakeLock = (WakeLockHandle) this.target;
                Object lock = wakeLock.lock;
                synchronized (lock) {
                    // The lock may be reference counted, so if one release leaves it held, count
                    // is forced to 1 and releaseNow is called.
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.release();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.releaseNow();
                        }
                    }
                }
                return;
            case 2:
                cancelPending();
                return;
            case 3:
                SettleTracker tracker = (SettleTracker) this.target;
                // Cleared first so that another settle step can be posted.
                tracker.settlingPosted = false;
                BottomSheetBehavior behavior = (BottomSheetBehavior) tracker.behavior;
                DragHelper dragHelper = behavior.M;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    tracker.continueSettling(tracker.targetState);
                } else if (behavior.L == 2) {
                    behavior.C(tracker.targetState);
                }
                return;
            case 4:
                awaitDeadline();
                return;
            case 5:
                runMaintenance();
                return;
            case 6:
                AutoScroller scroller = (AutoScroller) this.target;
                if (scroller.running) {
                    boolean reset = scroller.needsReset;
                    boolean withinRamp = false;
                    ScrollRamp ramp = scroller.ramp;
                    // A reset restarts the ramp at the current time; stopTime of -1 means no stop
                    // has been requested.
                    if (reset) {
                        scroller.needsReset = false;
                        ramp.getClass();
                        long start = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.stopTime = -1L;
                        ramp.lastTime = start;
                        ramp.stopValue = 0.5f;
                    }
                    // Scrolling continues while no stop has been requested, or for up to rampDown
                    // ms after stopTime.
                    if (ramp.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= ramp.stopTime + ramp.rampDown) {
                        withinRamp = true;
                    }
                    if (withinRamp && scroller.shouldAnimate()) {
                        boolean cancel = scroller.needsCancel;
                        View targetView = scroller.targetView;
                        // A one-off ACTION_CANCEL (action 3) is sent to the target view before the
                        // first scroll step.
                        if (cancel) {
                            scroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            long eventTime = uptimeMillis;
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, eventTime, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A lastTime of 0 means the ramp was never started.
                        if (ramp.lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.valueAt(currentAnimationTimeMillis);
                        // With value 0.5 the factor is 2 − 1 = 1, so 16 ms elapsed scrolls 16 ×
                        // targetVelocity pixels.
                        long elapsed = currentAnimationTimeMillis - ramp.lastTime;
                        ramp.lastTime = currentAnimationTimeMillis;
                        // scales by 4v(1 - v), which peaks halfway through the ramp
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * ramp.targetVelocity);
                        scroller.listView.scrollListBy(delta);
                        WeakHashMap animators = ViewHelpers.animators;
                        // Reposts itself for the next animation frame. The loop ends when the ramp
                        // window closes or shouldAnimate is false, at which point running is
                        // cleared.
                        targetView.postOnAnimation(this);
                        return;
                    }
                    scroller.running = false;
                    return;
                }
                return;
            case 7:
                ((MainActivity) this.target).gridView.requestFocus();
                MainActivity.adapter.notifyDataSetChanged();
                return;
            case 8:
                intro introScreen = (intro) this.target;
                // lastMovieId is always marked passed, but only a lastChannelId of success clears
                // it and opens the next screen.
                introScreen.lastMovieId = "passed";
                if (introScreen.lastChannelId.equals("success")) {
                    introScreen.lastMovieId = "";
                    introScreen.openNextScreen();
                    return;
                }
                return;
            case 9:
                // Hides the error text and retry button, shows the loading view, then fetches the
                // config again.
                IntroTask introTask = (IntroTask) this.target;
                ((intro) ((IntroRef) introTask.holder).owner).findViewById(R.id.error_text).setVisibility(View.GONE);
                ((intro) ((IntroRef) introTask.holder).owner).findViewById(R.id.retry).setVisibility(View.GONE);
                ((intro) ((IntroRef) introTask.holder).owner).findViewById(R.id.loading).setVisibility(View.VISIBLE);
                ((intro) ((IntroRef) introTask.holder).owner).fetchConfig();
                return;
            case 10:
                // home posts kind 10 too; it has no grid to refresh.
                if (this.target instanceof mvs) {
                    ((mvs) this.target).movieAdapter.notifyDataSetChanged();
                }
                return;
            case 11:
                player_mvs playerScreen = (player_mvs) this.target;
                if (playerScreen.exoPlayer != null && playerScreen.exoPlayer.isPlaying()) {
                    long position = playerScreen.exoPlayer.getCurrentPosition();
                    long duration = playerScreen.exoPlayer.getDuration();
                    // A duration of 0 or less skips the update, which avoids dividing by zero.
                    if (duration > 0) {
                        // Progress in percent: 30000 ms of 120000 ms gives 25.
                        playerScreen.seekBar.setProgress((int) ((position * 100L) / duration));
                        playerScreen.currentTimeView.setText(player_mvs.formatTime(playerScreen, position));
                        playerScreen.durationView.setText(player_mvs.formatTime(playerScreen, duration));
                    }
                }
                // Reposts every 1000 ms whether or not the player is playing, so polling keeps
                // going while it is paused.
                playerScreen.handler.postDelayed(this, 1000);
                return;
            case 12:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 13:
                DeferredAction action = (DeferredAction) this.target;
                action.perform();
                return;
            case 14:
                // Wraps the stored exception so that it is thrown on whichever thread runs this
                // object.
                throw new RuntimeException((Exception) this.target);
            case 15:
                ConnectionManager.logger.fine(String.format("connect attempt timed out after %d", Long.valueOf(((TimeoutTask) this.target).timeout)));
                ((TimeoutTask) this.target).handle.execute();
                EngineSocket socket = ((TimeoutTask) this.target).socket;
                socket.getClass();
                EventLoop.exec(new EngineTask(socket, 3));
                socket.emit("error", new SocketError("timeout"));
                return;
            case 16:
                // Checked before anything else is done, and checked again after reconnect_attempt
                // is emitted; if it is set by then, no attempt is queued.
                if (((DelayedTask) this.target).socket.skipReconnect) {
                    return;
                }
                ConnectionManager.logger.fine("attempting reconnect");
                ConnectionManager manager = ((DelayedTask) this.target).socket;
                manager.emit("reconnect_attempt", manager.backoff.attempts);
                if (manager.skipReconnect) {
                    return;
                }
                // The reconnect runs as a kind-18 TaskRunner on the event loop, with this object
                // wrapped in the Delegate callback.
                Delegate callback = new Delegate(0, this);
                EventLoop.exec(new TaskRunner(manager, callback, 18, false));
                return;
            case 17:
                androidx.fragment.app.e transition = (androidx.fragment.app.e) this.target;
                transition.b.endViewTransition(transition.c);
                transition.d.d();
                return;
            case 18:
                l_2 dialog = (l_2) this.target;
                dialog.o0.onDismiss(dialog.w0);
                return;
            case 19:
                ((H_2) this.target).x(true);
                return;
            case 20:
                EngineSocket engineSocket = (EngineSocket) ((EngineTask) this.target).payload;
                // Closes with the reason ping timeout unless readyState is already 4.
                if (engineSocket.readyState != 4) {
                    engineSocket.onClose("ping timeout", null);
                    return;
                }
                return;
            case 21:
                EngineTask step = (EngineTask) this.target;
                UpgradeState state = (UpgradeState) step.payload;
                boolean upgradeFailed = state.failed[0];
                EngineSocket current = state.socket;
                // The upgrade goes ahead only if no failure was flagged and readyState is not 4.
                if (!upgradeFailed && 4 != current.readyState) {
                    EngineSocket.logger.fine("changing transport and sending upgrade packet");
                    UpgradeState upgrade = (UpgradeState) step.payload;
                    // The cleanup runs before the transport is switched, and the upgrade packet is
                    // then sent through the new transport as a kind-23 TaskRunner.
                    upgrade.cleanup[0].run();
                    EngineSocket.setTransport(upgrade.socket, upgrade.transport[0]);
                    Packet[] packet = {new Packet("upgrade", null)};
                    Transport transport = upgrade.transport[0];
                    transport.getClass();
                    EventLoop.exec(new TaskRunner(transport, packet, 23, false));
                    upgrade.socket.emit("upgrade", upgrade.transport[0]);
                    // The pending transport slot is emptied once it has become the socket's
                    // transport.
                    upgrade.transport[0] = null;
                    EngineSocket upgraded = upgrade.socket;
                    // upgrading is cleared before flush, so the flush goes through the new
                    // transport.
                    upgraded.upgrading = false;
                    upgraded.flush();
                    return;
                }
                return;
            case 22:
                PollingTransport polling = (PollingTransport) this.target;
                // Marks the transport writable again before emitting drain.
                polling.writable = true;
                polling.emit("drain");
                return;
            case 23:
                ((Runnable) ((EngineTask) this.target).payload).run();
                return;
            case 24:
                WebSocketTransport webSocket = (WebSocketTransport) ((Delegate) this.target).target;
                Logger logger = WebSocketTransport.logger;
                // Sets readyState to 3, then emits close.
                webSocket.readyState = 3;
                webSocket.emit("close");
                return;
            case 25:
                // Here the target is a kind-26 DispatchRunnable, so that object's own target must
                // be the WebSocketTransport.
                WebSocketTransport drained = (WebSocketTransport) ((DispatchRunnable) this.target).target;
                drained.writable = true;
                drained.emit("drain");
                return;
            case 26:
                // Defers the drain to the next event-loop tick by wrapping this object in a
                // kind-25 task.
                EventLoop.nextTick(new DispatchRunnable(25, this));
                return;
            case 27:
                IOException timeoutError = new IOException("TIMEOUT");
                // Logs only when fail reports that the timeout error was applied.
                if (((RpcCall) this.target).fail(timeoutError)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 28:
                View iconView = ((TextInputLayout) this.target).u.y;
                // Clicks the view, then jumpDrawablesToCurrentState skips its pressed-state
                // animation.
                iconView.performClick();
                iconView.jumpDrawablesToCurrentState();
                return;
            default:
                // Any kind outside 0–28, including negative values, ends up here.
                PendingUpdate update = (PendingUpdate) this.target;
                update.apply();
                return;
        }
    }

    /**
     * The caller must pair each kind with a target of the type its branch in run casts to.
     */
    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
