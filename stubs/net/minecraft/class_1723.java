// Stand-in for the game's PlayerScreenHandler: 0 crafting result, 1-4 crafting grid, 5-8 armour head to feet, 9-35 main, 36-44 hotbar, 45 offhand.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(0);
        class_1263 crafting = slot -> class_1799.EMPTY;
        slots.add(new class_1735(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) slots.add(new class_1735(crafting, 1 + i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) slots.add(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 9; i < 36; i++) slots.add(new class_1735(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) slots.add(new class_1735(inventory, i, 8 + i * 18, 142));
        slots.add(new class_1735(inventory, 40, 77, 62));
    }
}
