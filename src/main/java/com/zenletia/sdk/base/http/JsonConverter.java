package com.zenletia.sdk.base.http;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zenletia.sdk.base.util.JsonObject;

/**
 * The default converter: JSON text becomes a JsonObject value. When strict, text that is not JSON
 * throws; otherwise it, or a missing body, is kept with a null value, so an HTTP error still keeps
 * its code.
 */
public class JsonConverter implements Converter {

    private final boolean strict;

    public JsonConverter(boolean strict) {
        this.strict = strict;
    }

    @Override
    public ParsedResult parse(String text) {
        ParsedResult result = new ParsedResult();
        // Set before parsing, so in lenient mode the text survives a failed parse.
        result.rawText = text;
        if (text != null) {
            try {
                result.value = new JsonObject(JsonParser.parseString(text));
            } catch (JsonParseException e) {
                if (strict) {
                    // Strict mode rethrows the parse error itself, unwrapped.
                    throw e;
                }
            }
        }
        return result;
    }
}
