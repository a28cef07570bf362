/*
 * Caches video frames in the background and reports progress to subscribers. Each subscription to
 * addVideo queues a job. A single load thread takes jobs from the queue and submits one decode per
 * path to a fixed thread pool. FrameExtractorCore callbacks then send first-frame, progress,
 * completion or error events to every emitter registered for that path, and to the optional
 * listener. The queue, the emitters, the futures and the per-path items are shared and mostly
 * guarded by mSyncLock. start must run before any subscription, and the load thread's exit always
 * runs cleanup.
 */
package com.jalvetec.media.video.fastseek.core.extractor

import android.content.Context
import android.graphics.Bitmap

import com.jalvetec.media.video.kit.utils.VideoFileUtils
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.io.File
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * maxCacheSec becomes the range 0..maxCacheSec handed to FrameExtractorCore, maxThreadCount sizes
 * the decode pool, and compress is passed to each FrameExtractorItem.
 */
class FrameExtractorManger(private val context: Context,
                           val maxCacheSec:Int = 20,
                           private val maxThreadCount:Int = 1,
                           private val compress:Boolean = true) {

    /**
     * Equality comes from jobId and path, which is what lets a job act as the key of mLoadingTask
     * and be found by LinkedList.remove.
     */
    data class VideoCacheJob(val jobId:String,
                             val path:String)

    fun generateCacheJob(path:String):VideoCacheJob{
        /**
         * For example, path "/v.mp4" at millisecond 5 gives jobId "/v.mp4_5", so two calls for the
         * same path in the same millisecond produce equal jobs.
         */
        return VideoCacheJob("${path}_${System.currentTimeMillis()}",path)
    }

    private val cacheDir: File by lazy {
        // Falls back to the internal cache when external storage is unavailable, and is created on
        // first access.
        val file = File((context.externalCacheDir?:context.cacheDir).absolutePath + "/frame_extractor")
        JalvetecLogger.d("缓存目录${file.absolutePath}")
        file.mkdirs()
        file
    }

    private var mListener:IFrameExtractorManager? = null
    private val mSyncLock = Object()
    private val mDecodeExecutor:ExecutorService = Executors.newFixedThreadPool(maxThreadCount)
    /**
     * FIFO queue that addVideo fills and the load thread drains with poll.
     */
    private val mWaitLoadSource = LinkedList<VideoCacheJob>()
    //解码列表
    private val mLoadingTask = HashMap<VideoCacheJob,Future<*>>()
    /**
     * Holds one item per path, and that item serves getFrame once decoding has started.
     */
    private val mVideoDecodeTaskList = HashMap<String, FrameExtractorItem>()//path # core
    /**
     * Every subscriber for the same path is kept here, so one decode drives all of them.
     */
    private val mTaskMap = HashMap<String,ArrayList<ObservableEmitter<Float>>>()
    /**
     * Set to true when a path finishes decoding and to false when preloading it fails.
     */
    private val mCachedMap = HashMap<String,Boolean>()
    private val mLoadThread = Thread(Runnable { guardLoadRun() })


    /**
     * The listener is replaced before the check, and a running load thread makes a second call
     * throw.
     */
    fun start(iFrameExtractorListener:IFrameExtractorManager? = null){
        mListener = iFrameExtractorListener
        if(mLoadThread.isAlive){
            throw IllegalStateException("加载线程已启动，不能再次启动")
        }
        mLoadThread.start()
    }


    fun stop(){
        if(mLoadThread.isInterrupted){
            JalvetecLogger.d("加载线程已终止，不需要再次终止")
            return
        }
        // Shutting the pool down first stops new submissions, and the running decodes are then
        // cancelled with interruption.
        mDecodeExecutor.shutdown()
        synchronized(mSyncLock){
            mLoadingTask.entries.forEach {
                it.value.cancel(true)
            }
            mTaskMap.clear()
            mLoadingTask.clear()
            mWaitLoadSource.clear()
            mCachedMap.clear()
        }
        // An interrupt during wait() raises InterruptedException, which guardLoadRun catches
        // before its finally block runs cleanup.
        mLoadThread.interrupt()
    }


    /**
     * job  要缓存的视频任务
     * 返回的Observable发送缓存进度
     */
    fun addVideo(job:VideoCacheJob):Observable<Float>{
        // The block runs once per subscription, so nothing is queued until subscribed, and every
        // subscription queues the job again. An exception thrown here reaches the subscriber
        // through onError.
        return Observable.create<Float> {
            if(!mLoadThread.isAlive){
                throw IllegalStateException("加载线程没有启动，是否调用了start?")
            }
            if(mLoadThread.isInterrupted){
                // This only logs, so the job is still queued.
                JalvetecLogger.e("加载线程已经终止，不接受新的数据")
            }
            synchronized(mSyncLock){
                // Creates a fresh list when the path has none or an empty one.
                if(mTaskMap[job.path].isNullOrEmpty()){
                    mTaskMap[job.path] = ArrayList()
                }
                mTaskMap[job.path]?.add(it)
                mWaitLoadSource.add(job)
                mSyncLock.notifyAll()
            }
        }
    }

    /**
     * 移除
     * return 是否移除成功
     */
    fun removeVideo(job:VideoCacheJob):Boolean{
        // Emitters for the path are dropped without being completed. The method returns false when
        // the path has no decode item, and in that case the cache files stay on disk.
        synchronized(mSyncLock){
            JalvetecLogger.d("调用removeData，目前还有${mLoadingTask.size}个任务在执行")
            mLoadingTask.remove(job)?.cancel(true)
            mTaskMap.remove(job.path)
            mCachedMap.remove(job.path)
            mWaitLoadSource.remove(job)
            val core = mVideoDecodeTaskList.remove(job.path)?: return false
            core.release()
            cleanVideoCacheFrame(job.path)
            return true
        }
    }

    private fun guardLoadRun(){
        try {
            while (!Thread.interrupted()){
                synchronized(mSyncLock) {
                    if(mWaitLoadSource.isEmpty()){
                        JalvetecLogger.d("无任务,线程等待中...")
                        // Blocks until addVideo or removeVideo calls notifyAll on mSyncLock. The
                        // queue is tested under the lock, so a job added before the wait is seen
                        // here.
                        mSyncLock.wait()
                    }
                }
                // The size is read outside the lock, so it is only approximate.
                JalvetecLogger.d("加载线程运行中，目前还有${mWaitLoadSource.size}个数据待缓存")
                if(Thread.interrupted()){
                    break
                }
                if(mWaitLoadSource.isNotEmpty()){
                    // The queue can empty between the check and the poll, and the resulting null
                    // just restarts the loop.
                    val job = synchronized(mSyncLock){ mWaitLoadSource.poll() } ?: continue
                    // Only the first job for a path creates an item and submits a decode. A later
                    // job completes at once when the path is cached. Otherwise its emitters are
                    // already in mTaskMap and are completed by the running decode's onDecodeEnd.
                    if(!mVideoDecodeTaskList.containsKey(job.path)){
                        JalvetecLogger.d("解码开始 jobId ${job.jobId}")
                        FrameExtractorItem(context,
                            cacheDir,
                            compress).also {
                            synchronized(mSyncLock){
                                // Taking the instance monitor as well keeps the @Synchronized
                                // getFrame methods from reading the map during the update.
                                synchronized(this){
                                    mVideoDecodeTaskList[job.path] = it
                                }
                            }
                        }
                        synchronized(mSyncLock){
                            mLoadingTask[job] = mDecodeExecutor.submit { cacheVideoFrame(job) }
                        }
                    }else{
                        // Here mCachedMap is guarded by its own monitor, while stop and
                        // removeVideo change it under mSyncLock.
                        synchronized(mCachedMap){
                            if(mCachedMap[job.path]==true){
                                JalvetecLogger.d("存在历史缓存 jobId ${job.jobId} 直接返回结果")
                                onDecodeEnd(job,System.currentTimeMillis())
                            }else{
                                JalvetecLogger.d("存在正在解码同样path的解码任务 jobId ${job.jobId}, 等待成功后再统一回调")
                            }
                        }
                    }
                }
            }
            JalvetecLogger.d("停止解码线程了")
        }catch (e:Exception){
            // Any remaining emitters receive the exception and the map is emptied.
            e.printStackTrace()
            synchronized(mSyncLock){
                mTaskMap.values.forEach { list -> list.forEach { it.onError(e) } }
                mTaskMap.clear()
            }
        }finally {
            cleanup()
        }
    }


    private fun onFirstFrameReady(job:VideoCacheJob){
        mListener?.onFirstFrameReady(job.path)
        synchronized(mSyncLock){
            mTaskMap[job.path]?.forEach {
                // A value of 0f tells subscribers that the first frame is available.
                it.onNext(0f)
            }
        }
    }

    private fun onDecodeEnd(job: VideoCacheJob,
                            startTime:Long){
        // This runs on the decode thread or the load thread, so mLoadingTask is changed only under
        // mSyncLock, as the load thread writes it.
        synchronized(mSyncLock){ mLoadingTask.remove(job) }
        // Elapsed milliseconds. For an already cached path startTime is the current time, so this
        // is near 0.
        val time = System.currentTimeMillis()-startTime
        mListener?.onCacheEnd(job.path,time)
        synchronized(mSyncLock){
            mTaskMap[job.path]?.forEach {
                it.onComplete()
            }
            mTaskMap.remove(job.path)
        }
    }

    private fun onError(job: VideoCacheJob,e:Exception){
        synchronized(mSyncLock){ mLoadingTask.remove(job) }
        mListener?.onError(job.path,e)
        synchronized(mSyncLock){
            mTaskMap[job.path]?.forEach {
                it.onError(e)
            }
            mTaskMap.remove(job.path)
        }
    }

    private fun onProgressUpdate(job:VideoCacheJob,p:Float){
        mListener?.onCacheProgressUpdate(job.path,p)
        synchronized(mSyncLock){
            mTaskMap[job.path]?.forEach {
                it.onNext(p)
            }
        }
    }

    private fun cacheVideoFrame(job:VideoCacheJob){
        // Runs on a pool thread. preloadVideo returns null when no format can be read.
        FrameExtractorCore(context, job.path, 0..maxCacheSec).also {
            val format = it.preloadVideo()
            if(format != null){
                val startTime = System.currentTimeMillis()
                // This can be null if removeVideo dropped the item after submission.
                val decodeItem = mVideoDecodeTaskList[job.path]
                try {
                    decodeItem?.init(job.path,format)
                }catch (e:Exception) {
                    // Dropping the item lets a later job for the same path start a new decode.
                    dropDecodeItem(job.path)
                    onError(job,e)
                    return
                }

                // Every callback is attached before startDecodeFrame, so no event is lost.
                it.onFirstFrameReady = {
                    onFirstFrameReady(job)
                }
                it.onDecodeEnd = {
                    synchronized(mCachedMap){
                        mCachedMap[job.path] = true
                    }
                    onDecodeEnd(job,startTime)
                }
                it.onError = {e ->
                    onError(job,e)
                }
                it.onProgress = { p ->
                    onProgressUpdate(job,p)
                }
                it.onImageReady = { time, image ->
                    decodeItem?.setFramePreviewCache(image,time)
                }
                it.startDecodeFrame()
            }else{
                synchronized(mCachedMap){
                    // The decode item is dropped below, so a later job for this path starts a
                    // new decode.
                    mCachedMap[job.path]=false
                }
                dropDecodeItem(job.path)
                onError(job,RuntimeException("错误，format为空"))
            }
        }
    }

    private fun dropDecodeItem(path:String){
        // The lock order is mSyncLock and then this, the same as in the load thread, so the two
        // cannot deadlock each other.
        synchronized(mSyncLock){
            synchronized(this){
                mVideoDecodeTaskList.remove(path)?.release()
            }
        }
    }

    @Synchronized
    fun getFrame(path:String,timeUs:Long): Bitmap?{
        // Returns null when the path has no decode item.
        return mVideoDecodeTaskList[path]?.getFrame(timeUs)
    }

    @Synchronized
    fun getFrame(path: String,timeUs: Long,previewBitmap: Bitmap):Boolean{
        // Fills previewBitmap and returns false when the path has no item.
        return mVideoDecodeTaskList[path]?.getFrame(timeUs, previewBitmap) ?: false
    }

    @Synchronized
    fun createPreviewBitmap(path: String):Bitmap?{
        return mVideoDecodeTaskList[path]?.createPreviewBitmap()
    }

    //删除单个视频缓存帧
    private fun cleanVideoCacheFrame(path:String){
        // Each video's frames live in a subdirectory named by generateVideoId.
        val videoId = VideoFileUtils.generateVideoId(path)
        val dir = File(cacheDir.absolutePath+"/${videoId}")
        if(dir.exists()){
            dir.deleteRecursively()
        }
    }

    private fun cleanup(){
        // Runs without the lock after the load thread stops, releases every item and deletes the
        // whole cache directory, including frames of all videos.
        mVideoDecodeTaskList.forEach{
            it.value.release()
        }
        cacheDir.deleteRecursively()
    }

    fun getTotalCacheSize(): Long {
        // Sums the byte length of every file under the cache directory, so it returns 0 when no
        // files remain.
        return cacheDir.walkTopDown().filter { it.isFile }.map { it.length() }.sum()
    }
}
