// Stand-in for RecyclerView's ViewBoundsCheck.Callback.
package recycler;

import android.view.View;

public interface BoundsCallback {
    View findViewAt(int index);

    int getBottomOffset(View view);

    int getFreeSpace();

    int getItemCount();

    int getTopOffset(View view);
}
