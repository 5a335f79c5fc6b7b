// Stand-in for OkHttp's disk journal cache: plain, no job runs through it.
package cache;

import java.io.IOException;

public class JournalCache {
    public boolean initialized, closed, trimFailed, rebuildFailed;
    public int redundantOpCount;
    public Object journalWriter;

    public void trimToSize() {
    }

    public boolean needsRebuild() {
        return false;
    }

    public void rebuildJournal() throws IOException {
    }
}
