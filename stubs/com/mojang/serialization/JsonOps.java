// Stand-in for DataFixerUpper's JsonOps: DynamicOps over Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createInt(int value) {
        return new JsonPrimitive(value);
    }

    public JsonElement createMap(Map<JsonElement, JsonElement> map) {
        JsonObject object = new JsonObject();
        map.forEach((key, value) -> object.add(key.getAsString(), value));
        return object;
    }

    public DataResult<JsonElement> get(JsonElement input, String key) {
        return input.isJsonObject() && input.getAsJsonObject().has(key) ? DataResult.success(input.getAsJsonObject().get(key)) : DataResult.error("No key " + key + " in " + input);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isString() ? DataResult.success(input.getAsString()) : DataResult.error("Not a string: " + input);
    }

    /**
     * A JSON boolean is an error here, while DataFixerUpper's JsonOps reads it as 1 or 0.
     */
    public DataResult<Number> getNumberValue(JsonElement input) {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber() ? DataResult.success(input.getAsNumber()) : DataResult.error("Not a number: " + input);
    }
}
