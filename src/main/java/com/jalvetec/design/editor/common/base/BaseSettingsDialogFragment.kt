/*
 * Builds a settings dialog whose title bar holds one TextView tab per title from the subclass,
 * above a frame layout that subclasses fill with their own content. initView fetches the views,
 * reads the starting tab from setType, adds the tabs, highlights one, and only then wires the tab
 * clicks, because wiring walks the children that already exist. Selection is tracked in
 * mSelectIndex, so choosing the current tab again does nothing, and the OK button just closes the
 * dialog.
 */
package com.jalvetec.design.editor.common.base

import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.jalvetec.design.editor.databinding.DDialogFragmentBaseSettingsBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.getClr
import com.jalvetec.laihuapublic.ext.setPadding
import kotlin.properties.Delegates

abstract class BaseSettingsDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentBaseSettingsBinding>() {

    private lateinit var mTabLayout: LinearLayout
    private lateinit var mFrameLayout: FrameLayout
    /**
     * Starts at -1, which no real tab index matches, so the first showTabLayout call always
     * repaints the tabs.
     */
    private var mSelectIndex = -1
    /**
     * Delegates.notNull throws IllegalStateException on any read before initView assigns it.
     */
    private var mType by Delegates.notNull<Int>()
    /**
     * The value is 1-based: initView shows tab mType - 1, so returning 2 starts on the second tab.
     */
    abstract fun setType(): Int

    abstract fun getTabTitleList(): Array<String>

    override fun initView() {
        mFrameLayout = binding.flSettings
        mTabLayout = binding.titleBar.llTabs
        mType = setType()
        getTabTitleList().onEach { addTabTitle(mTabLayout, it) }
        showTabLayout(mType - 1)
        setOnTabClick()
    }

    private fun setOnTabClick() {
        val llTabs = binding.titleBar.llTabs
        // Index order matches title order, because addTabTitle appends each title as the next
        // child.
        llTabs.children.forEachIndexed { index, view ->
            view.setOnClickListener {
                showTabLayout(index)
            }
        }
        binding.titleBar.ivOk.setOnClickListener {
            // reading mType fails if it was never set
            mType
            dismiss()
        }
    }

    private fun addTabTitle(linearLayout: LinearLayout, title: String) {
        val tvTitle = TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTextColor(getClr(R.color.txt_black_dark))
            textSize = 16f
            setPadding(16.dp2PxInt)
        }
        linearLayout.addView(tvTitle, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Exposes the content container so subclasses can place their settings views in it.
     * getFrameLayoutId returns the same container's resource id for callers that need the id
     * rather than the view.
     */
    fun getFrameLayout() = binding.flSettings

    fun getFrameLayoutId() = com.jalvetec.design.editor.R.id.fl_settings

    /**
     * Greys out every tab first and then bolds the chosen one, so exactly one tab looks selected.
     * Subclasses that override this can react to tab changes.
     */
    open fun showTabLayout(index: Int) {
        if (mSelectIndex == index) return
        mSelectIndex = index
        val count = mTabLayout.childCount
        for (i in 0 until count) {
            val view = mTabLayout.getChildAt(i)
            ashTitle(view as TextView)
        }
        val view = mTabLayout.getChildAt(index)
        highlightTitle(view as TextView)
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentBaseSettingsBinding {
        return DDialogFragmentBaseSettingsBinding.inflate(layoutInflater)
    }

    private fun highlightTitle(view: TextView) {
        context?.apply {
            view.setTextColor(getClr(R.color.txt_black_dark))
        }
        view.setTypeface(view.typeface, Typeface.BOLD)
    }

    private fun ashTitle(view: TextView) {
        context?.apply {
            view.setTextColor(getClr(R.color.txt_gray))
        }
        // Typeface.create with NORMAL removes the bold style that highlightTitle added. Passing
        // NORMAL straight to setTypeface would keep the bold base typeface.
        view.setTypeface(Typeface.create(view.typeface, Typeface.NORMAL))

    }
}
