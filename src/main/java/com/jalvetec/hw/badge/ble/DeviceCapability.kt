package com.jalvetec.hw.badge.ble

/**
 * 设备能力数据类
 */
internal data class DeviceCapability(
    val maxMtuSupported: Int,
    val preferredMtuRange: IntRange,
    val isHighPerformanceDevice: Boolean
)
