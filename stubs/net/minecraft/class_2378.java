// Stand-in for the game's Registry: ids mapped to entries, raw ids in the order of registration.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public <V extends T> V register(String id, V entry) {
        entries.put(class_2960.method_60654(id), entry);
        return entry;
    }

    public int method_10206(T entry) {
        return new ArrayList<>(entries.values()).indexOf(entry);
    }

    public T method_63535(class_2960 id) {
        return entries.get(id);
    }

    public class_2960 getId(T entry) {
        return entries.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
