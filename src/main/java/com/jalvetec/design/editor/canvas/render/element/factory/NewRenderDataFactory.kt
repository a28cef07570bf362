/*
 * Builds the render-data model for each kind of material placed on the canvas: text, image, line,
 * shape, icon, GIF, WebP, Lottie, video and chart. Every builder takes the material sid and the
 * canvas size, and most of them centre the element on the canvas. Shape, icon, GIF and Lottie read
 * a file through CacheManager or ContentImageResourceUtil, and Lottie parses it synchronously, so
 * those calls do file work on the calling thread. After building a model, each method records the
 * sid with property.updateMaterialSid.
 */
package com.jalvetec.design.editor.canvas.render.element.factory

import android.graphics.Matrix
import android.graphics.RectF
import android.util.ArrayMap
import android.util.Size

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.jalvetec.design.editor.canvas.render.data.ChartRenderData
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.canvas.render.data.GifRenderData
import com.jalvetec.design.editor.canvas.render.data.IconRenderData
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.LineRenderData
import com.jalvetec.design.editor.canvas.render.data.LottieRenderData
import com.jalvetec.design.editor.canvas.render.data.ShapeRenderData
import com.jalvetec.design.editor.canvas.render.data.TextRenderData
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.data.VideoRenderData
import com.jalvetec.design.editor.canvas.render.data.WebRenderData
import com.jalvetec.design.editor.canvas.render.element.resource.ContentImageResourceUtil
import com.jalvetec.laihuabase.svg.SVGPath
import com.jalvetec.design.editor.canvas.render.svg.SvgSprite
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.laihuacommon.cache.manager.CacheManager

import java.io.File
import java.io.FileInputStream

object NewRenderDataFactory {
    /**
     * Returns a new empty map on each call, so no two models share the same sid map.
     */
    private fun emptySid() = ArrayMap<String, String>()

    fun createTextData(
        sid: String,
        text: String,
        textStyle: TextStyle,
        textEffectBean: TextEffectBean?,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): TextRenderData {
        // The centre is half of each canvas side. For example, a 1080x1920 canvas gives (540,
        // 960).
        val centerX = canvasSize.width * 0.5F
        val centerY = canvasSize.height * 0.5F
        val model = TextRenderData.defaultData(
            emptySid(), text, textStyle, centerX, centerY
        )
        model.privData.textEffectBean = textEffectBean
        // The text effect bean is stored before the sids are set. Font and effect sids are added
        // only when they are non-null, so a missing font or effect leaves that sid unchanged.
        model.property.updateMaterialSid(sid)
        textStyle.fontStyle?.fontSid?.let {
            model.property.updateTextFontSid(sid = it)
        }
        textEffectBean?.effectSid?.let {
            model.property.updateTextEffectSid(sid = it)
        }

        // This overwrites the position set by defaultData. The width is a fixed 720 passed through
        // scalePx, so it follows the caller's pixel scale and not the canvas size.
        model.position.run {
            transX = centerX
            transY = centerY
            width = scalePx(720f)
        }
        return model
    }

    fun createImageData(
        sid: String,
        imageUrl: String,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): ImageRenderData {
        // The image model is built from the URL alone, with no position or size given here.
        val model = ImageRenderData(emptySid(), imageUrl)
        model.property.updateMaterialSid(sid)
        return model
    }

    fun createLineData(
        sid: String,
        json: String,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): LineRenderData {
        val centerX = canvasSize.width * 0.5F
        val centerY = canvasSize.height * 0.5F
        // The line width is 10 before scaling. The arguments after the json are half the canvas
        // width and scalePx(50f). On a 1080-wide canvas, that half width is 540.
        val lineWidth = 10f
        val model = LineRenderData.defaultData(
            emptySid(),
            centerX,
            centerY,
            scalePx(lineWidth),
            json,
            canvasSize.width * 0.5F,
            scalePx(50f)
        )
        model.property.updateMaterialSid(sid)
        return model
    }

    fun createShapeData(
        sid: String,
        svgUrl: String,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): ShapeRenderData {
        val centerX = canvasSize.width * 0.5F
        val centerY = canvasSize.height * 0.5F
        var originSvgPathList = listOf<SVGPath>()
        var originSvgRect = RectF()
        var matrix: Matrix? = null
        var svgRealWidth = 0F
        var svgRealHeight = 0F
        // If the cache has no path for this URL, the parse is skipped. The model then gets an
        // empty path list, an empty RectF, a null matrix and a size of 0x0.
        val filePath = CacheManager.getFilePath(svgUrl, "3001")
        val defaultWidth = canvasSize.width * 0.5F
        filePath?.run {
            // The callback assigns the local vars. They are read right after this call, so only
            // values set before parseSvgOriginPathList returns reach the model.
            SvgSprite.parseSvgOriginPathList(this)
            { lines, rect, matrix1, bitmap ->
                originSvgPathList = lines
                originSvgRect = rect
                matrix = matrix1
                // The ratio scales the SVG bounds to half the canvas width and keeps the aspect
                // ratio. For example, on a 1080-wide canvas with 200x100 bounds, the ratio is 2.7
                // and the size is 540x270.
                val ratio = defaultWidth / rect.width()
                svgRealWidth = ratio * rect.width()
                svgRealHeight = ratio * rect.height()
            }
        }
        val model = ShapeRenderData.defaultData(
            emptySid(),
            svgUrl,
            originSvgPathList,
            originSvgRect,
            matrix,
            svgRealWidth,
            svgRealHeight,
            centerX,
            centerY,
        )
        model.property.updateMaterialSid(sid)
        return model
    }

    fun createIconData(
        sid: String,
        svgUrl: String,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): IconRenderData {
        // Follows the same steps as createShapeData, including the cache lookup, the synchronous
        // use of the parse callback and the half-width scaling. Only the model type it builds is
        // different.
        val centerX = canvasSize.width * 0.5F
        val centerY = canvasSize.height * 0.5F
        var originSvgPathList = listOf<SVGPath>()
        var originSvgRect = RectF()
        var matrix: Matrix? = null
        var svgRealWidth = 0F
        var svgRealHeight = 0F
        val filePath = CacheManager.getFilePath(svgUrl, "3001")
        val defaultWidth = canvasSize.width * 0.5F
        filePath?.run {
            SvgSprite.parseSvgOriginPathList(this)
            { lines, rect, matrix1, bitmap ->
                originSvgPathList = lines
                originSvgRect = rect
                matrix = matrix1
                val ratio = defaultWidth / rect.width()
                svgRealWidth = ratio * rect.width()
                svgRealHeight = ratio * rect.height()
            }
        }
        val model = IconRenderData.defaultData(
            emptySid(),
            svgUrl,
            originSvgPathList,
            originSvgRect,
            matrix,
            svgRealWidth,
            svgRealHeight,
            centerX,
            centerY,
        )
        model.property.updateMaterialSid(sid)
        return model
    }

    fun createGifData(
        sid: String,
        gifUrl: String,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): GifRenderData {
        val centerX = canvasSize.width * 0.5F
        val centerY = canvasSize.height * 0.5F
        val defaultWidth = canvasSize.width * 0.5F
        // The displayed size comes from ContentImageResourceUtil for this URL and a target width
        // of half the canvas. Its width and height become the model's size.
        val bitmapSize =
            ContentImageResourceUtil.calculateBitmapSize(gifUrl, defaultWidth, "3005")
        val model = GifRenderData.defaultData(
            emptySid(), gifUrl, bitmapSize.width.toFloat(), bitmapSize.height.toFloat(), centerX, centerY
        )
        model.property.updateMaterialSid(sid)
        return model
    }

    fun createWebPData(
        sid: String,
        webPUrl: String,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): WebRenderData {
        // The WebP model is centred like the others, but its size is not computed here.
        val centerX = canvasSize.width * 0.5F
        val centerY = canvasSize.height * 0.5F
        val defaultWidth = canvasSize.width * 0.5F
        // Width and height start at 0.
        val model = WebRenderData.defaultData(
            emptySid(),
            webPUrl,
            0f,
            0f,
            centerX,
            centerY,
        )
        model.property.updateMaterialSid(sid)
        return model
    }

    fun createLottieData(
        sid: String,
        lottieUrl: String,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): LottieRenderData {
        val centerX = canvasSize.width * 0.5F
        val centerY = canvasSize.height * 0.5F
        val defaultWidth = canvasSize.width * 0.5F

        // A cache hit is parsed synchronously from a FileInputStream. A miss leaves
        // compositionResult null.
        val filePath = CacheManager.getFilePath(lottieUrl, "3002")
        var compositionResult: LottieResult<LottieComposition>? = null
        if (filePath != null) {
            compositionResult = LottieCompositionFactory.fromJsonInputStreamSync(
                FileInputStream(File(filePath)), null
            )
        }

        // The height is scaled so the width becomes defaultWidth and the composition's aspect
        // ratio is kept. For example, 400x300 bounds on a 1080-wide canvas give 540x405.
        var model: LottieRenderData? = compositionResult?.value?.let { composition ->
            val realWidth = composition.bounds.width()
            val realHeight = composition.bounds.height()
            val height = realHeight * defaultWidth / realWidth
            LottieRenderData.defaultData(
                emptySid(),
                lottieUrl,
                composition,
                defaultWidth,
                height,
                centerX,
                centerY
            )
        }

        // This fallback runs when the file is missing or parsing gave no composition. The model is
        // then a defaultWidth square and is passed the null composition.
        if (model == null) {
            model = LottieRenderData.defaultData(
                emptySid(),
                lottieUrl,
                compositionResult?.value,
                defaultWidth,
                defaultWidth,
                centerX,
                centerY
            )
        }
        // The model is non-null here because the branch above fills it whenever the let block gave
        // nothing.
        model!!.property.updateMaterialSid(sid)
        return model
    }

    fun createVideoData(
        sid: String,
        videoUrl: String,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): VideoRenderData {
        // Like images, the video model is built only from its URL.
        val model = VideoRenderData(emptySid(), videoUrl)
        model.property.updateMaterialSid(sid)
        return model
    }

    fun createChartData(
        sid: String,
        chartUrl: String,
        chartData: ChartStyle,
        canvasSize: Size,
        scalePx: (Float) -> Float
    ): ChartRenderData {
        val centerX = canvasSize.width * 0.5F
        val centerY = canvasSize.height * 0.5F
        val defaultWidth = canvasSize.width * 0.5F
        // The height also comes from the canvas width, so the chart starts as a square. On a
        // 1080-wide canvas it is 540x540.
        val defaultHeight = canvasSize.width * 0.5F
        val model = ChartRenderData.defaultData(
            emptySid(),
            chartUrl,
            chartData,
            defaultWidth,
            defaultHeight,
            centerX,
            centerY,
        )
        model.property.updateMaterialSid(sid)
        return model
    }
}
