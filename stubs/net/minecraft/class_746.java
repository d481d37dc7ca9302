// Stand-in for the game's ClientPlayerEntity: position, health, inventory, and what the player is shown and hears.
package net.minecraft;

/**
 * Holds position, health and inventory in plain fields and prints messages and sounds as text,
 * where the game draws and plays them.
 */
public class class_746 {
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {};
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    public double x;
    public double y = 64;
    public double z;
    public float yaw;
    public float health = 20;

    public boolean method_5805() {
        return health > 0;
    }

    public float method_6032() {
        return health;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_7225.class_7874 method_56673() {
        return REGISTRIES;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().show((overlay ? "[action bar] " : "[chat] ") + message);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        class_310.method_1551().show("[sound] " + sound.id() + " volume " + volume + " pitch " + pitch);
    }

    public void drop(class_1799 stack) {
        class_310.method_1551().show("[thrown out] " + stack);
    }
}
