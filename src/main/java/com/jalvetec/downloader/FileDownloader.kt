/*
 * Downloads remote files, or copies files from external storage, into a cache path and reports
 * progress through RxJava streams. Requests from requestDownload become Item entries that are
 * recorded in mDownloading and pushed onto mTaskQueue. Three pool threads take items from the
 * queue, download each one into a temp file, copy it to the cache path, and then complete or fail
 * every emitter attached to the item. Failed items go back to the tail of the queue up to three
 * times. A lock on mDownloading keeps attaching emitters and finishing items from interleaving.
 */
package com.jalvetec.downloader

import android.os.Environment
import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.framework.utils.hashKeyForDisk
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileDownloader constructor(val adapter: FileDownloadAdapter) : FileDownloaderDelegate {
    private val TAG = "MaterialResCacheMgr"
    /**
     * Read once at construction; if it is empty, every queued item fails at once instead of
     * downloading.
     */
    private val mDownTempDir = adapter.downloadTempDir
    private val mHttpClient = OkHttpClient.Builder().apply {
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
    }.build()
    private val mThreadCount = 3
    /**
     * Each worker started by guardRun loops forever, so all three pool threads stay busy and at
     * most three downloads run at a time.
     */
    private val mThreadPoll = Executors.newFixedThreadPool(mThreadCount)
    /**
     * Used as a FIFO queue: new items are added at the tail, and retried items are put back at the
     * tail behind any items already waiting.
     */
    private val mTaskQueue = LinkedBlockingDeque<Item>()

    private val SDCARD = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Keyed by the URL the item was requested with; a lookup for an exact key answers
     * isDownloading, and a URL-containment scan decides whether a request joins an existing item.
     */
    private val mDownloading: ConcurrentHashMap<String, Item> = ConcurrentHashMap()

    private val mDownloadEd = mutableListOf<String>()

    /**
     * One pending download; every subscriber that asks for the same resource adds its emitter
     * here, so one transfer feeds all of them; the list is synchronized because workers iterate it
     * while requestDownload appends.
     */
    private class Item(val url:String, val out:String?){
        var retryCount = AtomicInteger(0)
        val emitters = Collections.synchronizedList(mutableListOf<ObservableEmitter<ProgressInfo>>())
    }

    override fun isCached(resourceUrl: String, output: String?) : Boolean{
        return if (!resourceUrl.isNullOrBlank()) {
            // An explicit output path takes priority over the adapter's cache path, so the same
            // URL can count as cached for one output and not for another.
            isFileExists(output ?: adapter.getResourceCachePath(resourceUrl))
        } else false
    }

    fun isCached(resourceUrl: String) : Boolean{
        return isCached(resourceUrl, null)
    }

    override fun isDownloading(resourceUrl: String): Boolean {
        // Only an exact key match counts here; a URL that merely contains a tracked URL returns
        // false, and an item waiting to be retried is out of the map, so this also returns false.
        return !resourceUrl.isNullOrBlank() && mDownloading.containsKey(resourceUrl)
    }

    override fun getCachePath(url: String, output: String?) : String{
        // Yields an empty path when neither an output nor an adapter path exists.
        return output ?: adapter.getResourceCachePath(url) ?: ""
    }

    fun getCachePath(url: String) : String{
        return getCachePath(url, null)
    }

    override fun getCachePathIfExist(url: String): String? {
        // With the empty fallback path the file does not exist, so the result is null.
        val cache = File(getCachePath(url))
        return if(cache.exists() && cache.isFile) cache.absolutePath else null
    }

    /**
     * 开启多条线程用于文件下载
     */
    init {
        // Must stay after the property declarations above, because the workers read the queue,
        // map, client and temp dir as soon as they start.
        guardRun(mThreadCount)
    }

    private fun guardRun(threadCount: Int) {
        repeat(threadCount) { id ->
            mThreadPoll.execute {
                try {
                    while (true) {
                        // An interrupt that arrives while take() is blocking throws instead, and
                        // the outer catch then ends this worker.
                        if (Thread.interrupted()) return@execute
                        JalvetecLogger.d("线程$id:检查队列长度${mTaskQueue.size}")
                        val item = mTaskQueue.take()
                        if (item != null) {
                            // When the temp directory is empty the item fails at once and is
                            // dropped.
                            if(mDownTempDir.isEmpty()){
                                synchronized(mDownloading) {
                                    mDownloading.remove(item.url, item)
                                    item.emitters.forEach {
                                        it.tryOnError(IllegalStateException("请先调用FileCacheMgr.init()"))
                                    }
                                    item.emitters.clear()
                                }
                                runCatching { throwDevelopmentExceptionWhenDebug("请先调用FileCacheMgr.init()") }
                                    .onFailure { it.printStackTrace() }
                                continue
                            }
                            val url = item.url
                            val out = item.out
                            val emitters = item.emitters
                            JalvetecLogger.d("线程$id:开始下载${url}")
                            try {
                                val output = getCachePath(url, out)
                                val realUrl = adapter.getRealUrl(url)
                                downloadFile(id, realUrl, output, emitters)
                                JalvetecLogger.d("线程$id:下载完毕 ${url}到$output")
                                // Completing under the same lock requestDownload uses means a
                                // concurrent request either attaches before this block and gets
                                // onComplete, or finds no item and then sees the file as cached.
                                synchronized(mDownloading) {
                                    mDownloading.remove(item.url, item)
                                    emitters.forEach {
                                        if (!it.isDisposed) {
                                            it.onComplete()
                                        }
                                    }
                                    item.emitters.clear()
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                // The counter is checked before it is incremented, so an item is
                                // attempted at most four times: failures at counts 0, 1 and 2
                                // re-queue it, and the failure at count 3 reports the error.
                                if (item.retryCount.get() < 3 /*重试三次*/) {
                                    item.retryCount.incrementAndGet()
                                    JalvetecLogger.d("线程$id:下载失败并重试第${item.retryCount.get()}次, 资源${url} ${e.message}")
                                    // A retrying item leaves the map: requests are matched by URL containment, so a
                                    // tracked retry would take over every later request whose URL contains its own.
                                    mDownloading.remove(item.url, item)
                                    // The emitters stay on the item, so subscribers see nothing
                                    // until a later attempt succeeds or the last one fails.
                                    mTaskQueue.putLast(item)
                                } else {
                                    JalvetecLogger.d("线程$id:资源下载失败${url}:${e.localizedMessage}")
                                    synchronized(mDownloading) {
                                        mDownloading.remove(item.url, item)
                                        emitters.forEach {
                                            if (!it.isDisposed) {
                                                it.tryOnError(e)
                                            }
                                        }
                                    }
                                }
                            } finally {
                                synchronized(mDownloadEd) {
                                    if (!mDownloadEd.contains(item.url)) mDownloadEd.add(item.url)
                                }
                            }
                        }
                    }
                }catch (e:Throwable){
                    // Any throwable that reaches this point ends the loop, and this worker never
                    // takes another item.
                    e.printStackTrace()
                }
            }
        }
    }

    private fun sameResourceUrl(cachedUrl: String, url: String): Boolean {
        // Matches in either direction, for example "a.com/x.png" and "a.com/x.png?v=2".
        return cachedUrl.contains(url) || url.contains(cachedUrl)
    }

    private fun findDownloading(url: String): Item? {
        // Returns the first matching entry in the map's iteration order when several tracked URLs
        // match.
        mDownloading.forEach { (t, u) ->
            if (sameResourceUrl(t, url)) {
                return u
            }
        }
        return null
    }

    override fun requestDownload(resourceUrl: String, output: String?): Observable<ProgressInfo> {
        // The body runs again on every subscription; a blank URL throws here and reaches the
        // subscriber as onError.
        return Observable.create<ProgressInfo> { emitter ->
            if (resourceUrl.isEmpty()) {
                throw IllegalArgumentException("url不能是空的")
            }

            if (isCached(resourceUrl, output)) {
                //如果资源已经下载，就不要重复下载
                JalvetecLogger.i("$TAG 资源已经下载不需要重复下载")
                val uuid = UUID.randomUUID().toString()
                // A cached resource gets a single progress event of 100 out of 100 and completes
                // without being queued.
                emitter.onNext(ProgressInfo(uuid, 100, 100))
                emitter.onComplete()
                return@create
            }

            // 按地址互相包含的关系查找已有任务
            synchronized(mDownloading) {
                val downloading = findDownloading(resourceUrl)
                if (downloading != null) {
                    //重复任务，追加到已有任务
                    JalvetecLogger.i("$TAG 任务重复")
                    // The joining subscriber shares the existing item's download and output path;
                    // its own output argument is not used.
                    downloading.emitters.add(emitter)
                } else {
                    JalvetecLogger.i("$TAG 添加到任务 $resourceUrl")
                    val item = Item(resourceUrl, output).apply {
                        emitters.add(emitter)
                    }
                    // The item is recorded before it is queued, inside the lock, so a second
                    // request arriving now finds it rather than creating a duplicate.
                    mDownloading.put(resourceUrl, item)
                    mTaskQueue.add(item)
                }
            }
        }
    }

    fun requestDownload(resourceUrl: String): Observable<ProgressInfo> {
        return requestDownload(resourceUrl, null)
    }

    /**
     * 请求下载一个文件，完成务回调一个文件的缓存地址
     */
    override fun requestDownloadSingle(resourceUrl: String, output: String?): Single<String> {
        // Blocks on the subscribing thread until the download finishes, then emits the cache path
        // that the same URL and output resolve to.
        return Single.create<String> {
            try {
                if(requestDownloadSync(resourceUrl, output)){
                    val url = getCachePath(resourceUrl, output)
                    it.onSuccess(url)
                }else{
                    it.onError(IOException("下载资源失败"))
                }
            }catch (e:Exception){
                e.printStackTrace()
                it.onError(e)
            }
        }
    }

    fun requestDownloadSingle(resourceUrl: String): Single<String> {
        return requestDownloadSingle(resourceUrl, null)
    }

    /**
     * 同步请求下载文件，只建议在子线程执行该方法
     *
     * @param resourceUrl 资源地址
     * @param output 输出的文件地址
     * @return 是否下载成功
     */
    override fun requestDownloadSync(resourceUrl: String, output: String?) : Boolean{
        AssertUtils.expectOnThread()
        return requestDownload(resourceUrl, output).run {
            try {
                // Consumes every progress event; an onError from the stream is thrown here and
                // turns into false.
                this.blockingForEach { }
                true
            }catch (e:Exception){
                e.printStackTrace()
                false
            }
        }
    }

    fun requestDownloadSync(resourceUrl: String) : Boolean {
        return requestDownloadSync(resourceUrl, null)
    }

    override fun cancelDownload() {
        synchronized(mDownloading) {
            val cancelled = mutableListOf<Item>()
            // Only items still waiting in the queue are removed, including ones put back for a
            // retry; items a worker is already processing continue and complete normally.
            mTaskQueue.drainTo(cancelled)
            cancelled.forEach { item ->
                mDownloading.remove(item.url, item)
                item.emitters.forEach { it.tryOnError(CancellationException("下载已取消")) }
            }
        }
    }

    private fun downloadFile(
        id: Int,
        url: String,
        outFilePath: String,
        emitters: List<ObservableEmitter<ProgressInfo>>
    ) {
        if (url.isBlank()) {
            throw IllegalArgumentException("Url不能为空")
        }

        // A URL under the external storage directory is treated as a local file and copied, with
        // no copy when it already is the output path.
        if (url.startsWith(SDCARD)) {
            if (!isFileExists(url)) {
                throw RuntimeException("文件${url}不存在")
            } else if (url != outFilePath && !copyFile(url, outFilePath)) {
                throw IOException("复制文件到缓存失败")
            }
        } else {
            JalvetecLogger.d("检查文件${outFilePath}是否已存在${isFileExists(outFilePath)}")
            // The output may already exist, for example because another item wrote it first; in
            // that case nothing is fetched.
            if (!isFileExists(outFilePath)) {
                if (!url.startsWith("http", true)) {
                    throw IllegalArgumentException("下载链接不合法$url")
                }

                // The temp name comes from a hash of the resolved URL, so a partial file never
                // sits at the final cache path.
                val downloadTemp = File("$mDownTempDir/${url.hashKeyForDisk()}_temp")
                JalvetecLogger.d("临时下载目录$downloadTemp")

                var inputStream: InputStream? = null
                var response: Response? = null
                try {
                    val request = Request.Builder().url(url).build()
                    response = mHttpClient.newCall(request).execute()
                    if (!response.isSuccessful) {
                        throw adapter.createApiException(
                            response.code,
                            "Http请求失败,code ${response.code},url $url"
                        )
                    }
                    val responseBody = response.body
                    if (null != responseBody) {
                        // OkHttp reports -1 when the server sends no length; per-chunk progress is
                        // then suppressed and a single final event is sent instead.
                        val totalLen = responseBody.contentLength()
                        var currentTotal = totalLen
                        inputStream = responseBody.byteStream()
                        // One id per emitter attached at this moment, so each subscriber sees a
                        // stable id across the progress events of this transfer.
                        val uuids = synchronized(emitters) { emitters.map { UUID.randomUUID().toString() }.toMutableList() }
                        val successDownload = saveToFile(
                            inputStream,
                            downloadTemp.absolutePath,
                            { inputTotal ->
                                currentTotal = inputTotal
                                synchronized(emitters) {
                                    emitters.forEachIndexed { index, item ->
                                        if (!item.isDisposed && totalLen != -1L) {
                                            item.onNext(
                                                ProgressInfo(
                                                    getSafeUUid(
                                                        uuids,
                                                        index
                                                    ),
                                                    inputTotal,
                                                    totalLen
                                                )
                                            )
                                        }
                                    }
                                }
                            })

                        //服务端未返回文件大小时，下载结束后补发一次完整进度
                        if (totalLen == -1L && currentTotal != -1L) {
                            synchronized(emitters) {
                                emitters.forEachIndexed { index, item ->
                                    if (!item.isDisposed) {
                                        item.onNext(
                                            ProgressInfo(
                                                getSafeUUid(
                                                    uuids,
                                                    index
                                                ),
                                                currentTotal,
                                                currentTotal
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        // A false result from saveToFile is treated as an error, so the download
                        // fails instead of finishing without an output file.
                        if (successDownload) {
                            //将下载缓存文件拷贝到最终缓存位置
                            val copied = copyFile(downloadTemp.absolutePath, outFilePath)
                            // The temp file is deleted before the copy result is checked, so a
                            // failed copy does not leave it behind.
                            delete(downloadTemp)
                            if (!copied) {
                                throw IOException("移动临时文件 ${downloadTemp.absolutePath} ==> $outFilePath 失败")
                            }
                        } else {
                            throw IOException("保存下载文件失败")
                        }
                    }
                } finally {
                    inputStream?.close()
                    response?.close()
                }
                try {
                    // Reached only when no exception left the block above; it covers, for example,
                    // a response with no body.
                    delete(downloadTemp)
                } catch (e: Exception) {
                    // 忽略删除临时文件失败
                }
            }
        }
    }

    @Synchronized
    fun getSafeUUid(uuids: MutableList<String>, indexNum: Int): String {
        // Pads the list when subscribers joined after the ids were created; with three ids (last
        // index 2) and index 4, two new ids are added and the list then has five.
        if (uuids.lastIndex < indexNum) {
            repeat(indexNum - uuids.lastIndex) {
                uuids.add(UUID.randomUUID().toString())
            }
        }
        return uuids[indexNum]
    }

    private fun isFileExists(path: String?) : Boolean{
        return path != null && exists(path)
    }

    private fun cancelCache() {

    }

    override fun release() {
        cancelCache()
        // Deletes the whole temp directory, including partial downloads that workers may still be
        // writing.
        File(mDownTempDir).deleteRecursively()
    }
}
