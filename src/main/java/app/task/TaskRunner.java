package app.task;

import tasks.CompleteListener;
import tasks.ContinuationRunner;
import tasks.DirectExecutor;
import tasks.FailureListener;
import tasks.JsonPayload;
import tasks.ListenerHolder;
import tasks.PendingTask;
import tasks.SuccessContinuation;
import tasks.SuccessListener;
import tasks.TaskExecutionException;
import tasks.TaskExecutors;

import coroutines.CoroutineExceptions;

import coroutinecontext.EmptyContext;

import dispatchers.LimitedDispatcher;

import viewcompat.ViewSupport;

import widget.DragHelper;

import socketio.AckCallback;
import socketio.ConnectListener;
import app.socket.ConnectionManager;
import engine.EngineSocket;
import app.socket.Delegate;
import app.socket.SocketClient;
import app.socket.EventBinding;
import socketio.TimeoutTask;
import socketio.TimerHandle;
import socketio.TransportListener;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import transports.Transport;
import engine.EngineTask;
import transports.WebSocketTransport;

import threads.EventLoop;

import callbacks.SocketEventCallback;

import polling.PauseListener;
import polling.PollingTransport;
import polling.RequestListener;
import polling.XhrPolling;

import parser.Base64Codec;
import packets.Packet;
import parser.PacketParser;

import protocol.SocketPacket;

import json.JsonArray;

import com.google.android.material.behavior.SwipeDismissBehavior;

import util.Preconditions;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

import triggers.TriggerCallback;

import analytics.AnalyticsLog;
import measurement.MeasurementHost;
import measurement.MeasurementService;
import measurement.TriggerUri;

import connection.Connection;

import listener.ConnectionListener;

import message.Message;

import errors.EngineException;

import executors.BackgroundThreadFactory;
import executors.CallbackHolder;

import fonts.FontCallback;

import consumers.ValueConsumer;

import compat.ActivityRecreation;
import emitter.EventEmitter;
import compat.RecreationCallbacks;

import strings.ToStringBuilder;

public final class TaskRunner implements Runnable {
    // selects which task run() performs
    public final int kind;
    public final Object target;

    public Object argument;

    public TaskRunner(Object argument, int kind, Object target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    private final void notifyFailure() {
        synchronized (((ListenerHolder) this.target).source) {
            FailureListener listener = (FailureListener) ((ListenerHolder) this.target).listener;
            if (listener != null) {
                Exception exception = ((PendingTask) this.argument).getException();
                Preconditions.checkNotNull(exception);
                listener.onFailure(exception);
            }
        }
    }

    private final void notifySuccess() {
        synchronized (((ListenerHolder) this.target).source) {
            SuccessListener listener = (SuccessListener) ((ListenerHolder) this.target).listener;
            if (listener != null) {
                listener.onSuccess(((PendingTask) this.argument).getResult());
            }
        }
    }

    private final void finishWithListener() {
        EngineException error = (EngineException) this.target;
        Connection connection = (Connection) this.argument;
        synchronized (connection) {
            try {
                if (!connection.errorHandled) {
                    ConnectionListener listener = connection.listener;
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
                connection.errorHandled = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connection.finish();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                ToStringBuilder builder = new ToStringBuilder(TaskRunner.class.getSimpleName(), 18);
                androidx.fragment.app.s_2 holder = new androidx.fragment.app.s_2('\u0000', 20);
                ((androidx.fragment.app.s_2) builder.tail).u = holder;
                builder.tail = holder;
                holder.t = (TriggerCallback) this.target;
                return builder.toString();
            default:
                return super.toString();
        }
    }
    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                TriggerCallback callback = (TriggerCallback) this.target;
                Future future = (Future) this.argument;
                try {
                    android.support.v4.media.session.b_2.l((TaskFuture) future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                } catch (Error e) {
                    callback.onFailure(e);
                    return;
                }
                MeasurementService service = (MeasurementService) callback.service;
                service.checkOnWorkerThread();
                callback.markDone();
                service.registering = false;
                service.triggerState = 1;
                AnalyticsLog log = ((MeasurementHost) service.host).log;
                MeasurementHost.checkInitialized(log);
                String uri = ((TriggerUri) callback.trigger).uri;
                log.verbose.log("Successfully registered trigger URI", uri);
                service.registerNextTrigger();
                return;
            }
            case 1: {
                Connection connection = (Connection) this.target;
                ConnectionListener listener = connection.listener;
                if (listener != null) {
                    listener.onMessage((String) ((Message) this.argument).text);
                }
                connection.finish();
                return;
            }
            case 2:
                try {
                    ((BackgroundThreadFactory) this.target).getClass();
                    android.os.Process.setThreadPriority(10);
                } catch (Throwable ignored) {
                }
                ((Runnable) this.argument).run();
                return;
            case 3:
                ((RecreationCallbacks) this.argument).recreatingActivity = this.target;
                return;
            case 4:
                ((Application) this.argument).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.target);
                return;
            case 5: {
                try {
                    Method method = ActivityRecreation.performStopWithReason;
                    Object token = this.target;
                    Object activityThread = this.argument;
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreation.performStop.invoke(activityThread, token, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable th) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th);
                    return;
                }
            }
            case 6: {
                PendingTask task = (PendingTask) this.argument;
                if (task.canceled) {
                    ((ContinuationRunner) this.target).resultTask.setCanceled();
                    return;
                } else {
                    Object result;
                    try {
                        result = ((ContinuationRunner) this.target).continuation.then(task);
                    } catch (TaskExecutionException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof Exception) {
                            ((ContinuationRunner) this.target).resultTask.setException((Exception) e.getCause());
                            return;
                        } else {
                            ((ContinuationRunner) this.target).resultTask.setException(e);
                            return;
                        }
                    } catch (Exception e) {
                        ((ContinuationRunner) this.target).resultTask.setException(e);
                        return;
                    }
                    ((ContinuationRunner) this.target).resultTask.setResult(result);
                    return;
                }
            }
            case 7: {
                ContinuationRunner runner = (ContinuationRunner) this.target;
                PendingTask next;
                try {
                    next = (PendingTask) runner.continuation.then((PendingTask) this.argument);
                } catch (TaskExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof Exception) {
                        runner.resultTask.setException((Exception) e.getCause());
                        return;
                    } else {
                        runner.resultTask.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    runner.resultTask.setException(e);
                    return;
                }
                if (next == null) {
                    runner.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                DirectExecutor executor = TaskExecutors.immediate;
                next.addSuccessListener(executor, runner);
                next.addFailureListener(executor, runner);
                ListenerHolder cancelHolder = new ListenerHolder(executor, (JsonPayload) runner);
                next.listeners.add(cancelHolder);
                next.flushListeners();
                return;
            }
            case 8:
                synchronized (((ListenerHolder) this.target).source) {
                    CompleteListener listener = (CompleteListener) ((ListenerHolder) this.target).listener;
                    if (listener != null) {
                        listener.onComplete((PendingTask) this.argument);
                    }
                }
                return;
            case 9:
                notifyFailure();
                return;
            case 10:
                notifySuccess();
                return;
            case 11: {
                ListenerHolder holder = (ListenerHolder) this.target;
                PendingTask next;
                try {
                    next = ((SuccessContinuation) holder.source).then(((PendingTask) this.argument).getResult());
                } catch (TaskExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof Exception) {
                        holder.onFailure((Exception) e.getCause());
                        return;
                    } else {
                        holder.onFailure(e);
                        return;
                    }
                } catch (CancellationException e) {
                    holder.onCanceled();
                    return;
                } catch (Exception e) {
                    holder.onFailure(e);
                    return;
                }
                if (next == null) {
                    holder.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                DirectExecutor executor = TaskExecutors.immediate;
                next.addSuccessListener(executor, holder);
                next.addFailureListener(executor, holder);
                ListenerHolder cancelHolder = new ListenerHolder(executor, (JsonPayload) holder);
                next.listeners.add(cancelHolder);
                next.flushListeners();
                return;
            }
            case 12: {
                PendingTask task = (PendingTask) this.argument;
                try {
                    task.setResult(((Callable) this.target).call());
                    return;
                } catch (Exception e) {
                    task.setException(e);
                    return;
                } catch (Throwable th) {
                    task.setException(new RuntimeException(th));
                    return;
                }
            }
            case 13:
                finishWithListener();
                return;
            case 14: {
                DragHelper dragHelper = ((SwipeDismissBehavior) this.target).viewDragHelper;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    View view = (View) this.argument;
                    WeakHashMap viewMap = ViewSupport.viewMap;
                    view.postOnAnimation(this);
                    return;
                }
                return;
            }
            case 15: {
                FontCallback callback = (FontCallback) ((CallbackHolder) this.argument).callback;
                if (callback != null) {
                    callback.onTypefaceRetrieved((Typeface) this.target);
                    return;
                }
                return;
            }
            case 16:
                ((ValueConsumer) this.argument).accept(this.target);
                return;
            case 17: {
                int count = 0;
                LimitedDispatcher limited;
                do {
                    try {
                        ((Runnable) this.argument).run();
                    } catch (Throwable th) {
                        CoroutineExceptions.handleException(th, EmptyContext.INSTANCE);
                    }
                    limited = (LimitedDispatcher) this.target;
                    Runnable next = limited.obtainTask();
                    if (next == null) {
                        return;
                    }
                    this.argument = next;
                } while (++count < 16 || !limited.dispatcher.isDispatchNeeded(limited));
                limited.dispatcher.dispatch(limited, this);
                return;
            }
            case 18: {
                Logger logger = ConnectionManager.logger;
                Level level = Level.FINE;
                boolean loggable = logger.isLoggable(level);
                ConnectionManager manager = (ConnectionManager) this.target;
                if (loggable) {
                    int state = manager.readyState;
                    logger.fine("readyState "
                            .concat(state != 1 ? state != 2 ? state != 3 ? "null" : "OPEN" : "OPENING" : "CLOSED"));
                }
                int current = manager.readyState;
                if (current != 3 && current != 2) {
                    if (logger.isLoggable(level)) {
                        logger.fine("opening " + manager.uri);
                    }
                    EngineSocket engine = new EngineSocket(manager.uri, manager.options);
                    manager.engine = engine;
                    manager.readyState = 2;
                    manager.skipReconnect = false;
                    engine.on("transport", new TransportListener(manager, 0));
                    ConnectListener openListener = new ConnectListener(this, manager, 0);
                    engine.on("open", openListener);
                    EventBinding openSubscription = new EventBinding(engine, "open", openListener);
                    ConnectListener errorListener = new ConnectListener(this, manager, 1);
                    engine.on("error", errorListener);
                    EventBinding errorSubscription = new EventBinding(engine, "error", errorListener);
                    long timeout = manager.timeout;
                    if (timeout >= 0) {
                        logger.fine(String.format("connection attempt will timeout after %d", Long.valueOf(timeout)));
                        Timer timer = new Timer();
                        timer.schedule(new TimeoutTask(timeout, openSubscription, engine), timeout);
                        manager.subscriptions.add(new TimerHandle(timer, 0));
                    }
                    manager.subscriptions.add(openSubscription);
                    manager.subscriptions.add(errorSubscription);
                    EngineSocket opened = manager.engine;
                    EventLoop.exec(new EngineTask(opened, 5));
                    return;
                }
                return;
            }
            case 19: {
                AckCallback ack = (AckCallback) this.target;
                boolean[] sent = ack.sent;
                if (!sent[0]) {
                    sent[0] = true;
                    Logger logger = SocketClient.logger;
                    boolean loggable = logger.isLoggable(Level.FINE);
                    Object[] args = (Object[]) this.argument;
                    if (loggable) {
                        Object[] shown = null;
                        if (args.length != 0) {
                            shown = args;
                        }
                        logger.fine(String.format("sending ack %s", shown));
                    }
                    JsonArray array = new JsonArray();
                    for (Object arg : args) {
                        array.add(arg);
                    }
                    SocketPacket packet = new SocketPacket(3, array);
                    packet.id = ack.ackId;
                    ack.socket.sendPacket(packet);
                    return;
                }
                return;
            }
            case 20: {
                WebSocketTransport transport = (WebSocketTransport) this.target;
                String text = (String) this.argument;
                transport.getClass();
                transport.onPacket(new Packet("message", text));
                return;
            }
            case 21: {
                WebSocketTransport transport = (WebSocketTransport) this.target;
                byte[] bytes = (byte[]) this.argument;
                transport.getClass();
                transport.onPacket(new Packet("message", bytes));
                return;
            }
            case 22: {
                SocketEventCallback[] callbacks = (SocketEventCallback[]) this.target;
                SocketEventCallback callback = callbacks[0];
                EventEmitter transport = (WebSocketTransport) this.argument;
                transport.once("upgrade", callback);
                transport.once("upgradeError", callbacks[0]);
                return;
            }
            case 23: {
                Transport chatAdapter = (Transport) this.target;
                if (chatAdapter.readyState != 2) {
                    throw new RuntimeException("Transport not open");
                }
                chatAdapter.write((Packet[]) this.argument);
                return;
            }
            case 24:
                PollingTransport.logger.fine("paused");
                ((PollingTransport) this.argument).readyState = 4;
                ((Runnable) ((TaskRunner) this.target).argument).run();
                return;
            case 25: {
                PollingTransport transport = (PollingTransport) this.target;
                transport.readyState = 4;
                TaskRunner pauseTask = new TaskRunner(this, transport, 24, false);
                boolean polling = transport.polling;
                if (polling || !transport.writable) {
                    int[] pending = {0};
                    if (polling) {
                        PollingTransport.logger.fine("we are currently polling - waiting to pause");
                        pending[0] = pending[0] + 1;
                        transport.once("pollComplete", new PauseListener(pending, pauseTask, 0));
                    }
                    if (!transport.writable) {
                        PollingTransport.logger.fine("we are currently writing - waiting to pause");
                        pending[0] = pending[0] + 1;
                        transport.once("drain", new PauseListener(pending, pauseTask, 1));
                        return;
                    }
                    return;
                }
                pauseTask.run();
                return;
            }
            case 26:
                ((RequestListener) this.target).transport.emit("responseHeaders", ((Object[]) this.argument)[0]);
                return;
            case 27: {
                Object[] args = (Object[]) this.argument;
                Object error = (args.length <= 0 || !(args[0] instanceof Exception)) ? null : args[0];
                ((RequestListener) this.target).transport.emit("error", new EngineException("xhr post error", (Exception) error));
                return;
            }
            case 28: {
                Object[] args = (Object[]) this.argument;
                Object payload = args.length == 0 ? null : args[0];
                XhrPolling transport = ((RequestListener) this.target).transport;
                String data = (String) payload;
                Level level = Level.FINE;
                Logger logger = PollingTransport.logger;
                if (logger.isLoggable(level)) {
                    logger.fine("polling got data " + data);
                }
                Delegate handler = new Delegate(6, transport);
                Packet errorPacket = PacketParser.errorPacket;
                if (data != null && data.length() != 0) {
                    for (String encoded : data.split(String.valueOf('\u001e'))) {
                        Packet packet;
                        parsed: {
                            if (encoded == null) {
                                packet = errorPacket;
                            } else {
                                if (encoded.charAt(0) == 'b') {
                                    // binary packet: decode the base64 payload after the 'b' prefix
                                    byte[] input = encoded.substring(1).getBytes();
                                    int length = input.length;
                                    int capacity = length * 3 / 4;
                                    byte[] output = new byte[capacity];
                                    int[] table = Base64Codec.decodeTable;
                                    int pos = 0;
                                    int state = 0;
                                    int value = 0;
                                    int written = 0;
                                    while (true) {
                                        remaining: {
                                            if (pos < length) {
                                                if (state == 0) {
                                                    while (true) {
                                                        int next = pos + 4;
                                                        if (next <= length) {
                                                            int high = table[input[pos] & 0xff] << 18;
                                                            value = table[input[pos + 1] & 0xff] << 12 | high
                                                                    | table[input[pos + 2] & 0xff] << 6
                                                                    | table[input[pos + 3] & 0xff];
                                                            if (value >= 0) {
                                                                output[written + 2] = (byte) value;
                                                                output[written + 1] = (byte) (value >> 8);
                                                                output[written] = (byte) (value >> 16);
                                                                written += 3;
                                                                pos = next;
                                                                continue;
                                                            }
                                                        }
                                                        if (pos >= length) {
                                                            break remaining;
                                                        }
                                                        break;
                                                    }
                                                }
                                                int next = pos + 1;
                                                int digit = table[input[pos] & 0xff];
                                                if (state != 0) {
                                                    if (state != 1) {
                                                        if (state != 2) {
                                                            if (state != 3) {
                                                                if (state != 4) {
                                                                    if (state == 5 && digit != -1) {
                                                                        break;
                                                                    }
                                                                } else if (digit == -2) {
                                                                    state++;
                                                                } else if (digit != -1) {
                                                                    break;
                                                                }
                                                            } else if (digit >= 0) {
                                                                value = value << 6 | digit;
                                                                output[written + 2] = (byte) value;
                                                                output[written + 1] = (byte) (value >> 8);
                                                                output[written] = (byte) (value >> 16);
                                                                written += 3;
                                                                state = 0;
                                                            } else if (digit == -2) {
                                                                output[written + 1] = (byte) (value >> 2);
                                                                output[written] = (byte) (value >> 10);
                                                                written += 2;
                                                                state = 5;
                                                            } else if (digit != -1) {
                                                                break;
                                                            }
                                                        } else if (digit >= 0) {
                                                            state++;
                                                            value = value << 6 | digit;
                                                        } else if (digit == -2) {
                                                            output[written] = (byte) (value >> 4);
                                                            written++;
                                                            state = 4;
                                                        } else if (digit != -1) {
                                                            break;
                                                        }
                                                    } else if (digit >= 0) {
                                                        state++;
                                                        value = value << 6 | digit;
                                                    } else if (digit != -1) {
                                                        break;
                                                    }
                                                } else if (digit >= 0) {
                                                    state++;
                                                    value = digit;
                                                } else if (digit != -1) {
                                                    break;
                                                }
                                                pos = next;
                                                continue;
                                            }
                                        }
                                        if (state != 1) {
                                            int end;
                                            if (state != 2) {
                                                if (state != 3) {
                                                    if (state == 4) {
                                                        break;
                                                    }
                                                } else {
                                                    int second = written + 1;
                                                    output[written] = (byte) (value >> 10);
                                                    written += 2;
                                                    output[second] = (byte) (value >> 2);
                                                }
                                                end = written;
                                            } else {
                                                end = written + 1;
                                                output[written] = (byte) (value >> 4);
                                            }
                                            if (end != capacity) {
                                                byte[] trimmed = new byte[end];
                                                System.arraycopy(output, 0, trimmed, 0, end);
                                                output = trimmed;
                                            }
                                            packet = new Packet("message", output);
                                            break parsed;
                                        }
                                        break;
                                    }
                                    throw new IllegalArgumentException("bad base-64");
                                }
                                packet = PacketParser.decodePacket(encoded);
                            }
                        }
                        if (errorPacket.type.equals(packet.type) && ((String) errorPacket.data).equals(packet.data)) {
                            handler.onPacket(errorPacket);
                            break;
                        }
                        if (!handler.onPacket(packet)) {
                            break;
                        }
                    }
                } else {
                    handler.onPacket(errorPacket);
                }
                if (transport.readyState != 3) {
                    transport.polling = false;
                    transport.emit("pollComplete");
                    if (transport.readyState == 2) {
                        transport.poll();
                        return;
                    } else if (logger.isLoggable(Level.FINE)) {
                        int state = transport.readyState;
                        logger.fine(new StringBuilder("ignoring poll - transport state '")
                                .append(state != 1
                                ? state != 2 ? state != 3 ? state != 4 ? "null" : "PAUSED" : "CLOSED" : "OPEN" : "OPENING")
                                .append("'").toString());
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            default: {
                Object[] args = (Object[]) this.argument;
                Object error = (args.length <= 0 || !(args[0] instanceof Exception)) ? null : args[0];
                ((RequestListener) this.target).transport.emit("error", new EngineException("xhr poll error", (Exception) error));
                return;
            }
        }
    }

    public TaskRunner(Object target, Object argument, int kind, boolean z) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public TaskRunner(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.kind = 14;
        this.target = swipeDismissBehavior;
        this.argument = view;
    }
}
