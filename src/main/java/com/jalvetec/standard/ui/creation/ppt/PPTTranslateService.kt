/*
 * Uploads a PPT file, asks the server to convert it, then polls every five seconds until a
 * converted animation draft comes back, saves that draft locally and opens the result page. The
 * companion's start helpers run the service: startTranslateService leads to startTranslate, which
 * uploads the file, records the server draft id and start time in SPUtils and calls translating.
 * startTranslatingService skips the upload and resumes polling for a known id. Cancel and
 * foreground requests come as local broadcasts to the receiver registered in onCreate. Every
 * subscription goes into mCompositeDisposable, which onDestroy clears.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.jalvetec.business.creation.ppt.PPTPresenter
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.json.JSONObject

/**
 * PPT转视频前台服务
 */
class PPTTranslateService : Service() {

    companion object {
        private const val TAG = "PPTTranslateService"
        private const val KEY_DRAFT_ID = "key_draft_id"
        private const val KEY_FILE_PATH = "key_file_path"
        private const val ACTION_CANCEL_TRANSLATE =
            "com.jalvetec.PPTTranslateService.cancelTranslate"
        private const val ACTION_START_FRONT_SERVICE =
            "com.jalvetec.PPTTranslateService.startFrontService"
        private const val NOTIFICATION_ID = 291
        private const val REQUEST_CODE = 273
        /**
         * Milliseconds: 30 * 60 * 1000 = 1,800,000, compared in translating against the time
         * elapsed since the stored start time.
         */
        private const val HALF_HOUR = 30 * 60 * 1000

        /**
         * The intent carries only the file path, so onStartCommand takes the upload route.
         */
        fun startTranslateService(context: Context, filePath: String) {
            val intent = Intent()
            intent.putExtra(KEY_FILE_PATH, filePath)
            intent.setClass(context, PPTTranslateService::class.java)
            context.startService(intent)
        }

        /**
         * Sent as a local broadcast, so it reaches only the receiver a running instance registered
         * in onCreate; if no instance is running, nothing happens.
         */
        fun cancelTranslate(context: Context) {
            val intent = Intent()
            intent.action = ACTION_CANCEL_TRANSLATE
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        fun startFrontService(context: Context) {
            val intent = Intent()
            intent.action = ACTION_START_FRONT_SERVICE
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        /**
         * Carries only a server draft id, so onStartCommand polls without uploading and also shows
         * the foreground notification.
         */
        fun startTranslatingService(context: Context, draftId: String) {
            val intent = Intent()
            intent.putExtra(KEY_DRAFT_ID, draftId)
            intent.setClass(context, PPTTranslateService::class.java)
            context.startService(intent)
        }
    }

    /**
     * Thrown by createDraft for a non-200 code or a failed template save; retryWhen rethrows it,
     * so the poll ends in the error callback.
     */
    inner class DraftTranslateErrorException(msg: String) : IllegalStateException(msg)
    /**
     * Means "not ready yet"; it is the only error that retryWhen turns into another poll.
     */
    inner class DraftDataNullException : NullPointerException()

    private var mCompositeDisposable = CompositeDisposable()
    private val mPresenter = PPTPresenter()
    /**
     * Reassigned on every start command, so a start without KEY_DRAFT_ID sets it to null until the
     * upload subscriber stores the server id.
     */
    private var mDraftId: String? = null
    private var isShowNotify = false
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_CANCEL_TRANSLATE -> {
                    cancelTranslate()
                }
                ACTION_START_FRONT_SERVICE -> {
                    isShowNotify = true
                    showNotify()
                }
            }
        }
    }

    /**
     * The receiver stays registered until onDestroy, so broadcasts are handled only while the
     * service exists.
     */
    override fun onCreate() {
        super.onCreate()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_CANCEL_TRANSLATE)
        intentFilter.addAction(ACTION_START_FRONT_SERVICE)
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter)
    }

    /**
     * The two extras are checked independently; START_NOT_STICKY stops the system from restarting
     * the service with a null intent after the process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val filePath = intent.getStringExtra(KEY_FILE_PATH)
            if (!filePath.isNullOrEmpty()) {
                startTranslate(filePath)
            }
            mDraftId = intent.getStringExtra(KEY_DRAFT_ID)
            if (!mDraftId.isNullOrEmpty()){
                translating(mDraftId!!)
                showNotify()
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing pending subscriptions stops a running poll or upload from calling back after
        // the service is gone.
        mCompositeDisposable.clear()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
    }

    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    //上传PPT文件
    private fun startTranslate(filePath: String) {
        val file = File(filePath)
        // A missing file ends the service at once, with the same RxBus event 1689 that the other
        // exits send.
        if (!file.exists()) {
            ToastUtils.show("上传文件不存在")
            RxBus.getDefault().send(1689)
            stopSelf()
            return
        }
        // The upload response's data is parsed as JSON, and its "filename" is sent with the
        // original file name to request conversion; a parse or cast error goes to the error
        // callback.
        mPresenter.uploadPPT(file, null).observeOn(Schedulers.io())
            .flatMap { resultData ->
                val jsonObject = JSONObject(resultData.data)
                val fileName = jsonObject.get("filename") as String
                return@flatMap mPresenter.loadPPTTranslate(fileName, file.name)
            }
            .schedule()
            .subscribe(
                {
                    val jsonObject = JSONObject(it.data)
                    // The id and start time are persisted so that a later translating call,
                    // including one started through startTranslatingService, measures the
                    // half-hour limit from this upload.
                    mDraftId = jsonObject.get("draftId") as String
                    // 保存草稿id与开始转换时间到sp
                    SPUtils.putString(KEY_DRAFT_ID, mDraftId!!)
                    SPUtils.putLong("key_start_translate_time", System.currentTimeMillis())
                    translating(mDraftId!!)
                    JalvetecLogger.i("上传PPT文件成功:$filePath  $mDraftId")
                },
                {
                    JalvetecLogger.d(TAG, "上传或请求草稿ID失败 ${it.message}")
                    RxBus.getDefault().send(1689)
                    ToastUtils.show(com.jalvetec.kt.module.router.R.string.ppt_translate_failure)
                    stopSelf()
                }
            ).also {
                mCompositeDisposable.add(it)
            }
    }

    //转换中, 循环请求动画草稿数据
    private fun translating(draftId: String) {
        // SPUtils returns the default 0 when nothing was stored; elapsed time is computed from
        // this value on each poll.
        val startTime = SPUtils.getLong("key_start_translate_time", 0)
        mPresenter.loadPPTTranslating(draftId)
            .observeOn(Schedulers.io())
            .flatMap { resultData ->
                // 创建动画草稿，并返回id
                val createDraft = fun(): Single<String> {
                    if (resultData.code != 200) {
                        throw DraftTranslateErrorException("PPT转换失败code = ${resultData.code} msg = ${resultData.msg}")
                    }
                    resultData.data?.let {
                        val draftEntityDao = DaoManager.getInstance().session.draftEntityDao
                        // The uuid names the local draft directory and is the value finally passed
                        // to finishTranslate, not the server draft id.
                        val uuid = UUID.randomUUID().toString()
                        val templateId =
                            JSONObject(it.data).getString("id")
                        // The directory path and "template.json" are joined with no separator
                        // added.
                        val filePath = String.format(
                            "%s%s",
                            LhStorageManager.getAnimDraftDirPath(uuid),
                            "template.json"
                        )
                        // The entity is inserted only when template.json was written; otherwise the
                        // conversion ends as a failure and no draft id reaches the result page.
                        if (saveToFile(it.data, filePath)) {
                            val draftEntity = DraftEntity(
                                uuid,
                                templateId,
                                AccountUtils.userId,
                                it.title,
                                if (!it.thumbnailUrl.isNullOrEmpty()) it.thumbnailUrl!!.getRealUrl() else "",
                                0,
                                it.date * 1000L,
                                it.date * 1000L,
                                filePath,
                                true,
                                true,
                                0.0f,
                                0L,
                                0,
                                0,
                                0,
                                "",
                                2,
                                null,
                                0
                            )
                            // Replacing by key means a repeated uuid would overwrite, not
                            // duplicate, the row.
                            draftEntityDao.insertOrReplace(draftEntity)
                            return Single.just(uuid)
                        }
                        throw DraftTranslateErrorException("PPT模板保存失败")
                    }
                    // Example: started at T and polled at T + 10 min, 600,000 < 1,800,000, so null
                    // data means another poll; at T + 31 min the limit is passed and the chain
                    // fails with a timeout.
                    if ((System.currentTimeMillis() - startTime) < HALF_HOUR) {
                        //如果草稿数据为null，抛出NullPointerException，循环请求
                        throw DraftDataNullException()
                    } else {
                        //转换时间超时 请求结束
                        throw TimeoutException("转换时间超时")
                    }
                }
                return@flatMap createDraft()
            }
            .retryWhen {
                // retryWhen resubscribes the whole upstream, so each 5,000 ms timer leads to a
                // fresh loadPPTTranslating request, not a replay of the old result; any other
                // error is rethrown and ends the stream.
                it.flatMap { th ->
                    //请求成功，但data为null，则每隔5秒循环请求
                    if (th is DraftDataNullException) {
                        JalvetecLogger.d(TAG, "PPT转换中")
                        return@flatMap Flowable.timer(5000, TimeUnit.MILLISECONDS)
                    } else {
                        JalvetecLogger.d(TAG, "PPT转换其他错误:${th.message}")
                        throw th
                    }
                }
            }
            .schedule()
            .subscribe(
                {
                    JalvetecLogger.d(TAG, "PPT转换完成")
                    // Clearing the stored id and start time means no stale conversion is picked up
                    // again later.
                    SPUtils.putString(KEY_DRAFT_ID, "")
                    SPUtils.putLong("key_start_translate_time", 0)
                    RxBus.getDefault().send(1689)
                    finishTranslate(it)
                },
                {
                    // Reached for a non-200 code, a failed template save, a timeout or a request
                    // error; each clears the stored state and stops the service.
                    JalvetecLogger.d(TAG, "PPT转换失败")
                    SPUtils.putString(KEY_DRAFT_ID, "")
                    SPUtils.putLong("key_start_translate_time", 0)
                    ToastUtils.show(com.jalvetec.kt.module.router.R.string.ppt_translate_failure)
                    RxBus.getDefault().send(1689)
                    stopSelf()
                }
            ).also {
                mCompositeDisposable.add(it)
            }
    }

    //取消转换
    private fun cancelTranslate() {
        // With a known server id, the server is asked to cancel; the stored state is cleared only
        // on success, but both outcomes stop the service.
        if (!mDraftId.isNullOrEmpty()) {
            mPresenter.loadCancelPPTTranslate(mDraftId!!).subscribe(
                {
                    SPUtils.putString(KEY_DRAFT_ID, "")
                    SPUtils.putLong("key_start_translate_time", 0)
                    stopSelf()
                },
                {
                    ToastUtils.show("取消转换失败")
                    stopSelf()
                }
            ).also {
                mCompositeDisposable.add(it)
            }
        } else {
            // No id yet means the upload is still running; stopping leads to onDestroy, whose
            // clear abandons that upload.
            stopSelf()
        }
    }

    //转换完成，跳转到结果页
    private fun finishTranslate(draftId: String) {
        // draftId here is the local uuid emitted by createDraft.
        val intent = Intent(this@PPTTranslateService, PPTTranslateSuccessActivity::class.java)
        intent.putExtra("draftId", draftId)
        // a service's context starts an activity in a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        stopSelf()
    }

    /**
     * Can run more than once (start command and broadcast); each call registers the same channel
     * id again and posts under the same NOTIFICATION_ID, replacing the earlier notification.
     */
    private fun showNotify() {
        //创建通知的目的界面跳转
        val intent = Intent(this@PPTTranslateService, PPTTranslateActivity::class.java)
        val bundle = Bundle()
        // fromType 2 tells PPTTranslateActivity it was opened from this notification.
        bundle.putInt("fromType", 2)
        intent.putExtras(bundle)
        //PendingIntent、跳转是携带的Bundle
        val pendingIntent = PendingIntent.getActivity(
            this@PPTTranslateService,
            REQUEST_CODE,
            intent,
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT,
            bundle
        )
        //通知的Channel
        val channelId = "PPTTranslateService"
        //创建通知渠道
        val name = "PPT转视频"
        val description = "显示转视频进度"
        // Low importance shows the notification without sound; vibration is also turned off below.
        val importance = NotificationManager.IMPORTANCE_LOW
        val notificationChannel = NotificationChannel(channelId, name, importance)
        notificationChannel.description = description
        //关闭震动
        notificationChannel.enableVibration(false)
        //注册NotificationChannel
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        //创建通知
        val builder = NotificationCompat.Builder(this@PPTTranslateService, channelId)
        // The title resource is a format string filled with the app name.
        val format = String.format(
            getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_title),
            getString(com.jalvetec.kt.module.base.R.string.app_name)
        )
        builder.setContentTitle(format)
            .setOngoing(true)
            .setSmallIcon(com.jalvetec.kt.module.base.R.mipmap.ic_launcher)
            .setContentText(getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_content))
            .setContentIntent(pendingIntent)
        //显示通知
        val notification = builder.build()
        // Turns the service into a foreground service that the ongoing notification keeps visible
        // until the service stops.
        startForeground(NOTIFICATION_ID, notification)
    }

}
