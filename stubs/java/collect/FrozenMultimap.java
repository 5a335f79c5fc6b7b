// Stand-in for Guava's ImmutableListMultimap: plain, no job runs through it.
package collect;

import java.util.Map;

public class FrozenMultimap {
    public FrozenMultimap(Map map, int size) {}
}
