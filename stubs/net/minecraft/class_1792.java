// Stand-in for the game's Item: its stack size and durability; its id comes from the item registry.
package net.minecraft;

public class class_1792 {
    final int maxCount;
    final int maxDamage;

    public class_1792(int maxCount, int maxDamage) {
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.getId(this));
    }
}
