// Stand-in for AndroidX's LinearLayoutManager: RecyclerView lays items out in a vertical list.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
