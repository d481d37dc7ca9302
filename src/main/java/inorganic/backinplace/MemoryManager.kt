/*
 * Keeps death memories in one pretty-printed JSON file in the Fabric config directory, grouped
 * under a context id built by ContextUtils from a memory's server IP and world id. Each context
 * object holds a "history" array of past memories and an "active" entry: save appends a memory and
 * makes it active, selectActive points active at an existing history entry, and clear drops active
 * while keeping history. Every public method reads and parses the whole file, edits the tree and
 * writes it back, so no state is kept between calls. Failures are logged and swallowed; loads then
 * return null or an empty list.
 */
package inorganic.backinplace

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mojang.serialization.JsonOps
import inorganic.backinplace.data.DeathMemory
import java.io.File
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1799
import net.minecraft.class_7225
import org.slf4j.LoggerFactory

object MemoryManager {
    private val LOGGER = LoggerFactory.getLogger("back-in-place-memory")
    private val GSON = GsonBuilder().setPrettyPrinting().create()
    /**
     * The path is resolved once, when the object is first initialized.
     */
    private val MEMORY_FILE = File(FabricLoader.getInstance().configDir.toFile(), "backinplace_memory_v2.json")

    /**
     * Saves a death memory to the file system.
     * Updates history and sets it as the active memory for its context.
     */
    fun save(memory: DeathMemory, registryManager: class_7225.class_7874) {
        try {
            // A missing file starts from an empty root; an unparseable file throws, and the catch
            // below abandons the save without touching the file.
            val root = if (MEMORY_FILE.exists()) {
                JsonParser.parseString(MEMORY_FILE.readText()).asJsonObject
            } else {
                JsonObject()
            }

            val contextId = getContextId(memory)
            val contextObj = root.getAsJsonObject(contextId) ?: JsonObject()
            
            val history = contextObj.getAsJsonArray("history") ?: JsonArray()
            val serializedMem = serializeMemory(memory, registryManager)
            
            // Appending keeps the array in chronological order, so index 0 is the oldest; on the
            // 11th save the size reaches 11 and the first entry is dropped, leaving 10.
            history.add(serializedMem)
            // Keep at most 10 history entries per context
            if (history.size() > 10) history.remove(0)
            
            contextObj.add("history", history)
            // Active is the same JsonObject as the last history element here, but the file stores
            // two separate copies, so later code matches entries by id.
            contextObj.add("active", serializedMem)
            root.add(contextId, contextObj)

            MEMORY_FILE.writeText(GSON.toJson(root))
        } catch (e: Exception) {
            LOGGER.error("Failed to save death memory", e)
        }
    }

    /**
     * Loads the currently active death memory for a specific context.
     */
    fun loadActive(contextId: String, registryManager: class_7225.class_7874): DeathMemory? {
        // A missing file means nothing has been saved yet.
        if (!MEMORY_FILE.exists()) return null
        try {
            val root = JsonParser.parseString(MEMORY_FILE.readText()).asJsonObject
            val contextObj = root.getAsJsonObject(contextId) ?: return null
            val activeObj = contextObj.getAsJsonObject("active") ?: return null
            
            // A missing required field makes deserializeMemory throw, which the catch turns into
            // null.
            return deserializeMemory(activeObj, registryManager)
        } catch (e: Exception) {
            LOGGER.error("Failed to load active memory", e)
            return null
        }
    }

    fun loadHistory(contextId: String, registryManager: class_7225.class_7874): List<DeathMemory> {
        if (!MEMORY_FILE.exists()) return emptyList()
        try {
            val root = JsonParser.parseString(MEMORY_FILE.readText()).asJsonObject
            val contextObj = root.getAsJsonObject(contextId) ?: return emptyList()
            val historyArray = contextObj.getAsJsonArray("history") ?: return emptyList()
            
            // A malformed entry throws and the whole call returns an empty list.
            return historyArray.map { 
                deserializeMemory(it.asJsonObject, registryManager)
            }
        } catch (e: Exception) {
            LOGGER.error("Failed to load history", e)
            return emptyList()
        }
    }

    fun selectActive(contextId: String, memoryId: String, registryManager: class_7225.class_7874) {
        if (!MEMORY_FILE.exists()) return
        try {
            val root = JsonParser.parseString(MEMORY_FILE.readText()).asJsonObject
            val contextObj = root.getAsJsonObject(contextId) ?: return
            val history = contextObj.getAsJsonArray("history") ?: return
            
            // find returns the first entry whose id equals memoryId; an entry without an "id"
            // throws and is caught below.
            val target = history.find { it.asJsonObject.get("id").asString == memoryId }
            if (target != null) {
                // The entry is copied into active and history is left unchanged, so the selected
                // memory keeps its position in the list.
                contextObj.add("active", target)
                MEMORY_FILE.writeText(GSON.toJson(root))
            }
        } catch (e: Exception) {
            LOGGER.error("Failed to select active memory", e)
        }
    }

    private fun serializeMemory(memory: DeathMemory, registryManager: class_7225.class_7874): JsonObject {
        val obj = JsonObject()
        obj.addProperty("id", memory.id)
        obj.addProperty("timestamp", memory.timestamp)
        obj.addProperty("x", memory.x)
        obj.addProperty("y", memory.y)
        obj.addProperty("z", memory.z)
        obj.addProperty("dimension", memory.dimension)
        obj.addProperty("serverIp", memory.serverIp)
        obj.addProperty("worldId", memory.worldId)
        
        val itemsArray = JsonArray()
        // Stacks for which method_7960 returns true are not written, so those slots are absent
        // from the map after a load.
        memory.items.forEach { (slot, stack) ->
            if (!stack.method_7960()) {
                // The ops come from the registry manager so the codec can encode registry-backed
                // parts of the stack.
                val ops = registryManager.method_57093(JsonOps.INSTANCE)
                // A single stack that fails to encode aborts the whole serialization; the
                // exception reaches save's catch and nothing is written.
                val itemJson = class_1799.field_24671.encodeStart(ops, stack).getOrThrow { 
                    IllegalStateException("Failed to encode ItemStack: $it") 
                }
                val itemObj = JsonObject()
                itemObj.addProperty("slot", slot)
                itemObj.add("data", itemJson)
                itemsArray.add(itemObj)
            }
        }
        obj.add("items", itemsArray)
        return obj
    }

    private fun deserializeMemory(obj: JsonObject, registryManager: class_7225.class_7874): DeathMemory {
        val items = mutableMapOf<Int, class_1799>()
        // Unlike encoding, a stack that fails to parse is logged and its slot skipped, so the rest
        // of the memory still loads; a missing "items" array throws instead.
        obj.getAsJsonArray("items").forEach {
            val itemObj = it.asJsonObject
            val slot = itemObj.get("slot").asInt
            val data = itemObj.get("data")
            class_1799.field_24671.parse(registryManager.method_57093(JsonOps.INSTANCE), data)
                .resultOrPartial { LOGGER.error("Failed to parse ItemStack: $it") }
                .ifPresent { items[slot] = it }
        }
        
        // Id, timestamp, coordinates and dimension are required; serverIp and worldId may be
        // missing from the file and then load as null.
        return DeathMemory(
            obj.get("id").asString,
            items,
            obj.get("timestamp").asLong,
            obj.get("x").asDouble,
            obj.get("y").asDouble,
            obj.get("z").asDouble,
            obj.get("dimension").asString,
            obj.get("serverIp")?.asString,
            obj.get("worldId")?.asString
        )
    }

    /**
     * After clear, loadActive returns null for this context, while selectActive can still restore
     * an entry from the kept history.
     */
    fun clear(contextId: String) {
        if (!MEMORY_FILE.exists()) return
        try {
            val root = JsonParser.parseString(MEMORY_FILE.readText()).asJsonObject
            root.getAsJsonObject(contextId)?.let {
                it.remove("active") // Only clear active, keep history
                MEMORY_FILE.writeText(GSON.toJson(root))
            }
        } catch (e: Exception) {
            LOGGER.error("Failed to clear", e)
        }
    }

    private fun getContextId(memory: DeathMemory): String {
        // The contextId passed to the load, select and clear methods must equal this value for
        // saved memories to be found.
        return ContextUtils.getContextId(memory.serverIp, memory.worldId)
    }
}
