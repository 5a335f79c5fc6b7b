// Stand-in for engine.io's Transport: plain, no job runs through it.
package transports;

import emitter.EventEmitter;

import packets.Packet;

public class Transport extends EventEmitter {
    public int readyState;
    public boolean writable;

    public void onPacket(Packet packet) {}

    public void write(Packet[] packets) {}
}
