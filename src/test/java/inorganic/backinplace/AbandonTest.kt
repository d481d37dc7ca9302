/*
 * Tests, through Game and BackInPlace.isWaitingForRecovery, that the next tick gives up a pending
 * recovery when the memory outlives the timeout, or when the inventory fills with items none of
 * which was remembered.
 */
package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AbandonTest {
    @Test
    fun `a recovery past its timeout is dropped, unless the timeout is 0`() {
        Game.dieWith("give 9 stone")
        // Backdates the death by 20 × 60,000 ms, which is twenty minutes, so a timeout of 0 still
        // keeps the memory and one of 20 drops it.
        BackInPlace.deathMemory = BackInPlace.deathMemory!!.copy(timestamp = System.currentTimeMillis() - 20 * 60_000)
        ModConfig.INSTANCE.recoveryTimeoutMinutes = 0
        Game.play("pickup dirt", "tick")
        assertTrue(BackInPlace.isWaitingForRecovery)
        ModConfig.INSTANCE.recoveryTimeoutMinutes = 20
        Game.play("pickup dirt", "tick")
        assertFalse(BackInPlace.isWaitingForRecovery)
    }

    @Test
    fun `an inventory filled with new items is dropped, unless one of them is remembered`() {
        Game.dieWith("give 9 stone", "give 10 torch")
        Game.fill(0..8, "dirt")
        Game.play("pickup stone", "tick")
        assertTrue(BackInPlace.isWaitingForRecovery)
        Game.dieWith("give 9 stone")
        Game.fill(0..9, "dirt")
        Game.play("tick")
        assertFalse(BackInPlace.isWaitingForRecovery)
    }
}
