/*
 * Handles taps on the portrait player, with the action fixed by the mode given at construction.
 * Mode 0 opens a bottom-docked dialog for editing the stored username, and 1 behaves as the back
 * button. Modes 2 and 4 hide the chat panel, 3 opens the full player with the current stream
 * details, and any other mode pulses the overlay and shows or hides the chat panel. Only the
 * dialog mode reads stored preferences; the others act on the screen's views or start an activity.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.velnoren.R;
import com.velnoren.player;
import com.velnoren.player_portrait;

import util.AppPrefs;

/** Click listeners of the portrait player: username dialog, closing, hiding the side panel, opening the full player and toggling the panel. */
public final class PlayerPortraitClickListener implements View.OnClickListener {
    public final player_portrait target;
    public final int mode;

    public PlayerPortraitClickListener(player_portrait pv, int mode) {
        this.mode = mode;
        this.target = pv;
    }

    @Override
    public final void onClick(View view) {
        player_portrait pv = this.target;
        switch (mode) { case 0: {
                AlertDialog.Builder menuDialog = new AlertDialog.Builder(pv);
                View dialogView = pv.getLayoutInflater().inflate(R.layout.dialog_username, null);
                menuDialog.setView(dialogView);
                EditText usernameField = dialogView.findViewById(R.id.et_username);
                Button btnSave = dialogView.findViewById(R.id.btn_save);
                Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
                // The field is prefilled with the value stored under the username key before the
                // dialog is created.
                String currentUsername = AppPrefs.getPref(pv, "username");
                usernameField.setText(currentUsername);
                AlertDialog dialog = menuDialog.create();
                if (dialog.getWindow() != null) {
                    Window window = dialog.getWindow();
                    // Docks the dialog at the bottom; the layout spans the full width with content
                    // height.
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                }
                // Save gets UsernameDialogListener with the screen, the field and the dialog;
                // Cancel gets an ActionClickListener in mode 1 holding the dialog.
                btnSave.setOnClickListener(new UsernameDialogListener(pv, usernameField, dialog));
                btnCancel.setOnClickListener(new ActionClickListener(1, dialog));
                // Focus and the visible soft-input mode are set before show(), so the keyboard
                // opens together with the dialog.
                usernameField.requestFocus();
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
            }
            return;
            case 1: {
                // Goes through the activity's back handling rather than finishing directly, so
                // whatever back behaviour the screen defines runs.
                pv.onBackPressed();
                return;
            }
            case 2: {
                pv.chatPanel.setVisibility(View.GONE);
                return;
            }
            case 3: {
                // Any exception while building the intent or starting the activity is swallowed,
                // leaving the portrait screen as it was.
                try {
                    Intent intent = new Intent(pv, player.class);
                    // vq and chname carry the current quality and channel name. catID is copied
                    // from the intent that started this screen, so it is null when that intent had
                    // none.
                    intent.putExtra("vq", pv.videoQuality);
                    intent.putExtra("chname", pv.channelName);
                    intent.putExtra("catID", pv.getIntent().getStringExtra("catID"));
                    pv.startActivity(intent);
                } catch (Exception exception) {
                }
                return;
            }
            case 4: {
                pv.chatPanel.setVisibility(View.GONE);
                return;
            }
            default: {
                // The overlay pulses for 400 ms on every tap with no repeats, whichever way the
                // panel then changes.
                YoYo.with(Techniques.Pulse).duration(400).repeat(0).playOn(pv.overlayLayout);
                // Pulses the toggle on every tap; the panel slides in from the right only when it
                // is being shown.
                if (pv.chatPanel.getVisibility() == View.VISIBLE) {
                    pv.chatPanel.setVisibility(View.GONE);
                } else {
                    YoYo.with(Techniques.SlideInRight).duration(400).repeat(0).playOn(pv.chatPanel);
                    pv.chatPanel.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
