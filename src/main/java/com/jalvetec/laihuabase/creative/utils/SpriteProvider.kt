/*
 * Builds scene sprites from media files and places each one at the center of the template
 * resolution. providerSprite picks a type-specific builder by checking the URL. Each builder reads
 * the media size from the locally cached file, shrinks it if it is too large, and centers it with
 * a translation matrix. The same position and size also go into an Outward. All builders read
 * shared state from SceneEntitySetMgr: the template resolution, the scene duration and the current
 * sprite count, which becomes the new sprite's index. So mTemplateModel and mScene must be set
 * before any call. deepCopySpriteAttribute moves placement and effects from an existing sprite
 * onto a replacement.
 */
package com.jalvetec.laihuabase.creative.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import com.airbnb.lottie.LottieCompositionFactory
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Font
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.LottieSprite
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.SvgSprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.svg.PathUtils
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGAndroidRenderer
import com.jalvetec.laihuabase.utils.isGif
import com.jalvetec.laihuabase.utils.isImage
import com.jalvetec.laihuabase.utils.isJson
import com.jalvetec.laihuabase.utils.isSvg
import com.jalvetec.laihuabase.utils.isVideo
import com.jalvetec.laihuabase.utils.videoDimension
import java.io.File
import java.io.FileInputStream
import kotlin.math.max
import kotlin.math.min

/**
 * The checks run in order, JSON, image, GIF, SVG, then video, and the first match wins, so the
 * order matters if two predicates accept the same URL. Any other URL throws
 * IllegalArgumentException. materialType is used only for SVG and isLocal only for image and GIF.
 * The video builder ignores fileType.
 */
fun providerSprite(url: String, fileType: Int, resourceId: String, materialType: Int = 0, isLocal: Boolean = false): Sprite {
    return when {
        url.isJson() -> providerLottieSprite(url, fileType, resourceId)
        url.isImage() -> providerImageSprite(url, fileType, resourceId, isLocal)
        url.isGif() -> providerGifSprite(url, fileType, resourceId, isLocal)
        url.isSvg() -> providerSvgSprite(url, fileType, resourceId, materialType)
        url.isVideo() -> providerVideoSprite(url, resourceId)
        else -> throw IllegalArgumentException("不支持的文件类型")
    }
}

/**
 * The text is not scaled. The given viewBox is centered as it is: on a 1080x1920 scene a 400x100
 * box is translated to (340, 910).
 */
fun providerTextSprite(
    source: String,
    viewBox: RectF,
    hexColor: String,
    size: Int
): TextSprite {
    val textWidth = viewBox.width()
    val textHeight = viewBox.height()
    val rw = SceneEntitySetMgr.mTemplateModel.resolution.width
    val rh = SceneEntitySetMgr.mTemplateModel.resolution.height
    val sw = rw - textWidth
    val sh = rh - textHeight
    val scaleTranX = sw / 2f
    val scaleTranY = sh / 2f
    val localData = SpriteLocalData().apply {
        endTime = SceneEntitySetMgr.mScene.duration
        matrix = Matrix().apply {
            postTranslate(scaleTranX, scaleTranY)
        }
        this.viewbox = viewBox
    }
    // The effect spans the whole scene duration, which matches the endTime set above.
    val transformEffect = TransformEffect(ValueOf.ElementsAniType.none, SceneEntitySetMgr.mScene.duration)

    val outward = Outward(
        scaleTranX,
        scaleTranY,
        viewBox.width(),
        viewBox.height(),
        0f, 1f, false
    )
    // Only the size and the hex color are filled in. Every other font field is an empty string or
    // null.
    val font = Font(
        "",
        size.toFloat(),
        hexColor,
        "",
        "",
        "", "", "",
        "", null
        , null, null, null
    )

    // The index is the number of sprites already in the scene, so it is the next free position.
    val sprite = TextSprite(
        "", source, font, 0.5f, outward, SceneEntitySetMgr.mScene.sprites.size, localData,
        transformEffect
    )
    return sprite
}

private fun providerImageSprite(
    url: String,
    fileType: Int,
    resourceId: String,
    isLocal: Boolean
): Sprite {

    val imagePath = CacheMgr.getFileLocalFilePath(url)
    val bitmapOption = BitmapFactory.Options()
    // With inJustDecodeBounds only the header is read and no pixels are allocated, so outWidth and
    // outHeight carry the size and decodeFile returns null.
    bitmapOption.inJustDecodeBounds = true
    BitmapFactory.decodeFile(imagePath, bitmapOption)
    var imageWidth = bitmapOption.outWidth
    var imageHeight = bitmapOption.outHeight
    val resolution = SceneEntitySetMgr.mTemplateModel.resolution
    val rw: Float = resolution.width.toFloat()
    val rh: Float = resolution.height.toFloat()
    // The height is capped at two fifths of the scene height, and the width gets the same factor
    // to keep the aspect ratio. With rh 1920 the cap is 768, so a 1000x1536 image has factor 0.5
    // and becomes 500x768. A smaller image has a factor of at least 1 and keeps its native size,
    // so it is never enlarged.
    val scaleFactor = (rh * 2f / 5f) / imageHeight
    if (scaleFactor < 1f) {
        imageWidth = (imageWidth * scaleFactor).toInt()
        imageHeight = (imageHeight * scaleFactor).toInt()
    }
    val viewBox = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
    //计算缩放位移
    val sw: Float = rw - imageWidth
    // Half the leftover space on each axis centers the sprite. A 500-wide image on a 1080-wide
    // scene is offset by 290. A sprite larger than the scene gets a negative offset.
    val sh: Float = rh - imageHeight
    val scaleTranX: Float = sw / 2f
    val scaleTranY: Float = sh / 2f
    val matrix = Matrix()
    matrix.postTranslate(scaleTranX, scaleTranY)
    // The local data carries the placement matrix and the unscaled box, and its endTime is the
    // scene duration, so the sprite lasts the whole scene.
    val sceneEntity = SpriteLocalData().apply {
        this.matrix = matrix
        this.viewbox = viewBox
        endTime = SceneEntitySetMgr.mScene.duration
    }
    val transformEffect = TransformEffect("", SceneEntitySetMgr.mScene.duration)

    // Outward repeats the translation and box size used by the matrix, so both describe the same
    // placement.
    val outward = Outward(
        scaleTranX,
        scaleTranY,
        viewBox.width(),
        viewBox.height(),
        0f, 1f, false
    )


    return ImageSprite(
        url,
        resourceId,
        fileType,
        isLocal,
        outward,
        SceneEntitySetMgr.mScene.sprites.size,
        transformEffect,
        sceneEntity
    )
}

private fun providerGifSprite(
    url: String,
    fileType: Int,
    resourceId: String,
    isLocal: Boolean
): Sprite {
    val imagePath = CacheMgr.getFileLocalFilePath(url)
    // Movie.decodeFile returns null for a file it cannot decode; the scene size stands in then.
    val movie = Movie.decodeFile(imagePath)
    var imageWidth = movie?.width() ?: SceneEntitySetMgr.mTemplateModel.resolution.width.toInt()
    var imageHeight = movie?.height() ?: SceneEntitySetMgr.mTemplateModel.resolution.height.toInt()
    val resolution = SceneEntitySetMgr.mTemplateModel.resolution
    val rw: Float = resolution.width.toFloat()
    val rh: Float = resolution.height.toFloat()
    // The same two-fifths height cap as for still images, applied to the GIF frame size or to the
    // fallback scene size.
    val scaleFactor = (rh * 2f / 5f) / imageHeight
    if (scaleFactor < 1f) {
        imageWidth = (imageWidth * scaleFactor).toInt()
        imageHeight = (imageHeight * scaleFactor).toInt()
    }
    val viewBox = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
    //计算缩放位移
    val sw: Float = rw - imageWidth
    val sh: Float = rh - imageHeight
    val scaleTranX: Float = sw / 2f
    val scaleTranY: Float = sh / 2f
    val matrix = Matrix()
    matrix.postTranslate(scaleTranX, scaleTranY)
    val sceneEntity = SpriteLocalData().apply {
        this.matrix = matrix
        this.viewbox = viewBox
        endTime = SceneEntitySetMgr.mScene.duration
    }
    val transformEffect = TransformEffect("", SceneEntitySetMgr.mScene.duration)

    val outward = Outward(
        scaleTranX,
        scaleTranY,
        viewBox.width(),
        viewBox.height(),
        0f, 1f, false
    )


    return GifSprite(
        url,
        resourceId,
        fileType,
        SceneEntitySetMgr.mScene.sprites.size,
        isLocal,
        outward,
        transformEffect,
        sceneEntity
    )
}

private fun providerLottieSprite(
    url: String,
    fileType: Int,
    resourceId: String
): Sprite {
    val imagePath = CacheMgr.getFileLocalFilePath(url)
    val file = File(imagePath)
    // The parse is synchronous. value is null when parsing fails, and the !! then throws, so a bad
    // file stops sprite creation.
    val composition = LottieCompositionFactory.fromJsonInputStreamSync(
        FileInputStream(file), imagePath
    ).value!!
    val bounds = composition.bounds
    var imageWidth = bounds.width()
    var imageHeight = bounds.height()
    val resolution = SceneEntitySetMgr.mTemplateModel.resolution
    val rw: Float = resolution.width.toFloat()
    val rh: Float = resolution.height.toFloat()
    // Lottie uses a different limit: the longer side of the animation is capped at half the longer
    // side of the scene. On 1080x1920 the cap is 960, so a 1200x800 composition has factor 0.8 and
    // becomes 960x640. The 1.0 forces double division before the result is converted to Float.
    val scaleFactor =
        (max(resolution.width, resolution.height) * 1.0 / 2f)
            .div((max(bounds.width(), bounds.height()))).toFloat()
    if (scaleFactor < 1f) {
        imageWidth = (imageWidth * scaleFactor).toInt()
        imageHeight = (imageHeight * scaleFactor).toInt()
    }
    val viewBox = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
    //计算缩放位移
    val sw: Float = rw - imageWidth
    val sh: Float = rh - imageHeight
    val scaleTranX: Float = sw / 2f
    val scaleTranY: Float = sh / 2f
    val matrix = Matrix()
    matrix.postTranslate(scaleTranX, scaleTranY)
    val sceneEntity = SpriteLocalData().apply {
        this.matrix = matrix
        this.viewbox = viewBox
        endTime = SceneEntitySetMgr.mScene.duration
    }
    val transformEffect = TransformEffect("", SceneEntitySetMgr.mScene.duration)

    val outward = Outward(
        scaleTranX,
        scaleTranY,
        viewBox.width(),
        viewBox.height(),
        0f, 1f, false
    )


    // The parsed composition is stored on the local data next to the geometry.
    sceneEntity.lottieComposition = composition
    return LottieSprite(
        url,
        resourceId,
        fileType,
        outward,
        SceneEntitySetMgr.mScene.sprites.size,
        transformEffect,
        sceneEntity
    )
}

private fun providerVideoSprite(
    url: String,
    resourceId: String
): Sprite {
    val imagePath = CacheMgr.getFileLocalFilePath(url)
    // The pair is read as width first, then height.
    val size = videoDimension(imagePath)
    var imageWidth = size.first
    var imageHeight = size.second
    val resolution = SceneEntitySetMgr.mTemplateModel.resolution
    val rw: Float = resolution.width.toFloat()
    val rh: Float = resolution.height.toFloat()
    // The same two-fifths height cap as for images.
    val scaleFactor = (rh * 2f / 5f) / imageHeight
    if (scaleFactor < 1f) {
        imageWidth = (imageWidth * scaleFactor).toInt()
        imageHeight = (imageHeight * scaleFactor).toInt()
    }
    val viewBox = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
    //计算缩放位移
    val sw: Float = rw - imageWidth
    val sh: Float = rh - imageHeight
    val scaleTranX: Float = sw / 2f
    val scaleTranY: Float = sh / 2f
    val matrix = Matrix()
    matrix.postTranslate(scaleTranX, scaleTranY)
    val sceneEntity = SpriteLocalData().apply {
        this.matrix = matrix
        this.viewbox = viewBox
        endTime = SceneEntitySetMgr.mScene.duration
    }
    val transformEffect = TransformEffect("", SceneEntitySetMgr.mScene.duration)

    val outward = Outward(
        scaleTranX,
        scaleTranY,
        viewBox.width(),
        viewBox.height(),
        0f, 1f, false
    )


    // The file type is fixed to the VIDEO type instead of the caller's value. A literal true is
    // passed where the image and GIF builders pass isLocal.
    return VideoSprite(
        url,
        resourceId,
        ValueOf.ElementFileType.VIDEO.type,
        true,
        outward,
        SceneEntitySetMgr.mScene.sprites.size,
        transformEffect,
        sceneEntity
    )
}

private fun providerSvgSprite(
    url: String,
    fileType: Int,
    resourceId: String,
    materialType: Int
): Sprite {
    val fileLocalPath = CacheMgr.getFileLocalFilePath(url)
    val content = FileTools.getStringFromFile(fileLocalPath)
    val svg = PathUtils.load(content)
    var bitmap: Bitmap? = null
    val rootElement = svg.rootElement
    // Only the root's direct children, and the direct children of groups, are searched for
    // embedded images. Each match overwrites bitmap, so the last image found wins. rootElement!!
    // throws if the SVG has no root.
    for (svgElem in rootElement!!.children) {
        if (svgElem is SVG.Group) {
            for (elem in svgElem.children) {
                if (elem is SVG.Image) {
                    bitmap = SVGAndroidRenderer.checkForImageDataURL(elem.href)
                }
            }
        }
        if (svgElem is SVG.Image) {
            bitmap = SVGAndroidRenderer.checkForImageDataURL(svgElem.href)
        }
    }
    val size2 = PathUtils.getViewBox(svg)
    var imageWidth: Int
    var imageHeight: Int
    // A valid embedded bitmap sets the layout size from its pixels. Otherwise the SVG view box
    // sets it.
    if (ImageUtils.isValidateBitmap(bitmap)) {
        imageWidth = bitmap!!.width
        imageHeight = bitmap.height
    } else {
        imageWidth = size2.width().toInt()
        imageHeight = size2.height().toInt()
    }
    val resolution = SceneEntitySetMgr.mTemplateModel.resolution
    val rw: Float = resolution.width.toFloat()
    val rh: Float = resolution.height.toFloat()
    // The same two-fifths height cap as for images, applied to whichever size was chosen above.
    val scaleFactor = (rh * 2f / 5f) / imageHeight
    if (scaleFactor < 1f) {
        imageWidth = (imageWidth * scaleFactor).toInt()
        imageHeight = (imageHeight * scaleFactor).toInt()
    }
    val viewBox = RectF(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
    //计算缩放位移
    val sw: Float = rw - imageWidth
    val sh: Float = rh - imageHeight
    val scaleTranX: Float = sw / 2f
    val scaleTranY: Float = sh / 2f
    val matrix = Matrix()
    matrix.postTranslate(scaleTranX, scaleTranY)
    val sceneEntity = SpriteLocalData().apply {
        this.matrix = matrix
        this.viewbox = viewBox
        endTime = SceneEntitySetMgr.mScene.duration
    }
    val transformEffect = TransformEffect("", SceneEntitySetMgr.mScene.duration)

    val outward = Outward(
        scaleTranX,
        scaleTranY,
        viewBox.width(),
        viewBox.height(),
        0f, 1f, false
    )

    val spriteIndex = SceneEntitySetMgr.mScene.sprites.size

    // Paths are built at the view box size and only then mapped onto the sprite bounds below.
    val paths = PathUtils.getPathsFormSvgRes(size2.width().toInt(), size2.height().toInt(), svg)
    sceneEntity.svgViewPort = PathUtils.getViewBox(svg)
    // Fit the SVG paths into the sprite bounds, centered
    val matrixPath = Matrix()
    val viewbox = PathUtils.getViewBox(svg)
    // s is a uniform fit-inside scale, and dx, dy center the result. A 100x50 view box in a
    // 300x300 outward gives s = min(3, 6) = 3, scaled size 300x150, dx 0 and dy 75.
    val s =
        min(outward.width / viewbox.width(), outward.height / viewbox.height())
    val dx = (outward.width - viewbox.width() * s) / 2
    val dy = (outward.height - viewbox.height() * s) / 2
    matrixPath.postScale(s, s)
    matrixPath.postTranslate(dx, dy)
    paths.forEach {
        // Stroke widths are multiplied by the same factor, so line thickness stays in proportion
        // to the scaled paths.
        it.strokePaint?.apply {
            strokeWidth *= s
        }
        it.path.transform(matrixPath)
    }
    sceneEntity.paths = paths
    if (bitmap != null) {
        // A bitmap wider than the sprite is scaled down to the sprite width. A 1200-wide bitmap in
        // a 600-wide outward uses factor 0.5. Narrower bitmaps are stored unchanged.
        if (outward.width < bitmap.width) {
            val s1 = 1f * outward.width / bitmap.width
            bitmap = ImageUtils.compressByScale(bitmap, s1, s1, true)
        }
        sceneEntity.svgBitmap = bitmap
    }
    // Only the photo-frame SVG material type yields a PhotoFrameSprite, which takes no fileType.
    // Every other value yields an SvgSprite.
    return if (materialType != ValueOf.ElementFileType.PHOTO_FRAME_SVG.materialType) {
        SvgSprite(url, resourceId, fileType, outward, spriteIndex, transformEffect, sceneEntity)
    } else {
        PhotoFrameSprite(url, resourceId, outward, spriteIndex, transformEffect, sceneEntity)
    }

}

/**
 * This is the general form of the builders above. calculateRatio supplies the factor, which is
 * applied only when it is below 1, and the result is centered on the resolution. builder receives
 * the placement, a full-duration effect, the local data and the next sprite index, and creates the
 * concrete sprite.
 */
fun <T : Sprite> makeSprite(
    srcWidth: Int,
    srcHeight: Int,
    resolution: Resolution,
    calculateRatio: (Int, Int, Resolution) -> Float,
    builder: (outward: Outward, effect: TransformEffect, sceneEntity: SpriteLocalData, spriteIndex: Int) -> T
): T {
    val rw = resolution.width
    val rh = resolution.height
    val scale = calculateRatio(srcWidth, srcHeight, resolution)
    // With scale 0.5, a 1000x600 source becomes 500x300. A scale of 1 or more leaves the source
    // size unchanged.
    val tempW = if (scale < 1f) {
        (srcWidth * scale).toInt()
    } else {
        srcWidth
    }
    val tempH = if (scale < 1f) {
        (srcHeight * scale).toInt()
    } else {
        srcHeight
    }

    val viewBox = RectF(0f, 0f, tempW.toFloat(), tempH.toFloat())
    //计算缩放位移
    val scaleTranX: Float = (rw - tempW) / 2f
    val scaleTranY: Float = (rh - tempH) / 2f
    val matrix = Matrix().apply { postTranslate(scaleTranX, scaleTranY) }
    val localData = SpriteLocalData().apply {
        this.matrix = matrix
        this.viewbox = viewBox
        endTime = SceneEntitySetMgr.mScene.duration
    }
    val effect = TransformEffect("", SceneEntitySetMgr.mScene.duration)
    val outward = Outward(scaleTranX, scaleTranY, viewBox.width(), viewBox.height(), 0f, 1f, false)
    return builder(outward, effect, localData, SceneEntitySetMgr.mScene.sprites.size)
}

/**
 * Gives the new sprite the old sprite's timing, flip, effects, on-screen center, rotation and
 * fitted size, so a replacement appears where the old one was. Both sprites' viewboxes must
 * already be set.
 */
fun deepCopySpriteAttribute(oldSprite: Sprite, newSprite: Sprite) {
    newSprite.enterEffect = oldSprite.enterEffect?.copy()
    newSprite.exitEffect = oldSprite.exitEffect?.copy()
    newSprite.startTime = oldSprite.startTime
    newSprite.outward.isFlipped = oldSprite.outward.isFlipped
    newSprite.localData.endTime = oldSprite.localData.endTime
    // The displayed size is the unscaled viewbox times the stored scale on each axis.
    val oldWidthScale = oldSprite.localData.scaleX
    val oldWidth = oldSprite.localData.viewbox.width() * oldWidthScale
    val oldHeightScale = oldSprite.localData.scaleY
    val oldHeight = oldSprite.localData.viewbox.height() * oldHeightScale
    val w = newSprite.localData.viewbox.width()
    val h = newSprite.localData.viewbox.height()
    // The new content is fitted inside the old displayed box. Old 400x300 with a new 200x200 box
    // gives min(2, 1.5) = 1.5, so it shows as 300x300.
    val scale = (min(oldWidth / w, oldHeight / h))
    val oldMatrix = oldSprite.localData.matrix
    // Mapping the old viewbox center through the old matrix gives the on-screen center, including
    // translation, scale and rotation.
    val oldCenter = MatrixUtils.getPointByMatrix(
        oldMatrix,
        oldSprite.localData.viewbox.width() / 2f,
        oldSprite.localData.viewbox.height() / 2f
    )
    // The translation comes first so that the new content's center sits on the old center. The
    // scale and rotation then pivot on that same point, and the center does not move.
    newSprite.localData.matrix = Matrix().apply {
        this.postTranslate(
            oldCenter.x - newSprite.localData.viewbox.width() / 2f,
            oldCenter.y - newSprite.localData.viewbox.height() / 2f
        )
        this.postScale(scale, scale, oldCenter.x, oldCenter.y)
        this.postRotate(oldSprite.localData.rotate, oldCenter.x, oldCenter.y)
    }
    newSprite.localData.rotate = oldSprite.localData.rotate
    newSprite.localData.scaleX = scale
    newSprite.localData.scaleY = scale
    newSprite.localData.isFirstAdd = false
    // The same list object is assigned, not copied, so the changes below to its first graph also
    // appear in the old sprite's list. Only the first graph is adjusted.
    if (!oldSprite.stayEffect.animationGraphs.isNullOrEmpty()) {
        newSprite.stayEffect.animationGraphs =
            oldSprite.stayEffect.animationGraphs
        newSprite.stayEffect.animationGraphs!![0].apply {
            // The start bounds become the new displayed size. The end bounds keep their fit-inside
            // box but take the new aspect ratio. For example, to 400x400 with a new 200x100
            // viewbox gives toScale 2 and becomes 400x200.
            fromBounds.width = newSprite.localData.viewbox.width() * scale
            fromBounds.height = newSprite.localData.viewbox.height() * scale
            val toScale =
                (min(
                    toBounds.width / newSprite.localData.viewbox.width(),
                    toBounds.height / newSprite.localData.viewbox.height()
                ))
            toBounds.width = newSprite.localData.viewbox.width() * toScale
            toBounds.height = newSprite.localData.viewbox.height() * toScale
        }
    }
    // attachAnim is assigned whether or not there are animation graphs.
    newSprite.stayEffect.attachAnim = oldSprite.stayEffect.attachAnim
}
