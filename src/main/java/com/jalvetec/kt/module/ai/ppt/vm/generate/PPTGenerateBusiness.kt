/*
 * Turns a PPT file into saved works, either as the PPT itself or as an animation draft. For
 * animations, pptToDraftJson fetches the server draft data and optional TTS audio is made per
 * subtitle. convertDraftJson then downloads the draft JSON, rewrites each scene with audios,
 * subtitles, durations and enter animations, and uploads it again, and createWork registers the
 * uploaded URL. Each stage reports into its own slice of the caller's 0–100 progress through
 * updateProgress and logs through logMessage. Benefit deduction and refund run on the IO
 * dispatcher through separate closure objects.
 */
package com.jalvetec.kt.module.ai.ppt.vm.generate

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.jalvetec.business.file.uploadFileUseCoroutines
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.cls.CLSLogger
import com.jalvetec.kt.module.ai.ppt.bean.SimpleWebAudios
import com.jalvetec.kt.module.ai.ppt.bean.SimpleWebSubtitle
import com.jalvetec.kt.module.ai.ppt.bean.convertSubtitleToWebSubtitle
import com.jalvetec.kt.module.ai.ppt.bean.createAudio
import com.jalvetec.kt.module.ai.ppt.bean.createDefaultEnterAnimation
import com.jalvetec.kt.module.ai.ppt.test.FakePPTData
import com.jalvetec.kt.module.ai.ppt.util.updateProgress
import com.jalvetec.kt.module.ai.ppt.util.withRetry
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.ppt.AudioConfig
import com.jalvetec.kt.module.entity.http.ppt.PPTBenefitsBean
import com.jalvetec.kt.module.entity.http.ppt.PPTDraftWrapper
import com.jalvetec.kt.module.entity.http.ppt.PPTScene
import com.jalvetec.kt.module.entity.http.ppt.PPTToDraftData
import com.jalvetec.kt.module.entity.http.ppt.ReturnBenefitsBean
import com.jalvetec.kt.module.entity.http.user.AiCreateBean
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.ConfigUtils
import com.jalvetec.laihuabase.utils.realUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import java.io.File
import java.util.concurrent.atomic.AtomicReference

class PPTGenerateBusiness : BaseBusiness() {

    /**
     * Built on the long-timeout Retrofit client, while audioAPI uses the common client.
     */
    internal val pptAPI = RetrofitMgr.longTimeoutRetrofit.create(JalveTecApi.AIPPT::class.java)

    private val audioAPI = RetrofitMgr.commonRetrofit.create(JalveTecApi.AiAudioApi::class.java)

    private val gson = Gson()

    /**
     * Holds TTS responses for the lifetime of this instance, keyed by a string derived from the
     * request body. Only responses that were returned are stored; a thrown request stores nothing.
     */
    private val tteResultCache = HashMap<String, ResultData<AiCreateBean>>()

    /**
     * Optional listener that gets each raw message; the CLS log gets the same text with the
     * "[Generate]: " prefix.
     */
    var log: ((String) -> Unit)? = null

    /**
     * When fetchAudio is false, the wrapper comes back untouched and its audioConfig keeps its
     * previous value. Otherwise audioConfig is always replaced, even if no speaker could be found.
     */
    suspend fun fetchPreviewData(context: Context, dataWrapper: PPTDraftWrapper, fetchAudio: Boolean): PPTDraftWrapper {
        logMessage("开始获取预览数据")
        if (!fetchAudio) return dataWrapper
        val outline = dataWrapper.outline
        val defaultAudio = withContext(Dispatchers.IO) {
            runCatching {
                // blockingGet runs on the IO dispatcher here, so the wait does not block the
                // caller's thread.
                val audioTypes = audioAPI.getAudioAiType().blockingGet()
                val types = audioTypes.data
                val first = types.firstOrNull()
                // The speaker search is narrowed to the first option of the first audio type; if
                // either list is empty, the id is null.
                val firstOptionId = first?.options?.firstOrNull()?.id?.toString()
                val result = audioAPI.requestAiAudioSourceSearchAble(null, "0", "", null, firstOptionId, 1, 0)
                val freeSpeakers = result.data.filter { it.isFree() }
                // Prefers a free speaker that supports the outline's language and falls back to
                // the first free one. Any failure or an empty list yields null, so
                // AudioConfig(true, null) is stored.
                freeSpeakers.firstOrNull { it.supportLanguage(context, outline, true) } ?: freeSpeakers.firstOrNull()
            }.getOrNull()
        }
        logMessage("获取到第一个配音 $defaultAudio")
        dataWrapper.audioConfig = AudioConfig(true, defaultAudio)
        return dataWrapper
    }

    //打印模块
    internal fun logMessage(msg: String) {
        CLSLogger.writeToLog("[Generate]: $msg")
        log?.invoke(msg)
    }

    suspend fun pptToDraftJson(pptUrl: String): PPTToDraftData {
        logMessage("开始PPT转草稿 $pptUrl")
        if (FakePPTData.useFakeData) {
            logMessage("使用缓存数据")
            return gson.fromJson(FakePPTData.fakeDraftJons, PPTToDraftData::class.java)
        }
        // A null result from withRetry, a null data field or a non-success code all lead to the
        // exception below, with the code in the message when there is one.
        val result = withRetry { pptAPI.pptToDraftJson(pptUrl) }
        val data = result?.data
        logMessage("PPT转草稿结果 $result")
        if (result != null && data != null && result.isSuccess()) {
            return data
        } else {
            throw RuntimeException("PPT转换失败，请稍后重试:${result?.code}")
        }
    }

    /**
     * Returns null instead of throwing when building the body or calling the API fails, so callers
     * must handle null per subtitle.
     */
    internal suspend fun textToTTS(text: String, bean: AiSpeakerBean): ResultData<AiCreateBean>? {
        return runCatching {
            val sourceId = bean.sourceId
            val provider = bean.provider.toString()
            val gender = bean.sex.toString()

            val body = FormBody.Builder()
                    .add("text", text)
                    .add("speed", "5")
                    .add("speaker", sourceId)
                    .add("provider", provider)
                    .add("type", "1")
                    .add("gender", gender)
                    .build()
            // Results are cached by the request body's hash
            val key = body.hashCode().toString()
            tteResultCache[key] ?: kotlin.run {
                // Waits one second before each request that is not answered from the cache.
                delay(1000)
                val result = withContext(Dispatchers.IO) {
                    pptAPI.createAudio(body)
                }
                tteResultCache[key] = result
                result
            }
        }.getOrNull()
    }

    /**
     * Any exception in any step makes this return false. The Boolean reflects only the save step;
     * the info-modify result is only logged.
     */
    suspend fun exportPPTWork(dataWrapper: PPTDraftWrapper, progress: ((Int) -> Unit)? = null): Boolean {
        logMessage("开始导出PPT到作品中")
        return runCatching {
            val pptFile = dataWrapper.pptFile
            val pptMap = hashMapOf("url" to pptFile.url, "fileKey" to pptFile.fileKey)
            // The save step reports progress in the 10–30 range; the info update later uses 50–90.
            val result = updateProgress(10, 30, progress) {
                //保存文件
                val result = withRetry {
                    PPTGenerateBusinessPPTWorkSaver(this@PPTGenerateBusiness, pptMap).invoke()
                }
                result != null && result.isSuccess()
            }
            //修改文件信息
            val params = hashMapOf<String, String>("fileKey" to pptFile.fileKey, "title" to dataWrapper.title)
            // The thumbnail is optional: "screen" is only added when uploadThumbnail returns a
            // URL.
            uploadThumbnail(dataWrapper)?.let { params["screen"] = it }
            val result1 = updateProgress(50, 90, progress) {
                withRetry {
                    PPTGenerateBusinessPPTInfoModifier(this@PPTGenerateBusiness, params).invoke()
                }
            }
            logMessage("修改文件信息结果 $result1")
            logMessage("导出PPT到作品中结果 $result")
            result
        }.getOrNull() ?: false
    }

    /**
     * The work is built in order: fetch draft data, TTS into 0–30, rewrite and upload JSON into
     * 30–60, create the work into 60–90. Any exception makes it return false.
     */
    suspend fun exportAnimationWork(context: Context, dataWrapper: PPTDraftWrapper, progress: ((Int) -> Unit)? = null): Boolean {
        return runCatching {
            logMessage("开始导出动画到作品中")
            val audio = dataWrapper.audioConfig.audio
            val pptUrl = dataWrapper.pptFile.url
            val pptToDraftData = pptToDraftJson(pptUrl)
            val scene = pptToDraftData.toScenes()
            // TTS runs only when audio is enabled and a speaker is set; otherwise scenes keep
            // subtitles without url, and convertJson adds no audio for them.
            if (dataWrapper.audioConfig.enable && audio != null) {
                // Total TTS count used for progress, e.g. scenes with 2, 0 and 4 subtitles give 6.
                val totalAudios = scene.sumOf { it.subtitle.size }
                val audioProgress = AtomicReference<Int?>(0)
                updateProgress(
                    0, 30, progress,
                    PPTGenerateBusinessSubtitleTtsConverter(scene, this@PPTGenerateBusiness, audio, audioProgress, totalAudios)
                )
            }
            // Yields null when the upload of the rewritten JSON fails, and createWork then returns
            // false.
            val jsonUrl = updateProgress(30, 60, progress) {
                convertDraftJson(context, pptToDraftData, dataWrapper, scene)
            }
            logMessage("最终生成的JSON URL $jsonUrl")
            var result = updateProgress(60, 90, progress) {
                createWork(jsonUrl, dataWrapper, pptToDraftData)
            }
            logMessage("创建作品结果 $result")
            result
        }.getOrNull() ?: false
    }

    /**
     * Runs on the Main dispatcher and suspends until the converter finishes, so convertJson reads
     * the file only after this step.
     */
    private suspend fun convertHtmlToSvg(context: Context, inputFile: File) {
        withContext(Dispatchers.Main, PPTGenerateBusinessHtmlToSvgConverter(context, inputFile, this))
    }

    /**
     * Rewrites the downloaded JSON file in place and returns the same path. It sets
     * draftData.resolution and draftData.duration as side effects.
     */
    private suspend fun convertJson(context: Context, inputFile: String, dataWrapper: PPTDraftWrapper, scenes: ArrayList<PPTScene>, draftData: PPTToDraftData): String {
        withContext(Dispatchers.IO) {
            logMessage("开始处理本地JSON $inputFile")
            val inputJsonFile = File(inputFile)
            convertHtmlToSvg(context, inputJsonFile)
            //读取文件
            val json = inputJsonFile.readText()
            val jsonObject = JsonParser.parseString(json).asJsonObject
            val scenesArray = jsonObject.getAsJsonArray("scenes")
            val enableSubtitle = dataWrapper.enableSubtitle
            // Missing width or height in the root object throws, and the caller's runCatching
            // turns that into a false result.
            val width = jsonObject.get("width").asFloat
            val height = jsonObject.get("height").asFloat
            draftData.resolution = Pair(width, height)
            logMessage("获取到的模板宽高 ${width}x${height}")
            // Sums scene durations, e.g. scenes of 5.5 s and 4 s give a work duration of 9.5 s.
            scenes.fold(0f) { totalTime, scene ->
                val webSubtitles = arrayListOf<SimpleWebSubtitle>()
                val sceneAudios = arrayListOf<SimpleWebAudios>()
                val createDefaultEnterAnimation = createDefaultEnterAnimation()
                // Place the subtitle audios one after another to get the scene duration
                val duration = scene.subtitle.fold(0f) { startTime, subtitle ->
                    val audioUrl = subtitle.url ?: return@fold startTime
                    val convert = convertSubtitleToWebSubtitle(subtitle, startTime, width, height)
                    logMessage("音频时长 ${convert.content} == ${convert.duration}")
                    // Example: durations 2.5 and 3 start at 0 and 2.5, giving a scene duration of
                    // 5.5. A zero duration is skipped entirely.
                    if (convert.duration > 0) {
                        val audios = createAudio(subtitle.comment, audioUrl, startTime, convert.duration)
                        val newStartTime = startTime + convert.duration
                        if (enableSubtitle) webSubtitles.add(convert)
                        sceneAudios.add(audios)
                        newStartTime
                    } else {
                        startTime
                    }
                }
                // Scenes are matched by id. A JSON scene with no matching PPTScene is left as it
                // is.
                scenesArray.forEach {
                    val sceneJson = it.asJsonObject
                    val id = sceneJson.get("id").asString
                    if (id == scene.id) {
                        sceneJson.add("audios", gson.toJsonTree(sceneAudios))
                        sceneJson.add("subtitles", gson.toJsonTree(webSubtitles))
                        logMessage("场景ID " + scene.id + "的时长 $duration")
                        // When no audio added time, the scene keeps the duration already in the
                        // JSON.
                        if (duration > 0) {
                            sceneJson.add("duration", gson.toJsonTree(duration))
                        }
                        sceneJson.getAsJsonArray("sprites").forEach { sprite ->
                            // Apply the default enter animation to every sprite
                            val spriteJson = sprite.asJsonObject
                            spriteJson.add("enterAnimation", gson.toJsonTree(createDefaultEnterAnimation))
                        }
                    }
                }
                // The running total adds this scene's audio duration even when the JSON scene kept
                // its own duration.
                totalTime + duration
            }.let {
                logMessage("作品的总时长 $it")
                draftData.duration = it
            }

            // Writes back to the same cache path, which is the file that is uploaded next.
            inputJsonFile.writeText(jsonObject.toString())
        }
        logMessage("本地JSON处理完毕 $inputFile")
        return inputFile
    }

    /**
     * Returns the real URL of the uploaded JSON, or null on upload failure. A failed download
     * throws instead.
     */
    private suspend fun convertDraftJson(context: Context, draft: PPTToDraftData, dataWrapper: PPTDraftWrapper, scene: ArrayList<PPTScene>) = withContext(Dispatchers.IO) {
        logMessage("开始下载云端草稿JSON")
        val realUrl = draft.filename.realUrl()
        val jsonPath = CacheMgr.getCacheFilePath(realUrl, "ppt", "json")
        val result = FileCacheMgr.requestDownloadSync(realUrl, jsonPath)
        logMessage("下载JSON $realUrl 到 $jsonPath 结果 $result")
        if (!result) throw RuntimeException("下载JSON失败 $realUrl")
        val localUrl = convertJson(context, jsonPath, dataWrapper, scene, draft)
        logMessage("转换JSON结果 $localUrl")
        val uploadFileResult = uploadFileUseCoroutines(File(localUrl))
        logMessage("上传JSON $localUrl 结果 $uploadFileResult")
        if (uploadFileResult.isSuccess()) {
            uploadFileResult.data.filename.realUrl()
        } else {
            null
        }
    }

    /**
     * Only the first preview is uploaded. With no previews, or when the uploader sets nothing, the
     * result is null.
     */
    internal suspend fun uploadThumbnail(dataWrapper: PPTDraftWrapper): String? {
        val thumbnailUrl = AtomicReference<String?>(null)
        dataWrapper.previews.firstOrNull()?.let { path ->
            withContext(Dispatchers.IO, PPTGenerateBusinessThumbnailUploader(path, this, thumbnailUrl))
        }
        return thumbnailUrl.get()
    }

    private suspend fun createWork(jsonUrl: String?, dataWrapper: PPTDraftWrapper, draft: PPTToDraftData): Boolean {
        // Rejects a null or blank URL before any network call.
        if (jsonUrl.isNullOrBlank()) {
            logMessage("Json不能为空")
            return false
        }
        return withContext(Dispatchers.IO, PPTGenerateBusinessWorkCreator(dataWrapper, jsonUrl, this, draft))
    }

    suspend fun returnBenefits(bean: ReturnBenefitsBean): Boolean {
        return withContext(Dispatchers.IO, PPTGenerateBusinessReturnBenefitsClosure2(bean, this))
    }

    fun deleteBenefitsRecord() {
        logMessage("清理权益记录")
        ConfigUtils.remove("ppt_benefits_record")
    }

    /**
     * Type 0 maps to "1"; every other value maps to "2".
     */
    suspend fun reduceBenefits(fileKey: String, type: Int): PPTBenefitsBean? {
        val typeName = if (type == 0) "1" else "2"
        return withContext(Dispatchers.IO, PPTGenerateBusinessReduceBenefitsClosure2(fileKey, typeName, this))
    }
}
