// Stand-in for DataFixerUpper's DynamicOps: how a codec writes and reads one data format.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);

    T createInt(int value);

    T createMap(Map<T, T> map);

    DataResult<T> get(T input, String key);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);
}
