/*
 * Tests the context id that keys each stored memory, built from a server address or else the world
 * name, and how joining, leaving or a silent server change swaps the memory held in BackInPlace.
 */
package inorganic.backinplace

import net.minecraft.class_1132
import net.minecraft.class_310
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ContextTest {
    @Test
    fun `a server address makes the key before a world name`() {
        // Dots, colons and spaces become underscores, and an address wins over a world name, so
        // "a.b:1" gives "server_a_b_1".
        assertEquals("server_a_b_1", ContextUtils.getContextId("a.b:1", "My World"))
        assertEquals("local_My_World", ContextUtils.getContextId(null, "My World"))
    }

    @Test
    fun `joining loads the memory of that context only, and leaving drops it`() {
        Game.dieWith("give 0 stone", world = "A")
        Game.play("join server localhost:25565")
        assertEquals("server_localhost_25565", BackInPlace.currentContext)
        assertFalse(BackInPlace.isWaitingForRecovery)
        Game.play("join world A")
        assertTrue(BackInPlace.isWaitingForRecovery)
        Game.play("leave")
        assertNull(BackInPlace.deathMemory)
        assertFalse(BackInPlace.isWaitingForRecovery)
    }

    @Test
    fun `a context switch keeps a pending recovery when the new context has none`() {
        Game.dieWith("give 0 stone", world = "A")
        val memory = BackInPlace.deathMemory
        // Changes the server without a join line, so only the next tick can find context local_B;
        // B has no memory of its own, so the old one stays pending.
        class_310.method_1551().server = class_1132("B")
        Game.play("tick")
        assertEquals("local_B", BackInPlace.currentContext)
        assertSame(memory, BackInPlace.deathMemory)
        assertTrue(BackInPlace.isWaitingForRecovery)
    }
}
