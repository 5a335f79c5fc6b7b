/*
 * Callback with one method; EventBinding implements it to remove a listener.
 */
package app.socket;

public interface Action {
    void execute();
}
