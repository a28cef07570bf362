/*
 * Runs a three-step preference wizard in one screen. Step 1 picks NEED_ANIM or NEED_DESIGN with
 * two image views. Step 2 picks a single industry from a grid filled by the view model's 999 label
 * list. Step 3 picks template tags from the 888 list, requested with the chosen type. On start the
 * user's saved labels are requested; their observer restores type, industry and template tags, and
 * the label-list observer uses them to pre-select items. changeStep redraws the counter,
 * visibility and Next state for mStep and triggers list loads, Next sends the current choices to
 * requestSaveUserLabel on every click, and a successful save finishes with RESULT_OK.
 */
package com.jalvetec.kt.module.home.ui.label

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.entity.http.home.UserSavedLabelBean
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeItemCommonUserPreferenceBinding
import com.jalvetec.kt.module.home.databinding.KtHomeUserPreferenceBinding
import com.jalvetec.kt.module.home.ui.label.dialog.CustomIndustryDialog
import com.jalvetec.kt.module.home.ui.label.vm.UserPreferenceViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject

class UserPreferenceActivity : BaseBindVMActivity<UserPreferenceViewModel, KtHomeUserPreferenceBinding>(),
    View.OnClickListener {

    /**
     * Starts from the "data" extra; unless jumpStep1 is set, the saved type replaces it, with a
     * null saved type becoming 0, which equals NEED_ANIM.
     */
    private var mType = NEED_ANIM
    private var mUserSaveLabelBean: UserSavedLabelBean? = null

    /**
     * Kept between STEP_1 and STEP_3 while shown; Next may push it to 4 only for the duration of
     * the final save call.
     */
    var mStep = STEP_1
    /**
     * Name of the one selected industry, or empty when none; gates Next on step 2 and is sent on
     * save and in tracking.
     */
    var mIndustryTag = ""
    /**
     * Name given to the appended unselected industry item, with 其他 used while this is empty.
     */
    var mOtherIndustryTag = ""
    /**
     * Template tags from the saved labels, split on commas; used to pre-select step-3 items and
     * sent as "scene" in tracking.
     */
    private val mOriginTemplateTags = mutableListOf<String>()
    /**
     * Template tags selected now; joined with commas when saving.
     */
    val mTemplateTags = mutableListOf<String>()

    /**
     * When true the wizard starts at step 2, step 1 is left out of the counter, and Previous and
     * back stop at step 2.
     */
    private val jumpStep1 by lazy {
        intent.getBooleanExtra("data_two", false)
    }
    val mDialog by lazy {
        CustomIndustryDialog(
            this,
            UserPreferenceActivityOtherIndustryInputListener(this)
        )
    }

    val mIndustryAdapter by lazy {
        getIndustryAdapter()
    }

    private val mStrokeWidth = getDp(2f)
    val mTemplateTagAdapter by lazy {
        getTemplateTagAdapter()
    }

    override fun initVM(): UserPreferenceViewModel {
        return ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(null)
        )[UserPreferenceViewModel::class.java]
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        mType = intent.getIntExtra("data", NEED_ANIM)
        if (jumpStep1) {
            mStep = STEP_2
        }
        changeStep()
        // NEED_ANIM is the default type, so its background starts with the stroke and the design
        // one without.
        layout.ivAnimBg.setStrokeWidth(mStrokeWidth)
        layout.ivDesignBg.setStrokeWidth(0f)
        layout.ivAnimBg.setOnClickListener(this)
        layout.ivDesignBg.setOnClickListener(this)
        layout.tvNext.setOnClickListener(this)
        layout.tvPrevious.setOnClickListener(this)
        layout.tvClose.setOnClickListener(this)

        layout.rvStep2.run {
            adapter = mIndustryAdapter
            layoutManager = GridLayoutManager(this@UserPreferenceActivity, 3)
            addItemDecoration(
                GridVerticalItemDecoration(
                    getDpInt(20f),
                    getDpInt(20f),
                    getDpInt(17f),
                    getDpInt(23f),
                    getDpInt(8f),
                    0
                )
            )
        }

        layout.rvStep3.run {
            adapter = mTemplateTagAdapter
            layoutManager = GridLayoutManager(this@UserPreferenceActivity, 3)
            addItemDecoration(
                GridVerticalItemDecoration(
                    getDpInt(20f),
                    getDpInt(20f),
                    getDpInt(17f),
                    0,
                    getDpInt(8f),
                    0
                )
            )
        }
        // Requested after changeStep, so with jumpStep1 the 999 list may be requested before the
        // saved labels arrive; both observers cope with either order, because each one selects
        // from whatever the other has already filled in.
        mViewModel.requestUserSavedLabel()
    }

    override fun initData() {

    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            it.showError?.run {
                ToastUtils.show(this)
            }
        }

        mViewModel.mUserSavedLabelObserver.observe(this) {
            mUserSaveLabelBean = it
            if (mUserSaveLabelBean != null) {
                // With jumpStep1 the type from the intent is kept and the step-1 marks stay
                // hidden.
                if (!jumpStep1) {
                    mType = mUserSaveLabelBean!!.type ?: 0
                }
                layout.vAnimSelected.setVisibleOrInvisible(mType == NEED_ANIM && !jumpStep1)
                layout.vDesignSelected.setVisibleOrInvisible(mType == NEED_DESIGN && !jumpStep1)
                mUserSaveLabelBean!!.industryTag?.run {
                    // Only the first tag is used; for "a,b" mIndustryTag becomes "a". It is
                    // restored only while no industry item is selected, so a choice the user
                    // already made is not overwritten.
                    val tags = this.split(",")
                    if (tags.isNotEmpty() && mIndustryAdapter.getItemData().none { it.isSelected }) {
                        mIndustryTag = tags.first()
                        if (mIndustryAdapter.getItemData().firstOrNull { it.isSelected } == null) {
                            for (i in mIndustryAdapter.getItemData().indices) {
                                if (mIndustryAdapter.getItemData()[i].name == mIndustryTag) {
                                    mIndustryAdapter.getItemData()[i].isSelected = true
                                    mIndustryAdapter.notifyItemChanged(i)
                                    // Redraws so Next is enabled on step 2, passing false so the
                                    // industry list is not requested again.
                                    changeStep(false)
                                }
                            }
                        }
                    }
                }
                mUserSaveLabelBean!!.templateTag?.run {
                    val tags = this.split(",")
                    // Cleared first so that a repeated emission does not duplicate tags.
                    mOriginTemplateTags.clear()
                    tags.forEach {
                        mOriginTemplateTags.add(it)
                    }
                }
            }
        }

        mViewModel.mLabelListObserver.observe(this) {
            // The 999 response fills the industry grid; any other code fills the template grid.
            if (it.first == 999) {
                var customExist = false
                var privateCustom = true
                it.second.forEach { item ->
                    if (item.name == mIndustryTag) {
                        item.isSelected = true
                        privateCustom = false
                        customExist = true
                    }
                }
                // customExist ends up true when the saved industry either matches an item or is
                // appended as a selected custom item.
                if (privateCustom && mIndustryTag.isNotEmpty()) {
                    // the saved industry is a custom one, so it is added as the selected item
                    customExist = true
                    it.second.add(
                        UserLabelBean(
                            Any(),
                            Int.MIN_VALUE,
                            mIndustryTag,
                            0,
                            true
                        )
                    )
                } else {
                    it.second.add(
                        UserLabelBean(
                            Any(),
                            Int.MIN_VALUE,
                            mOtherIndustryTag.ifEmpty { "其他" },
                            0,
                            false
                        )
                    )
                }
                JalvetecLogger.d(TAG, "custom = $privateCustom")
                mIndustryAdapter.setItemData(it.second)
                // With jumpStep1 the list may arrive after the first changeStep, so the screen is
                // redrawn to enable Next for the restored industry.
                if (jumpStep1 && customExist) {
                    changeStep(false)
                }

            } else {
                // Rebuilt in the order of mOriginTemplateTags and capped, so if 8 saved tags all
                // match, the first 6 are selected and the other 2 stay unselected.
                mTemplateTags.clear()
                mOriginTemplateTags.forEach { tag ->
                    it.second.forEach { item ->
                        if (item.name == tag) {
                            if (mTemplateTags.size < TEMPLATE_TAG_MAX_NUM) {
                                mTemplateTags.add(item.name)
                                item.isSelected = true
                            }
                        }
                    }
                }
                mTemplateTagAdapter.setItemData(it.second)
                // Next is enabled only if at least one saved tag was restored.
                layout.tvNext.isEnabled = mTemplateTags.isNotEmpty()

            }
        }

        mViewModel.mSavedSuccessObserver.observe(this) {
            // Both flags of the pair must be true before the screen closes.
            if (it.first && it.second) { //标示保存成功
                toastS("偏好设置成功")
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun changeStep(need: Boolean = true) {
        // With jumpStep1 the shown number is one lower, so step 3 reads "2/2"; otherwise step 2
        // reads "2/3".
        layout.tvStep.text = "${if (!jumpStep1) mStep else (mStep - 1)}/${if (!jumpStep1) 3 else 2}"
        layout.tvStepDes.text = when (mStep) {
            STEP_1 -> {
                layout.tvNext.isEnabled = true
                getS(R.string.kt_home_preference_step_1)
            }
            STEP_2 -> {
                layout.tvNext.isEnabled = mIndustryTag.isNotEmpty()
                getS(R.string.kt_home_preference_step_2)
            }
            STEP_3 -> {
                layout.tvNext.isEnabled = mTemplateTags.isNotEmpty()
                getS(R.string.kt_home_preference_step_3)
            }
            else -> ""
        }
        // Previous is hidden on the first step shown, which is step 2 when jumpStep1 is set.
        layout.tvPrevious.setVisibleOrInvisible(if (!jumpStep1) mStep != STEP_1 else mStep > STEP_2)
        layout.gpStep1.setVisibleOrInvisible(mStep == STEP_1)
        if (mStep == STEP_1) {
            layout.vAnimSelected.setVisibleOrInvisible(mType == NEED_ANIM)
            layout.vDesignSelected.setVisibleOrInvisible(mType == NEED_DESIGN)
        } else {
            layout.vAnimSelected.setVisibleOrInvisible(false)
            layout.vDesignSelected.setVisibleOrInvisible(false)
        }
        layout.rvStep2.setVisibleOrInvisible(mStep == STEP_2)
        layout.rvStep3.setVisibleOrInvisible(mStep == STEP_3)

        // need is false only when redrawing after a restored selection, which avoids requesting
        // the industry list again.
        if (mStep == STEP_2 && need) {
            mViewModel.requestUserLabelList(999, null)
        }
        // Every visit to step 3 requests the template list again, with NEED_ANIM sent as 1 and any
        // other type as 2.
        if (mStep == STEP_3) {
            mViewModel.requestUserLabelList(888, if (mType == NEED_ANIM) 1 else 2)
        }

        layout.tvNext.text = getS(if (mStep == STEP_3) com.jalvetec.kt.module.base.R.string.finish else com.jalvetec.kt.module.base.R.string.common_next)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvClose -> {
                if (mStep == STEP_2) {
                    trackIndustryTagClick("关闭")
                } else if (mStep == STEP_3) {
                    trackUseSceneClick("关闭")
                }
                finish()
            }

            R.id.tvPrevious -> {
                // The clamp keeps mStep at 1 or more; with jumpStep1 Previous is already hidden at
                // step 2.
                mStep--
                if (mStep < 1) {
                    mStep = 1
                }
                changeStep()
            }

            R.id.tvNext -> {
                // The step is advanced first, so tracking and the save flag read the new value: 2
                // to 3 tracks the industry, while 3 to 4 tracks the scene and passes true.
                mStep++
                var template = ""
                mTemplateTags.forEach {
                    template += if (template.isEmpty()) it else ",$it"
                }
                if (mStep == STEP_3) {
                    trackIndustryTagClick("下一步")
                }
                if (mStep > STEP_3) {
                    trackUseSceneClick("下一步")
                }
                mViewModel.requestSaveUserLabel(template, mIndustryTag, mType, mStep > STEP_3)
                // After the final save the step returns to 3 without a redraw; the screen closes
                // only when the success observer fires.
                if (mStep > STEP_3) {
                    mStep = STEP_3
                } else {
                    changeStep()
                }
            }
            R.id.ivAnimBg -> {
                // Only the selection marks change here; the stroke widths set in initView stay as
                // they are.
                mType = NEED_ANIM
                layout.vAnimSelected.setVisibleOrInvisible(mType == NEED_ANIM)
                layout.vDesignSelected.setVisibleOrInvisible(mType == NEED_DESIGN)
            }
            R.id.ivDesignBg -> {
                mType = NEED_DESIGN
                layout.vAnimSelected.setVisibleOrInvisible(mType == NEED_ANIM)
                layout.vDesignSelected.setVisibleOrInvisible(mType == NEED_DESIGN)
            }
        }
    }

    companion object {
        const val NEED_ANIM = 0
        const val NEED_DESIGN = 1
        private const val STEP_1 = 1
        private const val STEP_2 = STEP_1 + 1
        private const val STEP_3 = STEP_2 + 1
        private const val TEMPLATE_TAG_MAX_NUM = 6
    }

    /**
     * Each industry click is routed to the activity, which keeps the single selection through
     * notifyIndustryAdapter.
     */
    private fun getIndustryAdapter(): ItemBindAdapter<UserLabelBean> {
        return itemBindingAdapterBuilder<UserLabelBean> {
            setItemDSLBuild<KtHomeItemCommonUserPreferenceBinding> {
                setItemViewCreate(UserPreferenceActivityIndustryHolderCreator)
                setItemDataBuild(UserPreferenceActivityIndustryBinder)
                setItemClick(UserPreferenceActivityIndustryClickListener(this@UserPreferenceActivity))
            }
        }
    }

    /**
     * Finds the last selected item and clears it if its id differs from the tapped one, then
     * toggles the tapped item. Tapping the selected item again therefore deselects it and empties
     * mIndustryTag. Example: with item 0 selected, tapping item 2 clears item 0, selects item 2,
     * and sets mIndustryTag to its name.
     */
    fun notifyIndustryAdapter(index: Int, data: UserLabelBean) {
        // only one industry can be selected, so the previously selected one is cleared
        var selected: Pair<Int, UserLabelBean>? = null
        for ((i, bean) in mIndustryAdapter.getItemData().withIndex()) {
            if (bean.isSelected) {
                selected = Pair(i, bean)
            }
        }
        if (selected != null && selected.second.id != data.id) {
            selected.second.isSelected = false
            mIndustryAdapter.notifyItemChanged(selected.first)
        }
        data.isSelected = !data.isSelected
        mIndustryTag = if (data.isSelected) data.name else ""
        mIndustryAdapter.notifyItemChanged(index)
        // Next stays disabled outside step 2, even when an industry is selected.
        layout.tvNext.isEnabled = mStep == STEP_2 && mIndustryTag.isNotEmpty()
    }

    private fun getTemplateTagAdapter(): ItemBindAdapter<UserLabelBean> {
        return itemBindingAdapterBuilder<UserLabelBean> {
            setItemDSLBuild<KtHomeItemCommonUserPreferenceBinding> {
                setItemViewCreate(UserPreferenceActivityTemplateTagHolderCreator)
                setItemDataBuild(UserPreferenceActivityTemplateTagBinder)
                setItemClick(UserPreferenceActivityTemplateTagClickListener(this@UserPreferenceActivity))
            }
        }
    }

    /**
     * Sends the action with the current industry and page source.
     */
    private fun trackIndustryTagClick(action: String) {
        val params = JSONObject()
        params.put("action", action)
        params.put("industry_tag", mIndustryTag)
        params.put("source", mPageSource)
        trackEvent("LaipicAppIndustryTagClick", params)
    }

    private fun trackUseSceneClick(action: String) {
        val params = JSONObject()
        params.put("action", action)
        params.put("scene", mOriginTemplateTags)
        params.put("source", mPageSource)
        trackEvent("LaipicAppSceneClick", params)
    }

    override fun onBackPressed() {
        // On the first step shown (1, or 2 with jumpStep1), back leaves the screen; otherwise it
        // moves back one step like Previous.
        if ((if (!jumpStep1) mStep <= 1 else mStep <= 2)) {
            super.onBackPressed()
            return
        }
        mStep--
        if (mStep < 1) {
            mStep = 1
        }
        changeStep()
    }
}
