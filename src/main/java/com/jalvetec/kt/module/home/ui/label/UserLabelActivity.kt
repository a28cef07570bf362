/*
 * Lets the user pick one industry label from a three-column grid and saves it with the rest of
 * their stored label data. Loading is a chain of view-model calls: initData asks for the saved
 * labels, their observer sets mType and mIndustryTag and then asks for the label list, and the
 * list observer marks the matching item and appends one extra entry with id Int.MIN_VALUE for a
 * custom industry. Saving goes through goMain, and the save observer closes the screen. The layout
 * and button set depend on whether the screen was opened from the splash flow.
 */
package com.jalvetec.kt.module.home.ui.label

import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.widget.rcl.decoration.GridVerticalItemDecoration
import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.entity.http.home.UserSavedLabelBean
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeItemCommonUserPreferenceBinding
import com.jalvetec.kt.module.home.databinding.KtHomeUserLabelSelectBinding
import com.jalvetec.kt.module.home.ui.label.dialog.CustomIndustryDialog
import com.jalvetec.kt.module.home.ui.label.vm.UserPreferenceViewModel
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import org.json.JSONObject

class UserLabelActivity : BaseBindVMActivity<UserPreferenceViewModel, KtHomeUserLabelSelectBinding>(),
        View.OnClickListener {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isUseStatusBar = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
    }

    /**
     * If the intent has extras but no such key, the result is true; with no extras at all it is
     * false.
     */
    private val entryFromSplash by lazy {
        intent.extras?.getBoolean("entry_from_splash", true) ?: false
    }

    private var mUserSaveLabelBean: UserSavedLabelBean? = null

    /**
     * This is built while the activity object is constructed, before initView attaches it. It is
     * internal, so other classes in the module can reach it.
     */
    internal val mIndustryAdapter: ItemBindAdapter<UserLabelBean> = getIndustryAdapter()
    internal var mIndustryTag: String = ""
    private var mType = 0
    /**
     * The dialog is created on first use, and its listener is given this activity.
     */
    private val mDialog: CustomIndustryDialog by lazy { CustomIndustryDialog(this, UserLabelActivityOtherIndustryInputListener(this)) }

    override fun initVM(): UserPreferenceViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(UserPreferenceViewModel::class.java)
    }

    override fun initView() {
        // Each visit clears the "user_label_count_flag" preference.
        SPUtils.putBoolean("user_label_count_flag", false)
        layout.rvUserLabel.apply {
            adapter = mIndustryAdapter
            layoutManager = GridLayoutManager(this@UserLabelActivity, 3)
            addItemDecoration(GridVerticalItemDecoration(20f.getDpInt(), 20f.getDpInt(), 17f.getDpInt(), 23f.getDpInt(), 8f.getDpInt(), 0))
        }
        if (entryFromSplash) {
            showLayoutFromSplash()
        } else {
            showLayoutFromUserCenter()
        }
    }

    override fun initData() {
        mViewModel.requestUserSavedLabel()
    }

    override fun initObserve() {
        mViewModel.apply {
            // Any state that is not loading dismisses the dialog, and an error message, when
            // present, is shown as a toast.
            mUiState.observe(this@UserLabelActivity) { state ->
                when {
                    state.showLoading -> showLoadingDialog()
                    else -> dismissLoadingDialog()
                }

                state.showError?.let {
                    ToastUtils.show(it)
                }
            }

            mUserSavedLabelObserver.observe(this@UserLabelActivity) {
                mUserSaveLabelBean = it
                mUserSaveLabelBean?.let { labels ->
                    mType = labels.type ?: 0
                    // Only the first comma-separated piece is kept: "a,b" gives "a".
                    labels.industryTag?.split(",")?.let {
                        if (it.isNotEmpty()) {
                            mIndustryTag = it.first()
                        }
                    }
                }
                // 999 is the request key that the list observer checks. A saved type of 0, or none
                // at all, asks for list type 1, and any other type asks for list type 2.
                mViewModel.requestUserLabelList(999, if (mType == 0) 1 else 2)
            }

            mLabelListObserver.observe(this@UserLabelActivity) {
                if (it.first == 999) {
                    // isOther stays true only if no fetched label's name equals mIndustryTag,
                    // which means the saved tag was typed in by the user.
                    var isOther = true
                    it.second.forEach { label ->
                        if (label.name == mIndustryTag) {
                            label.isSelected = true
                            isOther = false
                        }
                    }
                    // The custom industry entry is marked with the Int.MIN_VALUE id
                    if (isOther && mIndustryTag.isNotEmpty()) {
                        // A custom saved tag becomes the extra entry and is shown as selected.
                        // With no tag, the placeholder literal is added unselected instead.
                        it.second.add(UserLabelBean(Any(), Int.MIN_VALUE, mIndustryTag, 0, true))
                    } else {
                        it.second.add(UserLabelBean(Any(), Int.MIN_VALUE, "其他", 0, false))
                    }
                    mIndustryAdapter.setItemData(it.second)
                }

            }

            mSavedSuccessObserver.observe(this@UserLabelActivity) {
                // Nothing happens unless the save succeeded. From splash the main screen starts
                // before this one finishes, and otherwise the user just returns.
                if (it.first) {
                    if (entryFromSplash) {
                        HomeRouter.startMain()
                    }
                    finish()
                }
            }
        }
    }

    private fun goMain(action: String) {
        trackLabelClick(action)
        var templateTag: String? = null
        var industryTag: String? = null
        var type: Int? = null
        // With saved data, its templateTag and type are sent again unchanged. Without it, an empty
        // templateTag and the current mType are sent. In both cases the industry comes from the
        // current selection.
        mUserSaveLabelBean?.apply {
            templateTag = this.templateTag
            industryTag = mIndustryTag
            type = this.type
        } ?: kotlin.run {
            templateTag = ""
            industryTag = mIndustryTag
            type = mType
        }
        // The result arrives through mSavedSuccessObserver, not here.
        mViewModel.requestSaveUserLabel(templateTag, industryTag, type)
    }

    private fun showLayoutFromSplash() {
        layout.tvNext.run {
            // In splash mode the top button is an outlined skip button, and the separate filled
            // button below it confirms.
            round(16f, Color.TRANSPARENT, 1f, Color.parseColor("#C9C9C9"))
            text = "跳过"
        }
        layout.tvUserLabelNext.round(12f, Color.parseColor("#FF4533"))
        layout.ffNext.setOnClickListener(this)
        layout.tvUserLabelNext.setOnClickListener(this)
        layout.ffBack.setVisible(false)
    }

    private fun showLayoutFromUserCenter() {
        layout.tvNext.run {
            // In user-center mode the top button is a filled save button, and the confirm button
            // and header icons are hidden.
            round(16f, Color.parseColor("#FF4533"))
            setTextColor(Color.WHITE)
            text = "保存"
        }
        layout.ivLabelIcon.setVisible(false)
        layout.ivSplit.setVisible(false)
        layout.ffNext.setOnClickListener(this)
        layout.tvUserLabelNext.setVisible(false)
        layout.ffBack.setVisible(true)
        layout.ffBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ff_back -> {
                finish()
            }
            R.id.ff_next, R.id.tv_user_label_next -> {
                // ff_next is always tracked with the skip literal, even when its text reads save,
                // and tv_user_label_next is tracked with the confirm literal.
                goMain(if (v.id == R.id.ff_next) "跳过" else "确定")
            }
            else -> {
            }
        }
    }

    private fun trackLabelClick(action: String) {
        val json = JSONObject().apply {
            put("action", action)
            put("industry", mIndustryTag)
        }
        // The event records the action and the industry that is selected at the moment of the
        // click.
        trackEvent("laipicAppLabelClick", json)
    }

    private fun getIndustryAdapter() = itemBindingAdapterBuilder<UserLabelBean> {
        setItemDSLBuild<KtHomeItemCommonUserPreferenceBinding> {

            setItemViewCreate { binding, _, _ ->
                binding.vBg.round(8f, Color.parseColor("#FFF6F6F6"))
            }

            setItemDataBuild { binding, _, data ->
                binding.tvName.text = data.name
                binding.vSelected.setVisibleOrInvisible(data.isSelected)
                // The tip is shown only on the unfilled placeholder entry, not on a custom one.
                binding.tvTips.setVisible(data.id == Int.MIN_VALUE && data.name == "其他")
            }

            setItemClick { _, position, data ->
                if (data.id == Int.MIN_VALUE) {
                    mDialog.show()
                    if (data.name == "其他") {
                        return@setItemClick
                    }
                }
                notifyIndustryAdapter(position, data)
            }
        }
    }

    internal fun notifyIndustryAdapter(index: Int, data: UserLabelBean) {
        // If several items were marked, the last one found is treated as the selection.
        var selected: Pair<Int, UserLabelBean>? = null
        mIndustryAdapter.getItemData().forEachIndexed { index, industry ->
            if (industry.isSelected) {
                selected = Pair(index, industry)
            }
        }
        selected?.let {
            // When the same item is clicked again, it is left alone here so that the toggle below
            // can deselect it.
            if (it.second.id != data.id) {
                it.second.isSelected = false
                mIndustryAdapter.notifyItemChanged(it.first)
            }
        }
        // Example: A at 0 is selected and B at 2 is clicked. A is cleared and item 0 is refreshed,
        // then B becomes selected, mIndustryTag becomes B's name, and item 2 is refreshed.
        // Deselecting an item leaves mIndustryTag unchanged.
        data.isSelected = !data.isSelected
        if (data.isSelected) {
            mIndustryTag = data.name
        }
        mIndustryAdapter.notifyItemChanged(index)
    }
}
