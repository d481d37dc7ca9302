/*
 * Tests each MultipleDeathPolicy by dying a second time while the first death's recovery is still
 * pending, then checking which death the stored active memory belongs to.
 */
package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import inorganic.backinplace.config.ModConfig.MultipleDeathPolicy.KEEP_FIRST
import inorganic.backinplace.config.ModConfig.MultipleDeathPolicy.KEEP_MOST_ITEMS
import inorganic.backinplace.config.ModConfig.MultipleDeathPolicy.OVERWRITE_ALWAYS
import net.minecraft.class_7225
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MultipleDeathsTest {
    /** Dies with [first] slots of stone, then, the recovery pending, with [second] slots of dirt; true when the second death replaced the memory. */
    private fun secondDeathReplaces(policy: ModConfig.MultipleDeathPolicy, first: Int, second: Int): Boolean {
        Game.dieWith(*(0 until first).map { "give $it stone" }.toTypedArray())
        ModConfig.INSTANCE.handleMultipleDeaths = policy
        val firstId = BackInPlace.deathMemory!!.id
        Game.fill(0 until second, "dirt")
        // The tick before dying lets the dirt be seen, and no respawn follows, so this death comes
        // while the first recovery is still pending.
        Game.play("tick", "die", "tick")
        assertTrue(BackInPlace.isWaitingForRecovery)
        return MemoryManager.loadActive("local_T", object : class_7225.class_7874 {})!!.id != firstId
    }

    @Test
    fun `a second death while a recovery is pending follows the configured policy`() {
        assertTrue(secondDeathReplaces(OVERWRITE_ALWAYS, 4, 1))
        assertFalse(secondDeathReplaces(KEEP_FIRST, 1, 4))
        // Four slots against four is a tie, which KEEP_MOST_ITEMS gives to the newer death; four
        // against one keeps the first.
        assertTrue(secondDeathReplaces(KEEP_MOST_ITEMS, 4, 4))
        assertFalse(secondDeathReplaces(KEEP_MOST_ITEMS, 4, 1))
    }
}
