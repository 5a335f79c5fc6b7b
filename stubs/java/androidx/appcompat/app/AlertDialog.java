// Stand-in for AppCompat's AlertDialog.Builder: builds a platform AlertDialog from its params.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {
    public static class Builder {
        public final AlertController.AlertParams P = new AlertController.AlertParams();
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder(Context context, int themeResId) {
            builder = new android.app.AlertDialog.Builder(context, themeResId);
        }

        public Context getContext() {
            return builder.getContext();
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /**
         * Gives a platform android.app.AlertDialog, unlike AppCompat, whose create returns its own
         * AlertDialog.
         */
        public android.app.AlertDialog create() {
            return builder.setCustomTitle(P.mCustomTitleView).setMessage(P.mMessage)
                    .setPositiveButton(P.mPositiveButtonText, P.mPositiveButtonListener)
                    .setNegativeButton(P.mNegativeButtonText, P.mNegativeButtonListener)
                    .setCancelable(P.mCancelable).setOnCancelListener(P.mOnCancelListener).create();
        }
    }
}
