// Stand-in for Guava's CollectPreconditions: plain, no job runs through it.
package collect;

public class EntryChecks {
    /**
     * Accepts nulls; Guava's checkEntryNotNull throws NullPointerException for a null key or
     * value.
     */
    public static void checkEntryNotNull(Object key, Object value) {}
}
