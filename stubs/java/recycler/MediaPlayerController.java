// Stand-in for RecyclerView.LayoutManager: plain, no job runs through it.
package recycler;

import android.view.View;

public class MediaPlayerController {
    public int height;

    public View getChildAt(int index) { return null; }

    public int getPaddingTop() { return 0; }

    public int getPaddingBottom() { return 0; }
}
