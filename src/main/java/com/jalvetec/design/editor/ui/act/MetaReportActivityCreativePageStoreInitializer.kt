package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.report.SourceType
import com.jalvetec.design.editor.common.bean.report.TextSource
import com.jalvetec.design.editor.template.templatebean.MetaAlTemplateData
import com.jalvetec.design.editor.ui.utils.PageDataMgr
import com.jalvetec.xlog.JalvetecLogger

/**
 * Seeds a page data store from a creative template, its role action and an optional AI audio
 * source.
 */
internal class MetaReportActivityCreativePageStoreInitializer(
  private val action: RoleWithActionBean,
  private val templateData: MetaAlTemplateData,
  private val audioSource: AudioAiSource?,
  private val activity: MetaReportActivity
) : (PageDataMgr.PageDataStore) -> Unit {

  override fun invoke(store: PageDataMgr.PageDataStore) {

    store.action = action

    store.backgroundUrl = templateData.background.data
    // Null when the template has no human rect, leaving no action rect.
    store.actionHumanRect = templateData.humanRect?.toRect()

    store.mediaRect = templateData.resourceRect?.toRect()

    JalvetecLogger.d("加载模板使用音频${audioSource?.sourceName}")
    // May be null, meaning the page starts with no AI audio.
    store.audioAiSource = audioSource

    // Starts the page from the default report text as a text source, so subtitles have content
    // from the start.
    store.inputSource.lastTextSource = TextSource(activity.getString(com.jalvetec.design.meta.R.string.default_report))
    store.inputSource.lastSourceType = SourceType.TEXT
    store.enableSubtitle = true
  }
}
