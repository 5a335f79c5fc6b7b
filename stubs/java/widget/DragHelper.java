// Stand-in for AndroidX's ViewDragHelper: plain, no job runs through it.
package widget;

public class DragHelper {
    public boolean continueSettling() {
        return false;
    }

    public void setDragState(int state) {
    }
}
