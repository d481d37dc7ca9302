package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import inorganic.backinplace.data.DeathMemory
import net.minecraft.class_1713
import net.minecraft.class_1799
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3417
import net.minecraft.class_746
import net.minecraft.class_7923
import org.slf4j.LoggerFactory

/**
 * Restores items by simulated clicks in the inventory screen. Each call does one step and returns,
 * so the next call works from fresh inventory state.
 */
object RecoveryEngine {
    private val LOGGER = LoggerFactory.getLogger("back-in-place-recovery")
    private const val INVENTORY_SIZE = 41



    /**
     * Performs at most one recovery action per call.
     * @return true if no further item could be moved
     */
    fun processRecovery(client: class_310, player: class_746, memory: DeathMemory): Boolean {
        val inv = player.method_31548()
        val handler = player.field_7512

        // 1. Flush Cursor (Top Priority)
        if (!handler.method_34255().method_7960()) {
            // First try: Truly empty slot (searching from the end of the main inventory)
            val dest = findTrulyEmptySlot(player)
            if (dest != -1) {
                client.field_1761?.method_2906(handler.field_7763, invSlotToScreenSlot(dest), 0, class_1713.field_7790, player)
            } else {
                // Second try: If cursor item is JUNK, just drop it
                val cursorStack = handler.method_34255()
                // Junk matches no saved item in any slot, so dropping it loses nothing the memory
                // asks for.
                if (isJunkItem(cursorStack, memory)) {
                    dropCursor(client)
                } else {
                    // Third try: Swap into a slot holding junk
                    val junkSlot = findDisposableJunkSlot(player, memory)
                    if (junkSlot != -1) {
                        client.field_1761?.method_2906(handler.field_7763, invSlotToScreenSlot(junkSlot), 0, class_1713.field_7790, player)
                    } else {
                        // Last resort: Drop it
                        dropCursor(client)
                    }
                }
            }
            return false
        }

        // 2. Identify Restoration Targets
        // Priority: Armor/Offhand (36-40), then Hotbar/Inventory (0-35)
        val targetOrder = (36..40) + (0..35)
        
        // Pressure Check: Do we have ANY general slots (0-35) that are EMPTY and NOT BACKING?
        val nonReservedEmptyCount = (0..35).count { i -> 
            inv.method_5438(i).method_7960() && memory.items[i] == null 
        }
        val isPressureActive = (nonReservedEmptyCount == 0)

        for (targetSlot in targetOrder) {
            val stored = memory.items[targetSlot] ?: continue
            
            if (shouldRestoreSlot(targetSlot)) {
                val current = inv.method_5438(targetSlot)
                
                // Determine missing count
                val missing = if (isSameItemRelaxed(current, stored)) {
                    stored.method_7947() - current.method_7947()
                } else {
                    stored.method_7947() // Slot has different item, need full stack
                }

                // A count above the saved count gives a negative value, and the surplus is left in
                // place.
                if (missing <= 0) continue
                
                // Only the first target that has a source is handled per call. Targets without a
                // source are skipped.
                val sourceSlot = findSourceSlot(player, memory, stored)
                
                if (sourceSlot != -1) {
                    val sourceStack = inv.method_5438(sourceSlot)
                    
                    // Determine amount to move: either what we need, or what the source can give.
                    // A slot saved with this same item gives only what it holds above its saved count.
                    val sourceSaved = memory.items[sourceSlot]
                    val available = if (sourceSaved != null && sourceSaved.method_7909() == sourceStack.method_7909()) {
                        sourceStack.method_7947() - sourceSaved.method_7947()
                    } else {
                        sourceStack.method_7947()
                    }
                    val amountToMove = Math.min(available, missing)
                    
                    LOGGER.info("Filling target {}: Moving {}x{} (Pressure={})", 
                            targetSlot, stored.method_7909(), amountToMove, isPressureActive)
                    
                    // If we are moving the ENTIRE source stack, a smart swap is efficient
                    if (amountToMove >= sourceStack.method_7947()) {
                        moveItemWithSmartSwap(client, sourceSlot, targetSlot, isPressureActive, memory)
                    } else if (!current.method_7960() && !isSameItemRelaxed(current, stored)) {
                        // Target holds a different item, so it has to be swapped out. A source that
                        // keeps its saved count is not swapped whole: the item is first moved from the
                        // target to an empty slot, when there is one.
                        val emptySlot = findTrulyEmptySlot(player)
                        if (available < sourceStack.method_7947() && emptySlot != -1) {
                            moveItemWithSmartSwap(client, targetSlot, emptySlot, false, memory)
                        } else {
                            moveItemWithSmartSwap(client, sourceSlot, targetSlot, isPressureActive, memory)
                        }
                    } else {
                        // Moving only PART of the source stack:
                        // PICKUP source, RIGHT_CLICK target (x amountToMove), PICKUP source.
                        moveItemSplitFromSource(client, sourceSlot, targetSlot, amountToMove)
                    }
                    
                    playRecoverySound(player)
                    return false
                }
            }
        }

        return true
    }

    /**
     * Pick up the source, click the target to exchange stacks, then click the source to put the
     * displaced stack down. Under pressure, the displaced stack may be dropped instead.
     */
    private fun moveItemWithSmartSwap(client: class_310, fromSlot: Int, toSlot: Int, isPressureActive: Boolean, memory: DeathMemory) {
        val player = client.field_1724 ?: return
        val syncId = player.field_7498.field_7763
        val interactionManager = client.field_1761 ?: return
        
        val fromScreen = invSlotToScreenSlot(fromSlot)
        val toScreen = invSlotToScreenSlot(toSlot)
        val stackAtToBefore = player.method_31548().method_5438(toSlot)

        // 1. Pickup from source
        interactionManager.method_2906(syncId, fromScreen, 0, class_1713.field_7790, player)
        // 2. Swap to target
        interactionManager.method_2906(syncId, toScreen, 0, class_1713.field_7790, player)
        
        // 3. Handle the item that was at 'toSlot' (now on cursor)
        val cursorStack = player.field_7512.method_34255()
        if (isPressureActive && !cursorStack.method_7960()) {
            // ONLY return the displaced item if it was NEEDED elsewhere
            if (isJunkItem(stackAtToBefore, memory)) {
                LOGGER.info("Loop Breaker: Dropping displaced item {} from cursor.", stackAtToBefore.method_7909())
                dropCursor(client)
                // The source slot is left empty and the cursor is empty.
                return // Leave it until next tick
            }
        }
        
        // 4. Place back to original source slot
        interactionManager.method_2906(syncId, fromScreen, 0, class_1713.field_7790, player)
    }

    /**
     * Returns an inventory index from 40 to 0, or -1. The passes prefer slots that no saved item
     * reserves.
     */
    private fun findSourceSlot(player: class_746, memory: DeathMemory, targetStored: class_1799): Int {
        val inv = player.method_31548()
        
        // Pass 1: Matching item in a slot that has no saved item
        for (i in 40 downTo 0) {
            val s = inv.method_5438(i)
            val isMatch = isSameItemRelaxed(s, targetStored)
            val isBacking = memory.items[i] != null
            
            if (isMatch && !isBacking) return i
        }
        
        // Pass 2: Matching item in a slot whose saved item is a different item
        for (i in 40 downTo 0) {
            val s = inv.method_5438(i)
            val isMatch = isSameItemRelaxed(s, targetStored)
            // A slot saved with a different item wants something else, so drawing from it is
            // allowed.
            val isBacking = memory.items[i] != null && 
                           memory.items[i]!!.method_7909() == s.method_7909()
            
            // We avoid draining a slot that is saved with this same item
            if (isMatch && !isBacking) return i
        }
        
        // Pass 3: Surplus relaxed match
        for (i in 40 downTo 0) {
            val s = inv.method_5438(i)
            val backingSaved = memory.items[i] ?: continue
            // Draws from a slot saved with this item only when it holds more than its saved count,
            // such as 50 held against 32 saved.
            if (isSameItemRelaxed(s, targetStored) && s.method_7947() > backingSaved.method_7947()) {
                return i
            }
        }

        return -1
    }

    private fun findTrulyEmptySlot(player: class_746): Int {
        for (i in 35 downTo 0) {
            if (player.method_31548().method_5438(i).method_7960()) return i
        }
        return -1
    }

    private fun findDisposableJunkSlot(player: class_746, memory: DeathMemory): Int {
        for (i in 35 downTo 0) {
            val s = player.method_31548().method_5438(i)
            if (s.method_7960()) continue
            if (isJunkItem(s, memory)) return i
        }
        return -1
    }

    private fun isJunkItem(stack: class_1799, memory: DeathMemory): Boolean {
        if (stack.method_7960()) return false
        // Reserved items are NOT junk
        for (saved in memory.items.values) {
            if (isSameItemRelaxed(stack, saved)) return false
        }
        return true
    }

    /**
     * Button 1 places one item per click. For example, with 64 in the source and 10 needed, 10
     * clicks leave 54 on the cursor to be returned.
     */
    private fun moveItemSplitFromSource(client: class_310, fromSlot: Int, toSlot: Int, amount: Int) {
        val player = client.field_1724 ?: return
        val syncId = player.field_7498.field_7763
        val interactionManager = client.field_1761 ?: return
        
        val fromScreen = invSlotToScreenSlot(fromSlot)
        val toScreen = invSlotToScreenSlot(toSlot)

        // 1. Pickup from source
        interactionManager.method_2906(syncId, fromScreen, 0, class_1713.field_7790, player)
        // 2. Drop X items to target (right click)
        for (i in 0 until amount) {
            interactionManager.method_2906(syncId, toScreen, 1, class_1713.field_7790, player)
        }
        // 3. Return remaining cursor stack back to source slot
        interactionManager.method_2906(syncId, fromScreen, 0, class_1713.field_7790, player)
    }

    private fun dropCursor(client: class_310) {
        val player = client.field_1724 ?: return
        // Slot index -999 is a click outside the window, which throws the cursor stack out.
        client.field_1761?.method_2906(player.field_7498.field_7763, -999, 0, class_1713.field_7790, player)
    }

    private fun playRecoverySound(player: class_746) {
        if (!ModConfig.INSTANCE.playSound) return
        try {
            // A malformed soundId throws here, and the catch plays the fixed fallback sound. An id
            // that is valid but unregistered falls back the same way.
            val id = class_2960.method_60654(ModConfig.INSTANCE.soundId)
            val sound = class_7923.field_41172.method_63535(id) ?: class_3417.field_15015.comp_349()
            player.method_5783(sound, 0.3f, 1.2f)
        } catch (e: Exception) {
            player.method_5783(class_3417.field_15015.comp_349(), 0.3f, 1.2f)
        }
    }

    /**
     * Stricter than the relaxed check used while moving. A stackable item that matches only by
     * type can be placed yet still fail here.
     */
    fun isRecoveryComplete(player: class_746, memory: DeathMemory): Boolean {
        for ((slot, stored) in memory.items) {
            if (shouldRestoreSlot(slot)) {
                val current = player.method_31548().method_5438(slot)
                // Must match EXACTLY and have full count
                if (!isSameItemStrict(stored, current) || current.method_7947() < stored.method_7947()) return false
            }
        }
        return true
    }

    /**
     * Slots whose restore option is off never block completion and are never targeted.
     */
    fun shouldRestoreSlot(slot: Int): Boolean = when (slot) {
        in 0..8 -> ModConfig.INSTANCE.restoreHotbar
        in 9..35 -> ModConfig.INSTANCE.restoreInventory
        in 36..39 -> ModConfig.INSTANCE.restoreArmor
        40 -> ModConfig.INSTANCE.restoreOffhand
        else -> false
    }

    private fun isSameItemStrict(s1: class_1799, s2: class_1799): Boolean {
        // Two empty stacks are equal; one empty and one filled are not.
        if (s1.method_7960() || s2.method_7960()) return s1.method_7960() == s2.method_7960()
        return class_1799.method_31577(s1, s2)
    }

    private fun isSameItemRelaxed(s1: class_1799, s2: class_1799): Boolean {
        // Fast path for empty slots
        if (s1.method_7960() || s2.method_7960()) return s1.method_7960() == s2.method_7960()
        
        // If the first stack is damageable or has max_stack=1, use full equality
        if (s1.method_7963() || s1.method_7914() == 1) {
            return class_1799.method_31577(s1, s2)
        }

        // For normal items, item-type check is sufficient
        return s1.method_7909() == s2.method_7909()
    }

    /**
     * Maps inventory index to screen slot: hotbar 0-8 to 36-44, main slots unchanged, armor 36-39
     * reversed to 8-5, offhand to 45, anything else -1.
     */
    private fun invSlotToScreenSlot(invSlot: Int): Int = when (invSlot) {
        in 0..8 -> invSlot + 36
        in 9..35 -> invSlot
        36 -> 8
        37 -> 7
        38 -> 6
        39 -> 5
        40 -> 45
        else -> -1
    }
}
