/*
 * Holds the mod's user settings as a mutable data class and keeps one shared copy, loaded from
 * backinplace.json in the Fabric config directory when the companion object first initializes.
 * Callers read or change INSTANCE, then call save to write it back as pretty-printed JSON.
 */
package inorganic.backinplace.config

import com.google.gson.GsonBuilder
import java.io.File
import net.fabricmc.loader.api.FabricLoader

data class ModConfig(
    var enabled: Boolean = true,
    var restoreHotbar: Boolean = true,
    var restoreArmor: Boolean = true,
    var restoreOffhand: Boolean = true,
    var restoreInventory: Boolean = true,
    var playSound: Boolean = true,
    var soundId: String = "minecraft:ui.button.click",
    var showParticles: Boolean = true,
    var particleId: String = "minecraft:happy_villager",
    var showActionBarMessage: Boolean = true,
    var keepInventoryCheck: Boolean = true,
    var recoveryTimeoutMinutes: Int = 20,
    var autoClearOnNewItems: Boolean = true,
    var autoClearNewItemThreshold: Int = 10,
    var showDeathIndicator: Boolean = true,
    var showGhostItems: Boolean = true,
    var showStatusHud: Boolean = true,
    var forceSwapOccupiedSlots: Boolean = true,
    var handleMultipleDeaths: MultipleDeathPolicy = MultipleDeathPolicy.KEEP_MOST_ITEMS
) {
    enum class MultipleDeathPolicy {
        KEEP_MOST_ITEMS,
        OVERWRITE_ALWAYS,
        KEEP_FIRST
    }

    companion object {
        private val GSON = GsonBuilder().setPrettyPrinting().create()
        private val CONFIG_FILE = File(FabricLoader.getInstance().configDir.toFile(), "backinplace.json")
        /**
         * Must stay below GSON and CONFIG_FILE, because load runs during companion initialization
         * and reads both fields.
         */
        var INSTANCE = load()

        fun load(): ModConfig {
            return if (CONFIG_FILE.exists()) {
                try {
                    // Gson returns null for empty file text, so that case falls back to defaults.
                    GSON.fromJson(CONFIG_FILE.readText(), ModConfig::class.java) ?: ModConfig()
                } catch (e: Exception) {
                    // Any read or parse error also yields defaults, and the bad file stays on disk
                    // until the next save replaces it.
                    ModConfig()
                }
            } else {
                ModConfig()
            }
        }

        fun save() {
            try {
                // Only INSTANCE is written, replacing the whole file. On failure the error is just
                // printed and the in-memory settings stay as they are.
                CONFIG_FILE.writeText(GSON.toJson(INSTANCE))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
