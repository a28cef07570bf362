/*
 * A FrameLayout overlay that shows a search history list and recommended tags beneath an EditText
 * owned by the caller. init(type, editText) must run first: it requests recommended tags for MUSIC
 * and TEMPLATE, loads the history stored through SPUtils under a key built from the type, and
 * attaches editor-action, touch and focus listeners to the field. A search, whether from the
 * keyboard action or a history row, goes through onSearch. onSearch saves the keyword to the front
 * of the stored comma-joined history, hides the overlay and notifies the search listener. Every
 * show or hide goes through setContentVisible, which also toggles the soft keyboard, and network
 * subscriptions are kept in compositeDisposable until detach.
 */
package com.jalvetec.kt.module.template.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.hideSoftKeyboard
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.showSoftKeyboard
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.RecommendTag
import com.jalvetec.kt.module.router.template.TemplateConstants.KeywordType
import com.jalvetec.kt.module.router.template.service.ISearchContentView
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateLayoutSearchContentBinding
import com.jalvetec.xlog.LogUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * 说明　: 搜索内容界面
 *     1、init
 *     1-1 ElementFileType：是哪个界面的搜索
 *     1-2 editText：初始化editText，包括Enter事件，EditTextFocus事件
 *     2、hide 将搜索中隐藏
 *     3、isShowing 是否显示着搜索框
 */
class SearchContentView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ISearchContentView {
    companion object{
        /**
         * Suffix appended to the type key, so each type keeps its own stored history string.
         */
        private const val HISTORY = "search_history"
    }
    /**
     * Empty until init() runs. A materialType of 2 gives "2search_history".
     */
    private var historyKey: String = ""
    /**
     * Receives the trimmed keyword and whether it came from typing or from a history row.
     */
    private var onSearchListener: ((String,KeywordType) -> Unit)? = null
    private var onShowingChangedListener: ((isShowing: Boolean) -> Unit)? = null

    /**
     * Declared above the init block so the layout is already inflated and attached as this view's
     * child when initRecommend() and the click bindings use it.
     */
    private val binding: KtTemplateLayoutSearchContentBinding = KtTemplateLayoutSearchContentBinding.inflate(LayoutInflater.from(context),this,true)
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Delegates to the primary constructor with a defStyleAttr of 0.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private fun setHistoryKey(value:String){
        historyKey = value + HISTORY
    }
    init {
        // Starts hidden; it only appears once the bound field is touched or gains focus.
        setVisible(false)
        initRecommend()
        binding.scDelImg.click {
            clearAllHistory()
        }
        //点击阻止事件穿透
        binding.root.click {  }
    }

    /**
     * Runs from the init block, so recommendAdapter exists before init() can start a request that
     * fills it.
     */
    private fun initRecommend(){
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        binding.scRecommendRv.layoutManager = flexboxLayoutManager
        val dividerItemDecoration = FlexboxItemDecoration(context)
        // Skips the drawable lookup in the layout editor preview.
        if (!isInEditMode) {
            dividerItemDecoration.setDrawable(
                ViewUtils.getDrawable(R.drawable.kt_template_search_recommend_itemdecoration)
            )
        }
        binding.scRecommendRv.addItemDecoration(dividerItemDecoration)
        // The item builder receives this view so that tag items can reach back into it.
        recommendAdapter = AcrobatAdapter<RecommendTag>{
            itemDSL(SearchContentViewRecommendItemBuilder(this@SearchContentView))
        }
        binding.scRecommendRv.adapter = recommendAdapter
    }

    /**
     * Assigned only in initHistory(), so init() must run before any history operation touches it.
     */
    private lateinit var historyAdapter : AcrobatAdapter<String>
    private lateinit var recommendAdapter: AcrobatAdapter<RecommendTag>

    /**
     * Rebuilds the history adapter each time, using the key for the given type.
     */
    private fun initHistory(typeKey: String){
        setHistoryKey(typeKey)
        val linearLayoutManager = LinearLayoutManager(context)
        binding.scHistoryRv.layoutManager = linearLayoutManager
        historyAdapter = AcrobatAdapter{
            itemDSL {
                resId(R.layout.kt_template_item_search_history)
                showItem { d, _, view ->
                    val textView = view.findViewById<TextView>(R.id.ih_content_tv)
                    textView.text = d
                }
                onClick { d, _ ->
                    onSearch(d, KeywordType.HISTORY)
                }
            }
        }
        historyAdapter.setData(getHistoryData())
        binding.scHistoryRv.adapter = historyAdapter
        // The history header and delete icon are shown only when there is at least one entry.
        binding.scHistoryTv.setVisible(historyAdapter.data.size>0)
        binding.scDelImg.setVisible(historyAdapter.data.size>0)
    }

    private fun getHistoryData() : ArrayList<String>{
        Log.d("searchView", "historyKey : $historyKey")
        val historyStr = SPUtils.getString(historyKey)
        // Splitting an empty string gives one empty element, so blank storage returns an empty
        // list instead of a blank row.
        if(historyStr.isBlank()){
            return arrayListOf()
        }
        // A stored "a,b" becomes the list [a, b].
        return ArrayList(historyStr.split(","))
    }

    private fun clearAllHistory(){
        // After the value is blanked, the blank branch of getHistoryData() yields an empty list,
        // which hides the header and delete icon.
        SPUtils.putString(historyKey, "")
        historyAdapter.setData(getHistoryData())
        binding.scHistoryTv.setVisible(historyAdapter.data.size>0)
        binding.scDelImg.setVisible(historyAdapter.data.size>0)
    }

    /**
     * On success the recommend section is shown and filled with the data; on error it is hidden.
     * The disposable is kept so that detaching the view cancels the request.
     */
    private fun tryRequestRecommend(type:Int){
        val disposable = DataBuilder(
            RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.CommonApi::class.java)
                .recommendTag(type)
        ).setCheckEmpty(true).buildScheduler().callBack({
            setRecommendVisible(true)
            recommendAdapter.setData(it.data)
        },{ setRecommendVisible(false) })
        compositeDisposable.add(disposable)
    }

    private fun setRecommendVisible(boolean: Boolean){
        setVisible(boolean, binding.scRecommendTv, binding.scRecommendRv)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() rather than dispose() leaves the container usable if the view is attached and
        // initialised again.
        compositeDisposable.clear()
        hideSoftKeyboard()
    }
    override fun init(type: ElementFileType, editText: EditText) {
        // Only MUSIC and TEMPLATE request tags; for other types the recommend section keeps its
        // layout state.
        when(type){
            ElementFileType.MUSIC -> {
                tryRequestRecommend(type.materialType)
            }
            ElementFileType.TEMPLATE -> {
                tryRequestRecommend(type.materialType)
            }
            else -> {}
        }
        initHistory(type.materialType.toString())
        bindEditText(editText)
    }

    override fun setOnSearchListener(listener: (keyword: String,KeywordType) -> Unit) {
        onSearchListener = listener
    }

    override fun setOnShowingStatusChangedListener(listener: (Boolean) -> Unit) {
        onShowingChangedListener = listener
    }

    private fun bindEditText(editText: EditText){
        editText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 1073741824){
                onSearch(editText.text.trim().toString(), KeywordType.HAND)
                true
            }else{
                false
            }
        }
        // Returning false lets the EditText still handle the touch. ACTION_DOWN reopens the
        // overlay even when the field already has focus, a case where the focus listener would not
        // fire.
        editText.setOnTouchListener { _, event ->
            if(event.action == MotionEvent.ACTION_DOWN){
                setContentVisible(true)
            }
            false
        }
        // Losing focus hides the overlay and keyboard.
        editText.setOnFocusChangeListener { v, hasFocus ->
            LogUtils.d("测试历史记录 >> onFocusChange >> hasFocus:$hasFocus v:${v.javaClass.simpleName}")
            setContentVisible(hasFocus)
        }
    }

    override fun onSearch(keyword: String,type:KeywordType){
        LogUtils.d("测试历史记录 >> onSearch >> keyword:$keyword searchType:${type}")
        // An empty keyword is not stored, but the overlay still closes and the listener still
        // receives it.
        insertHistory(keyword)
        setContentVisible(false)
        onSearchListener?.invoke(keyword,type)
    }

    override fun setRootColor(color: Int) {
        binding.root.setBackgroundColor(color)
    }

    override val view: SearchContentView
        get() = this

    override fun isShowing(): Boolean {
        // Only VISIBLE counts as showing.
        return visibility == VISIBLE
    }

    override fun hide() {
        setContentVisible(false)
    }

    private fun insertHistory(d:String){
        val keyword = d.trim().toString()
        if(keyword.isEmpty()) return
        val historyData =  getHistoryData()
        // A repeated keyword moves to the front. Searching b in [a, b, c] gives [b, a, c].
        if(historyData.contains(keyword)){
            historyData.remove(keyword)
        }
        historyData.add(0,keyword)
        // Cap the history at 15 entries; a keyword containing a comma is read back as several
        // entries, so more than one item can be over the limit and the oldest are dropped.
        while(historyData.size > 15){
            historyData.removeAt(historyData.lastIndex)
        }
        // Each item is joined with a trailing comma, and the last comma is then removed. The list
        // is never empty here because the keyword was just added.
        val historyStr = StringBuilder().apply {
            historyData.forEach { item ->
                append(item).append(",")
            }
        }.let {
            it.deleteCharAt(it.lastIndex).toString()
        }
        SPUtils.putString(historyKey, historyStr)
        // Reloads from storage, so the adapter shows exactly what was saved, including any comma
        // splitting.
        historyAdapter.setData(getHistoryData())
        binding.scHistoryTv.setVisible(historyAdapter.data.size>0)
        binding.scDelImg.setVisible(historyAdapter.data.size>0)
    }

    private fun setContentVisible(visible : Boolean){
        LogUtils.d("测试历史记录 >> setContentVisible >> visible:$visible")
        // The showing listener fires only on an actual change. The keyboard is shown or hidden on
        // every call.
        if((visibility == VISIBLE) != visible){
            setVisible(visible)
            onShowingChangedListener?.invoke(visible)
        }
        if(visible){
            showSoftKeyboard()
        }else{
            hideSoftKeyboard()
        }
    }
}
