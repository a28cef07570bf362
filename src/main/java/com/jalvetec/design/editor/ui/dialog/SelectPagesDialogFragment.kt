/*
 * Lets the user pick pages from a staggered three-column grid and returns the chosen page indices
 * along with a readable summary string. Callers configure the dialog first with setPageCount and
 * setOnPageSelectedCallback, because initView reads those fields when the view is built. The
 * adapter reports selection changes back to the dialog. Those reports enable the save button and
 * keep the select-all checkbox in step without re-firing its listener. Saving turns the selected
 * zero-based indices into one-based text, with consecutive runs collapsed into "first~last".
 */
package com.jalvetec.design.editor.ui.dialog

import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.editor.databinding.DDialogFragmentSelectPagesBinding
import com.jalvetec.design.editor.ui.adapter.SelectPagesAdapter
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.configStaggeredRecyclerView
import java.util.regex.Pattern

class SelectPagesDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentSelectPagesBinding>() {

    private var mPageCount = 0

    private var mHasSelectedList: List<Int> = ArrayList()

    private var mOnPageSelectedCallback: ((List<Int>, String) -> Unit)? = null

    private var mSelectAdapter: SelectPagesAdapter =
            SelectPagesAdapter()

    /**
     * The inflater parameter is ignored in favour of the fragment's own layoutInflater.
     */
    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentSelectPagesBinding {
        return DDialogFragmentSelectPagesBinding.inflate(layoutInflater)
    }

    override fun setHeight(): Int = getScreenHeight() - 44.dp2px()

    override fun initView() {
        binding.apply {
            rvPages.configStaggeredRecyclerView(3, 20.dp2px(),false,false)
            rvPages.adapter = mSelectAdapter
            initListener()
            // Select-all starts checked when every page is already selected or when ten or more
            // are selected, even if that is not all of them.
            if (mPageCount == mHasSelectedList.size || mHasSelectedList.size >= 10) {
                cbSelectAll.isChecked = true
            }
        }
        // Builds the adapter's items from the page count and the previously selected indices once
        // the grid and listeners are in place.
        mSelectAdapter.createListAndSet(mPageCount, mHasSelectedList)
    }

    private fun initListener() {
        binding.apply {
            ivClose.setOnClickListener { dismiss() }
            tvSelectAll.setOnClickListener { cbSelectAll.performClick() }
            // Checking or unchecking select-all pushes the same state to every page through the
            // adapter.
            val listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                if (isChecked) mSelectAdapter.setSelectPages(true)
                else mSelectAdapter.setSelectPages(false)
            }
            cbSelectAll.setOnCheckedChangeListener(listener)
            // isOk drives whether saving is allowed, and isAllSelect mirrors the adapter's state
            // onto the checkbox; re-running the listener here would select or clear every page and
            // overwrite the user's individual choices.
            mSelectAdapter.setOnSelectStateChangeListener { isOk, isAllSelect ->
                if (btnSave.isEnabled != isOk) {
                    btnSave.isEnabled = isOk
                }
                // Update the checkbox without triggering the select-all listener
                if (cbSelectAll.isChecked != isAllSelect) {
                    cbSelectAll.setOnCheckedChangeListener(null)
                    cbSelectAll.isChecked = isAllSelect
                    cbSelectAll.setOnCheckedChangeListener(listener)
                }
            }
            btnSave.setOnClickListener {
                val data = mSelectAdapter.getSelectedPageList()
                val pages = getSelectPageString(data)
                mOnPageSelectedCallback?.invoke(data, pages)
                dismiss()
            }
        }
    }

    /**
     * Returns this so it can be chained with setOnPageSelectedCallback before show.
     */
    fun setPageCount(pageCount: Int, hasSelectedList: List<Int>): SelectPagesDialogFragment {
        mPageCount = pageCount
        mHasSelectedList = hasSelectedList
        return this
    }

    fun setOnPageSelectedCallback(onPageSelectCallback: ((List<Int>, String) -> Unit)?): SelectPagesDialogFragment {
        this.mOnPageSelectedCallback = onPageSelectCallback
        return this
    }

    /**
     * Example for indices [0,1,2,4]: temp becomes "第1 2 3、5页", and the regex turns " 2 " into "~",
     * giving "第1~3、5页"; a two-page run such as "第1 2页" has only one space, so the later replace
     * gives "第1~2页".
     */
    private fun getSelectPageString(list: List<Int>?): String {
        if (list.isNullOrEmpty()) {
            return "未选中页面"
        } else if (list.size == 1) {
            // A single page skips the run-building and is shown one-based.
            return "第${list[0] + 1}页"
        }
        val pageList = StringBuffer()
        var prePageIndex = list[0]
        val temp = StringBuffer("第${prePageIndex + 1}")
        for (i in 1 until list.size) {
            val pageIndex = list[i]
            // Adjacent indices are joined by a space to mark a run; a gap starts a new 、-separated
            // segment.
            if (pageIndex - prePageIndex == 1) {
                temp.append(" ${pageIndex + 1}")
            } else if (temp.endsWith("、")) {
                temp.append(pageIndex+1)
            } else {
                temp.append("、${pageIndex + 1}")
            }
            prePageIndex = pageIndex
        }
        temp.append("页")
        // Collapse runs of consecutive pages into "first~last"
        val list1 = temp.split("、")
        list1.forEachIndexed { index, str ->
            var p = Pattern.compile("(\\s).*(\\s)")
            var m = p.matcher(str)
            val collapsed = m.replaceAll("~")
            pageList.append(collapsed.replace(" ","~"))
            if (index != list1.size-1){
                pageList.append("、")
            }
        }
        return pageList.toString()
    }

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, ConfirmDialogFragment::class.java.simpleName)
    }
}
