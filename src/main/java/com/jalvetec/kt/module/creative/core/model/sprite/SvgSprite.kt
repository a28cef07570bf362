/*
 * Builds drawable content for an SVG sprite from the file cached for url. createContent parses the
 * file with PathUtils and measures every stroked path. It then rescales all paths from the SVG's
 * viewBox to localData.viewbox and stores the paths, viewport, SVG object and any embedded image
 * bitmap in localData. localData.viewbox must be sized before createContent runs, because the
 * scale factors come from it. The secondary constructor supplies a "Write" enter effect, no exit
 * effect, start time 0 and an empty category.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import com.jalvetec.laihuabase.svg.SVGPath
import android.graphics.Matrix
import android.graphics.Bitmap
import android.graphics.PathMeasure
import com.jalvetec.base.svg.PathUtils
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGAndroidRenderer
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.laihuabase.cache.CacheMgr

/**
 * Duration of the default "Write" enter effect that the secondary constructor attaches.
 */
const val DEFAULT_ENTER_EFFECT_DURATION = 0.5f



data class SvgSprite(
    override var url: String,
    override val resourceId: String?,
    override val fileType: Int,
    override var zIndex: Int,
    override var isLocal: Boolean = false,
    override val category: String,
    override var outward: Outward,
    override var startTime: Float,
    override var enterEffect: TransformEffect?,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect?,
    override var localData: SpriteLocalData = SpriteLocalData()

) : Sprite() {

    override var type = "Svg"

    constructor(url:String,resourcesId:String, fileType:Int, outward:Outward, index:Int, stayEffect:TransformEffect, localData: SpriteLocalData)
            :this(url,resourcesId,fileType,index,false,"",outward,0f,TransformEffect("Write", DEFAULT_ENTER_EFFECT_DURATION, "", null),stayEffect,null,localData)

    override fun spriteHash(): Int {
        return super.spriteHash()
    }

    override fun createContent(): Boolean {
        val file = CacheMgr.getResourceCachePath(url)
         // A missing cache file returns false before localData is touched, so the caller knows no
         // content was built.
         if(!file.isFileExists()) return false
        var svg: SVG? = null
        try {
            val content = getStringFromFile(file)
            svg = PathUtils.load(content)
        } catch (e: Exception) {
            // The cached file is deleted on a read or parse failure, so a later call finds no file
            // and returns false instead of parsing the same content again.
            delete(file)
            e.printStackTrace()
            return false
        }
        // If the SVG has an image element, its href is decoded as a data URL; with no image,
        // bitmap stays null.
        var image = PathUtils.findSvgImage(svg!!.rootElement!!)
        val bitmap: Bitmap? = image?.let {
            SVGAndroidRenderer.checkForImageDataURL(it.href)
        }
        var localData = localData
        // Paths are read in the SVG's own units (its viewBox size) and scaled to the sprite's
        // viewbox below, strokes and geometry alike.
        val paths = PathUtils.getPathsFormSvgRes(PathUtils.getViewBox(svg).width().toInt(),
            PathUtils.getViewBox(svg).height().toInt(),svg)
        // Lengths are measured here, before the scaling below, so bp.length stays in viewBox units
        // while the geometry is scaled.
        val pathMeasure =  PathMeasure()
        for (bp  in paths) {
            if (bp.strokePaint != null) {
                pathMeasure.setPath(bp.path, false)
                bp.length = pathMeasure.length
            }
        }
        val srcViewPort  = PathUtils.getViewBox(svg!!)
        // Example: a 100x50 viewBox drawn into a 200x200 sprite viewbox gives scaleX 2 and scaleY
        // 4.
        val scaleX = localData.viewbox.width() / srcViewPort.width()
        val scaleY = localData.viewbox.height() / srcViewPort.height()
        val scaleMatrix = Matrix().apply { setScale(scaleX, scaleY) }
        for (bp in paths) {
            bp.strokePaint?.let {
                // Stroke width follows only the horizontal factor, so in the example above a width
                // of 3 becomes 6.
                it.strokeWidth *= scaleX
            }
            // Bake the scale to the sprite's viewbox, then the canvas matrix, into the path geometry
            bp.path.transform(scaleMatrix)
            bp.path.transform(bp.canvasMatrix)
        }
        localData.paths = paths
        localData.svgViewPort = PathUtils.getViewBox(svg)
        localData.svg = svg
        // The decoded bitmap is copied into localData and the original is recycled, so only the
        // copy held by localData is kept.
        if(bitmap.isValidate()){
            localData.svgBitmap = ImageUtils.copyBitmap(bitmap)
            ImageUtils.recycle(bitmap)
        }
        return true
    }

    /**
     * Data class copy() is shallow, so the clone shares localData, outward and the effect objects
     * with this sprite.
     */
    override fun clone(): Sprite {
        return copy()
    }

}

/**
 * The canvas transform still to apply to a parsed path: the SVG parser bakes each element's
 * transform into its path, so none is left.
 */
internal val SVGPath.canvasMatrix: Matrix
    get() = Matrix()
