// Stand-in for androidx ViewCompat's static state.
package viewcompat;

import java.util.WeakHashMap;

public class ViewSupport {
    public static WeakHashMap viewMap;
}
