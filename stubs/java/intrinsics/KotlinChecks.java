// Stand-in for Kotlin's Intrinsics.
package intrinsics;

import java.util.Objects;

public class KotlinChecks {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Does nothing here, unlike Kotlin, which throws NullPointerException for a null value.
     */
    public static void checkNotNull(String name, Object value) {}
}
