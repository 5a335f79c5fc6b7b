// Stand-in for AndroidX's FragmentManager: plain, no job runs through it.
package androidx.fragment.app;

public class H_2 {
    public boolean x(boolean force) {
        return false;
    }
}
