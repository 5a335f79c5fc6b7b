/*
 * Once a video is prepared, stretches the host's videoView so its shape matches the video's aspect
 * ratio; kind 0 means a home host, and any other kind an intro host.
 */
package app.ui;

import android.media.MediaPlayer;

import com.velnoren.home;
import com.velnoren.intro;

import base.HostActivity;

public final class VideoScaleOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final HostActivity host;
    public final int kind;

    public VideoScaleOnPreparedListener(HostActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onPrepared(MediaPlayer _mediaPlayer) {
        switch (this.kind) {
            case 0:
                float vr = (float) _mediaPlayer.getVideoWidth() / (float) _mediaPlayer.getVideoHeight();
                home host = (home) this.host;
                float sr = (float) host.videoView.getWidth() / (float) host.videoView.getHeight();
                // scaleX is the video ratio divided by the view ratio. Scaling the width by it, or
                // the height by its inverse, gives the view the video's ratio and only ever
                // enlarges the view. E.g. a 1920x1080 video (1.78) in a 1080x1920 view (0.56)
                // gives about 3.16 on X.
                float scaleX = vr / sr;
                if (scaleX >= 1f) {
                    host.videoView.setScaleX(scaleX);
                } else {
                    host.videoView.setScaleY(1f / scaleX);
                }
                return;
            default:
                float vr2 = (float) _mediaPlayer.getVideoWidth() / (float) _mediaPlayer.getVideoHeight();
                intro host2 = (intro) this.host;
                float sr2 = (float) host2.videoView.getWidth() / (float) host2.videoView.getHeight();
                float scaleX2 = vr2 / sr2;
                if (scaleX2 >= 1f) {
                    host2.videoView.setScaleX(scaleX2);
                } else {
                    host2.videoView.setScaleY(1f / scaleX2);
                }
        }

    }
}
