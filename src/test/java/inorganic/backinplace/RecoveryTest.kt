/*
 * Tests how a pending recovery moves picked-up items back, driving Game with pickup and tick lines
 * and reading the inventory with inv. The tests expect one move per tick and one click per move.
 * They expect completion, with a message, particles and a cleared memory, only when each saved
 * slot holds its exact stack. Further cases cover move order, the cursor, split stacks, swaps and
 * throwing items out when no slot is free.
 */
package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import net.minecraft.class_310
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RecoveryTest {
    private val click = "[sound] minecraft:ui.button.click volume 0.3 pitch 1.2"

    @Test
    fun `picked-up items go back to their slots with a sound each, then the player is told and the memory cleared`() {
        Game.dieWith("give 0 diamond_sword 1 12", "give 1 torch 40", "give 9 stone 64", "give 39 iron_helmet", "give 40 shield")
        Game.play("pickup stone 64", "pickup shield", "pickup torch 40", "pickup iron_helmet", "pickup diamond_sword 1 12")
        val shown = Game.play("tick 10")
        assertEquals(5, shown.count { it == click })
        assertTrue("[action bar] All your items are back in place!" in shown)
        assertEquals(20, shown.count { it.startsWith("[particle] minecraft:happy_villager at ") })
        assertEquals(listOf("slot 0: 1 minecraft:diamond_sword (damage 12)", "slot 1: 40 minecraft:torch", "slot 9: 64 minecraft:stone",
            "slot 39: 1 minecraft:iron_helmet", "slot 40: 1 minecraft:shield"), Game.play("inv"))
        assertFalse(BackInPlace.isWaitingForRecovery)
        // The file holds no active memory for local_T any more, not just the BackInPlace field.
        assertEquals(null, MemoryManager.loadActive("local_T", class_310.method_1551().field_1724!!.method_56673()))
    }

    @Test
    fun `armour and offhand come back first, one move a tick`() {
        Game.dieWith("give 9 stone", "give 39 iron_helmet", "give 40 shield")
        // After the first tick only the helmet has moved, to 39, though the shield was picked up
        // before it; the second tick moves the shield to 40 while the stone waits in slot 0.
        Game.play("pickup stone", "pickup shield", "pickup iron_helmet", "tick")
        assertEquals(listOf("slot 0: 1 minecraft:stone", "slot 1: 1 minecraft:shield", "slot 39: 1 minecraft:iron_helmet"), Game.play("inv"))
        Game.play("tick")
        assertEquals(listOf("slot 0: 1 minecraft:stone", "slot 39: 1 minecraft:iron_helmet", "slot 40: 1 minecraft:shield"), Game.play("inv"))
    }

    @Test
    fun `the cursor is emptied first, into an empty slot, or thrown out as junk when none is free`() {
        Game.dieWith("give 9 stone")
        val handler = class_310.method_1551().field_1724!!.field_7512
        // Sets the dirt on the cursor directly; the tick spends its move on emptying the cursor,
        // here into slot 35, so the stone stays in slot 0.
        handler.cursor = Game.stack("dirt")
        Game.play("pickup stone", "tick")
        assertEquals(listOf("slot 0: 1 minecraft:stone", "slot 35: 1 minecraft:dirt"), Game.play("inv"))
        handler.cursor = Game.stack("dirt")
        // With slots 1 to 34 filled and slots 0 and 35 taken, no slot is empty, so the next cursor
        // stack is thrown out.
        Game.fill(1..34, "cobblestone")
        assertEquals(listOf("[thrown out] 1 minecraft:dirt"), Game.play("tick"))
    }

    @Test
    fun `a partial stack is split off a larger one`() {
        Game.dieWith("give 9 stone 10")
        Game.play("pickup stone 64", "tick 3")
        // The 64 picked-up stone give 10 to slot 9 and keep 64 − 10 = 54 in slot 0.
        assertEquals(listOf("slot 0: 54 minecraft:stone", "slot 9: 10 minecraft:stone"), Game.play("inv"))
    }

    @Test
    fun `a wrong item is swapped out, and thrown out when no free slot is left`() {
        Game.dieWith("give 0 diamond_sword")
        Game.play("give 0 dirt", "pickup diamond_sword", "tick 2")
        assertEquals(listOf("slot 0: 1 minecraft:diamond_sword", "slot 1: 1 minecraft:dirt"), Game.play("inv"))
        Game.dieWith("give 0 diamond_sword")
        // Slots 1 to 34 hold cobblestone, so once the sword is picked up, no slot is free for the
        // displaced dirt.
        Game.fill(1..34, "cobblestone")
        assertTrue("[thrown out] 1 minecraft:dirt" in Game.play("give 0 dirt", "pickup diamond_sword", "tick 2"))
        assertEquals("slot 0: 1 minecraft:diamond_sword", Game.play("inv")[0])
    }

    @Test
    fun `under pressure a displaced item that another slot needs is put back, not thrown out`() {
        Game.dieWith("give 0 diamond_sword", "give 1 diamond_pickaxe")
        Game.fill(2..35, "cobblestone")
        // The pickaxe and the sword start in each other's slots with every other slot full; the
        // pickaxe pushed out of slot 0 is needed in slot 1, so it is not thrown out.
        assertFalse("[thrown out] 1 minecraft:diamond_pickaxe" in Game.play("give 0 diamond_pickaxe", "give 1 diamond_sword", "tick 3"))
        assertEquals(listOf("slot 0: 1 minecraft:diamond_sword", "slot 1: 1 minecraft:diamond_pickaxe"), Game.play("inv").take(2))
    }

    @Test
    fun `a slot saved with the same item gives only what it holds above its saved count`() {
        Game.dieWith("give 0 stone 10", "give 1 stone 20")
        Game.play("pickup stone 25", "tick 3")
        // Of 25 picked-up stone, slot 0 keeps its saved 10 and gives the other 15 to slot 1, which
        // stays short of its 20.
        assertEquals(listOf("slot 0: 10 minecraft:stone", "slot 1: 15 minecraft:stone"), Game.play("inv"))
        Game.dieWith("give 0 stone 10", "give 1 stone 32")
        Game.play("pickup dirt", "pickup stone 42", "tick 3")
        assertEquals(listOf("slot 0: 10 minecraft:stone", "slot 1: 32 minecraft:stone", "slot 35: 1 minecraft:dirt"), Game.play("inv"))
    }

    @Test
    fun `recovery completes only when each slot holds its exact stack`() {
        Game.dieWith("give 9 stone 10")
        assertEquals(1, Game.play("pickup stone 5", "tick 3").count { it == click })
        assertTrue(BackInPlace.isWaitingForRecovery)
        Game.dieWith("give 9 stone 5")
        // The stone picked up has the saved count but damage 3, so it is moved once yet does not
        // match the saved stack.
        assertEquals(listOf(click), Game.play("pickup stone 5 3", "tick 3"))
        assertTrue(BackInPlace.isWaitingForRecovery)
    }

    @Test
    fun `sound and particle ids that are not valid fall back`() {
        Game.dieWith("give 9 stone")
        ModConfig.INSTANCE.soundId = "Not An Id"
        ModConfig.INSTANCE.particleId = "minecraft:no_such_particle"
        val shown = Game.play("pickup stone", "tick 3")
        assertTrue(click in shown)
        assertEquals(20, shown.count { it.startsWith("[particle] minecraft:happy_villager at ") })
    }
}
