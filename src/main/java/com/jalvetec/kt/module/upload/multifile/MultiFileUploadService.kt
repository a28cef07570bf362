/*
 * Runs a batch upload of UploadCloudData items as a started service with a progress notification.
 * onStartCommand copies the intent's list and queues it on the shared UploadShareMgr singleton.
 * That singleton's start, progress, success and failure callbacks are bound in onCreate and
 * replaced with empty ones in onDestroy. Cancel and foreground requests arrive as local
 * broadcasts, so they reach only a service that already exists.
 */
package com.jalvetec.kt.module.upload.multifile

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
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.local.upload.CloudMaterialFail
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.xlog.JalvetecLogger

class MultiFileUploadService : Service() {

	/**
	 * Holds the current batch; each new start command replaces its contents instead of appending.
	 */
	private val mUploadCloudDataList = arrayListOf<UploadCloudData>()

	private var mNotificationManager: NotificationManager? = null
	/**
	 * Assigned only in showNotify, so updateProgress needs showNotify to have run first;
	 * startMultiFileUpload calls it before queuing the uploads.
	 */
	private lateinit var mBuilder: NotificationCompat.Builder

	override fun onBind(intent: Intent): IBinder? {
		throw UnsupportedOperationException("Not yet implemented")
	}

	override fun onCreate() {
		super.onCreate()
		mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		val intentFilter = IntentFilter()
		intentFilter.addAction(ACTION_CANCEL_UPLOAD)
		intentFilter.addAction(ACTION_START_FRONT_SERVICE)
		// Registered here and unregistered in onDestroy, so broadcasts are handled only while the
		// service exists.
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter)

		UploadShareMgr.instance.bindStart {
			JalvetecLogger.d("开始多文件上传")
			toastS(R.string.start_upload)
		}
		UploadShareMgr.instance.bindProgress { progress, total ->
			JalvetecLogger.d("progress = $progress  total = $total")
			// Turns the completed count into a percentage: 3 of 4 files gives 3f / 4 * 100 = 75.
			val pr = (progress.toFloat() / total * 100).toInt()
			// The raw count is passed as index so the notification text shows how many files are
			// done.
			updateProgress(pr, progress)
		}
		UploadShareMgr.instance.binSuccess {
			RxBus.getDefault().send(20882)
			toastS(R.string.upload_success)
			cancelNotify()
			stopSelf()
		}
		UploadShareMgr.instance.bindMistake { index, cloudData, mistakeData ->
			val errorList = mistakeData.filter { it.url != null }.map { it.url!!}
			RxBus.getDefault().post(CloudMaterialFail(errorList))
			cancelNotify()
			toastS(com.jalvetec.kt.module.upload.R.string.upload_error_please_check_your_net)
			stopSelf()
		}
	}

	private val mBroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			intent.action?.let { action ->
				when (action) {
					ACTION_CANCEL_UPLOAD -> {
						cancelMultiFileUpload()
					}
					ACTION_START_FRONT_SERVICE -> {
						showNotify()
					}
				}
			}
		}
	}

	companion object {

		private const val ACTION_CANCEL_UPLOAD = "com.jalvetec.MultiFileUploadService.cancelMultiFileUpload"
		private const val ACTION_START_FRONT_SERVICE = "com.jalvetec.MultiFileUploadService.startFrontService"

		private const val TAG = "MultiFileUploadService"
		private const val HALF_HOUR = 30 * 60 * 1000
		private const val KEY_FILE_PATH_LIST = "key_file_path_list"
		private const val NOTIFICATION_ID = 0X124
		private const val REQUEST_CODE = 0X112
		private const val MAX = 100

		/**
		 * Puts the list in a parcelable extra that onStartCommand reads back under the same key.
		 */
		fun startMultiFileUploadService(context: Context, fileList: ArrayList<UploadCloudData>) {
			val intent = Intent()
			intent.putParcelableArrayListExtra(KEY_FILE_PATH_LIST, fileList)
			intent.setClass(context, MultiFileUploadService::class.java)
			context.startService(intent)
		}

		/**
		 * Has an effect only while the service is running, since only its registered receiver
		 * handles this action.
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

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		// A null intent is ignored; a missing or empty list stops the service at once.
		intent?.let {
			val list = it.getParcelableArrayListExtra<UploadCloudData>(KEY_FILE_PATH_LIST)
			if (list == null || list.isEmpty()) {
				JalvetecLogger.d("filePathList is Empty")
				stopSelf()
			} else {
				mUploadCloudDataList.clear()
				mUploadCloudDataList.addAll(list)
				startMultiFileUpload()
			}
		}

		// With START_NOT_STICKY the system does not restart the service after killing it, so an
		// interrupted batch is not resumed.
		return Service.START_NOT_STICKY
	}

	private fun startMultiFileUpload() {
		if (mUploadCloudDataList.isEmpty()) {
			JalvetecLogger.d("filePathList is Empty")
			stopSelf()
			return
		}
		showNotify()
		UploadShareMgr.instance.addUploadList(mUploadCloudDataList)
	}

	private fun cancelMultiFileUpload() {
		toastS(R.string.cancel_upload)
		UploadShareMgr.instance.stopUpload()
		// Drops the foreground state and removes its notification; this call does not stop the
		// service.
		stopForeground(true)
	}

	private fun updateProgress(progress: Int, index: Int = 0) {
		mBuilder.setProgress(MAX, progress, false)
			.setContentText("${index}个文件已上传")
		mNotificationManager?.notify(NOTIFICATION_ID, mBuilder.build())
	}

	private fun showNotify() {
		val intent = Intent(this, MineRouter.getCloudMaterialActivityClass())
		// From Android 12 the pending intent is created immutable; earlier versions update any
		// existing one with the same request code.
		val pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
		val channelName = "来画云素材"
		val channel = NotificationChannel(TAG, channelName, NotificationManager.IMPORTANCE_LOW)
		channel.description = "0个文件已上传"
		channel.enableVibration(false)
		mNotificationManager?.createNotificationChannel(channel)
		mBuilder = NotificationCompat.Builder(this, TAG)
			.setContentTitle(channelName)
			.setContentText("0个文件已上传")
			.setProgress(MAX, 0, false)
			.setOngoing(true)
			.setSmallIcon(R.mipmap.ic_launcher)
			.setContentIntent(pendingIntent)
		// Promotes the service to the foreground under NOTIFICATION_ID, the same id that
		// updateProgress and cancelNotify use.
		startForeground(NOTIFICATION_ID, mBuilder.build())
	}

	private fun cancelNotify() {
		mNotificationManager?.cancel(NOTIFICATION_ID)
	}

	override fun onDestroy() {
		super.onDestroy()
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
		// Swaps in empty callbacks so the singleton no longer calls into this destroyed service.
		UploadShareMgr.instance.bindStart { }
		UploadShareMgr.instance.bindProgress { _, _ -> }
		UploadShareMgr.instance.binSuccess { }
		UploadShareMgr.instance.bindMistake { _, _, _ -> }
	}
}
