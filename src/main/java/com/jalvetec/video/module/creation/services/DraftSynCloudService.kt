/*
 * Service that uploads one draft to the cloud. The companion helper starts it with a draft id and
 * type. onStartCommand checks the id and begins the upload, while showNotify puts the service in
 * the foreground with an indeterminate progress notification. Local broadcasts let other code send
 * a cancel request or show the notification again while the service exists. On success it posts an
 * RxBus event and a toast, on failure a toast, and in both cases it stops itself; onDestroy clears
 * the subscription and unregisters the receiver.
 */
package com.jalvetec.video.module.creation.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.toastS
import com.jalvetec.video.module.creation.ui.draft.VideoDraftActivity
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.business.IllustrateDraftBusiness
import io.reactivex.disposables.CompositeDisposable

class DraftSynCloudService : Service() {

    companion object {
        private const val TAG = "DraftSynCloudService"
        private const val NOTIFICATION_ID = 295
        private const val REQUEST_CODE = 276
        private const val KEY_DRAFT_ID = "KEY_DRAFT_ID"
        private const val KEY_DRAFT_TYPE = "KEY_DRAFT_TYPE"
        private const val ACTION_CANCEL_DRAFT_SYN_CLOUD = "com.jalvetec.DraftSynCloudService.draftSynCloud"
        private const val ACTION_START_FRONT_SERVICE = "com.jalvetec.DraftSynCloudService.startFrontService"

        /**
         * draftType defaults to 3, the same fallback onStartCommand uses when the extra is
         * missing.
         */
        fun startDraftSynCloudService(context: Context, draftId: String, draftType: Int = 3) {
            context.startService(Intent().apply {
                putExtra(KEY_DRAFT_ID, draftId)
                putExtra(KEY_DRAFT_TYPE, draftType)
                setClass(context, DraftSynCloudService::class.java)
            })
        }

        fun cancelDraftSynCloud(context: Context) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent()
                    .apply {
                        action = ACTION_CANCEL_DRAFT_SYN_CLOUD
                    })
        }

        /**
         * LocalBroadcastManager delivers this only inside the process, and only while the service
         * exists, because the receiver is registered in onCreate and removed in onDestroy. If no
         * instance is running, the broadcast is dropped.
         */
        fun startFrontService(context: Context) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent()
                    .apply { action = ACTION_START_FRONT_SERVICE })
        }

    }

    /**
     * Holds the upload subscription so onDestroy can dispose it if the service stops in the middle
     * of an upload.
     */
    private var mCompositeDisposable = CompositeDisposable()

    private var mDraftId: String? = null
    private var mDraftType = 3
    private lateinit var mBuilder: NotificationCompat.Builder

    private val mBusiness = IllustrateDraftBusiness()

    /**
     * Registering here rather than in onStartCommand means the receiver is registered once per
     * service instance, even if startService is called several times.
     */
    override fun onCreate() {
        super.onCreate()
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mBroadcastReceiver, IntentFilter().apply {
                    addAction(ACTION_CANCEL_DRAFT_SYN_CLOUD)
                    addAction(ACTION_START_FRONT_SERVICE)
                })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent does nothing. START_NOT_STICKY keeps the system from recreating the
        // service after it is killed.
        intent?.apply {
            mDraftId = getStringExtra(KEY_DRAFT_ID)
            mDraftType = getIntExtra(KEY_DRAFT_TYPE, 3)
            // With a missing or empty id, the service shows the failure toast and stops without
            // uploading or showing a notification.
            if (mDraftId.isNullOrEmpty()) {
                toastS(R.string.draft_syn_cloud_failed)
                stopSelf()
            } else {
                // Each start with a valid id begins another upload. Every upload is added to the
                // same CompositeDisposable, and mDraftId is overwritten each time.
                startUploadDraft()
            }
        }
        return START_NOT_STICKY
    }


    /**
     * Binding throws, so the service can only be driven through startService and the broadcasts.
     */
    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
    }

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_CANCEL_DRAFT_SYN_CLOUD -> cancelUploadDraft()
                ACTION_START_FRONT_SERVICE -> showNotify()
            }
        }
    }

    private fun startUploadDraft() {
        showNotify()
        // The progress callback ignores both values, so the notification keeps its indeterminate
        // bar for the whole upload.
        mCompositeDisposable.add(mBusiness.requestUploadIllustrateDraft(mDraftId!!) { _: Int, _: Int ->
        }
                .subscribe({
                    // This event is posted only on success, before the toast and stopSelf.
                    RxBus.getDefault().send(24576)
                    toastS(R.string.draft_syn_cloud_success)
                    stopSelf()
                }, {
                    toastS(R.string.draft_syn_cloud_failed)
                    stopSelf()
                }))
    }

    private fun cancelUploadDraft() {

    }

    private fun showNotify() {
        val activityIntent = Intent(this, VideoDraftActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("from_type", 2)
        activityIntent.putExtras(bundle)
        // Tapping the notification opens VideoDraftActivity with from_type 2. On API 31 and above
        // a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used there.
        val pendingIntent = PendingIntent.getActivity(this,
                REQUEST_CODE,
                activityIntent,
                if (Build.VERSION.SDK_INT >= 31) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }, bundle)
        val title = String.format(getString(R.string.draft_syn_cloud_notification_title), getString(com.jalvetec.kt.module.base.R.string.app_name))
        val message = getString(R.string.backup_ing)
        //添加通道
        val id = "DraftSynCloudService"
        // Calling createNotificationChannel with an id that already exists updates that channel
        // instead of adding a second one, so calling showNotify again is fine.
        val notificationChannel = NotificationChannel(id, title, NotificationManager.IMPORTANCE_LOW)
        //将此通道的震动关闭
        notificationChannel.description = message
        notificationChannel.enableVibration(false)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(notificationChannel) // 创建一个NotificationChannel
        val builder = NotificationCompat.Builder(this, id)
                .setContentTitle(String.format(getString(R.string.draft_syn_cloud_notification_title), getString(com.jalvetec.kt.module.base.R.string.app_name)))
                .setProgress(0, 0, true) //不断执行进度条
                .setOngoing(true)
                .setSmallIcon(com.jalvetec.kt.module.base.R.mipmap.ic_launcher)
                .setContentText(getString(R.string.backup_ing))
                .setContentIntent(pendingIntent)
        mBuilder = builder
        // Because NOTIFICATION_ID is reused, a repeat call from the start-front broadcast replaces
        // the existing notification rather than adding another.
        startForeground(NOTIFICATION_ID, mBuilder.build())
    }

}
