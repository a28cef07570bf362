/*
 * Builds the drawable content of an SVG photo-frame sprite and sizes whatever fills it.
 * createContent reads the SVG cached for url, takes an embedded data-URL image, scales the SVG
 * paths into localData.viewbox and stores paths, viewport and bitmap in localData. When
 * fillContent exists and localData.isUpdatePhotoFrameInfo is set, it resizes the fill to cover the
 * video's given box or the frame path's bounds, then clears the flag. It returns false when the
 * SVG cannot be loaded or the video track is unusable.
 */
package com.jalvetec.laihuabase.model

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.svg.PathUtils
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGAndroidRenderer
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max
import kotlin.math.min

// 异形图框元素
data class PhotoFrameSprite(
    override var url: String,
    val color: String?,
    override val resourceId: String?,
    override val fileType: Int,
    override var zIndex: Int,
    override val category: String?,
    override var isLocal: Boolean = false,
    override var outward: Outward,
    override var startTime: Float,
    override var enterEffect: TransformEffect?,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect?,
    @Transient override var localData: SpriteLocalData = SpriteLocalData(),
    var fillContent: FillContent? = null

) : Sprite() {

    override var type: String = ValueOf.ElementsType.photoFrame

    /**
     * Convenience constructor for a new SVG frame with no fill, start time 0 and no enter or exit
     * effect.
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
        fileType = ValueOf.ElementFileType.PHOTO_FRAME_SVG.type,
        zIndex = index,
        category = "",
        isLocal = false,
        outward = outward,
        startTime = 0f,
        enterEffect = null,
        stayEffect = stayEffect,
        exitEffect = null,
        localData = localData,
        fillContent = null
    )


    override fun createContent(): Boolean {
        val resPath = CacheMgr.getFileLocalFilePath(url)
        var svg: SVG
        // On any read or parse failure the cached file is deleted and false is returned.
        try {
            val content = FileTools.getStringFromFile(resPath)
            svg = PathUtils.load(content)
        } catch (e: Exception) {
            FileTools.delete(resPath)
            e.printStackTrace()
            return false
        }

        var bitmap: Bitmap? = null
        // Only top-level images and images directly inside top-level groups are checked; when
        // several exist, the last one visited wins.
        svg.rootElement.children.forEach {
            if (it is SVG.Group) {
                it.children.forEach { element ->
                    if (element is SVG.Image) {
                        val originBitmap = SVGAndroidRenderer.checkForImageDataURL(element.href)
                        bitmap = originBitmap
                    }
                }
            }
            if (it is SVG.Image) {
                bitmap = SVGAndroidRenderer.checkForImageDataURL(it.href)
            }
        }

        val newPaths = PathUtils.getPathsFormSvgRes(
            localData.viewbox.width().toInt(),
            localData.viewbox.height().toInt(),
            svg
        )
        // The smaller axis ratio fits the SVG inside the viewbox keeping its aspect: viewbox
        // 200x100 over an SVG viewBox of 100x100 gives 2 and 1, so scale 1.
        val matrix = Matrix()
        val viewBox = PathUtils.getViewBox(svg)
        val scaleW = localData.viewbox.width() / viewBox.width()
        val scaleH = localData.viewbox.height() / viewBox.height()
        val scale = min(scaleW, scaleH)
        JalvetecLogger.d("create w ${outward.width} - h ${outward.height} scale $scaleW - ${localData.viewbox.width()} - ${localData.viewbox.height()}")
        matrix.postScale(scale, scale)
        newPaths.forEach {
            it.strokePaint?.strokeWidth = it.strokePaint?.strokeWidth!! * scale
            it.path.transform(matrix)
        }
        localData.paths = newPaths
        localData.svgViewPort = PathUtils.getViewBox(svg)
        if (ImageUtils.isValidateBitmap(bitmap)) {
            localData.svgBitmap = ImageUtils.copyBitmap(bitmap)
            ImageUtils.recycle(bitmap)
        }
        val fillContent = this.fillContent
        if (fillContent == null) {
            return true
        }
        // Fill sizing runs only while this flag is set; clearing it at the end leaves the fill's
        // size alone on later calls.
        if (localData.isUpdatePhotoFrameInfo) {
            if (fillContent.isVideo()) {
                // 计算视频的默认显示尺寸
                val filePath = CacheMgr.getFileLocalFilePath(fillContent.url)
                // Only an existing file with no usable track aborts; a missing file still goes on
                // to the demuxer.
                if (FileTools.exists(filePath) && !VideoDemuxer.checkTrackAvailable(filePath)) {
                    return false
                }
                val demuxer = VideoDemuxer.create(filePath)
                var videoRealW = demuxer.realWidth
                var videoRealH = demuxer.realHeight
                // Nonpositive dimensions fall back to 100x100 so the ratios below never divide by
                // zero.
                if (videoRealW <= 0 || videoRealH <= 0) {
                    videoRealW = 100
                    videoRealH = 100
                }
                val videoW = fillContent.width
                val videoH = fillContent.height
                // The larger ratio makes the fill cover the given box keeping the video's aspect:
                // box 300x200 over 1920x1080 gives 0.156 and 0.185, so about 356x200.
                val scale = max(videoW / videoRealW, videoH / videoRealH)
                fillContent.width = videoRealW * scale
                fillContent.height = videoRealH * scale
            } else {
                // Ratio from viewbox units, where the scaled paths live, back to SVG viewport
                // units.
                val svgWidthPortScale = localData.svgViewPort.width() / localData.viewbox.width()
                var frameBound = RectF()
                // Bounds come from the path with id FARME_PATH_ID; if none matches, the rect stays
                // empty and the fill becomes zero-sized.
                localData.paths.forEach {
                    if (it.id == FARME_PATH_ID) {
                        it.path?.apply {
                            computeBounds(frameBound, false)
                        }
                    }
                }
                val imgSize = ImageUtils.getBitmapSize(CacheMgr.getFileLocalFilePath(fillContent.url))
                val imgWidth = imgSize[0]
                val imgHeight = imgSize[1]
                val imgWidthScale = frameBound.width() / imgWidth
                val imgHeightScale = frameBound.height() / imgHeight
                // Cover scale: frame 100x50 and image 400x400 give 0.25 and 0.125, so 0.25, a
                // 100x100 fill before the viewport ratio.
                val imgScale = max(imgWidthScale, imgHeightScale)
                fillContent.width = imgWidth * imgScale * svgWidthPortScale
                fillContent.height = imgHeight * imgScale * svgWidthPortScale
                fillContent.offsetX = 0f
                fillContent.offsetY = 0f
            }
            localData.isUpdatePhotoFrameInfo = false
        }
        return true
    }

    /**
     * Data-class copy is shallow, so the clone shares localData, fillContent and other object
     * fields with this sprite.
     */
    override fun clone(): Sprite {
        return copy()
    }
}
