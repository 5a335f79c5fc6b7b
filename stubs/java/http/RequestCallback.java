// Stand-in for the HTTP library's response callback: called on the main thread.
package http;

public interface RequestCallback {
    void onSuccess(String body);

    void onError(String message);
}
