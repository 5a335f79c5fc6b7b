// Stand-in for Guava's MoreObjects.ToStringHelper: plain, no job runs through it.
package strings;

public class ToStringBuilder {
    public Object tail;

    public ToStringBuilder(String className, int kind) {}
}
