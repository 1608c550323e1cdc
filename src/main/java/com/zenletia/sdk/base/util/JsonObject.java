package com.zenletia.sdk.base.util;

import com.google.gson.JsonElement;

/**
 * A JSON value of any kind. get never returns null: a missing key, or a key of something that is
 * not an object, gives an empty value.
 */
public class JsonObject {

    private final JsonElement element;

    public JsonObject(JsonElement element) {
        this.element = element;
    }

    public JsonObject get(String key) {
        if (element != null && element.isJsonObject()) {
            // Gson returns null for a missing key; wrapping it keeps chained get calls from
            // throwing.
            return new JsonObject(element.getAsJsonObject().get(key));
        }
        return new JsonObject(null);
    }

    /**
     * The text of a string, number or boolean; null for anything else.
     */
    public String asString() {
        // JSON null is not a primitive, so it also gives null.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /**
     * The value as an int; null when missing or not a number.
     */
    public Integer asInteger() {
        try {
            // A string of digits such as "12" parses; booleans and other text throw
            // NumberFormatException, caught below.
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int asInt(int fallback) {
        Integer value = asInteger();
        return value == null ? fallback : value;
    }

    @Override
    public String toString() {
        // A missing value prints "null".
        return String.valueOf(element);
    }
}
