// Stand-in for Play services' ConnectionResult.
package status;

public class ConnectionStatus {
    public int code;
}
