// Stand-in for socket.io's IO factory: hands on to io.socket:socket.io-client.
package app.socket;

import io.socket.client.IO;

import java.net.URISyntaxException;

/**
 * Makes the chat socket for a server address.
 */
public final class SocketClientFactory {
    public static SocketClient create(String url) throws URISyntaxException {
        return new SocketClient(IO.socket(url));
    }
}
