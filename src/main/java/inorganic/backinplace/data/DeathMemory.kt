package inorganic.backinplace.data

import net.minecraft.class_1799

/**
 * 死亡记忆 - 存储单次死亡的完整信息
 */
data class DeathMemory(
    val id: String,
    val items: Map<Int, class_1799>,
    val timestamp: Long,
    val x: Double,
    val y: Double,
    val z: Double,
    val dimension: String,
    val serverIp: String?,
    val worldId: String?
)
