// Stand-in for the game's SoundEvents.
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_15015 = () -> class_7923.field_41172.method_63535(class_2960.method_60654("ui.button.click"));
}
