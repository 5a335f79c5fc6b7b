// Stand-in for a library callback merged by kind: plain, no job runs through it.
package handlers;

public class CallbackRouter {
    public CallbackRouter(int kind, Object target) {}
}
