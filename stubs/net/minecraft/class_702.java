// Stand-in for the game's ParticleManager: shows each particle spawned.
package net.minecraft;

public class class_702 {
    public void method_3056(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        class_310.method_1551().show(String.format("[particle] %s at %.1f %.1f %.1f", class_7923.field_41180.getId(effect), x, y, z));
    }
}
