/*
 * Runs PPT and video export jobs, benefit refunds and a leftover-refund check as a started Android
 * service that queues work through one coroutine channel. The companion helpers build explicit
 * intents tagged with an action. onStartCommand sends each intent into an unlimited channel and
 * starts the consumer loop if it is not already marked as running; that loop handles the queued
 * intents in order on the IO dispatcher. A generate job puts the service in the foreground with a
 * progress notification and forwards progress callbacks from PPTGenerateBusiness. It refunds on
 * failure, then posts a system notification, a sticky in-app broadcast and a local broadcast on
 * ACTION_GENERATE_RESULT. Progress fields are reset at the start of each generate job.
 */
package com.jalvetec.kt.module.ai.ppt.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.ai.ppt.vm.generate.PPTGenerateBusiness
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.event.InAppGlobalNotifyBean
import com.jalvetec.kt.module.entity.http.ppt.PPTDraftWrapper
import com.jalvetec.kt.module.entity.http.ppt.ReturnBenefitsBean
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.ConfigUtils
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.utils.StickyBroadcastManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PPTGenerateService : Service() {

    companion object {
        private const val name = "com.jalvetec.PPTGenerateService"
        // 执行生成
        private const val ACTION_TYPE_GENERATE = "$name.generate"

        // 退回积分
        private const val ACTION_TYPE_RETURN_BENEFITS = "$name.returnBenefits"

        // 崩溃退回积分监测
        private const val ACTION_TYPE_RETURN_BENEFITS_WHEN_CRASH = "$name.returnBenefitsWhenCrash"

        // 生成完成后通知
        const val ACTION_GENERATE_RESULT = "$name.generateResult"

        /**
         * Packs the draft under "data" and the type under "type", the keys handleIntent reads
         * back. A type of -1 counts as missing there and the job is rejected. Type 1 exports a PPT
         * and any other value exports a video.
         */
        fun startGenerate(context: Context, data: PPTDraftWrapper, type: Int) {
            val audioConfig = data.audioConfig
            CLSLogger.writeToLog(
                "开始导出 音频 ${audioConfig.enable}(${audioConfig.audio?.sourceName})" +
                        ",字幕 ${data.enableSubtitle},标题 ${data.title}"
            )
            val intent = Intent().apply {
                putExtra("data", data)
                putExtra("type", type)
                this@apply.action = ACTION_TYPE_GENERATE
                setClass(context, PPTGenerateService::class.java)
            }
            context.startService(intent)
        }

        /**
         * Queues a refund whose outcome is shown to the user, because handleIntent passes
         * showNotification = true for this action.
         */
        fun returnBenefits(context: Context, bean: ReturnBenefitsBean) {
            val intent = Intent().apply {
                putExtra("data", bean)
                this@apply.action = ACTION_TYPE_RETURN_BENEFITS
                setClass(context, PPTGenerateService::class.java)
            }
            context.startService(intent)
        }

        /**
         * Carries no extras, because the handler reads the pending refund record from stored
         * config instead.
         */
        fun checkNeedReturnBenefits(context: Context) {
            val intent = Intent().apply {
                this@apply.action = ACTION_TYPE_RETURN_BENEFITS_WHEN_CRASH
                setClass(context, PPTGenerateService::class.java)
            }
            context.startService(intent)
        }
    }

    /**
     * Once set, this stays true. The consumer loop suspends on the empty channel rather than
     * ending, so it keeps serving later intents until onDestroy cancels the scope.
     */
    @Volatile
    private var isProcessing = false

    /**
     * The progress ID also identifies the foreground notification. The result ID is reused, so
     * each result notification replaces the previous one.
     */
    private val NOTIFICATION_ID_PROGRESS = 561
    private val NOTIFICATION_ID_RESULT = 562

    private var mNotificationManager: NotificationManager? = null

    private val mGenerateBusiness: PPTGenerateBusiness by lazy { PPTGenerateBusiness() }

    private val MAX = 100

    /**
     * Progress thresholds in ascending order. updateProgress relies on that order when lastOrNull
     * picks the highest threshold already reached.
     */
    private val inAppNotifySet = setOf(3, 5, 7, 9, 13, 15, 30, 50, 70, 80)
    private val notifiedProgressSet = mutableSetOf<Int>()
    /**
     * A new in-app progress message is sent only when the highest reached threshold differs from
     * this value. Repeated callbacks at the same level therefore stay silent.
     */
    private var lastNotifiedPoint: Int? = null
    /**
     * Highest progress reported in the current job, used to keep the bar from moving backwards.
     */
    private var lastProgress = 0
    /**
     * With unlimited capacity, send never suspends, so onStartCommand's coroutines only enqueue
     * and return.
     */
    private val taskChannel = Channel<Intent>(Channel.UNLIMITED) // 任务通道，使用无限容量
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and the other
     * coroutines in it.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onCreate() {
        super.onCreate()
        mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * The service is only started, never bound, so any bind attempt throws.
     */
    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * Dispatches on the intent action. A generate intent with bad extras still reports failure,
     * with no type, so the video failure title is shown.
     */
    private suspend fun handleIntent(intent: Intent) {
        when (intent.action) {
            ACTION_TYPE_GENERATE -> {
                // Reading as Parcelable and then casting with as? turns a missing or wrongly typed
                // extra into null instead of a crash.
                val data = intent.getParcelableExtra<Parcelable>("data") as? PPTDraftWrapper
                val type = intent.getIntExtra("type", -1)
                if (data != null && type != -1) {
                    startGenerate(type, data)
                } else {
                    CLSLogger.writeToLog("无效的数据 data:$data, type:$type")
                    throwDevelopmentExceptionWhenDebug(IllegalArgumentException("错误参数，无法解析Data"))
                    notifyGenerateFailed()
                }
            }

            ACTION_TYPE_RETURN_BENEFITS -> {
                val bean = intent.getParcelableExtra<Parcelable>("data") as? ReturnBenefitsBean
                if (bean != null) {
                    returnBenefits(bean, true)
                } else {
                    throwDevelopmentExceptionWhenDebug(IllegalArgumentException("错误参数，无法解析Data"))
                }
            }

            ACTION_TYPE_RETURN_BENEFITS_WHEN_CRASH -> {
                // A null result means no refund record is stored, and nothing is done.
                val json = ConfigUtils.getJson<ReturnBenefitsBean>(
                    "ppt_benefits_record",
                    ReturnBenefitsBean::class.java
                )
                CLSLogger.writeToLog("检查是否需要退回权益 $json")
                if (json != null) {
                    // A record still stored under "ppt_benefits_record" means a previous run ended
                    // before deleteBenefitsRecord or its refund failed; the refund is done silently.
                    returnBenefits(json, false)
                }
            }

            else -> {
                CLSLogger.writeToLog("未知的任务类型: ${intent.action}")
            }
        }
    }

    /**
     * Launches the consumer once per marked run. The cache directory is deleted only after
     * processTasks returns and only when AI PPT debug mode is off.
     */
    private fun startProcessingIfNeeded() {
        if (!this.isProcessing) {
            this.isProcessing = true
            serviceScope.launch {
                processTasks()
                //任务执行结束之后清理缓存
                if (!DevConfigHelper.isEnableAIPPTDebug()) {
                    CLSLogger.writeToLog("任务结束了，清理资源")
                    CacheMgr.deleteCacheDir()
                }
            }
        }
    }

    /**
     * Each exception is caught and logged, so one failing job does not end the loop for the
     * intents queued behind it.
     */
    private suspend fun processTasks() {
        for (intent in taskChannel) {
            try {
                handleIntent(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                CLSLogger.writeToLog("任务处理失败: ${e.message}")
            }
        }
    }

    /**
     * A null intent, which START_STICKY can deliver when the system recreates the service, is
     * ignored. Enqueueing happens in a coroutine so this method returns at once.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // 将任务放入通道，并启动处理
            serviceScope.launch {
                taskChannel.send(it)
                startProcessingIfNeeded()
            }
        }
        return START_STICKY
    }

    /**
     * Returns whether the backend accepted the refund. The crash-recovery path passes false, so
     * its refund makes no notification.
     */
    private suspend fun returnBenefits(rb: ReturnBenefitsBean, showNotification: Boolean): Boolean {
        val returnResult = mGenerateBusiness.returnBenefits(rb)
        CLSLogger.writeToLog("返还权益返回 $returnResult")
        if (showNotification) {
            val title = "权益退回通知"
            val content = if (returnResult) {
                "权益已返回至您的账户中"
            } else {
                "退回失败，请联系客服。ID:[${rb.id}]"
            }
            sendClearNotify(title, content)
        }
        return returnResult
    }

    /**
     * Sequence: a 3000 ms in-app notice, the foreground progress notification, progress 1, the
     * export, a refund on failure, record cleanup, the result notice and removal of the
     * foreground. For example, with success false and returned true, the record is deleted and the
     * failure notice is shown.
     */
    private suspend fun startGenerate(type: Int, data: PPTDraftWrapper) {
        delay(1000)
        // Wraps the member function as a lambda so the business layer can report progress into the
        // notification.
        val updateProgress: ((Int) -> Unit) = { p: Int -> updateProgress(p) }

        sendInAppNotify("作品生成", "正在后台处理中，请稍等", 3000)
        showProgressNotify()
        updateProgress(1)
        // type 为 1 时导出 PPT，其余导出视频
        val success: Boolean =
            if (type == 1) {
                mGenerateBusiness.exportPPTWork(data, updateProgress)
            } else {
                mGenerateBusiness.exportAnimationWork(this, data, updateProgress)
            }
        // Stays false on success because no refund is attempted then.
        var returned = false
        if (!success) {
            val bean = data.toBenefitsReturn()
            returned = returnBenefits(bean, false)
        }
        //导出成功或权益已退回时删除本地记录；退回失败则保留，由下次启动的退回检查再退
        if (success || returned) {
            mGenerateBusiness.deleteBenefitsRecord()
        }
        if (success) {
            notifyGenerateSuccess(type)
        } else {
            notifyGenerateFailed(type)
        }
        removeProgressNotify()
    }

    /**
     * Reuses the single result builder by overwriting its title and text, so every result notice
     * shares one notification ID. The in-app copy gets duration 0.
     */
    private fun sendClearNotify(title: String, content: String) {
        CLSLogger.writeToLog("发送通知 $title -- $content")
        val notificationBuilder = mResultNotificationBuilder
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(content)
        mNotificationManager?.notify(
            NOTIFICATION_ID_RESULT,
            notificationBuilder.build()
        )
        sendInAppNotify(title, content, 0)
    }

    /**
     * Sent as a sticky broadcast through StickyBroadcastManager, with the bean under "data".
     */
    private fun sendInAppNotify(title: String, content: String, duration: Long) {
        val bean = InAppGlobalNotifyBean(title, content, duration)
        val intent = Intent("com.jalvetec.base.ACTION_IN_APP_GLOBAL_NOTIFY").apply {
            putExtra("data", bean)
        }
        StickyBroadcastManager.sendBroadcast(this, intent)
    }

    /**
     * A null type, as from the bad-extras path in handleIntent, falls to the video title because
     * only 1 means PPT.
     */
    private fun notifyGenerateFailed(type: Int? = null) {
        val title = if (type == 1) {
            "PPT导出失败"
        } else {
            "视频导出任务创建失败"
        }
        val content = "很抱歉，权益已返回至您的账户中。"
        sendClearNotify(title, content)
        // 导出失败事件
        RxBus.getDefault().send(590114)
        sendResult(false)
    }

    /**
     * Listeners on ACTION_GENERATE_RESULT read the outcome as a Boolean extra under "data".
     */
    private fun sendResult(isSuccess: Boolean) {
        val intent = Intent(ACTION_GENERATE_RESULT).apply {
            putExtra("data", isSuccess)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * STOP_FOREGROUND_REMOVE also removes the progress notification, but the service itself keeps
     * running.
     */
    private fun removeProgressNotify() {
        CLSLogger.writeToLog("移除导出进度通知")
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    private fun notifyGenerateSuccess(type: Int) {
        val title: String
        val content: String
        if (type == 1) {
            title = "PPT导出成功"
            content = "您可在“作品库-已导出”页面查看。"
        } else {
            title = "视频导出任务创建成功"
            content = "您可在“作品库-正在导出”页面查看。"
        }
        sendClearNotify(title, content)
        sendResult(true)
    }

    /**
     * Example: with lastProgress 40 and i = 35, progress stays 40. The thresholds up to 40 end at
     * 30, so "已完成30%" is sent if the last point was 15. A jump from 10 to 75 announces only 70,
     * skipping 13, 15, 30 and 50.
     */
    private fun updateProgress(i: Int) {
        val progress = maxOf(i, lastProgress)
        val builder = mProgressNotificationBuilder
        builder.setProgress(MAX, progress, false)
        lastProgress = progress
        mNotificationManager?.notify(
            NOTIFICATION_ID_PROGRESS,
            builder.build()
        )
        val point = inAppNotifySet.lastOrNull { progress >= it }
        CLSLogger.writeToLog("进度更新 $progress,point $point")
        if (point != null && point != lastNotifiedPoint) {
            sendInAppNotify("作品处理中", "已完成${point}%", 5000)
            notifiedProgressSet.add(point)
            lastNotifiedPoint = point
        }
    }

    /**
     * Clears the previous job's progress state before entering the foreground. Otherwise maxOf in
     * updateProgress would keep the old job's higher value.
     */
    private fun showProgressNotify() {
        lastProgress = 0
        notifiedProgressSet.clear()
        lastNotifiedPoint = null
        startForeground(NOTIFICATION_ID_PROGRESS, mProgressNotificationBuilder.build())
    }

    /**
     * Built lazily. Its first use creates the progress channel at low importance with vibration
     * off. The ongoing flag keeps the notification from being swiped away while the export runs.
     */
    private val mProgressNotificationBuilder: NotificationCompat.Builder by lazy {
        val title = "${getString(R.string.app_name)}正在生成作品"
        val channel = NotificationChannel(
            "PPTGenerateProgress",
            title,
            NotificationManager.IMPORTANCE_LOW
        )
        channel.description = "正在生成中"
        channel.enableVibration(false)
        mNotificationManager?.createNotificationChannel(channel)
        NotificationCompat.Builder(this, channel.id)
            .setContentTitle(title)
            .setContentText("正在生成中")
            .setProgress(MAX, 0, false)
            .setOngoing(true)
            .setSmallIcon(R.mipmap.ic_launcher)
    }

    /**
     * Uses its own channel ID apart from progress. setOnlyAlertOnce means updates to the reused
     * result notification do not alert again, and auto-cancel dismisses it on tap.
     */
    private val mResultNotificationBuilder: NotificationCompat.Builder by lazy {
        val title = "${getString(R.string.app_name)}正在生成作品"
        val channel =
            NotificationChannel(
                "PPTGenerateResult",
                title,
                NotificationManager.IMPORTANCE_LOW
            )
        channel.description = "正在生成中"
        channel.enableVibration(false)
        mNotificationManager?.createNotificationChannel(channel)
        NotificationCompat.Builder(this, channel.id)
            .setContentTitle(title)
            .setContentText("正在生成中")
            .setOngoing(false)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.mipmap.ic_launcher)
    }

    /**
     * Cancelling the scope stops the consumer loop and any export running in it. Intents still
     * waiting in the channel are not processed.
     */
    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel("cancel")
    }
}
