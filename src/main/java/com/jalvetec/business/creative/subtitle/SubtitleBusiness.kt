/*
 * Turns video clips into audio files with FFmpeg and then gets cloud subtitles for each audio
 * file, returning a map from each clip's key to its subtitle lines. VIP requests extract the full
 * audio of every clip. Other requests take only the first clip and cut it to five seconds.
 * requestSubtitleCreate is one RxJava chain: prepare a task, upload the file in chunks, poll for
 * the result, then move to the next file. Progress through the chain is kept in member fields
 * rather than in the stream, because each retryWhen re-subscribes the chain from its first step.
 * Results are cached in memory and as JSON on disk, keyed by the audio file's MD5, so a VIP file
 * already processed skips the network.
 */
package com.jalvetec.business.creative.subtitle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvetec.business.creative.wav.WavProvider
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.file.cutFile
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.getAudioPath
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.common.SubtitleLimitBean
import com.jalvetec.kt.module.entity.http.common.SubtitleModel
import com.jalvetec.kt.module.entity.local.creative.subtitle.AudioToSubtitleBean
import com.jalvetec.kt.module.entity.local.creative.subtitle.VideoToSubtitleBean
import com.jalvetec.kt.module.router.subtitle.ISubtitleBusiness
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.cache.CacheMgr
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.concurrent.TimeUnit

class SubtitleBusiness : BaseBusiness(), ISubtitleBusiness {

    /**
     * Subtitle endpoints are built from the shared common Retrofit instance.
     */
    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.SubtitleApi::class.java)

    /**
     * Key under which the current audio's subtitles go into mSubtitleHashMap: the clip's videoUrl
     * when it is set, otherwise the audio path.
     */
    private var mKey = ""

    /**
     * Null means no prepare call has been made for the current audio yet; it becomes "" on a cache
     * hit so later steps can still emit it.
     */
    private var mTaskId: String? = null

    /**
     * MD5 of the current audio file, used as the key into mHashMapCache.
     */
    private var mMd5: String? = null

    //文件分片列表
    private val mFileBlockFile = mutableListOf<File>()

    //分片读写游标
    private var mBlockIndex = 0

    //结果列表
    private val mSubtitleList = mutableListOf<SubtitleModel>()

    //字幕结果表
    private var mSubtitleHashMap = HashMap<String, List<SubtitleModel>>()

    /**
     * Map from MD5 to subtitles, read from disk when first needed and kept across calls until
     * clearCache.
     */
    private var mHashMapCache = HashMap<String, List<SubtitleModel>>()

    private val mGson = Gson()

    //多个音频读写游标
    private var mIndex = 0

    /**
     * mBean and mFile describe the audio being processed; a null mFile tells the first step of the
     * chain to load list[mIndex].
     */
    private var mBean: AudioToSubtitleBean? = null

    private var mFile: File? = null

    /**
     * Set once result polling starts, so the re-subscriptions made while polling do not upload a
     * chunk again.
     */
    private var mCreating = false

    /**
     * Returns one AudioToSubtitleBean per usable audio, ready to pass to requestSubtitleCreate.
     */
    fun requestSubtitle(list: List<VideoToSubtitleBean>, isVip: Boolean = false) : Single<List<AudioToSubtitleBean>>{
        return if (isVip) {
            vipAudioCreate(list)
        } else {
            notVipAudioCreate(list)
        }
    }

    /**
     * Each clip gets a start and end on a running timeline: with durations 3000 and 5000 the
     * ranges are 0–3000 and 3000–8000.
     */
    private fun vipAudioCreate(videoUrls: List<VideoToSubtitleBean>): Single<List<AudioToSubtitleBean>> {
        return Single.create { emitter ->
            val newAudioList = mutableListOf<AudioToSubtitleBean>()
            var allTime = 0L
            videoUrls.forEach { video ->
                val videoUrl = video.url
                val audioPath = videoUrl.getAudioPath()
                val mp3File = File(audioPath)
                // An existing audio file is reused only if it has content; a zero-length file is
                // deleted so FFmpeg writes it again.
                if (mp3File.exists()) {
                    if (mp3File.length() > 0) {
                        newAudioList.add(AudioToSubtitleBean(audioPath, allTime, allTime + video.duration, videoUrl, video.userThinkDuration))
                        allTime += video.duration
                        return@forEach
                    } else { //创建的mp3文件错误
                        mp3File.delete()
                    }
                }
                // Builds "-i <video> -vn -acodec mp3 <audioPath>", which drops the video stream
                // and encodes the audio track as MP3.
                val mp3AudioCreateCommand = RxFFmpegCommandList()
                mp3AudioCreateCommand.append("-i")
                mp3AudioCreateCommand.append(videoUrl)
                mp3AudioCreateCommand.append("-vn")
                mp3AudioCreateCommand.append("-acodec")
                mp3AudioCreateCommand.append("mp3")
                mp3AudioCreateCommand.append(audioPath)
                val command = mp3AudioCreateCommand.build()
                val string = StringBuilder()
                command.forEach {
                    string.append(it).append(" ")
                }
                RxFFmpegInvoke.getInstance().runCommand(command, object : RxFFmpegInvoke.IFFmpegListener{
                    override fun onProgress(progress: Int, progressTime: Long) {

                    }

                    // The bean is added with the running timeline value from this moment, and the
                    // timeline then moves past this clip.
                    override fun onFinish() {
                        newAudioList.add(AudioToSubtitleBean(audioPath, allTime, allTime + video.duration, videoUrl, video.userThinkDuration))
                        allTime += video.duration
                    }

                    override fun onCancel() {
                        //nothing to do
                    }

                    override fun onError(message: String?) {
                        // A clip whose audio cannot be extracted is skipped, but its time still
                        // counts so the ranges of the following videos stay right.
                        allTime += video.duration
                    }
                })
            }
            // The Single fails when no clip produced an audio entry.
            if(newAudioList.isEmpty()){
                throw IllegalStateException("没有任何有效的音频")
            }
            emitter.onSuccess(newAudioList)
        }
    }

    /**
     * Only the first clip is used, and its audio is cut to the 0–5 second range in a temp file, so
     * the request covers at most five seconds.
     */
    private fun notVipAudioCreate(videoUrls: List<VideoToSubtitleBean>) : Single<List<AudioToSubtitleBean>> {
        return Single.create {  single ->
            val newAudioList = mutableListOf<AudioToSubtitleBean>()
            if(videoUrls.isNotEmpty()){
                val video = videoUrls.first()
                val videoUrl = video.url
                val audioPath = videoUrl.getAudioPath()
                val wavCut = WavProvider()
                val suffixIndex = audioPath.lastIndexOf('.')
                // The temp file keeps the audio's extension: "/x/a.mp3" gives "mp3", and a path
                // with no dot gives "wav".
                val suffix = if (suffixIndex == -1) "wav" else audioPath.substring(suffixIndex + 1, audioPath.length)
                //截取到临时路径
                val tempAudio = CacheMgr.getAudioTempFilePath( audioPath,  suffix)
                if(exists(audioPath)){
                    wavCut.cut(audioPath, tempAudio, 0f,5f)
                    // When the audio already existed, the end time is the measured length of the
                    // cut file.
                    newAudioList.add(AudioToSubtitleBean(tempAudio, 0L, getAudioDurationMs(tempAudio), videoUrl, 5))
                }else{
                    val mp3AudioCreateCommand = RxFFmpegCommandList()
                    mp3AudioCreateCommand.append("-i")
                    mp3AudioCreateCommand.append(videoUrl)
                    mp3AudioCreateCommand.append("-vn")
                    mp3AudioCreateCommand.append("-acodec")
                    mp3AudioCreateCommand.append("mp3")
                    mp3AudioCreateCommand.append(audioPath)
                    val command = mp3AudioCreateCommand.build()
                    val string = StringBuilder()
                    command.forEach {
                        string.append(it).append(" ")
                    }
                    RxFFmpegInvoke.getInstance().runCommand(command, object : RxFFmpegInvoke.IFFmpegListener{
                        override fun onProgress(progress: Int, progressTime: Long) {

                        }

                        override fun onFinish() {
                            wavCut.cut(audioPath, tempAudio, 0f,5f)
                            // After a fresh extraction, the end time is fixed at 5 × 1000 = 5000
                            // ms.
                            newAudioList.add(AudioToSubtitleBean(tempAudio, 0L, 5f.times(1000).toLong(), videoUrl, 5))
                        }

                        override fun onCancel() {
                            //nothing to do
                        }

                        override fun onError(message: String?) {
                            // tryOnError signals an error only if the Single has not already
                            // ended.
                            single.tryOnError(IllegalStateException(message ?: "转换音频出错"))
                        }
                    })
                }
            }else{
                single.onError(java.lang.IllegalStateException("转换音频出错"))
            }
            single.onSuccess(newAudioList)
        }
    }

    /**
     * 已下优化：
     * 1. 已转换过的音频 不再进行不用的转换
     * 2. 缓存已转换过的音频上传云端生成的字幕hash
     */
    override fun requestSubtitleCreate(list: List<AudioToSubtitleBean>, isVip: Boolean): Single<ResultData<HashMap<String, List<SubtitleModel>>>> {
        // First step, run again on every re-subscription. It starts the next audio only when mFile
        // is null, and fills mSubtitleList from the cache when the MD5 is known. A non-empty
        // mSubtitleList makes every later step skip its network call.
        return Single.create<File> {
            if(mFile == null) {
                mBean = list[mIndex]
                mFile = File(mBean!!.url)
                mKey = if (mBean!!.videoUrl.isNullOrEmpty()) {
                    mBean!!.url
                } else {
                    mBean!!.videoUrl!!
                }
                mMd5 = MD5Tools.getFileMD5(mBean!!.url)
                // The disk cache is read only while the in-memory map is empty, so it is loaded
                // once per session or after clearCache.
                if(mHashMapCache.isEmpty()) {
                    getStringFromFile(LhStorageManager.getSubtitleCacheFilePath())
                            .apply {
                                if (!this.isNullOrEmpty()) {
                                    mGson.fromJson<HashMap<String, List<SubtitleModel>>>(this, object : TypeToken<HashMap<String, List<SubtitleModel>>>() {}.type)?.let {
                                        for ((key, array) in it) {
                                            mHashMapCache[key] = array
                                        }
                                    }
                                }
                            }
                }
                mHashMapCache[mMd5]?.let {
                    mSubtitleList.clear()
                    mSubtitleList.addAll(it)
                }
            }
            it.onSuccess(mFile!!)
        }.observeOn(Schedulers.io())
                //多个任务的文件切片
                .flatMap {
                    // On a cache hit no chunks are cut, and the empty chunk list is passed on.
                    if (mSubtitleList.isNotEmpty()) {
                        Single.create<ResultData<List<File>>> { single ->
                            single.onSuccess(ResultData(200, "", mFileBlockFile, 0))
                        }
                    } else {
                        requestFileBlock(it)
                    }
                }.observeOn(Schedulers.io())
                //1.创建
                .flatMap {
                    // On a cache hit the task id is set to "". If an id already exists from an
                    // earlier pass, it is reused so prepare runs once per audio.
                    if (mSubtitleList.isNotEmpty()) {
                        mTaskId = ""
                        Single.create<ResultData<String>> { single ->
                            single.onSuccess(ResultData(200, "", mTaskId!!, 0))
                        }
                    } else if(mTaskId != null) {
                        Single.create<ResultData<String>> { single ->
                            single.onSuccess(ResultData(200, "", mTaskId!!, 0))
                        }
                    } else {
                        // Prepare sends the file's size and name, the chunk count and the clip's
                        // userThinkDuration, and returns the task id.
                        api.requestSubtitleCreatePrepare(mFile!!.length(), mFile!!.name, it.data.size, mBean!!.userThinkDuration).compose(jalveTecApiTransformer())
                    }
                }
                .observeOn(Schedulers.io())
                //2.分片上传
                .flatMap {
                    mTaskId = it.data
                    if (mSubtitleList.isNotEmpty()) {
                        Single.create<ResultData<String>> { single ->
                            single.onSuccess(ResultData(200, "", mTaskId!!, 0))
                        }
                    } else if (mCreating) {
                        Single.create<ResultData<String>> { single ->
                            single.onSuccess(ResultData(200, "", mTaskId!!, 0))
                        }
                    } else {
                        // Uploads only the chunk at mBlockIndex, labelled with its index, the task
                        // id and the total chunk count.
                        val typePlain = "text/plain".toMediaTypeOrNull()
                        val chunkNumber = RequestBody.create(typePlain, mBlockIndex.toString())
                        val taskId = RequestBody.create(typePlain, mTaskId.toString())
                        val totalPart = RequestBody.create(typePlain, mFileBlockFile.size.toString())
                        val typeImg = "multipart/form-data".toMediaTypeOrNull()
                        val file = mFileBlockFile[mBlockIndex]
                        val chunkSize = RequestBody.create(typeImg, file)
                        val part = MultipartBody.Part.createFormData("content", file.name, chunkSize)
                        api.requestAudioFileBlockUpload(chunkNumber, taskId, totalPart, part).compose(jalveTecApiTransformer())
                    }
                }
                .map {
                    // With two chunks: the first pass uploads index 0, the index becomes 1 (less
                    // than 2) and the throw triggers a retry. The retry re-runs the chain, uploads
                    // index 1, and the index becomes 2, so the chain goes on.
                    mBlockIndex += 1
                    if (mBlockIndex < mFileBlockFile.size) {
                        throw FileBlockUploadNotFinishException("文件分片上传未完成")
                    }
                }
                .retryWhen { errors -> errors.flatMap { e -> if (e is FileBlockUploadNotFinishException) Flowable.timer(3, TimeUnit.SECONDS) else Flowable.error<Long>(e) } }
                .observeOn(Schedulers.io())
                //3.创建结果
                .flatMap {
                    if (mSubtitleList.isNotEmpty()) {
                        Single.create<ResultData<List<SubtitleModel>>> { single ->
                            single.onSuccess(ResultData(200, "", mutableListOf(), 0))
                        }
                    } else {
                        // Set before polling, so the re-subscriptions caused by a missing result
                        // go past the upload step without sending a chunk.
                        mCreating = true
                        api.requestSubtitleCreateResult(mTaskId!!)
                    }
                }
                .map {
                    // A result with no data is not ready yet. The throw makes the retryWhen below
                    // poll again every 3 s.
                    if (it.data == null) {
                        throw SubtitleNotCreateException("字幕还未生成")
                    }
                    mCreating = false
                    // Subtitles taken from the cache are kept; server data fills the list only
                    // when it is empty.
                    if(mSubtitleList.isEmpty()) {
                        it.data?.let { subtitles ->
                            mSubtitleList.addAll(subtitles)
                        }
                    }
                }
                .retryWhen { errors -> errors.flatMap { e -> if (e is SubtitleNotCreateException) Flowable.timer(3, TimeUnit.SECONDS) else Flowable.error<Long>(e) } }
                .observeOn(Schedulers.io())
                //4. 保存本条音频的字幕结果并重置状态
                .flatMap {
                    Single.create<HashMap<String, List<SubtitleModel>>>{ single ->
                        //mBean不为空 key一定不为空
                        if(mFileBlockFile.size > 1) {
                            mFileBlockFile.forEach { file ->
                                delete(file)
                            }
                        }
                        // A copy is stored because mSubtitleList is cleared a few lines below.
                        mSubtitleHashMap[mKey] = mutableListOf<SubtitleModel>().apply {
                            addAll(mSubtitleList)
                        }
                        val md5 = mMd5
                        // Only VIP results are added to the cache, and an MD5 already present is
                        // not overwritten.
                        if(md5 != null && !mHashMapCache.containsKey(md5) && isVip) {
                            mHashMapCache[md5] = mutableListOf<SubtitleModel>().apply {
                                addAll(mSubtitleList)
                            }
                        }
                        // Clears the per-audio state so that the next re-subscription's first step
                        // loads list[mIndex] as a new file.
                        mBean = null
                        mFile = null
                        mKey = ""
                        mTaskId = null
                        mBlockIndex = 0
                        mFileBlockFile.clear()
                        mCreating = false
                        mSubtitleList.clear()
                        single.onSuccess(mSubtitleHashMap)
                    }
                }
                //每次云端合成之后
                .map {
                    // After each audio, mIndex moves forward. Throwing while audios remain makes
                    // the retryWhen below restart the chain after 3 s for the next one.
                    mIndex += 1
                    if (mIndex < list.size) {
                        throw SubtitleNotFinishCreateException("多条语音还为生成完")
                    }
                }
                .retryWhen { errors -> errors.flatMap { e -> if (e is SubtitleNotFinishCreateException) Flowable.timer(3, TimeUnit.SECONDS) else Flowable.error<Long>(e) } }
                .observeOn(Schedulers.io())
                //最终结果
                .flatMap {
                    Single.create<ResultData<HashMap<String, List<SubtitleModel>>>> {
                        if(mHashMapCache.isNotEmpty() && isVip) {
                            // Above 10 entries one is removed to bound the cache: the loop stops
                            // at the first key that differs from mMd5, so the current key is not
                            // the one chosen unless every key equals it.
                            if (mHashMapCache.size > 10) {
                                var keyName = ""
                                run outside@ {
                                    mHashMapCache.forEach { entry ->
                                        keyName = entry.key
                                        if(mMd5 != keyName) {
                                            return@outside
                                        }
                                    }
                                }
                                mHashMapCache.remove(keyName)
                            }
                            // The possibly trimmed cache is written to disk as JSON after each VIP
                            // run.
                            mGson.toJson(mHashMapCache).also { json ->
                                saveToFile(json, StorageConstants.SubtitleCache)
                            }
                        }
                        // Non-VIP audio files, the five-second temp cuts, are deleted once their
                        // subtitles are in the map.
                        if(!isVip) {
                            list.forEach { audio ->
                                File(audio.url).apply {
                                    if(exists()) {
                                        delete()
                                    }
                                }
                            }
                        }
                        it.onSuccess(ResultData(200, "", mSubtitleHashMap, 0))
                    }
                }.doFinally {
                    mSubtitleHashMap = HashMap()
                    mBean = null
                    mFile = null
                    mKey = ""
                    mIndex = 0
                    mBlockIndex = 0
                    mTaskId = null
                    mCreating = false
                    mFileBlockFile.clear()
                    mSubtitleList.clear()
                }
    }

    /**
     * Requests the subtitle limit info from the server.
     */
    override fun requestSubtitleLimit(): Single<ResultData<SubtitleLimitBean>> {
        return api.requestSubtitleLimit().compose(jalveTecApiTransformer())
    }

    /**
     * Cuts the file only when no chunks exist yet, so re-subscriptions reuse the same chunks and
     * mBlockIndex stays valid.
     */
    private fun requestFileBlock(file: File): Single<ResultData<List<File>>> {
        return Single.create<ResultData<List<File>>> {
            if (mFileBlockFile.isEmpty()) {
                val blockFiles = cutFile(file, StorageConstants.FILE_CACHE_PATH, 2)
                if (blockFiles != null) {
                    mFileBlockFile.addAll(blockFiles)
                } else {
                    it.onError(Throwable("文件分片出错"))
                }
            }
            it.onSuccess(ResultData(200, "", mFileBlockFile, 0))
        }
    }

    /**
     * Empties only the in-memory cache. The next request reads the disk file again, because the
     * map is then empty.
     */
    fun clearCache() {
        mHashMapCache.clear()
    }

    /**
     * These three exceptions only signal retryWhen to wait and re-run the chain: one for more
     * chunks to upload, one for a result not ready, and one for more audio files.
     */
    class FileBlockUploadNotFinishException(errorMsg : String) : IllegalStateException(errorMsg)
    class SubtitleNotCreateException(errorMsg: String) : IllegalStateException(errorMsg)
    class SubtitleNotFinishCreateException(errorMsg: String) : IllegalStateException(errorMsg)
}
