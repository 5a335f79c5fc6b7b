// Stand-in for AppCompat's AlertController.AlertParams: the fields an AlertDialog is built from.
package g;

import android.content.DialogInterface;
import android.view.View;

public class b_2 {
    public View e;
    public CharSequence f, g, i;
    public DialogInterface.OnClickListener h, j;
    public boolean k = true;
    public DialogInterface.OnCancelListener l;
}
