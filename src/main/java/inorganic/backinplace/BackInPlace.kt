/*
 * Runs the client side of death-inventory recovery. Init registers commands, an end-of-tick
 * handler, a HUD renderer and join/disconnect hooks. The state is shared through this object's
 * fields: deathMemory holds the saved death record, isWaitingForRecovery gates recovery work, and
 * currentContext names the key that memories are stored under. Each tick follows context changes
 * and lets DeathTracker record deaths. Then, only when the inventory hash has changed or a retry
 * is pending, it checks for abandonment and asks RecoveryEngine to process the memory. Timeout,
 * new items and completion all end in clearMemory, which drops both the held record and its stored
 * copy.
 */
package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import inorganic.backinplace.data.DeathMemory
import kotlin.random.Random
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_1799
import net.minecraft.class_2394
import net.minecraft.class_2398
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_746
import net.minecraft.class_7923
import org.slf4j.LoggerFactory

object BackInPlace {
    private val LOGGER = LoggerFactory.getLogger("back-in-place")
    /**
     * Number of slots counted here; it equals DeathTracker's INVENTORY_SIZE, so both walk slots 0
     * to 40.
     */
    private const val INVENTORY_SIZE = 41

    /**
     * Set on join or context change, by DeathTracker when a death is recorded, and cleared by
     * clearMemory or on disconnect; GhostItemRenderer reads it.
     */
    @JvmField var deathMemory: DeathMemory? = null
    /**
     * While false, onTick does no recovery work at all.
     */
    @JvmField var isWaitingForRecovery = false
    /**
     * "unknown" means neither a server address nor a local world was found; loadMemory and onTick
     * treat it as having no context.
     */
    @JvmField var currentContext: String = "unknown"
    /**
     * Only used here, to emit a status log every 200 ticks while waiting.
     */
    @JvmField var tickCounter = 0
    /**
     * Hash at the last recovery attempt; recovery is only retried when the hash differs, so an
     * unchanged inventory costs one hash per tick.
     */
    private var lastRecoveryInvHash = 0
    /**
     * Set when processRecovery returns false, forcing the next tick to retry even if the hash is
     * unchanged.
     */
    private var needsImmediateCheck = false

    fun onInitializeClient() {
        ModCommands.register()

        ClientTickEvents.END_CLIENT_TICK.register { client ->
            onTick(client)
        }

        HudRenderCallback.EVENT.register { drawContext, _ ->
            ModHud.render(drawContext)
        }

        ClientPlayConnectionEvents.JOIN.register { _, _, client ->
            currentContext = ContextUtils.getContextId(client)
            loadMemory(client)
        }

        ClientPlayConnectionEvents.DISCONNECT.register { _, _ ->
            deathMemory = null
            isWaitingForRecovery = false
            currentContext = "unknown"
            DeathTracker.clear()
        }
    }

    fun loadMemory(client: class_310) {
        val player = client.field_1724 ?: return
        // With no identifiable context, deathMemory and isWaitingForRecovery keep whatever values
        // they had.
        if (currentContext == "unknown") return
        // Looked up by context plus player.method_56673(), the same second argument DeathTracker
        // passes to MemoryManager.save.
        deathMemory = MemoryManager.loadActive(currentContext, player.method_56673())
        if (deathMemory != null) {
            isWaitingForRecovery = true
            LOGGER.info("Loaded active memory for {}: {} items", currentContext, deathMemory!!.items.size)
        } else {
            LOGGER.info("No active memory found for context {}", currentContext)
            isWaitingForRecovery = false
        }
    }

    private fun onTick(client: class_310) {
        if (!ModConfig.INSTANCE.enabled) return
        val player = client.field_1724 ?: return

        val currentCtx = ContextUtils.getContextId(client)
        // A shift to "unknown" is ignored, so currentContext keeps the last known context.
        if (currentCtx != currentContext && currentCtx != "unknown") {
            LOGGER.info("Context shifted: {} -> {}", currentContext, currentCtx)
            val oldMemory = deathMemory
            val wasWaiting = isWaitingForRecovery
            currentContext = currentCtx
            loadMemory(client)
            // If the new context has no stored memory, the memory held before the shift is kept
            // and recovery continues; clearMemory later clears it under the context it was saved
            // for.
            if (deathMemory == null && wasWaiting && oldMemory != null) {
                deathMemory = oldMemory
                isWaitingForRecovery = true
                LOGGER.info("Restored recovery state after context shift")
            }
        }

        tickCounter++
        if (tickCounter % 200 == 0 && isWaitingForRecovery) {
            LOGGER.info("Active recovery: context={}, memory={}, dim={}", currentContext, deathMemory?.id?.take(4), deathMemory?.dimension)
        }

        // DeathTracker.tick runs before the recovery gate, so deaths are recorded whether or not a
        // recovery is pending.
        val isAlive = player.method_5805() && player.method_6032() > 0.0f
        DeathTracker.tick(client, player)

        // Recovery is skipped while not alive or while client.field_1755 is non-null.
        if (!isWaitingForRecovery || !isAlive || client.field_1755 != null) return
        val memory = deathMemory ?: return

        val currentHash = DeathTracker.getInventoryHash(player)
        // Example: a hash of 1234 at the last attempt that is still 1234 now, with no retry
        // pending, means nothing is done this tick.
        if (currentHash != lastRecoveryInvHash || needsImmediateCheck) {
            lastRecoveryInvHash = currentHash
            needsImmediateCheck = false

            // Abandonment is checked first, so an expired or superseded memory is cleared before
            // any recovery step runs.
            if (checkAbandonment(player, memory)) return

            // True leads to the completion check; false sets needsImmediateCheck so the attempt
            // repeats next tick whatever the hash.
            if (RecoveryEngine.processRecovery(client, player, memory)) {
                if (RecoveryEngine.isRecoveryComplete(player, memory)) {
                    onRecoveryComplete(client, player)
                }
            } else {
                needsImmediateCheck = true
            }
        }
    }

    /**
     * Returns true after clearing the memory on timeout or when the inventory holds only unrelated
     * items; the caller must then stop using memory.
     */
    private fun checkAbandonment(player: class_746, memory: DeathMemory): Boolean {
        // Integer division floors the age: a memory 119 seconds old counts as 1 minute.
        val ageMinutes = (System.currentTimeMillis() - memory.timestamp) / 1000 / 60
        
        // A timeout of 0 or less disables this check; with a timeout of 10, a memory 10 minutes
        // old is abandoned.
        if (ModConfig.INSTANCE.recoveryTimeoutMinutes > 0 && 
            ageMinutes >= ModConfig.INSTANCE.recoveryTimeoutMinutes) {
            LOGGER.info("Recovery abandoned: Timeout")
            clearMemory(class_310.method_1551())
            return true
        }

        if (ModConfig.INSTANCE.autoClearOnNewItems) {
            val inv = player.method_31548()
            var currentItemCount = 0
            // Counts the non-empty stacks in slots 0 to 40.
            for (i in 0..<INVENTORY_SIZE) {
                if (!inv.method_5438(i).method_7960()) currentItemCount++
            }

            // Example: with a threshold of 20, 25 filled slots lead to the remembered-item scan,
            // while 19 filled slots abandon nothing.
            if (currentItemCount >= ModConfig.INSTANCE.autoClearNewItemThreshold) {
                // Check if any item from the memory is present in the inventory.
                var hasAnyRememberedItem = false
                for (i in 0..<INVENTORY_SIZE) {
                    val currentStack = inv.method_5438(i)
                    if (currentStack.method_7960()) continue
                    // Each live stack is compared with every remembered stack through
                    // class_1799.method_31577, and a single match anywhere keeps the memory.
                    if (memory.items.values.any { class_1799.method_31577(it, currentStack) }) {
                        hasAnyRememberedItem = true
                        break
                    }
                }

                if (!hasAnyRememberedItem) {
                    LOGGER.info("Recovery abandoned: Filled with new items")
                    clearMemory(class_310.method_1551())
                    return true
                }
            }
        }
        return false
    }

    private fun onRecoveryComplete(client: class_310, player: class_746) {
        // Whatever the config flags, clearMemory runs last, after the message and particles.
        if (ModConfig.INSTANCE.showActionBarMessage) {
            player.method_7353(class_2561.method_43471("message.backinplace.restored"), true)
        }
        if (ModConfig.INSTANCE.showParticles) {
            showRecoveryParticles(client, player)
        }
        clearMemory(client)
    }

    private fun showRecoveryParticles(client: class_310, player: class_746) {
        val random = Random.Default
        // A configured id that throws while parsing falls back to the fixed id.
        val particleId = try {
            class_2960.method_60654(ModConfig.INSTANCE.particleId)
        } catch (e: Exception) {
            class_2960.method_60654("minecraft:happy_villager")
        }
        
        // If the registry result is not a class_2394, class_2398.field_11211 is used instead.
        val type = class_7923.field_41180.method_63535(particleId) as? class_2394 ?: class_2398.field_11211
        
        // 20 particles with zero velocity, offset by -1 to 1 on the first and third coordinates
        // and by 0 to 2 on the second.
        repeat(20) {
            client.field_1713.method_3056(
                type,
                player.method_23317() + (random.nextDouble() - 0.5) * 2.0,
                player.method_23318() + random.nextDouble() * 2.0,
                player.method_23321() + (random.nextDouble() - 0.5) * 2.0,
                0.0, 0.0, 0.0
            )
        }
    }

    /**
     * Clears both the in-memory copy and the stored memory for the context it was saved under,
     * which a context switch may have left behind; with no memory held, for the current context.
     */
    fun clearMemory(client: class_310) {
        // The held memory is captured before nulling so that its own serverIp and worldId can pick
        // the storage key.
        val memory = deathMemory
        deathMemory = null
        isWaitingForRecovery = false
        MemoryManager.clear(memory?.let { ContextUtils.getContextId(it.serverIp, it.worldId) } ?: currentContext)
    }
}
