// Stand-in for Cloth Config's ConfigEntryBuilder: each field parses the value typed into it, or refuses it.
package me.shedaniel.clothconfig2.api;

import java.util.Arrays;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(class_2561 name, boolean value) {
        return new FieldBuilder<>(name, value, typed -> {
            if (!typed.equals("true") && !typed.equals("false")) throw new IllegalArgumentException("not true or false: " + typed);
            return typed.equals("true");
        });
    }

    public <E extends Enum<?>> FieldBuilder<E> startEnumSelector(class_2561 name, Class<E> type, E value) {
        return new FieldBuilder<>(name, value, typed -> Arrays.stream(type.getEnumConstants()).filter(e -> e.name().equalsIgnoreCase(typed)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("not one of " + Arrays.toString(type.getEnumConstants()) + ": " + typed)));
    }

    public FieldBuilder<Integer> startIntField(class_2561 name, int value) {
        return new FieldBuilder<>(name, value, typed -> {
            // Up to nine digits only, so 2147483647 is refused here, though Cloth Config's int
            // field accepts any int value.
            if (!typed.matches("-?\\d{1,9}")) throw new IllegalArgumentException("not a number: " + typed);
            return Integer.valueOf(typed);
        });
    }

    public FieldBuilder<String> startTextField(class_2561 name, String value) {
        return new FieldBuilder<>(name, value, typed -> typed);
    }
}
