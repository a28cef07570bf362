/*
 * Lets the user edit a list of icon colours one slot at a time: one tab per colour, with a
 * recent-colour fragment below that writes each pick back into the list. Selecting a tab publishes
 * its position to the shared canvas view model and shows that slot's colour in the fragment.
 * initView builds the tabs and the fragment before attaching the tab listener, and the initial
 * selection is posted so the listener still sees it.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.widget.TooltipCompat
import com.google.android.material.tabs.TabLayout
import com.jalvetec.design.editor.databinding.DDialogFragmentIconSettingsBinding
import com.jalvetec.design.editor.ui.frag.CanvasRecentColorFragment
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * colorList is changed in place by colour picks, so the caller's list sees each edit; an
 * out-of-range defaultIndex leaves the first tab selected.
 */
class IconSettingsDialogFragment(private val colorList: ArrayList<Int>, private val defaultIndex: Int) : BaseTranslucentDialogFragment<DDialogFragmentIconSettingsBinding>() {

    private lateinit var mTabLayout: TabLayout
    private lateinit var mRecentColorFragment: CanvasRecentColorFragment
    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    override fun initView() {
        mTabLayout = binding.tabTitleList
        initTabLayout()
        setOnClick()
    }

    private fun initTabLayout() {
        val list = arrayListOf<String>()
        var selectedIndex = 0
        list.clear()
        mTabLayout.removeAllTabs()
        // Tags start at 1, so a tag equals defaultIndex + 1 exactly when the loop index equals
        // defaultIndex; three colours and defaultIndex 2 give tabs ending 1, 2, 3 with
        // selectedIndex 2.
        colorList.indices.forEach{
            list.add("${getString(R.string.line_color)}${it + 1}")
            val tab = mTabLayout.newTab()
            tab.tag = it + 1
            tab.text = "${getString(R.string.line_color)}${it + 1}"
            mTabLayout.addTab(tab)
            if (tab.tag == defaultIndex + 1) {
                selectedIndex = it
            }
        }

        for (i in 0 until mTabLayout.tabCount) {
            val tab: TabLayout.Tab? = mTabLayout.getTabAt(i)
            tab?.view?.let {
                TooltipCompat.setTooltipText(it, null)
            }
        }
        // With one or no colours the tab bar is hidden; with none, getTabAt in the posted action
        // returns null, so no tab gets selected.
        if (list.size <= 1) mTabLayout.gone() else mTabLayout.visible()
        mRecentColorFragment = CanvasRecentColorFragment().apply {
            arguments = this@IconSettingsDialogFragment.arguments
            setOnColorChanged {
                // A pick without a pureColor is ignored, and position -1 (no tab selected) fails
                // the range check, so nothing is written.
                it.pureColor?.let {
                    val index = mTabLayout.selectedTabPosition
                    if (index in 0 until colorList.size) {
                        colorList[index] = it
                    }
                }
            }

        }
        // Selection is delayed 50 ms and the listener is added after this method, so the post
        // lands after setOnClick and onTabSelected runs for the initial tab, also when that tab
        // was already selected on being added.
        mTabLayout.postDelayed({
            mTabLayout.getTabAt(selectedIndex)?.let {
                if (it.isSelected) tabSelectedListener.onTabSelected(it) else it.select()
            }
        }, 50)
        childFragmentManager.beginTransaction().add(com.jalvetec.design.editor.R.id.layout_color, mRecentColorFragment).commitAllowingStateLoss()
    }

    private fun setOnClick() {
        mTabLayout.addOnTabSelectedListener(tabSelectedListener)

        binding.ivOk.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Reads selectedTabPosition rather than the passed tab, and uses mRecentColorFragment, which
     * initTabLayout assigns before this listener is attached.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            canvasVm.setIconIndicatorEvent.value = mTabLayout.selectedTabPosition
            mRecentColorFragment.setRecentColor()
            mRecentColorFragment.clearAllColorHighLight()
            mRecentColorFragment.updateRecentSelectedColorByOther(UiColor(colorList[mTabLayout.selectedTabPosition]))
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentIconSettingsBinding {
        return DDialogFragmentIconSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Refreshes the recent colours again on close, which needs initView to have assigned
     * mRecentColorFragment.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mRecentColorFragment.setRecentColor()
    }

    companion object {
        const val ICON_SETTINGS_DIALOG_FRAGMENT = "IconSettingsDialogFragment"
    }
}
