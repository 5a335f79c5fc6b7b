// Stand-in for the measurement trigger URI record.
package measurement;

public class TriggerUri {
    public String uri;
}
