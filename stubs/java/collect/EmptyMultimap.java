// Stand-in for Guava's EmptyImmutableListMultimap.
package collect;

import java.util.Collections;

public class EmptyMultimap extends FrozenMultimap {
    public static final EmptyMultimap INSTANCE = new EmptyMultimap();

    private EmptyMultimap() {
        super(Collections.emptyMap(), 0);
    }
}
