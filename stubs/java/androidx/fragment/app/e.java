// Stand-in for AndroidX Fragment's animation-end runnable state: plain, no job runs through it.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class e {
    public ViewGroup b;
    public View c;
    public Effect d;

    public static class Effect {
        public void d() {
        }
    }
}
