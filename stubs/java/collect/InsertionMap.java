// Stand-in for Guava's insertion-ordered backing map.
package collect;

import java.util.LinkedHashMap;

public class InsertionMap extends LinkedHashMap {
    public static InsertionMap create() {
        return new InsertionMap();
    }
}
