// Stand-in for engine.io's Packet: plain, no job runs through it.
package packets;

public class Packet {
    public String type;
    public Object data;

    public Packet(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
