/*
 * Loads the display-board styles for a given type through the business layer and publishes them to
 * observers through mStyleList. A failure only ends the loading state, passing on the error
 * message.
 */
package com.jalvetec.video.illustrate.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.video.module.creative.editor.business.IllustrateFreedomDisplayBoardBusiness
import com.jalvetec.video.module.entity.net.IllustrateStyleBean

class IllustrateFreedomDisplayBoardViewModel(private val mBusiness: IllustrateFreedomDisplayBoardBusiness) : BaseViewModel() {
    val mStyleList = MutableLiveData<MutableList<IllustrateStyleBean>?>()

    /**
     * 样式列表
     */
    fun loadDisplayBoardStyleList(type: Int) {
        // The subscription goes into mCompositeDisposable so it shares the view model's disposal.
        // A response whose data is null posts null to mStyleList rather than an empty list.
        mCompositeDisposable.add(
            mBusiness.loadDisplayBoardStyleList(type).subscribe(
                {
                    mStyleList.value = it.data?.toMutableList()
                },
                {
                    setDismissLoadingState(it.message)
                }
            )
        )
    }
}
