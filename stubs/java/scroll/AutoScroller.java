// Stand-in for AndroidX's list auto-scroll helper: plain, no job runs through it.
package scroll;

import android.view.View;
import android.widget.AbsListView;

public class AutoScroller {
    public boolean running, needsReset, needsCancel;
    public ScrollRamp ramp = new ScrollRamp();
    public View targetView;
    public AbsListView listView;

    public boolean shouldAnimate() {
        return false;
    }
}
