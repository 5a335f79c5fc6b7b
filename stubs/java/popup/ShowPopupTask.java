// Stand-in for ListPopupWindow's resize-popup runnable: plain, no job runs through it.
package popup;

public class ShowPopupTask implements Runnable {
    @Override
    public void run() {
    }
}
