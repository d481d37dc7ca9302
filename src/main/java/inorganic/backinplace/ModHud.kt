/*
 * Draws a recovery indicator on screen while a saved death memory is waiting to be recovered. The
 * indicator has a distance line, an arrow pointing toward the saved x/z, and optionally a line
 * counting the slots that are still short. render is called with a draw context, and it returns
 * early when the config hides the indicator, there is no memory, recovery isn't pending, there is
 * no player or world, or the dimension differs. lastLogTick is shared between both logging
 * branches.
 */
package inorganic.backinplace

import inorganic.backinplace.config.ModConfig
import kotlin.math.atan2
import kotlin.math.sqrt
import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import org.slf4j.LoggerFactory

object ModHud {
    private val LOGGER = LoggerFactory.getLogger("back-in-place-hud")
    /**
     * Holds the last tick that logged, so several render calls within one tick that is a multiple
     * of 200 write only one log line.
     */
    private var lastLogTick = 0



    fun render(drawContext: class_332) {
        if (!ModConfig.INSTANCE.enabled || !ModConfig.INSTANCE.showDeathIndicator) return
        val memory = BackInPlace.deathMemory ?: return
        if (!BackInPlace.isWaitingForRecovery) return

        val client = class_310.method_1551()
        val player = client.field_1724 ?: return
        val world = client.field_1687 ?: return

        // Check Dimension match (loose matching that ignores the "minecraft:" namespace)
        val currentDim = world.method_27983().method_29177().toString()
        val savedDim = memory.dimension
        // After the prefix is stripped, "minecraft:overworld" and "overworld" count as the same
        // dimension.
        val isDimMatch = currentDim == savedDim || 
            (currentDim.removePrefix("minecraft:") == savedDim.removePrefix("minecraft:"))

        if (!isDimMatch) {
            if (BackInPlace.tickCounter % 200 == 0) {
                if (lastLogTick != BackInPlace.tickCounter) {
                    LOGGER.info("HUD hidden: dimension mismatch (Current: {}, Saved: {})", currentDim, savedDim)
                    lastLogTick = BackInPlace.tickCounter
                }
            }
            return
        }

        // Calculate distance and direction
        val dx = memory.x - player.method_23317()
        val dz = memory.z - player.method_23321()
        // This is horizontal distance only, because y is ignored; for example, dx=3 and dz=4 gives
        // 5m.
        val distance = sqrt(dx * dx + dz * dz)

        // atan2 measures from the +x axis, so subtracting 90 makes a target straight along +z
        // (dx=0, dz>0) come out at 0, in line with yaw.
        val targetAngle = atan2(dz, dx) * (180.0 / Math.PI) - 90.0
        val playerYaw = player.method_36454().toDouble()
        // Kotlin's % keeps the sign of the dividend, so the two checks below fold the angle into
        // -180..180; for example, a target at 170 with yaw -170 gives 340, which becomes -20.
        var relativeAngle = (targetAngle - playerYaw) % 360.0
        if (relativeAngle < -180.0) relativeAngle += 360.0
        if (relativeAngle > 180.0) relativeAngle -= 360.0

        // Multi-line HUD Info
        val distText = class_2561.method_43470("Recovery: ${distance.toInt()}m").method_27692(class_124.field_1075)
        
        // Count missing items for status
        var missingCount = 0
        val inv = player.method_31548()
        // Counts slots, not item units. A slot counts when its item differs or its count is short
        // of the saved count; slots whose restore option is off are not counted.
        for ((i, stored) in memory.items) {
            val current = inv.method_5438(i)
            if (RecoveryEngine.shouldRestoreSlot(i) && (!class_1799.method_31577(stored, current) || current.method_7947() < stored.method_7947())) {
                missingCount++
            }
        }
        
        val statusText = if (missingCount > 0) {
            class_2561.method_43470("Missing: $missingCount items").method_27692(class_124.field_1054)
        } else {
            class_2561.method_43470("Ready to Sort").method_27692(class_124.field_1060)
        }

        val hudX = 10
        val hudY = 10
        
        drawContext.method_27535(client.field_1772, distText, hudX, hudY, -1)

        val textWidth = client.field_1772.method_27525(distText)
        
        // Rotate Arrow
        val matrices = drawContext.method_51448()
        matrices.pushMatrix()
        
        // Position arrow to the right of distance text in 2D space
        val arrowX = hudX.toFloat() + textWidth + 10f
        val arrowY = hudY.toFloat() + 4.5f
        
        matrices.translate(arrowX, arrowY)
        // The rotation is in radians and happens after the move to the anchor, so the arrow spins
        // about the point beside the text.
        matrices.rotate((relativeAngle * (Math.PI / 180.0)).toFloat())
        
        val charWidth = client.field_1772.method_1727("↑")
        // This offset comes after the rotation, so it centers the glyph on the pivot instead of
        // moving the pivot.
        matrices.translate(-charWidth / 2f, -4f)
        drawContext.method_25303(client.field_1772, "↑", 0, 0, -1)
        
        // Restores the matrix so the status line below is drawn unrotated.
        matrices.popMatrix()

        // Second line: Item status
        if (ModConfig.INSTANCE.showStatusHud) {
            // This line is drawn 12 px below the distance line.
            drawContext.method_27535(client.field_1772, statusText, hudX, hudY + 12, -1)
        }

        // Throttle debug logging to once every 200 ticks
        if (BackInPlace.tickCounter % 200 == 0) {
            if (lastLogTick != BackInPlace.tickCounter) {
                LOGGER.info("HUD Rendered: dist={}, dir={}", distance.toInt(), relativeAngle)
                lastLogTick = BackInPlace.tickCounter
            }
        }
    }
}
