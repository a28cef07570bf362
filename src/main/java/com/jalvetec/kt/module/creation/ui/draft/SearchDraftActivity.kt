/*
 * Runs a draft search screen. A keyword is submitted either through the keyboard's search action
 * or by tapping a history row. Each submission moves the keyword to the head of a comma-joined
 * history string kept in SPUtils and is then posted to the view model's mSearchKeyWord. Every
 * history change rewrites the whole stored string and reloads the adapter from storage, so the
 * list and its header icons track what was saved. The search, clear-field and text-change paths
 * swap which of the history panel and the result frame is visible.
 */
package com.jalvetec.kt.module.creation.ui.draft

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.clearContent
import com.jalvetec.framework.utils.ext.hideSoftKeyboard
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creation.databinding.KtCreationActivitySearchDraftBinding
import com.jalvetec.kt.module.creation.ui.creation.vm.CreationDraftViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

class SearchDraftActivity : BaseBindVMActivity<CreationDraftViewModel, KtCreationActivitySearchDraftBinding>(), View.OnClickListener {

    /**
     * Assigned in initHistory, the last step of initView, and read by insertHistory and
     * clearAllHistory, so neither may run before initView finishes.
     */
    private lateinit var historyAdapter: AcrobatAdapter<String>

    companion object {
        private const val SP_KEY_SEARCH_DRAFT = "SP_KEY_SEARCH_DRAFT"
    }

    override fun initVM(): CreationDraftViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CreationDraftViewModel::class.java)

    override fun initView() {
        ImmersionBar.with(this).run {
            titleBar(com.jalvetec.kt.module.base.R.id.toolbarLayout)
            statusBarColor(com.jalvetec.kt.module.base.R.color.white)
            statusBarDarkFont(true)
            init()
        }
        layout.ivCleanSearch.setOnClickListener(this)
        layout.tvCancel.setOnClickListener(this)
        layout.ivCleanHistory.setOnClickListener(this)

        // After recreation the FragmentManager restores the existing list fragment into
        // frameLayout, so this check keeps a second one from being added on top.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.frameLayout, DraftListFragment.getInstance(true))
        }.commit()

        layout.et.addTextChangedListener(object : TextWatcher {
            // Emptying the field hides the results but does not bring the history panel back; only
            // the clear-search button does that.
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    if (s.toString().isNotEmpty()) {
                        layout.ivCleanSearch.setImageResource(R.drawable.kt_creation_ic_search_clear)
                    } else {
                        layout.ivCleanSearch.setImageResource(R.drawable.kt_creation_ic_search_black)
                        layout.frameLayout.visibility = View.INVISIBLE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // IME_NULL covers the Enter key on hardware keyboards. Blank input is ignored. Returning
        // false leaves the editor's default action handling in place.
        layout.et.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                if (!layout.et.text.isBlank()) {
                    val value = layout.et.text.trim().toString()
                    insertHistory(value)
                    doSearch(value)
                }
            }
            false
        }
        initHistory()
    }

    /**
     * Hides the keyboard and history, shows the result frame, then publishes the keyword last so
     * results appear in a visible frame.
     */
    private fun doSearch(keyword: String) {
        layout.et.hideSoftKeyboard()
        layout.clHistory.visibility = View.INVISIBLE

        layout.frameLayout.visibility = View.VISIBLE
        mViewModel.mSearchKeyWord.value = keyword
    }

    private fun initHistory() {
        val linearLayoutManager = LinearLayoutManager(this)
        layout.rvHistory.layoutManager = linearLayoutManager

        historyAdapter = AcrobatAdapter {
            itemDSL {
                resId(R.layout.kt_creation_item_search_history)
                showItem { data, pos, itemView ->
                    itemView.findViewById<TextView>(R.id.ih_content_tv).run {
                        text = data
                    }
                }
                onClick { data, pos ->
                    insertHistory(data)
                    doSearch(data)
                }
            }
        }
        // The list comes fresh from storage, so the adapter starts with the last saved history,
        // newest first.
        layout.rvHistory.adapter = historyAdapter.apply { setData(getHistoryData()) }

        layout.tvHistory.setVisible(historyAdapter.data.size > 0)
        layout.ivCleanHistory.setVisible(historyAdapter.data.size > 0)
    }

    /**
     * Moves the keyword to the front and caps the list at 15. For example, stored "a,b,c" plus "b"
     * becomes "b,a,c", and a 16th distinct entry drops the oldest one at the tail.
     */
    private fun insertHistory(d: String) {
        val history = d.trim()
        val data = getHistoryData()
        if (data.contains(history)) {
            data.remove(history)
        }
        data.add(0, history)
        if (data.size > 15) {
            data.removeAt(data.lastIndex)
        }
        val builder = StringBuilder()
        data.forEach {
            builder.append(it)
            builder.append(",")
        }
        // Drops the trailing comma. The list holds at least the entry just added, so there is
        // always a character to remove.
        builder.deleteCharAt(builder.lastIndex)

        SPUtils.putString(SP_KEY_SEARCH_DRAFT, builder.toString())
        historyAdapter.setData(getHistoryData())
        layout.tvHistory.setVisible(historyAdapter.data.size > 0)
        layout.ivCleanHistory.setVisible(historyAdapter.data.size > 0)
    }

    private fun getHistoryData(): ArrayList<String> {
        val history = SPUtils.getString(SP_KEY_SEARCH_DRAFT)
        // A missing, empty or blank value reads back as an empty list, which is how the empty
        // string written by clearAllHistory empties the list.
        if (history.isNullOrBlank()) {
            return ArrayList()
        }
        val data = history.split(",")
        return ArrayList(data)
    }

    private fun clearAllHistory() {
        // Writes an empty value rather than removing the key; getHistoryData treats the two the
        // same.
        SPUtils.putString(SP_KEY_SEARCH_DRAFT, "")
        historyAdapter.setData(getHistoryData())
        layout.tvHistory.setVisible(historyAdapter.data.size > 0)
        layout.ivCleanHistory.setVisible(historyAdapter.data.size > 0)
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> {
                onBackPressed()
            }
            R.id.ivCleanSearch -> {
                // Clearing the text fires afterTextChanged with an empty value, which hides the
                // result frame before the history panel is shown again.
                layout.et.clearContent()
                layout.clHistory.visibility = View.VISIBLE
            }
            R.id.ivCleanHistory -> {
                clearAllHistory()
            }
        }
    }

    override fun initObserve() {

    }


}
