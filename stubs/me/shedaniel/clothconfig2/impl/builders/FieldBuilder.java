// Stand-in for Cloth Config's field builders (boolean toggle, enum selector, int and text fields).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import java.util.function.Function;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class FieldBuilder<T> {
    private final class_2561 name;
    private final T value;
    private final Function<String, T> parser;
    /**
     * Null unless set, and reset() then stores null; Cloth Config instead disables reset when no
     * default is given.
     */
    private T defaultValue;
    private Consumer<T> saveConsumer = value -> {};

    public FieldBuilder(class_2561 name, T value, Function<String, T> parser) {
        this.name = name;
        this.value = value;
        this.parser = parser;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(name, value, defaultValue, parser, saveConsumer);
    }
}
