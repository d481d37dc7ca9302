/*
 * Builds the Cloth Config settings screen that ModMenu opens for this mod. ModMenu asks for a
 * factory, and each time the factory runs with the parent screen it creates a fresh builder and
 * fills four categories with entries. Each entry takes its starting value from ModConfig.INSTANCE
 * and writes back to that same field through its save consumer. Nothing reaches the config until
 * the user saves, and then the saving runnable persists it. The reset defaults are literals kept
 * in this file, so a default changed in ModConfig needs a matching change here.
 */
package inorganic.backinplace.config

import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi

import me.shedaniel.clothconfig2.api.ConfigBuilder

import net.minecraft.class_2561

// 配置界面集成 - 通过 ModMenu 显示
class ModMenuIntegration : ModMenuApi {
    /**
     * ModMenu uses the returned factory to build the screen on demand, so no screen or builder is
     * kept between openings.
     */
    override fun getModConfigScreenFactory(): ConfigScreenFactory<*> {
        // The lambda runs again on every opening, so each entry's starting value is read from
        // ModConfig.INSTANCE at that moment and reflects any earlier save.
        return ConfigScreenFactory { parent ->
            val builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("config.backinplace.title"))
                .setSavingRunnable {
                    // The save consumers update the in-memory fields when the screen is saved, and
                    // this call writes them out. If it were dropped, changes would last only for
                    // the current session.
                    ModConfig.save()
                }

            // The one entry builder is shared by every category below, and each chain ends in
            // build() to produce a finished entry.
            val entryBuilder = builder.entryBuilder()

            // General 类别
            val general = builder.getOrCreateCategory(class_2561.method_43471("config.backinplace.category.general"))

            // Each toggle pairs the current field value with a reset default; here the master
            // switch resets to true.
            general.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.enabled"), ModConfig.INSTANCE.enabled)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.enabled = it }
                .build())

            // It follows the same read-then-save-back pattern as the toggle above, writing only
            // keepInventoryCheck.
            general.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.keep_inventory_check"), ModConfig.INSTANCE.keepInventoryCheck)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.keepInventoryCheck = it }
                .build())

            // The enum class is passed so the selector can list every MultipleDeathPolicy
            // constant. Reset restores KEEP_MOST_ITEMS.
            general.addEntry(entryBuilder
                .startEnumSelector(
                    class_2561.method_43471("config.backinplace.multiple_deaths"),
                    ModConfig.MultipleDeathPolicy::class.java,
                    ModConfig.INSTANCE.handleMultipleDeaths
                )
                .setDefaultValue(ModConfig.MultipleDeathPolicy.KEEP_MOST_ITEMS)
                .setSaveConsumer { ModConfig.INSTANCE.handleMultipleDeaths = it }
                .build())

            // No minimum or maximum is set on this int field, so any integer, including zero or a
            // negative number, is saved to recoveryTimeoutMinutes unchanged. Reset restores 20.
            general.addEntry(entryBuilder
                .startIntField(class_2561.method_43471("config.backinplace.recovery_timeout"), ModConfig.INSTANCE.recoveryTimeoutMinutes)
                .setDefaultValue(20)
                .setSaveConsumer { ModConfig.INSTANCE.recoveryTimeoutMinutes = it }
                .build())

            // This toggle saves autoClearOnNewItems and resets to true.
            general.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.auto_clear_new_items"), ModConfig.INSTANCE.autoClearOnNewItems)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.autoClearOnNewItems = it }
                .build())

            // Like the timeout field, this field is unbounded, so whatever integer is typed
            // becomes autoClearNewItemThreshold. Reset restores 10.
            general.addEntry(entryBuilder
                .startIntField(class_2561.method_43471("config.backinplace.auto_clear_threshold"), ModConfig.INSTANCE.autoClearNewItemThreshold)
                .setDefaultValue(10)
                .setSaveConsumer { ModConfig.INSTANCE.autoClearNewItemThreshold = it }
                .build())

            // This toggle saves forceSwapOccupiedSlots and resets to true.
            general.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.force_swap"), ModConfig.INSTANCE.forceSwapOccupiedSlots)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.forceSwapOccupiedSlots = it }
                .build())

            // Slots 类别
            val slots = builder.getOrCreateCategory(class_2561.method_43471("config.backinplace.category.slots"))

            // The slot toggles are independent of one another. Each writes only its own field, so
            // any mix of the four can be saved.
            slots.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.restore_hotbar"), ModConfig.INSTANCE.restoreHotbar)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.restoreHotbar = it }
                .build())

            // This toggle saves restoreArmor and resets to true.
            slots.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.restore_armor"), ModConfig.INSTANCE.restoreArmor)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.restoreArmor = it }
                .build())

            // This toggle saves restoreOffhand and resets to true.
            slots.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.restore_offhand"), ModConfig.INSTANCE.restoreOffhand)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.restoreOffhand = it }
                .build())

            // This toggle saves restoreInventory and resets to true.
            slots.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.restore_inventory"), ModConfig.INSTANCE.restoreInventory)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.restoreInventory = it }
                .build())

            // Visuals 类别
            val visuals = builder.getOrCreateCategory(class_2561.method_43471("config.backinplace.category.visuals"))

            // Every visual toggle defaults to true and writes one field of the same name.
            visuals.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.show_death_indicator"), ModConfig.INSTANCE.showDeathIndicator)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.showDeathIndicator = it }
                .build())

            // This toggle saves showGhostItems and resets to true.
            visuals.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.show_ghost_items"), ModConfig.INSTANCE.showGhostItems)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.showGhostItems = it }
                .build())

            // This toggle saves showStatusHud and resets to true.
            visuals.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.show_status_hud"), ModConfig.INSTANCE.showStatusHud)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.showStatusHud = it }
                .build())

            // Feedback 类别
            val feedback = builder.getOrCreateCategory(class_2561.method_43471("config.backinplace.category.feedback"))

            // This toggle saves playSound and resets to true.
            feedback.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.play_sound"), ModConfig.INSTANCE.playSound)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.playSound = it }
                .build())

            // The text field does no format check, so any string, including an empty one, is
            // stored as soundId. Reset restores "minecraft:ui.button.click".
            feedback.addEntry(entryBuilder
                .startTextField(class_2561.method_43471("config.backinplace.sound_id"), ModConfig.INSTANCE.soundId)
                .setDefaultValue("minecraft:ui.button.click")
                .setSaveConsumer { ModConfig.INSTANCE.soundId = it }
                .build())

            // This toggle saves showParticles and resets to true.
            feedback.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.show_particles"), ModConfig.INSTANCE.showParticles)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.showParticles = it }
                .build())

            // Like soundId, particleId is saved exactly as typed. Reset restores
            // "minecraft:happy_villager".
            feedback.addEntry(entryBuilder
                .startTextField(class_2561.method_43471("config.backinplace.particle_id"), ModConfig.INSTANCE.particleId)
                .setDefaultValue("minecraft:happy_villager")
                .setSaveConsumer { ModConfig.INSTANCE.particleId = it }
                .build())

            // This toggle saves showActionBarMessage and resets to true.
            feedback.addEntry(entryBuilder
                .startBooleanToggle(class_2561.method_43471("config.backinplace.show_action_bar"), ModConfig.INSTANCE.showActionBarMessage)
                .setDefaultValue(true)
                .setSaveConsumer { ModConfig.INSTANCE.showActionBarMessage = it }
                .build())

            // The screen built here, with all four categories, is what the factory hands back to
            // ModMenu.
            builder.build()
        }
    }
}
