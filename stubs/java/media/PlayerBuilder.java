// Stand-in for ExoPlayer.Builder: builds the stand-in engine.
package media;

import android.content.Context;

public class PlayerBuilder {
    public PlayerBuilder(Context context, PlayerConfig config) {
    }

    public ExoMediaPlayer build() {
        return new ExoMediaPlayer();
    }
}
