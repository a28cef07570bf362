/*
 * Turns a cached media file or a piece of text into a Sprite sized and centred on the template
 * canvas, and copies placement from one sprite to another. providerSprite picks a format-specific
 * builder by looking at the url. Each builder reads the file's pixel size from the path CacheMgr
 * gives for the url, so the file must already be in that cache. It then scales the size down to a
 * share of the canvas and centres it with a translate-only Matrix. Every new sprite gets
 * scene.sprites.size as its index and scene.duration as its end time, so the scene must hold its
 * current sprites before the call. deepCopySpriteAttribute later moves a replacement sprite into
 * an existing sprite's box, timing and rotation.
 */
package com.jalvetec.kt.module.creative.render.utils

import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import com.airbnb.lottie.LottieCompositionFactory
import com.jalvetec.base.svg.PathUtils
import com.caverock.androidsvg.SVGAndroidRenderer
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.kt.module.base.ext.isAPNG
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isJson
import com.jalvetec.kt.module.base.ext.isSvg
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.base.ext.isWebP
import com.jalvetec.kt.module.creative.core.model.sprite.APNGSprite
import com.jalvetec.kt.module.creative.core.model.sprite.GifSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.SvgSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.kt.module.unclassed.utils.media.videoDimension
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.media.libwebp.decoder.WebPDecoder
import com.jalvetec.media.libwebp.io.loader.FileLoader
import java.io.File
import java.io.FileInputStream
import kotlin.math.min

/**
 *
 * 根据不同类型的url地址提供对应的Sprite
 */
fun providerSprite(url: String, fileType: Int, resourceId: String, materialType: Int = 0, isLocal: Boolean = false, templateResolution: Resolution, scene: Scene): Sprite{
    // The first check that matches wins, so this order decides which builder runs when a url
    // passes more than one test. materialType is used only on the SVG branch, and isLocal is not
    // passed to the Lottie, SVG or video builders.
    return when {
        url.isJson() -> providerLottieSprite(url, fileType, resourceId, templateResolution, scene)
        url.isAPNG() -> providerAPNGSprite(url, fileType, resourceId, isLocal, templateResolution, scene)
        url.isWebP() -> providerWebPSprite(url, fileType, resourceId, isLocal, templateResolution, scene)
        url.isImage() -> providerImageSprite(url, fileType, resourceId, isLocal, templateResolution, scene)
        url.isGif() -> providerGifSprite(url, fileType, resourceId, isLocal, templateResolution, scene)
        url.isSvg() -> providerSvgSprite(url, fileType, resourceId, materialType, templateResolution, scene)
        // Any url that matches none of these checks fails with IllegalArgumentException rather
        // than returning a default sprite.
        url.isVideo() -> providerVideoSprite(url, resourceId, templateResolution, scene)
        else -> throw IllegalArgumentException("不支持的文件类型")
    }
}

/**
 * Centres the given viewBox on the resolution without scaling it. The matrix holds only that
 * translate, and the font is built with just a size and a colour.
 */
fun providerTextSprite(source: String, viewBox: RectF, hexColor: String, size: Int, resolution: Resolution, scene: Scene): TextSprite{
    val width = resolution.width
    val height = resolution.height
    // With a 1080x1920 canvas and a 400x100 viewBox, x = 340 and y = 910. A box larger than the
    // canvas gives negative offsets.
    val x = (width - viewBox.width()) / 2
    val y = (height - viewBox.height()) / 2

    val localData = SpriteLocalData().apply {
        endTime = scene.duration
        matrix = Matrix().apply { postTranslate(x, y) }
        viewbox = viewBox
    }
    val enterEffect = TransformEffect("None", scene.duration)
    val outward = Outward(x, y, viewBox.width(), viewBox.height(), 0f, 1f, false, false)
    val font = Font("", size.toFloat(), hexColor, "", "", "", "", "", "", null, null, null, null)
    // scene.sprites.size places the new text after every sprite already in the scene.
    return TextSprite("", source, font, 0.5f, outward, scene.sprites.size, localData, enterEffect)
}

private fun providerImageSprite(url: String, fileType: Int, resourceId: String, isLocal: Boolean, templateResolution: Resolution, scene: Scene): ImageSprite{
    val filePath = CacheMgr.getResourceCachePath(url)
    // With inJustDecodeBounds set, BitmapFactory reads only outWidth and outHeight and decodes no
    // pixels, so the file is never loaded in full here.
    val option = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(filePath, option)
    var imageWidth = option.outWidth
    var imageHeight = option.outHeight
    val angle = ImageUtils.getFileSpinAngle(filePath)
    // A file rotated 90 or 270 degrees is shown sideways, so its stored width and height are
    // swapped before any scaling.
    if (angle == 90 || angle == 270){
        imageWidth = option.outHeight
        imageHeight = option.outWidth
    }

    val width = templateResolution.width
    val height = templateResolution.height
    // A portrait canvas bounds the sprite to 2/5 of its width, and any other canvas to 2/5 of its
    // height. For a 1080x1920 canvas and a 2000x1000 image, radio = 432 / 2000 = 0.216.
    val radio = if (templateResolution.height > templateResolution.width){
        templateResolution.width * 2f / 5 / imageWidth
    } else {
        templateResolution.height * 2f / 5 / imageHeight
    }
    // Only shrinking is applied: a radio of 1 or more keeps the native size. With radio 0.216 the
    // size becomes 432x216. A zero dimension gives an infinite radio, so the size stays 0.
    var realWidth = if (radio < 1) (imageWidth * radio).toInt() else imageWidth
    var realHeight = if (radio < 1) (imageHeight * radio).toInt() else imageHeight
    // Continuing that example, x = (1080 - 432) / 2 = 324 and y = (1920 - 216) / 2 = 852, which
    // centres the sprite.
    val x = (width - realWidth) / 2f
    val y = (height - realHeight) / 2f
    val viewRect = RectF(0f, 0f, realWidth.toFloat(), realHeight.toFloat())
    val matrix = Matrix().apply { postTranslate(x, y) }

    val localData = SpriteLocalData().apply { this.matrix = matrix; this.viewbox = viewRect; this.endTime = scene.duration }
    val enterEffect = TransformEffect("", scene.duration)

    val outward = Outward(x, y, viewRect.width(), viewRect.height(), 0f, 1f, false, false)
    return ImageSprite(url, resourceId, fileType, isLocal, outward, scene.sprites.size, enterEffect, localData)
}

private fun providerGifSprite(url: String, fileType: Int, resourceId: String, isLocal: Boolean, templateResolution: Resolution, scene: Scene): GifSprite{
    val filePath = CacheMgr.getResourceCachePath(url)
    // The GIF's width and height come from GifInfoHandle rather than BitmapFactory. Apart from
    // that, sizing and placement follow the image builder, without the rotation swap.
    val gifInfo = GifInfoHandle(filePath)
    val imageWidth = gifInfo.width
    val imageHeight = gifInfo.height

    val width = templateResolution.width
    val height = templateResolution.height
    val radio = if (templateResolution.height > templateResolution.width){
        templateResolution.width * 2f / 5 / imageWidth
    } else {
        templateResolution.height * 2f / 5 / imageHeight
    }
    var realWidth = if (radio < 1) (imageWidth * radio).toInt() else imageWidth
    var realHeight = if (radio < 1) (imageHeight * radio).toInt() else imageHeight
    val x = (width - realWidth) / 2f
    val y = (height - realHeight) / 2f
    val viewRect = RectF(0f, 0f, realWidth.toFloat(), realHeight.toFloat())
    val matrix = Matrix().apply { postTranslate(x, y) }

    val localData = SpriteLocalData().apply { this.matrix = matrix; this.viewbox = viewRect; this.endTime = scene.duration }
    val enterEffect = TransformEffect("", scene.duration)

    val outward = Outward(x, y, viewRect.width(), viewRect.height(), 0f, 1f, false, false)
    return GifSprite(url, resourceId, fileType, scene.sprites.size, isLocal, outward, enterEffect, true, 1, localData)
}

private fun providerAPNGSprite(url: String, fileType: Int, resourceId: String, isLocal: Boolean, templateResolution: Resolution, scene: Scene): APNGSprite{
    val filePath = CacheMgr.getResourceCachePath(url)
    val option = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // The size comes from the decoded bounds, with no rotation check. The fit rule below is larger
    // than the 2/5 rule the image builder uses.
    BitmapFactory.decodeFile(filePath, option)
    val imageWidth = option.outWidth
    val imageHeight = option.outHeight

    val width = templateResolution.width
    val height = templateResolution.height
    // Landscape canvases fit the full height, portrait ones 4/5 of the width
    val radio = if (templateResolution.height > templateResolution.width){
        // For a 1080x1920 canvas and an 800x800 APNG, radio = 864 / 800 = 1.08, so the native
        // 800x800 is kept. A 1200-wide frame would shrink to 864 wide.
        templateResolution.width * 4f / 5 / imageWidth
    } else {
        templateResolution.height * 1f / imageHeight
    }
    val realWidth = if (radio < 1) (imageWidth * radio).toInt() else imageWidth
    val realHeight = if (radio < 1) (imageHeight * radio).toInt() else imageHeight
    val x = (width - realWidth) / 2f
    val y = (height - realHeight) / 2f
    val viewRect = RectF(0f, 0f, realWidth.toFloat(), realHeight.toFloat())
    val matrix = Matrix().apply { postTranslate(x, y) }

    val localData = SpriteLocalData().apply { this.matrix = matrix; this.viewbox = viewRect; this.endTime = scene.duration }
    val enterEffect = TransformEffect("", scene.duration)

    val outward = Outward(x, y, viewRect.width(), viewRect.height(), 0f, 1f, false, false)
    return APNGSprite(url, resourceId, fileType, scene.sprites.size, isLocal, outward, enterEffect, true, 1, localData)
}

fun providerWebPSprite(url: String, fileType: Int, resourceId: String, isLocal: Boolean, templateResolution: Resolution, scene: Scene): WebPSprite{
    val decoder = WebPDecoder()

    val filePath = CacheMgr.getResourceCachePath(url)
    // The decoder is released as soon as the frame rectangle is read, so only the two Int sizes
    // outlive it.
    decoder.load(FileLoader(filePath))
    val webPRect = decoder.webPRect
    val imageWidth = webPRect.width()
    val imageHeight = webPRect.height()
    decoder.release()

    val width = templateResolution.width
    val height = templateResolution.height
    // Landscape canvases fit the full height, portrait ones 4/5 of the width
    val radio = if (templateResolution.height > templateResolution.width){
        // Same rule as the APNG builder. On a 1920x1080 canvas, a 1080-tall frame gives radio 1
        // and keeps its size, while a 2160-tall frame gives 0.5.
        templateResolution.width * 4f / 5 / imageWidth
    } else {
        templateResolution.height * 1f / imageHeight
    }
    val realWidth = if (radio < 1) (imageWidth * radio).toInt() else imageWidth
    val realHeight = if (radio < 1) (imageHeight * radio).toInt() else imageHeight
    val x = (width - realWidth) / 2f
    val y = (height - realHeight) / 2f
    val viewRect = RectF(0f, 0f, realWidth.toFloat(), realHeight.toFloat())
    val matrix = Matrix().apply { postTranslate(x, y) }
    val localData = SpriteLocalData().apply { this.matrix = matrix; this.viewbox = viewRect; this.endTime = scene.duration }
    val enterEffect = TransformEffect("", scene.duration)
    val outward = Outward(x, y, viewRect.width(), viewRect.height(), 0f, 1f, false, false)
    return WebPSprite(url, resourceId, fileType, scene.sprites.size, isLocal, outward, enterEffect, isLoop = true, numberOfLoops = 1, localData = localData)
}

fun providerLottieSprite(url: String, fileType: Int, resourceId: String, templateResolution: Resolution, scene: Scene): LottieSprite{
    val filePath = CacheMgr.getResourceCachePath(url)
    // The JSON is parsed synchronously on the calling thread. If parsing fails the result has no
    // value, and the !! throws NullPointerException.
    val lottieComposition =
        LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(File(filePath)),
            filePath
        ).value!!
    // The composition's own bounds give the unscaled size that the 2/5 fit rule scales down.
    val bounds = lottieComposition.bounds
    val imageWidth = bounds.width()
    val imageHeight = bounds.height()

    val width = templateResolution.width
    val height = templateResolution.height
    val radio = if (templateResolution.height > templateResolution.width){
        templateResolution.width * 2f / 5 / imageWidth
    } else {
        templateResolution.height * 2f / 5 / imageHeight
    }
    var realWidth = if (radio < 1) (imageWidth * radio).toInt() else imageWidth
    var realHeight = if (radio < 1) (imageHeight * radio).toInt() else imageHeight
    val x = (width - realWidth) / 2f
    val y = (height - realHeight) / 2f
    val viewRect = RectF(0f, 0f, realWidth.toFloat(), realHeight.toFloat())
    val matrix = Matrix().apply { postTranslate(x, y) }

    val localData = SpriteLocalData().apply { this.matrix = matrix; this.viewbox = viewRect; this.endTime = scene.duration }
    val enterEffect = TransformEffect("", scene.duration)

    val outward = Outward(x, y, viewRect.width(), viewRect.height(), 0f, 1f, false, false)
    // The parsed composition is stored in localData, so the sprite keeps the instance parsed here.
    localData.lottieComposition = lottieComposition
    return LottieSprite(url, resourceId, fileType, outward, scene.sprites.size, enterEffect, localData)
}

private fun providerVideoSprite(url: String, resourceId: String, templateResolution: Resolution, scene: Scene): VideoSprite{
    val filePath = CacheMgr.getResourceCachePath(url)
    // videoDimension returns a pair that is split into width and height. The sprite's file type is
    // fixed to ElementFileType.VIDEO.type rather than taken from the caller.
    val (imageWidth, imageHeight) = videoDimension(filePath)

    val width = templateResolution.width
    val height = templateResolution.height
    val radio = if (templateResolution.height > templateResolution.width){
        templateResolution.width * 2f / 5 / imageWidth
    } else {
        templateResolution.height * 2f / 5 / imageHeight
    }
    var realWidth = if (radio < 1) (imageWidth * radio).toInt() else imageWidth
    var realHeight = if (radio < 1) (imageHeight * radio).toInt() else imageHeight
    val x = (width - realWidth) / 2f
    val y = (height - realHeight) / 2f
    val viewRect = RectF(0f, 0f, realWidth.toFloat(), realHeight.toFloat())
    val matrix = Matrix().apply { postTranslate(x, y) }

    val localData = SpriteLocalData().apply { this.matrix = matrix; this.viewbox = viewRect; this.endTime = scene.duration }
    val enterEffect = TransformEffect("", scene.duration)

    val outward = Outward(x, y, viewRect.width(), viewRect.height(), 0f, 1f, false, false)
    return VideoSprite(url, resourceId, ElementFileType.VIDEO.type, true, outward, scene.sprites.size, enterEffect, localData)
}

private fun providerSvgSprite(url: String, fileType: Int, resourceId: String, materialType: Int, templateResolution: Resolution, scene: Scene): Sprite{
    val filePath = CacheMgr.getResourceCachePath(url)
    val svgString = getStringFromFile(filePath)
    // The parsed SVG gives two possible sizes: the pixel size of an image embedded as a data URL,
    // if one is found, or otherwise the viewBox size.
    val svg = PathUtils.load(svgString)
    val svgImage = PathUtils.findSvgImage(svg.rootElement!!)
    // Without an embedded image, svgBitmap stays null and the width and height below fall back to
    // the viewBox, truncated to Int.
    val svgBitmap = svgImage?.let { image -> SVGAndroidRenderer.checkForImageDataURL(image.href) }
    val boxRect = PathUtils.getViewBox(svg)
    val imageWidth = svgBitmap?.width ?: boxRect.width().toInt()
    val imageHeight = svgBitmap?.height ?: boxRect.height().toInt()

    val width = templateResolution.width
    val height = templateResolution.height
    val radio = if (templateResolution.height > templateResolution.width){
        templateResolution.width * 2f / 5 / imageWidth
    } else {
        templateResolution.height * 2f / 5 / imageHeight
    }
    val realWidth = if (radio < 1) (imageWidth * radio).toInt() else imageWidth
    val realHeight = if (radio < 1) (imageHeight * radio).toInt() else imageHeight
    val x = (width - realWidth) / 2f
    val y = (height - realHeight) / 2f
    val viewRect = RectF(0f, 0f, realWidth.toFloat(), realHeight.toFloat())
    val matrix = Matrix().apply { postTranslate(x, y) }
    val localData = SpriteLocalData().apply { this.matrix = matrix; this.viewbox = viewRect; this.endTime = scene.duration }
    val enterEffect = TransformEffect("", scene.duration)
    val outward = Outward(x, y, viewRect.width(), viewRect.height(), 0f, 1f, false, false)
    // The paths are built at the viewBox's own size, not the fitted size. Their stroke widths are
    // therefore scaled below to match the fitted box.
    val paths =
        PathUtils.getPathsFormSvgRes(boxRect.width().toInt(), boxRect.height().toInt(), svg)
    localData.svgViewPort = PathUtils.getViewBox(svg)
    var matrix2 = Matrix()
    val boxRect2 = PathUtils.getViewBox(svg)
    // This is the uniform factor that fits the viewBox inside the fitted box. A 100x50 viewBox in
    // a 432x216 box gives min(4.32, 4.32) = 4.32.
    val scale = Math.min(
        outward.width / boxRect2.width(),
        outward.height / boxRect2.height(),
    )
    val tx = (outward.width - boxRect2.width() * scale) / 2f
    val ty = (outward.height - boxRect2.height() * scale) / 2f
    matrix2.preScale(scale, scale)
    matrix2.preScale(tx, ty)
    // Each stroke is multiplied by the same factor so lines keep their look after fitting. A
    // stroke of 2 becomes 8.64 with the factor above.
    paths.forEach { path -> path.strokePaint?.strokeWidth = path.strokePaint!!.strokeWidth * scale}
    localData.paths = paths
    // An embedded bitmap wider than the fitted box is downscaled by outward.width / width on both
    // axes. For example, 2000 wide into 432 uses 0.216. A narrower bitmap is stored unchanged.
    svgBitmap?.let { localData.svgBitmap = if (outward.width < it.width){
        val scale = outward.width * 1f / it.width
        ImageUtils.compressByScale(it, scale, scale, true)
    } else it }
    // The same file becomes a PhotoFrameSprite only when materialType equals the photo-frame SVG
    // material type. Every other value gives a plain SvgSprite.
    return if (materialType == ElementFileType.PHOTO_FRAME_SVG.materialType){
        PhotoFrameSprite(url, resourceId, outward, scene.sprites.size, enterEffect, localData)
    } else {
        SvgSprite(url, resourceId, fileType, outward, scene.sprites.size, enterEffect, localData)
    }
}

/**
 *
 * 构造方法
 *
 * 根据素材的宽高，画布的宽高，计算出缩放比。计算出初始的位置
 */
fun <T: Sprite> makeSprite(
    srcWidth: Int,
    srcHeight: Int,
    resolution: Resolution,
    scene: Scene,
    calculateRatio: (imageWidth: Int, imageHeight: Int, resolution: Resolution) -> Float,
    builder: (outward: Outward, enterEffect: TransformEffect, localData: SpriteLocalData, index: Int) -> T
): T {
    // Applies the same shrink-only, centred placement as the builders above, but the caller
    // supplies the ratio and builds the concrete sprite from the prepared parts.
    val width = resolution.width
    val height = resolution.height
    val radio = calculateRatio(srcWidth, srcHeight, resolution)

    // A ratio of 1 or more keeps the source size. For a 2000x1000 source on a 1080x1920 canvas
    // with ratio 0.216, the result is 432x216 at (324, 852).
    val realWidth = if (radio < 1) (srcWidth * radio).toInt() else srcWidth
    val realHeight = if (radio < 1) (srcHeight * radio).toInt() else srcHeight
    val x = (width - realWidth) / 2f
    val y = (height - realHeight) / 2f
    val viewRect = RectF(0f, 0f, realWidth.toFloat(), realHeight.toFloat())
    val matrix = Matrix().apply { postTranslate(x, y) }

    val localData = SpriteLocalData().apply {
        this.matrix = matrix
        this.viewbox = viewRect
        this.endTime = scene.duration
    }
    val enterEffect = TransformEffect("", scene.duration)
    val outward = Outward(x, y, viewRect.width(), viewRect.height(), 0f, 1f, false, false)
    // The builder receives scene.sprites.size, so the new sprite's index is the next position
    // after the scene's existing sprites.
    return builder(outward, enterEffect, localData, scene.sprites.size)
}

/**
 *
 * 复制素材的所属属性，用于在原位置替换元素
 */
fun deepCopySpriteAttribute(oldSprite: Sprite, newSprite: Sprite){
    // Effects are copied with copy(), while start time, flips, opacity and end time are plain
    // assignments. The new sprite therefore keeps the old one's timing and look.
    newSprite.enterEffect = oldSprite.enterEffect?.copy()
    newSprite.exitEffect = oldSprite.exitEffect?.copy()
    newSprite.startTime = oldSprite.startTime
    newSprite.outward.isFlipped = oldSprite.outward.isFlipped
    newSprite.outward.opacity = oldSprite.outward.opacity
    newSprite.outward.isFlippedVertical = oldSprite.outward.isFlippedVertical
    newSprite.localData.endTime = oldSprite.localData.endTime

    // This is the old sprite's displayed size: its viewbox times its own scale factors.
    val realWidth = oldSprite.localData.scaleX * oldSprite.localData.viewbox.width()
    val realHeight = oldSprite.localData.scaleY * oldSprite.localData.viewbox.height()
    // The new sprite is scaled uniformly to fit inside the old displayed box. An old 200x100
    // viewbox at scale 2 shows 400x200. A new 100x100 viewbox gives ratio min(4, 2) = 2, so it
    // shows as 200x200.
    val ratio = min(realWidth / newSprite.localData.viewbox.width(), realHeight / newSprite.localData.viewbox.height())

    // The old viewbox centre, mapped through the old matrix, gives the old sprite's on-canvas
    // centre. The new sprite is built around this point.
    val point = MatrixUtils.getPointByMatrix(oldSprite.localData.matrix, oldSprite.localData.viewbox.width() / 2, oldSprite.localData.viewbox.height() / 2)
    val newMatrix = Matrix()
    // The order of steps matters. The translate first puts the new viewbox centre on that point.
    // Scaling and rotating about the same point then leave the centre fixed. Doing them in another
    // order, or about the origin, would shift the sprite.
    newMatrix.postTranslate(point.x - newSprite.localData.viewbox.width() / 2, point.y - newSprite.localData.viewbox.height() / 2)
    newMatrix.postScale(ratio, ratio, point.x, point.y)
    newMatrix.postRotate(oldSprite.localData.rotate, point.x, point.y)
    newSprite.localData.matrix = newMatrix
    newSprite.localData.rotate = oldSprite.localData.rotate
    // The stored scale and rotate are kept equal to what the matrix holds, since other code reads
    // them as the sprite's transform. For example, deepCopySpriteAttribute itself reads the old
    // sprite's scaleX and scaleY above.
    newSprite.localData.scaleX = ratio
    newSprite.localData.scaleY = ratio
    // Clearing isFirstAdd marks this sprite's placement as already set, rather than the default
    // centred position the builders give.
    newSprite.localData.isFirstAdd = false

    val animationGraphs = oldSprite.stayEffect.animationGraphs
    // Only the first graph is resized. Its start bounds take the new sprite's placed size. Its end
    // bounds take the new viewbox's aspect, fitted inside the old end bounds.
    if (!animationGraphs.isNullOrEmpty()){
        newSprite.stayEffect.animationGraphs = oldSprite.stayEffect.animationGraphs
        val animationGraph = newSprite.stayEffect.animationGraphs!![0]
        animationGraph.fromBounds.width = newSprite.localData.viewbox.width() * ratio
        animationGraph.fromBounds.height = newSprite.localData.viewbox.height() * ratio

        // With old end bounds of 300x300 and a 100x50 viewbox, ratioAnimation = min(3, 6) = 3, so
        // the end bounds become 300x150.
        val ratioAnimation = min(animationGraph.toBounds.width / newSprite.localData.viewbox.width(), animationGraph.toBounds.height / newSprite.localData.viewbox.height())
        animationGraph.toBounds.width = newSprite.localData.viewbox.width() * ratioAnimation
        animationGraph.toBounds.height = newSprite.localData.viewbox.height() * ratioAnimation
    }
    newSprite.stayEffect.attachAnim = oldSprite.stayEffect.attachAnim
}
