package inorganic.backinplace.mixin;

import inorganic.backinplace.GhostItemRenderer;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the ghost item over each slot after the screen has drawn the slot itself.
 */
@Mixin(class_465.class)
public class HandledScreenMixin {
    @Inject(method = "method_2385", at = @At("TAIL"))
    private void backinplace$drawGhostItem(class_332 context, class_1735 slot, CallbackInfo ci) {
        GhostItemRenderer.INSTANCE.render(context, slot);
    }
}
