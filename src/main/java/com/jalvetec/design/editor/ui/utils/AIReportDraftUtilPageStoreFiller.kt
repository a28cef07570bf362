/*
 * Fills one page's data store from a report template scene, taking the action and AI audio source
 * at a fixed index and the background audio given at construction. The class is itself a function
 * on the store, so it can be passed wherever a (PageDataStore) -> Unit is expected. The input
 * source first gets the default report text and TEXT type. The scene's driver source then
 * overrides these: type 1 switches to audio when an audio URL is present and otherwise stays on
 * text. Any other type keeps text, using the driver's own text when one exists.
 */
package com.jalvetec.design.editor.ui.utils

import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.report.AudioSource
import com.jalvetec.design.editor.common.bean.report.SourceType
import com.jalvetec.design.editor.common.bean.report.TextSource
import com.jalvetec.design.meta.R
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.http.aibroadcast.BackgroundAudio

/**
 * index must be valid in both actions and sources, or invoke throws IndexOutOfBoundsException.
 */
internal class AIReportDraftUtilPageStoreFiller(
    private val actions: List<RoleWithActionBean>,
    private val index: Int,
    private val sources: List<AudioAiSource?>,
    private val scene: ReportTemplate.Scene,
    private val templateData: ReportTemplate,
    private val bgAudio: BackgroundAudio?
) : (PageDataMgr.PageDataStore) -> Unit {

    override fun invoke(pageDataStore: PageDataMgr.PageDataStore) {
        pageDataStore.action = actions[index]
        pageDataStore.audioAiSource = sources[index]
        pageDataStore.backgroundUrl = scene.background.url
        // The default text is set first so that paths that set no text of their own, such as audio
        // with no URL or text with no textSource, still end with usable text.
        pageDataStore.inputSource.lastTextSource = TextSource(getS(R.string.default_report))
        pageDataStore.inputSource.lastSourceType = SourceType.TEXT
        val driverSource = scene.driverSource
        // sourceType 1: audio driven
        if (driverSource?.sourceType == 1) {
            pageDataStore.inputSource.lastSourceType = SourceType.AUDIO
            val audioSource = scene.driverSource?.audioSource
            // A missing or blank URL downgrades to text, and the default text set above remains.
            if (null == audioSource || audioSource.url.isNullOrBlank()) {
                pageDataStore.inputSource.lastSourceType = SourceType.TEXT//退化为文字
            } else {
                // a cloud draft's voice plays from its downloaded copy, as its music does
                pageDataStore.inputSource.lastAudioSource =
                    AudioSource(audioSource.localPath ?: audioSource.url!!, audioSource.title, audioSource.durationMs)
            }
        } else {
            pageDataStore.inputSource.lastSourceType = SourceType.TEXT
            // run executes only when textSource is non-null; otherwise the default text stays.
            scene.driverSource?.textSource?.run {
                pageDataStore.inputSource.lastTextSource = TextSource(text)
            }
        }

        pageDataStore.enableSubtitle = templateData.isSubtitleEnabled
        pageDataStore.title = scene.title?.text
        pageDataStore.backgroundAudio = bgAudio
    }
}
