/*
 * Draws a cached image sprite, either stretched to its viewbox or as a cropped region that can be
 * clipped by an SVG mask, with a wipe reveal for the Write enter effect. createContent decodes the
 * bitmap and, from the crop data, precomputes the source rectangle, the target rectangle and the
 * mask path, or else the stretch matrix. drawImage only reads that precomputed state. For cropped
 * sprites, getResourceUrl and isResourceCache also account for the mask file, so both files must
 * be cached before createContent can build the mask.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import com.jalvetec.base.svg.PathUtils
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.drawable.path.WipeTool
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.laihuabase.cache.CacheItem
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.xlog.JalvetecLogger
import java.util.ArrayList
import kotlin.math.roundToInt

class ImageDrawable(model: Sprite) : BaseSpriteDrawable(model), HandDraw {

    /**
     * Bitmap decoded in createContent; it is drawn under mRenderLock and recycled by destroy.
     */
    private var mDrawBitmap: Bitmap? = null
    private var wipeTool: WipeTool? = null
    private val mRenderLock = Any()
    private val mScaleMatrix = Matrix()
    private var bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cropDrawToRect = Rect() // 绘制区域
    private val cropRect = Rect() // 图片裁剪区域
    /**
     * Set from the crop data in createContent; when true, drawImage clips to cropPath.
     */
    private var isSvgMask = false
    /**
     * Mask outline as loaded from the SVG, before scaling.
     */
    private var cropMaskPath = Path()
    private val cropMaskPathBounds = RectF() // 遮罩路径的边界
    /**
     * The mask after cropPathMatrix has been applied; this is the path used for clipping.
     */
    private var cropPath = Path()
    private val cropPathMatrix = Matrix()

    private val filePath get() = CacheMgr.getResourceCachePath(sprite.url)
    /**
     * Null for any sprite that is not an ImageSprite, which sends every crop step down the plain
     * stretch path.
     */
    private val cropData get() = if (sprite is ImageSprite) sprite.cropData else null

    override fun draw(renderType: RenderType, canvas: Canvas) {
        wipeTool?.takeIf { it.isWriteEnterAnim(drawProgress, renderType) }?.also {
            it.progress = drawProgress
            it.drawWipeEffect(canvas) { c -> drawImage(c) }
            return
        }
        drawImage(canvas)
    }

    override fun createContent(): Boolean {
        if (filePath.isFileExists()) {
            wipeTool = WipeTool(sprite)
            val w = sprite.localData.viewbox.width()
            val h = sprite.localData.viewbox.height()
            // Decoded with the viewbox size as the target, so the later crop and scale maths are
            // in this bitmap's pixels, not the original file's.
            mDrawBitmap = ImageUtils.getImageFromPath(
                filePath, w.toInt(), h.toInt(),
                originRotate = false,
                maxScale = true
            )
            mDrawBitmap?.also { bitmap ->
                cropData?.also { data ->
                    cropPath.reset()
                    isSvgMask = data.isSvgMask()
                    if (isSvgMask) { // svg 遮罩处理
                        val svgContent = getStringFromFile(CacheMgr.getFileLocalFilePath(data.url))
                        val svg = PathUtils.load(svgContent)
                        // If the SVG has no document viewbox, the sprite's viewbox size is used
                        // instead.
                        val svgWidth = (svg.documentViewBox?.width() ?: w).toInt()
                        val svgHeight = (svg.documentViewBox?.height() ?: h).toInt()
                        val svgPaths = PathUtils.getPathsFormSvgRes(svgWidth, svgHeight, svg)
                        cropMaskPath.reset()
                        svgPaths.forEach {
                            cropMaskPath.addPath(it.path)
                        }
                        cropMaskPath.computeBounds(cropMaskPathBounds, true)
                        cropPathMatrix.reset()
                        // Stretches the mask so its bounds' size matches the viewbox, for example
                        // bounds 100 wide and w 400 give sx 4; the position of the bounds is
                        // scaled, not moved to zero.
                        val sx = w / cropMaskPathBounds.width()
                        val sy = h / cropMaskPathBounds.height()
                        cropPathMatrix.postScale(sx, sy)
                        cropPath.set(cropMaskPath)
                        cropPath.transform(cropPathMatrix)
                    }
                    // Ratio of the original image size to the decoded bitmap, for example 2000 /
                    // 1000 = 2.
                    val cropScaleX = data.originWidth / bitmap.width
                    val cropScaleY = data.originHeight / bitmap.height
                    // Crop edges in bitmap pixels: with scale 2, originX 100, deltaX -50 and width
                    // 400, left is (100 + 50) / 2 = 75 and right is (150 + 400) / 2 = 275.
                    cropRect.set(
                        ((data.originX + -data.deltaX) / cropScaleX).toInt(),
                        ((data.originY + -data.deltaY) / cropScaleY).toInt(),
                        ((data.originX + -data.deltaX + data.width) / cropScaleX).roundToInt(),
                        ((data.originY + -data.deltaY + data.height) / cropScaleY).roundToInt(),
                    )
                    //校准裁剪区域
                    cropRect.offset((-(data.originX / cropScaleX)).roundToInt(), (-(data.originY / cropScaleY)).roundToInt())

                    // The crop is drawn into the sprite's outward size at the origin.
                    cropDrawToRect.set(
                        0,0,
                        sprite.outward.width.roundToInt(),
                        sprite.outward.height.roundToInt()
                    )
                } ?: run {
                    // Without crop data the bitmap is stretched on each axis separately, for
                    // example a 400x300 viewbox over an 800x800 bitmap gives 0.5 by 0.375.
                    mScaleMatrix.reset()
                    val scaleX: Float = w / bitmap.width
                    val scaleY: Float = h / bitmap.height
                    mScaleMatrix.preScale(scaleX, scaleY)
                }
            }
        }
        JalvetecLogger.d("调用createContent，bitmap是否有效" + (mDrawBitmap != null) + "  - " + mDrawBitmap)
        return mDrawBitmap.isValidate()
    }

    override fun getResourceUrl(): ArrayList<CacheItem> {
        // A cropped sprite with a mask URL needs both the image and the mask file, so both are
        // returned for caching.
        if (sprite is ImageSprite) {
            cropData?.also {
                val url = it.url
                if (!url.isNullOrEmpty()) {
                    return arrayListOf(CacheItem(sprite.url), CacheItem(url))
                }
            }
        }
        return super.getResourceUrl()
    }

    /**
     * Starts from the base result and only ever narrows it to false when the mask file is not
     * cached yet.
     */
    override fun isResourceCache(): Boolean {
        var isCache = super.isResourceCache()
        if (sprite is ImageSprite){
            cropData?.also {
                val url = it.url
                if (!url.isNullOrEmpty() && !FileCacheMgr.isCached(url)) {
                    isCache = false
                }
            }
        }
        return isCache
    }

    private fun drawImage(canvas: Canvas) {
        mDrawBitmap?.also { it ->
            synchronized(mRenderLock) {
                if (it.isValidate()) {
                    bitmapPaint.alpha = alpha
                    if (cropData != null) {
                        // The save and restore pair keeps the mask clip from applying to anything
                        // drawn after this sprite.
                        canvas.save()
                        if (isSvgMask) {
                            canvas.clipPath(cropPath)
                        }
                        canvas.drawBitmap(
                            it, cropRect, cropDrawToRect,
                            bitmapPaint
                        )
                        canvas.restore()
                    } else {
                        canvas.drawBitmap(it, mScaleMatrix, bitmapPaint)
                    }
                }
            }
        }
    }

    /**
     * The Write-effect point comes from the wipe tool until progress reaches 1; after that the
     * point is the viewbox centre.
     */
    override fun updatePoint(point: PointF) {
        if (drawProgress < 1f && sprite.enterEffect?.type == "Write") {
            wipeTool?.updatePoint(point)
            return
        }
        point.x = sprite.localData.viewbox.width() / 2
        point.y = sprite.localData.viewbox.height() / 2
    }

    override fun destroy() {
        // The bitmap is released and the field cleared; drawImage then skips drawing until
        // createContent decodes the image again.
        ImageUtils.recycleSafe(mDrawBitmap, true)
        mDrawBitmap = null
    }

}
