/*
 * Builds the tabbed page of creation drafts. It decides which work tabs appear, supplies a
 * CreationListFragment for each tab, and sends manage, delete and refresh actions to the
 * DraftWorksManagerViewModel of whichever child list is showing. Tabs are put together in
 * initTabs, and two of them are added only when AI features are not hidden. Every action reaches
 * the view model through getManagerVM, so it does nothing when there is no current child fragment.
 */
package com.jalvetec.kt.module.creation.ui.creation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.creation.ui.base.BaseTabListFragment
import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.PageRecord
import com.jalvetec.vm.draft.DraftWorksManagerViewModel

class CreationNewFragment : BaseTabListFragment<BaseViewModel>() {

    override fun initTabs(): ArrayList<WorkTab> {
        val tabs = arrayListOf<WorkTab>()
        // When AI features are hidden only two tabs are built, so the position of each later tab
        // depends on this flag.
        if (!KtModuleApp.instance.isHideAIFeature()) {
            // A missing last-visit time falls back to a different constant for each tab (0, -1, -2
            // and -3 across these four).
            tabs.add(WorkTab("照片数字人", 5, PageRecord.getLastTimeForTakePhoto() ?: 0, 13))
            tabs.add(WorkTab("口播视频", 2, PageRecord.getLastTimeForSoomEditor() ?: -1, 2))
        }
        tabs.add(WorkTab("动画", 0, PageRecord.getLastTimeForKtAnimEditor() ?: -2, 2))
        tabs.add(WorkTab("对话视频", 4, PageRecord.getLastTimeForAiTalk() ?: -3, 13))
        return tabs
    }

    override fun onMangeModeChange() {
        // Mode 1 is sent outside manage mode and 2 inside it, and delete mode is switched on or
        // off to match.
        var mangeModel = 1
        if (isInMangeMode()) {
            mangeModel = 2
            setDeleteMode(true)
        } else {
            setDeleteMode(false)
        }
        getManagerVM()?.requestChangeOperationMode(mangeModel)
    }

    override fun getChildFragment(workTab: WorkTab): Fragment {
        return CreationListFragment.getInstance(workTab)
    }

    override fun initVM(): BaseViewModel {
        return ViewModelProvider(this,
                Injection.provideJalvetecViewModelFactory(null)).get(BaseViewModel::class.java)
    }

    override fun initData() {
        val textViewBg = ColorDrawable(Color.WHITE)
        getLayout().root.background = textViewBg
    }

    private fun getManagerVM(): DraftWorksManagerViewModel? {
        // Returns null when no child is current, which turns every caller into a no-op.
        val frag: CreationListFragment? = getCurrentChildFragment() as CreationListFragment?
        return frag?.mManagerViewModel
    }

    override fun onClickDeleteAction() {
        // The ViewPager's current index picks the tab whose apiPlatform and tabType limit which
        // works are deleted.
        val pos = getLayout().vp.currentItem
        getWorkType(pos)?.let {
            getManagerVM()?.requestDeleteSelectedWorks(it.apiPlatform, it.tabType, 1)
        }
    }

    override fun initObserve() {}

    override fun autoRefresh() {
        getManagerVM()?.requestRefresh()
    }

}
