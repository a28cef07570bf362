/*
 * Hosts a single content fragment under a title bar and switches between normal mode (1) and
 * manage mode (2), all held in BaseManagerViewModel. The manage button flips the mode, and the
 * delete button asks the view model to delete the selected works. Observers copy view model state
 * into the button labels, their enabled flags and the visibility of the delete bar. Back leaves
 * the screen only in normal mode and otherwise returns to it. Subclasses supply the title and the
 * fragment.
 */
package com.jalvetec.video.module.creation.ui.draft

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creation.databinding.VideoCreationActivityBaseManagerBinding
import com.jalvetec.video.module.creation.vm.BaseManagerViewModel
import com.jalvetec.video.module.creative.editor.R

abstract class BaseManagerActivity :
    BaseBindVMActivity<BaseManagerViewModel, VideoCreationActivityBaseManagerBinding>() {

    abstract val pageTitle: String?
    abstract val fragment: Fragment


    /**
     * The view model is scoped to this activity, so VideoDraftFragment, which asks the activity's
     * store with the same factory, gets this same instance and shares its mode state.
     */
    override fun initVM(): BaseManagerViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
            .get(BaseManagerViewModel::class.java)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        pageTitle?.let { layout.tvTitle.text = it }
        layout.ivBack.setOnClickListener { onBackPressed() }
        layout.tvManager.setOnClickListener { changeMode() }
        layout.tvDelete.setOnClickListener { mViewModel.requestDeleteSelectedWorks() }
        // Adding only into an empty container keeps the fragment restored after recreation instead
        // of stacking a second instance from the fragment getter.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frameLayout,fragment)
            }.commit()
        }
    }

    override fun initData() {
    }

    // Mode 1 is the normal mode, mode 2 is the manage (selection) mode
    private fun isInNormal() = mViewModel.mOperationModeObserver.value == 1

    private fun changeMode() {
        // A null mode counts as not normal, so the toggle sets 1; otherwise 1 becomes 2 and 2
        // becomes 1.
        var operationMode = 1
        if (isInNormal()) {
            operationMode = 2
        }
        mViewModel.requestChangeOperationMode(operationMode)
    }

    override fun initObserve() {
        mViewModel.mManagerEnableObserver.observe(this) { layout.tvManager.isEnabled = it }
        mViewModel.mOperationModeObserver.observe(this) {
            when (it) {
                1 -> {
                    layout.tvManager.text = getS(com.jalvetec.kt.module.base.R.string.manager)
                    layout.clDelete.visibility = View.GONE
                }
                2 -> {
                    layout.tvManager.text = getS(com.jalvetec.kt.module.base.R.string.cancel)
                    layout.clDelete.visibility = View.VISIBLE
                }
            }
        }
        mViewModel.mDeleteEnableObserver.observe(this) { layout.tvDelete.isEnabled = it }
    }


    /**
     * In manage mode, back only switches to normal mode and leaves the activity open.
     */
    override fun onBackPressed() {
        if (isInNormal()) {
            super.onBackPressed()
        } else {
            changeMode()
        }
    }

}
