// Stand-in for ExoPlayer's DefaultRenderersFactory: holds the extension renderer mode, unused by the engine.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public int mode;

    public DefaultRenderersFactory(Context context) {
    }
}
