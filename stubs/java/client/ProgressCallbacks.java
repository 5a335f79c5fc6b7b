// Stand-in for Play services' ConnectionProgressReportCallbacks.
package client;

import status.ConnectionStatus;

public interface ProgressCallbacks {
    void onTransition(ConnectionStatus status);
}
