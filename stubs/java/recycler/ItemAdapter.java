// Stand-in for AndroidX's RecyclerView.Adapter: makes and binds holders; notifyDataSetChanged rebinds its RecyclerView.
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemAdapter {
    public RecyclerView view;

    public abstract int getItemCount();

    public abstract ItemHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ItemHolder holder, int position);

    public final void notifyDataSetChanged() {
        if (view != null) {
            view.bind();
        }
    }
}
