// Stand-in for a library's holder of a font callback.
package executors;

public class CallbackHolder {
    public Object callback;
}
