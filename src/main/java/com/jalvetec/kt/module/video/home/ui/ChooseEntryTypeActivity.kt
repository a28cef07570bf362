/*
 * Shows a dialog-style activity with four creation entries: template, free editing, PPT and draft
 * import. initView sends every tile's clicks to onClick, which picks a route by view id. The
 * template and free-edit routes pass the entry description and the page source, and they finish
 * this activity through their callback. The PPT and draft routes open fragments over this activity
 * and leave it open.
 */
package com.jalvetec.kt.module.video.home.ui

import android.view.View
import com.jalvetec.kt.module.router.ppt.PPTRouter
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.kt.module.video.home.R
import com.jalvetec.kt.module.video.home.databinding.KtHomeVideoChooseEntryTypeBinding
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogActivity
import com.jalvetec.standard.vm.Injection
import androidx.lifecycle.ViewModelProvider

//入口选择
class ChooseEntryTypeActivity : BaseBindVMDialogActivity<EmptyViewModel, KtHomeVideoChooseEntryTypeBinding>(), View.OnClickListener {

    /**
     * Read once on first use, when the intent is available. A missing extra falls back to the
     * template-mode label.
     */
    private val mIntoDes by lazy {
        intent.getStringExtra("into_des") ?: "模板模式"
    }

    /**
     * Obtains the empty view model through the shared factory, passing null to it.
     */
    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
            .get(EmptyViewModel::class.java)
    }

    override fun initData() {
    }

    override fun initView() {
        layout.clCreativeAnimDraft.setOnClickListener(this)
        layout.clCreativeAnimFreedom.setOnClickListener(this)
        layout.clCreativeAnimPpt.setOnClickListener(this)
        layout.clCreativeAnimTemplate.setOnClickListener(this)
    }

    override fun initObserve() {

    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click does nothing.
        when (v?.id) {
            R.id.cl_creative_anim_template -> {//模板
                // The lambda finishes this activity whenever the router invokes it.
                VideoCreativeRouter.entryVideoCreativeWithTemplateType(this, mIntoDes, mPageSource) {
                    this.finish()
                }
            }

            R.id.cl_creative_anim_freedom -> {//自由编辑
                VideoCreativeRouter.entryVideoCreativeWithFreedomType(this, mIntoDes, mPageSource) {
                    this.finish()
                }
            }

            R.id.cl_creative_anim_ppt -> { //ppt
                // The fragment is shown on this activity's fragment manager, so the activity must
                // stay open while it is visible.
                PPTRouter.createDocSelectFragment()
                    .show(supportFragmentManager, TAG)
            }
            R.id.cl_creative_anim_draft -> {
                showImportJalvetecDraft()
            }
        }
    }

    private fun showImportJalvetecDraft(){
        VideoCreativeRouter.showExportMainDraftCreativeFragment(this, mPageSource)
    }
}
