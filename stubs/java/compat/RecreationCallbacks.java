// Stand-in for AppCompat ActivityRecreator's lifecycle callbacks: plain, no job runs through it.
package compat;

import android.app.Application;

public abstract class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object recreatingActivity;
}
