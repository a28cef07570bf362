/*
 * Builds element renders for the canvas editor from four kinds of input: existing render data,
 * template data, default parameters for newly inserted material, and sprite data loaded from JSON.
 * For SVG and Lottie material it first resolves a cached local file through CacheManager and
 * parses it. The parsed path list, bounds, matrix and size are carried back through
 * AtomicReference holders filled by the parse handlers and then folded into the render data.
 * Copies are made by deep-copying data, including group children. The factory holds no state of
 * its own between calls.
 */
package com.jalvetec.design.editor.canvas.render.element.factory

import com.jalvetec.laihuabase.svg.SVGPath
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.ArrayMap

import com.airbnb.lottie.LottieCompositionFactory
import com.google.gson.Gson
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.enum_.ElementFileType
import com.jalvetec.design.editor.canvas.enum_.MaterialSidType
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.ChartRenderData
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.canvas.render.data.GifRenderData
import com.jalvetec.design.editor.canvas.render.data.GroupRenderData
import com.jalvetec.design.editor.canvas.render.data.IRenderData
import com.jalvetec.design.editor.canvas.render.data.IconRenderData
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.LineRenderData
import com.jalvetec.design.editor.canvas.render.data.LottieRenderData
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.ShapeRenderData
import com.jalvetec.design.editor.canvas.render.data.TemplateRenderData
import com.jalvetec.design.editor.canvas.render.data.TextRenderData
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.data.VideoRenderData
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.data.config.ResConfig
import com.jalvetec.design.editor.canvas.render.element.ChartRender
import com.jalvetec.design.editor.canvas.render.element.GifRender
import com.jalvetec.design.editor.canvas.render.element.GroupRender
import com.jalvetec.design.editor.canvas.render.element.IconRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.LineRender
import com.jalvetec.design.editor.canvas.render.element.LottieRender
import com.jalvetec.design.editor.canvas.render.element.MyGifRender
import com.jalvetec.design.editor.canvas.render.element.ShapeRender
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.design.editor.canvas.render.element.WebRV2Render
import com.jalvetec.design.editor.canvas.render.element.resource.ContentImageResourceUtil
import com.jalvetec.design.editor.canvas.render.manager.RendersManager
import com.jalvetec.design.editor.canvas.render.svg.SvgSprite
import com.jalvetec.design.editor.template.templatebean.GroupData
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.xlog.JalvetecLogger

import java.io.File
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicReference

import kotlin.math.floor

/**
 * A stateless singleton, so every method can be called from any caller without setup; each result
 * is a new render that the caller owns and must add to the canvas itself.
 */
object RenderFactory {
    /**
     * Maps each supported render-data subtype to its render class; any other subtype, such as
     * group or template data, yields null. The config is applied only when a render was built. An
     * exception thrown by a render constructor is printed and turned into null, so callers must
     * treat null as both "unsupported" and "failed".
     */
    internal fun createRenderFromData(data: IRenderData, config: RenderInitConfig = RenderInitConfig.CUSTOM): ElementRender<*>? {
        return try {
            when (data) {
                is ImageRenderData -> ImageRender(data)
                is ShapeRenderData -> ShapeRender(data)
                is IconRenderData -> IconRender(data)
                is TextRenderData -> TextRender(data)
                is LineRenderData -> LineRender(data)
                is GifRenderData -> GifRender(data)
                is LottieRenderData -> LottieRender(data)
                is VideoRenderData -> VideoRender(data)
                is ChartRenderData -> ChartRender(data)
                else -> null
            }?.apply { initConfig = config }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 创建 render从模板数据
     * */
    internal fun createRenderFromData2(data: IRenderData, config: RenderInitConfig = RenderInitConfig.CUSTOM): ElementRender<*>? {
        // Handles a smaller set than createRenderFromData: image, video and Lottie only. Every
        // other data type returns null. Constructor exceptions are printed and returned as null,
        // as in the first overload.
        return try {
            when (data) {
                is ImageRenderData -> {
                    // Image data marked with the role business type gets a WebRV2Render instead of
                    // a plain ImageRender; the data object is the same in both cases.
                    if (data.property.bType == ElementBusinessType.BUSINESS_TYPE_ROLE) {
                        WebRV2Render(data)
                    } else {
                        ImageRender(data)
                    }
                }
                is VideoRenderData -> VideoRender(data)
                is LottieRenderData -> LottieRender(data)
                else -> null
            }?.apply { initConfig = config }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Compares the text position after the TextRender was built with a copy taken before, so the
     * caller must snapshot the position first or the difference is always zero. Vertical text is
     * never adjusted.
     */
    private fun adjustTextRenderFromTemplateData(textRender: TextRender, origPosition: Position) {
        val privData = textRender.textData.privData
        val isVertical = privData.textStyle.align.isVerticalText()
        val position = textRender.textData.position
        val textSize = privData.textStyle.textSize
        val lineSpacing = privData.textStyle.lineSpacingExtra
        if (!isVertical) {
            // The threshold is two thirds of one spaced line, rounded down. With textSize 30 and
            // lineSpacingExtra 1.2 it is floor(24.0) = 24. A height gain of 25 over the original
            // triggers the branch, while a gain of 24 does not.
            if (position.height - origPosition.height  > floor(lineSpacing * textSize * 2 / 3)) {
                //高度超出阈值时，加宽并恢复原高度
                position.width = origPosition.width + 50
                position.height = origPosition.height
                // The matrix is derived from position, so it must be rebuilt after width and
                // height are written back.
                textRender.updateMatrix()
            }
        }

    }

    /**
     * 通过模板数据创建 GroupRender
     * */
    internal fun createGroupRenderFromTemplateData(
        data: TemplateRenderData,
        transX: Float? = null,
        transY: Float? = null,
        defaultWidth: Float? = null,
        rotate: Float? = null
    ): GroupRender? {
        // Returns null only when the template has no children list at all. An empty list still
        // produces a GroupRender with no children.
        val renderList = mutableListOf<ElementRender<*>>()
        data.children?.let { children ->
            val renderIdList = mutableListOf<String>()
            children.forEach { d ->
                //做一份位置数据的拷贝
                val origPosition = Position().apply { set(d.position) }
                // Children that createRenderFromData cannot build come back null and are skipped
                // silently, so the group may hold fewer renders than the template listed.
                val render = createRenderFromData(d)
                render?.let {
                    // Fresh ids keep repeated inserts of one template from colliding. The id list
                    // is therefore filled only after regeneration.
                    it.reGenerateId()
                    renderIdList.add(it.id)
                    if (it is TextRender) {
                        adjustTextRenderFromTemplateData(it, origPosition)
                    }
                    renderList.add(it)
                }
            }
            // This overwrites the id list on the caller's template data in place. The list keeps
            // template order, because sorting happens afterwards.
            data.renderData.privData.renderIdList = renderIdList
            // Sorts renderList by z-index before it is handed to the group. This changes only the
            // render order, not renderIdList.
            RendersManager.sortRenderByZIndex(renderList)
            // The insertion transform is used only when all four values are supplied. If any one
            // is null, the group gets a config without a ResConfig.
            if (transX != null && transY != null && defaultWidth != null && rotate != null) {
                return GroupRender(data.renderData, renderList).apply {
                    initConfig = RenderInitConfig(true, ResConfig(transX, transY, defaultWidth, rotate))
                }
            } else {
                return GroupRender(data.renderData, renderList).apply {
                    initConfig = RenderInitConfig(true)
                }
            }
        }
        return null
    }

    internal fun createGifRender(sid: ArrayMap<String, String>, gifUrl: String, defaultTransX: Float, defaultTransY: Float, defaultWidth: Float): GifRender {
        // The GIF's width and height come from calculateBitmapSize for the cached file at the
        // given default width. The result is passed on as floats.
        val size = ContentImageResourceUtil.calculateBitmapSize(gifUrl, defaultWidth, "3005")
        val data = GifRenderData.defaultData(sid, gifUrl, size.width.toFloat(), size.height.toFloat(), defaultTransX, defaultTransY)
        return GifRender(data)
    }

    internal fun createLottieRender(sid: ArrayMap<String, String>, lottieUrl: String, defaultTransX: Float, defaultTransY: Float, defaultWidth: Float): LottieRender {
        // A null cache path leaves the composition null; otherwise the file is parsed
        // synchronously on the calling thread.
        val filePath = CacheManager.getFilePath(lottieUrl, "3002")
        val composition = if (filePath != null) LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(File(filePath)), null).value else null
        val data = if (composition != null) {
            val width = composition.bounds.width()
            val height = composition.bounds.height()
            // Keeps the animation's aspect ratio at the requested width. For example, bounds of
            // 400×300 with defaultWidth 200 give a height of 300 × 200 / 400 = 150.
            val defaultHeight = height * defaultWidth / width
            LottieRenderData.defaultData(sid, lottieUrl, composition, defaultWidth, defaultHeight, defaultTransX, defaultTransY)
        } else {
            // Without a composition there is no aspect ratio, so the element falls back to a
            // square of defaultWidth on each side.
            LottieRenderData.defaultData(sid, lottieUrl, composition, defaultWidth, defaultWidth, defaultTransX, defaultTransY)
        }
        return LottieRender(data)
    }

    /**
     * Same sizing as createGifRender, but the result is wrapped in MyGifRender instead.
     */
    internal fun createMyGifRender(sid: ArrayMap<String, String>, gifUrl: String, defaultTransX: Float, defaultTransY: Float, defaultWidth: Float): MyGifRender {
        val size = ContentImageResourceUtil.calculateBitmapSize(gifUrl, defaultWidth, "3005")
        val data = GifRenderData.defaultData(sid, gifUrl, size.width.toFloat(), size.height.toFloat(), defaultTransX, defaultTransY)
        return MyGifRender(data)
    }

    internal fun createShapeRender(sid: ArrayMap<String, String>, svgUrl: String, defaultTransX: Float, defaultTransY: Float, defaultMaxWidth: Float): ShapeRender {
        // These holders start as a 0×0 size, an empty path list, an empty RectF and a null matrix.
        // Whatever the handler has not overwritten by the time parsing returns goes into the data
        // unchanged. A missing cache file therefore gives a shape with no paths and zero size.
        val defaultSize = AtomicReference<Array<Float>>(arrayOf(0f, 0f))
        val tempPathList = AtomicReference<List<SVGPath>>(mutableListOf())
        val tempPathBounds = AtomicReference<RectF>(RectF())
        val tempMatrix = AtomicReference<Matrix?>(null)
        val filePath = CacheManager.getFilePath(svgUrl, "3001")
        if (filePath != null) {
            // The handler receives defaultMaxWidth and writes the parsed paths, bounds, matrix and
            // computed size into the holders. The holders are read right after this call returns.
            SvgSprite.parseSvgOriginPathList(
                filePath,
                RenderFactoryShapeSvgParseHandler(
                    tempPathList, tempPathBounds, tempMatrix, defaultMaxWidth, defaultSize
                )
            )
        }
        // The width and height read from defaultSize are indices 0 and 1 of the array the handler
        // stored.
        val data = ShapeRenderData.defaultData(sid, svgUrl, tempPathList.get(), tempPathBounds.get(), tempMatrix.get(),
            defaultSize.get()[0], defaultSize.get()[1], defaultTransX, defaultTransY
        )
        return ShapeRender(data)
    }

    /**
     * Follows the same holder-and-handler flow as createShapeRender, but with the icon handler and
     * IconRenderData. A missing file likewise leaves empty paths and a 0×0 size.
     */
    internal fun createIconRender(sid: ArrayMap<String, String>, svgUrl: String, defaultTransX: Float, defaultTransY: Float, defaultMaxWidth: Float): IconRender {
        val defaultSize = AtomicReference<Array<Float>>(arrayOf(0f, 0f))
        val tempPathList = AtomicReference<List<SVGPath>>(mutableListOf())
        val tempPathBounds = AtomicReference<RectF>(RectF())
        val tempMatrix = AtomicReference<Matrix?>(null)
        val filePath = CacheManager.getFilePath(svgUrl, "3001")
        if (filePath != null) {
            SvgSprite.parseSvgOriginPathList(
                filePath,
                RenderFactoryIconSvgParseHandler(
                    tempPathList, tempPathBounds, tempMatrix, defaultMaxWidth, defaultSize
                )
            )
        }
        val data = IconRenderData.defaultData(sid, svgUrl, tempPathList.get(), tempPathBounds.get(), tempMatrix.get(),
            defaultSize.get()[0], defaultSize.get()[1], defaultTransX, defaultTransY
        )
        return IconRender(data)
    }

    /**
     * The width is written after defaultData runs, so it replaces whatever width defaultData set.
     * The text then lays out within this width.
     */
    internal fun createTextRender(sid: ArrayMap<String, String>, text: String, textStyle: TextStyle, defaultTransX: Float, defaultTransY: Float, defaultWidth: Float): TextRender {
        val data = TextRenderData.defaultData(sid, text, textStyle, defaultTransX, defaultTransY)
        data.position.width = defaultWidth
        return TextRender(data)
    }

    internal fun createLineRender(
        sid: ArrayMap<String, String>,
        defaultTransX: Float, defaultTransY: Float, strokeWidth: Float, json: String, defaultWidth: Float, defaultHeight: Float
    ): LineRender {
        // Stroke width, the JSON string and both dimensions are passed straight through to
        // LineRenderData.defaultData without checks here.
        val data = LineRenderData.defaultData(sid, defaultTransX, defaultTransY, strokeWidth, json, defaultWidth, defaultHeight)
        return LineRender(data)
    }

    internal fun createChartRender(sid: ArrayMap<String, String>, chartDataUrl:String, chartData: ChartStyle, defaultTransX: Float, defaultTransY: Float): ChartRender {
        // New charts always start at a fixed 800 by 800, whatever the chart style says.
        val data = ChartRenderData.defaultData(sid, chartDataUrl, chartData, 800F, 800F, defaultTransX, defaultTransY)
        return ChartRender(data)
    }

    /**
     * Each branch deep-copies the render's data and wraps the copy in the same render class. A
     * render matching none of the branches returns null, and no exception is caught here.
     */
    fun copyRenderInternal(render: ElementRender<*>): ElementRender<*>? {
        val res = when (render) {
            is ImageRender -> {
                val data = render.imageData.deepCopy() as ImageRenderData
                ImageRender(data)
            }
            is ShapeRender -> {
                val data = render.shapeData.deepCopy() as ShapeRenderData
                ShapeRender(data)
            }
            is IconRender -> {
                val data = render.iconData.deepCopy() as IconRenderData
                IconRender(data)
            }
            is LineRender -> {
                val data = render.lineData.deepCopy() as LineRenderData
                LineRender(data)
            }
            is TextRender -> {
                val data = render.textData.deepCopy() as TextRenderData
                TextRender(data)
            }
            is GifRender -> {
                val data = render.gifData.deepCopy() as GifRenderData
                GifRender(data)
            }
            is LottieRender -> {
                val data = render.lottieData.deepCopy() as LottieRenderData
                LottieRender(data)
            }
            is VideoRender -> {
                val data = render.data.deepCopy() as VideoRenderData
                VideoRender(data)
            }
            is ChartRender -> {
                val data = render.chartData.deepCopy() as ChartRenderData
                ChartRender(data)
            }
            is GroupRender -> {
                val newRenderIdList = mutableListOf<String>()
                val children = mutableListOf<ElementRender<*>>()
                // The walker copies each child into children and records each new child id in
                // newRenderIdList, in walk order.
                render.walkChildren(RenderFactoryChildRenderCopier(children, newRenderIdList))
                val data = render.groupRenderData.deepCopy() as GroupRenderData
                // Points the copied group data at the new children's ids rather than the original
                // ones.
                data.privData.renderIdList = newRenderIdList
                // The data is deep-copied a second time on the way into the constructor, so the
                // GroupRender gets a copy separate from the local data object.
                GroupRender(data.deepCopy() as GroupRenderData, children)
            }
            else -> null
        }
        // The copy gets its own id, and for groups this applies to the group itself. A group's
        // children keep whatever ids the copier gave them.
        res?.reGenerateId()
        return res
    }

    /**
     * 复制
     * 根据原有的 数据来生成一个新对象
     * */
    internal fun copyRender(originalRender: ElementRender<*>, skewing: Float): ElementRender<*>? {
        // Returns null for any render type copyRenderInternal does not handle. In that case no
        // offset is applied.
        val render = copyRenderInternal(originalRender)
        render?.let {
            // Copies always start unlocked, even when the original was locked.
            it.lock(false)
            if (it is ImageRender || it is GroupRender) {
                // For image and group renders, the old position is captured before the offset so
                // updatePropertyByEditor receives the before and after positions. For example,
                // with skewing 20, a transX of 100 becomes 120 and transY moves by the same
                // amount.
                val origPosition = Position().apply { set(it.renderData.position) }
                val position = it.renderData.position
                position.transX += skewing
                position.transY += skewing
                it.updateMatrix()
                // Saving the original property comes after the matrix update and before the editor
                // update, so the saved state already includes the shifted matrix.
                it.onSaveOriginalProperty()
                it.updatePropertyByEditor(origPosition, position, true)
            } else {
                // Other render types only shift their position; no property save or editor update
                // is done for them.
                it.renderData.position.apply {
                    transX += skewing
                    transY += skewing
                }
            }
            // Every copy has its matrix rebuilt from the final position. Image and group copies
            // are rebuilt twice.
            it.updateMatrix()
        }
        return render
    }

    /**
     * 插画
     * */
    internal fun createIllustrationRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?): ImageRender {
        // Used for every image business type in createElementRender, so photos and custom images
        // also go through this path.
        val data = ImageRenderData.createDataFromJson(id, spriteData, structData)
        return ImageRender(data)
    }

    internal fun createIconRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?): IconRender {
        // Works like the shape path, but adds a Bitmap holder that the icon JSON handler may fill.
        // No max width is passed here, so sizing comes from the sprite and struct data.
        val tempPathList = AtomicReference<List<SVGPath>>(mutableListOf())
        val tempPathBounds = AtomicReference<RectF>(RectF())
        val tempMatrix = AtomicReference<Matrix?>(null)
        val bitmap = AtomicReference<Bitmap?>(null)
        // A missing cached SVG leaves the paths empty, the bounds empty, and the matrix and bitmap
        // null.
        val filePath = CacheManager.getFilePath(spriteData.data, "3001")
        if (filePath != null) {
            SvgSprite.parseSvgOriginPathList(
                filePath,
                RenderFactoryIconJsonSvgParseHandler(
                    tempPathList, tempPathBounds, tempMatrix, bitmap
                )
            )
        }
        val data = IconRenderData.createDataFromJson(id, spriteData, tempPathList.get(), tempPathBounds.get(), tempMatrix.get(), structData, bitmap.get())
        return IconRender(data)
    }

    internal fun createShapeRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?): ShapeRender {
        val tempPathList = AtomicReference<List<SVGPath>>(mutableListOf())
        val tempPathBounds = AtomicReference<RectF>(RectF())
        val tempMatrix = AtomicReference<Matrix?>(null)
        // Without a cached file the shape data is built from an empty path list, empty bounds and
        // a null matrix.
        val filePath = CacheManager.getFilePath(spriteData.data, "3001")
        if (filePath != null) {
            SvgSprite.parseSvgOriginPathList(
                filePath,
                RenderFactoryShapeJsonSvgParseHandler(
                    tempPathList, tempPathBounds, tempMatrix
                )
            )
        }
        val data = ShapeRenderData.createDataFromJson(id, tempPathList.get(), tempPathBounds.get(), tempMatrix.get(), spriteData, structData)
        return ShapeRender(data)
    }

    internal fun createVideoRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?): VideoRender {
        val data = VideoRenderData.createDataFromJson(id, spriteData, structData)
        return VideoRender(data)
    }

    internal fun createMyGifRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?): MyGifRender {
        val data = GifRenderData.createDataFromJson(id, spriteData, structData)
        return MyGifRender(data)
    }

    internal fun createWebPRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?, pose: Int? = null): WebRV2Render {
        // The optional pose is forwarded to the image data. createElementRender never passes one,
        // so that path always uses null.
        val data = ImageRenderData.createDataFromJson(id, spriteData, structData, pose)
        return WebRV2Render(data)
    }

    internal fun createGifRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?): GifRender {
        val data = GifRenderData.createDataFromJson(id, spriteData, structData)
        return GifRender(data)
    }

    internal fun createChartRenderFormJson(id: String, chartStyle: ChartStyle, spriteData: SpriteData, structData: StructData?): ChartRender {
        val data = ChartRenderData.createDataFromJson(id, chartStyle, spriteData, structData)
        return ChartRender(data)
    }

    internal fun createLottieRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?, rolePose: Int? = null):  LottieRender {
        val filePath = CacheManager.getFilePath(spriteData.data, "3002")
        // As in createLottieRender, a missing cache path gives a null composition.
        val lottieComposition = if (filePath != null) LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(File(filePath)), null).value else null

        // rolePose defaults to null; createElementRender calls this without it.
        val data = LottieRenderData.createDataFromJson(id, spriteData, lottieComposition, structData, rolePose)

        return LottieRender(data)
    }

    internal fun createTextRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?): TextRender {
        val data = TextRenderData.createDataFromJson(id, spriteData, structData)
        // Position is copied before the TextRender is constructed, so the height check can compare
        // against the sprite's original box.
        val stats = Position().apply { set(data.position) }
        return TextRender(data).apply {
            adjustTextRenderFromTemplateData(this, stats)
        }
    }

    internal fun createLineRenderFormJson(id: String, spriteData: SpriteData, structData: StructData?): LineRender {
        val data = LineRenderData.createDataFromJson(id, spriteData, structData)
        return LineRender(data)
    }

    internal fun createGroupRenderFormJson(id: String, groupData: GroupData, renderList: List<ElementRender<*>>): GroupRender {
        // Gathers the group's surface, transform, z-index and state into StructData, which
        // position.setFormJson reads below.
        val structData = StructData(groupData.surface, groupData.transform, groupData.zIndex,
            groupData.state)

        val newSid = ArrayMap<String, String>()
        val sidList = groupData.sid
        // Each sid entry is read as a pair where index 1 is the key and index 0 the value. For
        // example, an entry of ["v", "k"] stores newSid["k"] = "v". Keys outside SID_VALUE_LIST
        // are dropped. An entry that is not an ArrayList throws ClassCastException, and this
        // method does not catch it.
        if (sidList is ArrayList<*>) {
            sidList.forEach {
                it as ArrayList<String>
                if (MaterialSidType.SID_VALUE_LIST.contains(it[1])) {
                    newSid[it[1]] = it[0]
                }
            }
        }

        val data = GroupRenderData().apply {
            // The group's id list is taken directly from the JSON data and is not rebuilt from
            // renderList.
            privData.renderIdList = groupData.data
            property.bType = ElementBusinessType.valueOf(groupData.bType)
            property.id = id
            property.sid.putAll(newSid)
            position.setFormJson(structData)
        }
        // sortedWith returns a new list, so the caller's renderList is left in its original order.
        val childList = renderList.sortedWith(RenderFactoryZIndexComparator())
        return GroupRender(data, childList)
    }

    internal fun createElementRender(spriteType: Int?, spriteBtype: Int?, id: String, spriteData: SpriteData, structData: StructData?): ElementRender<*>? {
        // Dispatches first on file type, then on business type. Unknown file types return null,
        // while unknown business types fall into each file type's default branch.
        return when {
            spriteType == ElementFileType.FILE_TYPE_IMG.value -> {
                // Every image business type, including the default, goes through the same
                // illustration builder.
                when {
                    spriteBtype == ElementBusinessType.BUSINESS_TYPE_PHOTO.value -> {
                        createIllustrationRenderFormJson(id, spriteData, structData)
                    }
                    spriteBtype == ElementBusinessType.BUSINESS_TYPE_ILLUSTRATION.value -> {
                        createIllustrationRenderFormJson(id, spriteData, structData)
                    }
                    spriteBtype == ElementBusinessType.BUSINESS_TYPE_CUSTOM.value -> {
                        createIllustrationRenderFormJson(id, spriteData, structData)
                    }
                    else -> createIllustrationRenderFormJson(id, spriteData, structData)
                }
            }
            spriteType == ElementFileType.FILE_TYPE_VIDEO.value -> {
                createVideoRenderFormJson(id, spriteData, structData)
            }
            spriteType == ElementFileType.FILE_TYPE_GIF.value -> {
                when {
                    // Dynamic GIFs and the default build a GifRender; only custom GIFs build a
                    // MyGifRender.
                    spriteBtype == ElementBusinessType.BUSINESS_TYPE_DYNAMIC.value -> {
                        createGifRenderFormJson(id, spriteData, structData)
                    }
                    spriteBtype == ElementBusinessType.BUSINESS_TYPE_CUSTOM.value -> {
                        createMyGifRenderFormJson(id, spriteData, structData)
                    }
                    else -> createGifRenderFormJson(id, spriteData, structData)
                }
            }
            spriteType == ElementFileType.FILE_TYPE_SVG.value -> {
                when {
                    // Only the shape business type builds a ShapeRender; any other SVG business
                    // type, including unknown ones, builds an IconRender.
                    spriteBtype == ElementBusinessType.BUSINESS_TYPE_ICON.value -> {
                        createIconRenderFormJson(id, spriteData, structData)
                    }
                    spriteBtype == ElementBusinessType.BUSINESS_TYPE_SHAPE.value -> {
                        createShapeRenderFormJson(id, spriteData, structData)
                    }
                    else -> createIconRenderFormJson(id, spriteData, structData)
                }
            }
            spriteType == ElementFileType.FILE_TYPE_LOTTIE.value -> {
                createLottieRenderFormJson(id, spriteData, structData)
            }
            spriteType == ElementFileType.FILE_TYPE_TEXT.value -> {
                createTextRenderFormJson(id, spriteData, structData)
            }
            spriteType == ElementFileType.FILE_TYPE_CHART.value -> {
                try {
                    // An empty local path leaves dataStr null. Gson then returns null for it, and
                    // the !! below throws inside the try. A missing file therefore follows the
                    // same log-and-null path as malformed JSON.
                    val path = CacheManager.getFileLocalFilePath(spriteData.data, "3002")
                    val dataStr = if (path.isNotEmpty()) StringUtils.jsonFiletoString(path) else null
                    val gson = Gson()
                    val chartData = gson.fromJson(dataStr, ChartStyle::class.java)
                    createChartRenderFormJson(id, chartData!!, spriteData, structData)
                } catch (e: Exception) {
                    // The log names the sprite's data field so the failing chart source can be
                    // found; the method then returns null.
                    JalvetecLogger.e("ChartRenderData", "json 解析失败 : ${spriteData.data}")
                    e.printStackTrace()
                    null
                }
            }
            spriteType == ElementFileType.FILE_TYPE_LINE.value -> {
                createLineRenderFormJson(id, spriteData, structData)
            }
            spriteType == ElementFileType.FILE_TYPE_WEBP.value -> {
                // No pose is passed here, so WebP sprites always take the pose-less data path.
                createWebPRenderFormJson(id, spriteData, structData)
            }
            else -> {
                // A null or unrecognised file type yields no render, and callers must handle the
                // null.
                null
            }
        }
    }
}
