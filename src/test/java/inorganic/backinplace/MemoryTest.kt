/*
 * Tests MemoryManager's JSON store, both after a death and by direct saves. It checks which slots
 * and which place a memory keeps, the ten-entry history and the active choice within it, and the
 * handling of a broken file or an unknown item id. Memories built by memory() end with "M" and are
 * read back under context "local_M".
 */
package inorganic.backinplace

import inorganic.backinplace.data.DeathMemory
import net.minecraft.class_1799
import net.minecraft.class_7225
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class MemoryTest {
    private val registries = object : class_7225.class_7874 {}

    private fun memory(id: String, vararg items: Pair<Int, class_1799>) =
        DeathMemory(id, mapOf(*items), 0L, 1.0, 2.0, 3.0, "minecraft:overworld", null, "M")

    @Test
    fun `a death saves the last inventory seen alive, with its place, as the active memory`() {
        Game.dieWith("give 0 diamond_sword 1 12", "give 9 stone 64", "give 39 iron_helmet", "give 40 shield", "tp 5 70 -3")
        val memory = MemoryManager.loadActive("local_T", registries)!!
        // The loaded memory has keys only for the four slots that were given anything.
        assertEquals(listOf(0, 9, 39, 40), memory.items.keys.sorted())
        assertEquals("1 minecraft:diamond_sword (damage 12)", memory.items[0].toString())
        assertEquals(listOf(5.0, 70.0, -3.0, "minecraft:overworld"), listOf(memory.x, memory.y, memory.z, memory.dimension))
    }

    @Test
    fun `history keeps the last 10 oldest first with the newest active, select takes a full id, clear keeps history`() {
        Game.memoryFile.delete()
        repeat(12) { MemoryManager.save(memory("m$it", 0 to Game.stack("stone")), registries) }
        // Of twelve saves, m0 to m11, the two oldest fall out, leaving m2 to m11 in order, and the
        // newest, m11, is active.
        assertEquals((2..11).map { "m$it" }, MemoryManager.loadHistory("local_M", registries).map { it.id })
        assertEquals("m11", MemoryManager.loadActive("local_M", registries)?.id)
        MemoryManager.selectActive("local_M", "m5", registries)
        // "m" is a prefix of several ids but not a full id, so this call leaves m5 active.
        MemoryManager.selectActive("local_M", "m", registries)
        assertEquals("m5", MemoryManager.loadActive("local_M", registries)?.id)
        MemoryManager.clear("local_M")
        assertNull(MemoryManager.loadActive("local_M", registries))
        assertEquals(10, MemoryManager.loadHistory("local_M", registries).size)
    }

    @Test
    fun `a broken file gives no memory and is not overwritten by a save`() {
        Game.memoryFile.writeText("{ broken")
        assertNull(MemoryManager.loadActive("local_M", registries))
        MemoryManager.save(memory("x", 0 to Game.stack("stone")), registries)
        // The save leaves the unreadable text as it was instead of writing a new file over it.
        assertEquals("{ broken", Game.memoryFile.readText())
    }

    @Test
    fun `an unknown item id leaves only its own slot out`() {
        Game.memoryFile.delete()
        MemoryManager.save(memory("x", 0 to Game.stack("stone"), 1 to Game.stack("dirt", 7)), registries)
        // Rewrites the stored stone id to one that names no item, so loading drops slot 0 and
        // keeps slot 1.
        Game.memoryFile.writeText(Game.memoryFile.readText().replace("minecraft:stone", "minecraft:no_such_item"))
        assertEquals("{1=7 minecraft:dirt}", MemoryManager.loadActive("local_M", registries)!!.items.toString())
    }
}
