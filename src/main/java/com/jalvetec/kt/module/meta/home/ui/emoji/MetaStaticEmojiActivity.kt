/*
 * Runs a static emoji editor screen: an edit view at the top, a row of four tabs overlapping its
 * bottom edge, and a ViewPager of three picker fragments below. A text fragment and a share dialog
 * are added on demand. Layout sizes are set in posted blocks, after the edit view and tab row have
 * been measured. Tab clicks and page swipes both end in mTabIndex, which redraws the tabs and
 * keeps the pager in step. The view model sends UI state and a template to the edit view, and
 * helper listener classes hold this activity until onDestroy clears them.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import android.graphics.Color
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeActivityStaticEmojiBinding
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeItemStaticEmojiTabBinding
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_.MetaStaticEmojiIconFragment
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_.MetaStaticEmojiListFragment
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_.MetaStaticEmojiPersonFragment
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_.MetaStaticEmojiShareFragment
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.static_.MetaStaticEmojiTextFragment
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.LogUtils

class MetaStaticEmojiActivity : BaseBindVMActivity<MetaStaticEmojiViewModel, KtMetaHomeActivityStaticEmojiBinding>() {

    /**
     * The value is read as an Int and turned into a string, so a missing extra gives "0". Only a
     * null intent gives null.
     */
    private val chartletId by lazy {
        intent?.getIntExtra("chartletId", 0)?.toString()
    }

    /**
     * Each fragment is created once, on first access, and its index here is both its pager
     * position and its tab index. Only the first page receives chartletId. The array is typed as
     * the list fragment, so the person and icon fragments are used through that type.
     */
    private val fragments by lazy {
        arrayOf<MetaStaticEmojiListFragment>(
            MetaStaticEmojiPersonFragment().apply { arguments = bundleOf("type" to 4, "chartletId" to chartletId, "init_index" to 0) },
            MetaStaticEmojiListFragment().apply { arguments = bundleOf("type" to 2, "chartletId" to null, "init_index" to 0) },
            MetaStaticEmojiIconFragment().apply { arguments = bundleOf("type" to 3, "chartletId" to null, "init_index" to -1) }
        ).apply {
            // All three pages get the same kind of listener wrapping this activity. The link is
            // cleared in onDestroy.
            this.forEach { it.onItemClickListener = (MetaStaticEmojiActivityEmojiClickListener(this@MetaStaticEmojiActivity)) }
        }
    }

    /**
     * This fragment is not part of the pager. setTextFragmentVisible adds it to or removes it from
     * layoutContainer.
     */
    private val textFragment by lazy {
        MetaStaticEmojiTextFragment().apply {
            arguments = bundleOf("type" to 1, "chartletId" to null, "init_index" to -1)
        }.apply {
            callback = (MetaStaticEmojiActivityTextCallback(this@MetaStaticEmojiActivity))
            onItemClickListener = (MetaStaticEmojiActivityTextEmojiClickListener(this@MetaStaticEmojiActivity))
        }
    }

    /**
     * Repeated values are ignored, so the tabs redraw and the pager moves only on a real change.
     * The currentItem check stops a loop when the change came from onPageSelected.
     */
    internal var mTabIndex: Int = 0
        set(value) {
            if (field != value) {
                field = value
                layout.rvTab.adapter?.notifyDataSetChanged()
                if (layout.vp.currentItem != value) {
                    layout.vp.currentItem = value
                }
            }
        }

    /**
     * Scoped to this activity and built on first use with the same factory as the main view model.
     */
    internal val mShareViewModel by lazy {
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))[MetaEmojiShareViewModel::class.java]
    }

    /**
     * contentHeight is read once, when the fragment is first accessed, usually on the first export
     * tap. Later layout changes don't update it.
     */
    private val mShareFragment by lazy {
        MetaStaticEmojiShareFragment()
            .apply {
                callback = (MetaStaticEmojiActivityShareCallback(this@MetaStaticEmojiActivity))
                contentHeight = (this@MetaStaticEmojiActivity.layout.layoutContainer.height + this@MetaStaticEmojiActivity.layout.rvTab.height)
            }
    }

    override fun initVM(): MetaStaticEmojiViewModel = ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))[MetaStaticEmojiViewModel::class.java]

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isUseStatusBar = true
        activityConfig.isSteep = true
    }

    override fun initData() {

    }

    override fun initView() {
        layout.viewMetaEdit.actionMode = (false)
        // Tabs overlap the bottom of the editor; the tab background sits slightly above the tabs
        layout.viewMetaEdit.post {
            // Example: if the edit view is 300dp tall, the tab row starts at 285dp and its
            // background at 257dp.
            val ivTabBgOffset = 28f.dpInt
            val tabOverTop = 15f.dpInt
            layout.rvTab.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = layout.viewMetaEdit.height - tabOverTop
            }
            layout.ivTabBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = ((layout.rvTab.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ivTabBgOffset
            }
        }
        // The visibility change is routed through runOnUiThread, so the listener can fire from any
        // thread.
        layout.viewMetaEdit.loadingListener = { loading ->
            runOnUiThread {
                layout.vLoading.setVisible(loading)
            }
        }
        layout.ivBack.click {
            finish()
        }
        layout.ivExport.click {
            // The isAdded guard stops a second tap from showing the dialog while it is already
            // shown.
            if (!mShareFragment.isAdded) {
                mShareFragment.show(supportFragmentManager, "share")
            }
        }
        // initVpHeight reads the tab margin set in the posted block above, so it depends on that
        // block having run first.
        initTab()
        initVpHeight()
        initFragment()
    }

    private fun initTab() {
        layout.rvTab.layoutManager = MetaStaticEmojiActivityTabLayoutManager(this)
        layout.rvTab.adapter = itemBindingAdapterBuilder<Tab> {
            setItemData(
                listOf(
                    Tab("表情", R.drawable.kt_meta_home_emoji_tab_emoji),
                    Tab("背景", R.drawable.kt_meta_home_emoji_tab_background),
                    Tab("贴图", R.drawable.kt_meta_home_emoji_tab_pic),
                    Tab("文本", 0)
                )
            )
            setItemDSLBuild<KtMetaHomeItemStaticEmojiTabBinding> {
                setItemDataBuild(MetaStaticEmojiActivityTabBinder(
                    this@MetaStaticEmojiActivity,
                    Color.parseColor("#212121"),
                    Color.parseColor("#777777")
                ))
                setItemClick(MetaStaticEmojiActivityTabClickListener(this@MetaStaticEmojiActivity))
            }
        }
    }

    private fun initVpHeight() {
        // Use the remaining height for the pager; fall back to a fixed height with nested scrolling when too small
        layout.rvTab.post {
            // Example: a 700dp scroll area minus a 285dp margin and a 50dp tab row leaves 365dp.
            // That is at least 240dp, so the pager fills the 365dp and nested scrolling is off. A
            // result of 200dp would give the pager a fixed 360dp and turn nested scrolling on.
            val vpHeight = layout.layoutScroll.height -
                    ((layout.rvTab.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                    layout.rvTab.height
            LogUtils.d("剩余显示高度:$vpHeight")
            val minSize = 240f.dpInt
            val minShow = minSize <= vpHeight
            val initSize = 360f.dpInt
            layout.vp.updateLayoutParams { height = if (minShow) vpHeight else initSize }
            layout.layoutScroll.setNestedScrollingEnabled(!minShow)
        }
    }

    private fun initFragment() {
        // Only the visible page reaches the resumed state. getItem returns the stored instances
        // and never creates new ones.
        layout.vp.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): MetaStaticEmojiListFragment = fragments[position]
        }
        layout.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Swipes go through the same setter as tab clicks, so the tab highlight follows
                // the page.
                mTabIndex = position
            }

        })
        // With three pages this is 2, so every page stays alive and none is rebuilt when the user
        // swipes.
        layout.vp.offscreenPageLimit = fragments.size - 1
    }

    override fun initObserve() {
        // Every emission sets the loading dialog. If both showError and msg are set, two toasts
        // are shown, using the application context.
        mViewModel.mUiState.observe(this) { state ->
            LogUtils.d("MetaEmojiActivity >> mUiState:${JsonUtils.toJson(state)}")
            if (state.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            state.showError?.let {
                Toast.makeText(Utils.getApplication(), it, Toast.LENGTH_SHORT).show()
            }
            state.msg?.let {
                Toast.makeText(Utils.getApplication(), it, Toast.LENGTH_SHORT).show()
            }
        }
        // Each new template replaces the one in the edit view.
        mViewModel.mTemplate.observe(this) { template ->
            layout.viewMetaEdit.setTemplate(template)
        }
        // The observers are registered first, and only then does the load start, so its results
        // reach them.
        mViewModel.initTemplateSprites()
    }

    internal fun setTextFragmentVisible(visible: Boolean) {
        // The check makes repeat calls do nothing: showing a fragment that is already added, or
        // hiding one that is absent, returns at once. commitAllowingStateLoss lets the change
        // happen after the state is saved, but the change may be lost on restore.
        if ((visible && textFragment.isAdded) || (!visible && !textFragment.isAdded)) return
        supportFragmentManager.beginTransaction()
            .apply {
                if (visible) {
                    add(layout.layoutContainer.id, textFragment)
                } else {
                    remove(textFragment)
                }
            }
            .commitAllowingStateLoss()
    }

    /**
     * The listeners and callbacks are set to null so the fragments stop holding this activity.
     * Touching mShareFragment here creates it if export was never tapped.
     */
    override fun onDestroy() {
        super.onDestroy()
        layout.viewMetaEdit.release()
        fragments.forEach { it.onItemClickListener = (null) }
        textFragment.callback = (null)
        mShareFragment.callback = (null)
    }

    /**
     * Holds a tab's label and drawable resource. The last tab passes 0 as its icon.
     */
    data class Tab(val text: String, val icon: Int)
}
