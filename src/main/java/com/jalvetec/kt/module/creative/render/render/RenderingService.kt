/*
 * Runs queued video render jobs one at a time inside a started Android service. onStartCommand
 * parses a template JSON file named in the intent into a RenderModel, appends it to renderQueue
 * and calls startSequenceRender, which starts a render thread for the queue head unless one is
 * already running. The listener callbacks remove the finished head, write AIGC metadata into the
 * MP4 on success, and post a result RenderUpdateEvent on RxBus. They then call
 * renderNextOrRelease, which starts the next job or releases the partial wake lock once the queue
 * is empty. The queue and the isRendering flag are shared between onStartCommand and the render
 * callbacks, so every access to them holds the renderQueue monitor.
 */
package com.jalvetec.kt.module.creative.render.render

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager

import com.google.gson.GsonBuilder
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.core.encoder.utils.createAIGCInfo
import com.jalvetec.core.encoder.utils.MediaUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.event.RenderUpdateEvent
import com.jalvetec.kt.module.base.ext.utils.addExportCount
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.clone
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger

import java.util.LinkedList

val TAG = "RenderingService"

class RenderingService : Service() {

    /**
     * Created in onCreate as a partial wake lock with reference counting off, so one release frees
     * it however many times acquire ran.
     */
    private var mWakeLock: PowerManager.WakeLock? = null

    private val renderQueue: LinkedList<RenderModel> = LinkedList()

    // Guarded by renderQueue; true while the queue head is being rendered.
    private var isRendering = false

    private val iRenderingListener = object : IRenderListener {

        // Set by onRenderStart; onRenderEnd turns the elapsed milliseconds into whole seconds by
        // integer division, e.g. 95400 ms gives 95.
        private var startRenderTime = 0L

        override fun onRenderStart() {
            startRenderTime = System.currentTimeMillis()
        }

        override fun onRenderEnd() {
            val duration =
                (System.currentTimeMillis() - startRenderTime) / 1000  // 排除场景获取绑定用户与aigc元数据添加的耗时
            JalvetecLogger.d("渲染完成，耗时$duration 秒 ")
            // The job being rendered stays at the head because startSequenceRender only peeks, so
            // polling here removes exactly the job that just ended.
            val renderModel = synchronized(renderQueue) { renderQueue.poll() }
            if (renderModel != null) {
                try {
                    val userId = AccountUtils.userId
                    val videoId = renderModel!!.videoId
                    val aigcInfo = createAIGCInfo(userId, videoId)
                    MediaUtils.writeMp4Metadata(
                        renderModel.renderPath,
                        aigcInfo,
                        aigcInfo
                    )
                } catch (e: Exception) {
                    JalvetecLogger.e("写入AIGC元数据失败: ${e.message}")
                    e.printStackTrace()
                    // A metadata failure is reported as failure -806, and the early return skips
                    // the success event and the export count.
                    sendBroadcast(renderModel, false, -806)
                    renderNextOrRelease()
                    return
                }
                sendBroadcast(renderModel, true, renderDuration = duration.toInt())
                // The export count rises only after the metadata write succeeded.
                SPUtils.addExportCount()
            }
            renderNextOrRelease()
        }

        override fun onRenderFailure(failureId: Int) {
            val renderModel = synchronized(renderQueue) { renderQueue.poll() }
            if (renderModel != null) {
                sendBroadcast(renderModel, false, failureId)
            }
            renderNextOrRelease()
        }

        override fun onRenderingUpdate(workId: String, progress: Int, type: Int) {
            // Progress events carry no bundle; only sendBroadcast attaches results, with progress
            // 100.
            RxBus.getDefault().post(RenderUpdateEvent(progress, 0, false))
        }

        override fun onRenderingCancel() {
        }
    }

    override fun onCreate() {
        super.onCreate()
        RxBus.getDefault().register(this)
        initWakeLock()
    }

    //初始化wakeLock
    private fun initWakeLock() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG)
        // Without this, each acquire from requestWakeLock would need its own release before the
        // lock is freed.
        mWakeLock?.setReferenceCounted(false)
    }

    //释放wakeLock
    private fun releaseWakeLock() {
        mWakeLock?.release()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // Intents without a jsonPath extra are ignored; a parse failure is still reported, as
            // failure -802 with no job fields in the bundle.
            if (it.hasExtra("jsonPath")) {
                val renderModel = parse(it)
                if (null != renderModel) {
                    synchronized(renderQueue) { renderQueue.add(renderModel) }
                    startSequenceRender()
                } else {
                    sendBroadcast(null, false, -802)
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The JSON file is deleted after it is read and parsed. Any exception, including a missing
     * videoDbId or a null template hitting the non-null assertions, makes this return null.
     */
    private fun parse(intent: Intent): RenderModel? {
        try {
            val jsonPath = intent.getStringExtra("jsonPath")
            val json = getStringFromFile(jsonPath)
            // Sprite values inside the template are deserialized through SpriteConverter instead
            // of Gson's reflective handling.
            val entriesBuilder = GsonBuilder().registerTypeAdapter(Sprite::class.java, SpriteConverter())
            val gson = entriesBuilder.serializeSpecialFloatingPointValues().create()
            val templateModel: TemplateModel? = gson.fromJson(json, TemplateModel::class.java)
            if (null != jsonPath) {
                delete(jsonPath)
            }
            val videoDbId = intent.getStringExtra("videoDbId")!!
            val workDirPath = LhStorageManager.getWorkDirPath(videoDbId)
            val title = intent.getStringExtra("title") ?: ""
            val videoFilePath = LhStorageManager.getWorkVideoPath(workDirPath)
            val coverPath = LhStorageManager.getWorkCoverPath(workDirPath)
            val renderCacheImgPath = LhStorageManager.getWorkRenderImgTempPath(workDirPath)
            val removeLogo = intent.getBooleanExtra("removeWaterMark", false)
            val enableHardwareAcceleration = intent.getBooleanExtra("useHardwareAccelerated", false)
            // Absent or null extras fall back to defaults: an empty user name, sound enabled, and
            // resolution "720P".
            val userName = if (intent.hasExtra("username")) intent.getStringExtra("username") ?: "" else ""
            val enableAudio = if (intent.hasExtra("enableSound")) intent.getBooleanExtra("enableSound", true) else true
            val resolution = if (intent.hasExtra("resolution")) intent.getStringExtra("resolution") ?: "720P" else "720P"
            return RenderModel(
                title,
                videoFilePath,
                coverPath,
                renderCacheImgPath,
                templateModel!!,
                0L,
                videoDbId,
                removeWaterMask = removeLogo,
                userName = userName,
                enableSound = enableAudio,
                useHardwareAccelerated = enableHardwareAcceleration,
                resolution = resolution
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 顺序开始渲染列表中任务
     */
    private fun startSequenceRender() {
        // The wake lock is only acquired when it is not held, so each job start reacquires it if
        // the ten-minute timeout has let it lapse.
        requestWakeLock()
        synchronized(renderQueue) {
            if (isRendering) return
            val renderModel = renderQueue.peek()
            if (null != renderModel) {
                // Only one render runs at a time; a request arriving mid-render stays queued until
                // the running job ends and the next head is started.
                isRendering = true
                // The render runs on a new thread so onStartCommand returns promptly; the listener
                // receives start, progress and end callbacks for this job.
                Thread(RenderRunnable(applicationContext, RenderDecorator(applicationContext, renderModel, iRenderingListener), iRenderingListener)).start()
            }
        }
    }

    private fun renderNextOrRelease() {
        synchronized(renderQueue) {
            // isRendering must be cleared first, or startSequenceRender would return at once; the
            // nested synchronized is fine because JVM monitors are reentrant.
            isRendering = false
            if (renderQueue.isEmpty()) releaseWakeLock() else startSequenceRender()
        }
    }

    private fun requestWakeLock() {
        if (null != mWakeLock && !mWakeLock!!.isHeld) {
            mWakeLock!!.acquire(10 * 60 * 1000L /*10 minutes*/)
        }
    }

    /**
     * 发送渲染结果广播
     * @param renderModel 渲染模型
     * @param renderRes 结果
     */
    private fun sendBroadcast(renderModel: RenderModel?, renderRes: Boolean, failureId: Int = 0, renderDuration: Int = 0) {
        val bundle = Bundle()
        if (renderModel != null) {
            bundle.putString("id", renderModel.model.id)
            bundle.putString("title", renderModel.title)
            bundle.putString("cover", renderModel.coverPath)
            bundle.putString("videoFilePath", renderModel.renderPath)
            // videoDuration is in milliseconds (the render's length, set by RenderRunnable) and
            // sent as whole seconds.
            bundle.putInt("videoDuration", (renderModel.videoDuration / 1000).toInt())
            bundle.putString("videoId", renderModel.videoId)

            // The non-null assertion on the next line throws if clone() returns null; nothing in
            // this method catches it.
            val templateModel = SceneEntitySetMgr.mTemplateModel.clone()
            SceneEntitySetMgr.calculateOutward(templateModel!!)
            SceneEntitySetMgr.adapterTemplateToiOS(templateModel)
            val templateModelJson = SceneEntitySetMgr.getTemplateModelJson(templateModel)
            bundle.putString("TemplateJson", templateModelJson)
            bundle.putInt("renderDuration", renderDuration)
        }
        bundle.putBoolean("renderRes", renderRes)
        bundle.putInt("failureId", failureId)
        val renderUpdateEvent = RenderUpdateEvent(100, 0, true)
        renderUpdateEvent.bundle = bundle
        RxBus.getDefault().post(renderUpdateEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
        // A render still running at this point finds the queue empty in its callback, so no result
        // event is posted for it.
        synchronized(renderQueue) { renderQueue.clear() }
        releaseWakeLock()
    }
}
