// Stand-in for the measurement service that registers trigger URIs: plain, no job runs through it.
package measurement;

public class MeasurementService {
    public boolean registering;
    public int triggerState;
    public MeasurementHost host;

    public void checkOnWorkerThread() {}

    public void registerNextTrigger() {}
}
