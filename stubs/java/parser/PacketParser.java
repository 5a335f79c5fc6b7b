// Stand-in for engine.io's Parser: plain, no job runs through it.
package parser;

import packets.Packet;

public class PacketParser {
    public static final Packet errorPacket = new Packet("error", "parser error");

    /**
     * Every input gives the error packet here, where engine.io decodes the string.
     */
    public static Packet decodePacket(String data) {
        return errorPacket;
    }
}
