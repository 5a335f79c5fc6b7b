/*
 * HashMap subclass that adds no fields or methods of its own.
 */
package app.socket;

import java.util.HashMap;

public final class ParameterMap extends HashMap {
}
