/*
 * Sends analytics for an exported project from the data held in a PageDataMgr. trackMaterial
 * reports usage of a background track whose company is "HIFIVE" through an Rx call and only logs
 * the result. exportTrackEvent builds a MetaReportExportInfo from the exported file and every page
 * store, then hands it to SensorsTrackUtils.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.ViewModel
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.design.editor.common.bean.report.Resolution
import com.jalvetec.design.editor.common.bean.report.SourceType
import com.jalvetec.design.editor.ui.utils.PageDataMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuapublic.entity.SensorInfo
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONException
import java.io.File

class TrackViewModel : ViewModel() {

    fun trackMaterial(mgr: PageDataMgr) {
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.MusicApi::class.java)
        //如果是HIFIVE的音乐素材
        val bgMusic = mgr.getGlobalBackgroundAudio()
        // A null background audio fails this check, so nothing is reported.
        if (bgMusic?.company == "HIFIVE") {
            (api.trackHiFiUsage(bgMusic.resourceId)).schedule()
                .subscribe({
                    JalvetecLogger.d("HIFI音乐上报结果" + it.code)
                }, {
                    JalvetecLogger.d("HIFI音乐上报失败" + it.localizedMessage)
                })
        }
    }

    @Throws(JSONException::class)
    fun exportTrackEvent(file: File?, mgr: PageDataMgr) {
        // A null file gives a duration of 0 and is_success false.
        val videoDurationMs = file?.run { VideoDemuxer.getVideoDurationMs(this.absolutePath) } ?: 0L
        val info = SensorInfo.MetaReportExportInfo()
        // Truncates to whole seconds: 2999 ms becomes 2.999f and then 2.
        info.video_duration = (videoDurationMs / 1000f).toInt()
        val pageDataStores = mgr.pageDataStores

        //视频标题
        info.is_title = pageDataStores.firstOrNull { it.title != null } != null
        //是否有字幕
        info.is_subtitles = mgr.getSubtitleEnable()
        //是否导出成功
        info.is_success = file != null
        // Any resolution other than R720P is reported as "1080P".
        info.definition = if (mgr.resolution == Resolution.R720P) "720P" else "1080P"
        //是否个性化背景
        info.is_custom_background = pageDataStores.firstOrNull { it.backgroundUrl.isLocalPath() } != null
        //字符平台类型
        val trackTypeArray = arrayListOf<String>()
        //形象名称列表
        val avatarNameArray = arrayListOf<String>()
        //角色名称列表。
        val characterNameArray = arrayListOf<String>()
        //字数
        var wordNumber = 0
        pageDataStores.forEach {
            val text = it.inputSource.lastTextSource?.text
            // Counts characters of each page's last text source; pages with no text add 0.
            wordNumber += text?.length ?: 0
            //形象名称以及类别
            val (type, name) = it.action?.run {
                this.getTrackTypeName() to (this.title ?: "")
            } ?: (null to null)
            type?.let { t -> trackTypeArray.add(t) }
            name?.let { n -> avatarNameArray.add(n) }
            //角色名称列表
            val audioName = it.audioAiSource?.sourceName
            audioName?.let { n -> characterNameArray.add(n) }
        }
        info.words_number = wordNumber
        info.character_platform_type_list = trackTypeArray
        info.avatar_name_list = avatarNameArray
        info.character_name_list = characterNameArray
        info.page_number = pageDataStores.size
        // Text only if every page's last source is TEXT, audio only if every one is AUDIO,
        // otherwise mixed; 2 text pages and 1 audio page give mixed, and an empty page list
        // matches the first branch.
        info.generation_method = when {
            pageDataStores.count { it.inputSource.lastSourceType == SourceType.TEXT } == pageDataStores.size -> {
                "文本生成"
            }
            pageDataStores.count { it.inputSource.lastSourceType == SourceType.AUDIO } == pageDataStores.size -> {
                "音频生成"
            }
            else -> {
                "混合生成"
            }
        }
        SensorsTrackUtils.metaReportExport(info)
    }
}
