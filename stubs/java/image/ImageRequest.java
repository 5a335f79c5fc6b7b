// Stand-in for an image loader's request: placeholder while loading, fallback when loading fails.
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageRequest {
    public final String url;
    public int placeholderResId, fallbackResId;
    private final ImageLoader loader;

    ImageRequest(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /** Shows the placeholder, then downloads and decodes off the main thread and sets the result on it. */
    public void into(ImageView view) {
        loader.latest.put(view, this);
        if (placeholderResId != 0) view.setImageResource(placeholderResId);
        else view.setImageDrawable(null);
        Handler main = new Handler(Looper.getMainLooper());
        loader.pool.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
            }
            Bitmap result = bitmap;
            main.post(() -> {
                if (loader.latest.get(view) != this) return;
                if (result != null) view.setImageBitmap(result);
                else if (fallbackResId != 0) view.setImageResource(fallbackResId);
            });
        });
    }
}
