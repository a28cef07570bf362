/*
 * Loads AI report templates for the editor, hands the results to caller callbacks and publishes
 * progress through downloadState. The JSON path runs in viewModelScope. It parses on the IO
 * dispatcher, nulls out blank fields, gathers resources on IO and then calls back on Main, raising
 * the progress step from 3 to 5 along the way. The other two loaders run as RxJava singles keyed
 * "loadTemplateData" on rxjavaScope.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.template.templatebean.MetaAlTemplateData
import com.jalvetec.design.editor.ui.utils.AIReportDraftUtil
import com.jalvetec.design.editor.ui.vm.model.AiReportModel
import com.jalvetec.design.meta.bean.TemplateDirection
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.ext.takeIfNotBlank
import com.jalvetec.laihuacommon.base.RxViewModel
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiReportViewModel : RxViewModel() {
    /**
     * Created on first access from the factory object passed to lazy.
     */
    val model: AiReportModel by lazy(AiReportViewModelModelFactory)

    /**
     * Pair of an active flag and a progress value; it holds false to -1 until a load writes to it.
     */
    internal val _downloadState = MutableLiveData<Pair<Boolean, Int>>(false to -1)

    val downloadState: LiveData<Pair<Boolean, Int>> = _downloadState

    fun loadTemplateJson(
        json: String,
        error: ((Throwable) -> Unit)? = null,
        result: (ReportTemplate, List<RoleWithActionBean>, List<AudioAiSource?>, List<String>, MusicOfflineInfo?) -> Unit
    ) {
        // Failures anywhere in the launched coroutine, parsing included, go to this handler
        // together with the optional error callback.
        val exception = AiReportViewModelTemplateJsonExceptionHandler(CoroutineExceptionHandler, this, error)
        viewModelScope.launch(exception) {
            _downloadState.value = true to 3
            // A null parse result fails the !! check, and the NullPointerException reaches the
            // handler, so adapterIOSTemplateData never receives null.
            val template = withContext(Dispatchers.IO, AiReportViewModelTemplateJsonParser(json))!!
            adapterIOSTemplateData(template)
            _downloadState.value = true to 5
            loadTemplateData(template, result)
        }
    }

    /**
     * Replaces a blank template title, background audio URL, scene thumbnail or scene title with
     * null, so later steps meet either null or a non-blank value.
     */
    private fun adapterIOSTemplateData(template: ReportTemplate) {
        if (template.title?.takeIfNotBlank() == null) {
            template.title = null
        }
        if (template.backgroundAudio?.url?.takeIfNotBlank() == null) {
            template.backgroundAudio = null
        }
        template.scenes.forEach {
            if (it.thumbnail?.url.takeIfNotBlank() == null) {
                it.thumbnail = null
            }
            if (it.title?.text?.takeIfNotBlank() == null) {
                it.title = null
            }
        }
    }

    private suspend fun loadTemplateData(
        template: ReportTemplate,
        result: (ReportTemplate, List<RoleWithActionBean>, List<AudioAiSource?>, List<String>, MusicOfflineInfo?) -> Unit
    ) {
        // Both context blocks share these collections and the AtomicReference; withContext
        // suspends until the IO block returns, so the Main block reads them only after it.
        val roleList = arrayListOf<RoleWithActionBean>()
        val audioList = arrayListOf<AudioAiSource?>()
        val npcTypes = arrayListOf<String>()
        val musicInfo = AtomicReference<MusicOfflineInfo?>(MusicOfflineInfo(false, ""))
        withContext(
            Dispatchers.IO,
            AiReportViewModelTemplateResourceLoader(template, this@AiReportViewModel, roleList, audioList, npcTypes, musicInfo)
        )
        withContext(
            Dispatchers.Main,
            AiReportViewModelTemplateLoadedNotifier(this@AiReportViewModel, result, template, roleList, audioList, npcTypes, musicInfo)
        )
    }

    /**
     * Records a cache location in the shared network-to-local map; URLs failing isValid or already
     * local are skipped, and a repeated URL overwrites its entry.
     */
    internal fun addGlobalCache(url: String) {
        if (url.isValid() && !url.isLocalPath()) {
            AIReportDraftUtil.networkSourceUrlMapToLocalPath[url] = DesignFileCacheMgr.getCachePath(url)
        }
    }

    fun loadTemplateData(
        direction: TemplateDirection,
        templateId: String?,
        roleId: String?,
        background: String?,
        chartletType: Int,
        toneId: String?,
        error: ((Throwable) -> Unit)? = null,
        result: (MetaAlTemplateData, RoleWithActionBean, AudioAiSource?) -> Unit
    ) {
        // Only exceptions thrown while scheduling the single are caught here and passed to error.
        try {
        rxjavaScope.single(
            "loadTemplateData",
            AiReportViewModelTemplateLoadTask(
                templateId,
                direction,
                this,
                roleId,
                chartletType,
                toneId,
                error,
                background,
                result
            )
        )
        } catch (e: Throwable) {
             error?.invoke(e)
        }
    }

    fun loadTemplateData(
        templateId: String,
        jsonUrl: String,
        error: ((Throwable) -> Unit)? = null,
        result: (MetaAlTemplateData) -> Unit
    ) {
        // Emissions and errors from the template load go to the callback object built from error
        // and result.
        rxjavaScope.single("loadTemplateData") {
            model.loadTemplate(templateId, jsonUrl)
                .schedule()
                .subscribe(AiReportViewModelTemplateResultCallback(error, result))
        }
    }

    /**
     * Value handed to the JSON result callback; loadTemplateData seeds it as false with an empty
     * message.
     */
    data class MusicOfflineInfo(val musicOffline: Boolean, val musicOfflineInfo: String)

}
