package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import java.io.File
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1799
import net.minecraft.class_2960
import net.minecraft.class_7923
import net.minecraft.client.main.Main

/** Plays typed lines in the stand-in game, which the loader starts once with the mod, and returns what they showed. */
object Game {
    val memoryFile = File(FabricLoader.getInstance().configDir.toFile(), "backinplace_memory_v2.json")

    init {
        Main.start()
    }

    fun play(vararg lines: String): List<String> = lines.flatMap { Main.act(it) }

    /** Joins world [world] with no stored memory and default settings, plays [lines], then dies and respawns. */
    fun dieWith(vararg lines: String, world: String = "T"): List<String> {
        memoryFile.delete()
        ModConfig.INSTANCE = ModConfig()
        play("join world $world", *lines)
        return play("tick", "die", "tick", "respawn")
    }

    fun stack(id: String, count: Int = 1) = class_1799(class_7923.field_41178.method_63535(class_2960.method_60654(id)), count, 0)

    fun fill(slots: IntRange, item: String) = play(*slots.map { "give $it $item" }.toTypedArray())
}
