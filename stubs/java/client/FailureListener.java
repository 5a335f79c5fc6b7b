// Stand-in for Play services' OnConnectionFailedListener.
package client;

import status.ConnectionStatus;

public interface FailureListener {
    void onConnectionFailed(ConnectionStatus status);
}
