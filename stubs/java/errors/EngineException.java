// Stand-in for engine.io's EngineIOException: plain, no job runs through it.
package errors;

public class EngineException extends Exception {
    public EngineException(String message, Exception cause) {
        super(message, cause);
    }
}
