/*
 * Converts between the editor's render objects and the JSON template model (TemplateData) in both
 * directions, and collects the sid entries a template refers to. initTemplate must run first. It
 * stores one template's sprites, pages, page order, bounds and unit in this object's fields.
 * getBackGroundData, getGroupData, getSpriteStruct, parseMultiPageData and createPageRenders then
 * read those fields to rebuild background data and ElementRender trees page by page. The save path
 * runs the other way: saveTemplate passes a CanvasSurface's renders through renderToJson and the
 * per-type converters into sprite, struct and group maps, packs them into a single page and writes
 * a Template row to the database. The remaining helpers parse JSON strings with Gson, drop
 * unselected pages and rewrite old single-string sids into list form.
 */
package com.jalvetec.design.editor.template.utils

import android.graphics.Matrix
import com.google.gson.Gson
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.enum_.ElementFileType
import com.jalvetec.design.editor.canvas.mutli.CanvasSize
import com.jalvetec.design.editor.canvas.mutli.MultiCanvasData
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.canvas.render.data.IconRenderData
import com.jalvetec.design.editor.canvas.render.data.LineStyleDataForJson
import com.jalvetec.design.editor.canvas.render.data.ListStyle
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.TextAlign
import com.jalvetec.design.editor.canvas.render.element.ChartRender
import com.jalvetec.design.editor.canvas.render.element.GifRender
import com.jalvetec.design.editor.canvas.render.element.GroupRender
import com.jalvetec.design.editor.canvas.render.element.IconRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.LineRender
import com.jalvetec.design.editor.canvas.render.element.LottieRender
import com.jalvetec.design.editor.canvas.render.element.ShapeRender
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.design.editor.canvas.render.element.factory.RenderFactory
import com.jalvetec.design.editor.common.bean.SidListBean
import com.jalvetec.design.editor.template.templatebean.Background
import com.jalvetec.design.editor.template.templatebean.GroupData
import com.jalvetec.design.editor.template.templatebean.LayerData
import com.jalvetec.design.editor.template.templatebean.PagesData
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.templatebean.Wordart
import com.jalvetec.design.editor.ui.dialog.ShapeSettingsDialogFragment
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.manager.TemplateDBManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.utils.FUtils
import com.jalvetec.laihuapublic.entity.CategoryIds
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.moduledatabase.entity.Template
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.cos
import kotlin.math.sin

/**
 * Because this is a Kotlin object, its template fields are shared by every caller in the process,
 * and a later initTemplate call replaces what all the readers see.
 */
object TemplateManage {
    private const val TAG = "TemplateManage"
    private var mTemplateId: String? = null//标识模板的唯一id
    /**
     * Canvas unit copied from the template and returned unchanged by getCanvasUnit.
     * parseMultiPageData also uses it to build each page's CanvasSize.
     */
    private var mCanvasUnit: Int = 0//画布分割单位
    /**
     * Sprite id to sprite data for the loaded template. createPageRenders looks up here every id
     * found in a page's struct map or in a group's data list, and skips ids that are missing.
     */
    private lateinit var mSprites: ConcurrentHashMap<String, SpriteData>//模板全部元素
    /**
     * Page id to page data. getBackGroundData, getGroupData and getSpriteStruct scan the whole
     * map, while parseMultiPageData looks pages up by the ids in mStruct.
     */
    private lateinit var mPages: HashMap<String, PagesData>
    /**
     * Page ids in display order. parseMultiPageData walks this list, so a page id listed here but
     * absent from mPages produces no canvas.
     */
    private lateinit var mStruct: List<String>
    /**
     * Read as width at index 0 and height at index 1 by every method here that uses it, so it must
     * hold at least two entries.
     */
    private lateinit var mCanvasBounds: List<Int>
    /**
     * Maps an element's business-type value to the material code stored in SidListBean.type.
     * addSid applies it to sid entries of kind "0". A business type missing from this map gives a
     * null type.
     */
    val bType2Material = mutableMapOf(
            ElementBusinessType.BUSINESS_TYPE_ICON.value to 2002,
            ElementBusinessType.BUSINESS_TYPE_PHOTO.value to 2006,
            ElementBusinessType.BUSINESS_TYPE_SHAPE.value to 2003,
            ElementBusinessType.BUSINESS_TYPE_ILLUSTRATION.value to 2005,
            ElementBusinessType.BUSINESS_TYPE_LINE.value to 2004,
            ElementBusinessType.BUSINESS_TYPE_DYNAMIC.value to 2007,
            ElementBusinessType.BUSINESS_TYPE_TEXT.value to 2001,
            ElementBusinessType.BUSINESS_TYPE_CHART.value to 2009,
            ElementBusinessType.BUSINESS_TYPE_ROLE.value to 2018,
            ElementBusinessType.BUSINESS_TYPE_PHOTO_FRAME.value to 2017,
            ElementBusinessType.USER_TYPE_BG.value to 2008
    )
    /**
     * Display labels keyed by material code. Besides the codes in bType2Material, it covers 2011,
     * 2012 and 2015, which addSid and getSidList assign directly.
     */
    val materialId2Name = mutableMapOf<Int, String>(
            2001 to "文字",
            2002 to "图标",
            2003 to "形状",
            2004 to "线条",
            2005 to "插图",
            2006 to "照片",
            2007 to "动图",
            2008 to "背景",
            2009 to "图表",
            2010 to "主题",
            2011 to "特效",
            2012 to "模板",
            2015 to "字体",
            2017 to "相框"
    )

    fun initTemplate(templateData: TemplateData) {
        // The maps and lists are kept as the same instances held by templateData. Any later change
        // made through templateData is therefore visible to the readers below. Until this runs,
        // the lateinit fields throw UninitializedPropertyAccessException on access.
        mSprites = templateData.sprites
        mPages = templateData.pages
        mTemplateId = templateData.id
        mCanvasBounds = templateData.bounds
        mCanvasUnit = templateData.unit
        mStruct = templateData.struct
    }

    fun getBackGroundData(pagesId: String): Pair<Boolean, BgRenderData>? {
        // Linear scan for the page key, returning null when the id is absent. The Boolean in the
        // pair, named cropByPageSize, is true when the page background's clip fails
        // BgRenderData.isValidClip.
        for ((k, v) in mPages) {
            if (k == pagesId) {
                val cropByPageSize = !BgRenderData.isValidClip(v.background.clip)
                return Pair(cropByPageSize, BgRenderData.createDataFromJson(v.background, mCanvasBounds[0], mCanvasBounds[1]))
            }
        }
        return null
    }

    fun getGroupData(pagesId: String): HashMap<String, GroupData>? {
        // Returns the page's group map. The result is null either when the page id is absent or
        // when that page has no groups.
        for ((k, v) in mPages) {
            if (k == pagesId) {
                return v.group
            }
        }
        return null
    }

    fun getCanvasSize(): List<Int> {
        return mCanvasBounds
    }

    fun getCanvasUnit(): Int {
        return mCanvasUnit
    }

    private fun addSid(sidList: ArrayList<ArrayList<String>>?, targetList: ArrayList<SidListBean>, bType: Int?) {
        // Each inner list is read as [id, kind]. Kind "0" takes its material code from bType
        // through bType2Material, kinds "1" and "3" become 2011, and kind "2" becomes 2015. Any
        // other kind leaves the bean without an id, so the final check drops it. Example: ["abc",
        // "2"] adds a bean with id "abc" and type 2015.
        try {
            if (sidList.isNullOrEmpty()) {
                return
            }
            for (list in sidList) {
                val bean = SidListBean()
                // Entries with a blank id or kind are skipped; the blank placeholders written by
                // setVersionUp and toTemplateSid land here. An inner list with fewer than two
                // items throws inside the try, and the catch then ends the loop, so later entries
                // are not added.
                if (list[0].isBlank() || list[1].isBlank()) {
                    continue
                }
                when (list[1]) {
                    "0" -> {
                        bean.id = list[0]
                        bean.type = bType?.let { bType2Material[it] }
                    }
                    "1" -> {
                        bean.id = list[0]
                        bean.type = 2011
                    }
                    "2" -> {
                        bean.id = list[0]
                        bean.type = 2015
                    }
                    "3" -> {
                        bean.id = list[0]
                        bean.type = 2011
                    }
                }
                if (!bean.id.isNullOrEmpty()) {
                    targetList.add(bean)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun containSprite(data: TemplateData, spriteId: String): Boolean {
        // A sprite counts as used only if some page's struct map has its id as a key. Sprites
        // listed in the sprite map but placed on no page add no sids.
        for (pageData in data.pages.values) {
            val pageStruct = pageData.struct
            if (pageStruct != null) {
                val pageStructSet = pageStruct.keys
                for (key in pageStructSet) {
                    if (key == spriteId)
                        return true
                }
            }
        }
        return false
    }

    suspend fun getSidList(templateData: TemplateData): ArrayList<SidListBean> {
        // Builds the sid list from sprites placed on a page, then from each page's background,
        // groups and page template id. Nothing removes duplicates, so the same id can appear more
        // than once. This must run inside a coroutine because it fetches chart style files one
        // after another.
        val sidList = arrayListOf<SidListBean>()
        //元素中的sid
        for ((key, value) in templateData.sprites) {
            if (containSprite(templateData, key)) {
                // The safe cast turns a sid that is not an ArrayList (for example an old single
                // string that setVersionUp has not converted) into null, and addSid then returns
                // without adding anything.
                addSid(value.sid as? ArrayList<ArrayList<String>>, sidList, value.bType)
                if (value.type == ElementFileType.FILE_TYPE_CHART.value) {
                    // Chart sprites keep their style in a file addressed by data. The file is
                    // fetched synchronously, parsed as ChartStyle, and its chartSid entries are
                    // added under the chart sprite's business type. A null file adds nothing, and
                    // a parse failure is only printed.
                    val file = FileLoadManager().downloadFileSync("111", value.data, "3002")
                    file?.let {
                        val chart = FileUtils.readFile2String(it, null)
                        try {
                            val style = Gson().fromJson(chart, ChartStyle::class.java)
                            addSid(style.chartSid, sidList, value.bType)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        //背景 & 分组 & 模板
        for (pageData in templateData.pages.values) {
            // Background sids are tagged with USER_TYPE_BG, so kind "0" entries resolve to code
            // 2008 through bType2Material.
            addSid(pageData.background.sid as? ArrayList<ArrayList<String>>, sidList, ElementBusinessType.USER_TYPE_BG.value)
            pageData.group?.let { group ->
                for (groupData in group.values) {
                    addSid(groupData.sid as? ArrayList<ArrayList<String>>, sidList, groupData.bType)
                }
            }
            // A page built from a template adds that template's id with code 2012. Two pages from
            // the same template therefore add the same id twice.
            if (!pageData.tId.isNullOrEmpty()) {
                val bean = SidListBean()
                bean.id = pageData.tId
                bean.type = 2012
                sidList.add(bean)
            }
        }
        return sidList
    }

    /**
     * 获取Json字符串中的sid列表
     */
    suspend fun getSidList(jsonString: String?, selectPageIndexList: List<Int>? = null): ArrayList<SidListBean> {
        // Gson returns null for empty input, so the !! below throws and the catch returns the
        // empty list. A null string also returns it, as does any failure while extracting sids.
        val sidList = arrayListOf<SidListBean>()
        jsonString?.let {
            try {
                val data = Gson().fromJson(it, TemplateData::class.java)
                removeUnselectPages(selectPageIndexList, data!!)
                return getSidList(data)
            } catch (e: Exception) {
                JalvetecLogger.e(TAG, "json 解析失败或sid解析失败 : $it")
                e.printStackTrace()
            }
        }
        return sidList
    }

    fun canvasCount(jsonStr: String?): Int {
        // Counts pages after parsing. A null string, a parse failure, or a null parse result (the
        // .pages access throws inside the try) all count as a single canvas.
        jsonStr?.let {
            try {
                val templateData = Gson().fromJson(it, TemplateData::class.java)
                return templateData.pages.size
            } catch (e: Exception) {
                e.printStackTrace()
                return 1
            }
        }
        return 1
    }

    fun getTemplateDataAfterSelected(jsonString: String?, selectPageIndexList: List<Int>? = null): TemplateData? {
        // A null or empty string makes Gson return null; the !! then throws and the method logs
        // and returns null. When parsing succeeds, only the selected pages remain in pages.
        try {
            val data = Gson().fromJson(jsonString, TemplateData::class.java)
            removeUnselectPages(selectPageIndexList, data!!)
            return data
        } catch (e: Exception) {
            JalvetecLogger.e(TAG, "json 解析失败或sid解析失败 : $jsonString")
            e.printStackTrace()
        }
        return null
    }

    private fun removeUnselectPages(selectPageIndexList: List<Int>?, templateData: TemplateData) {
        // Indexes are positions in templateData.struct. Every page whose position is not selected
        // is removed from pages, while struct itself is left untouched. Example: struct [a, b, c]
        // with selection [0, 2] removes page b. A null or empty selection keeps every page.
        if (!selectPageIndexList.isNullOrEmpty()) {
            val removeStructList = arrayListOf<String>()
            templateData.struct.forEachIndexed { index, pageId ->
                if (!selectPageIndexList.contains(index)) {
                    removeStructList.add(pageId)
                }
            }
            removeStructList.forEach { structId ->
                templateData.pages.remove(structId)
            }
        }
    }

    fun setVersionUp(templateData: TemplateData?) {
        // The version is compared after removing its dots, so "1.1.0" becomes 110 and is upgraded,
        // while "1.2.0" becomes 120 and is left alone. A version with any character other than
        // digits and dots makes toInt throw, and nothing here catches it.
        if (templateData != null) {
            val currentVersion = templateData.version.replace(".", "").toInt()
            if (currentVersion < 120) {
                templateData.sprites.forEach {
                    val spriteSid = it.value.sid
                    // Old templates store a sprite sid as one string. It becomes the [id, kind]
                    // list form addSid reads, with blank-id placeholders for the extra kinds:
                    // image sprites get kinds 0 and 3, and text sprites get kinds 0, 1 and 2. Sids
                    // already stored as lists are left as they are.
                    if (spriteSid is String) {
                        if (it.value.type == ElementFileType.FILE_TYPE_IMG.value) {
                            it.value.sid = arrayListOf(arrayListOf(spriteSid, "0"), arrayListOf("", "3"))
                        } else if (it.value.type == ElementFileType.FILE_TYPE_TEXT.value) {
                            it.value.sid = arrayListOf(arrayListOf(spriteSid, "0"), arrayListOf("", "1"), arrayListOf("", "2"))
                        } else {
                            it.value.sid = arrayListOf(arrayListOf(spriteSid, "0"))
                        }
                    }
                }
                templateData.pages.forEach {
                    val pageSid = it.value.background.sid
                    // Background and group sids only ever have kind "0", so they become a single
                    // [id, "0"] pair.
                    if (pageSid is String) {
                        it.value.background.sid = arrayListOf(arrayListOf(pageSid, "0"))
                    }
                    it.value.group?.let { map ->
                        map.forEach { group ->
                            val groupSid = group.value.sid
                            if (groupSid is String) {
                                group.value.sid = arrayListOf(arrayListOf(groupSid, "0"))
                            }
                        }
                    }
                }
            }
        }
    }

    fun getSpriteStruct(spriteKey: String): StructData? {
        // Searches the struct maps of all pages, not just one page, and returns the first match.
        // If the same sprite id were on several pages, which struct wins would depend on HashMap
        // iteration order.
        for ((_, v) in mPages) {
            val struct = v.struct
            if (struct != null) {
                for ((k, value) in struct) {
                    if (spriteKey == k) return value
                }
            }
        }
        return null
    }

    //是否含有动态元素（视频、gif、lottie）
    fun isDynamicExist(jsonString: String?): Boolean {
        // Checks the whole sprite map, including sprites not placed on any page, and returns true
        // at the first video, gif or lottie sprite. Null input, a parse failure and a template
        // with no such sprite all return false.
        jsonString?.let {
            try {
                val templateData = Gson().fromJson(it, TemplateData::class.java)
                for ((_, v) in templateData.sprites) {
                    if (v.isVideoElement() || v.isGifElement() || v.isLottieElement()) {
                        return true
                    }
                }
            } catch (e: Exception) {
                JalvetecLogger.e(TAG, "json 解析失败 : $it")
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 空模板数据
     */
    fun emptyTemplate(): TemplateData? {
        // Each call copies the bundled empty.json to a new file named after a fresh UUID and reads
        // that file back. Every result therefore has a distinct id and leaves one more file under
        // JSON_PATH. The title is replaced with a generated name, and a parse failure returns
        // null.
        val mJsonName = createEmptyTemplate()
        val jsonString = StringUtils.jsonFiletoString(mJsonName)
        var templateData: TemplateData? = null
        try {
            templateData = Gson().fromJson(jsonString, TemplateData::class.java)
            templateData?.title = TemplateData.genericTitleName()
        } catch (e: Exception) {
            JalvetecLogger.e(TAG, "json 解析失败 : $jsonString")
            e.printStackTrace()
        }
        return templateData
    }

    /**
     * meta 模板数据
     */
    @Throws(JSONException::class)
    fun metaTemplate(assetsName: String): TemplateData? {
        // Runs outside the try, so a JSONException from malformed asset text reaches the caller.
        // Only Gson failures below are caught, logged and turned into null.
        val json = createMetaTemplate(assetsName)
        val jsonString = StringUtils.jsonFiletoString(json)
        var templateData: TemplateData? = null
        try {
            templateData = Gson().fromJson(jsonString, TemplateData::class.java)
            templateData?.title = TemplateData.genericTitleName()
        } catch (e: Exception) {
            JalvetecLogger.e(TAG, "json 解析失败 : $jsonString")
            e.printStackTrace()
        }
        return templateData
    }

    /**
     * 保存模板
     */
    fun saveTemplate(template: TemplateData?, canvasSurface: CanvasSurface, picturePath: String, categoryIds: CategoryIds?): TemplateData? {
        // With no template passed in, a fresh empty template is used. Whatever pages and sprites
        // it held are replaced by exactly one page built from the surface, so a multi-page
        // template saved here keeps only this canvas.
        val templateData = template ?: emptyTemplate()
        templateData?.let {
            val pageId = canvasSurface.tId
            val renderList = canvasSurface.indexedRenders
            //bounds
            it.bounds = arrayListOf(canvasSurface.canvasWidth, canvasSurface.canvasHeight)
            it.unit = canvasSurface.canvasUnit
            //sprites
            val spritesMap = ConcurrentHashMap<String, SpriteData>()
            val structDataMap = HashMap<String, StructData>()
            val groupDataMap = HashMap<String, GroupData>()

            // Renders are converted in the surface's index order. Groups add their own GroupData
            // and also write their children into the same maps.
            renderList.forEach { render -> renderToJson(render, spritesMap, structDataMap, groupDataMap) }
            //pages
            val pagesMap = HashMap<String, PagesData>()
            // The first page id is reused as the key of the new page, so the struct list must hold
            // at least one entry; a null or empty first id is replaced with a new UUID.
            var struct = it.struct[0]
            if (struct.isNullOrEmpty()) {
                struct = UUID.randomUUID().toString()
            }
            pagesMap[struct] = PagesData(
                    pageId,
                    bgDataToJson(canvasSurface.getCanvasBgData()),
                    structDataMap,
                    groupDataMap,
                    null)

            it.pages = pagesMap
            it.sprites = spritesMap
            // Writing "1.3.0" puts the result above the 120 threshold in setVersionUp, so a later
            // load does not rewrite its sids.
            it.version = "1.3.0"
            it.struct = arrayListOf(struct)

            //保存到数据库
            if (File(picturePath).exists()) {
                saveTemplateToDB(it, picturePath, canvasSurface.isDynamicExistSurf(), categoryIds)
            }
        }
        return templateData
    }

    internal fun bgDataToJson(bgData: BgRenderData): Background {
        // The first matching source decides the type: pure color gives 0, gradient gives 1, a
        // video url gives 3, another image url gives 2, and no source falls back to type 0 with
        // opaque white.
        val imageResponse = bgData.privData.res
        var src: String?
        var type: Int

        val cropPosition: List<Float>?
        val bgSidInfo: List<String>?

        val baseSid = bgData.property.sid

        // Only key "0" of the background sid is written, and a non-empty map must contain that key
        // or the cast throws. An empty or null map writes ["", "0"], which addSid skips as blank.
        val sid = if (!baseSid.isNullOrEmpty()) {
            arrayListOf(arrayListOf(bgData.property.sid["0"] as String, "0"))
        } else {
            arrayListOf(arrayListOf("", "0"))
        }

        when {
            imageResponse.pureColor != null -> {
                type = 0
                src = ColorAnalysisUtil.int2RgbaString(imageResponse.pureColor)
                cropPosition = null
                bgSidInfo = null
            }
            imageResponse.gradientColor != null -> {
                type = 1
                src = ColorAnalysisUtil.inverseGradientColor(imageResponse.gradientColor)
                cropPosition = null
                bgSidInfo = null
            }
            imageResponse.imageUrl != null -> {
                if (imageResponse.isVideo()) {
                    type = 3
                    src = imageResponse.imageUrl.toString()
                    val videoData = bgData.privData.video
                    // Video backgrounds store start and end in seconds and volume multiplied by
                    // 100. For example 2500 ms gives "2.5", and volume 0.8 gives "80". Without
                    // video data the list is null.
                    bgSidInfo = videoData?.let {
                        listOf((it.startTimeMs / 1000f).toString(),
                                (it.endTimeMs / 1000f).toString(),
                                (it.volume * 100).toLong().toString())
                    }
                    cropPosition = null
                } else {
                    type = 2
                    src = imageResponse.imageUrl.toString()
                    // Only the still-image case keeps crop coordinates; all other types write
                    // null.
                    cropPosition = bgData.getImageCrop()
                    bgSidInfo = null
                }
            }
            else -> {
                type = 0
                src = "#FFFFFFFF"
                bgSidInfo = null
                cropPosition = null
            }
        }

        // Alpha is written twice: once as its own argument and again inside the nested [[flipH,
        // flipV], [alpha]] list.
        return Background(
                sid,
                src,
                type,
                cropPosition,
                bgData.property.alphaValue,
                listOf(listOf(bgData.renderPos.flipHFloat, bgData.renderPos.flipVFloat), listOf(bgData.property.alphaValue)),
                bgSidInfo
        )
    }

    //渲染数据转Json
    internal fun renderToJson(
            render: ElementRender<*>,
            sprites: ConcurrentHashMap<String, SpriteData>,
            spriteStructs: HashMap<String, StructData>,
            groups: HashMap<String, GroupData>
    ) {
        // Dispatches on the render's concrete class. Each leaf element writes one sprite and one
        // struct entry under its id; image struct entries use imagePosition, while the others use
        // the render's own position. A render of any class not listed adds nothing.
        when (render) {
            is ImageRender -> {
                sprites[render.id] = imageRenderToJson(render, ElementFileType.FILE_TYPE_IMG.value)
                spriteStructs[render.id] = imageRenderStructData(render, render.imageData.imagePosition)
            }
            is ShapeRender -> {
                sprites[render.id] = shapeRenderToJson(render)
                spriteStructs[render.id] = renderStructData(render)
            }
            is IconRender -> {
                sprites[render.id] = iconRenderToJson(render)
                spriteStructs[render.id] = renderStructData(render)
            }
            is LineRender -> {
                sprites[render.id] = lineRenderToJson(render)
                spriteStructs[render.id] = renderStructData(render)
            }
            is TextRender -> {
                sprites[render.id] = textRenderToJson(render)
                spriteStructs[render.id] = renderStructData(render)
            }
            is GifRender -> {
                sprites[render.id] = gifRenderToJson(render)
                spriteStructs[render.id] = renderStructData(render)
            }
            is LottieRender -> {
                sprites[render.id] = lottieRenderToJson(render)
                spriteStructs[render.id] = renderStructData(render)
            }
            is VideoRender -> {
                sprites[render.id] = videoRenderToJson(render)
                spriteStructs[render.id] = renderStructData(render)
            }
            is ChartRender -> {
                sprites[render.id] = chartRenderToJson(render)
                spriteStructs[render.id] = renderStructData(render)
            }
            is GroupRender -> {
                // The same three maps and groupList go to TemplateManageChildJsonWriter while the
                // children are walked. The GroupData stored afterwards lists whatever ids
                // groupList then holds.
                val groupList = arrayListOf<String>()
                //遍历组合内的子元素，收集其id
                render.walkChildren(TemplateManageChildJsonWriter(
                        sprites,
                        spriteStructs,
                        groups,
                        groupList
                ))
                groups[render.id] = groupRenderToJson(render, groupList)
            }
        }
    }

    //保存模板到数据库
    fun saveTemplateToDB(templateData: TemplateData, picturePath: String, isDynamicExist: Int, categoryIds: CategoryIds?) {
        // userId is set only when an account is logged in. Null category ids are written as "0",
        // and an empty title is replaced by a generated file name.
        val template = Template()
        if (AccountMgrV2.hasLogin()) {
            template.userId = AccountMgrV2.userId.toLong()
        }
        categoryIds?.let {
            template.categoryId = (it.categoryId ?: 0).toString()
            template.categoryPId = (it.pCategoryId ?: 0).toString()
        }
        template.title = if (templateData.title.isNullOrEmpty()) StringUtils.getUnKnowFileName2() else templateData.title
        template.uuid = templateData.id
        // Width and height come from bounds[0] and bounds[1], so the template's bounds must
        // already be filled, as saveTemplate does before calling this.
        template.width = templateData.bounds[0].toFloat()
        template.height = templateData.bounds[1].toFloat()
        template.data = Gson().toJson(templateData)
        template.thumbnailPath = picturePath
        template.type = isDynamicExist//是否含有动态数据
        // createTime is filled only when the new Template has none; updateTime is always set to
        // the current time.
        if (template.createTime == null) template.createTime = Date().time
        template.updateTime = Date().time
        TemplateDBManager.instance.insert(template)
    }

    /**
     * 保存空模板到默认地址
     *
     * @return 地址
     */
    private fun createEmptyTemplate(): String {
        // Reads the asset text, overwrites its id with a random UUID and saves it as
        // JSON_PATH/<uuid>.json, returning that path. When the asset text is null, the returned
        // path is empty.
        val inputStream = FileUtils.getAssetsJson(AppContext, "empty.json")
        inputStream?.let {
            val jsonObject = JSONObject(it)
            // putOpt replaces any id already in the asset, so repeated calls never write to the
            // same file name.
            jsonObject.putOpt("id", UUID.randomUUID().toString())
            val mJsonName = StorageConstants().JSON_PATH + "/" + jsonObject["id"] + ".json"
            FUtils.saveToFile(StringUtils.StringToIs(jsonObject.toString()), mJsonName)
            return mJsonName
        }
        return ""
    }

    /**
     * Follows the same copy-and-rename steps as createEmptyTemplate for any asset name. A
     * JSONException from the JSONObject constructor propagates to metaTemplate's caller.
     */
    @Throws(JSONException::class)
    private fun createMetaTemplate(assetsName: String): String {
        val inputStream = FileUtils.getAssetsJson(AppContext, assetsName)
        inputStream?.let {
            val jsonObject = JSONObject(it)
            jsonObject.putOpt("id", UUID.randomUUID().toString())
            val mJsonName = StorageConstants().JSON_PATH + "/" + jsonObject["id"] + ".json"
            FUtils.saveToFile(StringUtils.StringToIs(jsonObject.toString()), mJsonName)
            return mJsonName
        }
        return ""
    }

    //图片元素转sid数据
    private fun toTemplateSid(sid: HashMap<String, String>, sidKey: String): List<String> {
        // Produces one [id, kind] pair. An absent key gives a blank id that addSid later skips;
        // for example, a sid map without "3" and key "3" gives ["", "3"].
        val sidContent = sid[sidKey] ?: ""
        return arrayListOf(sidContent, sidKey)
    }

    //图片元素转Json数据
    private fun imageRenderToJson(render: ImageRender, type: Int): SpriteData {
        //处理图片变换矩阵，获取裁剪与遮罩相对原始图片的坐标
        val maskPosition = render.imageData.maskPosition
        val cropPosition = render.imageData.cropPosition
        val imagePosition = render.imageData.imagePosition
        // Rotates about the image's translate point by the crop's rotation and then inverts the
        // matrix. mapPoints below therefore moves the crop and mask anchors back into the image's
        // unrotated frame before offsets are taken.
        val matrix = Matrix()
        matrix.postRotate(cropPosition.rotate, imagePosition.transX, imagePosition.transY)
        matrix.invert(matrix)//获取逆矩阵——>矩阵求逆
        //获取原始截图，在新坐标系下的坐标
        val maskDst = floatArrayOf(cropPosition.transX, cropPosition.transY, maskPosition.transX, maskPosition.transY)
        matrix.mapPoints(maskDst)
        //图片原始大小的左上角位置坐标
        val imgSrcX = imagePosition.transX + imagePosition.viewBox.left
        val imgSrcY = imagePosition.transY + imagePosition.viewBox.top
        //图片元素sid：每项为sid以及类型
        val sidList = arrayListOf(
                toTemplateSid(render.property.sid, "0"),
                toTemplateSid(render.property.sid, "3"),
                toTemplateSid(render.property.sid, "4"))
        //图片滤镜数据
        var originFilterData = render.privData.filterData
        // Without filter data, a default ImageFilterData supplies the eight adjustment values.
        if (originFilterData == null) {
            originFilterData = ImageFilterData()
        }
        // The list holds the filter thumbnail, the eight adjustment values as strings in fixed
        // order from fuzzy to sepia, the filter name, and the strength.
        val filterData = listOf(render.privData.filterThumb,
                listOf(
                        originFilterData.fuzzy.toString(),
                        originFilterData.brightness.toString(),
                        originFilterData.contrast.toString(),
                        originFilterData.saturation.toString(),
                        originFilterData.gray.toString(),
                        originFilterData.hue.toString(),
                        originFilterData.invert.toString(),
                        originFilterData.sepia.toString()
                ),
                render.privData.filterName,
                render.privData.strength.toString()
        )
        //图片抠图处理，mask就是代表抠图于原始图片的关系
        val maskData = if (render.maskImageUrl.isNullOrEmpty()) {
            null
        } else {
            // Mask data is [url, [x, y, width, height], name]. With zero rotation the matrix is
            // the identity. Example: image transX 100 with viewBox.left -50 gives imgSrcX 50, and
            // mask transX 120 with viewBox.left -20 gives 100, so the mask x offset is 50.
            arrayListOf(
                    render.maskImageUrl,
                    arrayListOf(
                            maskDst[2] + maskPosition.viewBox.left - imgSrcX,
                            maskDst[3] + maskPosition.viewBox.top - imgSrcY,
                            maskPosition.width,
                            maskPosition.height),
                    render.maskName
            )
        }
        //图片裁剪处理
        val cropData =
                if (cropPosition.width == imagePosition.width && cropPosition.height == imagePosition.height
                        && cropPosition.transX == imagePosition.transX && cropPosition.transY == imagePosition.transY) null
                else arrayListOf(
                        maskDst[0] + cropPosition.viewBox.left - imgSrcX,
                        maskDst[1] + cropPosition.viewBox.top - imgSrcY,
                        cropPosition.width,
                        cropPosition.height)
        return SpriteData(
                render.privData.originUrl,
                type,
                render.property.bType.value,
                sidList,
                mask = maskData,
                clip = cropData,
                retouch = render.privData.retouchUrl,
                filter = filterData
        )
    }

    //形状元素转Json
    private fun shapeRenderToJson(render: ShapeRender): SpriteData {
        // The when covers every LineStyle value, mapping solid, dash and dot to "0", "1" and "2".
        // Border info is [width, style, border color, fill color], with colors as RGBA strings.
        val type = when (render.privData.borderStyle) {
            ShapeSettingsDialogFragment.LineStyle.SOLID_LINE -> "0"
            ShapeSettingsDialogFragment.LineStyle.DASH_LINE -> "1"
            ShapeSettingsDialogFragment.LineStyle.DOT_LINE -> "2"
        }
        val borderInfo = arrayListOf(
                render.privData.borderWidth.toString(),
                type,
                ColorAnalysisUtil.int2RgbaString(render.privData.borderColor),
                ColorAnalysisUtil.int2RgbaString(render.privData.fillColor)
        )
        //形状元素sid：sid以及类型
        val sid = arrayListOf(arrayListOf(render.property.sid["0"] as String, "0"))
        return SpriteData(
                render.privData.svgUrl,
                ElementFileType.FILE_TYPE_SVG.value,
                render.property.bType.value,
                sid,
                null,
                null,
                null,
                null,
                borderInfo
        )
    }

    private fun iconRenderToJson(render: IconRender): SpriteData {
        // Stores recoloring as original color to changed color, both RGBA strings. Two color beans
        // with the same original color keep only the later mapping. The cast requires privData to
        // be an IconPrivData.
        val changeColor = HashMap<String, String>()
        for (colorBean in (render.privData as IconRenderData.IconPrivData).colorBeans) {
            changeColor[ColorAnalysisUtil.int2RgbaString(colorBean.color)] = ColorAnalysisUtil.int2RgbaString(colorBean.changedColor)
        }
        //图标元素sid：sid以及类型
        val sid = arrayListOf(arrayListOf(render.property.sid["0"] as String, "0"))
        return SpriteData(
                render.privData.svgUrl,
                ElementFileType.FILE_TYPE_SVG.value,
                render.property.bType.value,
                sid,
                colors = changeColor
        )
    }

    //线条元素转Json
    private fun lineRenderToJson(render: LineRender): SpriteData {
        val privData = render.privData
        val style = privData.lineStyle.let {
            LineStyleDataForJson(it.strokeWidth, it.strokeDash, ColorAnalysisUtil.string2RgbaString(it.fill), it.startStyle, it.endStyle)
        }
        //取viewBox左右两端点
        val dst = floatArrayOf(render.position.viewBox.left, 0f, render.position.viewBox.right, 0f)
        val matrix = Matrix()
        //旋转与translate顺序如果颠倒下面的旋转中心点也不同
        matrix.postTranslate(render.position.transX, render.position.transY)
        //旋转数据是相对中心点，所以这里旋转需放到偏移之后
        matrix.postRotate(render.position.rotate, render.position.transX, render.position.transY)
        // Example: viewBox left -50, right 50, translate (200, 100), rotate 0 and stroke width 4
        // give ends (150, 100) and (250, 100), and the path "M148.0 100.0 L252.0 100.0".
        matrix.mapPoints(dst)
        //线条两端各延长半个线宽
        val width = privData.lineStyle.strokeWidth * 0.5f
        // The half stroke width is subtracted from the first x and added to the second x only;
        // both y values are used as mapped.
        val path = "M${dst[0] - width} ${dst[1]} L${dst[2] + width} ${dst[3]}"
        //线条元素sid：sid以及类型
        val sid = arrayListOf(arrayListOf(render.property.sid["0"] as String, "0"))
        return SpriteData(
                path,
                ElementFileType.FILE_TYPE_LINE.value,
                render.property.bType.value,
                sid,
                null,
                null,
                null,
                null,
                Gson().toJson(style)
        )
    }

    //文字元素转Json
    private fun textRenderToJson(render: TextRender): SpriteData {
        val text = render.privData.text
        val textStyleArray = getTextStyle(render)
        val wordArtJson = getTextWordart(render)
        //文字元素sid：sid以及类型
        val sid = arrayListOf(arrayListOf(render.property.sid["0"] as String, "0"), arrayListOf(render.property.sid["1"] as String, "1"), arrayListOf(render.property.sid["2"] as String, "2"))
        return SpriteData(
                text,
                ElementFileType.FILE_TYPE_TEXT.value,
                render.property.bType.value,
                sid,
                null,
                null,
                null,
                null,
                textStyleArray,
                wordArtJson
        )
    }

    //gif元素转Json
    private fun gifRenderToJson(render: GifRender): SpriteData {
        val sid = arrayListOf(arrayListOf(render.property.sid["0"] as String, "0"))
        return SpriteData(
                render.privData.gifUrl,
                ElementFileType.FILE_TYPE_GIF.value,
                render.property.bType.value,
                sid
        )
    }

    //lottie元素转Json
    private fun lottieRenderToJson(render: LottieRender): SpriteData {
        // Lottie sprites are stored with the animation url as data and only a kind "0" sid.
        val sid = arrayListOf(arrayListOf(render.property.sid["0"] as String, "0"))
        return SpriteData(
                render.privData.lottieUrl,
                ElementFileType.FILE_TYPE_LOTTIE.value,
                render.property.bType.value,
                sid
        )
    }

    //视频元素转Json
    private fun videoRenderToJson(render: VideoRender): SpriteData {
        val sidList = arrayListOf(arrayListOf(render.property.sid["0"] as String, "0"))
        val videoData = render.privData.video
        // The edit list is [start seconds, end seconds, volume times 100]. For example startTimeMs
        // 1500 gives "1.5" and volume 1.0 gives "100", matching the video background encoding.
        val sid = listOf(
                (videoData.startTimeMs / 1000f).toString(),
                (videoData.endTimeMs / 1000f).toString(),
                (videoData.volume * 100).toLong().toString()
        )
        return SpriteData(
                render.getVideoUrl(),
                ElementFileType.FILE_TYPE_VIDEO.value,
                render.property.bType.value,
                sidList,
                edit = sid
        )
    }

    //图表元素转Json
    private fun chartRenderToJson(render: ChartRender): SpriteData {
        // A null chart data url is stored as empty data. getSidList passes this data value when it
        // downloads the chart style.
        val sid = arrayListOf(arrayListOf(render.property.sid["0"] as String, "0"))
        return SpriteData(
                render.privData.chartDataUrl ?: "",
                ElementFileType.FILE_TYPE_CHART.value,
                render.property.bType.value,
                sid
        )
    }

    //分组元素转Json
    private fun groupRenderToJson(render: GroupRender, renderIdList: ArrayList<String>): GroupData {
        // Uses the same layout and transform shape as renderStructData, but the flips are always
        // written as 0. zIndex appears twice: as property.zIndex and as a constant one-element
        // list [0].
        val property = render.property
        val position = render.position
        //组合元素sid：sid以及类型
        val sid = arrayListOf(arrayListOf(render.property.sid["0"] as String, "0"))
        //宽高缩放顺序
        val wHScale = arrayListOf(position.width, position.height)
        //翻转
        val reverseList = arrayListOf(0f, 0f)
        //透明度
        val opacity = arrayListOf(property.alpha)
        //移动
        val move = arrayListOf(position.transX, position.transY, 0f)
        //缩放
        val scale = arrayListOf(1f, 1f, 1f)
        //旋转
        val rotate = arrayListOf(0f, 0f, 0f, position.rotate)
        val layout = arrayListOf(wHScale, reverseList, opacity)
        val transform = arrayListOf(move, scale, rotate)
        val zIndex = arrayListOf(0)
        return GroupData(sid, layout, transform, renderIdList, property.zIndex, zIndex, property.bType.value)
    }

    /**
     * Layout is [[width, height], [flipH, flipV], [alpha]] and transform is [[transX, transY, 0],
     * [1, 1, 1], [0, 0, 0, rotate]]. Scale is always written as 1 while size is carried by width
     * and height, and state goes into a one-element list.
     */
    private fun renderStructData(render: ElementRender<*>): StructData {
        val property = render.property
        val position = render.position
        //宽高缩放顺序
        val wHScale = arrayListOf(position.width, position.height)
        //翻转顺序
        val reverseList = arrayListOf(position.flipHFloat, position.flipVFloat)
        //透明度
        val opacity = arrayListOf(property.alpha)
        //移动
        val move = arrayListOf(position.transX, position.transY, 0f)
        //缩放
        val scale = arrayListOf(1f, 1f, 1f)
        //旋转
        val rotate = arrayListOf(0f, 0f, 0f, position.rotate)
        val layout = arrayListOf(wHScale, reverseList, opacity)
        val transform = arrayListOf(move, scale, rotate)
        return StructData(layout, transform, property.zIndex, arrayListOf(property.state))
    }

    private fun imageRenderStructData(render: ElementRender<*>, position: Position): StructData {
        // Size and translation come from the passed position (imagePosition, in renderToJson),
        // while flips and rotation come from the render's own position.
        val property = render.property
        val renderPosition = render.position
        //宽高缩放顺序
        val wHScale = arrayListOf(position.width, position.height)
        //翻转顺序
        val reverseList = arrayListOf(renderPosition.flipHFloat, renderPosition.flipVFloat)
        //透明度
        val opacity = arrayListOf(property.alpha)
        //移动
        val move = arrayListOf(position.transX, position.transY, 0f)
        //缩放
        val scale = arrayListOf(1f, 1f, 1f)
        //旋转
        val rotate = arrayListOf(0f, 0f, 0f, renderPosition.rotate)
        val layout = arrayListOf(wHScale, reverseList, opacity)
        val transform = arrayListOf(move, scale, rotate)
        return StructData(layout, transform, property.zIndex, arrayListOf(property.state))
    }

    //Boolean转String
    private fun boolean2String(data: Boolean): String {
        // Template flags are the strings "1" and "0" rather than booleans.
        return if (data) "1" else "0"
    }

    //获取文字样式数据
    private fun getTextStyle(render: TextRender): ArrayList<String> {
        val textStyle = render.getTextStyle()
        val textEffectBean = render.getTextEffectBean()
        // Italic is saved as a slant value, 30 when italic and 0 otherwise.
        val italic = if (textStyle.italic) {
            30
        } else {
            0
        }
        val verticalAlign: String
        val horizontalAlign: String
        // The variable named horizontalAlign ends up "0" for the three horizontal alignments and
        // "1" for the three vertical ones. verticalAlign carries the position as "0", "1" or "2".
        // For example, ALIGN_VERTICAL_BOTTOM gives horizontalAlign "1" and verticalAlign "2". Any
        // other value leaves both blank.
        when (textStyle.align) {
            TextAlign.ALIGN_HORIZONTAL_LEFT -> {
                verticalAlign = "0"
                horizontalAlign = "0"
            }
            TextAlign.ALIGN_HORIZONTAL_CENTER -> {
                verticalAlign = "1"
                horizontalAlign = "0"
            }
            TextAlign.ALIGN_HORIZONTAL_RIGHT -> {
                verticalAlign = "2"
                horizontalAlign = "0"
            }
            TextAlign.ALIGN_VERTICAL_TOP -> {
                verticalAlign = "0"
                horizontalAlign = "1"
            }
            TextAlign.ALIGN_VERTICAL_CENTER -> {
                verticalAlign = "1"
                horizontalAlign = "1"
            }
            TextAlign.ALIGN_VERTICAL_BOTTOM -> {
                verticalAlign = "2"
                horizontalAlign = "1"
            }
            else -> {
                verticalAlign = ""
                horizontalAlign = ""
            }
        }
        val fillType: String
        val fillContent: String

        // Font color type 1 is written as fill "0" (solid), type 2 as "1" (gradient, converted to
        // the template's gradient form), and type 0 as "2" (image url). Any other type, including
        // a null effect bean, is written as solid.
        when (textEffectBean?.fontColor?.type) {
            1 -> {
                fillType = "0"
                fillContent = ColorAnalysisUtil.string2RgbaString(textEffectBean?.fontColor?.color)
            }
            2 -> {
                fillType = "1"
                //模板需要单独处理渐变颜色值
                val gColor = ColorAnalysisUtil.analysisGradientColor(textEffectBean?.fontColor?.color)
                fillContent = ColorAnalysisUtil.inverseGradientColor(gColor)
            }
            0 -> {
                fillType = "2"
                fillContent = textEffectBean?.fontColor?.imageUrl.toString()
            }
            else -> {
                fillType = "0"
                fillContent = ColorAnalysisUtil.string2RgbaString(textEffectBean?.fontColor?.color)
            }
        }
        val bStyle = when (textStyle.listStyle) {
            ListStyle.LIST_STYLE_NUMBER -> "1"
            ListStyle.LIST_STYLE_POINTS -> "0"
            else -> ""
        }

        val fontStyle = textStyle.fontStyle
        val fontUrl: String = fontStyle?.fontUrl?.toString() ?: ""
        val fontName: String = fontStyle?.fontName ?: ""

        val bWidth = textEffectBean?.fontColor?.let {
            it.bWidth?.toString() ?: ""
        } ?: ""
        // Converts the extra spacing, counted in thousandths of the text size, to an absolute
        // value. For example, 100 at text size 40 gives 4.0.
        val spacing = textStyle.charSpacingExtra / 1000f * textStyle.textSize
        // Sixteen entries in this order, from font url to font name. Blank strings stand in for
        // values that are missing.
        val styleList = arrayListOf(
                fontUrl,                                        //字体
                textStyle.textSize.toString(),                        //字号
                italic.toString(),         //倾斜
                boolean2String(textStyle.bold),              //加粗
                horizontalAlign,                        //水平对齐方式
                verticalAlign,                          //垂直对齐方式
                boolean2String(textStyle.strikethrough),    //删除线
                boolean2String(textStyle.underline),        //下划线
                fillType,                                       //色彩类型
                fillContent,   //文字颜色
                bWidth,        //边框粗细
                ColorAnalysisUtil.string2RgbaString(textEffectBean?.fontColor?.bColor),   //边框颜色
                spacing.toString(),                                          //字间距
                textStyle.lineSpacingExtra.toString(),                        //行间距
                bStyle,                                       //列表样式
                fontName
        )
        return styleList
    }


    //获取文字元素艺术字数据
    private fun getTextWordart(render: TextRender): Wordart {
        val textEffectBean = render.getTextEffectBean()
        //投影数据
        val layerList = ArrayList<LayerData>()
        val perspections = textEffectBean?.perspections
        // Each perspection becomes one LayerData. Color type 1 is solid, type 2 is a converted
        // gradient, and every other type stores the image url.
        perspections?.forEach {

            val pFillType: String
            val pFillColor: String
            when (it.pColorType) {
                1 -> {
                    pFillType = "0"
                    pFillColor = ColorAnalysisUtil.string2RgbaString(it.pColor)
                }
                2 -> {
                    pFillType = "1"
                    //模板需要单独处理渐变颜色值
                    val palInverseInfo = ColorAnalysisUtil.analysisGradientColor(it.pColor)
                    pFillColor = ColorAnalysisUtil.inverseGradientColor(palInverseInfo)
                }
                else -> {
                    pFillType = "2"
                    pFillColor = it.pImageUrl.toString()
                }
            }
            // A null or blank angle counts as 0 degrees.
            var angle = it.pAngle?.let {
                if (it.isNotEmpty()) it.toDouble() else 0.0
            } ?: 0.0
            // The shadow offset is the polar distance turned into x and y. The distance goes
            // through toInt before scaling, and a null distance throws on the !!. Example:
            // distance 10 at 0 degrees gives x 10.0 and y 0.0; at 180 degrees x becomes -10.0.
            val x = it.pDistance!!.toInt().toFloat() * cos(Math.toRadians(angle)).toFloat()
            val y = it.pDistance!!.toInt().toFloat() * sin(Math.toRadians(angle)).toFloat()
            val target = LayerData(
                    it.pFuzziness,
                    pFillColor,
                    pFillType,
                    ColorAnalysisUtil.string2RgbaString(it.bColor),
                    it.bWidth,
                    x.toString(),
                    y.toString()
            )
            layerList.add(target)
        }
        return Wordart(layerList)
    }

    //获取模板中指定业务类型元素的数量
    fun getRenderCount(templateData: TemplateData, renderType: Int): Int {
        // Counts sprites whose bType equals renderType across the whole sprite map, including
        // sprites not placed on any page.
        val elements = templateData.sprites
        val imageElements = LinkedHashMap<String, SpriteData>()
        for ((k, v) in elements) {
            if (v.bType == renderType) {
                imageElements[k] = v
            }
        }
        return imageElements.size
    }

    /**
     * Needs initTemplate first. Builds one MultiCanvasData per id in mStruct that has a page, in
     * struct order, and all pages share the canvas size from mCanvasBounds.
     */
    @Throws(FileNotFoundException::class)
    internal fun parseMultiPageData(chargeSidList: List<String>): List<MultiCanvasData> {
        if (mStruct.isEmpty()) return emptyList()
        val multiCanvasData = arrayListOf<MultiCanvasData>()
        mStruct.forEach {
            mPages[it]?.apply {
                val templateId = tId
                //解析 renders
                val pageRenders = arrayListOf<ElementRender<*>>()
                createPageRenders(struct, group, chargeSidList, pageRenders)
                //解析 bg
                val multiCanvasSize = CanvasSize(mCanvasBounds[0], mCanvasBounds[1], getCanvasUnit())
                val cropByPageSize: Boolean = !BgRenderData.isValidClip(background.clip)
                val bgRender = BgRenderData.createDataFromJson(background, mCanvasBounds[0], mCanvasBounds[1])
                val bgData = cropByPageSize to bgRender
                //解析水印数据
                bgData.second.property.checkWatermarkFlag(chargeSidList)
                val thumb = thumbnail
                // The page shows a watermark when its own template id is in chargeSidList.
                val open = chargeSidList.contains(templateId)
                val multiCanvasData1 = MultiCanvasData(it, templateId, multiCanvasSize, bgData, pageRenders, false, false, thumb, showWaterMark = open)
                multiCanvasData.add(multiCanvasData1)
            }
        }
        return multiCanvasData
    }

    /**
     * Ungrouped renders are added first, in the struct map's iteration order, and each group
     * render follows after them. Sprites with no data, and sprites for which RenderFactory returns
     * null, are skipped without error.
     */
    @Throws(FileNotFoundException::class)
    private fun createPageRenders(struct: HashMap<String, StructData>?, group: HashMap<String, GroupData>?, chargeSidList: List<String>, pageAllRender: ArrayList<ElementRender<*>>) {
        // Group children also have struct entries; they are built inside their group below.
        val groupChildIds = group?.values?.flatMap { it.data }.orEmpty().toSet()
        struct?.forEach {
            val id = it.key
            if (id in groupChildIds) return@forEach
            val spriteData = mSprites[id]
            if (spriteData != null) {
                val render = RenderFactory.createElementRender(spriteData.type, spriteData.bType, id, spriteData, it.value)
                if (render != null) {
                    render.property.checkWatermarkFlag(chargeSidList)
                    pageAllRender.add(render)
                }
            }
        }
        group?.forEach {
            val groupId = it.key
            val groupData = it.value
            val spriteIds = groupData.data
            val renderList = arrayListOf<ElementRender<*>>()
            spriteIds.forEach { id ->
                val spriteData = mSprites[id]
                if (spriteData != null) {
                    // Looks up a group child's struct across every page in mPages rather than only
                    // this page's struct map, and passes null when no page has one.
                    val spriteStruct = getSpriteStruct(id)
                    val render = RenderFactory.createElementRender(spriteData.type, spriteData.bType, id, spriteData, spriteStruct)
                    if (render != null) {
                        render.property.checkWatermarkFlag(chargeSidList)
                        renderList.add(render)
                    }
                }
            }
            // The group render is built even when none of its children could be created, in which
            // case renderList is empty.
            val groupRender = RenderFactory.createGroupRenderFormJson(groupId, groupData, renderList)
            groupRender.property.checkWatermarkFlag(chargeSidList)
            pageAllRender.add(groupRender)
        }
    }
}
