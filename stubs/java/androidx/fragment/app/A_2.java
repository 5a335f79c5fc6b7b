// Stand-in for the fragment library's menu provider: plain, no job runs through it.
package androidx.fragment.app;

public class A_2 {
    public A_2 a;

    public boolean o() { return false; }
}
