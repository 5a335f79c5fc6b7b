// Stand-in for engine.io's Socket runnables: plain, no job runs through it.
package engine;

public class EngineTask implements Runnable {
    public final Object payload;

    public EngineTask(Object payload, int kind) {
        this.payload = payload;
    }

    @Override
    public void run() {}
}
