// Stand-in for the selected tab handed to a TabLayout listener: its position.
package tabs;

public final class Result {
    public final int tab;

    public Result(int tab) {
        this.tab = tab;
    }
}
