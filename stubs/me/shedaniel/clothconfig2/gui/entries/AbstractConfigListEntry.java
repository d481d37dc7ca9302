// Stand-in for Cloth Config's config entry: the value shown, what the reset button restores, and what saving hands on.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.class_2561;

public class AbstractConfigListEntry<T> {
    public final class_2561 name;
    private T value;
    private final T defaultValue;
    private final Function<String, T> parser;
    private final Consumer<T> saveConsumer;

    public AbstractConfigListEntry(class_2561 name, T value, T defaultValue, Function<String, T> parser, Consumer<T> saveConsumer) {
        this.name = name;
        this.value = value;
        this.defaultValue = defaultValue;
        this.parser = parser;
        this.saveConsumer = saveConsumer;
    }

    public T getValue() {
        return value;
    }

    /** Takes a typed value; throws IllegalArgumentException when the field refuses it. */
    public void set(String typed) {
        value = parser.apply(typed);
    }

    public void reset() {
        value = defaultValue;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
