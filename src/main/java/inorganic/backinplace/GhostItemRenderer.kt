/*
 * Draws each remembered item into its empty player-inventory slot while a recovery is pending, but
 * only in the dimension where the death happened.
 */
package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import net.minecraft.class_1661
import net.minecraft.class_1735
import net.minecraft.class_310
import net.minecraft.class_332

object GhostItemRenderer {
    fun render(context: class_332, slot: class_1735) {
        if (!ModConfig.INSTANCE.enabled || !ModConfig.INSTANCE.showGhostItems) return
        val memory = BackInPlace.deathMemory ?: return
        if (!BackInPlace.isWaitingForRecovery) return
        // Only slots backed by a class_1661 container qualify, and memory.items is looked up by
        // slot.method_34266().
        if (slot.field_7871 !is class_1661) return

        val index = slot.method_34266()
        val savedStack = memory.items[index]
        // Nothing is drawn over a slot that currently holds an item.
        if (savedStack != null && !savedStack.method_7960() && slot.method_7677().method_7960()) {
            val world = class_310.method_1551().field_1687 ?: return
            val currentDim = world.method_27983().method_29177().toString()
            // Dimensions match with or without the "minecraft:" prefix, so "overworld" equals
            // "minecraft:overworld".
            if (currentDim.removePrefix("minecraft:") == memory.dimension.removePrefix("minecraft:")) {
                context.method_51427(savedStack, slot.field_7873, slot.field_7872)
                // A 16 by 16 fill in 0x44FFFFFF is drawn over the item at the slot's position.
                context.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0x44FFFFFF)
            }
        }
    }
}
