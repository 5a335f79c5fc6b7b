// Stand-in for the library value holder used by ToStringBuilder: plain, no job runs through it.
package androidx.fragment.app;

public class s_2 {
    public Object t, u;

    public s_2(char c, int kind) {}
}
