// Stand-in for the game's HandledScreen: draws each slot of its handler; the loader joins mixins' TAIL handlers to method_2385.
package net.minecraft;

import net.fabricmc.loader.api.FabricLoader;

public class class_465 extends class_437 {
    private final class_1703 handler;

    public class_465(class_1703 handler) {
        this.handler = handler;
    }

    public void render(class_332 context) {
        handler.slots.forEach(slot -> method_2385(context, slot));
    }

    private void method_2385(class_332 context, class_1735 slot) {
        if (!slot.method_7677().method_7960()) context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
        FabricLoader.getInstance().runTail("net.minecraft.class_465.method_2385", context, slot);
    }
}
