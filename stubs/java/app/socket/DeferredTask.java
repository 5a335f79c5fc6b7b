// Stand-in for the measurement worker's logging task: plain, no job runs through it.
package app.socket;

import android.os.Bundle;

public class DeferredTask implements Runnable {
    public DeferredTask(Delegate owner, String appId, String name, Bundle bundle, int kind) {}

    @Override
    public void run() {}
}
