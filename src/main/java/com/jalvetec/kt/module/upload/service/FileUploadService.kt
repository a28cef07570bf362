/*
 * Runs file uploads in a started Android service, with one UploadFileManager per local file path,
 * and reports their state as a foreground progress notification and as local broadcasts. Callers
 * go through the companion helpers. Each start command with a new path shows the notification and
 * begins that upload, and its callbacks send START, PROGRESS, SUCCESS or ERROR broadcasts and drop
 * the finished entry from the shared map. The service stops itself once the map is empty, or when
 * a cancel broadcast destroys every task.
 */
package com.jalvetec.kt.module.upload.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.event.ExportProgressEvent
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.upload.R
import com.jalvetec.kt.module.upload.UploadFileManager
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.kt.module.base.R as BaseR

/**
 * 上传文件的后台服务类
 */
class FileUploadService : Service() {
    /**
     * Keyed by local file path and holds every running upload. A path already present is not
     * started twice, and an empty map means the service can stop.
     */
    private val uploadFileMap: MutableMap<String, UploadFileManager> = mutableMapOf()
    /**
     * Overwritten by each start command. The upload callbacks capture their own path, so a later
     * command does not change which entry they remove.
     */
    private var mFilePath: String? = null
    private var mType = 0
    private var mNotificationManager: NotificationManager? = null
    /**
     * Built by showNotify and read by updateProgress, so showNotify has to run before an upload
     * can report progress.
     */
    private lateinit var mBuilder: NotificationCompat.Builder

    override fun onCreate() {
        super.onCreate()
        mNotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val localIntentFilter = IntentFilter()
        localIntentFilter.addAction(ACTION_CANCEL_UPLOAD)
        localIntentFilter.addAction(ACTION_START_FRONT_SERVICE)
        // Registered here and unregistered in onDestroy, so cancel and foreground requests are
        // only heard while the service exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mBroadcastReceiver, localIntentFilter
        )
    }

    override fun onBind(intent: Intent?): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            mFilePath = intent.getStringExtra(KEY_FILE_PATH)
            mType = intent.getIntExtra(
                KEY_TYPE,
                0
            )
            // A null path makes the command do nothing.
            mFilePath?.let { path ->
                if (uploadFileMap.containsKey(path)) {
                    JalvetecLogger.i("已经存在该上传任务了:$mFilePath")
                } else {
                    JalvetecLogger.i("创建上传任务:$mFilePath")
                    val uploadFileManager = UploadFileManager()
                    uploadFileMap[path] = uploadFileManager
                    // Shown before startUpload so that mBuilder is already set when the first
                    // progress callback arrives.
                    showNotify()
                    uploadFileManager.startUpload(
                        path,
                        { sendUploadBroadCast("START") },
                        { currentProgress, isFail, e, progress ->
                            updateProgress(if (progress <= 0) currentProgress else isFail)
                            // Receivers read the progress from the VALUE_PROGRESS extra of the
                            // PROGRESS broadcast.
                            sendUploadBroadCast("PROGRESS") {
                                it.putExtra(
                                    "VALUE_PROGRESS",
                                    currentProgress
                                )
                            }
                        },
                        {},
                        { fileUrl: String ->
                            sendUploadBroadCast("SUCCESS") { intent ->
                                intent.putExtra("VALUE_SUCCESS_URL", fileUrl)
                                intent.putExtra("VALUE_SUCCESS_LOCAL_PATH", path)
                            }
                            // Only this path's entry is removed. With uploads for A and B running,
                            // A succeeding leaves B in the map, and the service keeps running
                            // until B ends too.
                            if (uploadFileMap.containsKey(path)) {
                                uploadFileMap.remove(path)
                            }
                            if (uploadFileMap.isEmpty()) {
                                stopSelf()
                            }
                        },
                        {
                            it.message?.let { message -> toastS(message) }
                            // On failure the manager is destroyed before its entry is dropped. The
                            // service then stops if no other upload remains, and ERROR is
                            // broadcast last.
                            uploadFileMap[path]!!.destroyUpload()
                            uploadFileMap.remove(path)
                            if (uploadFileMap.isEmpty()) {
                                stopSelf()
                            }
                            sendUploadBroadCast("ERROR")
                        }
                    )
                }
            }
        }
        // Returns the base Service result, so restart behaviour is the platform default.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 取消上传
     */
    private fun cancelFileUpload() {
        toastS(BaseR.string.cancel_upload)
        // The upload tasks in uploadFileMap are destroyed, the notification is removed and the
        // service stops.
        for ((_, value) in uploadFileMap) {
            value.destroyUpload()
        }
        uploadFileMap.clear()
        stopForeground(true)
        stopSelf()
    }

    /**
     * 更新进度
     * @param mProgress
     */
    private fun updateProgress(mProgress: Int, index: Int = 0) {
        // The same value goes to in-process listeners through RxBus and to the notification bar.
        RxBus.getDefault().post(
            ExportProgressEvent(
                16401,
                mProgress
            )
        )
        // Progress is measured out of MAX, so a value of 40 draws the bar 40% full. Notifying
        // under NOTIFICATION_ID replaces the foreground notification instead of adding another.
        mBuilder.setProgress(MAX, mProgress, false)
        mNotificationManager?.notify(NOTIFICATION_ID, mBuilder.build())
    }

    /**
     * 显示通知
     */
    private fun showNotify() {
        // Tapping the notification opens the app's main class. Android 12 (S) and later need an
        // explicit mutability flag, so FLAG_IMMUTABLE is used there.
        val pendingIntent =
            PendingIntent.getActivity(
                this, REQUEST_CODE, Intent(this, HomeRouter.getMainClass()),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
        val channelId = TAG
        val channelName = String.format(getString(R.string.cloud_syn_notification_title), getString(BaseR.string.app_name))
        val description = getString(R.string.cloud_syn)
        // Low importance keeps the ongoing progress notification silent, and vibration is also
        // turned off.
        val importance = NotificationManager.IMPORTANCE_LOW
        val mChannel = NotificationChannel(channelId, channelName, importance)
        mChannel.description = description
        mChannel.enableVibration(false)
        mNotificationManager?.createNotificationChannel(mChannel)

        mBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(String.format(getString(R.string.cloud_syn_notification_title), getString(BaseR.string.app_name)))
            .setContentText(getString(R.string.cloud_syn))
            .setProgress(MAX, 0, false).setOngoing(true)
            .setSmallIcon(BaseR.mipmap.ic_launcher).setContentIntent(pendingIntent)
        // Moves the service to the foreground with this notification. It runs again whenever a new
        // upload starts or ACTION_START_FRONT_SERVICE arrives, and mBuilder is rebuilt each time.
        startForeground(NOTIFICATION_ID, mBuilder.build())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys uploads still in the map, for example when the system stops the service while
        // tasks are running.
        for ((_, value) in uploadFileMap) {
            value.destroyUpload()
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * 发送广播
     * @param type 广播类型
     * @param setArgs 设置额外参数
     */
    private fun sendUploadBroadCast(type: String, setArgs: ((Intent) -> Unit)? = null) {
        // Every status goes out on this one action. Listeners tell START, PROGRESS, SUCCESS and
        // ERROR apart by UPLOAD_BROADCAST_TYPE and read any extras that setArgs added before
        // sending.
        val intent = Intent("UPLOAD_BROADCAST_ACTION")
        intent.putExtra("UPLOAD_BROADCAST_TYPE", type)
        setArgs?.invoke(intent)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the two actions added to the filter in onCreate can arrive here.
            when (intent.action) {
                ACTION_CANCEL_UPLOAD -> cancelFileUpload()
                ACTION_START_FRONT_SERVICE -> showNotify()
                else -> {}
            }
        }
    }

    companion object {
        private const val MAX = 100
        private const val HALF_HOUR = 30 * 60 * 1000
        private const val TAG = "FileUploadService"
        private const val REQUEST_CODE = 275
        private const val NOTIFICATION_ID = 305
        const val KEY_FILE_PATH = "KEY_FILE_PATH"
        const val KEY_FILE_PATH_LIST = "KEY_FILE_PATH_LIST"
        const val KEY_TYPE = "KEY_TYPE"
        const val ACTION_UPLOAD_COMPLETE = "com.jalvetec.FileUploadService.uploadComplete"
        const val ACTION_UPLOAD_FAILED = "com.jalvetec.FileUploadService.uploadFailed"
        const val KEY_UPLOAD_RESULT = "KEY_FILE_UPLOAD_RESULT"
        private const val ACTION_CANCEL_UPLOAD =
            "com.jalvetec.FileUploadService.cancelFileUpload"

        private const val ACTION_START_FRONT_SERVICE =
            "com.jalvetec.FileUploadService.startFrontService"

        fun startFileUploadService(context: Context, type: Int, filePath: String, bean: WorksPublishBean? = null) {
        }
        /**
         * @param filePath 文件路径
         * @param type 文件类型
         */
        fun startFileUploadService(context: Context, filePath: String? = null, type: Int) {
            // An explicit intent to this service. filePath may be null, and onStartCommand then
            // ignores the command.
            val intent = Intent()
            intent.putExtra(KEY_FILE_PATH, filePath)
            intent.putExtra(KEY_TYPE, type)
            intent.setClass(context, FileUploadService::class.java)
            context.startService(intent)
        }

        /**
         * 发送停止上传
         */
        fun cancelFileUpload(context: Context) {
            val intent = Intent()
            // Sent through LocalBroadcastManager, so it reaches the receiver only while the
            // service is running in this process.
            intent.action = ACTION_CANCEL_UPLOAD
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        private fun startFrontService(context: Context) {
            val intent = Intent()
            // Asks a running service to show its foreground notification again, which rebuilds it
            // with the progress reset to zero.
            intent.action = ACTION_START_FRONT_SERVICE
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
