// Stand-in for Guava's ImmutableList.copyOf.
package collect;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;

public class ImmutableValues {
    /**
     * Gives a mutable ArrayList, unlike Guava's immutable copy, which also rejects null elements.
     */
    public static AbstractCollection copyOf(Collection values) {
        return new ArrayList(values);
    }
}
