// Stand-in for the measurement consent status.
package analytics;

public enum ConsentStatus {
    UNINITIALIZED
}
