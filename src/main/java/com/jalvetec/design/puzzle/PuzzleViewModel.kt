/*
 * Fetches puzzle templates and background materials through the common Retrofit client, and
 * downloads template files in the background. The two list methods return LiveData from
 * BaseViewModel.requestLiveData. Its block builds a PuzzleApi service and calls one endpoint.
 * downloadTemplate instead reports its result through a listener callback.
 */
package com.jalvetec.design.puzzle

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.jalvetec.design.puzzle.api.PuzzleApi
import com.jalvetec.design.puzzle.bean.MaterialComponentBean
import com.jalvetec.design.puzzle.bean.PuzzleInfo
import com.jalvetec.design.puzzle.callback.OnPuzzleSettingChangeListener
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.mode.BaseResultData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PuzzleViewModel : BaseViewModel() {

    /**
     * The numOfImage count is passed straight to the template endpoint, so the server decides
     * which templates fit that number of images.
     */
    fun getTemplateList(numOfImage: Int): LiveData<BaseResultData<List<PuzzleInfo>>> {
        return requestLiveData({
            UnclassedRouter.service.getCommonRetrofit().create(PuzzleApi::class.java)
                    .getTemplateList(numOfImage)
        }, false, true)
    }

    fun downloadTemplate(url: String, listener: OnPuzzleSettingChangeListener?) {
        viewModelScope.launch(Dispatchers.IO) {
            // This runs in viewModelScope, so the download is cancelled when the ViewModel is
            // cleared. The listener is called on the IO thread because nothing switches
            // dispatchers afterwards.
            val path = FileLoadManager().downloadFileSync("", url)
            // A null path means no file was obtained, and the listener is then not called.
            path?.run {
                listener?.replaceTemplate(path)
            }
        }
    }

    fun getBackgroundList(): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData({
            UnclassedRouter.service.getCommonRetrofit().create(PuzzleApi::class.java)
                .backgroundSearch()
        }, false, true)
    }
}
