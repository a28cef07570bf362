/*
 * Loads the cloud music list page by page through the media material API, keeps the loaded pages
 * in a PagingHelp, and after each load posts the whole accumulated list to musicListLiveData.
 * reset clears that accumulation, so the next page request starts the list over. It also deletes
 * selected materials in one batch request and reports the outcome through a callback and a toast.
 */
package com.jalvetec.kt.module.media_selector.music2.vm

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.business.http.utils.PagingHelp
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.xlog.JalvetecLogger

/**
 * 我的音乐
 */
class MineMusicListModel : AbsMusicListViewModel() {

    /**
     * Created once per view model and reused by every page request.
     */
    private val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MediaMaterialApi::class.java)

    private val pagingHelp = PagingHelp<MediaMaterial>()

    override fun reset() {
        pagingHelp.reset()
    }

    override fun requestNextMusicListData() {
        // The next page is one past the current page, so if currentPage is 2 this requests page 3.
        requestMusicListData(pagingHelp.currentPage + 1)
    }

    override fun requestMusicListData(page: Int) {
        // When pagingHelp reports this page as already held, the accumulated list is reposted
        // without a network call.
        if (pagingHelp.isCache(page)) {
            // toMutableList hands observers a new list object on every post.
            musicListLiveData.postValue(pagingHelp.getAllData().toMutableList())
            return
        }
        JalvetecLogger.i("加载第${page}页数据")
        // Each request asks for 20 items per page.
        val disposable = api.loadCloudMusic(page, 20)
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                // An invalid page is not stored, but the accumulated list is still posted so
                // observers learn that the load finished.
                if(it.data.isValid()) {
                    pagingHelp.addOnePageData(page, it.data)
                }
                musicListLiveData.postValue(pagingHelp.getAllData().toMutableList())
            }, {
                musicListError.value = "加载错误"
            })
        addDisposable(disposable)
    }

    override fun isInitStatus(): Boolean {
        // The model is in its initial state while nothing has been accumulated, for example right
        // after reset.
        return pagingHelp.getAllData().isEmpty()
    }

    /**
     * 云素材直接删除
     */
    fun delete(mMaterialDatas: MutableList<MediaMaterial>, deleteEvent: (Boolean) -> Unit) {
        // Joins the ids with commas: ids 3 and 7 give "3,7,", and the substring drops the trailing
        // comma to leave "3,7".
        val buffer = StringBuffer()
        mMaterialDatas.forEach({
            buffer.append("${it.id},")
        })
        val ids = buffer.substring(0, buffer.length - 1)
        //删除接口
        DataBuilder(
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)
                .deleteMusic(ids)
        )
            .buildScheduler()
            .doOnSubscribe {
                // Registers the subscription with the view model's disposables as soon as it
                // starts.
                addDisposable(it)
            }
            .callBack(
                {
                    // The first element of data is read as the deleted count, or 0 if data is
                    // empty. Success needs that count to equal the number selected, so selecting 3
                    // and getting back 2 reports failure.
                    val result = if(it.data.isEmpty()) {0}else{it.data[0]}
                    if (it.isSuccess() && result == mMaterialDatas.size) {
                        deleteEvent(true)
                        ToastUtils.show(R.string.delete_success)
                    } else {
                        ToastUtils.show(com.jalvetec.kt.module.unclassed.R.string.enjoy_together_del_failed)
                        deleteEvent(false)
                    }
                }, {
                    // A request error reports failure through the same path as a partial deletion.
                    it.printStackTrace()
                    ToastUtils.show(com.jalvetec.kt.module.unclassed.R.string.enjoy_together_del_failed)
                    deleteEvent(false)
                }
            )
    }

}
