// Stand-in for the measurement consent codes: plain, no job runs through it.
package analytics;

public class ConsentCodes {
    public static ConsentStatus fromCode(char code) { return ConsentStatus.UNINITIALIZED; }
}
