/*
 * Shows a poster cover image with a row of share icons, sharing the cover through social platforms
 * or saving it to the gallery. The poster data arrives as a serializable intent extra. During init
 * the icon row is built and the cover file is decoded on an IO thread. The decoded bitmap is kept
 * in mBg, which the cover view, the save action and onDestroy all use. The share SDK needs both
 * the activity-result forwarding and the release in onDestroy.
 */
package com.jalvetec.standard.utils

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_poster_share.*

class PosterShareBoard : BaseActivity<BasePresenter>() {

    lateinit var mDisposable: Disposable
    // Stays null until the background decode finishes, or if decoding fails; the save action and
    // cover display both skip a null value.
    var mBg: Bitmap? = null
    // linkedMapOf keeps insertion order, so the icons appear in this order; the drawable id also
    // serves as the lookup key when an icon is clicked.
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

    companion object {
        const val DATA_KEY = "posterDataKey"
        const val SCALE_16_9 = 1.77f
    }

    // If the extra is missing, the cast fails on first access.
    private val shareData by lazy {
        intent.getSerializableExtra(DATA_KEY) as PosterShareData
    }

    // Registers handlers that report share success or failure, tagged with the page name, to
    // eventCallback.
    private val shareHelper by lazy {
        ShareHelper(this).apply {
            onSuccess {
                eventCallback("callback_poster_share_from_id", "success", it, shareData.pageName)
            }
            setError1 { m, _ ->
                eventCallback("callback_poster_share_from_id", "failure", m, shareData.pageName)
            }
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setHideNavigation(true)
        activityConfig.setStatusBarTransparent(true)
    }

    override fun getResId(): Int {
        return R.layout.activity_poster_share
    }

    override fun init(savedInstanceState: Bundle?) {
        poster_share_layout.removeAllViews()
        poster_share_layout.round(5f)
        for (icon in iconShareList) {
            // Zero width with weight 1 splits the row equally among the six icons.
            poster_share_layout.addView(generateImageIcon(icon.key), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        img_poster_close.click {
            onBackPressed()
        }
        // Decodes the cover off the main thread; the result is applied to the view on the main
        // thread.
        mDisposable = Observable.fromCallable {
            mBg = BitmapFactory.decodeFile(shareData.cover)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mBg?.let { bitmap ->
                    if (bitmap.height > bitmap.width) {
                        (img_poster_cover.layoutParams as ConstraintLayout.LayoutParams).apply {
                            val scale = bitmap.height.toFloat() / bitmap.width
                            // Example: 1080x2400 gives 2.22 > 1.77, so the view is capped at 9:16;
                            // 1080x1440 gives 1.33, so the image's own 1080:1440 ratio is used.
                            if (scale > SCALE_16_9) {
                                dimensionRatio = "H,9:16"
                            } else {
                                dimensionRatio = "H,${bitmap.width}:${bitmap.height}"
                            }
                        }
                    }
                    img_poster_cover.setImageBitmap(bitmap)
                }
            }
    }

    private fun generateImageIcon(drawable: Int): ImageView = ImageView(this)
        .apply {
            setImageResource(drawable)
            click {
                // The MORE entry saves the image locally instead of sharing it.
                if (iconShareList[drawable] != SHARE_MEDIA.MORE) {
                    val data = ShareImgData()
                    data.setShareUrl(shareData.cover)
                    shareHelper.shareImg(data, iconShareList[drawable]!!)
                } else {
                    // If the cover has not been decoded yet, the click does nothing.
                    mBg?.let {
                        FileTools.saveImageToGallery(this@PosterShareBoard, it, "jalvetec") {
                            toastS(R.string.poster_save_file)
                            eventCallback("callback_poster_share_from_id", "success", iconShareList[drawable]!!, shareData.pageName)
                        }
                    }
                }
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so share flows that return through activity results can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
        // The isInitialized check stops a read of the lateinit field before init assigns it, which
        // would throw.
        if (::mDisposable.isInitialized && !mDisposable.isDisposed) {
            mDisposable.dispose()
        }
        // The cover bitmap is recycled last, after the decode subscription is disposed.
        ImageUtils.recycle(mBg)
    }
}
