// Stand-in for ExoPlayer's PlaybackException: carries the HTTP or I/O message.
package media;

public class PlayerError extends Exception {
    public PlayerError(String message) {
        super(message);
    }
}
