// Stand-in for the measurement trigger-URI registration callback: plain, no job runs through it.
package triggers;

import measurement.MeasurementService;
import measurement.TriggerUri;

public class TriggerCallback {
    public MeasurementService service;
    public TriggerUri trigger;

    public void onFailure(Throwable t) {}

    public void markDone() {}
}
