/*
 * Builds a sprite from an SVG file already in the local cache. The file is parsed, and its
 * top-level elements and the children of top-level groups are scanned for image data URLs, which
 * are decoded into a bitmap. The sprite's base size is that bitmap's size, or the viewBox size
 * when no valid bitmap exists. makeSprite then receives a scale rule and a factory. The factory
 * fits the SVG paths into the sprite's outward bounds, stores the paths, viewport and an
 * optionally shrunk bitmap in the local data, and picks the sprite class from materialType.
 */
package com.jalvetec.standard.ui.creative.sprite

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.androidsvg.SVG
import com.jalvetec.androidsvg.SVGAndroidRenderer
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.SvgSprite
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.svg.PathUtils
import com.jalvetec.laihuabase.svg.SVGPath
import kotlin.math.min

class SvgSpriteProduct: AbstractSprite {
    override fun createSprite(
        url: String,
        fileType: Int,
        resourceId: String,
        materialType: Int,
        isLocal: Boolean,
        resolution: Resolution
    ): Sprite {
        val svgPath = CacheMgr.getFileLocalFilePath(url)
        val svgString = FileTools.getStringFromFile(svgPath)
        val svg = PathUtils.load(svgString)
        var tempBitmap: Bitmap? = null
        // Deeper nesting is not searched, and each match overwrites tempBitmap, so the last image
        // found wins.
        for (element in svg.rootElement.children) {
            if (element is SVG.Group) {
                for (childElement in element.children) {
                    if (childElement is SVG.Image) {
                        tempBitmap = SVGAndroidRenderer.checkForImageDataURL(childElement.href)
                    }
                }
            }
            if (element is SVG.Image) {
                tempBitmap = SVGAndroidRenderer.checkForImageDataURL(element.href)
            }
        }
        val viewBox = PathUtils.getViewBox(svg)
        // When the bitmap fails ImageUtils.isValidateBitmap, the viewBox size is used instead,
        // with fractions truncated by toInt.
        val bitmapWidth = if (ImageUtils.isValidateBitmap(tempBitmap)) {
            tempBitmap!!.width
        } else {
            viewBox.width().toInt()
        }
        val bitmapHeight = if (ImageUtils.isValidateBitmap(tempBitmap)) {
            tempBitmap!!.height
        } else {
            viewBox.height().toInt()
        }
        // The scale rule returns 0.4 × resolution height ÷ h, so h times the factor is two fifths
        // of the resolution height; for example, 1080 × 2 / 5 / 400 = 1.08.
        return makeSprite(
            this, bitmapWidth, bitmapHeight, SceneEntitySetMgr.mTemplateModel.resolution,
            { w, h, res -> res.height * 2.0f / 5.0f / h },
            { outWard: Outward, stayEffect: TransformEffect, local: SpriteLocalData, index: Int ->
                val paths = PathUtils.getPathsFormSvgRes(
                    viewBox.width().toInt(), viewBox.height().toInt(), svg
                )
                val tempSvgViewBox = PathUtils.getViewBox(svg)
                local.svgViewPort  =tempSvgViewBox
                // scale the paths to fit the sprite bounds and centre them
                val space = Matrix()
                val viewBoxRect = PathUtils.getViewBox(svg)
                // A single factor keeps the aspect ratio. For example, with outward 200×100 and
                // viewBox 100×100, sx = min(2, 1) = 1, dtrance = 100 (halved to 50 below) and
                // dtranse = 0, so the paths are centred horizontally.
                val sx = min(
                    outWard.width / viewBoxRect.width(),
                    outWard.height / viewBoxRect.height()
                )
                val dtrance = outWard.width - viewBoxRect.width() * sx
                val dtranse = (outWard.height - viewBoxRect.height() * sx) / 2
                // The scale is applied before the translation, so the offsets stay in outward
                // units.
                space.postScale(sx, sx)
                space.postTranslate(dtrance / 2, dtranse)
                for (item in paths) {
                    item.path.transform(space)
                }
                local.paths = paths as ArrayList<SVGPath>?
                var bitmap = tempBitmap
                if (bitmap != null) {
                    // The bitmap is only ever shrunk, never enlarged. For example, an
                    // 800-pixel-wide bitmap with outward width 400 gives s = 0.5, and its height
                    // is scaled by the same factor.
                    if (outWard.width < bitmap.width) {
                        val s = 1f * outWard.width / bitmap.width
                        bitmap = ImageUtils.compressByScale(bitmap, s, s, true)
                    }
                    local.svgBitmap = bitmap
                }
                // PHOTO_FRAME_SVG material gets a PhotoFrameSprite, which takes no fileType; every
                // other materialType gets an SvgSprite.
                if (materialType != ValueOf.ElementFileType.PHOTO_FRAME_SVG.materialType) {
                    SvgSprite(url, resourceId, fileType, outWard, index, stayEffect, local)
                } else {
                    PhotoFrameSprite(url, resourceId, outWard, index, stayEffect, local)
                }

            }
        )
    }
}
