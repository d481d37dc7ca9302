/*
 * Runs the /backinplace chat commands against memories made by Game.dieWith, and checks both the
 * lines they print and the BackInPlace memory that select and clear change.
 */
package inorganic.backinplace

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CommandsTest {
    @Test
    fun `status tells what is remembered and where`() {
        Game.dieWith("give 0 stone", "give 1 dirt", "tp 10 70 -5")
        val shown = Game.play("/backinplace status")
        // No time passes between the death and the command, so the age reads 0 min 0 s, and the
        // two gives make the 2 remembered slots.
        assertEquals("[chat] 2 slots remembered, died 0 min 0 s ago", shown[1])
        assertEquals("[chat] (gray) Location: X:10 Y:70 Z:-5 (minecraft:overworld)", shown[2])
    }

    @Test
    fun `history lists the newest first, select takes a good prefix and reports a wrong one, clear forgets`() {
        Game.dieWith("give 0 stone")
        val first = BackInPlace.deathMemory!!.id
        Game.fill(0..1, "dirt")
        Game.play("tick", "die", "tick", "respawn")
        val second = BackInPlace.deathMemory!!.id
        val history = Game.play("/backinplace history")
        assertTrue(history[1].startsWith("[chat] (green) [${second.take(4)}]") && history[2].startsWith("[chat] (gray) [${first.take(4)}]"))
        // Six characters are enough to select the first death; the reply shows eight, and
        // BackInPlace then holds that memory again.
        assertEquals(listOf("[chat] (green) Selected target: ${first.take(8)}"), Game.play("/backinplace select ${first.take(6)}"))
        assertEquals(first, BackInPlace.deathMemory!!.id)
        assertEquals(listOf("[chat] (red) No death record found prefix: zzz"), Game.play("/backinplace select zzz"))
        assertEquals(listOf("[chat] Death memory cleared."), Game.play("/backinplace clear"))
        assertEquals(listOf("[chat] No death memory is waiting to be recovered."), Game.play("/backinplace status"))
    }
}
