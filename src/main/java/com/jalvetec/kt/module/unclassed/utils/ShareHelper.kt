/*
 * Sends share content to social platforms in one of three ways: Umeng ShareAction, the Douyin open
 * API, or a rendered poster image. Callers set callbacks with the chained onStart, onSuccess,
 * onError and onCancel builders, then call shareFunction, shareImg or shareEmoji. shareFunction
 * routes by platform first and then by an integer share type. Every Umeng share registers the one
 * lazy ShareHelperShareListener, which invokes these callback fields and calls
 * saveUserShareWorksMark on success. Poster sharing renders and saves an image on an IO thread,
 * then hands the path or null to ShareHelperPosterBoardOpener on the main thread; only that route
 * returns a live Disposable.
 */
package com.jalvetec.kt.module.unclassed.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.isFileExists
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.saveBitmap
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareData
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareImgData
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareVideoData
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf.TemplateOptimized
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadMaterialFile
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMEmoji
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLEncoder

/**
 * Builds the property map for a share event from the result, the channel derived from the
 * platform, and the page name; a null page becomes an empty page_name.
 */
fun eventCallback(
    event: String, result: String, platform: SHARE_MEDIA, page: String?
) {

    val props = hashMapOf<String, Any>(
        "result" to result,
        "channel" to platform.getShareChannel(),
        "page_name" to (page ?: "")
    )
}


fun ShareData?.getSource(): String {
    this?.isGroup
    return ""
}

/**
 * 分享工具类
 */
class ShareHelper(internal var activity: FragmentActivity) {


    /**
     * The callback fields are internal so ShareHelperShareListener can invoke them; each defaults
     * to a no-op until replaced through its builder.
     */
    internal var success: (platform: SHARE_MEDIA) -> Unit = ShareHelperNoOpSuccess

    internal var error: (Throwable) -> Unit = {
    }

    internal var cancel: (platform: SHARE_MEDIA) -> Unit = {
    }

    internal var start: (platform: SHARE_MEDIA) -> Unit = ShareHelperNoOpStart

    /**
     * error1 has no builder and is assigned directly. The listener invokes it after error, passing
     * the failing platform as well.
     */
    var error1: (platform: SHARE_MEDIA, error: Throwable) -> Unit = ShareHelperNoOpPlatformError

    private var mShareData: ShareData? = null
    /**
     * Created once from the activity when the helper is constructed, and reused by every Douyin
     * share.
     */
    private val douYinOpenApi = DouYinOpenApiFactory.create(activity)


    /**
     * Lazy, so a single listener is created on first use and shared by every share call on this
     * helper.
     */
    private val shareListener by lazy { ShareHelperShareListener(this) }

    /**
     * Called by the listener after a successful share, and does nothing while mShareData is null.
     * Video data records SHARE_WORKS only when sIsClickShareWorks is set, and then clears the flag
     * so a later success does not record it again. Any other data records SHARE_APP only when its
     * shareUrl equals UrlHelper.appDownload exactly.
     */
    internal fun saveUserShareWorksMark() {
        //保存免费权益时间点
        if (mShareData != null) {
            if (mShareData is ShareVideoData) {
                if (sIsClickShareWorks) {
                    savePrivilegeKeyDate(PrivilegeKey.SHARE_WORKS)
                    sIsClickShareWorks = false
                }
            } else {
                val shareApp = UrlHelper.appDownload
                // mShareData is a mutable property and cannot be smart-cast, so !! depends on the
                // null check above.
                val shareUrl = mShareData!!.shareUrl
                if (shareApp == shareUrl) {
                    //分享APP
                    savePrivilegeKeyDate(PrivilegeKey.SHARE_APP)
                }
            }
        }
    }

    /**
     * shareUrl is treated as a local file when one exists at that path; otherwise it is passed as
     * a remote URL. The thumbnail is a second emoji object built from the same source by the same
     * rule.
     */
    fun shareEmoji(shareData: ShareData, it: SHARE_MEDIA) {
        trackShareEvent(shareData, it)
        val umEmoji: UMEmoji
        val umImage: UMEmoji
        // The cast throws ClassCastException for any ShareData that is not a ShareImgData; after
        // it, shareData is smart-cast for the property reads below.
        shareData as ShareImgData
        val shareUrl = shareData.shareUrl

        if (isFileExists(shareUrl)) {
            umEmoji = UMEmoji(activity, File(shareUrl))
        } else {
            umEmoji = UMEmoji(activity, shareUrl)
        }
        umImage = when {
            isFileExists(shareUrl) -> {
                UMEmoji(activity, File(shareUrl))
            }
            else -> UMEmoji(activity, shareUrl)
        }
        umEmoji.title = shareData.title
        umEmoji.description = shareData.description
        umEmoji.setThumb(umImage)
        ShareAction(activity).setPlatform(it).withMedia(umEmoji).setCallback(shareListener)
            .share()
    }

    /**
     * Follows the same pattern as shareEmoji with UMImage: a local file is used when present,
     * otherwise the URL, and the thumb comes from the same source.
     */
    fun shareImg(shareData: ShareData, it: SHARE_MEDIA) {
        trackShareEvent(shareData, it)
        val umImage: UMImage
        val umImage1: UMImage
        shareData as ShareImgData
        val shareUrl = shareData.shareUrl
        if (isFileExists(shareUrl)) {
            umImage = UMImage(activity, File(shareUrl))
        } else {
            umImage = UMImage(activity, shareUrl)
        }
        umImage1 = when {
            isFileExists(shareUrl) -> {
                UMImage(activity, File(shareUrl))
            }
            else -> UMImage(activity, shareUrl)
        }
        umImage.title = shareData.title
        umImage.description = shareData.description
        umImage.setThumb(umImage1)
        ShareAction(activity).setPlatform(it).withMedia(umImage).setCallback(shareListener)
            .share()
    }

    /**
     * The four on* builders each replace one callback and return this for chaining, e.g.
     * ShareHelper(a).onSuccess { }.onError { }.shareFunction(type, bean, media).
     */
    fun onSuccess(success: (platform: SHARE_MEDIA) -> Unit): ShareHelper {
        this.success = success
        return this
    }

    fun onError(error: (Throwable) -> Unit): ShareHelper {
        this.error = error
        return this
    }

    fun onCancel(cancel: (platform: SHARE_MEDIA) -> Unit): ShareHelper {
        this.cancel = cancel
        return this
    }

    fun onStart(start: (platform: SHARE_MEDIA) -> Unit): ShareHelper {
        this.start = start
        return this
    }

    /**
     * Shares a web link card. A missing description or cover is replaced by defaults through
     * getShareDes and getShareCover.
     */
    private fun shareUrl(url: String, title: String, des: String?, cover: String?, media: SHARE_MEDIA) {
        val web = UMWeb(url)
        web.title = title
        web.description = getShareDes(des)
        web.setThumb(getShareCover(cover))
        ShareAction(activity).setPlatform(media).withMedia(web).setCallback(shareListener)
            .share()
    }

    /**
     * Differs from shareUrl in two ways: the URL is wrapped as UMVideo, and the title is also sent
     * as plain text through withText.
     */
    private fun shareVideo(url: String, title: String, des: String?, cover: String?, media: SHARE_MEDIA) {
        val video = UMVideo(url)
        video.title = title
        video.description = getShareDes(des)
        video.setThumb(getShareCover(cover))
        ShareAction(activity).setPlatform(media).withText(title).withMedia(video)
            .setCallback(shareListener)
            .share()
    }

    /**
     * 分享抖音短视频
     */
    private fun shareDouYinVideo(bean: ShareBean): Disposable {
        // Shares only when the API reports FileProvider support and the bean has a non-empty local
        // path; otherwise nothing happens and no error is reported. An empty Disposable is
        // returned in both cases.
        if (douYinOpenApi.isShareSupportFileProvider && !bean.localPath.isNullOrEmpty()) {
            val shareRequest = Share.Request()
            val videoObject = VideoObject()
            videoObject.mVideoPaths = ArrayList<String>().apply {
                // localPath is non-empty here, checked in the condition above; the file is
                // converted to a content URI string for the share request.
                add(getFileUri(activity, File(bean.localPath!!)))
            }
            val mediaContent = MediaContent()
            mediaContent.mMediaObject = videoObject
            shareRequest.mMediaContent = mediaContent
            douYinOpenApi.share(shareRequest)
        }

        return Disposables.empty()
    }

    private fun getFileUri(context: Context, file: File): String {
        val uri = FileProvider.getUriForFile(context, "com.jalvetec.standard.android7.fileprovider", file)
        context.grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri.toString()
    }

    /**
     * 创作海报
     */
    private fun sharePoster(bean: ShareBean, shareType: Int): Disposable {
        // Types 1–6 supply the cover and the avatar and take the orientation from the bean. Type 7
        // supplies the cover plus an empty second entry and keeps Square. Any other type shows a
        // toast and returns an empty Disposable without rendering.
        var orientation = TemplateOptimized.Orientation.Square
        val img = arrayListOf<String>()
        when (shareType) {
            1, 2, 3, 4, 5, 6 -> {
                img.add(bean.cover)
                img.add(bean.avatarUrl.getRealUrl())
                // bean.orientation is compared against each enum's value; any unmatched value,
                // including an unset one, falls back to Square.
                orientation = when (bean.orientation) {
                    TemplateOptimized.Orientation.Horizontal.value -> TemplateOptimized.Orientation.Horizontal
                    TemplateOptimized.Orientation.Vertical.value -> TemplateOptimized.Orientation.Vertical
                    else -> TemplateOptimized.Orientation.Square
                }
            }
            7 -> {
                img.add(bean.cover)
                // The empty entry keeps index 1 as the avatar slot, so creativePoster's
                // index-aligned paths still line up.
                img.add("")
            }
            else -> {
                ToastUtils.show(getS(R.string.share_data_error))
                return Disposables.empty()
            }
        }

        // The poster link is built here, separately from getRealShareUrl. For id "abc", type 1
        // gives baseShareUrl + "/lp-share?id=abc&type=8"; every other type gives type=1 with no
        // category parameter.
        val shareUrl = if (shareType == 1) {
            UrlHelper.baseShareUrl + "/lp-share?id=${bean.id}&type=8"
        } else {
            UrlHelper.baseShareUrl + "/lp-share?id=${bean.id}&type=1"
        }
        JalvetecLogger.d("生成海报的URL " + shareUrl)
        // userName is forced non-null in this argument list, so a null name throws before any
        // image loading starts.
        return creativePoster(
            img,
            orientation,
            bean.id,
            bean.title,
            bean.userName!!,
            shareUrl,
            ShareHelperPosterBoardOpener(shareType, this)
        )
    }

    /**
     * The callable runs on Schedulers.io(). It loads each image, renders the poster from the first
     * two paths, saves it to CacheMgr.getPosterPath(id), recycles the bitmap and returns the saved
     * path. The callback runs on the main thread. In RxJava 2, a null returned from fromCallable
     * is delivered to onError as a NullPointerException, so an invalid bitmap reaches
     * callback(null) through the error handler, as any thrown exception does.
     */
    private fun creativePoster(imgUrl: ArrayList<String>, orientation: TemplateOptimized.Orientation, id: String, title: String, userName: String, shareUrl: String, callback: (path: String?) -> Unit): Disposable {
        return Observable.fromCallable {
            // paths keeps each loaded path at the index of its source URL. An image that fails to
            // load stays null at its own index.
            val paths = arrayOfNulls<String>(imgUrl.size)
            imgUrl.forEachIndexed { index, it ->
                loadMaterialFile(it).subscribe({ path ->
                    paths[index] = path
                }, { e ->
                    e.printStackTrace()
                })
            }

            // Only indexes 0 (cover) and 1 (avatar) are used; a missing entry is passed as null.
            val bitmap = getPosterImg(activity, orientation, paths.getOrNull(0), paths.getOrNull(1), userName, title, shareUrl)
            if (bitmap.isValidate()) {
                val path = CacheMgr.getPosterPath(id)
                bitmap!!.saveBitmap(path)
                // The bitmap is recycled after saving and must not be used again; only the file
                // path leaves this block.
                ImageUtils.recycle(bitmap)
                return@fromCallable path
            }
            return@fromCallable null
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback(it)
        }, {
            it.printStackTrace()
            callback(null)
        })

    }


    /**
     * 获取实际分享的连接
     */
    private fun getRealShareUrl(shareBean: ShareBean, shareType: Int, media: SHARE_MEDIA): String {
        // Types 1, 2, 4, 5 and 6 build a URL from baseShareUrl and the id; types 3, 7 and any
        // others use shareBean.url unchanged. For example, type 4 with id 42 gives baseShareUrl +
        // "/lp-share?id=42&type=1&category=animation".
        val url = when (shareType) {
            1 -> {
                var title = shareBean.title
                // QQ and QZONE get an empty title parameter. Every other platform gets the
                // URL-encoded title appended to the query.
                if (media === SHARE_MEDIA.QQ || media === SHARE_MEDIA.QZONE) {
                    title = ""
                }
                // URLEncoder uses form encoding, so a title of "My Work" becomes "My+Work" in the
                // query.
                UrlHelper.baseShareUrl + "/lp-share?id=${shareBean.id}&type=8&title=${URLEncoder.encode("$title", "UTF-8")}"
            }
            2 -> {
                UrlHelper.baseShareUrl + "/lp-share?id=${shareBean.id}&type=2"
            }
            5 -> UrlHelper.baseShareUrl + "/lp-share?id=${shareBean.id}&type=1&category=video"
            4 -> UrlHelper.baseShareUrl + "/lp-share?id=${shareBean.id}&type=1&category=animation"
            6 -> {
                UrlHelper.baseShareUrl + "/college/lesson-detail?id=${shareBean.id}"
            }
            else -> {
                shareBean.url
            }
        }
        JalvetecLogger.d("分享的URL为$url")
        return url
    }

    /**
     * 获取分享的介绍，如果介绍为空则显示默认介绍
     */
    private fun getShareDes(des: String?): String {
        // Only null or "" fall back to the share_des string; a whitespace-only description is
        // kept, unlike getShareCover, which uses isNullOrBlank.
        return if (des.isNullOrEmpty()) getS(R.string.share_des) else des!!
    }

    /**
     * 获取分享的封面，如果封面为空则显示默认图片
     */
    private fun getShareCover(cover: String?): UMImage {
        // A null, empty or whitespace-only cover becomes the app launcher icon; otherwise the
        // cover is resolved through getRealUrl before loading.
        return if (cover.isNullOrBlank()) {
            UMImage(activity, com.jalvetec.kt.module.base.R.mipmap.ic_launcher)
        } else {
            UMImage(activity, cover.getRealUrl())
        }
    }

    /**
     * 分享
     * @param shareType 分享类型
     * @param bean  分享实体
     * @param it  分享平台，参照SHARE_MEDIA
     */
    fun shareFunction(shareType: Int, bean: ShareBean, it: SHARE_MEDIA): Disposable {
        // Tracking runs first for every call. The platform checks take priority over shareType:
        // TIKTOK and POSTER return before the type mapping below is used. After that, types 7 and
        // 11 share bean.url as a web link, types 1–6 share a rewritten URL as video, and any other
        // type shows a toast.
        trackShareEvent(shareType, bean.id, bean.title, bean.source, it)
        //分享到抖音
        if (it === TIKTOK) {
            return shareDouYinVideo(bean)
        }
        //分享到创作海报
        if (it === POSTER) {
            return sharePoster(bean, shareType)
        }
        return when (shareType) {
            11 -> {
                shareUrl(bean.url, bean.title, bean.description, bean.cover, it)
                Disposables.empty()
            }
            1, 2, 3, 4, 5, 6 -> {
                shareVideo(getRealShareUrl(bean, shareType, it), bean.title, bean.description, bean.cover, it)
                Disposables.empty()
            }
            7 -> {
                shareUrl(bean.url, bean.title, bean.description, bean.cover, it)
                Disposables.empty()
            }
            else -> {
                ToastUtils.show(getS(R.string.share_type_error))
                Disposables.empty()
            }
        }
    }


}
