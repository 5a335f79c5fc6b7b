// Stand-in for AndroidX's ViewCompat helpers: plain, no job runs through it.
package viewutil;

import java.util.WeakHashMap;

public class ViewHelpers {
    public static WeakHashMap animators = new WeakHashMap();
}
