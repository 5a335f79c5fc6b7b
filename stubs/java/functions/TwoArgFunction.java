// Stand-in for Kotlin's Function2.
package functions;

public interface TwoArgFunction {
}
