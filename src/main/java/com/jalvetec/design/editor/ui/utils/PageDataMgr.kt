/*
 * Keeps the ordered list of editor pages (scenes) and the export settings that go with them. Each
 * PageDataStore holds one page's input source, action, media, background and title. The manager
 * creates, copies, removes and swaps pages, and after each structural change renumbers pageIndex
 * to match list position. Export config, background audio and the subtitle flag live in the
 * companion object, so every PageDataMgr and every page shares them until fixGlobalBug resets
 * audio and title. Most page-list methods are @Synchronized on the manager, on top of the
 * synchronized list.
 */
package com.jalvetec.design.editor.ui.utils

import android.graphics.Rect
import com.google.gson.Gson
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.report.ActionFile
import com.jalvetec.design.editor.common.bean.report.ExportConfig
import com.jalvetec.design.editor.common.bean.report.InputSource
import com.jalvetec.design.editor.common.bean.report.MediaFile
import com.jalvetec.design.editor.common.bean.report.Resolution
import com.jalvetec.design.editor.common.bean.report.TextSource
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.ext.addSafe
import com.jalvetec.framework.utils.ext.insert
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.swap
import com.jalvetec.kt.module.entity.http.aibroadcast.BackgroundAudio
import com.jalvetec.kt.module.entity.http.aibroadcast.ExportFlag
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentSkipListMap

class PageDataMgr {

    /**
     * A page's position in this list is its order; updateIndexs copies that position into each
     * page's pageIndex.
     */
    private val pages = Collections.synchronizedList<PageDataStore>(ArrayList())

    companion object {
        // Only canAddPage checks this limit; the create and copy methods add pages without
        // consulting it.
        const val MAX_PAGE_SIZE = 5
        @Volatile
        private var gBackgroundAudio: BackgroundAudio? = null
        val DEFAULT_TITLE = "未命名作品"
        // One instance is shared by all managers, and getExportConfig hands out this same object,
        // so changes made through it are seen everywhere.
        private val expCfg = ExportConfig(Resolution.R1080P, DEFAULT_TITLE, "", 0, 0, 1000, true, true, ExportFlag())

        // Clears companion state that outlives a manager; resolution and gSubtitleEnable are left
        // as they are.
        fun fixGlobalBug() {
            gBackgroundAudio = null
            expCfg.title = DEFAULT_TITLE
        }

        @Volatile
        private var gSubtitleEnable = true
    }

    //总时长
    @Synchronized
    fun getTotalDurationMs(): Long {
        // Pages with no source count as 0; for example, sources of 3000 ms and 2000 ms plus an
        // empty page give 5000.
        var result = 0L
        pages.forEach {
            result += it.inputSource.getSource()?.durationMs ?: 0
        }
        return result
    }

    //出视频分辨率
    var resolution = expCfg.resolution
        set(value) {
            field = value
            expCfg.resolution = value
        }

    //生成的视频标题
    var exportTitle = expCfg.title
        set(value) {
            field = value
            expCfg.title = value
        }

    //获取出视频配置
    fun getExportConfig() = expCfg

    @Synchronized
    fun createOrUpdatePageDataStore(targetPageIndex: Int, build: (PageDataStore.() -> Unit)? = null): PageDataStore {
        // getOrNull gives null for any index out of range, so a missing index creates a new page
        // at that position.
        var data = pages.getOrNull(targetPageIndex)
        if (data == null) {
            data = PageDataStore()
            pages.addSafe(targetPageIndex, data)
        }
        // build runs on the existing page or the new one, so callers fill or change fields inside
        // the lock.
        if (build != null) {
            data.build()
        }
        updateIndexs()
        return data
    }

    @Synchronized
    fun copyPage(fromIndex: Int, newPageIndex: Int, fullCopy: Boolean): PageDataStore {
        // Unlike removePage, a bad fromIndex throws here rather than returning a fallback.
        val source = pages[fromIndex]
        val copyPage = PageDataStore()
        // A full copy duplicates media, media rect, title and input; otherwise only lastSourceType
        // carries over, so the new page keeps the text input mode.
        if (fullCopy) {
            copyPage.media = source.media?.copy()
            copyPage.mediaRect = Rect(source.mediaRect)
            copyPage.title = source.title
            copyPage.inputSource = source.inputSource.clone()
        }else {
            copyPage.inputSource.let {
                //文本输入方式也也要拷贝
                it.lastSourceType = source.inputSource.lastSourceType
            }
        }
        // The Gson round-trip gives a separate object, so edits to the copy don't reach the
        // source; assigning it also runs the action setter, which rebuilds actions.
        copyPage.action = source.action?.let {
            Gson().fromJson(Gson().toJson(it), RoleWithActionBean::class.java)
        }
        copyPage.audioAiSource = source.audioAiSource?.let {
            Gson().fromJson(Gson().toJson(it), AudioAiSource::class.java)
        }
        // Replaces whatever the action setter built with copies of the source's own list, so the
        // copy matches the source.
        copyPage.actions.clear()
        copyPage.actions.addAll(source.actions.map { it.copy() })
        copyPage.actionHumanRect = Rect(source.actionHumanRect)
        copyPage.backgroundUrl = source.backgroundUrl
        // Insert first, then renumber, so the new page and all later ones get correct indexes.
        pages.insert(newPageIndex, copyPage)
        updateIndexs()
        return copyPage
    }

    /**
     * Not synchronized itself; every caller holds the manager lock.
     */
    private fun updateIndexs() {
        pages.forEachIndexed { index, pageDataStore ->
            pageDataStore.pageIndex = index
        }
    }

    @Synchronized
    fun removePage(index: Int): PageDataStore? {
        // An out-of-range index yields null instead of an exception, and indexes are renumbered
        // only when a page was removed.
        return try {
            pages.removeAt(index).also {
                updateIndexs()
            }
        }catch (e: Exception) {
            null
        }
    }

    @Synchronized
    fun swapPage(index1: Int, index2: Int): Boolean {
        return try {
            // Any failure from swap reports false, leaving indexes untouched.
            pages.swap(index1, index2)
            updateIndexs()
            true
        }catch (e: Exception) {
            false
        }
    }

    @Synchronized
    fun getPage(pageIndex: Int): PageDataStore? {
        return pages.getOrNull(pageIndex)
    }

    @Synchronized
    fun getPageDataStoreMap(): Map<Int, PageDataStore> {
        // A snapshot keyed by position and sorted by key; it holds the same page objects, so
        // editing a value edits the page.
        val map = ConcurrentSkipListMap<Int, PageDataStore>()
        pages.forEachIndexed { index, pageDataStore ->
            map[index] = pageDataStore
        }
        return map
    }

    /**
     * Returns false while no pages exist. With 4 pages, 4 + 1 <= 5 gives true; with 5 it gives
     * false. The message is returned in both cases.
     */
    fun canAddPage(): Pair<Boolean, String> {
        if (pages.isEmpty()) {
            return false to "暂无数据"
        }
        val canAdd = pages.size + 1 <= MAX_PAGE_SIZE
        return canAdd to "最多只能添加${MAX_PAGE_SIZE}个场景"
    }

    fun getGlobalBackgroundAudio() = gBackgroundAudio
    fun getSubtitleEnable() = gSubtitleEnable

    /**
     * Returns the live list itself; the lock covers only the getter, not a caller's later
     * iteration.
     */
    @get:Synchronized
    val pageDataStores: List<PageDataStore> get() = pages

    class PageDataStore {
        /**
         * Fixed at creation, so copyPage's copy gets a new id; thumbnail starts as this id.
         */
        val pageId = UUID.randomUUID().toString()
        var pageIndex = 0
            internal set //会自动排序
        //缩略图相关
        var thumbnail = pageId

        //输入形式
        var inputSource = InputSource()

        //动作
        var action: RoleWithActionBean? = null
            set(value) {
                // The value is stored before the check, so null or a chartletType of null or 0
                // keeps the assignment but returns early, leaving actions as they were.
                field = value
                val actionType = value?.chartletType
                if (value == null || actionType == null || actionType == 0) {
                    throwDevelopmentExceptionWhenDebug("chartletType一定要有,没有的话请你给它设置一个")
                    return
                }
                actions.clear()
                // Each item becomes an ActionFile tagged with the page's chartletType; a missing
                // URL becomes "". A null list returns after the clear, leaving actions empty.
                val actionFiles = value.actions?.map {
                    ActionFile(actionType, it.actionType, it.actionUrl
                        ?: "")
                } ?: return
                actions.addAll(actionFiles)
            }
        //动作对应的出场位置
        var actionHumanRect: Rect? = null
        //指定音色对应的数据
        var audioAiSource: AudioAiSource? = null

        //视频拖入的媒体
        var media: MediaFile? = null
        var mediaRect: Rect? = null

        /**
         * The getter always returns the companion value, so every page reports the same audio, and
         * setting it on one page changes it for all.
         */
        var backgroundAudio: BackgroundAudio? = null
            @Synchronized get() = gBackgroundAudio
            @Synchronized set(value) {
                gBackgroundAudio = value
                field = gBackgroundAudio
            }

        //背景图
        var backgroundUrl: String? = null
        //视频名称
        var title: String? = null
        val actions = mutableListOf<ActionFile>()
        /**
         * Like backgroundAudio, this reads and writes the one shared flag.
         */
        var enableSubtitle: Boolean = true
            get() = gSubtitleEnable
            set(value) {
                gSubtitleEnable = value
                field = gSubtitleEnable
            }

        /**
         * actions and enableSubtitle are not checked; since backgroundAudio is shared, once it is
         * set no page counts as empty.
         */
        fun isEmpty(): Boolean {
            return inputSource.getSource() == null
                    && action == null
                    && actionHumanRect == null
                    && media == null
                    && mediaRect == null
                    && backgroundAudio == null
                    && backgroundUrl == null
                    && title == null
                    && audioAiSource == null
        }

        /**
         * pageId is compared, so distinct pages, copies included, are equal only if they share an
         * id.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PageDataStore

            if (pageId != other.pageId) return false
            if (pageIndex != other.pageIndex) return false
            if (thumbnail != other.thumbnail) return false
            if (inputSource != other.inputSource) return false
            if (actions != other.actions) return false
            if (action != other.action) return false
            if (audioAiSource != other.audioAiSource) return false
            if (actionHumanRect != other.actionHumanRect) return false
            if (media != other.media) return false
            if (mediaRect != other.mediaRect) return false
            if (backgroundUrl != other.backgroundUrl) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            // Each part falls back to a constant on failure; on a nullable field, hashCode() gives
            // 0 for null.
            var result = runCatching { pageId.hashCode() }.getOrDefault(17)
            result = 31 * result + runCatching { pageIndex }.getOrDefault(0)
            result = 31 * result + runCatching { inputSource.hashCode() }.getOrDefault(0)
            result = 31 * result + runCatching { actions.hashCode() }.getOrDefault(0)
            result = 31 * result + (runCatching { audioAiSource.hashCode() }.getOrNull() ?: 0)
            result = 31 * result + (runCatching { media.hashCode() }.getOrNull() ?: 0)
            result = 31 * result + (runCatching { backgroundUrl.hashCode() }.getOrNull() ?: 0)
            result = 31 * result + (runCatching { title.hashCode() }.getOrNull() ?: 0)
            result = 31 * result + (runCatching { enableSubtitle.hashCode() }.getOrNull() ?: 0)
            result = 31 * result + (runCatching { backgroundAudio.hashCode() }.getOrNull() ?: 0)
            return result
        }
    }

    @Synchronized
    fun getSensitiveText(): List<String> {
        // Order of the result: export title, then page titles, then page text sources.
        val result = mutableListOf<String>()
        //视频标题
        if (exportTitle.isValid()) {
            result.add(exportTitle)
        }
        //其它标题
        pages.map { it.title }.filter { it.isValid() }.forEach {
            result.add(it ?: "")
        }
        //文字
        pages.mapNotNull { it.inputSource.getSource() }.filterIsInstance<TextSource>().filter { it.isValid() }.forEach {
            result.add(it.text)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PageDataMgr

        // Only the page lists are compared; the export config is shared and not compared.
        if (pages != other.pages) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes in the shared config, so changing the title or resolution changes every manager's
        // hash.
        var result = expCfg.hashCode()
        result = 31 * result + pages.hashCode()
        return result
    }


}
