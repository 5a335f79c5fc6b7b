// Stand-in for Guava's ImmutableMap.Builder.
package maps;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
    public final LinkedHashMap map;

    public MapBuilder(int size) {
        this.map = new LinkedHashMap(size);
    }

    /**
     * Accepts nulls and lets a repeated key overwrite, unlike Guava, which throws for both.
     */
    public MapBuilder put(Object key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map build() {
        return map;
    }
}
