// Stand-in for Play services' BaseGmsClient: plain, no job runs through it.
package client;

import java.util.Set;

public class ServiceClient {
    public FailureListener failureListener;

    public Set getScopes() { return null; }

    public void getRemoteService(Object accessor, Set scopes) {}
}
