/*
 * Backs a role-card screen by turning card beans into locally stored cropped images, reading the
 * role in use from ModelController, fetching card actions from the meta API and saving view
 * screenshots for sharing. Results reach the UI only through the MutableLiveData fields, and
 * failures through BaseViewModel's loading-state calls. Only requestMetaRole calls
 * setLoadingState; the other requests only dismiss it. Every Rx subscription is handed to
 * addDisposable.
 */
package com.jalvetec.kt.module.meta.home.vm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.meta.home.entity.MetaRoleCardBean
import com.jalvetec.kt.module.meta.home.utils.ModelController
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.Single
import java.io.File
import kotlin.Pair

class MetaRoleCardViewModel : BaseViewModel() {
    private val metaApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.MetaApi::class.java)

    val metaRoleCardBeanList: MutableLiveData<List<MetaRoleCardBean>> = MutableLiveData()
    val metaModel: MutableLiveData<MetaModel> = MutableLiveData()
    val cardShareObserver: MutableLiveData<Pair<SHARE_MEDIA, String>> = MutableLiveData()
    val metaRoleAvatar: MutableLiveData<String> = MutableLiveData()
    val metaRoleActionObserver: MutableLiveData<List<MetaModel.Action>> = MutableLiveData()

    /**
     * Sets localPath on the caller's own bean objects and keeps the surviving beans in input
     * order. A bean is dropped when its download or crop fails, and an empty input list goes
     * straight to the error path.
     */
    fun requestMetaRoleCardInfo(id: String, list: List<MetaRoleCardBean>) {
        val disposable = Single.create<List<MetaRoleCardBean>> {
            val resultList = mutableListOf<MetaRoleCardBean>()
            for (bean in list) {
                // The original is keyed by roleUrl alone, so cards with the same URL share one
                // download across ids.
                val localOriginUrl = LhStorageManager.getTempFilePath(bean.roleUrl)

                if (!localOriginUrl.isFileExists()) {
                    //未下载
                    if (!synDownloadFile(bean.roleUrl.getRealUrl(), localOriginUrl)) {
                        continue
                    }
                }

                // The cache key joins id, roleHeightScale*10, roleWidthScale*10 and roleUrl.
                val localCutUrl =
                    LhStorageManager.getTempFilePath(id + bean.roleHeightScale * 10 + "_" + bean.roleWidthScale * 10 + bean.roleUrl)
                // Float concatenation example: id "7", height scale 0.5 and width scale 0.25 give
                // "75.0_2.5" followed by roleUrl. A new scale therefore produces a new crop file.
                if (!localCutUrl.isFileExists()) {
                    //未裁剪
                    synCreateCutBitmap(localOriginUrl, localCutUrl, bean)
                    // synCreateCutBitmap returns nothing, so the file's existence is the only sign
                    // that the crop worked.
                    if (!localCutUrl.isFileExists()) {
                        continue
                    }
                }
                bean.localPath = localCutUrl
                resultList.add(bean)
            }

            // This error reaches the second subscriber, which dismisses loading with the message.
            if (resultList.isEmpty()) {
                it.onError(Throwable("下载失败"))
                return@create
            }

            it.onSuccess(resultList)

        }.schedule().subscribe(
            {
                setDismissLoadingState()
                this.metaRoleCardBeanList.value = it
            },
            {
                setDismissLoadingState(it.message)
            }
        )

        addDisposable(disposable)
    }

    /**
     * Runs synchronously. On success it leaves the loading state set, for a later request to
     * clear.
     */
    fun requestMetaRole() {
        setLoadingState()
        val model = ModelController.getUsingModel()
        if (null == model) {
            metaRoleAvatar.value = null
            setDismissLoadingState("角色数据异常")
            return
        }
        metaModel.value = model
        metaRoleAvatar.value = model.validateThumbnailUrl

    }

    /**
     * A null or empty action list is treated as an error. On success the loading state is left
     * unchanged.
     */
    fun requestMetaRoleCardAction(chartletId: String) {
        val disposable = metaApi.requestMetaRoleCardAction(chartletId = chartletId)
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe(
                {
                    val data = it.data
                    if (null == data || data.isEmpty()) {
                        setDismissLoadingState("角色数据异常")
                        return@subscribe
                    }
                    metaRoleActionObserver.value = it.data
                },
                {
                    setDismissLoadingState(it.message)
                }
            )

        addDisposable(disposable)
    }

    /**
     * roleWidthScale is the fraction trimmed from each side, with 1 meaning full width.
     * roleHeightScale is the fraction kept from the top. Example: a 1000×800 source with width
     * scale 0.2 and height scale 0.75 copies source x 200..800 and y 0..600 unscaled into a
     * 600×600 bitmap.
     */
    private fun synCreateCutBitmap(srcPath: String, dstPath: String, cardBean: MetaRoleCardBean) {

        // An undecodable source leaves no cut file, and the caller then skips the bean.
        val srcBitmap = BitmapFactory.decodeFile(srcPath) ?: return

        val oldBitmapWidth = srcBitmap.width.toFloat()
        val oldBitmapHeight = srcBitmap.height.toFloat()
        val bitmapSubscale =
            if (cardBean.roleWidthScale == 1f) 1f else (1f - cardBean.roleWidthScale * 2f)
        val newBitmapWidth = oldBitmapWidth * bitmapSubscale
        val newBitmapHeight = oldBitmapHeight * cardBean.roleHeightScale

        val src = Rect()
        val dst = RectF()
        val left =
            oldBitmapWidth * (if (cardBean.roleWidthScale == 1f) 0f else cardBean.roleWidthScale)
        val right =
            oldBitmapWidth * (if (cardBean.roleWidthScale == 1f) 1f else 1f - cardBean.roleWidthScale)
        src.left = left.toInt()
        src.top = 0
        src.right = right.toInt()
        src.bottom = newBitmapHeight.toInt()
        dst.left = 0f
        dst.top = 0f
        dst.right = newBitmapWidth
        dst.bottom = newBitmapHeight

        // Both sizes must be above zero. A width scale of 0.5 or a height scale of 0 makes
        // createBitmap throw, and Single.create turns that throw into the error path for the whole
        // batch.
        val dstBitmap = Bitmap.createBitmap(
            newBitmapWidth.toInt(),
            newBitmapHeight.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(dstBitmap)
        canvas.save()
        canvas.drawBitmap(srcBitmap, src, dst, null)
        canvas.restore()

        // 将裁剪后的图片保存到本地
        ImageUtils.saveToFileSync(dstBitmap, File(dstPath))

        // Both bitmaps are released once the file is written, since neither is used again.
        dstBitmap.recycle()
        srcBitmap.recycle()
    }

    /**
     * A false result makes the caller skip the bean.
     */
    private fun synDownloadFile(urlPath: String, dstPath: String): Boolean {
        return FileCacheMgr.requestDownloadSync(urlPath, dstPath)
    }

    /**
     * The screenshot is cached under a path derived from url. A later call with the same url
     * reuses that file and takes no new screenshot of the view.
     */
    fun requestShareCard(view: View, shareMedia: SHARE_MEDIA, url: String) {
        val disposable = Single.create<Pair<SHARE_MEDIA, String>> {
            val localFilePath = LhStorageManager.getTempFilePath(url)
            if (!localFilePath.isFileExists()) {
                val shareBitmap = ImageUtils.getViewScreenshot(view)
                ImageUtils.saveToFileSync(shareBitmap, File(localFilePath))
            }
            it.onSuccess(Pair(shareMedia, localFilePath))
        }
            .schedule()
            .subscribe(
                {
                    cardShareObserver.value = it
                },
                {
                    setDismissLoadingState(it.message)
                }
            )

        addDisposable(disposable)
    }
}
