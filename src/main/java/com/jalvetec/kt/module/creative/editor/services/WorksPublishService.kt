/*
 * Publishes a user's work from a started foreground service. onStartCommand reads a
 * WorksPublishBean, a type and an upload-only flag from the intent and shows an ongoing
 * notification. It then publishes a video (type 2) or an animation, or only uploads the bean's
 * draft. The animation path can continue into uploadDraft, and a template draft upload hands its
 * success to a handler that is given this service, so one start can span several chained RxJava
 * requests. Every chain is held in mCompositeDisposable and reports its outcome as RxBus codes,
 * toasts and appended fail info. mRunning counts open starts, and the service stops itself only
 * when stopIfIdle brings that count to zero.
 */
package com.jalvetec.kt.module.creative.editor.services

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
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.VideoEditEntityDao
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.template.business.TemplateBusiness
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class WorksPublishService : Service() {

    /**
     * Built lazily on first access, so a start that only publishes a video never creates it.
     */
    private val draftBusiness: IAnimDraftBusiness by lazy(WorksPublishServiceDraftBusinessCreator)
    /**
     * Holds every in-flight chain so cancelFileUpload and onDestroy can dispose them together;
     * clear() leaves the container usable for later starts.
     */
    private var mCompositeDisposable = CompositeDisposable()

    /**
     * Overwritten by each start; the chains take the bean as a parameter, so a later start does
     * not change the bean an earlier chain is working on.
     */
    private var mBean: WorksPublishBean? = null
    private lateinit var mBuilder: NotificationCompat.Builder
    private var mNotificationManager: NotificationManager? = null
    /**
     * Any value other than 2 selects the animation path, so the default 1 means animation.
     */
    private var mType = 1
    /**
     * Number of starts whose chain has not yet reached stopIfIdle. For example, two quick starts
     * give 2; the first finish drops it to 1 and the service keeps running; the second drops it to
     * 0 and stops the service.
     */
    private var mRunning = 0

    override fun onCreate() {
        super.onCreate()
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_CANCEL)
        intentFilter.addAction(ACTION_START_FRONT_SERVICE)
        // A local registration only receives broadcasts sent through LocalBroadcastManager in this
        // process, which is how cancelPublish reaches it; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // The service is meant only to be started; a bindService call reaches this throw.
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Counted before anything else, so every exit path below must end in exactly one
        // stopIfIdle to balance it.
        mRunning++
        var onlyUploadDraft = false
        // A null intent leaves mBean and mType from the previous start in place and takes the
        // publish branch.
        intent?.let {
            mBean = intent.getParcelableExtra(KEY_WORKS_BEAN)
            mType = intent.getIntExtra(KEY_TYPE, 1)
            onlyUploadDraft = intent.getBooleanExtra(ONLY_UPLOAD_DRAFT, false)
        }
        if(onlyUploadDraft){
            //只上传草稿
            mBean?.let {
                showNotify()
                uploadDraft(it)
            } ?: run {
                toastS(getS(BaseR.string.works_publish_failure))
                stopIfIdle()
            }
        }else{
            publishWorks()
        }

        return START_NOT_STICKY
    }

    private fun publishWorks() {
        mBean?.let {
            showNotify()
            // Type 2 is the video path; every other type, including the default, publishes an
            // animation.
            if (mType == 2) {
                publishIllustrate(it)
            } else {
                publishAnim(it)
            }
        } ?: {
            toastS(getS(BaseR.string.works_publish_failure))
            stopIfIdle()
        }.invoke()
    }

    /**
     * Decrements rather than stops, so other starts' chains keep running; clamping at 0 stops a
     * surplus call from pushing the count negative.
     */
    internal fun stopIfIdle() {
        mRunning--
        if (mRunning <= 0) {
            mRunning = 0
            stopSelf()
        }
    }

    private fun publishAnim(bean: WorksPublishBean) {
        // The publish request's result goes through the published-bean handler on an io thread;
        // the subscriber receives a WorksPublishBean whose flags choose between a draft upload and
        // finishing here.
        mCompositeDisposable.add(
            CreationRouter.getService().requestPublishCreation(bean)
                .observeOn(Schedulers.io())
                .flatMap(WorksPublishServiceAnimPublishedHandler(bean))
                .schedule()
                .subscribe({
                    RxBus.getDefault().post(it)
                    RxBus.getDefault().send(8193)
                    // A linked draft or template publish keeps the service alive until the draft
                    // upload settles, so stopIfIdle is called from uploadDraft's callbacks, not
                    // here.
                    if (it.isLinkDraft || it.isPublishTemplate) {//链接草稿
                        uploadDraft(it)
                    } else {//不链接草稿，动画已发布完成
                        RxBus.getDefault().send(8193)
                        RxBus.getDefault().send(24582)
                        // The success toast appears only when the work does not need examination.
                        if (!bean.needExamine()) {
                            toastS(R.string.works_publish_success)
                        }
                        stopIfIdle()
                    }

                }, {
                    // On failure the count is released first, then the message is recorded and
                    // code 16385 is posted.
                    it.printStackTrace()
                    stopIfIdle()
                    addFailInfo("4 作品发布失败  ${it.message}")
                    RxBus.getDefault().send(16385)
                })
        )
    }


    //上传草稿
    private fun uploadDraft(bean: WorksPublishBean) {
        // Without a local draft id nothing is uploaded; the draft upload is reported as failed and
        // this publish ends.
        val dbId = bean.dbId ?: run {
            RxBus.getDefault().send(16386)
            stopIfIdle()
            return
        }
        // Ordinary works upload the draft by local id and check the response code; template
        // publishes use a separate entity upload.
        if (!bean.isPublishTemplate) {//非发布模板情况
            mCompositeDisposable.add(
                draftBusiness.loadUploadDraft(
                    dbId,
                    WorksPublishServiceWorkDraftProgressPoster
                ).subscribe(
                    {
                        //成功
                        JalvetecLogger.d("发布作品，上传草稿返回${it.code},${it.data}")
                        // The response arrived but may still report failure; in that case code
                        // 16386 is posted and a fail note is recorded. Either way this start ends.
                        if (it.isSuccess()) {
                            RxBus.getDefault().send(8194)
                            RxBus.getDefault().send(8195)
                        }
                        else{
                            addFailInfo("5 成功上传了草稿"+",但是没返回成功")
                            RxBus.getDefault().send(16386)
                        }
                        stopIfIdle()
                    },
                    {
                        it.printStackTrace()
                        addFailInfo("6 上传草稿失败 ${it.message}")
                        RxBus.getDefault().send(16386)
                        stopIfIdle()
                    }
                )
            )
        }
        else{//发布模板
            // Success goes to a handler that receives the bean and this service; only the error
            // path here releases the count.
            mCompositeDisposable.add(
                draftBusiness.requestUploadDraftEntity(dbId, WorksPublishServiceTemplateDraftProgressPoster)
                    .schedule()
                    .subscribe(
                        WorksPublishServiceTemplateDraftUploadedHandler(bean, this),
                        {
                            addFailInfo("8 上传草稿失败 ${it.message}")
                            RxBus.getDefault().send(16386)
                            stopIfIdle()
                        }
                    )
            )
        }
    }

    ///发布模板
    internal fun publishTemplate(bean: WorksPublishBean, draftJsonUrl: String) {
        // The request combines the bean's file, cover, title, direction, type and classification
        // lists with the uploaded draft's JSON URL.
        val templateBusiness = TemplateBusiness()
        mCompositeDisposable.add(
            templateBusiness
                .requestPublishTemplate(
                    templateBusiness.createPublishTemplateParams(
                        bean.fileUrl, bean.title, bean.coverUrl, bean.direction, bean.templateType,
                        draftJsonUrl, bean.styles, bean.tags, bean.categories
                    )
                )
                .schedule()
                .subscribe({
                    JalvetecLogger.d("发布作品，发布模板返回${it.code},${it.data}")
                    // Both outcomes end with stopIfIdle; success posts 8194 and 8196, a
                    // non-success code posts 16388.
                    if (it.isSuccess()) {
                        RxBus.getDefault().send(8194)
                        RxBus.getDefault().send(8196)
                    }
                    else{
                        addFailInfo("9 发布作品，发布模板返回 ${it.code}")
                        RxBus.getDefault().send(16388)
                    }
                    stopIfIdle()

                }, {
                    addFailInfo("10 发布作品，发布模板返回 ${it.message}")
                    RxBus.getDefault().send(16388)
                    stopIfIdle()
                })
        )
    }

    //更新模板
    internal fun updateTemplate(bean: WorksPublishBean, draftJsonUrl: String){
        // Unlike publishTemplate, this updates an existing template by id and sends the times
        // value instead of title and cover.
        val templateBusiness = TemplateBusiness()
        mCompositeDisposable.add(
            templateBusiness
                .requestUpdateTemplate(
                    templateBusiness.createUpdateTemplateParams(
                        bean.templateId!!, bean.fileUrl, draftJsonUrl, bean.times,
                        bean.styles, bean.tags, bean.categories
                    )
                )
                .schedule()
                .subscribe({
                    JalvetecLogger.d("发布作品，更新模板返回${it.code},${it.data}")
                    if (it.isSuccess()) {
                        RxBus.getDefault().send(8194)
                        RxBus.getDefault().send(8196)
                    }
                    else{
                        addFailInfo("11 发布作品，更新模板返回 ${it.code}")
                        RxBus.getDefault().send(16388)
                    }
                    stopIfIdle()

                }, {
                    addFailInfo("12 发布作品，更新模板过程错误 ${it.message}")
                    RxBus.getDefault().send(16388)
                    stopIfIdle()
                })
        )
    }

    //发布来画视频
    private fun publishIllustrate(bean: WorksPublishBean) {
        mCompositeDisposable.add(
            Single.create<VideoEditEntity> {
                // Clearing the DAO session drops cached entities, so the query reads the current
                // row instead of a cached copy.
                DaoManager.getInstance().clearSession()
                val entity = DaoManager.getInstance().session.videoEditEntityDao.queryBuilder()
                    .where(VideoEditEntityDao.Properties.Id.eq(bean.videoDbId)).unique()
                if (entity != null) {
                    it.onSuccess(entity)
                } else {
                    it.onError(NullPointerException("数据库无此视频 = ${bean.dbId}"))
                }
            }
                .observeOn(Schedulers.io())
                .flatMap(WorksPublishServiceThumbnailUploader)
                .observeOn(Schedulers.io())
                .flatMap(WorksPublishServiceVideoPublishRequester(bean))
                .observeOn(Schedulers.io())
                .flatMap(WorksPublishServiceIllustrateDraftDeleter(bean))
                .schedule()
                .subscribe({
                    JalvetecLogger.d("发布作品，发布来画视频返回${it.code},${it.data}")
                    // A completed chain can still carry a failure code; that case is reported like
                    // a local error, but with its own fail note.
                    if (it.isSuccess()) {
                        RxBus.getDefault().send(24582)
                        RxBus.getDefault().send(8193)
                        toastS(R.string.works_publish_success)
                    } else {
                        addFailInfo("2 作品发布失败 返回的数据不成功")
                        RxBus.getDefault().send(16385)
                        toastS(BaseR.string.works_publish_failure)
                    }
                    stopIfIdle()
                }, {
                    addFailInfo("3 作品发布失败 本地操作失败")
                    RxBus.getDefault().send(16385)
                    toastS(BaseR.string.works_publish_failure)
                    stopIfIdle()
                })
        )
    }

    /**
     * Disposing all chains means none of their callbacks run, so their stopIfIdle calls never
     * happen; the count is reset to 0 directly instead, and stopForeground(true) removes the
     * notification.
     */
    private fun cancelFileUpload() {
        toastS(BaseR.string.cancel_upload)
        mCompositeDisposable.clear()
        mRunning = 0
        stopForeground(true)
    }

    /**
     * Dispatches the two local actions registered in onCreate; any other action is ignored.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_CANCEL -> cancelFileUpload()
                ACTION_START_FRONT_SERVICE -> showNotify()
            }
        }
    }

    private fun showNotify() {
        val requestCode = REQUEST_CODE
        val intent = Intent(this, HomeRouter.getMainClass())
        // On API 31 and above a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // used there; older versions use FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getActivity(
            this, requestCode,
            intent,
            if (Build.VERSION.SDK_INT >= 31)
                PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        val nid = NOTIFICATION_ID
        val channelId = "WorkPublishService"
        val channel: CharSequence =
            String.format(getString(R.string.works_publish_notification_title), getString(BaseR.string.app_name))
        val description = getS(R.string.works_publish_notification_content)
        val importance = NotificationManager.IMPORTANCE_LOW

        var channel1: NotificationChannel? = null
        // Creating a channel whose id already exists does not duplicate it, so calling showNotify
        // on every start is harmless.
        channel1 = NotificationChannel(channelId, channel, importance)
        channel1.description = description
        channel1.enableVibration(false)
        mNotificationManager?.createNotificationChannel(channel1)

        // setProgress(0, 0, true) shows an indeterminate bar, since no upload percentage is fed
        // back to this notification.
        mBuilder = NotificationCompat.Builder(this, channelId).let {
            it.setContentTitle(
                String.format(getString(R.string.works_publish_notification_title), getString(BaseR.string.app_name))
            )
                .setContentText(getS(R.string.works_publish_notification_content))
                .setProgress(0, 0, true)
                .setOngoing(true)
                .setSmallIcon(BaseR.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
        }
        mBuilder.build().let {
            // The fixed id 294 means repeated calls replace the same notification instead of
            // stacking new ones.
            startForeground(nid, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any remaining chains so their callbacks cannot touch the destroyed service.
        mCompositeDisposable.clear()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
    }

    companion object {
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_WORKS_BEAN = "KEY_WORKS_BEAN"
        private const val ONLY_UPLOAD_DRAFT = "ONLY_UPLOAD_DRAFT"
        private const val MAX = 100
        private const val HALF_HOUR = 30 * 60 * 1000;
        private const val TAG = "FileBlockUploadService"
        private const val ACTION_CANCEL = "com.jalvetec.WorkPublishService.cancelFileUpload"
        private const val ACTION_START_FRONT_SERVICE = "com.jalvetec.WorkPublishService.startFrontService"
        private const val NOTIFICATION_ID = 294
        private const val REQUEST_CODE = 275


        /**
         * @param type 2 发布来画视频，其他发布动画
         */
        fun startPublishWorks(context: Context, type: Int,
                              bean: WorksPublishBean, onlyUploadDraft: Boolean = false) {
            // The bean is put into the intent as a Parcelable extra and read back with
            // getParcelableExtra in onStartCommand.
            val intent = Intent().apply {
                putExtra(KEY_TYPE, type)
                putExtra(KEY_WORKS_BEAN, bean)
                putExtra(ONLY_UPLOAD_DRAFT,onlyUploadDraft)
                setClass(context, WorksPublishService::class.java)
            }
            context.startService(intent)
        }

        /**
         * Reaches only a running instance's receiver; with no service registered the broadcast has
         * no effect.
         */
        fun cancelPublish(context: Context) {
            val intent = Intent().apply {
                setAction(ACTION_CANCEL)
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        private fun startFrontService(context: Context) {
            val intent = Intent().apply {
                setAction(ACTION_START_FRONT_SERVICE)
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        //收集错误信息
        private val failInfo = StringBuilder()

        fun cleanFailInfo(){
            failInfo.clear()
        }

        /**
         * Each caller prefixes its message with a number, which tells apart the failure points in
         * this file.
         */
        fun addFailInfo(s:String){
            failInfo.append(s)
        }

        fun getFailInfo():String{
            return failInfo.toString()
        }
    }

}
