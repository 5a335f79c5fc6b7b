// Stand-in for ExoPlayer's DefaultRenderersFactory: holds the extension renderer mode, unused by the engine.
package media;

import android.content.Context;

public class PlayerConfig {
    public int mode;

    public PlayerConfig(Context context) {
    }
}
