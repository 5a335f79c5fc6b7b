// Stand-in for socket.io's IO factory: hands on to io.socket:socket.io-client.
package app.socket;

import io.socket.client.IO;

import java.net.URISyntaxException;

/**
 * Makes the chat socket for a server address: a connection of its own each time, as socket.io
 * would otherwise hand every screen the same cached socket.
 */
public final class SocketClientFactory {
    public static SocketClient create(String url) throws URISyntaxException {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        return new SocketClient(IO.socket(url, options));
    }
}
