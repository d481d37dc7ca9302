// Stand-in for the game's RegistryOps: the ops it wraps, with the registries at hand (the item codec reads class_7923).
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;

public class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> ops;

    class_6903(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public T createString(String value) {
        return ops.createString(value);
    }

    public T createInt(int value) {
        return ops.createInt(value);
    }

    public T createMap(Map<T, T> map) {
        return ops.createMap(map);
    }

    public DataResult<T> get(T input, String key) {
        return ops.get(input, key);
    }

    public DataResult<String> getStringValue(T input) {
        return ops.getStringValue(input);
    }

    public DataResult<Number> getNumberValue(T input) {
        return ops.getNumberValue(input);
    }
}
