/*
 * Hosts the search screen's idle content: a list of recent queries kept in shared preferences per
 * search type, and a flexbox list of recommended tags fetched from the server. History is stored
 * as one comma-joined string under a key built from the type passed to initHistory. initHistory
 * must therefore run before insertHistory or the delete button is used, since both need that key
 * and the lateinit historyAdapter. Tapping a history or recommended item moves the word to the
 * front of the history and passes it, with a source label, to the callback set through bindSearch.
 * Each history change rewrites storage, reloads the adapter from it and shows the title and delete
 * button only while entries remain.
 */
package com.jalvetec.standard.ui.search

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.click
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.RecommendTag
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

import io.reactivex.disposables.CompositeDisposable

class SearchContentView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    companion object {
        private const val HISTORY = "search_history"
    }

    /**
     * Receives the chosen word and a label for where it came from; while null (before bindSearch),
     * taps still update history but start no search.
     */
    internal var doSearch : ((String, String) -> Unit)? = null

    /**
     * Preferences key for the current history, empty until initHistory sets it; type "goods" gives
     * "goodssearch_history".
     */
    private var historyKey = ""

    private lateinit var historyAdapter : AcrobatAdapter<String>

    internal lateinit var recommendAdapter : AcrobatAdapter<RecommendTag>

    private val compositeDisposable : CompositeDisposable by lazy { CompositeDisposable() }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_search_content, this)
        initRecommend()
        val deleteButton = findViewById<ImageView>(R.id.sc_del_img)
        deleteButton.click {
            clearAllHistory()
        }
    }

    private fun setHistoryKey(value: String) {
        historyKey = value + HISTORY
    }

    /**
     * Runs from init, so the recommend adapter exists before tryRequestRecommend fills it; the
     * list stays empty until a request succeeds.
     */
    private fun initRecommend() {
        val manager = FlexboxLayoutManager(context)
        val view = findViewById<RecyclerView>(R.id.sc_recommend_rv)
        view.setLayoutManager(manager)
        //设置分割线
        val itemDecoration = FlexboxItemDecoration(context)
        itemDecoration.setDrawable(ViewUtils.getDrawable(R.drawable.search_recommend_itemdecoration))
        findViewById<RecyclerView>(R.id.sc_recommend_rv).addItemDecoration(itemDecoration)
        //build item
        recommendAdapter = AcrobatAdapter<RecommendTag>(SearchContentViewRecommendAdapterBuilder(this))
        val recommendList = findViewById<RecyclerView>(R.id.sc_recommend_rv)
        recommendList.setAdapter(recommendAdapter)
    }

    fun insertHistory(d: String) {
        var d = d
        d = d.trim()
        val list = getHistoryData()
        // Removing an existing copy keeps entries unique: re-searching b in [a, b, c] gives [b, a,
        // c].
        if (list.contains(d)) {
            list.remove(d)
        }
        list.add(0, d)
        // The list grows by at most one per call, so dropping the last entry caps the history at
        // 15 words.
        if (list.size > 15) {
            list.removeAt(list.lastIndex)
        }
        val builder = StringBuilder()
        for (s in list) {
            builder.append(s).append(",")
        }
        // The list always holds at least the new word here, so a trailing comma exists to delete.
        builder.deleteCharAt(builder.lastIndex)
        val hStr = builder.toString()
        SPUtils.putString(historyKey, hStr)
        // Reloading from storage keeps the adapter equal to what was saved.
        historyAdapter.setData(getHistoryData())
        val view = findViewById<TextView>(R.id.sc_history_tv)
        view.setVisible(historyAdapter.data.size > 0)
        val deleteButton = findViewById<ImageView>(R.id.sc_del_img)
        deleteButton.setVisible(historyAdapter.data.size > 0)
    }

    fun initHistory(typeKey: String) {
        setHistoryKey(typeKey)
        val manager = LinearLayoutManager(context)
        val view = findViewById<RecyclerView>(R.id.sc_history_rv)
        view.setLayoutManager(manager)
        // A tapped history word is re-inserted, moving it to the top, before the search callback
        // runs.
        historyAdapter = AcrobatAdapter<String>({
            itemDSL {
                resId(R.layout.item_search_history)
                showItem { d, i, v ->
                    val contentText = v.findViewById<TextView>(R.id.ih_content_tv)
                    contentText.setText(d)
                }
                onClick { d, i ->
                    insertHistory(d)
                    doSearch?.invoke(d, "历史词")
                }
            }
        })
        val historyList = findViewById<RecyclerView>(R.id.sc_history_rv)
        // setData returns the adapter, so its result goes straight into setAdapter.
        historyList.setAdapter(historyAdapter.setData(getHistoryData()))
        val historyTitle = findViewById<TextView>(R.id.sc_history_tv)
        historyTitle.setVisible(historyAdapter.data.size > 0)
        val deleteButton = findViewById<ImageView>(R.id.sc_del_img)
        deleteButton.setVisible(historyAdapter.data.size > 0)
    }

    private fun getHistoryData() : ArrayList<String> {
        Log.d("searchView", "historyKey : $historyKey")
        val hStr = SPUtils.getString(historyKey)
        // Without this check, splitting an empty string would yield one empty entry.
        if (hStr.isBlank()) return arrayListOf()
        return ArrayList(hStr.split(","))
    }

    fun bindSearch(s: (String, String) -> Unit) {
        doSearch = s
    }

    private fun clearAllHistory() {
        SPUtils.putString(historyKey, "")
        historyAdapter.setData(getHistoryData())
        val view = findViewById<TextView>(R.id.sc_history_tv)
        view.setVisible(historyAdapter.data.size > 0)
        val view1 = findViewById<ImageView>(R.id.sc_del_img)
        view1.setVisible(historyAdapter.data.size > 0)
    }

    /**
     * Success shows the recommend title and list and replaces their data; the error callback hides
     * both.
     */
    fun tryRequestRecommend(type: Int) {
        val obs = RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.CommonApi::class.java)
                .recommendTag(type)
                .setCheckEmpty(true)
                .buildScheduler()


        val b = obs.callBack({
            setRecommendVisible(true)
            recommendAdapter.setData(it.data)
        }, { setRecommendVisible(false) })

        // Tracked so onDetachedFromWindow can cancel a pending request before it touches a
        // detached view.
        compositeDisposable.add(b)
    }

    private fun setRecommendVisible(visible: Boolean) {
        setVisible(visible,
                findViewById<TextView>(R.id.sc_recommend_tv),
                findViewById<RecyclerView>(R.id.sc_recommend_rv))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear, unlike dispose, leaves the container usable, so requests made after re-attaching
        // are still tracked.
        compositeDisposable.clear()
    }

}
