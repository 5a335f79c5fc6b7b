// Stand-in for the platform's ListPopupWindow internals: plain, no job runs through it.
package popup;

import android.os.Handler;
import android.widget.PopupWindow;

public class SearchPopup {
    public PopupWindow popup;
    public Handler handler;
    public ShowPopupTask task;
}
