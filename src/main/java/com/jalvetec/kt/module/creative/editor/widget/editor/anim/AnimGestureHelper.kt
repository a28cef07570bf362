/*
 * Pages gesture materials from the element API into a list and applies a chosen gesture as the
 * hand of the current sprite's enter or exit effect. After a fresh load, the list starts with a
 * "no gesture" placeholder. A gesture whose file is cached is applied at once. Otherwise the file
 * is downloaded first, and further taps are ignored while that download runs. Applying a hand
 * calls notifyItemChanged and replays the matching animation, and only the latest page request is
 * kept subscribed.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.http.common.GestureMaterial
import com.jalvetec.kt.module.entity.http.common.toHand
import com.jalvetec.kt.module.entity.local.creative.Hand
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.Disposable

class AnimGestureHelper(
    private val notifyItemChanged: () -> Unit,
    private val playAnimation: (RenderType) -> Unit
) {

    private fun loadElementFailure(throwable: Throwable) {
        ToastUtils.show("服务器繁忙")
    }

    private var disposable: Disposable? = null

    /**
     * Exposed through data; cleared on a fresh load and appended to on load-more.
     */
    private val dataList by lazy {
        arrayListOf<GestureMaterial>()
    }

    private val api: JalveTecApi.ElementApi by lazy {
        RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
    }

    private val PAGE_COUNT = 20
    /**
     * Page numbers start at 1; on load-more the page is raised before the request and lowered
     * again if the request fails.
     */
    private var pageIndex = 1

    /**
     * Placeholder put at index 0 of every freshly loaded list.
     */
    private val emptyGesture = GestureMaterial("", "", "", "无手势", "0, 0").apply {
        isSelected = true
    }

    val data: ArrayList<GestureMaterial>
        get() {
            return dataList
        }

    /**
     * A null url_1 is checked as an empty string.
     */
    fun isLoading(gestureMaterial: GestureMaterial) : Boolean{
        return FileCacheMgr.isDownloading(gestureMaterial.url_1 ?: "")
    }

    /**
     * Type 0 targets enterEffect and any other value exitEffect. A material whose toHand() is null
     * clears the hand right away, with no download or replay.
     */
    fun setHand(type: Int, gestureMaterial: GestureMaterial) {
        val currentSprite = SceneEntitySetMgr.getCurrentSprite() ?: return
        val enterEffect =
            if (type == 0) currentSprite.enterEffect else currentSprite.exitEffect
        val hand = gestureMaterial.toHand()

        if (hand != null) {
            doAction(type, gestureMaterial, hand)
        } else {
            enterEffect?.hand = hand
            notifyItemChanged()
        }
    }

    private fun doAction(type: Int, data: GestureMaterial, hand: Hand) {
        val url = data.url_1
        if (url.isNullOrBlank()) {
            ToastUtils.show("下载失败")
            return
        }
        // Repeat taps during a download return here, so the hand is applied only once, when the
        // first download completes.
        if (FileCacheMgr.isDownloading(url)) {
            JalvetecLogger.d("downloading")
            return //正在下载中
        }

        if (FileCacheMgr.isCached(url)) {
            doAction(type, hand)
        } else {
            // Progress is only logged; completion refreshes the list and applies the hand, while
            // an error shows a toast and applies nothing.
            FileCacheMgr.requestDownload(url)
                .schedule()
                .doOnComplete {
                    // 下载完成后刷新列表并应用手势
                    notifyItemChanged()
                    doAction(type, hand)
                }
                .subscribe({
                    JalvetecLogger.d("下载进度${it.readBytes}/${it.total}")
                }, {
                    it.printStackTrace()
                    ToastUtils.show("下载失败")
                })
        }
    }

    private fun doAction(type: Int, hand: Hand) {
        // The current sprite is looked up again here, so after a download the hand goes to
        // whichever sprite is current at that moment.
        val currentSprite = SceneEntitySetMgr.getCurrentSprite() ?: return
        val enterEffect = if (type == 0) currentSprite.enterEffect else currentSprite.exitEffect
        enterEffect?.hand = hand
        notifyItemChanged()
        playAnimation(type)
    }

    /**
     * Maps 0 to Enter and 1 to Exit; other values play nothing.
     */
    private fun playAnimation(enterExitType: Int) {
        when (enterExitType) {
            0 -> playAnimation(RenderType.Enter)
            1 -> playAnimation(RenderType.Exit)
        }
    }

    fun loadData(isLoadMore: Boolean) {
        if (!isLoadMore) {
            pageIndex = 1
        } else {
            pageIndex += 1
        }
        // Example: load-more after page 1 requests page 2 with a page size of 20.
        val observable = api.getGesture(pageIndex, PAGE_COUNT, PAGE_COUNT)
        // Cancelling the previous request keeps an older, slower response from landing in the list
        // after a newer one.
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable?.dispose()
            }
            disposable = null
        }
        disposable = observable.schedule()
            .subscribe({
                loadElementDataCallback(it.data, isLoadMore)
            }, {
                if (isLoadMore) pageIndex -= 1
                loadElementFailure(it)
            })
    }

    /**
     * Items are added without removing duplicates.
     */
    private fun loadElementDataCallback(newData: List<GestureMaterial>, isLoadMore: Boolean) {
        if (!isLoadMore) {
            dataList.clear()
            dataList.add(emptyGesture)
        }
        dataList.addAll(newData)
        notifyItemChanged()
    }
}
