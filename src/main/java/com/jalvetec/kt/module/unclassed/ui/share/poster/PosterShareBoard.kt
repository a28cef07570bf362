/*
 * Shows a poster cover full screen above a row of share icons, one per entry of an ordered map
 * from drawable to share target. init fills the icon row, then decodes the cover file on an io
 * thread and, back on the main thread, sizes the cover view to the bitmap's shape. Clicking an
 * icon either passes the cover path to ShareHelper for the mapped platform or, for the MORE entry,
 * saves the decoded bitmap to the gallery, and both paths report results through eventCallback.
 * The decoded bitmap mBg is shared by the display, the save path and onDestroy, which disposes the
 * decode before recycling it.
 */
package com.jalvetec.kt.module.unclassed.ui.share.poster

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.entity.local.unclassed.PosterShareData
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareImgData
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityPosterShareBinding
import com.jalvetec.kt.module.unclassed.utils.ShareHelper
import com.jalvetec.kt.module.unclassed.utils.eventCallback
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PosterShareBoard : BaseBindActivity<BasePresenter, KtUnclassedActivityPosterShareBinding>() {
    /**
     * Set from the "poster_share_data" intent extra by the autowired injector; when it is null,
     * shares fall back to an empty url and type 0.
     */
    @JvmField
    var shareData: PosterShareData? = null

    /**
     * Insertion order sets the left-to-right order of the icons; the MORE entry saves to the
     * gallery instead of sharing.
     */
    private val iconShareList by lazy {
        linkedMapOf(
            R.drawable.icon_wechat_s to SHARE_MEDIA.WEIXIN,
            R.drawable.icon_timeline_s to SHARE_MEDIA.WEIXIN_CIRCLE,
            R.drawable.icon_weibo_s to SHARE_MEDIA.SINA,
            R.drawable.icon_qzone_s to SHARE_MEDIA.QZONE,
            R.drawable.icon_qq_s to SHARE_MEDIA.QQ,
            R.drawable.icon_share_download to SHARE_MEDIA.MORE
        )
    }
    /**
     * Stays null until the background decode finishes, so a MORE click before then does nothing.
     */
    var mBg: Bitmap? = null

    lateinit var mDisposable: Disposable

    /**
     * Created on the first non-MORE click; both callbacks tag the event with the page name from
     * shareData.
     */
    private val shareHelper by lazy {
        ShareHelper(this).apply {
            onSuccess {
                eventCallback("callback_poster_share_from_id", "success", it, shareData?.pageName)
            }

            error1 = { it, _ ->
                eventCallback("callback_poster_share_from_id", "failure", it, shareData?.pageName)
            }
        }
    }
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = true
        activityConfig.isStatusBarTransparent = true
    }
    override fun init(savedInstanceState: Bundle?) {
        layout.posterShareLayout.apply {
            removeAllViews()
            round(5.0f)
            // Only the key is used; width 0 with weight 1 gives every icon an equal share of the
            // row.
            for ((drawable) in iconShareList) {
                layout.posterShareLayout.addView(
                    generateImageIcon(drawable),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                )
            }
        }
        layout.imgPosterClose.click {
            onBackPressed()
        }
        // The callable stores the bitmap in mBg rather than emitting it, so the subscriber reads
        // the field; a failed decode leaves mBg null and shows nothing.
        mDisposable = Observable
            .fromCallable {
                mBg = BitmapFactory.decodeFile(shareData?.cover)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                mBg?.let { bmp ->
                    // Portrait covers taller than 16:9 are shown at 9:16, otherwise at their own ratio
                    if (bmp.height > bmp.width) {
                        val lp = layout.imgPosterCover.layoutParams as ConstraintLayout.LayoutParams
                        // For 1080x2400 the ratio 2.22 exceeds 1.77, giving "H,9:16"; for
                        // 1080x1350 it is 1.25, giving "H,1080:1350". Landscape bitmaps keep the
                        // layout's ratio.
                        if (bmp.height / (bmp.width).toFloat() > SCALE_16_9) {
                            lp.dimensionRatio = "H,9:16"
                        } else {
                            lp.dimensionRatio = "H," + bmp.width + ":" + bmp.height
                        }
                    }
                    layout.imgPosterCover.setImageBitmap(bmp)
                }
            }
    }

    private fun generateImageIcon(drawable: Int): ImageView {
        return ImageView(this).apply {
            setImageResource(drawable)
            click {
                // The drawable id doubles as the key to look up the target platform.
                if (iconShareList[drawable] != SHARE_MEDIA.MORE) {
                    val shareImgData = ShareImgData()
                    shareImgData.shareUrl = shareData?.cover ?: ""
                    shareImgData.shareType = shareData?.shareType ?: 0
                    this@PosterShareBoard.shareHelper.shareImg(shareImgData, iconShareList[drawable]!!)
                } else {
                    mBg?.let { bitmap ->
                        schedule(
                            MediaSaver.save(this@PosterShareBoard, bitmap)
                        ).subscribe({
                            toastS(com.jalvetec.kt.module.base.R.string.save_to_gallery_success)
                            // Reports SHARE_MEDIA.MORE as the platform, so saves are logged like
                            // shares.
                            eventCallback(
                                "callback_poster_share_from_id",
                                "success",
                                iconShareList[drawable]!!,
                                shareData?.pageName
                            )
                        }, {
                            it.printStackTrace()
                            toastS(com.jalvetec.kt.module.base.R.string.save_to_gallery_failure)
                        }).let {
                            // The subscription is handed to addDispose, unlike the decode, which
                            // is tracked in mDisposable.
                            addDispose(it)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the Umeng SDK so a share begun in another app can deliver its
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so leaving this screen uses the fade pair instead of the default
        // transition.
        overridePendingTransition(
            com.jalvetec.kt.module.router.R.anim.router_fade_in,
            com.jalvetec.kt.module.router.R.anim.router_fade_out
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
        // The check is needed because init may not have reached the assignment of mDisposable.
        if (::mDisposable.isInitialized && !mDisposable.isDisposed) {
            mDisposable.dispose()
        }
        // Recycled only after the decode subscription is disposed, so the subscriber cannot set a
        // recycled bitmap on the view.
        ImageUtils.recycle(mBg)
    }

    companion object {
        /**
         * An approximation of 16/9 (about 1.778).
         */
        const val SCALE_16_9 = 1.77f
    }
}
