// Stand-in for AppCompat's AlertController.AlertParams: the fields an AlertDialog is built from.
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.view.View;

public class AlertController {
    public static class AlertParams {
        public View mCustomTitleView;
        public CharSequence mMessage, mPositiveButtonText, mNegativeButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener, mNegativeButtonListener;
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
    }
}
