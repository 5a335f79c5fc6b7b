// Stand-in for socket.io's EventThread: plain, no job runs through it.
package threads;

public class EventLoop {
    public static void exec(Runnable task) {
    }

    public static void nextTick(Runnable task) {
    }
}
