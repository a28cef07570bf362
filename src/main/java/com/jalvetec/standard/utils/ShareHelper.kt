/*
 * Sends share content to social platforms through the Umeng ShareAction API, and video files
 * through the TikTok open SDK. doShare(ShareData, SHARE_MEDIA) records the data, calls the
 * assignable doShare hook, and then runs the handler found in dataClassFun for the data's runtime
 * class; those handlers call back into the internal share methods. shareFunction(ShareBean)
 * instead dispatches on the integer SHARE_TYPE_* constants to web, video, mini program or poster
 * paths. Every Umeng share gets the same lazily built shareListener, and the
 * onSuccess/onError/onCancel/onStart setters store callbacks in fields. Poster sharing downloads
 * missing images on an IO thread, draws and saves a bitmap there, and hands the result to the main
 * thread.
 */
package com.jalvetec.standard.utils

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi
import com.bytedance.sdk.open.aweme.base.TikTokMediaContent
import com.bytedance.sdk.open.aweme.base.TikTokVideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.jalvetec.business.http.loadMaterialFile
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.file.isExistFile
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.mine.PrivilegeKey
import com.jalvetec.standard.ui.mine.savePrivilegeKeyDate
import com.jalvetec.standard.ui.mine.sIsClickShareWorks
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The activity is used for every ShareAction and UMImage. tiktokOpenApi is created once at
 * construction from the activity passed in, so assigning this var later does not change the TikTok
 * API instance.
 */
class ShareHelper(internal var activity: Activity) {
    /**
     * These are integer share types read by shareFunction, sharePoster and the private shareVideo.
     * SHARE_TYPE_UN_KNOW, or any value not listed, ends in an error toast in shareFunction and
     * sharePoster.
     */
    companion object {
        const val SHARE_TYPE_TEMPLATE = 1//模板分享来源

        const val SHARE_TYPE_CREATION = 2//作品来源

        const val SHARE_TYPE_CREATION_WEB = 3//作品分享H5类型

        const val SHARE_TYPE_FIND_DETAIL = 4//发现详情分享来源

        const val SHARE_TYPE_LESSONS = 5//课程分享来源

        const val SHARE_TYPE_H5 = 6//纯H5分享

        const val SHARE_TYPE_UN_KNOW = 0

    }
    private val TAG = javaClass.simpleName
    
    /**
     * Each callback defaults to a no-op, so sharing works even when no setter was called.
     */
    internal var success: (SHARE_MEDIA) -> Unit = ShareHelperNoOpSuccess
    
    internal var error: (Throwable) -> Unit = ShareHelperNoOpError
    
    internal var cancel: (SHARE_MEDIA) -> Unit = ShareHelperNoOpCancel
    
    internal var start: (SHARE_MEDIA) -> Unit = ShareHelperNoOpStart

    /**
     * This is a platform-aware error callback with no builder setter, so it is assigned directly.
     */
    var error1:(SHARE_MEDIA,Throwable)->Unit=ShareHelperNoOpPlatformError
    
    private val tiktokOpenApi: TiktokOpenApi = TikTokOpenApiFactory.create(activity,1)
    
    /**
     * This hook runs before the type-specific handler on every non-TIKTOK doShare(ShareData,
     * SHARE_MEDIA) call. It does not replace that handler.
     */
    var doShare: (ShareData,SHARE_MEDIA) -> Unit = ShareHelperNoOpShare
    // share handler for each concrete share data type
    private val dataClassFun by lazy{
        // Lookup uses the exact runtime class from shareData::class.java, so a subclass not listed
        // here finds no entry and nothing is shared, because invoke is null-safe. The ShareData
        // entry only matches instances whose class is exactly ShareData.
        hashMapOf<Class<out ShareData>,(ShareData,SHARE_MEDIA)->Unit>(
                ShareVideoData::class.java to ShareHelperVideoDataSharer(this),
                ShareCollegeData::class.java to ShareHelperCollegeDataSharer(this),
                ShareLessonsData::class.java to ShareHelperLessonsDataSharer(this),
                ShareFindData::class.java to ShareHelperFindDataSharer(this),
                ShareTemplateData::class.java to ShareHelperTemplateDataSharer(this),
                ShareCustomData::class.java to ShareHelperCustomDataSharer(this),
                ShareImgData::class.java to ShareHelperImgDataSharer(this),
                ShareData::class.java to ShareHelperBaseDataSharer(this),
                ShareOfflineData::class.java to ShareHelperOfflineDataSharer(this),
                ShareNewTemplateData::class.java to ShareHelperNewTemplateDataSharer(this)
        )
    }
    /**
     * The listener is built on first access, which is the first Umeng share, and then reused for
     * every later share from this helper.
     */
    private val shareListener: UMShareListener by lazy(ShareHelperShareListenerFactory(this))
    
    
    /**
     * This holds the last data passed to doShare. shareFunction never sets it.
     * saveUserShareWorksMark reads it.
     */
    private var mShareData :ShareData? = null
    
    fun doShare(shareData: ShareData,it: SHARE_MEDIA){
        mShareData = shareData
        // TIKTOK bypasses both the doShare hook and the handler map and goes straight to the
        // local-file TikTok share.
        if(it != TIKTOK){
            doShare.invoke(shareData ,it)
            dataClassFun[shareData::class.java]?.invoke(shareData ,it)
        }else{
            shareTiktokVideo(shareData)
        }
    }
    /**
     * Requires a ShareVideoData, or the cast throws ClassCastException. Unlike shareVideo, it
     * always sends a UMVideo, even on WeChat.
     */
    internal fun shareLesson(shareData: ShareData, it: SHARE_MEDIA) {
        trackShareEvent(shareData ,it)
        val videoData = shareData as ShareVideoData
        shareUmVideo(videoData.getRealShareUrl(it) ,videoData.title ,
                videoData.getCoverUmImg(activity) ,shareDescription(it ,videoData.description ,videoData.isGroup), it)
    }

    internal fun shareVideo(shareData: ShareData, it: SHARE_MEDIA) {
        trackShareEvent(shareData ,it)
        val videoData = shareData as ShareVideoData
        val shareUrl = videoData.getRealShareUrl(it)
        // A non-group share to WEIXIN goes out as a mini program card using videoId and umMinPath.
        // For example, isGroup=false on WEIXIN gives UMMin, while isGroup=true on WEIXIN or any QQ
        // share gives UMVideo.
        if(!videoData.isGroup && it == SHARE_MEDIA.WEIXIN){
            shareUmWechatMin(shareUrl ,shareData.title ,shareData.getCoverUmImg(activity) ,shareDescription(it ,shareData.description ,videoData.isGroup) ,
                    videoData.videoId,  videoData.umMinPath ,it)
        }else{
            shareUmVideo(shareUrl,videoData.title,videoData.getCoverUmImg(activity),shareDescription(it ,videoData.description ,videoData.isGroup),it)
        }
    }
    private fun shareTiktokVideo(shareData: ShareData) {
        trackShareEvent(shareData ,SHARE_MEDIA.WHATSAPP)
        val request = Share.Request()
        val video = TikTokVideoObject()
        val filePathList = arrayListOf<String>()
        // Only a non-null, non-empty path is added, so a missing file path sends an empty video
        // list. The description becomes the hashtag.
        shareData.videoFilePath?.takeIf {
            it.isNotEmpty()
        }?.let {
            filePathList.add(it)
        }
        video.mVideoPaths = filePathList
        val mediaContent = TikTokMediaContent()
        mediaContent.mMediaObject = video
        request.mMediaContent = mediaContent
        request.mHashTag = shareData.description
        tiktokOpenApi.share(request)
    }
    /**
     * Follows the same WeChat mini program rule as shareVideo, but requires ShareTemplateData.
     */
    internal fun shareTemplate(shareData: ShareData, it: SHARE_MEDIA) {
        trackShareEvent(shareData ,it)
        val shareDataTemplate = shareData as ShareTemplateData
        val shareUrl = shareDataTemplate.getRealShareUrl(it)
        if(!shareDataTemplate.isGroup && it == SHARE_MEDIA.WEIXIN){
            shareUmWechatMin(shareUrl ,shareData.title ,shareData.getCoverUmImg(activity) ,shareDescription(it ,shareData.description ,shareDataTemplate.isGroup) ,
                    shareDataTemplate.videoId, shareDataTemplate.umMinPath ,it)
        }else{
            shareUmVideo(shareUrl,shareDataTemplate.title,shareDataTemplate.getCoverUmImg(activity),shareDescription(it ,shareDataTemplate.description ,shareDataTemplate.isGroup),it)
        }

    }

    /**
     * Same branching as shareTemplate, for ShareNewTemplateData.
     */
    internal fun shareNewTemplate(shareData: ShareData, type: SHARE_MEDIA) {
        trackShareEvent(shareData, type)
        val newTemplateData = shareData as ShareNewTemplateData
        val shareUrl = newTemplateData.getRealShareUrl(type)
        if (!newTemplateData.isGroup && type == SHARE_MEDIA.WEIXIN) {
            shareUmWechatMin(shareUrl, shareData.title, shareData.getCoverUmImg(activity),
                shareDescription(type, shareData.description, newTemplateData.isGroup),
                newTemplateData.videoId, newTemplateData.umMinPath, type)
        } else {
            shareUmVideo(shareUrl, newTemplateData.title, newTemplateData.getCoverUmImg(activity),
                shareDescription(type, newTemplateData.description, newTemplateData.isGroup) ,type)
        }
    }

    internal fun customShare(shareData: ShareData, it: SHARE_MEDIA) {
        trackShareEvent(shareData ,it)
        val videoData = shareData as ShareCustomData
        val shareUrl = videoData.getRealShareUrl(it)
        // On WEIXIN without the link button, the mini program path is built here rather than taken
        // from the data. For vid "42" it becomes MINI_PROGRAM_PATH + "?vid=42&type=8". Every other
        // case sends a UMVideo.
        if(it == SHARE_MEDIA.WEIXIN && !videoData.isShowLinkButton){
            val path = ValueOf.WEIXIN.MINI_PROGRAM_PATH + "?vid=${videoData.vid}&type=8"
            shareUmWechatMin(shareUrl ,shareData.title ,shareData.getCoverUmImg(activity) ,shareDescription(it ,shareData.description) ,
                videoData.vid, path,it)
        }else{
            shareUmVideo(shareUrl,shareData.title,shareData.getCoverUmImg(activity),shareDescription(it ,shareData.description),it)
        }
    }

    /**
     * Uses getShareUrl, not getRealShareUrl, so the URL is not adjusted per platform.
     */
    internal fun shareUrl(shareData: ShareData, it: SHARE_MEDIA) {
        trackShareEvent(shareData ,it)
        val umWeb = UMWeb(shareData.getShareUrl())
        umWeb.title = shareData.title
        val des = shareDescription(it ,shareData.description)
        umWeb.description = des
        umWeb.setThumb(shareData.getCoverUmImg(activity))
        ShareAction(activity).setPlatform(it).withMedia(umWeb).setCallback(shareListener).share()
    }

    fun shareImg(shareData: ShareData, it: SHARE_MEDIA) {
        trackShareEvent(shareData ,it)
        val shareImgData = shareData as ShareImgData
        val url = shareImgData.getShareUrl()
        // A path that exists locally is wrapped as a File, and anything else is passed to UMImage
        // as a URL string. The same source builds both the main image and the separate thumbnail
        // object.
        val img1 = if(isExistFile(url)) UMImage(activity,File(url)) else UMImage(activity,url)
        val img2 = if(isExistFile(url)) UMImage(activity,File(url)) else UMImage(activity,url)
        img1.title = shareData.title
        img1.description = shareData.description
        img1.setThumb(img2)
        ShareAction(activity).setPlatform(it).withMedia(img1).setCallback(shareListener).share()
    }

    /**
     * userName is set to the fixed mini program id. Every caller in this class passes an explicit
     * path, so the empty default is not used here.
     */
    private fun shareUmWechatMin(videoUrl: String, title: String, cover: UMImage, des: String, vid: String, path: String = "", it: SHARE_MEDIA) {
        val videoMin = UMMin(videoUrl)
        videoMin.thumb = cover
        videoMin.title = title
        videoMin.description = des
        videoMin.path = path
        JalvetecLogger.d("shareUrl = ${videoMin.path}")
        videoMin.userName = ValueOf.WEIXIN.MINI_PROGRAM_ID
        ShareAction(activity).withMedia(videoMin).setPlatform(it).setCallback(shareListener).share()
    }

    private fun shareUmVideo(videoUrl: String, title: String, cover: UMImage, des: String, it: SHARE_MEDIA) {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("shareUmVideo => $videoUrl")
        val shareVideo = UMVideo(videoUrl)
        shareVideo.title = title
        shareVideo.thumb = cover
        shareVideo.description = des
        // The title is also sent as text alongside the video media.
        ShareAction(activity).setPlatform(it).withText(title).withMedia(shareVideo).setCallback(shareListener).share()
    }

    /**
     * This does nothing until doShare has stored data. For video data, SHARE_WORKS is saved only
     * while sIsClickShareWorks is set, and clearing the flag limits that to once per click. Other
     * data saves SHARE_APP only when its share URL equals the app download URL.
     */
    internal fun saveUserShareWorksMark(){
        mShareData?.let {shareData->
            if(shareData is ShareVideoData){
                if(sIsClickShareWorks) {
                    savePrivilegeKeyDate(PrivilegeKey.SHARE_WORKS)
                    sIsClickShareWorks = false
                }
            }else{
                if(UrlHelper.getAppDownload() == mShareData!!.getShareUrl()){
                    savePrivilegeKeyDate(PrivilegeKey.SHARE_APP)
                }
            }
        }
    }


    /**
     * The setters return this so calls can be chained before sharing.
     */
    fun onSuccess(success: (SHARE_MEDIA) -> Unit): ShareHelper {
        this.success = success
        return this
    }

    fun onError(error: (Throwable) -> Unit): ShareHelper {
        this.error = error
        return this
    }

    fun onCancel(cancel: (SHARE_MEDIA) -> Unit): ShareHelper {
        this.cancel = cancel
        return this
    }

    fun onStart(start: (SHARE_MEDIA) -> Unit): ShareHelper {
        this.start = start
        return this
    }

    /**
     * An empty description falls back through getShareDes, and a blank cover falls back through
     * getShareCover.
     */
    private fun shareUrl(url: String, title: String, des: String?, cover: String, it: SHARE_MEDIA) {
        val umWeb = UMWeb(url)
        umWeb.title = title
        umWeb.description = getShareDes(des)
        umWeb.setThumb(getShareCover(cover))
        ShareAction(activity).setPlatform(it).withMedia(umWeb).setCallback(shareListener).share()
    }

    /**
     * TEMPLATE, FIND_DETAIL and CREATION on WEIXIN become a mini program card that uses
     * minTypePath. CREATION_WEB, LESSONS and all other platforms become a UMVideo.
     */
    private fun shareVideo(url: String, title: String, des: String?, cover: String, it: SHARE_MEDIA, shareType: Int = SHARE_TYPE_UN_KNOW, minTypePath: String = "") {
        when {
            // WeChat shares of these types go out as a mini program
            (shareType == SHARE_TYPE_TEMPLATE || shareType == SHARE_TYPE_FIND_DETAIL || shareType == SHARE_TYPE_CREATION) && it == SHARE_MEDIA.WEIXIN -> {
                val videoMin = UMMin(url)
                videoMin.thumb = getShareCover(cover)
                videoMin.title = title
                videoMin.description = des
                videoMin.path = minTypePath
                videoMin.userName = ValueOf.WEIXIN.MINI_PROGRAM_ID
                ShareAction(activity).withMedia(videoMin).setPlatform(it).setCallback(shareListener).share()
            }
            else -> {
                val shareVideo = UMVideo(url)
                shareVideo.title = title
                shareVideo.description = getShareDes(des)
                shareVideo.setThumb(getShareCover(cover))
                ShareAction(activity).setPlatform(it).withText(title).withMedia(shareVideo).setCallback(shareListener).share()
            }
        }

    }




    /**
     * Mirrors the ShareData TikTok path, but reads localPath from the bean.
     */
    private fun shareTiktokVideo(bean: ShareBean) {
        val request = Share.Request()
        val video = TikTokVideoObject()
        val filePathList = arrayListOf<String>()
        bean.localPath?.takeIf {
            it.isNotEmpty()
        }?.let {
            filePathList.add(it)
        }
        video.mVideoPaths = filePathList
        val mediaContent = TikTokMediaContent()
        mediaContent.mMediaObject = video
        request.mMediaContent = mediaContent
        request.mHashTag = bean.description
        tiktokOpenApi.share(request)
    }

    /**
     * imgUrl always ends up with two entries, in this order: avatar at index 0, then cover at
     * index 1. creativePoster relies on that order.
     */
    private fun sharePoster(activity: AppCompatActivity?, bean: ShareBean, shareType: Int) {
        if (activity == null) ToastUtils.show(getS(R.string.share_data_error))
        var imgUrl = arrayListOf<String>()
        var orientation: ValueOf.TemplateOptimized.Orientation = ValueOf.TemplateOptimized.Orientation.Square
        when (shareType) {
            SHARE_TYPE_TEMPLATE, SHARE_TYPE_CREATION, SHARE_TYPE_CREATION_WEB, SHARE_TYPE_FIND_DETAIL, SHARE_TYPE_LESSONS -> {
                imgUrl.add(getRealUrl(bean.avatarUrl))
                imgUrl.add(bean.cover)
                // The bean's orientation value is matched against each enum's value. Any other
                // value, including the H5 path, keeps Square.
                orientation = when (bean.orientation) {
                    ValueOf.TemplateOptimized.Orientation.Horizontal.value -> {
                        ValueOf.TemplateOptimized.Orientation.Horizontal
                    }
                    ValueOf.TemplateOptimized.Orientation.Vertical.value -> {
                        ValueOf.TemplateOptimized.Orientation.Vertical
                    }
                    else -> ValueOf.TemplateOptimized.Orientation.Square
                }
            }
            SHARE_TYPE_H5 -> {
                // H5 has no avatar, so an empty string keeps the cover at index 1.
                imgUrl.add("")
                imgUrl.add(bean.cover)
            }
            else -> {
                ToastUtils.show(getS(R.string.share_data_error))
                return
            }
        }
        // Only the TEMPLATE type uses a different type parameter in the poster's share URL. The
        // other four accepted types share one URL form.
        val url = if (shareType == SHARE_TYPE_TEMPLATE) {
            "${UrlHelper.getShareBaseUrl()}/mobile/ishare?id=${bean.id}&type=8"
        } else {
            "${UrlHelper.getShareBaseUrl()}/mobile/ishare?id=${bean.id}&type=1"
        }
        JalvetecLogger.d("生成海报的URL $url")
        // bean.userName!! throws NullPointerException when the bean has no user name.
        creativePoster(imgUrl, orientation, bean.id, bean.title, bean.userName!!, url, ShareHelperPosterBoardOpener(activity))
    }

    private fun creativePoster(imgUrl: ArrayList<String>, orientation: ValueOf.TemplateOptimized.Orientation, id: String,
                               title: String, userName: String, shareUrl: String, callBack: (String?) -> Unit) {
        // Runs on an IO thread because missing images are fetched with a blocking subscribe, one
        // after another, before drawing.
        Observable.fromCallable {
            val list = arrayListOf<String>()
            for (url in imgUrl) {
                val imgFile = CacheMgr.getFileLocalFilePath(url)
                // A missing image is downloaded and waited for before the poster is drawn; the
                // expected cache path is added either way.
                if (!FileTools.exists(imgFile)) {
                    loadMaterialFile(url).blockingSubscribe(ShareHelperMaterialLoadResultIgnorer, ShareHelperMaterialLoadErrorPrinter)
                }
                list.add(imgFile)
            }
            var posterPath: String? = null
            // Draws with the helper's activity field, taking list[0] as the avatar and list[1] as
            // the cover.
            val bitmap = getPosterImg(activity, orientation, list[0], list[1], userName, title, shareUrl)
            // The poster is saved under CacheMgr.getPosterPath(id) only for a valid bitmap, and
            // the bitmap is recycled after saving. In RxJava 2, a null result from fromCallable is
            // delivered as an error, so an invalid bitmap reaches the error handler rather than
            // the path forwarder.
            if (ImageUtils.isValidateBitmap(bitmap)) {
                posterPath = CacheMgr.getPosterPath(id)
                FileTools.saveToFile(bitmap!!, posterPath)
                ImageUtils.recycle(bitmap)
            }
            posterPath
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShareHelperPosterPathForwarder(callBack), ShareHelperPosterErrorHandler(callBack))

    }

    /**
     * The event is tracked before dispatch for every platform, including TIKTOK and POSTER. The
     * share type only matters when the platform is neither of those.
     */
    fun shareFunction(activity: AppCompatActivity?, shareType: Int = SHARE_TYPE_UN_KNOW, bean: ShareBean, it: SHARE_MEDIA) {
        trackShareEvent(shareType, bean.id, bean.title, bean.source, it)
        if (it == TIKTOK) {
            shareTiktokVideo(bean)
        } else if (it == POSTER) {
            sharePoster(activity, bean, shareType)
        } else {
            when (shareType) {
                SHARE_TYPE_TEMPLATE, SHARE_TYPE_CREATION, SHARE_TYPE_CREATION_WEB, SHARE_TYPE_FIND_DETAIL, SHARE_TYPE_LESSONS -> shareVideo(
                        bean.getRealShareUrl(shareType, it), bean.title, bean.description, bean.cover, it, shareType, bean.getUmMinTypePath(shareType))
                // H5 shares send bean.url as a web link, with fallback description and cover.
                SHARE_TYPE_H5 -> shareUrl(bean.url, bean.title, bean.description, bean.cover, it)
                else -> {
                    ToastUtils.show(getS(R.string.share_type_error))
                }
            }
        }
    }

    /**
     * Null or empty text becomes the default share_des string, while non-empty text is kept as is.
     */
    private fun getShareDes(des: String?): String? {
        return if (des.isNullOrEmpty()) getS(R.string.share_des) else des
    }

    /**
     * A null or blank cover uses the launcher icon. Any other cover is resolved through
     * getRealUrl.
     */
    private fun getShareCover(cover: String?): UMImage {
        return if (cover.isNullOrBlank()) UMImage(activity, R.mipmap.ic_launcher) else UMImage(activity, getRealUrl(cover))
    }
}

fun shareTitle(title: String) = LhStringUtils.getString(title)

/**
 * The caller's description wins unless it is null or blank. For example, isGroup=true on QQ with
 * des="" returns person_works_share, while isGroup=false returns share_des on every platform.
 */
fun shareDescription(platfrom: SHARE_MEDIA, des: String?, isGroup: Boolean = false): String {
    val value = if (isGroup) {
        if (platfrom == SHARE_MEDIA.QZONE || platfrom == SHARE_MEDIA.QQ)
            getS(R.string.person_works_share)
        else
            getS(R.string.share_des)
    } else
        getS(R.string.share_des)
    return if (des.isNullOrBlank()) value else des
}


fun eventCallback(event: String, result: String, platform: SHARE_MEDIA, page: String?) {
    val map = hashMapOf<String, Any>()
    map["result"] = result
    map["channel"] = getShareChannel(platform)
    // A null page is stored as an empty string.
    map["page_name"] = page ?: ""
}

/**
 * Returns an empty string for every receiver, including null.
 */
fun ShareData?.getSource(): String {
    this?.isGroup()
    return ""
}
