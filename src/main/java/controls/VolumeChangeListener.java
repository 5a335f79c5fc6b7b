/*
 * Sets the music stream's volume straight from the bar's progress and shows it as a share of that
 * stream's maximum.
 */
package controls;

import android.media.AudioManager;
import android.widget.TextView;

import com.lukelorusso.verticalseekbar.VerticalSeekBar;

/**
 * The landscape player's volume bar (kind 2): sets the music volume and shows it as a percentage.
 */
public final class VolumeChangeListener implements VerticalSeekBar.OnProgressChangeListener {
    public final AudioManager audioManager;
    public final int kind;
    public final TextView valueView;

    public VolumeChangeListener(AudioManager audioManager, int kind, TextView valueView) {
        this.audioManager = audioManager;
        this.kind = kind;
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(int progress) {
        // The progress is used as the volume index itself, and flag 0 shows no system volume
        // panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The int cast truncates: with a maximum of 15, progress 7 shows 46%.
        valueView.setText((int) ((double) progress / max * 100) + "%");
    }
}
