// Stand-in for Play services' pending RPC call: plain, no job runs through it.
package rpc;

public class RpcCall {
    public boolean fail(Exception error) {
        return false;
    }
}
