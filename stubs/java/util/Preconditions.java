// Stand-in for the libraries' Preconditions checks.
package util;

public class Preconditions {
    public static Object checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static Object checkNotNull(String message, Object value) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static void checkState(boolean state) {
        if (!state) throw new IllegalStateException();
    }
}
