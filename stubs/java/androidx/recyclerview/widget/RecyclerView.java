// Stand-in for AndroidX's RecyclerView: a scrolling vertical list of every item, rebound on notify.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import recycler.ItemAdapter;
import recycler.ItemHolder;

/**
 * A ScrollView holding a view for every item, unlike AndroidX's RecyclerView, a ViewGroup that
 * recycles views.
 */
public class RecyclerView extends ScrollView {
    public final LinearLayout list;
    public final ArrayList<ItemHolder> holders = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public ItemAdapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(-1, -2));
    }

    /**
     * Only stored; items stay in the vertical LinearLayout whatever manager is set.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        list.removeAllViews();
        holders.clear();
        bind();
    }

    // Makes a holder for each new item, rebinds all, drops the extra ones
    public void bind() {
        int count = adapter.getItemCount();
        while (holders.size() < count) {
            ItemHolder holder = adapter.onCreateViewHolder(list);
            holders.add(holder);
            list.addView(holder.itemView);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            list.removeViewAt(list.getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            adapter.onBindViewHolder(holders.get(i), i);
        }
    }

    public void scrollToPosition(int position) {
        post(() -> {
            View child = list.getChildAt(position);
            if (child != null) {
                scrollTo(0, child.getTop());
            }
        });
    }
}
