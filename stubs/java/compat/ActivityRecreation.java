// Stand-in for AppCompat's ActivityRecreator: plain, no job runs through it.
package compat;

import java.lang.reflect.Method;

public class ActivityRecreation {
    public static Method performStopWithReason, performStop;
}
