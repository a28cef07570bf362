/*
 * Runs a started Android service that turns a PPT file into either a list of slide images or a
 * server-side draft, then polls the server until that work is done. onStartCommand picks one of
 * three routes: upload a local file and then convert it, resume polling an existing draft ID, or
 * convert a file already at a remote URL. mTranslateType decides the branch everywhere: 5 means
 * images and any other value means a draft. Every RxJava subscription goes into one
 * CompositeDisposable, so cancel and onDestroy can drop them together, and while a draft is
 * pending its ID and start time are kept in SPUtils. Two in-process local broadcasts, sent by the
 * companion helpers, let callers cancel the work or move the service to the foreground with a
 * notification.
 */
package com.jalvetec.standard.service

import android.app.Notification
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
import com.jalvetec.business.creation.ppt.PPTPresenter
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateActivity
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.io.File

@Deprecated("目前没人使用?")
class PPTTranslateService : Service() {

    /**
     * Holds every request and polling subscription. clear() in cancelTranslate and onDestroy
     * disposes them together, so the callbacks of a dropped chain do not run.
     */
    private var mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Set only in draft mode, either from the start intent or from the draftId in the conversion
     * response. cancelTranslate needs it to ask the server to cancel.
     */
    private var mDraftId: String? = null
    private var isShowNotify: Boolean = false
    private val mPresenter = PPTPresenter()
    /**
     * Read by the image-mode success handlers: when true they reset it and stop the service
     * instead of starting image polling.
     */
    private var mCancelPPT2Img: Boolean = false
    /**
     * Stays 5 (image mode) until onStartCommand reads the intent. An intent without
     * KEY_TRANSLATE_TYPE yields 4 there, which selects draft mode.
     */
    private var mTranslateType: Int = 5

    /**
     * Registered in onCreate for the UPLOAD_BROADCAST_ACTION action and unregistered in onDestroy.
     */
    private val uploadReceiver = PPTTranslateServiceUploadReceiver()

    /**
     * Receives the two local broadcasts sent by the companion's cancelTranslate and
     * startFrontService. It is registered only between onCreate and onDestroy, so broadcasts sent
     * while the service is not running reach nobody.
     */
    private val mBroadcastReceiver  = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action){
                ACTION_CANCEL_TRANSLATE->{
                    cancelTranslate()
                }
                ACTION_START_FRONT_SERVICE->{
                    isShowNotify = true
                    showNotify()
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_CANCEL_TRANSLATE)
        intentFilter.addAction(ACTION_START_FRONT_SERVICE)
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter)
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, IntentFilter("UPLOAD_BROADCAST_ACTION"))
    }

    /**
     * Checks the routes in a fixed order: a local path wins over a draft ID, which wins over a
     * remote URL, so an intent carrying several of them uses only the first. START_NOT_STICKY
     * means the system does not restart the service after killing it unless start intents are
     * still pending.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            mTranslateType = intent.getIntExtra(KEY_TRANSLATE_TYPE, 4)
            val pptUrl = intent.getStringExtra(KEY_FILE_URL)
            val pptName = intent.getStringExtra(KEY_FILE_NAME)
            val pptSize = intent.getFloatExtra(KEY_FILE_SIZE, 0f)
            val filePath = intent.getStringExtra(KEY_FILE_PATH)
            val draftId = intent.getStringExtra(KEY_DRAFT_ID)
            // Without a local path or draft ID, a missing URL or name, or a size of zero or below,
            // ends the service at once with a failure toast; nothing is started and no
            // notification is shown.
            if (!filePath.isNullOrEmpty()) {
                uploadPPT(filePath)
            } else if (!draftId.isNullOrEmpty()) {
                mDraftId = draftId
                translating(draftId)
            } else if (pptUrl.isNullOrEmpty() || pptName.isNullOrEmpty() || pptSize <= 0) {
                JalvetecLogger.e("PPT数据异常")
                toastS(com.jalvetec.kt.module.router.R.string.ppt_translate_failure)
                stopSelf()
            } else {
                startPPTX(pptUrl, pptName, pptSize)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
        // Both receivers registered in onCreate must be unregistered here, or
        // LocalBroadcastManager keeps a reference to the destroyed service.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver)
    }

    override fun onBind(intent: Intent?): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * Uploads the local file and, in the same chain, starts the conversion of the returned remote
     * name, so one error handler covers both the upload and the conversion request. Unlike
     * startPPTX, it does not show the foreground notification itself.
     */
    private fun uploadPPT(filePath: String) {
        val file = File(filePath)
        if (file.exists()) {
            // observeOn(Schedulers.io()) moves the JSON parsing and the start of the next request
            // onto an io thread. A missing or non-string filename throws inside flatMap and ends
            // in the error handler below.
            val single = mPresenter.uploadPPT(file, PPTTranslateServiceNoOpUploadListener())
                .observeOn(Schedulers.io()).flatMap { ppt ->
                    val json = JSONObject(ppt.data)
                    val pptUrl = json.get("filename") as String
                    if (mTranslateType == 5) {
                        translatePPT2Img(pptUrl)
                    } else {
                        translatePPT2Draft(pptUrl, file.name)
                    }
                }
                .schedule()
            mCompositeDisposable.add(single.subscribe({

                val json = JSONObject(it.data)
                if (mTranslateType == 5) {
                    // Joins picArr into one comma-separated string. For ["a.png", "b.png",
                    // "c.png"] the loop yields "a.png,b.png,c.png", and the page count passed on
                    // is 3.
                    val jsonArray = json.getJSONArray("picArr")
                    var list = ""
                    for (x in 0 until jsonArray.length()) {
                        val item = jsonArray.get(x) as String
                        list = if (list.isNotEmpty()) {
                            "$list,$item"
                        } else {
                            item
                        }
                    }
                    if (!mCancelPPT2Img) {
                        // The size is the local file's length in bytes divided by FkConstants.MB.
                        ppt2ImgPolling(list, file.name, file.length().toFloat() / FkConstants.MB, jsonArray.length())
                    } else {
                        mCancelPPT2Img = false
                        stopSelf()
                    }
                } else {
                    //获取草稿ID成功
                    mDraftId = json.get("draftId") as String
                    // Saving the draft ID and the start time lets startTranslatingService resume
                    // this draft later. translating reads the time back.
                    SPUtils.putString("key_draft_id", mDraftId!!)
                    SPUtils.putLong("key_start_translate_time", System.currentTimeMillis())
                    translating(mDraftId!!)
                }
            }, {
                JalvetecLogger.d(TAG, "上传或请求草稿ID失败 ${it.message}")
                // Posts RxBus event 20885 so listeners learn that the upload or request failed,
                // shows the error message, then stops the service.
                RxBus.getDefault().send(20885)
                ToastUtils.show(getS(com.jalvetec.kt.module.router.R.string.ppt_translate_failure) + " ${it.message}")
                stopSelf()
            }))
        } else {
            // A missing file gets the same failure event and stop without making any request.
            ToastUtils.show("上传文件不存在")
            RxBus.getDefault().send(20885)
            stopSelf()
        }
    }

    /**
     * Handles a file that is already on the server. It shows the foreground notification first,
     * then runs the same image or draft branch as uploadPPT, taking pptSize from the caller
     * instead of from a file.
     */
    private fun startPPTX(pptUrl: String, pptName: String, pptSize: Float) {
        showNotify()
        val single = if (mTranslateType == 5) {
            translatePPT2Img(pptUrl)
        } else {
            translatePPT2Draft(pptUrl, pptName)
        }
        mCompositeDisposable.add(single.schedule().subscribe({
            val json = JSONObject(it.data)
            if (mTranslateType == 5) {
                val jsonArray = json.getJSONArray("picArr")
                var list = ""
                for (x in 0 until jsonArray.length()) {
                    val item = jsonArray.get(x) as String
                    list = if (list.isNotEmpty()) {
                        "$list,$item"
                    } else {
                        item
                    }
                }
                if (!mCancelPPT2Img) {
                    // pptSize is divided by FkConstants.MB here, just as the local file length is
                    // in uploadPPT.
                    ppt2ImgPolling(list, pptName, pptSize / FkConstants.MB, jsonArray.length())
                } else {
                    mCancelPPT2Img = false
                    stopSelf()
                }
            } else {
                //获取草稿ID成功
                mDraftId = json.get("draftId") as String
                SPUtils.putString("key_draft_id", mDraftId!!)
                SPUtils.putLong("key_start_translate_time", System.currentTimeMillis())
                translating(mDraftId!!)
            }
        }, {
            JalvetecLogger.d(TAG, "上传或请求草稿ID失败 ${it.message}")
            RxBus.getDefault().send(20885)
            ToastUtils.show(getS(com.jalvetec.kt.module.router.R.string.ppt_translate_failure) + " ${it.message}")
            stopSelf()
        }))
    }

    /**
     * ppt转换草稿
     * @param pptPath String
     * @param fileName String
     * @return Single<ResultData<Map<String, Any>>>
     */
    private fun translatePPT2Draft(pptPath: String, fileName: String): Single<ResultData<Map<String, Any>>> {
        // Both translate helpers only return the presenter's request. The callers add schedule()
        // and subscribe.
        return mPresenter.loadPPTTranslate(pptPath, fileName)
    }

    /**
     * ppt转换img
     * @param pptPath String
     * @return Single<ResultData<Map<Any, Any>>>
     */
    private fun translatePPT2Img(pptPath: String): Single<ResultData<Map<Any, Any>>> {
        return mPresenter.loadPPTTranslateImg(pptPath)
    }

    /**
     * Polls the conversion state of a draft through the presenter. The stored start time (0 if
     * none was saved) and the draft ID go to PPTTranslateServiceDraftSaver, and
     * PPTTranslateServicePollRetryHandler controls when the request is repeated.
     */
    private fun translating(draftId: String) {
        val translateStartTime = SPUtils.getLong("key_start_translate_time", 0)
        val single = mPresenter.loadPPTTranslating(draftId)
            .map(PPTTranslateServiceDraftSaver(translateStartTime,this@PPTTranslateService,draftId))
            .retryWhen(PPTTranslateServicePollRetryHandler)
            .schedule()

        val disposable = single.subscribe({
            JalvetecLogger.d(TAG, "PPT转换完成")
            // Both outcomes clear the saved draft ID and start time, so a later resume does not
            // pick up a finished or failed draft, and both post RxBus event 1689.
            SPUtils.putString("key_draft_id", "")
            SPUtils.putLong("key_start_translate_time", 0)
            RxBus.getDefault().send(1689)

            finishTranslate(it)
        }, {
            JalvetecLogger.d(TAG, "PPT转换失败")
            SPUtils.putString("key_draft_id", "")
            SPUtils.putLong("key_start_translate_time", 0)
            ToastUtils.show(com.jalvetec.kt.module.router.R.string.ppt_translate_failure)
            RxBus.getDefault().send(1689)
            stopSelf()
        })
        mCompositeDisposable.add(disposable)
    }

    private fun finishTranslate(draftId: String) {
    }

    //====================================PPT转图片===========================================================

    private fun ppt2ImgPolling(imgUrlString: String, fileName: String, fileSize: Float, pages: Int) {
        // Passes the joined image URLs to the presenter's polling request. Results go to
        // PPTTranslateServiceImageResultPoster together with the file name.
        mCompositeDisposable.add(mPresenter.requestPPTImgPolling(imgUrlString)
            .subscribe(PPTTranslateServiceImageResultPoster(fileName, this), {
                ToastUtils.show(com.jalvetec.kt.module.router.R.string.ppt_translate_failure)
                stopSelf()
            }))
    }

    /**
     * 取消ppt转换
     */
    private fun cancelTranslate() {
        // Image mode keeps no draft ID to cancel on the server, so it only sets the flag, disposes
        // every pending chain and stops.
        if (mTranslateType == 5) {
            mCancelPPT2Img = true
            mCompositeDisposable.clear()
            stopSelf()
        } else {
            // With no draft ID yet, nothing can be cancelled on the server, so the service just
            // stops. Otherwise it asks the server to cancel, clears the saved keys on success, and
            // stops in either case.
            if (mDraftId.isNullOrEmpty()) {
                stopSelf()
            } else {
                val single = mPresenter.loadCancelPPTTranslate(mDraftId!!)
                mCompositeDisposable.add(single.subscribe({
                    SPUtils.putString("key_draft_id", "")
                    SPUtils.putLong("key_start_translate_time", 0)
                    stopSelf()
                }, {
                    ToastUtils.show("取消转换失败")
                    stopSelf()
                }))
            }
        }


    }

    /**
     * Builds the ongoing notification that opens PPTTranslateActivity and promotes the service to
     * the foreground with ID 291. It is called from startPPTX and on the startFrontService
     * broadcast.
     */
    private fun showNotify() {
        val intent = Intent(this, PPTTranslateActivity::class.java)
        val bundle = Bundle()
        // Passed as intent extras, so the activity reads fromType from its intent.
        bundle.putInt("fromType", 2)
        intent.putExtras(bundle)
        val pendingIntent: PendingIntent
        // From Android 12 a PendingIntent must state its mutability, hence FLAG_IMMUTABLE there.
        // On older releases FLAG_UPDATE_CURRENT makes an existing PendingIntent with REQUEST_CODE
        // take the new extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                this,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_IMMUTABLE,
                bundle
            )
        } else {
            pendingIntent =
                PendingIntent.getActivity(this, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT, bundle)
        }

        val name = String.format(
            getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_title),
            getString(com.jalvetec.kt.module.base.R.string.app_name)
        )
        val description = getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_content)
        val channelId = "PPTTranslateService"
        val importance = NotificationManager.IMPORTANCE_LOW
        // Creating a channel whose ID already exists only updates its name and description, so
        // repeated calls of showNotify do not add channels.
        val channel = NotificationChannel(channelId, name, importance)
        channel.description = description
        channel.enableVibration(false)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        val title = String.format(
            getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_title),
            getString(com.jalvetec.kt.module.base.R.string.app_name)
        )
        // setProgress(0, 0, true) shows an indeterminate bar, and setOngoing keeps the user from
        // swiping the notification away while the work runs.
        val mBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setProgress(0, 0, true)
            .setOngoing(true)
            .setSmallIcon(com.jalvetec.kt.module.base.R.mipmap.ic_launcher)
            .setContentText(getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_content))
            .setContentIntent(pendingIntent)

        val notification: Notification = mBuilder.build()
        startForeground(291, notification)
    }

    inner class DraftDataNullException : NullPointerException()

    inner class DraftTranslateErrorException(msg: String) : IllegalStateException(msg)

    companion object {
        private const val TAG = "PPTTranslateService"

        private const val KEY_FILE_URL = "KEY_FILE_URL"
        private const val KEY_FILE_PATH = "KEY_FILE_PATH"
        private const val KEY_FILE_NAME = "KEY_FILE_NAME"
        private const val KEY_FILE_SIZE = "KEY_FILE_SIZE"
        private const val KEY_DRAFT_ID = "KEY_DRAFT_ID"
        private const val KEY_TRANSLATE_TYPE = "KEY_TRANSLATE_TYPE"
        private const val ACTION_CANCEL_TRANSLATE = "com.jalvetec.PPTTranslateService.cancelTranslate"
        private const val ACTION_START_FRONT_SERVICE = "com.jalvetec.PPTTranslateService.startFrontService"
        private const val HALF_HOUR = 30 * 60 * 1000

        private const val REQUEST_CODE = 0x111
        private const val NOTIFICATION_ID = 0x123

        /**
         * Puts only the local path and type; onStartCommand uploads the file at that path before
         * translating it.
         */
        fun startTranslateService(context: Context, filePath: String, translateType: Int = 5) {
            val intent = Intent().apply {
                putExtra(KEY_FILE_PATH, filePath)
                putExtra(KEY_TRANSLATE_TYPE, translateType)
                setClass(context, PPTTranslateService::class.java)
            }
            context.startService(intent)
        }

        /**
         * Starts the remote-file route. The path, name and size must pass the checks in
         * onStartCommand, and translateType defaults to image mode.
         */
        fun startPPTXService(
            context: Context,
            pptPath: String,
            pptName: String,
            pptSize: Float,
            translateType: Int = 5
        ) {
            val intent = Intent().apply {
                putExtra(KEY_FILE_URL, pptPath)
                putExtra(KEY_FILE_NAME, pptName)
                putExtra(KEY_FILE_SIZE, pptSize)
                putExtra(KEY_TRANSLATE_TYPE, translateType)
                setClass(context, PPTTranslateService::class.java)
            }
            context.startService(intent)
        }

        /**
         * Delivered only within this process, and only acts while the service is running and its
         * receiver is registered.
         */
        fun cancelTranslate(context: Context) {
            val intent = Intent().apply {
                action = ACTION_CANCEL_TRANSLATE
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        /**
         * Makes a running service call showNotify through its receiver. It has no effect if the
         * service is not running.
         */
        fun startFrontService(context: Context) {
            val intent = Intent().apply {
                action = ACTION_START_FRONT_SERVICE
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        /**
         * Only the draft ID is put; onStartCommand resumes polling that draft.
         */
        fun startTranslatingService(context: Context, draftId: String) {
            val intent = Intent().apply {
                putExtra(KEY_DRAFT_ID, draftId)
                setClass(context, PPTTranslateService::class.java)
            }
            context.startService(intent)
        }
    }

}
