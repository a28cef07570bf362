/*
 * A base list fragment for managing media materials. It tracks which items are ticked, reports the
 * selected count through a callback, deletes the ticked items through an API that each subclass
 * supplies, and opens a preview screen. Choose mode, the preview list and the load-more hook reach
 * the preview activity through top-level variables, so they must be set before it starts. The list
 * reloads through the presenter after a successful delete, and after a preview returns RESULT_OK
 * outside choose mode.
 */
package com.jalvetec.standard.ui.share.manager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.transformString
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.standard.R
import com.orhanobut.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class AbsManagerFragment : AbsRefreshFragment<MediaMaterial>() {

    /**
     * Request code that onActivityResult matches to recognise a return from the preview screen.
     */
    private val previewCode = 110

    protected open var loadMoreFunction: ((() -> Unit) -> Unit)? = null

    /**
     * Once a non-null callback is stored, every later assignment is ignored, including null.
     */
    var updateSelectedCount: ((Int) -> Unit)? = null
        set(value) {
            if (field == null) {
                field = value
            }
        }

    fun notifyChooseStatus() {
        if (rAdapter.data.isEmpty()) {
            return
        }
        // Leaving choose mode clears every item's flag, so old ticks do not come back on the next
        // entry.
        if (!sIsMgrChooseStatus) {
            for (material in rAdapter.data) {
                material.mIsChoose = false
            }
        }
        rAdapter.notifyDataSetChanged()
    }

    protected val defPageCount = 15

    /**
     * Receives the ids of all chosen items joined into one string by transformString.
     */
    abstract fun getDelApi(videoId: String): DataBuilder<*>

    fun hasData(): Boolean {
        return rAdapter.data.isValid()
    }

    fun doDel() {
        del(getTotalChooseData())
    }

    private fun getTotalChooseData(): List<MediaMaterial> {
        return rAdapter.data.filter {
            it.mIsChoose
        }
    }

    override fun showPage(resultData: ResultData<ArrayList<MediaMaterial>>) {
        super.showPage(resultData)
        if (sIsMgrChooseStatus) {
            updateSelectedCount?.invoke(getTotalChooseData().size)
        }
    }

    private val delDisposables by lazy { CompositeDisposable() }

    protected fun del(list: List<MediaMaterial>) {
        val s = list.transformString {
            it.id
        }
        // A blank id string means nothing was chosen, so no request is sent.
        if (s.isBlank()) {
            return
        }
        Logger.t(TAG).d("videoId $s : ")
        var delDisposable: Disposable? = null
        getDelApi(s).buildScheduler()
            .doOnSubscribe {
                // Keeps the handle so finallyFun can drop it from the composite, and onDestroy can
                // dispose any delete still pending.
                delDisposable = it
                delDisposables.add(it)
            }
            .callBack(
                { _ ->
                    updateSelectedCount?.invoke(0)
                    mPresenter.doLoadData(false)
                    // Sends event 531 only when the deleted list was as long as the adapter's
                    // data, which means everything was removed.
                    if (list.size == rAdapter.data.size) {
                        //如果删除了所有数据，则同步给主界面
                        RxBus.getDefault().send(531)
                    }
                },
                errFun = {
                    toastS(R.string.enjoy_together_del_failed)
                },
                finallyFun = {
                    delDisposable?.let { delDisposables.delete(it) }
                })
    }

    protected fun changeItemChoose(pos:Int){
        // Negative positions, such as RecyclerView's -1 for no position, are ignored.
        if(pos < 0 ){
            return
        }
        val itemData = getItemData(pos)
        itemData.mIsChoose = !itemData.mIsChoose
        updateSelectedCount?.invoke(getTotalChooseData().size)
    }

    protected fun showPicOrVideoPreview(d:Int){
        if(getToofastChecker().isTooFast()){
            return //防止快速点击
        }
        sCurPreviewData =null
        // The preview gets a copy of the adapter list rather than the adapter's own list object.
        sCurPreviewData = arrayListOf<MediaMaterial>().apply {
            addAll(rAdapter.data)
        }
        sMgrPreviewLoadMoreFunction =null
        sMgrPreviewLoadMoreFunction = loadMoreFunction
        val intent = Intent(context, MgrPreviewActivity::class.java).apply {
            putExtras(bundleOf("manager_preview_pos" to d))
        }
        startActivityForResult(intent , previewCode)
        activity?.overridePendingTransition(R.anim.a5,0)
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        rAdapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // Every full data change, including the redraws from notifyChooseStatus and
                    // onActivityResult, recomputes the selected count.
                    updateSelectedCount?.invoke(getTotalChooseData().size)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == previewCode){
            // In choose mode only a redraw is needed to show choices made in the preview, and
            // outside it the first page is reloaded.
            if(sIsMgrChooseStatus){
                rAdapter.notifyDataSetChanged()
            }else{
                mPresenter.doLoadData(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        delDisposables.dispose()
    }
}
