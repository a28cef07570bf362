package com.jalvetec.hw.badge.ble

/**
 * 物理包信息。
 *
 * @param header 包头
 * @param type 命令类型
 * @param totalPackets 总包数
 * @param currentPacket 当前包序号
 * @param dataLength 本包数据长度
 * @param data 包数据
 * @param checksum 校验字节
 */
data class PacketInfo(
    val header: Byte,
    val type: Int,
    val totalPackets: Int,
    val currentPacket: Int,
    val dataLength: Int,
    val data: ByteArray,
    val checksum: Byte
)
