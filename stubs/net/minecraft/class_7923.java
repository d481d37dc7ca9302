// Stand-in for the game's Registries, with a handful of vanilla items, particle types and sounds.
package net.minecraft;

/**
 * Registers only a few items, particle types and sounds, while the game's Registries hold every
 * vanilla entry.
 */
public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_2394> field_41180 = new class_2378<>();
    public static final class_2378<class_3414> field_41172 = new class_2378<>();

    static {
        String[] stackables = {"air", "stone", "dirt", "torch", "bread", "diamond", "cobblestone"};
        for (String id : stackables) field_41178.register(id, new class_1792(64, 0));
        field_41178.register("ender_pearl", new class_1792(16, 0));
        field_41178.register("diamond_sword", new class_1792(1, 1561));
        field_41178.register("diamond_pickaxe", new class_1792(1, 1561));
        field_41178.register("iron_helmet", new class_1792(1, 165));
        field_41178.register("iron_boots", new class_1792(1, 195));
        field_41178.register("shield", new class_1792(1, 336));
        field_41180.register("happy_villager", class_2398.field_11211);
        field_41180.register("heart", new class_2394() {});
        for (String id : new String[] {"ui.button.click", "block.note_block.pling"}) {
            field_41172.register(id, new class_3414(class_2960.method_60654(id)));
        }
    }
}
