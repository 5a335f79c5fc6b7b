// Stand-in for engine.io's transport-upgrade probe state: plain, no job runs through it.
package engine;

import transports.Transport;

public class UpgradeState {
    public boolean[] failed = {false};
    public EngineSocket socket;
    public Runnable[] cleanup = new Runnable[1];
    public Transport[] transport = new Transport[1];
}
