// Stand-in for socket.io's Packet: plain, no job runs through it.
package protocol;

public class SocketPacket {
    public int type;
    public int id = -1;
    public Object data;

    public SocketPacket(int type) {
        this.type = type;
    }

    public SocketPacket(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
