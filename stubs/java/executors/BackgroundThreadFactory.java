// Stand-in for a library's background thread factory.
package executors;

public class BackgroundThreadFactory {
}
