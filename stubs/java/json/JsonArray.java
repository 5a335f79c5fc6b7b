// Stand-in for org.json's JSONArray: parsing is handed to Android's own org.json.
package json;

import java.util.ArrayList;

public class JsonArray {
    public final ArrayList<Object> values = new ArrayList<>();

    public JsonArray() {
    }

    public JsonArray(String text) throws JsonException {
        try {
            values.addAll(((JsonArray) JsonObject.wrap(new org.json.JSONArray(text))).values);
        } catch (org.json.JSONException | NullPointerException e) {
            throw new JsonException(String.valueOf(e.getMessage()));
        }
    }

    public Object get(int index) throws JsonException {
        if (index < 0 || index >= values.size()) {
            throw new JsonException("JSONArray[" + index + "] not found.");
        }
        return values.get(index);
    }

    public JsonObject getObject(int index) throws JsonException {
        Object value = get(index);
        if (!(value instanceof JsonObject)) {
            throw new JsonException("JSONArray[" + index + "] is not a JSONObject.");
        }
        return (JsonObject) value;
    }

    public JsonObject optObject(int index) {
        Object value = index < 0 || index >= values.size() ? null : values.get(index);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public JsonArray add(Object value) {
        values.add(value);
        return this;
    }

    public int size() {
        return values.size();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (Object value : values) {
            if (out.length() > 1) {
                out.append(',');
            }
            // Numbers print through String.valueOf, so 1.0 is written as 1.0, unlike org.json,
            // which trims it to 1.
            out.append(JsonObject.write(value));
        }
        return out.append(']').toString();
    }
}
