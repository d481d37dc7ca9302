// Stand-in for Cloth Config's screen: its categories and entries; saving calls each entry's save consumer, then the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final class_437 parent;
    public final class_2561 title;
    public final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        this.parent = parent;
        this.title = title;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public AbstractConfigListEntry<?> entry(String name) {
        return categories.stream().flatMap(c -> c.entries.stream()).filter(e -> e.name.getString().equalsIgnoreCase(name)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no entry " + name));
    }

    public void save() {
        categories.forEach(c -> c.entries.forEach(AbstractConfigListEntry::save));
        savingRunnable.run();
    }
}
