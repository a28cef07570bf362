/*
 * Models a report template made of scenes, each holding laid-out visual elements and the remote
 * files they rely on. The template's `networkSources` walks every scene and gathers each
 * downloadable resource that has a URL, and `hasLocalCache` tells whether one is already on disk.
 * Each scene's `elements` gathers its positioned parts and returns them sorted for layering.
 * Several derived fields are marked JVM-transient and are rebuilt or computed on read instead of
 * being stored.
 */
package com.elrerex.studio.editor.ai_report.render.renders.data

import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import java.io.File

data class ReportTemplate(
    var templateId: String,
    val direction: Int,
    var backgroundAudio: BGAudio?,
    val isSubtitleEnabled: Boolean,
    var title: String?,
    val scenes: List<Scene>
) {
    @Transient
    var thumbnail: Thumbnail? = null
    @Transient
    private var _networkSources:  MutableList<NetworkSource>? = null
    /**
     * Rebuilt on every read. The cached list is cleared and refilled scene by scene (background,
     * audio, thumbnail, driver, media, text), then the background audio is added once more.
     * Callers get a new filtered list, not the backing one.
     */
    val networkSources: List<NetworkSource>
        get() {
            if (_networkSources == null) {
                _networkSources = mutableListOf()
            }
            _networkSources?.apply {
                clear()
                scenes.forEach {
                    add(it.background)
                    backgroundAudio?.let {audio->
                        this.add(audio)
                    }
                    // `thumbnail` is a `var`, so Kotlin cannot smart-cast it after the null check
                    // and `!!` is needed.
                    if (it.thumbnail != null) {
                        add(it.thumbnail!!)
                    }
                    if (it.driverSource != null) {
                        // A driver in text mode reports a null `url`, so it is dropped by the
                        // filter below.
                        add(it.driverSource)
                    }
                    if (it.media != null) {
                        addAll(it.media)
                    }
                    if (it.text != null) {
                        addAll(it.text)
                    }
                }
                backgroundAudio?.apply {
                    this@apply.let {
                        add(it)
                    }
                }
                // Any entry whose URL is null, empty or only whitespace is removed. For example, a
                // text element with no `fontUrl` or a text-mode driver never reaches the download
                // list.
                return filterNot {it.url.isNullOrBlank()}
            }
            return emptyList()
        }

    /**
     * Any resource that has a remote URL and may be saved to a local file.
     */
    interface NetworkSource{
        var url: String?

        var localPath: String?
        fun hasLocalCache() = !localPath.isNullOrBlank() && File(localPath!!).exists()
    }

    /**
     * This is not a data class, so two thumbnails are equal only if they are the same instance.
     */
    class Thumbnail(
        override var url: String?,
        @Transient override var localPath: String?
    ) : NetworkSource

    data class BGAudio(
        override var url: String?,
        @Transient override var localPath: String?,
        val volume: Float
    ) : NetworkSource{
        var musicListModel: MediaMaterial? = null
        var formWebResourceId = true
        /**
         * Defaults to 0, which is none of the `SOURCE_` constants below.
         */
        var source: Int? = 0
        companion object{
            const val SOURCE_1 = 1
            const val SOURCE_2 = 2
            const val SOURCE_3 = 3
        }

        /**
         * Because `toString` is overridden here, `super.toString()` is `Any`'s version and lists
         * no fields. The output looks like "BGAudio@1b6d3586  source:2".
         */
        override fun toString(): String {
            return super.toString() + "  source:${source}"
        }
    }

    data class Scene(
        val background: Background,
        var thumbnail: Thumbnail? = null,
        val role: Role,
        val driverSource: DriverSource?,
        val media: List<Media>?,
        val text: List<Text>?,
        var title: Title?
    ){
        @Transient
        private var _elements: MutableList<ElementLocation>? = null
        /**
         * Like `networkSources`, this is rebuilt on each read. Parts are gathered in the order
         * background, role, driver, media, text, title. Parts with a null `transform` are dropped,
         * and the rest are sorted with `ReportTemplateSceneZIndexComparator`.
         */
        val elements: List<ElementLocation>
            get() {
                if (_elements == null) {
                    _elements = mutableListOf()
                }
                _elements?.apply {
                    clear()

                    add(background)
                    add(role)
                    if (driverSource != null) {
                        add(driverSource)
                    }
                    if (media != null) {
                        addAll(media)
                    }
                    if (text != null) {
                        addAll(text)
                    }
                    if (title != null){
                        add(title!!)
                    }

                    return filterNot {it.transform == null}.sortedWith(ReportTemplateSceneZIndexComparator<ElementLocation>())
                }
                return emptyList()
            }

        /**
         * Values for `fileType` in `Background` and `Media`.
         */
        class FileType{
            companion object{
                const val IMAGE = 1
                const val GIF = 2
                const val VIDEO = 3
            }
        }
        /**
         * 背景图
         */
        data class Background(
            override var url: String?,
            @Transient override var localPath: String?,
            override val transform: Location,
            val fileType: Int //图片资源类型：1-For image；2-For gif图片；3-For video
        ) : ElementLocation, NetworkSource

        /**
         * 驱动对象
         */
        data class DriverSource(
            override val transform: Location,
            val sourceType: Int, //驱动对象类型：0-For text；1-For audio
            val textSource: TextSource?,
            val audioSource: AudioSource?
        ) : ElementLocation, NetworkSource{
            /**
             * The getter ignores the backing field, so setting `url` has no effect on reads. With
             * `sourceType` 1 it returns the audio source's URL; with any other value it returns
             * null.
             */
            @Transient
            override var url: String? = null
            get() {
                return if (sourceType == SOURCE_TYPE_AUDIO) {
                    //返回音频源
                    audioSource?.url
                } else null
            }
            /**
             * Follows the same rule as `url`, so `hasLocalCache()` is always false for a driver
             * that is not in audio mode.
             */
            @Transient
            override var localPath: String? = null
            get() {
                return if (sourceType == SOURCE_TYPE_AUDIO) {
                    //返回音频源
                    audioSource?.localPath
                } else null
            }
            data class TextSource(
                val text: String,
                val tone: String?,
                val provider: Int?,
                val sex: Int?,
                val firstFragmentText: String?)

            companion object{
                const val SOURCE_TYPE_TEXT = 0
                const val SOURCE_TYPE_AUDIO = 1
            }

            data class AudioSource(
                override var url: String?,
                @Transient override var localPath: String?,
                val title: String) : NetworkSource {
                /**
                 * Starts at -1 until it is assigned. It is transient, so it is not kept in the
                 * serialized form.
                 */
                @Transient
                var durationMs: Long = -1L
            }
        }

        /**
         * 多媒体数组
         */
        data class Media(
            override var url: String?,
            @Transient override var localPath: String?,
            override val transform: Location,
            val fileType: Int //对应FileType
        ) : ElementLocation, NetworkSource

        /**
         * 人物
         */
        data class Role(
            @Transient override var url: String? = null,
            override var localPath: String?,
            override val transform: Location,
            val roleId: String,
            val chartletType: Int) : ElementLocation, NetworkSource

        /**
         * 文字数组
         */
        data class Text(
            override val transform: Location,
            val content: String,
            val fontBackgroundColor: String?,
            val fontColor: String,
            val fontSize: Float,
            val fontUrl: String?) : ElementLocation, NetworkSource {

            /**
             * `localPath` is a plain transient field, but `url` always reads `fontUrl`, so the
             * font file is this element's network resource.
             */
            @Transient
            override var localPath: String? = null
            @Transient
            override var url: String? = null
            get() = fontUrl
        }

        /**
         * 标题
         */
        data class Title(override val transform: Location, val text: String) : ElementLocation
    }

    /**
     * Placement of an element: layer order, size, rotation and center point.
     */
    data class Location(
        val zIndex: Int,
        val width: Float,
        val height: Float,
        val rotation: Float,
        val centerX: Float,
        val centerY: Float)

    /**
     * Anything that has a `Location` and can therefore be placed and layered within a scene.
     */
    interface ElementLocation {
        val transform: Location
    }
}
