/*
 * Holds the negotiated link settings; optimized derives the usable payload size and a level from
 * an MTU.
 */
package com.jalvetec.hw.badge.ble

data class ConnectionParameters(
    // 当前协商到的MTU
    val mtu: Int = 23,
    // 当用户发送消息时，"实际能用"的单个蓝牙包纯载荷最大值
    // 这个值会根据协议头开销自动计算
    val maxPacketSize: Int = 20,
    // 优化级别：0=未优化，1=基础优化，2=中等优化，3=激进优化，4=极限优化
    val optimizationLevel: Int = 0
) {
    companion object {
        fun default() = ConnectionParameters()
        
        fun optimized(mtu: Int): ConnectionParameters {
            // Subtracts 13 bytes of overhead but never goes below 20, so MTU 247 gives 234 and MTU
            // 23 gives 20.
            val maxPacketSize = (mtu - 13).coerceAtLeast(20)
            // Checks run from the highest threshold down, so MTU 200 lands at level 2.
            val level = when {
                mtu >= 512 -> 4  // 极限优化
                mtu >= 247 -> 3  // 激进优化
                mtu >= 185 -> 2  // 中等优化
                mtu >= 131 -> 1  // 基础优化
                else -> 0
            }
            return ConnectionParameters(
                mtu = mtu,
                maxPacketSize = maxPacketSize,
                optimizationLevel = level
            )
        }
    }
}
