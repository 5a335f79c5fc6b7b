// Stand-in for AppCompat's Toolbar: plain, no job runs through it.
package androidx.appcompat.widget;

public class Toolbar {
    public MenuHost b0;

    public static class MenuHost {
        public Object u;
    }
}
