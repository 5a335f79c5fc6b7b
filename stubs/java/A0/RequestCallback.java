// Stand-in for the HTTP library's response callback: called on the main thread.
package A0;

public interface RequestCallback {
    void onSuccess(String body);

    void onError(String message);
}
