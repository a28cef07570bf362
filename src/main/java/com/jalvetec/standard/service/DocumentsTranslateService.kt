/*
 * Runs a started service that turns a queue of documents, given as paths or URLs with display
 * names, into results posted on RxBus one document at a time. onStartCommand appends to
 * mConvertQueue and, when idle, makes the first entry mCurrConvertBean and launches
 * startConvertTask on a main-thread coroutine scope. uploadDocument either hands a local file to
 * FileUploadService or calls convertDocument directly, and the two local-broadcast receivers
 * resume with convertDocument once an upload reports success. onConvertEnd posts the result and
 * moves to the next queued document or stops the service, while onError and cancelTranslate end
 * the whole run. Setting mCancelPPT2Img makes later upload and conversion callbacks do nothing,
 * and showNotify only puts the service in the foreground when the start-front broadcast arrives.
 */
package com.jalvetec.standard.service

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

import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.entity.http.common.DocToImgEventBean
import com.jalvetec.kt.module.entity.http.common.DocToImgResultBean
import com.jalvetec.kt.module.router.R
import com.jalvetec.kt.module.upload.service.FileUploadService
import com.jalvetec.laihuabase.model.UploadResultBean
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.ui.creation.ppt.PPTTranslateActivity
import com.jalvetec.xlog.JalvetecLogger

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class DocumentsTranslateService : Service() {

    companion object {
        /**
         * Local broadcast actions that the companion functions send and mBroadcastReceiver
         * handles.
         */
        private const val ACTION_START_FRONT_SERVICE =
            "com.jalvetec.DocumentTranslateService.startFrontService"
        private const val ACTION_CANCEL_TRANSLATE =
            "com.jalvetec.DocumentTranslateService.cancelTranslate"
        /**
         * The same id is used by startForeground and by the cancel call in onDestroy.
         */
        private const val NOTIFICATION_ID = 293
        private const val REQUEST_CODE = 273
        /**
         * Extra keys shared by startPPTXService, which writes them, and onStartCommand, which
         * reads them.
         */
        private const val KEY_FILE_PATH_LIST = "KEY_FILE_PATH_LIST"
        private const val KEY_FILE_NAME_LIST = "KEY_FILE_NAME_LIST"
        private const val KEY_CREATIVE_TYPE = "KEY_CREATIVE_TYPE"
        private const val KEY_ENTRY_NAME = "KEY_ENTRY_NAME"
        private const val KEY_ASSOCIATE_USER = "KEY_ASSOCIATE_USER"
        private const val KEY_VIEW_TAG = "KEY_VIEW_TAG"
        /**
         * Only the trailing characters are compared, ignoring case, so "report.PDF" matches.
         */
        fun isPDF(path: String): Boolean {
            return path.endsWith("pdf", true)
        }

        /**
         * "deck.pptx" fails the first test because it ends in "x", and passes the second.
         */
        fun isPPT(path: String): Boolean {
            return path.endsWith("ppt", true) || path.endsWith("pptx", true)
        }

        /**
         * PPT is tested before PDF, and isLocalPath picks between the local and remote codes.
         * "a.ppt" gives 10 when isLocalPath is true and 8 otherwise. Any other suffix gives -1,
         * the same value onError and cancelTranslate use when no document is current.
         */
        fun getDocumentType(path: String): Int {
            val local = path.isLocalPath()
            return when {
                isPPT(path)  -> if (local) 10 else 8
                isPDF(path) -> if (local) 11 else 9
                else -> -1
            }
        }

        /**
         * Path and name lists are paired by index in onStartCommand, so a missing name there falls
         * back to a default label.
         */
        fun startPPTXService(
            context: Context,
            docPaths: ArrayList<String>,
            docNames: ArrayList<String>,
            associateUser: Boolean,
            viewTag: String,
            entryName :String,
            creativeType: String
        ) {
            val intent = Intent()
            intent.putStringArrayListExtra(KEY_FILE_PATH_LIST, docPaths)
            intent.putExtra(KEY_FILE_NAME_LIST, docNames)
            intent.putExtra(KEY_ASSOCIATE_USER, associateUser)
            intent.putExtra(KEY_VIEW_TAG, viewTag)
            intent.putExtra(KEY_ENTRY_NAME, entryName)
            intent.putExtra(KEY_CREATIVE_TYPE,creativeType)
            intent.setClass(context, DocumentsTranslateService::class.java)
            context.startService(intent)
        }

        /**
         * The upload is cancelled before the broadcast. The broadcast is local, so only a running
         * instance whose receiver was registered in onCreate reacts to it.
         */
        fun cancelTranslate(context: Context) {
            FileUploadService.cancelFileUpload(context)
            val intent = Intent()
            intent.action = ACTION_CANCEL_TRANSLATE
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        /**
         * The receiver is only registered once onCreate has run, so this has an effect only while
         * the service exists.
         */
        fun startFrontService(context: Context){
            Intent().apply {
                action = ACTION_START_FRONT_SERVICE
                LocalBroadcastManager.getInstance(context).sendBroadcast(this)
            }
        }


        /**
         * Returns null when the lookup finds nothing or throws, because the exception is printed
         * and swallowed. uploadDocument treats null as "not cached".
         */
        suspend fun isExistsInCloud(path: String): String? {
            var url: String? = null
            try {
                withContext(Dispatchers.IO) {
                    url = lookupCloudCache(path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return url
        }

        /**
         * Nothing is caught here, so anything checkDocumentLimit throws reaches the caller after
         * the switch back from the Default dispatcher.
         */
        suspend fun isDocumentWithinLimit(file: File) {
            withContext(Dispatchers.Default){
                checkDocumentLimit(file,200,100)
            }
        }

        /**
         * Reads the file in 8192-byte chunks until read returns -1, skipping zero-length reads. A
         * SHA-1 digest is 20 bytes, so the result is 40 uppercase hex characters.
         */
        fun createSha1(file: File): String? {
            val digest = MessageDigest.getInstance("SHA-1")
            val inputStream = FileInputStream(file)
            val buffer = ByteArray(8192)
            var len = 0
            while (len != -1) {
                len = inputStream.read(buffer)
                if (len > 0) {
                    digest.update(buffer, 0, len)
                }
            }
            inputStream.close()
            return convertToHex(digest.digest())
        }

        /**
         * For byte 0xAF (-81), ushr then masking gives 0xA, which becomes 'a', and the low nibble
         * 0xF becomes 'f'. Uppercasing at the end turns this into "AF".
         */
        private fun convertToHex(data: ByteArray): String? {
            val buf = StringBuilder()
            for (byteData in data) {
                // high nibble first, then low nibble
                var halfByte = byteData.toInt().ushr(4) and 0x0F
                var twoHalves = 0
                // The post-increment condition is true once (0 < 1) and false next (1 < 1), so the
                // body runs exactly twice per byte.
                do {
                    buf.append(if (halfByte in 0..9) ('0' + halfByte).toChar() else 'a' + (halfByte - 10))
                    halfByte = byteData.toInt() and 0x0F
                } while (twoHalves++ < 1)
            }
            return buf.toString().uppercase(Locale.ROOT)
        }
    }

    /**
     * Coroutines start on the main thread, where LocalBroadcastManager also delivers to the
     * receivers, and onDestroy cancels them all.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    internal val mDocumentsConvertManger = DocumentsConvertManger()
    /**
     * Set only by cancelTranslate. Once true, onConvertEnd and both upload receivers stop starting
     * or posting further work.
     */
    private var mCancelPPT2Img = false
    private var mNotifyManger: NotificationManager? = null
    private var isShowNotify = false
    /**
     * Decides in uploadDocument whether a local PDF without a cloud copy is uploaded. Every start
     * command overwrites it.
     */
    internal var mAssociateUser = true
    internal var mViewTag = ""
    private var mEntryName : String? = null

    /**
     * url holds either a local path or a remote URL. uploadDocument may swap it for a cached
     * remote URL before conversion.
     */
    internal data class ConvertBean (val name:String,val url:String)

    /**
     * Null means idle. Together with an empty queue, this is the condition onStartCommand uses to
     * start work.
     */
    internal var mCurrConvertBean : ConvertBean? = null
    /**
     * First-in, first-out queue of documents waiting behind mCurrConvertBean.
     */
    private val mConvertQueue = LinkedBlockingQueue<ConvertBean>()

    /**
     * The receivers live for the service's lifetime and are unregistered in onDestroy.
     */
    override fun onCreate() {
        super.onCreate()
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, IntentFilter().apply {
            addAction(ACTION_CANCEL_TRANSLATE)
            addAction(ACTION_START_FRONT_SERVICE)
            addAction("com.jalvetec.FileUploadService.uploadComplete")
            addAction("com.jalvetec.FileUploadService.uploadFailed")
        })
        // A second upload protocol, reporting a single URL through typed extras.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, IntentFilter("UPLOAD_BROADCAST_ACTION"))
    }

    /**
     * Each start only appends to the queue. Entry name, associate-user and view tag are replaced
     * on every start, so they also apply to documents already queued or running.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val pathList = intent.getStringArrayListExtra(KEY_FILE_PATH_LIST)
            val nameList = intent.getStringArrayListExtra(KEY_FILE_NAME_LIST) ?: arrayListOf()
            mEntryName = intent.getStringExtra(KEY_ENTRY_NAME)
            mAssociateUser = intent.getBooleanExtra(KEY_ASSOCIATE_USER, true)
            mViewTag = intent.getStringExtra(KEY_VIEW_TAG) ?: ""
            if (pathList != null) {
                // This must be computed before adding, because afterwards the queue is never
                // empty.
                val canStart = mConvertQueue.isEmpty() && mCurrConvertBean == null
                pathList.forEachIndexed { index, s ->
                    val name = nameList.getSafeNull(index) ?: "未命名文稿"
                    val bean = ConvertBean(name,s)
                    mConvertQueue.add(bean)
                }
                JalvetecLogger.d("收到命令，当前path集合${mConvertQueue.size},是否需要启动${canStart}")
                if(canStart){
                    mCurrConvertBean = mConvertQueue.poll()
                    mCurrConvertBean?.let {
                        startConvert(it)
                    }
                }
            }else{
                // With no path list the run ends at once, because onError stops the service.
                onError("文件列表为空")
            }
        }
        // The service is not recreated after the system kills it.
        return START_NOT_STICKY
    }

    /**
     * Builds a failed result with no images. A null msg falls back to the string resource. Without
     * a current document, the name is "" and the type is -1. The service then stops, so documents
     * still queued are never processed.
     */
    internal fun onError(msg: String?) {
        val err = msg ?: getS(R.string.ppt_translate_failure)
        val name : String
        val type : Int
        if(mCurrConvertBean != null){
            name = mCurrConvertBean!!.name
            type = getDocumentType(mCurrConvertBean!!.url)
        }else{
            name = ""
            type = -1
        }
        val errmsg = DocToImgResultBean(arrayListOf(), name,mViewTag, type, err)
        trackTransformEvent(errmsg)
        RxBus.getDefault().post(errmsg)
        stopSelf()
    }

    /**
     * Fire-and-forget; the job is only cancelled through scope.cancel in onDestroy.
     */
    private fun startConvert(bean: ConvertBean) {
        scope.launch {
            startConvertTask(bean)
        }
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_CANCEL_TRANSLATE -> cancelTranslate()
                ACTION_START_FRONT_SERVICE -> {
                    isShowNotify = true
                    showNotify()
                }
                "com.jalvetec.FileUploadService.uploadFailed" -> {
                    onError(intent.getStringExtra("KEY_FILE_UPLOAD_RESULT"))
                }
                "com.jalvetec.FileUploadService.uploadComplete" -> {
                    val result = intent.getSerializableExtra("KEY_FILE_UPLOAD_RESULT")
                    // A missing extra counts as 5, and only 5 is handled, the same value
                    // uploadDocument passes to startFileUploadService.
                    val type = intent.getIntExtra("KEY_TYPE", 5)
                    if (type == 5) {
                        if (result is UploadResultBean) {
                            // Display names come from the uploaded local file names, paired by
                            // index with result.urls.
                            val nameList = arrayListOf<String>().apply {
                                result.files.forEach {
                                    add(File(it).name)
                                }
                            }
                            if(!mCancelPPT2Img){
                                convertDocument(result.urls, nameList)
                            }
                        } else {
                            onError("序列化上传结果失败")
                        }
                    }
                }
            }

        }
    }

    /**
     * Size is measured on the current document's url as a local file, so a remote URL or an idle
     * service reports 0 MB.
     */
    private fun trackTransformEvent(bean: DocToImgResultBean) {
        val size = if(mCurrConvertBean != null)File(mCurrConvertBean!!.url).length().toFloat() else 0F
        val type = bean.getDocumentType()
        // A result without an error message is tracked with the reason "OK".
        val error = bean.errMsg ?: "OK"
        val success = bean.isSuccess()
        val entryName = mEntryName ?: "首页导入"
        trackEvent("laipicAppRecordVideoUpload", JSONObject().apply {
            put("size", size / FkConstants.MB)
            put("is_success", success)
            put("fail_reason", error)
            put("entry", entryName)
            put("type", type)
        })
    }

    private val uploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("UPLOAD_BROADCAST_TYPE")) {
                "SUCCESS" -> {
                    val url = intent.getStringExtra("VALUE_SUCCESS_URL")
                    // An empty URL or no current document ends the run through onError(null),
                    // which uses the default failure message.
                    if(!url.isNullOrEmpty() && mCurrConvertBean != null){
                        if(!mCancelPPT2Img){
                            val urls = arrayListOf(url)
                            val file = File(mCurrConvertBean!!.url)
                            convertDocument(urls, arrayListOf(file.name))
                        }
                    }else{
                        JalvetecLogger.e("DocumentsTranslateService","url = $url bean = $mCurrConvertBean")
                        onError(null)
                    }

                }
                "ERROR" -> if (intent.hasExtra("VALUE_ERROR_MSG")) {
                    val msg = intent.getStringExtra("VALUE_ERROR_MSG")
                    onError(msg)
                }
            }
        }
    }

    /**
     * After a cancel this does nothing at all, neither posting nor advancing the queue;
     * cancelTranslate has already asked the service to stop.
     */
    internal fun onConvertEnd(bean: DocToImgResultBean) {
        if(!mCancelPPT2Img){
            trackTransformEvent(bean)
            RxBus.getDefault().post(bean)
            JalvetecLogger.d("转换完成，目前队列还有${mConvertQueue.size}个文档")
            // Each finished document starts the next one, so only one conversion runs at a time.
            if(mConvertQueue.isNotEmpty()){
                val nextBean = mConvertQueue.poll()!!
                mCurrConvertBean = nextBean
                startConvert(nextBean)
            }else{
                mCurrConvertBean = null
                stopSelf()
            }
        }
    }

    /**
     * Posts a DocToImgEventBean with the view tag first. A local path with a cloud copy is
     * converted from the remote URL. Without one, PPT is always uploaded, PDF only when
     * mAssociateUser is set, and other types go to conversion with the local path. Uploads resume
     * later through the receivers.
     */
    internal suspend fun uploadDocument(bean:ConvertBean) {
        RxBus.getDefault().post(DocToImgEventBean(1,mViewTag))
        var url = bean.url
        val isLocal = url.isLocalPath()
        var isNeedUpload = false
        if (isLocal) {
            var remote = isExistsInCloud(url)
            JalvetecLogger.d("远端是否存在缓存? $remote")
            if (remote == null) {
                isNeedUpload = when {
                    isPPT(url) -> true
                    isPDF(url) -> mAssociateUser
                    else -> false
                }
            }else{
                url = remote
            }
        }
        JalvetecLogger.d("文件${url}是否需要上传${isNeedUpload},是否关联用户${mAssociateUser}")
        if (isNeedUpload) {
            val file = File(url)
            FileUploadService.startFileUploadService(this,file.absolutePath,5)
        }else{
            convertDocument(arrayListOf(url),arrayListOf(bean.name))
        }
    }

    private fun convertDocument(urls: ArrayList<String>, names: ArrayList<String>){
       scope.launch {
           convertDocumentTask(urls,names)
       }
    }

    /**
     * Receivers are unregistered last, after the scope is cancelled and the manager is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mNotifyManger?.cancel(NOTIFICATION_ID)
        mDocumentsConvertManger.destroy()
        scope.cancel()
        stopForeground(true)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The flag is set first so that callbacks already pending are ignored. The cancel is only
     * tracked and not posted on RxBus before the manager is cancelled and the service stops.
     */
    private fun cancelTranslate() {
        mCancelPPT2Img = true
        val name : String
        val type : Int
        if(mCurrConvertBean != null){
            name = mCurrConvertBean!!.name
            type = getDocumentType(mCurrConvertBean!!.url)
        }else{
            name = ""
            type = -1
        }
        val cancelResult = DocToImgResultBean(arrayListOf(), name,mViewTag, type, "取消转换")
        trackTransformEvent(cancelResult)
        mDocumentsConvertManger.cancelTransform()
        stopSelf()
    }

    /**
     * Tapping the notification opens PPTTranslateActivity with fromType 2. It shows an ongoing
     * indeterminate progress bar on a low-importance channel without vibration.
     */
    private fun showNotify() {
        val pendingIntent = run {
            val intent = Intent(this, PPTTranslateActivity::class.java)
            val bundle = Bundle().apply {
                putInt("fromType", 2)
            }
            intent.putExtras(bundle)
            // On Android S and later the PendingIntent must declare mutability, so FLAG_IMMUTABLE
            // is used there. The bundle is passed as intent extras.
            PendingIntent.getActivity(this, REQUEST_CODE, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // 通知名和描述
        val channelName = String.format(getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_title), getString(com.jalvetec.kt.module.base.R.string.app_name))
        val channelDesc = getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_content)
        // The channel id must match the id passed to NotificationCompat.Builder below.
        val channel = NotificationChannel("DocumentTranslateService", channelName, NotificationManager.IMPORTANCE_LOW)
        channel.description = channelDesc
        channel.enableVibration(false)
        mNotifyManger = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotifyManger!!.createNotificationChannel(channel)
        val notification = NotificationCompat.Builder(this, "DocumentTranslateService")
            .setContentTitle(String.format(getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_title), getString(com.jalvetec.kt.module.base.R.string.app_name)))
            .setProgress(0, 0, true)
            .setOngoing(true)
            .setSmallIcon(com.jalvetec.kt.module.base.R.mipmap.ic_launcher)
            .setContentText(getString(com.jalvetec.kt.module.ppt.R.string.ppt_translate_notification_content))
            .setContentIntent(pendingIntent).build()
        startForeground(NOTIFICATION_ID, notification)
    }
}
