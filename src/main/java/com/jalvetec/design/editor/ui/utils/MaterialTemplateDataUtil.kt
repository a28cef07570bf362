/*
 * Builds editor render models from JSON template data, either for a whole multi-element template
 * or for a single sprite. Each create entry point parses the JSON with Gson and asks
 * TemplateResourceHelper which files the sprites need. If that list is empty it parses at once;
 * otherwise it parses only after FileLoadManager reports completion. Each parse method maps a
 * sprite's type and bType strings to enum values and dispatches to the matching RenderData
 * factory. SVG and Lottie content is read back from CacheManager file paths. The create methods
 * return nothing, so results reach the caller only through the parseComplete callback.
 */
package com.jalvetec.design.editor.ui.utils

import android.graphics.Matrix
import android.graphics.RectF
import com.airbnb.lottie.LottieCompositionFactory
import com.google.gson.Gson
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.enum_.ElementFileType
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.data.GifRenderData
import com.jalvetec.design.editor.canvas.render.data.GroupRenderData
import com.jalvetec.design.editor.canvas.render.data.IconRenderData
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.LineRenderData
import com.jalvetec.design.editor.canvas.render.data.LottieRenderData
import com.jalvetec.design.editor.canvas.render.data.ShapeRenderData
import com.jalvetec.design.editor.canvas.render.data.TemplateRenderData
import com.jalvetec.design.editor.canvas.render.data.TextRenderData
import com.jalvetec.laihuabase.svg.SVGPath
import com.jalvetec.design.editor.canvas.render.svg.SvgSprite
import com.jalvetec.design.editor.template.templatebean.MaterialTemplateData
import com.jalvetec.design.editor.template.templatebean.SpriteTemplateData
import com.jalvetec.design.editor.template.templatebean.SpriteWrapData
import com.jalvetec.design.editor.template.utils.TemplateResourceHelper
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileInputStream

/**
 * Stateless: every call builds its own Gson and FileLoadManager, so no state is shared between
 * calls.
 */
object MaterialTemplateDataUtil {

    private const val TAG = "MaterialTemplateDataUtil"

    /**
     * The callback may run on the caller's stack (no resources needed) or from the download
     * callback. It is skipped entirely if the JSON or the parse throws before that point.
     */
    fun createRenderFromTemplateData(jsonString: String, parseComplete: (TemplateRenderData)-> Unit) {
        try {
            val templateData = Gson().fromJson(jsonString, MaterialTemplateData::class.java)
            // Collects the resources needed by all sprites in the template. Their files must be in
            // the cache before the SVG and Lottie branches of the parser can find them.
            val resourceList = TemplateResourceHelper.getSpiritsResource(templateData.sprites)

            if (resourceList.isEmpty())
            {
                parseMaterialTemplateDataToRenderData(templateData)?.let {
                    parseComplete(it)
                }
                // The early return keeps the template from also being parsed a second time through
                // the download path below.
                return
            }

            FileLoadManager().downloadFiles("111", resourceList, object : DownloadCallback {
                override fun onError(error: String) {
                }

                override fun onLoading(count: Int, current: Int) {
                }

                // Parsing runs here whatever allSuccess says. Any sprite whose file did not arrive
                // falls into the null-path branches of the parser. An exception thrown in this
                // callback is caught by the surrounding try only if downloadFiles calls it before
                // returning.
                override fun onComplete(allSuccess: Boolean) {
                    parseMaterialTemplateDataToRenderData(templateData)?.let {
                        parseComplete(it)
                    }
                }
            })
        } catch (e: Exception) {
            // Covers malformed JSON as well as enum names that valueOf rejects, but only when
            // parsing ran synchronously.
            JalvetecLogger.e(TAG, "json 解析失败 : $jsonString")
            e.printStackTrace()
        }
    }

    /**
     * Same flow as createRenderFromTemplateData, but for one sprite wrapped in SpriteWrapData. It
     * yields a single ElementRenderData rather than a template.
     */
    fun createRenderFromSpriteTemplateData(jsonString: String, parseComplete: (ElementRenderData<*>)-> Unit) {
        try {
            val spriteTemplateData = Gson().fromJson(jsonString, SpriteWrapData::class.java)
            val templateData = spriteTemplateData.data
            // Gathers only this sprite's resources, not a template-wide set.
            val resourceList = TemplateResourceHelper.getSpiritResources(templateData)

            if (resourceList.isEmpty())
            {
                parseSpriteTemplateDataToRenderData(templateData)?.let {
                    parseComplete(it)
                }
                return
            }

            FileLoadManager().downloadFiles("111", resourceList, object : DownloadCallback {
                override fun onError(error: String) {
                }

                override fun onLoading(count: Int, current: Int) {
                }

                override fun onComplete(allSuccess: Boolean) {
                    // Unlike the template path, this parse can return null, for example for an SVG
                    // whose bType is neither shape nor icon. In that case parseComplete is never
                    // called.
                    parseSpriteTemplateDataToRenderData(templateData)?.let {
                        parseComplete(it)
                    }
                }
            })
        } catch (e: Exception) {
            JalvetecLogger.e(TAG, "json 解析失败 : $jsonString")
            e.printStackTrace()
        }
    }

    /**
     * The result is a flat list of element render data plus a root GroupRenderData that lists
     * their ids in the same order. For example, if struct has three keys and one is missing from
     * sprites, two elements are produced and the root's renderIdList holds their two ids.
     */
    fun parseMaterialTemplateDataToRenderData(templateData: MaterialTemplateData): TemplateRenderData? {
        val renderList = arrayListOf<ElementRenderData<*>>()
        val spriteMap = templateData.sprites
        // A null struct produces an empty render list and a root group with no ids, not a null
        // result.
        templateData.struct?.let {
            it.entries.forEach { entry ->
                val key = entry.key
                val structData = entry.value
                // Struct entries with no matching sprite are skipped silently rather than failing
                // the whole template.
                val spriteData = spriteMap[key] ?: return@forEach

                // Enum valueOf throws IllegalArgumentException on an unknown name, so one bad
                // sprite aborts the whole parse.
                val elementFileType = ElementFileType.valueOf(spriteData.type)
                val businessType = ElementBusinessType.valueOf(spriteData.bType)
                when(elementFileType) {
                    ElementFileType.FILE_TYPE_TEXT -> {
                        val renderData = TextRenderData.createDataFromJson(key, spriteData, structData)
                        renderList.add(renderData)
                    }

                    ElementFileType.FILE_TYPE_IMG -> {
                        val renderData = ImageRenderData.createDataFromJson(key, spriteData, structData)
                        // Of these factories, only the image data gets the business type copied
                        // onto its property.
                        renderData.property.bType = businessType
                        renderList.add(renderData)
                    }

                    ElementFileType.FILE_TYPE_SVG -> {
                        // Defaults stay as an empty path list, an empty RectF and a null matrix
                        // when the SVG file is not cached. They also stay if the parse callback
                        // has not run by the time the values are read below.
                        var splitPathList: List<SVGPath> = ArrayList<SVGPath>()
                        var viewRect = RectF()
                        var viewMatrix: Matrix? = null
                        val svgFileResource = spriteData.data
                        val svgFilePath = CacheManager.getFilePath(svgFileResource, "3001")
                        if (svgFilePath != null) {
                            SvgSprite.parseSvgOriginPathList(svgFilePath) { pathList, svgRect, parseMatrix, _ ->
                                splitPathList = pathList
                                viewRect = svgRect
                                viewMatrix = parseMatrix
                            }
                        }

                        // Here every business type other than shape becomes an icon. The
                        // single-sprite parser instead accepts only the icon type.
                        when(businessType) {
                            ElementBusinessType.BUSINESS_TYPE_SHAPE -> {
                                val renderData = ShapeRenderData.createDataFromJson(key, splitPathList, viewRect, viewMatrix, spriteData, structData)
                                renderList.add(renderData)
                            }
                            else -> {
                                val renderData = IconRenderData.createDataFromJson(key, spriteData, splitPathList, viewRect, viewMatrix, structData, null)
                                renderList.add(renderData)
                            }
                        }
                    }

                    ElementFileType.FILE_TYPE_LINE -> {
                        val renderData = LineRenderData.createDataFromJson(key, spriteData, structData)
                        renderList.add(renderData)
                    }

                    ElementFileType.FILE_TYPE_LOTTIE -> {
                        val lottieFileResource = spriteData.data
                        val lottieFilePath = CacheManager.getFilePath(lottieFileResource, "3002")
                        @Suppress("BlockingMethodInNonBlockingContext")
                        val result = if (lottieFilePath != null) LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(File(lottieFilePath)), null) else null
                        // A missing file or a failed Lottie parse leaves composition null.
                        // LottieRenderData is still created and added in that case.
                        val composition = result?.value

                        val renderData = LottieRenderData.createDataFromJson(key, spriteData, composition, structData)
                        renderList.add(renderData)
                    }

                    ElementFileType.FILE_TYPE_GIF -> {
                        val renderData = GifRenderData.createDataFromJson(key, spriteData, structData)
                        renderList.add(renderData)
                    }

                    else -> {
                        //TODO 其他类型暂不支持
                    }
                }
            }
        }

        // Ids are read after every factory call, so they are whatever ids those factories
        // assigned.
        val innerIdList = arrayListOf<String>()
        renderList.forEach {
            innerIdList.add(it.id)
        }

        val rootGroupData = GroupRenderData().apply {
            privData.renderIdList = innerIdList
        }

        // Always returns a value here, so the callers' null check never filters anything from this
        // method.
        return TemplateRenderData(rootGroupData, renderList)
    }

    /**
     * Each factory receives an empty id. reGenericId is then called on the single result before it
     * is returned.
     */
    fun parseSpriteTemplateDataToRenderData(spriteTemplate: SpriteTemplateData): ElementRenderData<*>? {
        var renderData: ElementRenderData<*>? = null
        // Sprite and struct data both come from the one SpriteTemplateData, so no key lookup or
        // skipping happens here.
        val spriteData = spriteTemplate.getSpriteData()
        val structData = spriteTemplate.getStructData()

        val elementFileType = ElementFileType.valueOf(spriteData.type)
        val businessType = ElementBusinessType.valueOf(spriteData.bType)
        when(elementFileType) {
            ElementFileType.FILE_TYPE_TEXT -> {
                renderData = TextRenderData.createDataFromJson("", spriteData, structData)
            }

            ElementFileType.FILE_TYPE_IMG -> {
                renderData = ImageRenderData.createDataFromJson("", spriteData, structData)
                // Mirrors the template path: the business type is copied onto the image property
                // after creation.
                renderData.property.bType = businessType
            }

            ElementFileType.FILE_TYPE_SVG -> {
                var splitPathList: List<SVGPath> = ArrayList<SVGPath>()
                var viewRect = RectF()
                var viewMatrix: Matrix? = null
                val svgFileResource = spriteData.data
                val svgFilePath = CacheManager.getFilePath(svgFileResource, "3001")
                if (svgFilePath != null) {
                    SvgSprite.parseSvgOriginPathList(svgFilePath) { pathList, svgRect, parseMatrix, _ ->
                        splitPathList = pathList
                        viewRect = svgRect
                        viewMatrix = parseMatrix
                    }
                }

                // An SVG whose bType is neither shape nor icon leaves renderData null, and the
                // method returns null.
                when(businessType) {
                    ElementBusinessType.BUSINESS_TYPE_SHAPE -> {
                        renderData = ShapeRenderData.createDataFromJson("", splitPathList, viewRect, viewMatrix, spriteData, structData)
                    }
                    ElementBusinessType.BUSINESS_TYPE_ICON -> {
                        renderData = IconRenderData.createDataFromJson("", spriteData, splitPathList, viewRect, viewMatrix, structData, null)
                    }
                    else -> {}
                }
            }

            ElementFileType.FILE_TYPE_LINE -> {
                renderData = LineRenderData.createDataFromJson("", spriteData, structData)
            }

            ElementFileType.FILE_TYPE_LOTTIE -> {
                val lottieFileResource = spriteData.data
                val lottieFilePath = CacheManager.getFilePath(lottieFileResource, "3002")
                @Suppress("BlockingMethodInNonBlockingContext")
                val result = if (lottieFilePath != null) LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(File(lottieFilePath)), null) else null
                val composition = result?.value

                // As in the template path, a null composition still produces a LottieRenderData.
                renderData = LottieRenderData.createDataFromJson("", spriteData, composition, structData)
            }

            ElementFileType.FILE_TYPE_GIF -> {
                renderData = GifRenderData.createDataFromJson("", spriteData, structData)
            }

            else -> {
                //TODO 其他类型暂不支持
            }
        }

        // The safe call means reGenericId runs only when a branch produced data. A null result
        // from the unsupported branches passes straight through.
        return renderData?.apply {
            reGenericId()
        }
    }
}
