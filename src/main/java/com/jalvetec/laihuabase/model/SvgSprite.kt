/*
 * Represents an SVG-backed sprite; createContent reads the SVG cached for url, converts it into
 * paths, scales them from the SVG's own view box to localData.viewbox, and stores the paths, the
 * SVG view box and the SVG in localData. The secondary constructor fills the remaining fields with
 * defaults. createContent returns false, leaving localData unchanged, when the cached file is
 * missing or cannot be parsed.
 */
package com.jalvetec.laihuabase.model

import android.graphics.Matrix
import android.graphics.PathMeasure
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.svg.PathUtils
import com.caverock.androidsvg.SVG
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.xlog.JalvetecLogger

const val DEFAULT_ENTER_EFFECT_DURATION = 0.5f

data class SvgSprite(override var url: String,
                     val color: String,
                     override val resourceId: String?,
                     override val fileType: Int,
                     override var zIndex: Int,
                     override var isLocal: Boolean = false,
                     override val category: String?,
                     override var outward: Outward,
                     override var startTime: Float,
                     override var enterEffect: TransformEffect?,
                     override var stayEffect: TransformEffect,
                     override var exitEffect: TransformEffect?,
                     @Transient
                     override var localData: SpriteLocalData = SpriteLocalData()) : Sprite() {

    override var type: String = ValueOf.ElementsType.svg

    /**
     * Defaults: empty color and category, start time 0, not local, no exit effect, and a write
     * enter effect lasting DEFAULT_ENTER_EFFECT_DURATION.
     */
    constructor(url: String, resourcesId: String, fileType: Int, outward: Outward, index: Int, stayEffect: TransformEffect, localData: SpriteLocalData) :
            this(
                url,
                "",
                resourcesId,
                fileType,
                index,
                false,
                "",
                outward, 0f,
                TransformEffect(ValueOf.ElementsAniType.write, DEFAULT_ENTER_EFFECT_DURATION, "", null),
                stayEffect,
                null, localData
            )

    override fun createContent(): Boolean {
        val localFilePath = CacheMgr.getFileLocalFilePath(url)
        if (!localFilePath.isFileExists()) {
            return false
        }
        var svg: SVG?
        try {
            svg = PathUtils.load(FileTools.getStringFromFile(localFilePath))
        } catch (e: Exception) {
            // The cached file cannot be parsed, drop it so it gets fetched again
            FileTools.delete(localFilePath)
            e.printStackTrace()
            return false
        }
        val viewBox = localData.viewbox
        // Paths are built in the SVG's own units and scaled to the sprite's view box below, so the
        // view box must be set before content is created.
        val paths = PathUtils.getPathsFormSvgRes(PathUtils.getViewBox(svg).width().toInt(),
            PathUtils.getViewBox(svg).height().toInt(), svg)
        // Lengths are measured here, before the transform below, so they stay in the SVG's own
        // units. Paths without a stroke paint keep their existing length.
        val measure = PathMeasure()
        for (path in paths) {
            if (path.strokePaint != null) {
                measure.setPath(path.path, false)
                path.length = measure.length
            }
        }
        // Scale the SVG's own view box to the sprite's view box, then apply the group transform
        val initMatrix = Matrix()
        val box = PathUtils.getViewBox(svg)
        // Example: an SVG box 100 wide drawn into a sprite view box 300 wide gives xScale 3, so a
        // stroke width of 2 becomes 6. The height scale does not affect stroke width.
        val xScale = viewBox.width() / box.width()
        initMatrix.postScale(xScale, viewBox.height() / box.height())
        val mtr = PathUtils.getGroupMatrix(svg)
        JalvetecLogger.d("group matrix $mtr")
        if (mtr != null) {
            initMatrix.postConcat(mtr)
        }
        for (path in paths) {
            val paint = path.strokePaint
            if (paint != null) {
                paint.strokeWidth = paint.strokeWidth * xScale
            }
            path.path.transform(initMatrix)
        }
        localData.paths = paths
        localData.svgViewPort = PathUtils.getViewBox(svg)
        localData.svg = svg
        return true
    }

    /**
     * Data-class copy reuses the same localData object, so the clone shares its paths and parsed
     * SVG.
     */
    override fun clone(): Sprite {
        return copy()
    }
}
