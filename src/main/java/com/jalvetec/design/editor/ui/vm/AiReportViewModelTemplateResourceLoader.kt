/*
 * Prepares a report template's resources before rendering. For each scene it loads role actions
 * one at a time, queues uncached role animations, picks a matching audio source and posts early
 * progress. It then resolves every network source as a local file, an existing cache or a
 * download. All download tasks run merged while progress is posted, and only after they end is the
 * background music checked for being offline. Results go into the shared lists and reference
 * passed in, which the template-loaded notifier later reads.
 */
package com.jalvetec.design.editor.ui.vm

import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.mergeArrayDelayError
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.utils.suspendCoroutineGet
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import com.jalvetec.laihuapublic.ext.fileExist
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

internal class AiReportViewModelTemplateResourceLoader(
    private val template: ReportTemplate,
    private val model: AiReportViewModel,
    private val actions: MutableList<RoleWithActionBean>,
    private val sources: MutableList<AudioAiSource?>,
    private val localFileNotFound: MutableList<String>,
    private val musicOffline: AtomicReference<AiReportViewModel.MusicOfflineInfo?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val downloadTasks = mutableListOf<Observable<ProgressInfo>>()
        // 加载角色数据
        val scenesSize = template.scenes.size
        template.scenes.forEachIndexed { index, scene ->
            val role = scene.role
            // Each scene waits for its role load before the next begins, so roles load in scene
            // order.
            val roleAction = model.model.loadRoleActions(role.roleId,
                role.chartletType
            ).suspendCoroutineGet()
            // The scene's chartlet type overrides whatever type the loaded action carried.
            roleAction.chartletType = role.chartletType
            val actionUrl = roleAction.getDefaultActionUrl()
            role.url = actionUrl

            //优化: 只下载未经缓存的网络角色动图
            if (!actionUrl.isNullOrEmpty() && !DesignFileCacheMgr.isCached(actionUrl)) {
                val roleDownloadTask = DesignFileCacheMgr.requestDownload(actionUrl)
                downloadTasks.add(roleDownloadTask)
            }

            // actions and sources each gain exactly one entry per scene, so index i matches
            // template.scenes[i].
            actions.add(roleAction)
            val source = scene.driverSource
            // The scene's sex wins; the role's own sex is used only when the scene gives none.
            val audioSource =
                BaseAIReportViewModel.getMatchAudioSource(source?.textSource?.tone, source?.textSource?.sex ?: roleAction.humanDetails?.getSexInt())
            sources.add(audioSource)
            // Role loading fills 5 up to under 20 percent: with 4 scenes, index 0 gives 5 and
            // index 3 gives 75 × 0.15 = 11.25, which rounds to 11, plus 5, giving 16.
            model._downloadState.postValue(true to ((index * 100.0f / scenesSize * 0.15f).roundToInt() + 5))
        }
        // SECTION 增加下载音频和图片的任务

        for (networkSource in template.networkSources) {
            val url = networkSource.url
            val task =
                if (url != null && url.isLocalPath()) {
                    // 判断本地文件是否存在
                    val exist = url.fileExist()
                    // A missing local file is only recorded; the source still gets its path and no
                    // download task.
                    if(!exist){
                        localFileNotFound.add(url)
                        JalvetecLogger.i("文件未找到:${url}")
                    }
                    networkSource.localPath = url
                    // a recording's length is measured from its file, as a downloaded one's is below
                    if (networkSource is ReportTemplate.Scene.DriverSource && networkSource.sourceType == 1) {
                        networkSource.audioSource?.durationMs = getAudioDurationMs(url)
                    }
                    // Local files and existing caches skip the task list entirely.
                    continue
                } else if (networkSource.hasLocalCache()) {
                    // 已经存在本地缓存
                    model.addGlobalCache(url!!)
                    continue
                } else if (!url.isNullOrEmpty() && !DesignFileCacheMgr.isCached(url)) {
                    DesignFileCacheMgr.requestDownload(url)
                } else {
                    // Reached for a null or empty url or an already cached one; a single finished
                    // progress item lets the completion step below still pick up the cached path.
                    @Suppress("CheckResult")
                    Observable.just(
                        ProgressInfo(UUID.randomUUID().toString(),
                            100,
                            100)
                    )
                }

            // A non-null cache path implies a non-null url, which the later url!! relies on;
            // recordings (sourceType 1) also get their duration and path from the cached file.
            val task2 = task.doOnComplete {
                val localPath = if (url != null) {
                    DesignFileCacheMgr.getCachePathIfExist(url)
                } else {
                    null
                }
                if (localPath != null) {
                    model.addGlobalCache(url!!)
                    networkSource.localPath = localPath
                    if (networkSource is ReportTemplate.Scene.DriverSource) {
                        if (networkSource.sourceType == 1) {

                            //更新音频时长
                            networkSource.audioSource?.durationMs = getAudioDurationMs(localPath)
                            networkSource.audioSource?.localPath = localPath
                        }
                    }
                }
            }
            downloadTasks.add(task2)
        }
        // Progress is posted on the main thread, and the coroutine suspends until the merged
        // stream ends, so the music check below sees every download finished.
        mergeArrayDelayError(downloadTasks.map { task -> task.map(AiReportViewModelDownloadPercentMapper) })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(AiReportViewModelDownloadProgressPoster(model))
            .observeOn(Schedulers.io())
            .suspendCoroutineGet()
        JalvetecLogger.i("查询背景音乐信息: ${template.backgroundAudio}")
        // Without background audio, musicOffline is left untouched.
        val backgroundAudio = template.backgroundAudio ?: return
        // Only source 1 carries a music material to check.
        if (backgroundAudio.source == 1) {
            val musicMaterial = template.backgroundAudio?.musicListModel ?: return
            JalvetecLogger.i("当前有背景音乐素材")
            val id = musicMaterial.id
            // An invalid id skips the online check, and the music is then never marked offline.
            if (id.isValid()) {
                val check = model.model.musicMaterialOnline(id)
                if (!check) {
                    JalvetecLogger.i("背景音乐素材 已下架")
                    musicOffline.set(AiReportViewModel.MusicOfflineInfo(true, id))
                }
            }
        }
    }
}
