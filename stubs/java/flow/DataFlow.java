// Stand-in for kotlinx.coroutines' Flow.
package flow;

public interface DataFlow {
}
