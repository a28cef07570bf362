package com.jalvetec.laihuabase.utils.compress

/**
 * Settings of CompressImageUtil: images whose longer side passes maxPixel are scaled down first
 * (pixel compression), then the JPEG quality is lowered until the file is at most maxSize bytes
 * (quality compression).
 */
class CompressConfig(
    val maxPixel: Int = 1200,
    val maxSize: Int = 100 * 1024,
    val isEnablePixelCompress: Boolean = true,
    private val enableQualityCompress: Boolean = true
) {
    fun isEnableQualityCompress(): Boolean = enableQualityCompress

    companion object {
        fun ofDefaultConfig(): CompressConfig = CompressConfig()
    }
}
