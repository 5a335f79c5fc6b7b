// Stand-in for AndroidX's DialogFragment: plain, no job runs through it.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public class l_2 {
    public DialogInterface.OnDismissListener o0;
    public Dialog w0;
}
