package com.jalvetec.hw.badge.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 胸牌图片 BIN 文件生成器
 * 用于生成静态图片BIN和动画BIN文件
 */
object BinGenerator {

    // BIN 文件格式常量
    private const val BADGE_FILE_SIGNATURE = "IMB\u0000"
    /**
     * Each file stores this byte as its image-format code; the animation frame table writes it
     * widened to a 4-byte int.
     */
    private const val BADGE_FORMAT_JPEG: Byte = 0x0B  // 11 表示 JPEG 格式
    private const val BADGE_COMPRESSION_NONE: Byte = 0x00 // 0 表示无压缩
    private const val BADGE_HEADER_SIZE = 36  // 头部固定大小 36 字节

    /**
     * 生成 JPG 静态图片 BIN 文件
     * @param bitmap 原始位图
     * @param quality JPEG 质量 (1-100)
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @return BIN 文件数据
     */
    fun generateJpgBin(
        bitmap: Bitmap,
        quality: Int = 70,
        targetWidth: Int = 368,
        targetHeight: Int = 368
    ): ByteArray {
        // 1. 压缩图片为 JPEG
        val jpegData = compressBitmapToJpeg(bitmap, quality, targetWidth, targetHeight)
        
        // 2. 构建 BIN 文件头和 INFO 部分
        // 文件头与 INFO 部分按 44 字节计算
        val headerSize = 44
        val totalSize = headerSize + jpegData.size
        
        // Every multi-byte field below is written little-endian, so the byte order must be set
        // before any putInt or putShort.
        val buffer = ByteBuffer.allocate(totalSize).apply {
            order(ByteOrder.LITTLE_ENDIAN) // 小端序
        }
        
        // 3. 写入文件头
        buffer.put(BADGE_FILE_SIGNATURE.toByteArray(Charsets.US_ASCII))  // 签名 4 字节
        // The header is signature (4) + 4 + total size (4) = 12 bytes, followed by a 24-byte INFO
        // block.
        buffer.putInt(4)  // 固定值 4
        buffer.putInt(totalSize)  // 文件总大小
        
        // 4. 写入 INFO 部分 (24 字节)
        buffer.put(BADGE_FORMAT_JPEG)  // 图像格式 1 字节
        buffer.put(BADGE_COMPRESSION_NONE)  // 压缩类型 1 字节
        buffer.putShort(0)  // 填充 2 字节
        // Width and height are truncated to 16 bits, so values above 65535 wrap around.
        buffer.putShort(targetWidth.toShort())  // 图像宽度 2 字节
        buffer.putShort(targetHeight.toShort())  // 图像高度 2 字节
        // The image data offset is hard-coded to match headerSize, so the two values must change
        // together.
        buffer.putInt(44) // 图像数据偏移量
        buffer.putInt(jpegData.size)  // 图像数据大小
        buffer.putInt(0) // 保留
        buffer.putInt(0)  // 保留
        
        // 5. 写入 JPEG 数据
        buffer.position(headerSize)
        buffer.put(jpegData)
        
        // The returned array is the buffer's whole backing array, exactly totalSize bytes long.
        return buffer.array()
    }

    /**
     * 生成动画 BIN 文件
     * @param bitmaps 动画帧列表
     * @param frameDuration 每帧持续时间（毫秒）
     * @param quality JPEG 质量 (1-100)
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @return BIN 文件数据
     */
    fun generateAnimationBin(
        bitmaps: List<Bitmap>,
        frameDuration: Int = 50,
        quality: Int = 100,
        targetWidth: Int = 368,
        targetHeight: Int = 368
    ): ByteArray {
        // An empty list is rejected because the last frame's link back to the first data table
        // would have no target.
        if (bitmaps.isEmpty()) {
            throw IllegalArgumentException("动图帧列表不能为空")
        }

        // 1. 压缩所有帧为 JPEG
        val jpegFrames = bitmaps.map { bitmap ->
            compressBitmapToJpeg(
                bitmap = bitmap,
                quality = quality,
                targetWidth = targetWidth,
                targetHeight = targetHeight
            )
        }

        // 2. 计算各部分尺寸
        val headerSize = 32
        val infoSize = 24
        // Each frame-table entry is a 12-byte ASCII label plus a 4-byte offset: "frame_" + 5
        // digits + "." gives 6 + 5 + 1 = 12, and 12 + 4 = 16.
        val frameTableSize = 16 * bitmaps.size // 每帧16字节
        // The per-frame table is 4+4+4+2+2+4+4+4+4 = 32 bytes, written before that frame's JPEG
        // bytes.
        val jpegTableSize = 32 // 每帧数据表32字节
        val jpegDataSize = jpegFrames.sumOf { it.size + jpegTableSize }

        val totalSize = headerSize + frameTableSize + jpegDataSize

        // 3. 创建缓冲区
        val buffer = ByteBuffer.allocate(totalSize).apply {
            order(ByteOrder.LITTLE_ENDIAN) // 小端序
        }
        
        // 4. 写入文件头
        buffer.apply {
            // The header is 4×4 + "output/" (7) + short (2) + "ms\0" (3) + size (4) = 32 bytes,
            // matching headerSize.
            putInt(0x12345678) // 文件ID
            putInt(frameTableSize + infoSize) // 帧表大小 + 24
            putInt(bitmaps.size) // 帧数量
            putInt(frameDuration) // 默认帧间隔
            put("output/".toByteArray(Charsets.US_ASCII))
            putShort((frameDuration).toShort())
            put("ms\u0000".toByteArray(Charsets.US_ASCII))
            putInt(totalSize) // 文件大小
        }

        // 5. 写入帧表（断点标签表）
        var jpegTableOffset = headerSize + frameTableSize // JPEG数据表偏移量
        // Offsets accumulate table plus data per frame. With two frames of 1000 bytes, the frame
        // tables sit at 64 and 1096.
        for (i in 0 until bitmaps.size) {
            // 计算断点标签名称
            val frameLabel = "frame_".toByteArray(Charsets.US_ASCII) + String.format("%05d", i + 1).toByteArray(Charsets.US_ASCII) + ".".toByteArray(Charsets.US_ASCII)
            buffer.put(frameLabel)
            buffer.putInt(jpegTableOffset)
            jpegTableOffset += jpegFrames[i].size + jpegTableSize
        }

        // 7. 写入 JPEG 数据表和数据
        for (i in jpegFrames.indices) {
            val jpegFrame = jpegFrames[i]
            // 计算新的JPEG数据表偏移量
            var offset = headerSize + frameTableSize
            for (j in 0 until i) {
                offset += jpegFrames[j].size + jpegTableSize
            }
            
            // 写入数据表
            buffer.putInt(offset) // JPEG数据表偏移量

            // 如果不是最后一帧，确保下一个offset指向正确的位置
            val nextOffset = if (i == jpegFrames.size - 1) {
                // The last frame's next pointer loops back to the first data table, so playback
                // cycles.
                headerSize + frameTableSize // 最后一帧指回第一帧的数据表
            } else {
                offset + jpegTableSize + jpegFrame.size
            }
            buffer.putInt(nextOffset) // 下一个JPEG数据表的偏移量

            buffer.putInt(BADGE_FORMAT_JPEG.toInt()) // 图像格式
            buffer.putShort(targetWidth.toShort()) // 宽度
            buffer.putShort(targetHeight.toShort()) // 高度
            
            // 跳到 JPEG 数据开始位置
            offset += jpegTableSize
            // The data offset points just past this frame's 32-byte table.
            buffer.putInt(offset) // JPEG数据偏移量
            buffer.putInt(jpegFrame.size) // JPEG数据大小
            buffer.putInt(0) // 保留
            buffer.putInt(0) // 保留
            
            // 写入 JPEG 数据
            buffer.put(jpegFrame)
        }

        return buffer.array()
    }

    /**
     * 将 Bitmap 转换为 JPEG 字节数组
     */
    private fun compressBitmapToJpeg(
        bitmap: Bitmap,
        quality: Int,
        targetWidth: Int,
        targetHeight: Int
    ): ByteArray {
        // The canvas always has the target size, so every frame is encoded at the same dimensions
        // whatever the source size.
        val scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(scaledBitmap)
        canvas.drawColor(Color.WHITE )
        
        // 计算缩放比例，保持长宽比
        val sourceRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
        val targetRatio = targetWidth.toFloat() / targetHeight.toFloat()
        
        val destWidth: Float
        val destHeight: Float
        
        // The source is scaled to cover the target and the overflow is cropped. For example, a
        // 736x368 source into 368x368 draws at 736 wide with left = -184.
        if (sourceRatio > targetRatio) {
            // 源图更宽，需要裁剪宽度
            destHeight = targetHeight.toFloat()
            destWidth = destHeight * sourceRatio
        } else {
            // 源图更高，需要裁剪高度
            destWidth = targetWidth.toFloat()
            destHeight = destWidth / sourceRatio
        }
        
        // 居中放置图片
        val left = (targetWidth - destWidth) / 2
        val top = (targetHeight - destHeight) / 2
        
        // 绘制图片
        canvas.drawBitmap(
            bitmap,
            Rect(0, 0, bitmap.width, bitmap.height),
            RectF(left, top, left + destWidth, top + destHeight),
            null
        )

        return ByteArrayOutputStream().use { out ->
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            out.toByteArray()
        }
    }
}
