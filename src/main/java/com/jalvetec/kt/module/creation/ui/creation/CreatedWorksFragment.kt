/*
 * Shows created works as tabs, each backed by a CreationListFragment built from its WorkTab.
 * Manage-mode, delete and refresh actions go to the DraftWorksManagerViewModel of the child on
 * screen, so they act only on the current tab.
 */
package com.jalvetec.kt.module.creation.ui.creation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.creation.ui.base.BaseTabListFragment
import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.PageRecord
import com.jalvetec.vm.draft.DraftWorksManagerViewModel

class CreatedWorksFragment : BaseTabListFragment<BaseViewModel>() {

	override fun initVM(): BaseViewModel {
		return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(BaseViewModel::class.java)
	}

	override fun tabWidthMode(): TabWidthMode {
		return TabWidthMode.WRAP
	}

	override fun initData() {
	}

	override fun initObserve() {
	}

	override fun initTabs(): ArrayList<WorkTab> {
		return ArrayList<WorkTab>().apply {
			if (!KtModuleApp.getInstance().isHideAIFeature) {
				// When no last-use time is recorded, each tab falls back to a different order
				// value: 0, -1, -2 or -3.
				add(WorkTab("照片数字人", 5, PageRecord.getLastTimeForTakePhoto() ?: 0L, 13))
				add(WorkTab("口播视频", 2, PageRecord.getLastTimeForSoomEditor() ?: -1L, 2))
			}
			add(WorkTab("动画", 0, PageRecord.getLastTimeForKtAnimEditor() ?: -2L, 2))
			add(WorkTab("对话视频", 4, PageRecord.getLastTimeForAiTalk() ?: -3L, 13))
		}
	}

	override fun onMangeModeChange() {
        if (isInMangeMode) {
	        setDeleteMode(true)
            // Operation mode 2 is requested on entering manage mode and mode 1 on leaving it; if
            // no child is current, nothing is sent.
            getManagerVM()?.requestChangeOperationMode(2)
        } else {
	        setDeleteMode(false)
            getManagerVM()?.requestChangeOperationMode(1)
        }
	}

	override fun getChildFragment(workTab: WorkTab): Fragment {
		return CreationListFragment.getInstance(workTab)
	}

    private fun getManagerVM(): DraftWorksManagerViewModel? {
        // This is null when no child is current, and it throws ClassCastException if the child is
        // of another type.
        val currentFragment = getCurrentChildFragment() as CreationListFragment?
        return currentFragment?.mManagerViewModel
    }

	override fun onClickDeleteAction() {
		val index = layout.vp.currentItem
		// Returns without deleting if the pager index has no tab; for the type-2 tab the call
		// sends 2, 2 and 1.
		val currentTab = getWorkType(index) ?: return
		getManagerVM()?.requestDeleteSelectedWorks(currentTab.apiPlatform, currentTab.tabType, 1)
	}

	override fun autoRefresh() {
		getManagerVM()?.requestRefresh()
	}
}
