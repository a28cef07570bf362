/*
 * Lists drafts in one tab per work type, each tab hosting a DraftFragment, and routes manage-mode,
 * delete and refresh actions to the manager ViewModel of the child currently shown; the fragment's
 * own BaseViewModel holds no draft state.
 */
package com.jalvetec.kt.module.creation.ui.draft

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.creation.ui.base.BaseTabListFragment
import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.PageRecord
import com.jalvetec.vm.draft.DraftWorksManagerViewModel

/**
 * 草稿展示页面：按作品类型分标签展示草稿。
 */
class DraftNewFragment : BaseTabListFragment<BaseViewModel>() {

    override fun getChildFragment(workTab: WorkTab): Fragment {
        return DraftFragment.newInstance(2, workTab.tabType)
    }

    override fun initObserve() {

    }

    override fun initVM(): BaseViewModel {
        val factory = Injection.provideJalvetecViewModelFactory(null)
        return ViewModelProvider(this, factory).get(BaseViewModel::class.java)
    }

    override fun initData() {

    }

    override fun initTabs(): ArrayList<WorkTab> {
        return ArrayList<WorkTab>().apply {
            add(WorkTab("动画", 0, PageRecord.getLastTimeForKtAnimEditor() ?: -1L, 2))
            // The type-2 tab is added only when AI features aren't hidden, so the tabs after it
            // move up one position when it is absent.
            if(!KtModuleApp.instance.isHideAIFeature){
                add(WorkTab("口播视频", 2, PageRecord.getLastTimeForSoomEditor() ?: -2L, 2))
            }
            add(WorkTab("对话视频", 4, PageRecord.getLastTimeForAiTalk() ?: -3L, 2))
        }
    }

    override fun onMangeModeChange() {
        // Manage mode sends operation mode 2 and normal mode sends 1, after delete mode is
        // switched to match.
        val mode = if (isInMangeMode()) {
            setDeleteMode(true)
            2
        } else {
            setDeleteMode(false)
            1
        }
        getManagerVM()?.requestChangeOperationMode(mode)
    }

    override fun onClickDeleteAction() {
        super.onClickDeleteAction()
        // Deletes from the tab at the pager's current position; nothing is requested if no work
        // type is found there.
        getWorkType(layout.vp.currentItem)?.let {
            getManagerVM()?.requestDeleteSelectedWorks(it.apiPlatform, it.tabType, 0)
        }
    }

    override fun autoRefresh() {
        getManagerVM()?.requestRefresh()
    }


    private fun getManagerVM(): DraftWorksManagerViewModel? {
        // Null when no child is current; a current child that isn't a DraftFragment makes the cast
        // throw.
        val child = getCurrentChildFragment() as DraftFragment?
        return child?.mManagerViewModel
    }

}
