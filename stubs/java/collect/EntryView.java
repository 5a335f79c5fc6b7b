// Stand-in for Guava's map entry-set view: plain, no job runs through it.
package collect;

public class EntryView {
    public Object backing;
}
