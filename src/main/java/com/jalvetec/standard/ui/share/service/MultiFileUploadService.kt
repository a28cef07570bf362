/*
 * Runs a started Android service that hands a list of UploadCloudData to the shared UploadShareMgr
 * and mirrors upload progress in an ongoing foreground notification. Callers use the companion
 * helpers: startMultiFileUploadService delivers the list through an Intent extra, and
 * cancelMultiFileUpload sends a local broadcast that mBroadcastReceiver handles. onCreate
 * registers that receiver and binds start, progress, success and error callbacks on
 * UploadShareMgr; success and error both leave the foreground and stop the service. showNotify has
 * to run before any progress callback, because it creates the builder that updateProgress reuses.
 */
package com.jalvetec.standard.ui.share.service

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
import com.jalvetec.business.data.UploadCloudData
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.activity.MineCloudMaterialActivity
import com.jalvetec.standard.ui.share.UploadShareMgr
import com.jalvetec.xlog.JalvetecLogger

class MultiFileUploadService : Service() {

    companion object {
        private const val TAG = "MultiFileUploadService"

        private const val KEY_FILE_PATH_LIST = "key_file_path_list"
        private const val MAX = 100
        private const val REQUEST_CODE = 274
        private const val NOTIFICATION_ID = 292
        private const val HALF_HOUR = 1800000

        private const val ACTION_CANCEL_UPLOAD = "com.jalvetec.MultiFileUploadService.cancelMultiFileUpload"
        private const val ACTION_START_FRONT_SERVICE = "com.jalvetec.MultiFileUploadService.startFrontService"

        /**
         * The list travels as a Parcelable extra under KEY_FILE_PATH_LIST, and startService hands
         * it to onStartCommand, creating the service first if it is not running yet.
         */
        fun startMultiFileUploadService(
            context: Context,
            fileList: ArrayList<UploadCloudData>
        ) {
            val intent = Intent()
            intent.putParcelableArrayListExtra(KEY_FILE_PATH_LIST, fileList)
            intent.setClass(context, MultiFileUploadService::class.java)
            context.startService(intent)
        }

        /**
         * LocalBroadcastManager delivers only inside this process, so only the receiver registered
         * in onCreate sees it; if the service is not running, nothing reacts.
         */
        fun cancelMultiFileUpload(context: Context) {
            val intent = Intent()
            intent.action = ACTION_CANCEL_UPLOAD
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        private fun startFrontService(context: Context) {
            val intent = Intent()
            intent.action = ACTION_START_FRONT_SERVICE
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * Assigned only in showNotify and reused by updateProgress; reading this lateinit before
     * showNotify has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mBuilder: NotificationCompat.Builder
    private var mNotificationManager: NotificationManager? = null
    /**
     * Holds the current batch; each start command replaces its contents rather than appending to
     * them.
     */
    private val mUploadCloudDataList = ArrayList<UploadCloudData>()
    override fun onCreate() {
        super.onCreate()
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val filter = IntentFilter()
        filter.addAction(ACTION_CANCEL_UPLOAD)
        filter.addAction(ACTION_START_FRONT_SERVICE)
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // service does.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter)
        UploadShareMgr.instance.bindStart {
            JalvetecLogger.d(TAG, "开始多文件上传")
            toastS(R.string.start_upload)
        }
        // The count is scaled onto the 0..MAX bar and also shown as text; for example, progress 3
        // of total 12 gives 0.25, which becomes bar position 25 and the text for 3 files.
        UploadShareMgr.instance.bindProgress { progress: Int, total: Int ->
            JalvetecLogger.d(TAG, "progress = $progress  total = $total")
            val current = progress.toFloat() / total.toFloat()
            updateProgress((MAX * current).toInt(), progress)
        }
        UploadShareMgr.instance.binSuccess {
            RxBus.getDefault().send(20882)
            toastS(R.string.upload_success)
            // Removes the notification, leaves foreground and stops the service.
            stopForeground(true)
            stopSelf()
        }
        // Both codes are ignored, so any failure shows the network error toast and ends the
        // service the same way success does.
        UploadShareMgr.instance.bindMistake { _: Int, _: Int ->
            toastS(R.string.upload_error_please_check_your_net)
            stopForeground(true)
            stopSelf()
        }
    }

    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * A null intent is skipped, and the service keeps whatever state it has.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val filePathList = intent.getParcelableArrayListExtra<UploadCloudData>(KEY_FILE_PATH_LIST)
            // A missing or empty list stops the service before any notification is posted.
            if (filePathList.isNullOrEmpty()) {
                JalvetecLogger.d(TAG, "filePathList is Empty")
                stopSelf()
            } else {
                mUploadCloudDataList.clear()
                mUploadCloudDataList.addAll(filePathList)
                startMultiFileUpload()
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so an interrupted batch is not resumed.
        return START_NOT_STICKY
    }

    private fun startMultiFileUpload() {
        if (mUploadCloudDataList.isEmpty()) {
            JalvetecLogger.d(TAG, "filePathList is Empty")
            stopSelf()
        } else {
            // The notification is posted before the list is queued, so progress callbacks find
            // mBuilder initialised.
            showNotify()
            UploadShareMgr.instance.addUploadList(mUploadCloudDataList)
        }
    }

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_CANCEL_UPLOAD -> {
                    cancelMultiFileUpload()
                }
                ACTION_START_FRONT_SERVICE -> {
                    showNotify()
                }
            }
        }
    }

    /**
     * Stops the manager's upload and drops the notification, but does not call stopSelf.
     */
    private fun cancelMultiFileUpload() {
        toastS(R.string.cancel_upload)
        UploadShareMgr.instance.stopUpload()
        stopForeground(true)
    }

    /**
     * Posting under the same NOTIFICATION_ID replaces the foreground notification in place instead
     * of adding another one.
     */
    private fun updateProgress(progress: Int, index: Int = 0) {
        mBuilder.setProgress(MAX, progress, false).setContentText("${index}个文件已上传")
        mNotificationManager?.notify(NOTIFICATION_ID, mBuilder.build())
    }

    /**
     * Rebuilds the channel and the builder on each call, so a repeat call resets the text and the
     * bar to zero.
     */
    private fun showNotify() {
        val pendingIntent = PendingIntent.getActivity(
            this,
            REQUEST_CODE,
            Intent(this, MineCloudMaterialActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Notification channels exist only from Android O; registering the same channel id again
        // does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                TAG, "来画云素材",
                NotificationManager.IMPORTANCE_LOW
            )
            serviceChannel.description = "0个文件已上传"
            serviceChannel.enableVibration(false)
            mNotificationManager?.createNotificationChannel(serviceChannel)
        }
        // TAG also serves as the channel id, so this builder posts to the channel registered
        // above.
        mBuilder = NotificationCompat.Builder(this, TAG)
            .setContentTitle("来画云素材").setContentText("0个文件已上传")
            .setProgress(MAX, 0, false)
            .setOngoing(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
        startForeground(NOTIFICATION_ID, mBuilder.build())
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
    }
}
