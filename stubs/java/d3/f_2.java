// Stand-in for Material's TabLayout.Tab: position d, parent TabLayout f, tab view g.
package d3;

import com.google.android.material.tabs.TabLayout;

public final class f_2 {
    public int d = -1;
    public TabLayout f;
    public h g;

    // setText
    public f_2 a(CharSequence text) {
        g.setText(text);
        return this;
    }

    public f_2 setText(CharSequence text) {
        return a(text);
    }
}
