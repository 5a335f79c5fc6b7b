// Stand-in for androidx ResourcesCompat.FontCallback.
package fonts;

import android.graphics.Typeface;

public interface FontCallback {
    void onTypefaceRetrieved(Typeface typeface);
}
