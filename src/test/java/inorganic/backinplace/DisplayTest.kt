/*
 * Checks the draw lines that Game reports for the recovery HUD and for remembered stacks in the
 * inventory screen, and that neither appears outside the dimension of death.
 */
package inorganic.backinplace

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DisplayTest {
    @Test
    fun `the HUD gives distance, an arrow folded into -180 to 180 degrees and the missing count, in the dimension of death only`() {
        Game.dieWith("give 0 stone", "give 1 dirt", "tp 10 64 100")
        // From (5, 0) to (10, 100) the distance is √(25 + 10000) ≈ 100.1, shown as 100m; the
        // arrow's 157° is an angle near -203° folded by adding 360.
        Game.play("tp 5 64 0", "look 200")
        assertEquals(listOf("[draw] text \"(aqua) Recovery: 100m\" at 10.0 10.0", "[draw] text \"↑\" at 108.3 17.0 rotated 157°",
            "[draw] text \"(yellow) Missing: 2 items\" at 10.0 22.0"), Game.play("hud"))
        assertEquals(listOf<String>(), Game.play("dim the_nether", "hud"))
    }

    @Test
    fun `the inventory screen shows remembered stacks in empty slots, in the dimension of death only`() {
        Game.dieWith("give 0 stone", "give 39 iron_helmet")
        val dirt = "[draw] item 1 minecraft:dirt at 8.0 142.0"
        assertEquals(listOf("[draw] item 1 minecraft:iron_helmet at 8.0 8.0", "[draw] fill 16x16 colour 44FFFFFF at 8.0 8.0", dirt),
            Game.play("give 0 dirt", "open inventory"))
        assertEquals(listOf(dirt), Game.play("close", "dim the_nether", "open inventory", "close"))
    }
}
