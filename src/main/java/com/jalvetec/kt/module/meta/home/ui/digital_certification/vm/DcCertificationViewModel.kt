/*
 * Drives the digital-certification screens. It loads role models and the user's DC roles, crops
 * role images, and renders or saves certificate PDFs. It also screenshots a view, uploads the
 * image, and runs a chained server flow. In that flow, requestCardUrlSuccess polls until the card
 * file exists, then steps 1–4 upload the info, poll for FINISH, apply for a proof and poll for
 * "success". Results reach the UI only through the MutableLiveData fields, and loading state goes
 * through the BaseViewModel helpers. Every subscription is registered with addDisposable, and
 * every failure in the certification chain sets mCerFailureObserver to false and dismisses loading
 * with the error message.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.jalvetec.business.http.download
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.http.meta.ApplyProveProgressBean
import com.jalvetec.kt.module.entity.http.meta.DcAllUserInfoBean
import com.jalvetec.kt.module.entity.http.meta.DcCertInfoBean
import com.jalvetec.kt.module.entity.http.meta.DcUserInfoBean
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.entity.MetaRoleCardBean
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.utils.PDFUtils
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File

class DcCertificationViewModel : BaseViewModel() {

    /**
     * Thrown when a polled resource is not ready, so the stream fails into its retryWhen handler;
     * if the error still reaches subscribe, its message is passed to setDismissLoadingState.
     */
    internal class CardUrlNotCreateException(errorMsg: String) : IllegalStateException(errorMsg)
    internal class CreateProveNoResultException(errorMsg: String) : IllegalStateException(errorMsg)
    internal class ProveNoResultException(errorMsg: String) : IllegalStateException(errorMsg)

    /**
     * Created once per ViewModel from the shared common Retrofit; the card-file existence check is
     * the only request here that uses a different service.
     */
    private val metaApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)

    val mRoleModelList = MutableLiveData<List<MetaModel>>() //规定的角色列表{id: 人物id， url: 人物头像}
    val mApplyProveProgressBeanObserver = MutableLiveData<Pair<ApplyProveProgressBean, HashMap<String, Any>>>() //存证证明生成状态
    val mCerFailureObserver = MutableLiveData<Boolean>() //认证失败
    val mRoleImgPath = MutableLiveData<String>() //下载并截图完成的本地人物路径
    val mPDFxImgList = MutableLiveData<ArrayList<String>>() //pdf图  List
    val mShareObserver = MutableLiveData<Pair<SHARE_MEDIA, String>>() //分享
    val mDcAllUserInfoBeanObserver = MutableLiveData<DcAllUserInfoBean>() //当前用户所有DC数字人
    val mDcUserInfoBeanObserver = MutableLiveData<DcUserInfoBean>() //当前选中的Dc
    val mDcCertInfoBeanObserver = MutableLiveData<DcCertInfoBean>() //当前选中的Dc的证明网址
    val mCerFinishObserver = MutableLiveData<Boolean>() //认证最终完成
    val mDownloadPDFSuccess = MutableLiveData<Pair<Uri,String>>() //pdf下载成功

    /**
     * Requests public models only (isPrivate "0"). On success the role list is replaced; on
     * failure the error goes only to the printer, so observers receive no update.
     */
    fun requestMetaRoleModel(){
        metaApi.getModels(isPrivate = "0").compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({ tokenBean ->
                mRoleModelList.value = tokenBean.data
            },{
                DcCertificationViewModelRoleModelErrorPrinter.invoke(it)
            })
            .let { addDisposable(it) }
    }

    /**
     * Variant with no selection. A null data on success publishes nothing, while an error
     * publishes an empty bean (empty list, 0) so observers still get a value.
     */
    fun requestDcAllUserInfo(){
        metaApi.requestDcAllUserInfo().compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                it.data?.let { userInfo -> mDcAllUserInfoBeanObserver.value = userInfo }
            },{
                mDcAllUserInfoBeanObserver.value = DcAllUserInfoBean(arrayListOf(), 0)
            }).let { addDisposable(it) }
    }

    /**
     * Publishes all DC roles, then picks one: the exact chartletId match, or else the first entry.
     * Example: roles [5, 9] and a request for 7 selects 5, and the cert lookup uses 5. With an
     * empty or null list nothing is selected and the requested id is still looked up. Loading
     * stays visible until requestDcUserChained ends.
     */
    fun requestDcAllUserInfo(chartletId: Int){
        setLoadingState()
        metaApi.requestDcAllUserInfo().compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                it.data?.let { userInfo ->
                    mDcAllUserInfoBeanObserver.value = userInfo
                    var checkBean = userInfo.result?.find { bean -> bean.chartletId == chartletId }
                    if (checkBean==null){
                        checkBean = userInfo.result?.firstOrNull()
                    }
                    var chainedId = chartletId
                    checkBean?.let {
                        JalvetecLogger.d("找到的角色${it.chartletId},${chartletId}")
                        mDcUserInfoBeanObserver.value = it
                        chainedId = it.chartletId
                    }
                    requestDcUserChained(chainedId)
                } ?: setDismissLoadingState()
            },{
                setDismissLoadingState(it.message)
            }).let { addDisposable(it) }
    }

    /**
     * Fetches the certificate URL info for one role. The chartletId is written into the returned
     * bean before publishing, so observers know which role it belongs to; null data dismisses
     * loading with "无认证角色".
     */
    private fun requestDcUserChained(chartletId: Int){
        metaApi.requestDcUserChained(chartletId).compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                it.data?.let { certInfo ->
                    setDismissLoadingState()
                    mDcCertInfoBeanObserver.value = certInfo.apply {
                        this.chartletId = chartletId
                    }
                } ?: setDismissLoadingState("无认证角色")
            },{
                setDismissLoadingState(it.message)
            }).let { addDisposable(it) }
    }

    /**
     * Produces a cropped local role image for url. The original is cached under a temp path keyed
     * by url, and the crop under a key built from id, roleHeightScale × 10 and url, so a different
     * scale or id yields a different file. This method never calls setLoadingState itself, but
     * both outcomes dismiss loading.
     */
    fun requestMetaRoleCardInfo(url: String, id: String) {
        val tmpCard = MetaRoleCardBean(actionTitle = "", actionType = 0, cardBgId = 0, roleUrl = url, roleHeightScale = 0.28f)
        Single.create<String> {
            var tmpOriginFile = LhStorageManager.getTempFilePath(url)
            if(!tmpOriginFile.isFileExists()){
                //下载原图
                if (!synDownloadFile(tmpCard.roleUrl.getRealUrl(), tmpOriginFile)) {
                    // Ends the Single with an error and returns, so no crop is attempted on a
                    // missing original.
                    it.onError(IllegalArgumentException("下载失败"))
                    return@create
                }
            }
            val localTmpPath = LhStorageManager.getTempFilePath(id + tmpCard.roleHeightScale * 10 + tmpCard.roleUrl)
            //截图修正图
            if (!localTmpPath.isFileExists()) {
                // An existing crop is reused as is; cropping runs only when the file is missing.
                synCreateCutBitmap(tmpOriginFile,localTmpPath, tmpCard)
            }
            it.onSuccess(localTmpPath)
        }.schedule().subscribe({ localPath ->
            setDismissLoadingState()
            mRoleImgPath.value = localPath
        },{
            setDismissLoadingState(it.message)
        }).let { addDisposable(it) }
    }


    /**
     * Screenshots view into a temp PNG named with the current millis plus resident, uploads it,
     * then passes the upload result, the form fields and this ViewModel to the upload handler. Any
     * failure along the way marks certification failed.
     */
    fun requestUploadCertificationInfo(resident: String, gender: String, origin: String, birthday: String, chartletUrl: String, view: View, chartletId: Int, username: String? = null){
        setLoadingState()
        Single.create<String> {
            val screenShot = LhStorageManager.getTempFilePath(System.currentTimeMillis().toString() + resident + ".png")
            val originBmp = ImageUtils.getViewScreenshot(view, 0)
            ImageUtils.saveToFileSync(originBmp, File(screenShot))
            it.onSuccess(screenShot)
        }.observeOn(Schedulers.io()).flatMap {
            DcCertificationViewModelCertificationFileUploader.invoke(it)
        }.schedule().subscribe({
            DcCertificationViewModelCertificationUploadHandler(resident, gender, origin, birthday, chartletUrl, chartletId, username, this).invoke(it)
        },{
            this.mCerFailureObserver.value = false
            setDismissLoadingState(it.message)
        }).let { addDisposable(it) }
    }

    /**
     * Polls until the image at params["card_url"] exists, then starts step 1 with the same map. An
     * exception thrown inside Single.create is delivered as onError, which is what lets retryWhen
     * resubscribe and run the check again.
     */
    internal fun requestCardUrlSuccess(params: HashMap<String, Any>) {
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
        Single.create<HashMap<String, Any>> {
            // execute() is a blocking Retrofit call; a non-2xx response counts as "not created",
            // and an IOException also takes the error path.
            if(!api.isFileExists(params["card_url"].toString()).execute().isSuccessful){
                throw CardUrlNotCreateException("图片还没生成")
            }
            it.onSuccess(params)
        }.retryWhen{ error ->
            DcCertificationViewModelCardUrlRetry.invoke(error)
        }.schedule().subscribe({
            this.requestCreateMetaChainStep1(it)
        },{
            this.mCerFailureObserver.value = false
            setDismissLoadingState(it.message)
            JalvetecLogger.d(TAG, it.message)
        }).let { addDisposable(it) }
    }

    /**
     * Uploads the certification map; the flowId in the response identifies this flow in every
     * later step.
     */
    private fun requestCreateMetaChainStep1(hashMap: HashMap<String, Any>){
        JalvetecLogger.d(TAG, "STEP_1")
        metaApi.requestUploadMetaUserInfo(hashMap).compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                requestCreateMetaChainStep2(it.data.flowId, hashMap)
            },{
                this.mCerFailureObserver.value = false
                setDismissLoadingState(it.message)
                JalvetecLogger.d(TAG, it.message)
            }).let { addDisposable(it) }
    }

    /**
     * Repeats the create-result query through retryWhen until data.status equals "FINISH"; any
     * other status, including null data, throws so the retry can fire.
     */
    private fun requestCreateMetaChainStep2(flowId: String, hashMap: HashMap<String, Any>){
        JalvetecLogger.d(TAG, "STEP_2 flowId = $flowId")
        metaApi.requestQueryCertificationCreateResult(flowId).compose(jalveTecApiTransformer())
            .map { bean ->
                if(bean.data?.status == FINISH){
                    // Copies flowId into the result so step 3 reads it from the emitted bean.
                    bean.data!!.flowId = flowId
                    bean.data!!
                }else{
                    JalvetecLogger.d(TAG, "STEP_3 ${DateTools.getCurrentFormatTimeDetail()}  ${bean.data.toString()}")
                    throw CreateProveNoResultException("存证还未创建完成")
                }
            }.retryWhen { error ->
                DcCertificationViewModelCreateProveRetry.invoke(error)
            }.schedule().subscribe({
                requestCreateMetaChainStep3(it.flowId, hashMap)
            },{
                this.mCerFailureObserver.value = false
                setDismissLoadingState(it.message)
                JalvetecLogger.d(TAG, it.message)
            }).let { addDisposable(it) }
    }

    /**
     * 存证证明
     */
    private fun requestCreateMetaChainStep3(flowId: String, hashMap: HashMap<String, Any>){
        JalvetecLogger.d(TAG, "STEP_3 flowId = $flowId")
        // Applies for the proof; the returned orderNo and the flowId together address the proof in
        // step 4.
        metaApi.requestApplyProve(flowId).compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                requestCreateMetaChainStep4(flowId, it.data.orderNo, hashMap)
            },{
                this.mCerFailureObserver.value = false
                setDismissLoadingState(it.message)
                JalvetecLogger.d(TAG, it.message)
            }).let { addDisposable(it) }
    }

    /**
     * Repeats the progress query until data.resultMsg equals lowercase "success". On success the
     * finished bean and the original map go to the progress handler, which owns what happens next.
     */
    private fun requestCreateMetaChainStep4(flowId: String, orderNo: String, hashMap: HashMap<String, Any>){
        JalvetecLogger.d(TAG, "STEP_4 flowId = $flowId  orderNo = $orderNo")
        metaApi.requestQueryProveProgress(flowId, orderNo).compose(jalveTecApiTransformer())
            .map { bean ->
                if(bean.data?.resultMsg == SUCCESS){
                    bean.data!!
                }else{
                    JalvetecLogger.d(TAG, "STEP_4 ${DateTools.getCurrentFormatTimeDetail()}  ${bean.data.toString()}")
                    throw ProveNoResultException("存证证明还未出证")
                }
            }.retryWhen { error ->
                DcCertificationViewModelProveResultRetry.invoke(error)
            }.schedule().subscribe({
                DcCertificationViewModelProveProgressHandler(hashMap, this).invoke(it)
            },{
                this.mCerFailureObserver.value = false
                setDismissLoadingState(it.message)
            }).let { addDisposable(it) }
    }

    /**
     * Same screenshot-then-upload path as requestUploadCertificationInfo, with the file named from
     * params["name"]; a missing name puts the text "null" into the file name.
     */
    fun requestUploadNewCardInfo(params: HashMap<String, Any>, view: View){
        setLoadingState()
        Single.create<String> {
            val screenShot = LhStorageManager.getTempFilePath("" + System.currentTimeMillis().toString() + params["name"] + ".png")
            val originBmp = ImageUtils.getViewScreenshot(view, 0)
            ImageUtils.saveToFileSync(originBmp, File(screenShot))
            it.onSuccess(screenShot)
        }.observeOn(Schedulers.io()).flatMap {
            DcCertificationViewModelNewCardUploader.invoke(it)
        }.schedule().subscribe({
            DcCertificationViewModelNewCardUploadHandler(params, this).invoke(it)
        },{
            this.mCerFailureObserver.value = false
            setDismissLoadingState(it.message)
        }).let { addDisposable(it) }
    }

    /**
     * Final step of the chain: on success it dismisses loading and sets mCerFinishObserver to
     * true.
     */
    internal fun requestSynDcInfo(params: HashMap<String, Any>) {
        metaApi.requestUploadMetaChainInfo(params).compose(jalveTecApiTransformer())
            .schedule().subscribe({
                setDismissLoadingState()
                mCerFinishObserver.value = true
            },{
                this.mCerFailureObserver.value = false
                setDismissLoadingState(it.message)
            }).let { addDisposable(it) }
    }

    /**
     * Blocks the calling thread for the whole download, which is why it is only called inside
     * Single.create bodies here; it returns whether the download succeeded.
     */
    private fun synDownloadFile(url: String, dstPath: String): Boolean {
        return FileCacheMgr.requestDownloadSync(url, dstPath)
    }

    /**
     * Crops the top roleHeightScale share of the image and, unless roleWidthScale is 1.0, trims
     * roleWidthScale × width from each side. Example: for a 1000×2000 image with widthScale 0.1
     * and heightScale 0.28, the source rect is left 100, right 900, top 0, bottom 560, drawn into
     * an 800×560 bitmap.
     */
    private fun synCreateCutBitmap(originPath: String, localPath: String, cardBean: MetaRoleCardBean){
        // An unreadable file makes decodeFile return null, and the .width access that follows
        // throws, which fails the enclosing Single.
        val originBitmap = BitmapFactory.decodeFile(originPath)
        val w = originBitmap.width.toFloat()
        val h = originBitmap.height.toFloat()
        val nw = (if(cardBean.roleWidthScale == 1.0f) 1.0f else 1.0f - cardBean.roleWidthScale * 2) * w
        val nh = h * cardBean.roleHeightScale
        val left = (if (cardBean.roleWidthScale == 1.0f) 0.0f else cardBean.roleWidthScale) * w
        val right = (if(cardBean.roleWidthScale == 1.0f) 1.0f else 1.0f - cardBean.roleWidthScale) * w
        // 在画布上画出矩形
        val retBmp = Bitmap.createBitmap(nw.toInt(), nh.toInt(), Bitmap.Config.ARGB_8888)
        val rectF = RectF(0F, 0F, nw, nh)
        val newRect = Rect()
        val canvas = Canvas(retBmp)
        newRect.apply {
            this.left = left.toInt()
            this.top = 0
            this.right = right.toInt()
            this.bottom = nh.toInt()
        }
        canvas.save()
        canvas.drawBitmap(originBitmap, newRect, rectF, null)
        canvas.restore()
        ImageUtils.saveToFileSync(retBmp,File(localPath))
        // Both bitmaps are recycled only after the crop has been written to disk.
        retBmp.recycle()
        originBitmap.recycle()
    }

    /**
     * Reuses the cached PDF keyed by pdfUrl when present, otherwise downloads it on io, then
     * renders its pages. Errors are consumed in doOnError, so the subscribe error callback is left
     * empty.
     */
    fun requestDownloadChainPDF(pdfUrl: String) {
        val cachePath = LhStorageManager.getDocCacheFilePath(pdfUrl)
        val docFile = File(cachePath)
        if (!docFile.exists()) {
            download(pdfUrl.getRealUrl(), docFile).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnComplete {
                    requestPDFxBitmaps(cachePath)
                }.doOnError{
                    // Errors are shown as a Toast on the application context, posted to the main
                    // thread because this callback runs on an io thread, not through a LiveData value.
                    setDismissLoadingState()
                    it.message?.let { message ->
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(Utils.getApplication(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }.subscribe ({
                    // Progress emissions are discarded; only completion triggers rendering.
                    DcCertificationViewModelPdfProgressIgnorer.invoke(it)
                }, {}).let { addDisposable(it) }
        } else {
            requestPDFxBitmaps(cachePath)
        }
    }

    /**
     * 加载pdf为bitmap序列
     */
    private fun requestPDFxBitmaps(pdfPath: String) {
        // Renders the PDF into a list of page image paths. release() sits in finally so the
        // renderer is freed even if page generation throws.
        Single.create<ArrayList<String>> {
            val pdfImgList = ArrayList<String>()
            val utils = PDFUtils(pdfPath)
            try {
                pdfImgList.addAll(utils.createImageSequence())
            } finally {
                utils.release()
            }
            it.onSuccess(pdfImgList)
        }.schedule().subscribe({
            this.setDismissLoadingState()
            this.mPDFxImgList.value = it
        },{
            this.setDismissLoadingState(it.message)
        }).let { addDisposable(it) }
    }

    /**
     * Resolves a local copy of the share image, downloading it first if absent, and emits the
     * media together with the local path. A download failure only dismisses loading with the
     * message.
     */
    fun requestShareCard(shareMedia: SHARE_MEDIA, url: String) {
        Single.create<Pair<SHARE_MEDIA, String>> {
            val tmpOriginFile = LhStorageManager.getTempFilePath(url)
            if(!tmpOriginFile.isFileExists()){
                if(synDownloadFile(url.getRealUrl(), tmpOriginFile)){
                    it.onSuccess(Pair(shareMedia, tmpOriginFile))
                }else{
                    it.onError(Throwable("下载失败"))
                }
            }else{
                it.onSuccess(Pair(shareMedia, tmpOriginFile))
            }
        }.schedule().subscribe({
            mShareObserver.value = it
        },{
            setDismissLoadingState(it.message)
        }).let { addDisposable(it) }
    }

    /**
     * Shares the cache path with requestDownloadChainPDF, so a PDF already viewed is not
     * downloaded again before being copied out.
     */
    fun requestDownloadChainPDFToLocal(context: Context, pdfUrl: String){
        val cachePath = LhStorageManager.getDocCacheFilePath(pdfUrl)
        val docFile = File(cachePath)
        if (!docFile.exists()) {
            download(pdfUrl.getRealUrl(), docFile).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnComplete {
                    requestCopyPDFToLocal(context, cachePath)
                }.doOnError{
                    setDismissLoadingState(it.message)
                }.subscribe ({
                    DcCertificationViewModelLocalPdfProgressIgnorer.invoke(it)
                }, {}).let { addDisposable(it) }
        }else{
            requestCopyPDFToLocal(context, cachePath)
        }
    }

    /**
     * Copies the cached PDF into the public downloads area and publishes its Uri and path. This
     * method does not dismiss loading on success.
     */
    private fun requestCopyPDFToLocal(context: Context, cachePath: String){
        MediaSaver.save(context, cachePath, MediaSaver.SaveType.DOWNLOAD).schedule().subscribe({
            mDownloadPDFSuccess.value = Pair(it.uri, it.filePath)
        },{
            setDismissLoadingState(it.message)
        }).let { addDisposable(it) }
    }

    /**
     * FINISH is matched against data.status in step 2, and SUCCESS against data.resultMsg in step
     * 4; both comparisons are exact and case-sensitive.
     */
    companion object{
        private const val FINISH = "FINISH"
        private const val SUCCESS = "success"
    }
}
