/*
 * Shows works still being created in two fixed tabs, each backed by a CreationListFragment.
 * Manage-mode, delete and refresh actions go to the DraftWorksManagerViewModel of the child on
 * screen. Two observed events switch the pager to a tab found by its type.
 */
package com.jalvetec.kt.module.creation.ui.creation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.creation.ui.base.BaseTabListFragment
import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.kt.module.router.ppt_ai.AIPPTConstants
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.standard.vm.Injection
import com.jalvetec.vm.draft.DraftWorksManagerViewModel

class CreatingWorksFragment : BaseTabListFragment<BaseViewModel>() {

	override fun initVM(): BaseViewModel {
		return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(BaseViewModel::class.java)
	}

	override fun initData() {
	}

	override fun initObserve() {
		// Selects the tab of type 777777777 when this event fires; nothing happens if no tab has
		// that type.
		AIPPTConstants.changePageToExportingKt.observe(this) {
			tabs.find {
				it.tabType == 777777777
			}?.run {
				super.setTabSelect(tabs.indexOf(this))
			}
		}
		DesignRouter.TALKPHOTO.changePageToExportingTalkPhoto.observe(this) {
			tabs.find {
				it.tabType == 888888888
			}?.run {
				super.setTabSelect(tabs.indexOf(this))
			}
		}
	}

	override fun initTabs(): ArrayList<WorkTab> {
		return ArrayList<WorkTab>().apply {
			// Both tabs use order 0 and apiPlatform 13, so a delete on either sends 13, its type
			// and 1.
			add(WorkTab("AI 动画", 777777777, 0, 13))
			add(WorkTab("照片数字人", 888888888, 0, 13))
		}
	}

	override fun onMangeModeChange() {
        if (isInMangeMode) {
	        setDeleteMode(true)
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
		// Returns without deleting if the pager index has no tab.
		val currentTab = getWorkType(index) ?: return
		getManagerVM()?.requestDeleteSelectedWorks(currentTab.apiPlatform, currentTab.tabType, 1)
	}

	override fun autoRefresh() {
		getManagerVM()?.requestRefresh()
	}
}
