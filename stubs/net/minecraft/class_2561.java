// Stand-in for the game's Text: shown from the loaded language files, or as its key when missing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_2561 {
    /** The English strings of the loaded mods, filled by the loader. */
    Map<String, String> LANGUAGE = new HashMap<>();

    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }
}
