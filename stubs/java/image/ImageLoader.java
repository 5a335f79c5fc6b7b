// Stand-in for an image loading library (Picasso-like): downloads and decodes images into views.
package image;

import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    /** The latest request of each view, so a recycled view shows only its own image. */
    final Map<ImageView, ImageRequest> latest = new WeakHashMap<>();

    public static ImageLoader instance() {
        return INSTANCE;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }
}
