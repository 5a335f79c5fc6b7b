// Stand-in for the library connection's listener.
package listener;

import errors.EngineException;

public interface ConnectionListener {
    void onError(EngineException error);

    void onMessage(String text);
}
