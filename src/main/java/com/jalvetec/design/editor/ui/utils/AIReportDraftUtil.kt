/*
 * Converts an AI report between its template form (ReportTemplate) and the editor's per-page state
 * in PageDataMgr, in both directions. convertToPageDataMgr fills one page store for each template
 * scene and preloads scene thumbnails into BitmapCacheManager. convertToReportTemplate rebuilds
 * scenes from each page's render tracks and writes page thumbnails to cache files. Both directions
 * share networkSourceUrlMapToLocalPath, which getNetUrl and getLocalPath use to recover the
 * network URL and the local path of an element. Because that map lives in a singleton, its entries
 * persist across conversions until something removes them.
 */
package com.jalvetec.design.editor.ui.utils

import android.graphics.BitmapFactory

import com.elrerex.studio.editor.ai_report.render.renders.data.ActionDigitalHumanElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionLottieElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionWebpElement
import com.elrerex.studio.editor.ai_report.render.renders.data.BackgroundElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Element
import com.elrerex.studio.editor.ai_report.render.renders.data.GifElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ImageElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.elrerex.studio.editor.ai_report.render.renders.data.SubtitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.TextElement
import com.elrerex.studio.editor.ai_report.render.renders.data.TitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.VideoElement
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.report.SourceType
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.MediaChecker
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.ext.takeIfNotBlank
import com.jalvetec.kt.module.entity.http.aibroadcast.BackgroundAudio
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr

import java.util.UUID
import kotlin.math.max

/**
 * Singleton, so the URL map below is process-wide state shared by every caller.
 */
object AIReportDraftUtil {

    /**
     * 网络资源与本地资源的映射表
     */
    val networkSourceUrlMapToLocalPath = mutableMapOf<String, String>()

    /**
     * Page stores are addressed by scene index, so page i of pdMgr always corresponds to
     * templateData.scenes[i].
     */
    fun convertToPageDataMgr(
        templateData: ReportTemplate,
        actions: List<RoleWithActionBean>,
        sources: List<AudioAiSource?>,
        pdMgr: PageDataMgr,
    ) {
        // A title that fails isValid falls back to DEFAULT_TITLE; the elvis only satisfies the
        // nullable type.
        pdMgr.exportTitle =
            if (templateData.title.isValid()) templateData.title
                ?: PageDataMgr.DEFAULT_TITLE else PageDataMgr.DEFAULT_TITLE
        // Holds the template's scene list; each entry becomes one page.
        val globalBackgroundAudio = templateData.scenes
        // Built once and handed to every page's filler; a null or blank url yields no background
        // audio at all.
        val background = templateData.backgroundAudio?.takeIf {
            !it.url.isNullOrBlank()
        }?.let {
            // resourceId falls back to a fresh random UUID, so a track without a music model gets
            // a different id on every conversion; path prefers the local copy over the url.
            BackgroundAudio(
                resourceId = it.musicListModel?.id ?: UUID.randomUUID().toString(),
                path = it.localPath ?: it.url!!,
                volume = it.volume,
                loop = true
            ).apply {
                musicListModel = it.musicListModel
                // True only when the music model carries a valid id.
                formWebResourceId = it.musicListModel?.id.isValid()
                source = it.source
            }
        }
        for (i in globalBackgroundAudio.indices) {
            val sceneStore = globalBackgroundAudio[i]
            // Creates the page at index i, or refreshes it if it already exists, through the
            // filler for this scene.
            pdMgr.createOrUpdatePageDataStore(
                i,
                AIReportDraftUtilPageStoreFiller(actions, i, sources, sceneStore, templateData, background)
            )
            // Picks a thumbnail source in priority order: a thumbnail localPath that is really
            // local, else a valid thumbnail url, else the background url when it has an image
            // suffix, else nothing. For example, no thumbnail and a background ending in an image
            // suffix uses the background url.
            val localPath = sceneStore.thumbnail?.localPath?.takeIf {
                it.isLocalPath()
            } ?: if (sceneStore.thumbnail?.url.isValid()) {
                sceneStore.thumbnail?.url
            } else if (sceneStore.background.url.isValid() && MediaChecker.isImageSuffix(
                    sceneStore.background.url!!
                )
            ) {
                sceneStore.background.url
            } else {
                null
            }
            // Page 0 is never preloaded here, and neither is any page without a usable source.
            if (i != 0 && localPath != null) {
                pdMgr.getPage(i)?.thumbnail?.let { p ->
                    runCatching {
                        BitmapFactory.decodeFile(localPath)
                    }.getOrNull()?.let {
                        BitmapCacheManager.putBitmapKey(p, it)
                    }
                }
            }
        }
    }

    /**
     * For a local path, returns the network URL that maps to it, or the path itself when no entry
     * matches; non-local urls pass through unchanged.
     */
    private fun getNetUrl(element: Element): String {
        return if (element.url.isLocalPath()) {
            networkSourceUrlMapToLocalPath.entries.find {
                it.value == element.url
            }?.key ?: element.url
        } else {
            element.url
        }
    }

    /**
     * For a network url, returns its mapped local path, or an empty string when the map has no
     * entry.
     */
    private fun getLocalPath(element: Element): String {
        return if (element.url.isLocalPath()) {
            element.url
        } else {
            networkSourceUrlMapToLocalPath[element.url] ?: ""
        }
    }

    /**
     * infoList holds one list of render tracks per page, in page order. Each element on a page
     * becomes a role, title, text, media, subtitle or background, and a scene is emitted only when
     * both a role and a background were found.
     */
    fun convertToReportTemplate(
        templateId: String,
        canvasWidth: Int,
        canvasHeight: Int,
        currentPageIndex: Int,
        pdMgr: PageDataMgr,
        infoList: List<List<RenderInfo<out Element>>>
    ): ReportTemplate {
        val scens = mutableListOf<ReportTemplate.Scene>()
        var thumbnail: ReportTemplate.Thumbnail? = null
        pageLoop@ for ((index, renderInfoList) in infoList.withIndex()) {
            // Pages that pdMgr lacks are skipped, but index still follows infoList, so thumbnail
            // file names keep the original page numbers.
            val pageData = pdMgr.getPage(index) ?: continue
            val mediaList = mutableListOf<ReportTemplate.Scene.Media>()
            val texts = mutableListOf<ReportTemplate.Scene.Text>()
            var background: ReportTemplate.Scene.Background? = null
            var role: ReportTemplate.Scene.Role? = null
            var subtitle: ReportTemplate.Location? = null
            var trackCount = 0
            var title: ReportTemplate.Scene.Title? = null
            for ((trackIndex, renderInfo) in renderInfoList.withIndex()) {
                // Only a track's first element is converted; an empty track is skipped yet still
                // occupies its index.
                val element = renderInfo.elements.firstOrNull() ?: continue
                val location = renderInfo.transform.toLocation(trackIndex)
                // Records the highest track index seen, used below to place a default subtitle
                // above every track.
                trackCount = max(trackIndex, trackCount)
                when (element) {
                    is ActionWebpElement,
                    is ActionDigitalHumanElement,
                    is ActionLottieElement -> {
                        // A later action element on the same page overwrites an earlier role. A
                        // page action missing its id or chartletType throws and aborts the whole
                        // conversion.
                        role = ReportTemplate.Scene.Role(
                            localPath = null,
                            transform = location,
                            roleId = pageData.action?.id
                                ?: throw IllegalArgumentException("Role 没有 chartletId"),
                            chartletType = pageData.action?.chartletType
                                ?: throw IllegalArgumentException("Role 没有 chartletType")
                        )
                    }

                    is TitleElement -> {
                        // A title element with an empty page title contributes nothing.
                        if (!pageData.title.isNullOrEmpty()) {
                            title = ReportTemplate.Scene.Title(
                                transform = location,
                                // a page whose title vanished is skipped entirely
                                text = pageData.title ?: continue@pageLoop
                            )
                        }
                    }

                    is TextElement -> {
                        // Texts with empty content are dropped.
                        val textStyle = element.text
                        val content = textStyle.content
                        if (content.isNotEmpty()) {
                            texts.add(
                                ReportTemplate.Scene.Text(
                                    transform = location,
                                    content = content,
                                    fontBackgroundColor = if (textStyle.textBackgroundColor == 0) null
                                    else String.format(
                                        "#%06X",
                                        textStyle.textBackgroundColor and 0xFFFFFF
                                    ),
                                    fontColor = String.format(
                                        "#%06X",
                                        textStyle.textColor and 0xFFFFFF
                                    ),
                                    fontSize = textStyle.fontSize.toFloat(),
                                    fontUrl = textStyle.font,
                                )
                            )
                        }
                    }

                    is ImageElement -> {
                        // fileType 1 marks an image, matching the background mapping below (1
                        // image, 2 gif, 3 video).
                        mediaList.add(
                            ReportTemplate.Scene.Media(
                                url = getNetUrl(element),
                                localPath = getLocalPath(element),
                                transform = location,
                                fileType = 1
                            )
                        )
                    }

                    is VideoElement -> {
                        mediaList.add(
                            ReportTemplate.Scene.Media(
                                url = getNetUrl(element),
                                localPath = getLocalPath(element),
                                transform = location,
                                fileType = 3
                            )
                        )
                    }

                    is GifElement -> {
                        mediaList.add(
                            ReportTemplate.Scene.Media(
                                url = getNetUrl(element),
                                localPath = getLocalPath(element),
                                transform = location,
                                fileType = 2
                            )
                        )
                    }

                    is SubtitleElement -> {
                        subtitle = location
                    }


                    is BackgroundElement -> {
                        // Suffix checks run image, then video, then gif; an unrecognised suffix is
                        // treated as an image (1).
                        val sourceType =
                            if (MediaChecker.isImageSuffix(element.url)) 1
                            else if (MediaChecker.isVideoSuffix(element.url)) 3
                            else if (MediaChecker.isGifSuffix(element.url)) 2
                            else 1
                        background = ReportTemplate.Scene.Background(
                            transform = location,
                            fileType = sourceType,
                            url = getNetUrl(element),
                            localPath = getLocalPath(element),
                        )
                    }

                    else -> {
                        // Any other element type adds nothing to the scene; its class name is
                        // passed to the debug helper.
                        throwDevelopmentExceptionWhenDebug("此元素类型未找到对应:${element::class.simpleName}")
                    }
                }
            }
            // Without a subtitle element, a zeroed location is placed one past the highest track,
            // e.g. tracks 0 to 3 give track 4.
            if (subtitle == null) {
                subtitle = ReportTemplate.Location(trackCount + 1, 0f, 0f, 0f, 0f, 0f)
            }
            // The driver source follows the page's last input type: audio gives sourceType 1 with
            // the audio path used as both localPath and url; text gives sourceType 0 with voice
            // fields taken from audioAiSource; any other type gives no driver source.
            val source = when (pageData.inputSource.lastSourceType) {
                SourceType.AUDIO -> {
                    val audioSource = pageData.inputSource.lastAudioSource
                    ReportTemplate.Scene.DriverSource(
                        transform = subtitle!!,
                        sourceType = 1,
                        textSource = null,
                        audioSource = audioSource?.let {
                            ReportTemplate.Scene.DriverSource.AudioSource(
                                localPath = it.path,
                                url = it.path,
                                title = it.title
                            )
                        }
                    )
                }

                SourceType.TEXT -> {
                    val textSource = pageData.inputSource.lastTextSource
                    ReportTemplate.Scene.DriverSource(
                        transform = subtitle!!,
                        sourceType = 0,
                        textSource = textSource?.let {
                            ReportTemplate.Scene.DriverSource.TextSource(
                                tone = pageData.audioAiSource?.sourceId,
                                provider = pageData.audioAiSource?.provider,
                                sex = pageData.audioAiSource?.sex,
                                text = it.text,
                                firstFragmentText = it.firstFragmentText.takeIfNotBlank()
                            )
                        },
                        audioSource = null
                    )
                }

                else -> {
                    null
                }
            }


            // The page's cached bitmap is saved as "<templateId>_<index>.jpg" in the design cache,
            // e.g. "t1_2.jpg" for page 2, and that path serves as both url and localPath.
            val screen = BitmapCacheManager.getBitmap(pageData.thumbnail)
            val sceneThumbnailFile = if (screen.isValidate()) {
                "${templateId}_${index}.jpg".let {
                    DesignFileCacheMgr.getCachePath(it).apply {
                        saveToFile(screen!!, this)
                    }
                }
            } else null
            val currentSceneThumbnail =
                if (sceneThumbnailFile != null) ReportTemplate.Thumbnail(
                    url = sceneThumbnailFile,
                    localPath = sceneThumbnailFile,
                ) else null

            // The template thumbnail is the current page's. It stays null if that page was skipped
            // or had no valid bitmap.
            if (index == currentPageIndex) {
                thumbnail = currentSceneThumbnail
            }

            // Pages without a role or a background are dropped, so scene positions can differ from
            // page indices.
            if (role != null && background != null) {
                scens.add(
                    ReportTemplate.Scene(
                        role = role,
                        background = background,
                        media = mediaList.takeIf {
                            it.isNotEmpty()
                        },
                        text = texts.takeIf {
                            it.isNotEmpty()
                        },
                        thumbnail = currentSceneThumbnail,
                        driverSource = source,
                        title = title
                    )
                )
            }
        }
        // The literal placeholder title is replaced by a draft name carrying the formatted current
        // time.
        val title: String = if (pdMgr.exportTitle == "未命名作品")
            "未命名草稿-${DateTools.formatTimeDefault(System.currentTimeMillis())}" else pdMgr.exportTitle

        return ReportTemplate(
            templateId = templateId,
            direction = if (canvasHeight > canvasWidth) 0 else 1,
            backgroundAudio = pdMgr.getGlobalBackgroundAudio()?.let {
                ReportTemplate.BGAudio(
                    localPath = it.path,
                    url = it.path,
                    volume = it.volume,
                ).apply {
                    musicListModel = it.musicListModel
                    formWebResourceId = it.formWebResourceId
                    source = it.source
                }
            },
            title = title,
            scenes = scens,
            isSubtitleEnabled = pdMgr.getSubtitleEnable(),
        ).apply {
            // thumbnail is not a constructor parameter, so it is assigned after construction.
            this.thumbnail = thumbnail
        }
    }
}
