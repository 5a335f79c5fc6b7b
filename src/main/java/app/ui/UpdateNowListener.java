/*
 * Handles the update dialog's positive button. It shows the update's name in a short toast, then
 * opens updateUrl with an ACTION_VIEW intent, so whichever app claims that address handles it.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnoren.intro;

/**
 * Update Now: names the update and opens its address.
 */
public final class UpdateNowListener implements DialogInterface.OnClickListener {
    public final intro activity;
    public final String updateUrl;
    public final String updateName;

    public UpdateNowListener(intro activity, String updateUrl, String updateName) {
        this.activity = activity;
        this.updateUrl = updateUrl;
        this.updateName = updateName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(activity, updateName, Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
    }
}
