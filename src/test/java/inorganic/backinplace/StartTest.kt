/*
 * Tests start-up and configuration: the status reply in a fresh world, ModConfig.load falling back
 * to defaults, and the config screen driven by Game, which writes backinplace.json and changes
 * recovery.
 */
package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import java.io.File
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    private val configFile = File(FabricLoader.getInstance().configDir.toFile(), "backinplace.json")

    @Test
    fun `the loader starts the mod, whose status command answers in English that nothing is stored`() {
        Game.play("join world Start")
        assertEquals(listOf("[chat] No death memory is waiting to be recovered."), Game.play("/backinplace status"))
    }

    @Test
    fun `a missing or broken config file gives the defaults`() {
        configFile.delete()
        assertEquals(ModConfig(), ModConfig.load())
        configFile.writeText("{ not json")
        assertEquals(ModConfig(), ModConfig.load())
    }

    @Test
    fun `the saved config screen writes its values, which take effect`() {
        Game.dieWith("give 0 torch 5", "give 9 stone 3")
        Game.play("config", "config set Restore hotbar false", "config save", "config close")
        assertTrue(configFile.readText().contains("\"restoreHotbar\": false"))
        Game.play("pickup stone 3", "pickup torch 5", "tick 5")
        // With hotbar restoring off, the torch saved in hotbar slot 0 stays in slot 1 instead of
        // going back, while the stone returns to slot 9.
        assertEquals(listOf("slot 1: 5 minecraft:torch", "slot 9: 3 minecraft:stone"), Game.play("inv"))
    }
}
