/*
 * Generates a digital-human video for a role by building a provider payload, creating a remote
 * task, polling it for media, downloading the person and mask videos and, when no audio came back,
 * extracting audio from the video with FFmpeg. requestGenerateHuman drives the whole path on the
 * IO dispatcher and switches to Main for each progress report. createTaskId passes this model to
 * AiReportHumanModelTaskCreator, which can call back into the payload builders and
 * createDigitalHumanTask. humanCacheMap and taskCacheMap are shared between
 * createDigitalHumanTask, which fills them, and resetTaskCache, which clears an entry when polling
 * yields nothing, so a retry creates a new task.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.DigitalHumanMediaType
import com.jalvetec.design.editor.common.bean.DigitalHumanTaskBean
import com.jalvetec.design.editor.common.bean.DigitalHumanType
import com.jalvetec.design.editor.common.bean.DigitalHumanVideoPayload
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.getDigitalHumanDetails
import com.jalvetec.design.editor.common.bean.getDigitalHumanVideoPayload
import com.jalvetec.design.editor.common.bean.getTencentVideoPayload
import com.jalvetec.design.editor.common.bean.insertAction
import com.jalvetec.design.editor.common.bean.report.HumanVideo
import com.jalvetec.framework.utils.TimeStatisticsUtils
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.xlog.JalvetecLogger

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke

import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.http.Body

/**
 * 生成数字人视频
 */
class AiReportHumanModel(val timeStatisticsUtils: TimeStatisticsUtils) {

    /**
     * Maps the payload hashCode string to a successful task response, so an identical payload
     * reuses it without a network call; a plain map with no synchronization.
     */
    private val humanCacheMap = mutableMapOf<String, BaseResultData<DigitalHumanTaskBean>>()
    /**
     * Maps a task_id back to its humanCacheMap key, because resetTaskCache only receives the task
     * id.
     */
    private val taskCacheMap = hashMapOf<String, String>()

    /**
     * 创建数字人合成抠图视频请求
     * @param roleBean 模型选择模块选择的数字人对象
     * @param useAudioDrive 是否使用语音驱动(true:语音驱动 false:文本驱动)
     * @param content 口播内容
     * @param audioUrl 音频驱动url
     * @param sourceId 声音SourceId
     */
    internal suspend fun createTencentPayload(
            roleBean: RoleWithActionBean,
            useAudioDrive: Boolean,
            content: String,
            audioUrl: String?,
            sourceId: String?
    ): DigitalHumanVideoPayload {
        // A MetaApi instance is created on each call from the router's shared Retrofit.
        val api = UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        //计算当前人物id对应的数字人id
        val baseDigitalHumanId = roleBean.getRealDigitalHumanId()
        val apparelId = roleBean.getDigitalHumanApparelId()
        val digitalId = roleBean.getDigitalHumanRid()
        // The response can hold several details; the one matching the base id is picked below. A
        // null data or no match falls through to the exception at the end.
        val response = api.getDigitalHumanDetails(baseDigitalHumanId, digitalId)
        response.data?.let { list ->
            //获取基础数字人详情
            list.getDigitalHumanDetails(baseDigitalHumanId)?.let { detailBean ->
                val apparelItem = detailBean.getApparel(apparelId)
                        ?: throw IllegalArgumentException("获取服装失败")
                // The posture is looked up from the chosen apparel, so apparel and posture must
                // both resolve or an IllegalArgumentException is thrown.
                val postureItem = detailBean.getPosture(apparelItem)
                        ?: throw IllegalArgumentException("获取姿态失败")
                val videoPayload = getTencentVideoPayload(useAudioDrive)
                // Text drive sends the script with actions inserted for the posture; audio drive
                // sends audioUrl, which must be non-null or the !! in the log call throws
                // NullPointerException.
                videoPayload.driving_input = if(!useAudioDrive) {
                    //如果是脚本驱动 使用脚本
                    insertAction(content, postureItem)
                } else {
                    JalvetecLogger.d("拿到的音频驱动Url ${audioUrl!!}")
                    //如果是音频驱动使用音频驱动url
                    audioUrl
                }
                // tone_id is set only when speech_synthesis_param exists; a null sourceId becomes
                // an empty string.
                videoPayload.speech_synthesis_param?.tone_id = sourceId.orEmpty()
                videoPayload.video_synthesis_param.apply {
                    posture_id = postureItem.posture_id
                    digital_human_id = detailBean.digital_human_id
                    apparel_id = apparelItem.apparel_id
                    // Without a default color code, color_id keeps whatever the template payload
                    // holds.
                    apparelItem.getDefaultColorCode()?.let { colorId ->
                        color_id = colorId
                    }
                    // Falls back to 1920x1080 when the detail has no resolution.
                    resolution = detailBean.getResolution()?.firstResolutionOrDefault ?: "1920x1080"
                }
                return videoPayload
            }
        }
        throw IllegalArgumentException("获取数字人详情失败")
    }

    /**
     * 创建抠图数字人 payload
     */
    internal fun createDigitalHumanPayload(roleBean: RoleWithActionBean, audioUrl: String?): DigitalHumanVideoPayload {
        // The template is chosen by human type; audioUrl and digitalHumanId must both be non-null,
        // or !! throws NullPointerException.
        val videoPayload = getDigitalHumanVideoPayload(roleBean.getHumanType())
        videoPayload.driving_input = audioUrl!!
        videoPayload.video_synthesis_param.digital_human_id = roleBean.digitalHumanId!!
        // Resolution is width x height from parseSpeakerInfo(), e.g. 1080 and 1920 give
        // "1080x1920", which is also the default.
        videoPayload.video_synthesis_param.resolution = roleBean.parseSpeakerInfo()?.getResolution()?.let {
            "${it.getWidth()}x${it.getHeight()}"
        } ?: "1080x1920"
        return videoPayload
    }

    /**
     * 创建taskId
     */
    private suspend fun createTaskId(roleBean: RoleWithActionBean,
                                     audioAiSource: AudioAiSource,
                                     content: String,
                                     audioUrlOrFile: String
    ): Pair<String?,String?> {
        // Both references are out-parameters written by the creator block; audioUrl starts as the
        // input and can be replaced by the creator.
        val taskId = AtomicReference<String?>()
        val audioUrl = AtomicReference<String?>(audioUrlOrFile)
        withContext(
                Dispatchers.IO,
                AiReportHumanModelTaskCreator(audioUrlOrFile, audioUrl, audioAiSource, roleBean, this, content, taskId)
        )
        // First is the task id, where null means creation failed; second is the audio url after
        // the creator ran.
        return Pair(taskId.get(), audioUrl.get())
    }

    /**
     * Runs the poller on IO to fill resourceList. An empty result clears the cache entry for this
     * task, so the failed payload is not reused, and then throws IllegalStateException through
     * error(). The done reporter runs on Main only on success.
     */
    private suspend fun pollCheckGenerate(
            taskId: String,
            humanType: DigitalHumanType,
            progressCallback: (progress: Int) -> Unit,
    ): ArrayList<DigitalHumanMediaType> {
        val resourceList = arrayListOf<DigitalHumanMediaType>()
        withContext(
                Dispatchers.IO,
                AiReportHumanModelGeneratePoller(humanType, taskId, resourceList, progressCallback)
        )
        for (res in resourceList) {
            JalvetecLogger.d("添加资源${res.type} - ${res.url}")
        }
        if (resourceList.isEmpty()) {
            resetTaskCache(taskId)
            error("生成数字人物料失败，请重试")
        }
        withContext(Dispatchers.Main, AiReportHumanModelPollDoneReporter(progressCallback))
        return resourceList
    }

    /**
     * 生成数字人视频
     * @param content 口播内容
     * @param roleBean 模型选择模块选择的数字人对象
     * @param audioAiSource 语音参数
     * @param audioUrlOrFile 音频URL或本地音频文件
     * @param progressCallback 进度回调
     */
    suspend fun requestGenerateHuman(
            content: String,
            roleBean: RoleWithActionBean,
            audioAiSource: AudioAiSource,
            audioUrlOrFile: String,
            progressCallback: ((progress: Int) -> Unit)? = null,
    ) = withContext(Dispatchers.IO) {

        // Both stay empty until a matching video is downloaded; the checks at the end rely on
        // that.
        var videoUrl = ""
        var maskUrl = ""
        var audioUrl: String?

        val resourceList = arrayListOf<DigitalHumanMediaType>()
        withContext(Dispatchers.Main, AiReportHumanModelStartProgressReporter(progressCallback))

        val result = createTaskId(roleBean, audioAiSource, content, audioUrlOrFile)
        audioUrl = result.second
        // A null task id aborts with IllegalArgumentException before any polling.
        val taskId:String = result.first ?: throw IllegalArgumentException("创建Task失败")
        withContext(Dispatchers.Main, AiReportHumanModelTaskCreatedProgressReporter(progressCallback))

        val humanType = roleBean.getHumanType()
        timeStatisticsUtils.beginTag("轮询数字人物料 ${roleBean.title}")
        // The raw callback is wrapped by AiReportHumanModelPollProgressMapper before polling.
        resourceList.addAll(pollCheckGenerate(taskId, humanType, AiReportHumanModelPollProgressMapper(progressCallback)))
        // An audio entry added here makes the extraction step below skip, since it looks for an
        // existing audio resource.
        if (!audioUrl.isNullOrBlank()) {
            //如果音频是AI生成的音频 那么就会有音频地址返回
            resourceList.add(DigitalHumanMediaType("audio", audioUrl!!))
        }
        timeStatisticsUtils.endTag("轮询数字人物料 ${roleBean.title}")

        // 文件下载阶段
        timeStatisticsUtils.beginTag("下载数字人物料 ${roleBean.title}")
        resourceList.forEachIndexed { index, res ->
            val url = res.url
            JalvetecLogger.d("处理数字人资源${res.type} - ${res.url}")
            // Only the person and mask videos are downloaded; other resources, such as audio, only
            // advance progress. If several match, the last one downloaded wins.
            if (res.isManVideo(humanType) || res.isMaskVideo()) {
                // A null path aborts the whole generation with IOException.
                val localFilePath = FileLoadManager().downloadFileSync("", url)
                    ?: throw IOException("下载文件失败")
                JalvetecLogger.d("下载${url}到$localFilePath")
                BaseAIReportViewModel.addTempResources(localFilePath)
                if (res.isManVideo(humanType)) videoUrl = localFilePath
                if (res.isMaskVideo()) maskUrl = localFilePath
            }
            // 文件下载进度回调
            withContext(
                    Dispatchers.Main,
                    AiReportHumanModelDownloadProgressReporter(progressCallback, index, resourceList.size)
            )
        }
        timeStatisticsUtils.endTag("下载数字人物料 ${roleBean.title}")


        timeStatisticsUtils.beginTag("处理数字人物料 ${roleBean.title}")
        //文本驱动没有audioUrl，即腾讯文本驱动，需要从视频分离出来
        if (resourceList.firstOrNull { it.isAudio() } == null && videoUrl.isNotEmpty()) {
            audioUrl = detachAudioFromVideo(videoUrl)
            if (audioUrl.isNullOrBlank()) {
                throw IllegalArgumentException("分离音频失败")
            }
            resourceList.add(DigitalHumanMediaType("audio", audioUrl!!))
        }
        withContext(Dispatchers.Main, AiReportHumanModelDoneProgressReporter(progressCallback))
        timeStatisticsUtils.endTag("处理数字人物料 ${roleBean.title}")

        //必须有视频和蒙版
        val hasMask = when (humanType) {
            DigitalHumanType.TENCENT -> maskUrl.isNotEmpty()
            DigitalHumanType.MO_YIN -> maskUrl.isNotEmpty()
            DigitalHumanType.TE_KAN -> true
            DigitalHumanType.JALVETEC -> maskUrl.isNotEmpty()
        }
        // A missing video, or a missing mask where one is required, ends in a plain Exception.
        if (videoUrl.isNotEmpty() && hasMask) {
            return@withContext HumanVideo(videoUrl, maskUrl, humanType, roleBean.isActiveFlag())
        } else {
            //生成失败
            throw Exception("生成失败!，没有找到蒙版视频")
        }
    }
    /**
     * 创建抠图视频id 保存本地缓存
     */
    internal suspend fun createDigitalHumanTask(@Body payload: Any): BaseResultData<DigitalHumanTaskBean> {
        // The key is the payload hashCode, so payloads with equal hashCode share one cached
        // response.
        val hashCode = payload.hashCode().toString()
        var cache = humanCacheMap[hashCode]
        if (cache != null) {
            JalvetecLogger.d("数字人存在缓存 $hashCode")
            return cache
        }
        val api = UnclassedRouter.service.commonRetrofit.create(MetaApi::class.java)
        cache = api.createDigitalHumanTask(payload)
        JalvetecLogger.d("数字人保存缓存 $hashCode - ${cache.data?.code}")
        // Only successful responses are cached. A data code of 403 is returned without caching, so
        // the next identical request goes to the network again.
        if (cache.isSuccess()) {
            if (cache.data?.code == 403) {
                return cache
            }
            humanCacheMap[hashCode] = cache
            //记录task_id对应的缓存key
            cache.data?.task_id?.let { taskCacheMap[it] = hashCode }
        }
        return cache
    }

    /**
     * 重置缓存
     */
    private fun resetTaskCache(task_id: String) {
        // An unknown task id leaves both maps unchanged.
        taskCacheMap[task_id]?.let {
            JalvetecLogger.d("移除task_id $task_id 对应的缓存 $it")
            humanCacheMap.remove(it)
            taskCacheMap.remove(task_id)
        }
    }

    /**
     * Resolves the cache path of the given video and writes the audio to a fixed temp_audio.mp3
     * cache path, so each call overwrites the previous extract. Returns that path when FFmpeg
     * returns 0, and null for a blank input or a non-zero result, which the caller turns into an
     * exception.
     */
    private fun detachAudioFromVideo(videoUrl: String): String? {
        if (videoUrl.isNotBlank()) {
            val localFilePath = CacheManager.getFileLocalFilePath(videoUrl, FileType.getFileType(videoUrl))
            JalvetecLogger.d("分离音频$videoUrl,$localFilePath")
            val tempName = "temp_audio.mp3"
            val tempLocalFilePath = CacheManager.getFileLocalFilePath(tempName, FileType.getFileType(tempName))
            JalvetecLogger.d("视频文件存在？${File(localFilePath).exists()}，temp $tempLocalFilePath - $tempName")
            // The output is registered as a temp resource before FFmpeg runs, so it is tracked
            // even if extraction fails.
            BaseAIReportViewModel.addTempResources(tempLocalFilePath)
            File(tempLocalFilePath).parentFile?.let {
                JalvetecLogger.d("创建父文件$it")
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            // The command is just -i input output; FFmpeg picks the audio format from the .mp3
            // extension of the output.
            val cmdList = RxFFmpegCommandList()
            cmdList.append("-i")
            cmdList.append(localFilePath)
            cmdList.append(tempLocalFilePath)
            val rxFFmpegInvoke = RxFFmpegInvoke.getInstance()
            val ret = rxFFmpegInvoke.runFFmpegCmd(cmdList.build(false))
            if (ret == 0) {
                return tempLocalFilePath
            }
        }
        return null
    }
}
