/*
 * Shows recommended music tags loaded from the server and the search history saved on the device.
 * The init block inflates the layout, starts the tag request and shows the history that is stored.
 * Tapping a tag first calls the callback set through onSearch, then records the term through
 * search. History is kept newest-first, holds at most six entries and is saved as one comma-joined
 * string in private shared preferences. The pending tag request is disposed when the view is
 * detached.
 */
package com.jalvetec.standard.ui.creative.music

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.RecommendTag
import com.jalvetec.laihuabase.model.Type
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.dp2px
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.onClick
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.item_recommend_tag.view.*
import kotlinx.android.synthetic.main.popup_search_music.view.*

class SearchMusicView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    // Holds the tag request subscription so that onDetachedFromWindow can dispose of it.
    private val compositeDisposable = CompositeDisposable()

    private val service: JalveTecApi.CommonApi by lazy {
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.CommonApi::class.java)
    }

    // This is a no-op until onSearch replaces it, so a tag tapped before that only records
    // history.
    private var onSearchAction: (String) -> Unit = {}

    companion object {
        private const val SP_NAME = "music_search_history"
        private const val HISTORY = "history"
    }

    private val sp by lazy {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    // The stored string is parsed only once, on first use, and search then edits this in-memory
    // list. A missing or empty stored value gives an empty list instead of a list holding one
    // blank entry.
    private val historyList by lazy {
        val str = sp.getString(HISTORY, "")
        val list = if (str.isNullOrEmpty()) listOf() else str.split(',')
        ArrayList<String>(list)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.popup_search_music, this)
        minimumWidth = context.dp2px(200f)
        // On success the fetched tags fill the recommend list; on failure the error is only
        // logged.
        compositeDisposable += service.getRecommendTag(Type.Music.type)
                .schedule()
                .subscribe({
                    updateTag(it)
                }, {
                    JalvetecLogger.e(it, "get tag failed")
                })
        // This runs after inflation because showHistory touches the inflated views.
        initHistory()
    }

    fun onSearch(action: (String) -> Unit) {
        onSearchAction = action
    }

    // An existing term is moved to the front instead of being added twice.
    fun search(str: String) {
        if (historyList.contains(str)) {
            historyList.remove(str)
        }
        historyList.add(0, str)
        // Trims the list from the end down to six entries. For example, with seven entries
        // lastIndex is 6, so only index 6 is removed.
        if (historyList.size > 6) {
            for (i in historyList.lastIndex downTo 6) {
                historyList.removeAt(i)
            }
        }
        // Each entry is followed by a comma, and the last comma is then removed. The list always
        // holds at least the new term, so there is always a character to delete.
        val sb = StringBuilder()
        historyList.forEach {
            sb.append(it)
            sb.append(",")
        }
        sb.deleteCharAt(sb.lastIndex)
        // apply() saves the change to disk in the background and does not block the UI thread.
        sp.edit().run {
            putString(HISTORY, sb.toString())
            apply()
        }
    }

    private fun updateTag(recommendTagList: List<RecommendTag>) {
        // The flexbox manager wraps tags across rows, like chips.
        rv_recommend.layoutManager = FlexboxLayoutManager(context)
        rv_recommend.adapter = SimpleAdapter<RecommendTag>(recommendTagList, R.layout.item_recommend_tag, {
            d, _ ->
            btn.text = d.name
        }).bindEvent { _ ->
            onClick(btn) {
                // The callback runs before the term is recorded in history.
                onSearchAction(it.name)
                search(it.name)
            }
        }
    }

    private fun initHistory() {
        showHistory(historyList)
    }

    private fun showHistory(list: List<String>) {
        if (list.isEmpty()) {
            // The history title, delete button and list are hidden or shown together.
            setVisible(false, tv_history, btn_del, rv_history)
        } else {
            setVisible(true, tv_history, btn_del, rv_history)
            // Each history row is a plain TextView that is created in code, not inflated from a
            // layout.
            rv_history.adapter = SimpleAdapter<String>(list, { parent, _ ->
                TextView(parent.context)
            }, { d, _ ->
                when(itemView) {
                    is TextView -> {
                        val tv = itemView as TextView
                        tv.text = d
                    }
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing stops a late tag response from updating the detached view, and the composite
        // can still be used afterwards.
        compositeDisposable.clear()
    }

}
