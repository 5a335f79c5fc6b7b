// Stand-in for a Play services API client: plain, no job runs through it.
package api;

import status.ConnectionStatus;

public class ClientHandle {
    public void reportFailure(ConnectionStatus status) {}
}
