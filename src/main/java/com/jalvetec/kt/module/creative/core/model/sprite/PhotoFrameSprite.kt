/*
 * Loads a cached SVG frame into the sprite's local render data and sizes any photo or video placed
 * inside it. createContent reads and parses the SVG, scales its paths to fit the sprite's viewbox,
 * and copies out any embedded image. While isUpdatePhotoFrameInfo is set, it then resizes
 * fillContent from the video's dimensions or the image's dimensions. It then clears that flag.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.base.svg.PathUtils
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGAndroidRenderer
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.video.VideoUtil
import com.jalvetec.kt.module.creative.core.model.FillContent
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import kotlin.math.min

const val FRAME_PATH_ID = "lhImageFrame"

data class PhotoFrameSprite(
    override var url: String,
    val color: String?,
    override val resourceId: String?,
    override val fileType: Int,
    override var zIndex: Int,
    override val category: String,
    override var isLocal: Boolean = false,
    override var outward: Outward,
    override var startTime: Float,
    override var enterEffect: TransformEffect?,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect?,
    @Transient override var localData: SpriteLocalData = SpriteLocalData(),
    var fillContent: FillContent? = null
) : Sprite() {
    override var type: String = "ImageFrame"

    override fun spriteHash(): Int {
        // Adds color and fillContent to the base hash, so changing either one changes the sprite's
        // hash.
        return mixHash(super.spriteHash(), this.color, this.fillContent)
    }

    override fun createContent(): Boolean {
        val localPath = CacheMgr.getResourceCachePath(url)
        val svg: SVG
        try {
            val svgString = getStringFromFile(localPath)
            svg = PathUtils.load(svgString)
        } catch (e: Exception) {
            // A file that can't be read or parsed is removed from the cache, and false reports
            // that no content was built.
            delete(localPath)
            e.printStackTrace()
            return false
        }
        val image = PathUtils.findSvgImage(svg.rootElement!!)
        val imageBitmap: Bitmap? = if (image != null) {
            // The embedded image is decoded from its href only when the SVG contains an image
            // element; otherwise imageBitmap stays null.
            SVGAndroidRenderer.checkForImageDataURL(image.href)
        } else {
            null
        }
        localData.run {
            val svgPaths =
                PathUtils.getPathsFormSvgRes(viewbox.width().toInt(), viewbox.height().toInt(), svg)
            val matrix = Matrix()
            val viewBox = PathUtils.getViewBox(svg)
            // Uses the smaller axis ratio so the whole SVG fits inside the viewbox; for example, a
            // 200x100 viewbox with a 100x100 SVG viewBox gives min(2, 1) = 1.
            val scale = min(viewbox.width() / viewBox.width(), viewbox.height() / viewBox.height())
            matrix.preScale(scale, scale)
            svgPaths.forEach {
                it.strokePaint?.let { paint ->
                    paint.strokeWidth = paint.strokeWidth * scale
                }
                it.path.transform(matrix)
            }
            paths = svgPaths
            svgViewPort = PathUtils.getViewBox(svg)
            if (imageBitmap.isValidate()) {
                // Keeps a copy and recycles the decoded original, so only the copy stays in
                // localData.
                this.svgBitmap = ImageUtils.copyBitmap(imageBitmap)
                ImageUtils.recycle(imageBitmap)
            }
            val fillContent = this@PhotoFrameSprite.fillContent
            if (fillContent != null) {
                if (isUpdatePhotoFrameInfo) {
                    if (fillContent.isVideo()) {
                        val localPath = CacheMgr.getResourceCachePath(fillContent.url)
                        // Fails only when the file is present but has no usable track; a missing
                        // file still goes on to the demuxer.
                        if (exists(localPath) && !VideoUtil.checkTrackAvailable(java.io.File(localPath))) {
                            return false
                        }
                        val demuxer = VideoDemuxer.create(localPath)
                        var contentWidth = demuxer.realWidth
                        var contentHeight = demuxer.realHeight
                        if (contentWidth <= 0 || contentHeight <= 0) {
                            // Falls back to a 100x100 size when the demuxer reports no usable
                            // size.
                            contentWidth = 100
                            contentHeight = 100
                        }
                        // Takes the larger ratio so the video covers the box at its own aspect
                        // ratio; for example, a 200x100 box with a 100x100 video gives scale 2,
                        // which makes it 200x200.
                        val scale = maxOf(
                            fillContent.width / contentWidth,
                            fillContent.height / contentHeight
                        )
                        fillContent.width = contentWidth * scale
                        fillContent.height = contentHeight * scale

                    } else {
                        // Ratio between the SVG's own viewport width and the viewbox width,
                        // applied below to map the fill size back into SVG units.
                        val offsetViewBox = svgViewPort.width() / viewbox.width()
                        val rectF = RectF()
                        paths.forEach { item ->
                            if (item.id == FRAME_PATH_ID) {
                                // The bounds come from the path whose id is FRAME_PATH_ID; if no
                                // path matches, rectF stays empty and the scale below becomes 0.
                                item.path?.computeBounds(rectF, false)
                            }
                        }
                        val size = ImageUtils.getBitmapSize(CacheMgr.getResourceCachePath(fillContent.url))
                        val contentWidth = size[0]
                        val contentHeight = size[1]

                        //等比缩放填充铺满
                        val scale = maxOf(
                            rectF.width() / contentWidth,
                            rectF.height() / contentHeight
                        )
                        //偏移区域
                        val offsetX = 0f
                        val offsetY = 0f
                        // The image is scaled to cover the frame path's bounds and is then
                        // converted by offsetViewBox; both offsets are reset to zero.
                        fillContent.width = contentWidth * scale * offsetViewBox
                        fillContent.height = contentHeight * scale * offsetViewBox
                        fillContent.offsetX = offsetX
                        fillContent.offsetY = offsetY
                    }
                    // Cleared so later calls keep the stored fill size until the flag is set
                    // again.
                    isUpdatePhotoFrameInfo = false
                }
            }
        }
        return true
    }

    override fun clone(): Sprite {
        // The data-class copy is shallow, so localData and fillContent are shared with the
        // original.
        return copy()
    }

    /**
     * Builds a photo-frame SVG sprite with an empty color and category, a start time of 0, no
     * enter or exit effects and no fill content.
     */
    constructor(
        url: String,
        resourceId: String,
        outward: Outward,
        index: Int,
        stayEffect: TransformEffect,
        localData: SpriteLocalData
    ) : this(
        url = url,
        color = "",
        resourceId = resourceId,
        fileType = ElementFileType.PHOTO_FRAME_SVG.type,
        zIndex = index,
        category = "",
        outward = outward,
        startTime = 0f,
        enterEffect = null,
        stayEffect = stayEffect,
        exitEffect = null,
        localData = localData,
        fillContent = null
    )
}

/**
 * Returns false for a null receiver, so callers can test a FillContent that may be missing.
 */
fun FillContent?.isVideo(): Boolean {
    return this != null && this.fileType == ElementFileType.VIDEO.type
}
