// Stand-in for Material's TabLayout.OnTabSelectedListener: told which tab was selected.
package tabs;

public interface Callback {
    void onResult(Result res);
}
