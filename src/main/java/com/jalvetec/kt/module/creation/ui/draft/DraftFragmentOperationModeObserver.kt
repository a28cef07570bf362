/*
 * Applies a list mode from the shared view model to the draft fragment's refresh layout and
 * adapter, but only while the current type is 0.
 */
package com.jalvetec.kt.module.creation.ui.draft

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.vm.draft.DraftWorksManagerViewModel

internal class DraftFragmentOperationModeObserver(private val model: DraftWorksManagerViewModel,
                       private val fragment: DraftFragment) : (Int?) -> Unit {

    override fun invoke(mode: Int?) {
        val type = model.mCurrentTypeObserver.value
        if (type == 0) {
            fragment.layout.smartRefreshLayout.let {
                // Pull-to-refresh and load-more are on only in mode 1; any other mode, null
                // included, turns both off.
                it.setEnableRefresh(mode == 1)
                it.setEnableLoadMore(mode == 1)
                it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Mode 2 sets an 80dp bottom margin; every other mode sets none.
                    setMargins(
                        0,
                        0,
                        0,
                        if (mode == 2) 80f.getDpInt() else 0
                    )
                }
            }
            fragment.mAdapter.changeListMode(mode!!)
        }
    }
}
