/*
 * Maps the bar's progress onto the window brightness and a percentage label, keeping the value in
 * the player's brightnessLevel.
 */
package controls;

import android.view.WindowManager;
import android.widget.TextView;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;
import com.velnoren.R;
import com.velnoren.player;

/**
 * The landscape player's brightness bar (kind 1), 0 to 255: sets the window's brightness and shows
 * it as a percentage.
 */
public final class BrightnessChangeListener implements VerticalSeekBar.OnProgressChangeListener {
    public final int kind;
    public final player target;

    public BrightnessChangeListener(int kind, player target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(int progress) {
        target.brightnessLevel = progress;
        WindowManager.LayoutParams params = target.getWindow().getAttributes();
        // Dividing by 255 scales the range to 0.0 through 1.0, which screenBrightness expects; 128
        // gives about 0.50.
        params.screenBrightness = progress / 255f;
        target.getWindow().setAttributes(params);
        TextView valueView = target.findViewById(R.id.player_txt_light);
        // The int cast truncates, so 128 shows 50% (128 / 255 × 100 ≈ 50.2).
        valueView.setText((int) ((double) progress / 255 * 100.0) + "%");
    }
}
