/*
 * Requests the inherited draft list with an argument of 5 and returns the parent's LiveData, which
 * callers observe for the results.
 */
package com.jalvetec.kt.module.mine.ui.mine.vm

import androidx.lifecycle.MutableLiveData

import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.video.module.creation.vm.VideoDraftViewModel

class MineJalvetecVideoDraftListViewModel : VideoDraftViewModel() {

    fun loadDraftList(): MutableLiveData<List<VideoDraftEntity>> {
        requestRectVideoDraftList(5)
        return mVideoDraftRecentlyListObserver
    }
}
