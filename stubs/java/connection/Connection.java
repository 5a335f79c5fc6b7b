// Stand-in for the library connection that reports to a listener: plain, no job runs through it.
package connection;

import listener.ConnectionListener;

public class Connection {
    public boolean errorHandled;
    public ConnectionListener listener;

    public void finish() {}
}
