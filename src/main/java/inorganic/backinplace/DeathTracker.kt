/*
 * Watches the player's inventory every tick and turns the last inventory seen while alive into a
 * saved death memory. While the player is alive, tick re-snapshots the non-empty slots whenever
 * the inventory hash changes. Once not alive with a snapshot held, handleDeath applies the
 * multiple-death policy, may build and save a DeathMemory and set BackInPlace's recovery fields,
 * then empties the snapshot so each death is handled once. BackInPlace calls tick on every client
 * tick and reuses the same hash to detect inventory changes.
 */
package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import inorganic.backinplace.data.DeathMemory
import java.util.UUID
import net.minecraft.class_1799
import net.minecraft.class_310
import net.minecraft.class_746
import net.minecraft.class_7923
import org.slf4j.LoggerFactory

object DeathTracker {
    private val LOGGER = LoggerFactory.getLogger("back-in-place-death")
    private const val INVENTORY_SIZE = 41
    
    /**
     * Maps slot index to stack for non-empty slots only; while it is empty, no death can be
     * recorded.
     */
    private val lastKnownInventory = mutableMapOf<Int, class_1799>()
    /**
     * Reset to 0 after a death, so the next alive tick with any items rebuilds the snapshot.
     */
    private var lastInvHash = 0

    fun tick(client: class_310, player: class_746) {
        val isAlive = player.method_5805() && player.method_6032() > 0.0f
        val currentHash = calculateInventoryHash(player)

        if (isAlive) {
            if (currentHash != lastInvHash) {
                updateLastKnownInventory(player)
                lastInvHash = currentHash
            }
        } else if (lastKnownInventory.isNotEmpty()) {
            handleDeath(player, client)
        }
    }

    private fun calculateInventoryHash(player: class_746): Int {
        var hash = 0
        for (i in 0 until INVENTORY_SIZE) {
            val stack = player.method_31548().method_5438(i)
            if (!stack.method_7960()) {
                // For each non-empty slot, the value field_41178.method_10206 gives for the item
                // is mixed in with the count and slot index using the 31 multiplier. Overflow
                // wraps, an empty inventory hashes to 0, and nothing else about a stack affects
                // the hash.
                hash = 31 * hash + class_7923.field_41178.method_10206(stack.method_7909())
                hash = 31 * hash + stack.method_7947()
                hash = 31 * hash + i
            }
        }
        return hash
    }

    private fun updateLastKnownInventory(player: class_746) {
        val currentCache = mutableMapOf<Int, class_1799>()
        for (i in 0 until INVENTORY_SIZE) {
            val stack = player.method_31548().method_5438(i)
            if (!stack.method_7960()) {
                // Only non-empty slots are stored, keyed by their slot index.
                currentCache[i] = stack.method_7972()
            }
        }
        // If the inventory became empty, the previous non-empty snapshot is kept rather than being
        // wiped.
        if (currentCache.isNotEmpty()) {
            lastKnownInventory.clear()
            lastKnownInventory.putAll(currentCache)
        }
    }

    private fun handleDeath(player: class_746, client: class_310) {
        val policy = ModConfig.INSTANCE.handleMultipleDeaths
        val currentItems = lastKnownInventory.size
        val prevItems = BackInPlace.deathMemory?.items?.size ?: 0

        // Counts are filled slots. KEEP_FIRST records only when no memory is held. For
        // KEEP_MOST_ITEMS with 10 remembered, a death with 10 or more replaces the memory and one
        // with fewer keeps it.
        val shouldUpdate = when (policy) {
            ModConfig.MultipleDeathPolicy.OVERWRITE_ALWAYS -> true
            ModConfig.MultipleDeathPolicy.KEEP_FIRST -> BackInPlace.deathMemory == null
            ModConfig.MultipleDeathPolicy.KEEP_MOST_ITEMS -> {
                if (BackInPlace.isWaitingForRecovery && currentItems < prevItems / 2) false
                else currentItems >= prevItems
            }
        }

        if (shouldUpdate) {
            val serverIp = client.method_1558()?.field_3761
            // worldId is looked up only when there is no server address, matching ContextUtils'
            // priority so the key agrees with the one BackInPlace later clears.
            val worldId = if (serverIp == null) client.method_1576()?.method_27728()?.method_150() else null
            
            val newMemory = DeathMemory(
                UUID.randomUUID().toString(),
                lastKnownInventory.toMap(),
                System.currentTimeMillis(),
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                client.field_1687?.method_27983()?.method_29177()?.toString() ?: "unknown",
                serverIp,
                worldId
            )
            
            val ctx = ContextUtils.getContextId(serverIp, worldId)
            LOGGER.info("Updating death memory for context {} (Items: {})", ctx, currentItems)
            
            // With these set, BackInPlace starts recovery on the next alive tick.
            BackInPlace.deathMemory = newMemory
            MemoryManager.save(newMemory, player.method_56673())
            BackInPlace.isWaitingForRecovery = true
        }

        // Runs whether or not the memory was updated, so the same death is not handled again on
        // the next tick.
        lastKnownInventory.clear()
        lastInvHash = 0
    }

    fun clear() {
        lastKnownInventory.clear()
        lastInvHash = 0
    }

    /**
     * Exposed so BackInPlace detects inventory changes with exactly the same hash.
     */
    fun getInventoryHash(player: class_746): Int = calculateInventoryHash(player)
}
