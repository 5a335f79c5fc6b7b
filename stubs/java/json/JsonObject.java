// Stand-in for org.json's JSONObject: parsing is handed to Android's own org.json.
package json;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonObject {
    public final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

    public JsonObject() {
    }

    public JsonObject(String text) throws JsonException {
        try {
            copy(new org.json.JSONObject(text), this);
        } catch (org.json.JSONException | NullPointerException e) {
            throw new JsonException(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Only Android org.json objects and arrays are converted and any other value, null included,
     * comes back unchanged, unlike org.json's wrap, which also turns null into NULL and maps and
     * collections into JSON types.
     */
    public static Object wrap(Object value) {
        if (value instanceof org.json.JSONObject) {
            return copy((org.json.JSONObject) value, new JsonObject());
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray source = (org.json.JSONArray) value;
            JsonArray array = new JsonArray();
            for (int i = 0; i < source.length(); i++) {
                array.add(wrap(source.opt(i)));
            }
            return array;
        }
        return value;
    }

    private static JsonObject copy(org.json.JSONObject source, JsonObject target) {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            target.map.put(key, wrap(source.opt(key)));
        }
        return target;
    }

    public Object get(String name) throws JsonException {
        Object value = map.get(name);
        if (value == null) {
            throw new JsonException("JSONObject[" + quote(name) + "] not found.");
        }
        return value;
    }

    public Object opt(String name) {
        return map.get(name);
    }

    public boolean has(String name) {
        return map.containsKey(name);
    }

    public String getString(String name) throws JsonException {
        // Any value becomes its toString here, unlike org.json, which throws when the value is not
        // a string.
        return get(name).toString();
    }

    public String optString(String name, String fallback) {
        Object value = map.get(name);
        return value == null || value == org.json.JSONObject.NULL ? fallback : value.toString();
    }

    public int getInt(String name) throws JsonException {
        Object value = get(name);
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            throw new JsonException("JSONObject[" + quote(name) + "] is not an int.");
        }
    }

    public JsonArray getArray(String name) throws JsonException {
        Object value = get(name);
        if (!(value instanceof JsonArray)) {
            throw new JsonException("JSONObject[" + quote(name) + "] is not a JSONArray.");
        }
        return (JsonArray) value;
    }

    public JsonObject getObject(String name) throws JsonException {
        Object value = get(name);
        if (!(value instanceof JsonObject)) {
            throw new JsonException("JSONObject[" + quote(name) + "] is not a JSONObject.");
        }
        return (JsonObject) value;
    }

    public JsonObject put(String name, Object value) throws JsonException {
        validate(value);
        // A null value is stored and a null key accepted, unlike org.json, where a null value
        // removes the key and a null key throws.
        map.put(name, value);
        return this;
    }

    /** Rejects numbers that JSON cannot write. */
    public static Object validate(Object value) throws JsonException {
        if (value instanceof Double && (((Double) value).isNaN() || ((Double) value).isInfinite())
                || value instanceof Float && (((Float) value).isNaN() || ((Float) value).isInfinite())) {
            throw new JsonException("JSON does not allow non-finite numbers.");
        }
        return value;
    }

    public static String quote(String text) {
        return org.json.JSONObject.quote(text);
    }

    static String write(Object value) {
        if (value instanceof String) {
            return quote((String) value);
        }
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (out.length() > 1) {
                out.append(',');
            }
            out.append(quote(entry.getKey())).append(':').append(write(entry.getValue()));
        }
        return out.append('}').toString();
    }
}
