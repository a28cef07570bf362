/*
 * Draft page content that nests VideoDraftListFragment in its own container and looks up the
 * activity-scoped BaseManagerViewModel. On the first visit it shows a dismissible hint banner,
 * tracked by a shared-preference flag. It also seeds its own view model with a platform value.
 */
package com.jalvetec.video.module.creation.ui.draft.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creation.databinding.FragmentVideoDraftBinding
import com.jalvetec.video.module.creation.vm.BaseManagerViewModel
import com.jalvetec.video.module.creation.vm.VideoDraftViewModel
import com.jalvetec.video.module.creative.editor.R

class VideoDraftFragment: BaseBindVMFragment<VideoDraftViewModel, FragmentVideoDraftBinding>() {

    companion object{
        private const val SPKEY_CREATION_LIST_PAGER_HINT = "creation_list_pager_hint"
        private const val SPKEY_DRAFT_LIST_PAGER_HINT = "draft_list_pager_hint"
    }

    private lateinit var mBaseManagerViewModel: BaseManagerViewModel

    override fun initVM(): VideoDraftViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(VideoDraftViewModel::class.java)
    }

    override fun initView() {
        // The same empty-container check as the host activity keeps a restored child from being
        // duplicated.
        if (childFragmentManager.findFragmentById(R.id.frameLayout) == null) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.frameLayout, VideoDraftListFragment())
                commit()
            }
        }

        // This reads the activity's store, so it returns the instance BaseManagerActivity created
        // and not a fragment-local copy.
        mBaseManagerViewModel = ViewModelProvider(activity as ViewModelStoreOwner, Injection.provideJalvetecViewModelFactory(null)).get(BaseManagerViewModel::class.java)


        //处理分页展示框
        if (SPUtils.getBoolean(SPKEY_DRAFT_LIST_PAGER_HINT, true)) {
            // The flag is cleared as soon as the banner shows, so it never appears again even if
            // it is never dismissed.
            SPUtils.putBoolean(SPKEY_DRAFT_LIST_PAGER_HINT, false)
            layout.topContains.visibility = View.VISIBLE
            layout.deleteBtn.setOnClickListener {
                layout.topContains.visibility = View.GONE
            }
        }
    }

    override fun initObserve() {
        // Position 1 is traced through getDraftPlatform, so the observer receives 13.
        mViewModel.mIllustrateDraftPlatformObserver.value = getDraftPlatform(1)
    }

    override fun initData() {
    }

    /**
     * Maps 1 to 13 and 2 to 12; any other position gives 0.
     */
    private fun getDraftPlatform(position: Int): Int {
        return when (position) {
            1 -> 13
            2 -> 12
            else -> 0
        }
    }

}
