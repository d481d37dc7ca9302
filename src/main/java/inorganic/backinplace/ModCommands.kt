/*
 * Registers the client-side /backinplace command with clear, status, history and select
 * subcommands. Status reads the in-memory BackInPlace.deathMemory, while history and select read
 * the history that MemoryManager has stored for BackInPlace.currentContext. Select writes the
 * chosen entry as active on disk and then calls BackInPlace.loadMemory so the in-memory memory
 * follows it. Every executor returns 1.
 */
package inorganic.backinplace

import com.mojang.brigadier.arguments.StringArgumentType
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_310

object ModCommands {
    fun register() {
        ClientCommandRegistrationCallback.EVENT.register { dispatcher, _ ->
            val backinplaceBuilder = ClientCommandManager.literal("backinplace")
                .then(ClientCommandManager.literal("clear").executes { context ->
                    BackInPlace.clearMemory(class_310.method_1551())
                    // The confirmation is sent after clearMemory returns, without checking whether
                    // anything was stored.
                    context.source.sendFeedback(class_2561.method_43471("commands.backinplace.cleared"))
                    1
                })
                .then(ClientCommandManager.literal("status").executes { context ->
                    val memory = BackInPlace.deathMemory
                    if (memory == null) {
                        context.source.sendFeedback(class_2561.method_43471("commands.backinplace.status.empty"))
                    } else {
                        // Elapsed milliseconds become whole seconds, then minutes and remaining
                        // seconds; for example 125000 ms gives 125 s, shown as 2 min 5 s.
                        val diff = (System.currentTimeMillis() - memory.timestamp) / 1000
                        val min = diff / 60
                        val sec = diff % 60
                        
                        context.source.sendFeedback(class_2561.method_43470("--- Active Recovery ---").method_27692(class_124.field_1065))
                        context.source.sendFeedback(class_2561.method_43469("commands.backinplace.status.info", memory.items.size, min, sec))
                        // toInt truncates toward zero, so -3.7 is shown as -3.
                        context.source.sendFeedback(class_2561.method_43470("Location: X:${memory.x.toInt()} Y:${memory.y.toInt()} Z:${memory.z.toInt()} (${memory.dimension})").method_27692(class_124.field_1080))
                        // take(8) shows the first eight characters, or the whole id if it is
                        // shorter.
                        context.source.sendFeedback(class_2561.method_43470("ID: ${memory.id.take(8)}").method_27692(class_124.field_1063))
                    }
                    1
                })
                .then(ClientCommandManager.literal("history").executes { context ->
                    val client = class_310.method_1551()
                    val contextId = BackInPlace.currentContext
                    // The non-null assertion throws when field_1724 is null.
                    val history = MemoryManager.loadHistory(contextId, client.field_1724!!.method_56673())
                    
                    if (history.isEmpty()) {
                        context.source.sendFeedback(class_2561.method_43470("No death history found for this context.").method_27692(class_124.field_1061))
                    } else {
                        context.source.sendFeedback(class_2561.method_43470("--- Death History ---").method_27692(class_124.field_1065))
                        // History is stored oldest first, so reversing lists the newest death at
                        // the top.
                        history.reversed().forEach { m ->
                            val time = (System.currentTimeMillis() - m.timestamp) / 1000 / 60
                            // Only four characters of the id are shown, but select accepts a
                            // prefix of any length.
                            val line = class_2561.method_43470("[${m.id.take(4)}] ${m.dimension} (${m.x.toInt()}, ${m.y.toInt()}, ${m.z.toInt()}) - ${time}m ago")
                            
                            // The active entry is found by comparing ids with the in-memory
                            // memory; when that is null, no line is highlighted.
                            val active = m.id == BackInPlace.deathMemory?.id
                            context.source.sendFeedback(line.method_27692(if (active) class_124.field_1060 else class_124.field_1080))
                        }
                        context.source.sendFeedback(class_2561.method_43470("Use '/backinplace select <id-prefix>' to switch target.").method_27692(class_124.field_1075))
                    }
                    1
                })
                .then(ClientCommandManager.literal("select")
                    .then(ClientCommandManager.argument("id", StringArgumentType.string())
                        .executes { context ->
                            val idPrefix = StringArgumentType.getString(context, "id")
                            val client = class_310.method_1551()
                            val contextId = BackInPlace.currentContext
                            val history = MemoryManager.loadHistory(contextId, client.field_1724!!.method_56673())
                            
                            // The first match in oldest-first order wins, so an ambiguous short
                            // prefix selects the oldest matching death.
                            val match = history.find { it.id.startsWith(idPrefix) }
                            if (match != null) {
                                MemoryManager.selectActive(contextId, match.id, client.field_1724!!.method_56673())
                                // Reloading after the write keeps status and the history highlight
                                // in line with the new selection.
                                BackInPlace.loadMemory(client)
                                context.source.sendFeedback(class_2561.method_43470("Selected target: ${match.id.take(8)}").method_27692(class_124.field_1060))
                            } else {
                                context.source.sendFeedback(class_2561.method_43470("No death record found prefix: $idPrefix").method_27692(class_124.field_1061))
                            }
                            1
                        })
                )
            
            dispatcher.register(backinplaceBuilder)
        }
    }
}
