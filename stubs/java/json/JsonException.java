// Stand-in for org.json's JSONException.
package json;

public class JsonException extends Exception {
    public JsonException(String message) {
        super(message);
    }
}
