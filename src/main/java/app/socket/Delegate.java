/*
 * Bundles many unrelated callback and adapter behaviours in one class. The kind field records
 * which behaviour an instance was built for, and target holds the object that behaviour works on.
 * Each method casts target to the type it needs, so a method only works on an instance whose
 * target has that type; calling it on any other kind fails with a ClassCastException. The
 * behaviours include transport packet handling, reconnect results, layout offsets, multimap
 * building, menu forwarding, model creation from initializers and analytics session tracking. In
 * the session methods, checkForeground, onSessionUpdate and startSession share the startNewSession
 * flag in the analytics prefs.
 */
package app.socket;

import errors.SocketError;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.A_2;
import androidx.lifecycle.N_2;
import androidx.lifecycle.P_2;

import analytics.AnalyticsComponent;
import analytics.AnalyticsLog;
import analytics.AnalyticsPrefs;
import analytics.AnalyticsService;
import analytics.ConsentCodes;
import analytics.ConsentStatus;
import analytics.EventRecorder;
import analytics.MeasurementBridge;
import analytics.SessionTracker;

import api.ClientHandle;

import client.FailureListener;
import client.ProgressCallbacks;
import client.ServiceClient;

import collect.EmptyMultimap;
import collect.EntryChecks;
import collect.EntryView;
import collect.FrozenMultimap;
import collect.ImmutableValues;
import collect.InsertionMap;

import coroutines.ContinuationHandle;

import datastore.ValueStore;

import emoji.TextViewHelper;

import flow.DataFlow;

import functions.TwoArgFunction;

import handlers.CallbackRouter;

import inject.DeferredValue;

import intrinsics.KotlinChecks;

import maps.MapBuilder;

import menu.MenuCallback;
import menu.MenuModel;

import menuview.ItemClickListener;

import packets.Packet;

import preferences.TransformStep;

import recycler.BoundsCallback;
import recycler.ItemLayoutParams;
import recycler.MediaPlayerController;

import status.ConnectionStatus;

import app.tasks.DispatchRunnable;

import transports.Transport;

import util.Preconditions;

import viewmodel.Extras;
import viewmodel.Initializer;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class Delegate implements ValueStore, ProgressCallbacks, FailureListener, P_2, MenuCallback, ItemClickListener, BoundsCallback {

    // Selects which of the merged behaviours this instance serves.
    public final int kind;

    /**
     * Type depends on the constructor used: an InsertionMap, an Initializer array, an
     * AtomicReference, a TextViewHelper, a component, or whatever the two-argument constructor
     * receives; the int-only constructor leaves it null unless kind is 13.
     */
    public Object target;

    public Delegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only a single-character string is decoded; null, empty or longer input leaves the status
     * UNINITIALIZED, so "ab" and "" give the same result. The status becomes the target of a kind
     * 22 instance.
     */
    public static Delegate fromString(String value) {
        ConsentStatus status = ConsentStatus.UNINITIALIZED;
        if (!TextUtils.isEmpty(value) && value.length() <= 1) {
            status = ConsentCodes.fromCode(value.charAt(0));
        }
        return new Delegate(22, status);
    }

    @Override
    public Object updateData(TwoArgFunction transform, ContinuationHandle continuation) {
        // Wraps the caller's transform in a TransformStep with a null second argument before
        // delegating, so the target store gets the wrapped step, not the raw function.
        return ((ValueStore) this.target).updateData(new TransformStep(transform, null), continuation);
    }

    /**
     * Returns false only for a close packet, which also sets readyState to 3 and emits "close";
     * every other packet is emitted as "packet" and returns true.
     */
    public boolean onPacket(Packet packet) {
        Transport transport = (Transport) this.target;
        int readyState = transport.readyState;
        // The open handshake counts only while readyState is 1: an open packet at state 1 sets
        // state 2, marks the transport writable and emits "open", then still falls through and is
        // emitted as "packet".
        if (readyState == 1) {
            String type = packet.type;
            if ("open".equals(type)) {
                transport.readyState = 2;
                transport.writable = true;
                transport.emit("open");
            }
        }
        Object packetType = packet.type;
        if ("close".equals(packetType)) {
            transport.readyState = 3;
            transport.emit("close");
            return false;
        }
        transport.emit("packet", packet);
        return true;
    }

    @Override
    public View findViewAt(int index) {
        return ((MediaPlayerController) this.target).getChildAt(index);
    }

    @Override
    public int getBottomOffset(View view) {
        // Example: bottom 100, decor inset 4 and bottom margin 8 give 112, the lowest edge the
        // item takes up with its decoration and margin.
        return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }

    @Override
    public int getFreeSpace() {
        MediaPlayerController mediaPlayerController = (MediaPlayerController) this.target;
        // Height minus bottom padding; for height 500 and padding 20 the result is 480.
        return mediaPlayerController.height - mediaPlayerController.getPaddingBottom();
    }

    @Override
    public int getItemCount() {
        // Result is the target's top padding.
        return ((MediaPlayerController) this.target).getPaddingTop();
    }

    @Override
    public int getTopOffset(View view) {
        // Mirror of getBottomOffset: top 20 minus inset 4 minus margin 8 gives 8, and the result
        // goes negative when decoration and margin exceed the top.
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
    }

    @Override
    public DataFlow getDispatcher() {
        return ((ValueStore) this.target).getDispatcher();
    }

    @Override
    public N_2 b(Class cls) {
        // Always throws, so objects can only be created through the variant that takes Extras.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public N_2 f(Class cls, Extras extras) {
        N_2 model;
        // Target must be the Initializer array given to the array constructor.
        Initializer[] initializers = (Initializer[]) this.target;
        int length = initializers.length;
        N_2 result = null;
        int index = 0;
        // The loop does not stop at a match, so when several initializers share the class the last
        // one decides; a match whose factory returns something that is not an N_2 resets the
        // result to null.
        while (index < length) {
            Initializer initializer = initializers[index];
            index++;
            if (KotlinChecks.areEqual(initializer.modelClass, cls)) {
                Object created = initializer.factory.invoke(extras);
                if (created instanceof N_2) {
                    model = (N_2) created;
                } else {
                    model = null;
                }
                result = model;
            }
        }
        // Thrown both when no initializer matches and when the deciding match produced a value
        // that is not an N_2.
        if (result == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
        }
        return result;
    }

    /**
     * Returns the shared EmptyMultimap for an empty source; otherwise copies each key's values and
     * drops keys whose collection is empty, so {a:[1,2], b:[]} yields a map holding only a, with a
     * total of 2.
     */
    public FrozenMultimap toImmutableMultimap() {
        Set entrySet = ((InsertionMap) this.target).entrySet();
        if (entrySet.isEmpty()) {
            return EmptyMultimap.INSTANCE;
        }
        EntryView entryView = (EntryView) entrySet;
        MapBuilder mapBuilder = new MapBuilder(((InsertionMap) entryView.backing).size());
        int total = 0;
        for (Map.Entry entry : (Iterable<Map.Entry>) entryView) {
            Object key = entry.getKey();
            AbstractCollection values = ImmutableValues.copyOf((Collection) entry.getValue());
            if (!values.isEmpty()) {
                mapBuilder.put(key, values);
                // The total counts values, not keys, and is passed to the FrozenMultimap with the
                // built map.
                total += values.size();
            }
        }
        return new FrozenMultimap(mapBuilder.build(), total);
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        // Forwards only when the view has a callback set; otherwise the mode change is ignored.
        MenuCallback callback = ((ActionMenuView) this.target).N;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionStatus status) {
        ((ClientHandle) this.target).reportFailure(status);
    }

    @Override
    public void onTransition(ConnectionStatus status) {
        boolean success;
        // Status code 0 counts as success and requests the remote service with the client's
        // scopes; any other code goes to the client's failure listener, and nothing happens if
        // none is set.
        if (status.code == 0) {
            success = true;
        } else {
            success = false;
        }
        ServiceClient serviceClient = (ServiceClient) this.target;
        if (success) {
            serviceClient.getRemoteService(null, serviceClient.getScopes());
            return;
        }
        FailureListener failureListener = serviceClient.failureListener;
        if (failureListener != null) {
            failureListener.onConnectionFailed(status);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuModel menu, MenuItem menuItem) {
        // Returns true at the first element whose check passes, and false when none does or when
        // the view has no listener.
        ItemClickListener listener = ((ActionMenuView) this.target).S;
        if (listener != null) {
            // The listener is cast to Delegate and its target to Toolbar, so any other listener
            // type fails with a ClassCastException.
            Iterator iterator = ((CopyOnWriteArrayList) ((Toolbar) ((Delegate) listener).target).b0.u).iterator();
            while (iterator.hasNext()) {
                if (((A_2) iterator.next()).a.o()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void onReconnect(SocketError error) {
        // Target is a DispatchRunnable whose own target is the DelayedTask holding the manager; a
        // non-null error means the attempt failed.
        DispatchRunnable dispatchRunnable = (DispatchRunnable) this.target;
        if (error != null) {
            ConnectionManager.logger.fine("reconnect attempt error");
            ConnectionManager manager = ((DelayedTask) dispatchRunnable.target).socket;
            // The reconnecting flag is cleared before reconnect() is called, and reconnect_error
            // is emitted only after that call returns.
            manager.reconnecting = false;
            manager.reconnect();
            ((DelayedTask) dispatchRunnable.target).socket.emit("reconnect_error", error);
            return;
        }
        ConnectionManager.logger.fine("reconnect success");
        ConnectionManager reconnected = ((DelayedTask) dispatchRunnable.target).socket;
        // Attempts are read before the counter is reset so the event can report them: with 3
        // attempts, listeners get 3 and the counter becomes 0.
        int attempts = reconnected.backoff.attempts;
        reconnected.reconnecting = false;
        reconnected.backoff.attempts = 0;
        reconnected.emit("reconnect", Integer.valueOf(attempts));
    }

    /**
     * Requires a kind 13 instance, whose target is the InsertionMap built by the int constructor.
     * Values go into a per-key ArrayList created on first use, so duplicate values under one key
     * are all kept, in insertion order.
     */
    public void putValue(String key, String value) {
        EntryChecks.checkEntryNotNull(key, value);
        InsertionMap map = (InsertionMap) this.target;
        Collection collection = (Collection) map.get(key);
        if (collection == null) {
            collection = new ArrayList<>();
            map.put(key, collection);
        }
        collection.add(value);
    }

    public void logEvent(String appId, String name, Bundle bundle) {
        // Kind 24 accepts only an empty appId and throws otherwise, then logs an "_err" event with
        // the current wall-clock time; every other kind needs a non-empty appId.
        switch (this.kind) {
            case 24:
                boolean isEmpty = TextUtils.isEmpty(appId);
                EventRecorder recorder = (EventRecorder) this.target;
                if (!isEmpty) {
                    throw new IllegalStateException("Unexpected call on client side");
                }
                recorder.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
                return;
            default:
                boolean isEmpty2 = TextUtils.isEmpty(appId);
                MeasurementBridge bridge = (MeasurementBridge) this.target;
                // With no appId the event is dropped, and an error is logged only if the bridge
                // has a service.
                if (isEmpty2) {
                    AnalyticsService service = bridge.service;
                    if (service != null) {
                        AnalyticsLog log = service.logger;
                        AnalyticsService.checkLogger(log);
                        log.error.log("AppId not known when logging event", name);
                        return;
                    }
                    return;
                }
                // The event itself is handled later on the worker, through a DeferredTask built
                // with kind 10.
                bridge.getScheduler().runOnWorker(new DeferredTask(this, appId, name, bundle, 10));
                return;
        }
    }

    /**
     * Calls the tracker's worker-thread check first. When the session has expired it sets
     * startNewSession, but starts a session at once only if this process is in the foreground;
     * otherwise the flag stays set and onSessionUpdate starts the session when it next sees the
     * flag.
     */
    public void checkForeground() {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorkerThread();
        AnalyticsService service = (AnalyticsService) tracker.service;
        AnalyticsPrefs prefs = service.prefs;
        AnalyticsService.checkPrefs(prefs);
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            AnalyticsPrefs currentPrefs = service.prefs;
            AnalyticsService.checkPrefs(currentPrefs);
            currentPrefs.startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AnalyticsLog log = service.logger;
                AnalyticsService.checkLogger(log);
                log.verbose.log("Detected application was in foreground");
                startSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * Does nothing when the service is disabled, which also leaves the startNewSession flag
     * unchanged.
     */
    public void startSession(long timestamp) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorkerThread();
        AnalyticsService service = (AnalyticsService) tracker.service;
        if (service.isEnabled()) {
            AnalyticsPrefs prefs = service.prefs;
            AnalyticsService.checkPrefs(prefs);
            prefs.lastActivity.set(timestamp);
            // The log line carries elapsed realtime, while every stored value uses the passed
            // wall-clock timestamp.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            AnalyticsLog log = service.logger;
            AnalyticsService.checkLogger(log);
            log.verbose.log("Session started, time", Long.valueOf(elapsedRealtime));
            // Session id is the timestamp in whole seconds, so 5250 ms gives 5; it is set as the
            // "_sid" user property, stored in prefs and sent with the "_s" event.
            long sessionId = timestamp / 1000;
            Long sessionIdValue = Long.valueOf(sessionId);
            EventRecorder recorder = service.recorder;
            AnalyticsService.checkComponent(recorder);
            recorder.setUserProperty(timestamp, sessionIdValue, "auto", "_sid");
            AnalyticsService.checkPrefs(prefs);
            prefs.sessionId.set(sessionId);
            // Clearing the flag here keeps onSessionUpdate from starting the same session again.
            prefs.startNewSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            AnalyticsService.checkComponent(recorder);
            recorder.logEventInternal(timestamp, bundle, "auto", "_s");
            // A "_ssr" event carrying the first referrer as "_ffr" is logged only when a referrer
            // is stored.
            String referrer = prefs.firstReferrer.get();
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                AnalyticsService.checkComponent(recorder);
                recorder.logEventInternal(timestamp, referrerBundle, "auto", "_ssr");
            }
        }
    }

    /**
     * Runs the tracker's worker-thread and active checks first. The expiry check is made before
     * lastActivity is overwritten with this timestamp; an expiry sets startNewSession and notifies
     * the session manager.
     */
    public void onSessionUpdate(boolean active, long timestamp) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorkerThread();
        tracker.checkActive();
        AnalyticsService service = (AnalyticsService) tracker.service;
        AnalyticsPrefs prefs = service.prefs;
        AnalyticsService.checkPrefs(prefs);
        boolean expired = prefs.isSessionExpired(timestamp);
        AnalyticsPrefs currentPrefs = service.prefs;
        if (expired) {
            AnalyticsService.checkPrefs(currentPrefs);
            currentPrefs.startNewSession.set(true);
            service.getSessionManager().onNewSession();
        }
        AnalyticsService.checkPrefs(currentPrefs);
        currentPrefs.lastActivity.set(timestamp);
        // The flag may also have been set earlier by checkForeground, so a session can start here
        // even when this call found no expiry.
        if (currentPrefs.startNewSession.get()) {
            startSession(timestamp);
        }
    }

    /**
     * Starts with an empty AtomicReference and registers a CallbackRouter, built with 29 and this
     * instance, on the deferred value.
     */
    public Delegate(DeferredValue deferred) {
        this.kind = 20;
        this.target = new AtomicReference();
        deferred.whenAvailable(new CallbackRouter(29, this));
    }

    public Delegate(Initializer[] initializers) {
        this.kind = 14;
        KotlinChecks.checkNotNull("initializers", initializers);
        this.target = initializers;
    }

    /**
     * Only kind 13 gets a target here, a new InsertionMap for putValue and toImmutableMultimap;
     * every other kind leaves target null.
     */
    public Delegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.target = InsertionMap.create();
                return;
            default:
                return;
        }
    }

    public Delegate(TextView textView) {
        this.kind = 8;
        // A null view is rejected before it is wrapped.
        Preconditions.checkNotNull("textView cannot be null", textView);
        this.target = new TextViewHelper(textView);
    }

    public Delegate(AnalyticsComponent component) {
        this.kind = 23;
        Preconditions.checkNotNull(component);
        this.target = component;
    }
}
