/*
 * Builds the string key that death memories are stored and cleared under, from either a server
 * address or a local world name.
 */
package inorganic.backinplace

import net.minecraft.class_310

object ContextUtils {
    /**
     * A server address takes priority over the local server's world name, and with neither the
     * result is "unknown".
     */
    fun getContextId(client: class_310): String {
        val entry = client.method_1558()
        if (entry != null) {
            return getContextId(entry.field_3761, null)
        }

        val server = client.method_1576()
        if (server != null) {
            return getContextId(null, server.method_27728().method_150())
        }

        return "unknown"
    }

    fun getContextId(serverIp: String?, worldId: String?): String {
        if (serverIp != null) {
            // Example: "a.b:25565" becomes "server_a_b_25565".
            return "server_" + serverIp.replace(":", "_").replace(".", "_")
        }
        if (worldId != null) {
            // Only spaces are replaced: "My World" gives "local_My_World".
            return "local_" + worldId.replace(" ", "_")
        }
        return "unknown"
    }
}
