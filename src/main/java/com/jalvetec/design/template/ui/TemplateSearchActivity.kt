/*
 * Runs a template search screen: the user types a keyword or taps a hot or history keyword, and
 * the screen switches from keyword lists to a category-tabbed pager of results. initView wires the
 * lists, the search box and its input filters, and initData loads extras, hot words, history and
 * categories from TemplateViewModel. Every search goes through search(), which stores the text in
 * the view model, saves it to history and refreshes only the visible page. changeSearchView
 * toggles between the keyword-list view and the pager view, and findCurrentFragment gives the
 * visible page to search, cancel and back-key handling.
 */
package com.jalvetec.design.template.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.design.template.bean.SearchKeyword
import com.jalvetec.design.template.databinding.DActivityTemplateSearchBinding
import com.jalvetec.design.template.manager.FlowLayoutManager
import com.jalvetec.design.template.viewmodel.TemplateViewModel
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ConvertUtils
import java.util.regex.Pattern
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class TemplateSearchActivity : BaseVmActivity<DActivityTemplateSearchBinding, TemplateViewModel>() {

    /**
     * Backing list shared with hotAdapter, so it is changed in place and then the adapter is
     * notified, not replaced.
     */
    private val hotWords = arrayListOf<SearchKeyword>()
    private val hotAdapter = SearchKeywordAdapter(hotWords)

    /**
     * Same list as historyAdapter's, refilled from viewModel.keywords.
     */
    private val keywords = arrayListOf<SearchKeyword>()
    private val historyAdapter = SearchKeywordAdapter(keywords)

    /**
     * Read from the intent in initData and used to pick the first tab and to refresh the current
     * page.
     */
    var categoryId: String? = null
    var categoryPID: String? = null
    var keyword: String? = null
    private var isInitPager = false


    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initViewModelClass(): Class<TemplateViewModel> = TemplateViewModel::class.java


    override fun getViewBinding(): DActivityTemplateSearchBinding = DActivityTemplateSearchBinding.inflate(layoutInflater)

    override val isTranslucent: Boolean get() = true

    override fun initView(savedInstanceState: Bundle?) {
        // One decoration instance is shared by both keyword lists, with 16dp and 12dp converted to
        // pixels for this device.
        val decoration = KeywordDecoration(ConvertUtils.dp2px(this, 16f), ConvertUtils.dp2px(this, 12f))
        binding.rvSearchHot.layoutManager = FlowLayoutManager()
        binding.rvSearchHot.adapter = hotAdapter
        binding.rvSearchHot.addItemDecoration(decoration)

        binding.rvSearchHistory.layoutManager = FlowLayoutManager()
        binding.rvSearchHistory.adapter = historyAdapter
        binding.rvSearchHistory.addItemDecoration(decoration)

        binding.deleteIcon.setOnClickListener {
            binding.etSearch.setText("")
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the box, by typing or by the delete icon, leaves results and goes back
                // to the keyword lists.
                if (s.isNullOrEmpty()) {
                    binding.deleteIcon.visibility = View.GONE
                    changeSearchView(false)
                } else {
                    binding.deleteIcon.visibility = View.VISIBLE
                }
            }
        })
        // Only the search action with non-blank text starts a search; returning false leaves the
        // event to the default handling.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val s = binding.etSearch.text.toString()
                    if (s.isNotBlank()) {
                        search(s)
                    }
                }
            }
            return@setOnEditorActionListener false
        }

        // Tapping a keyword fills the box, puts the cursor at the end, then searches, the same
        // steps the history list uses.
        hotAdapter.setOnItemClickListener { _, _, position ->
            val item = hotAdapter.getItem(position)
            binding.etSearch.setText(item.keyword)
            binding.etSearch.selectionMoveEnd()
            search(item.keyword)
        }
        historyAdapter.setOnItemClickListener { _, _, position ->
            val item = historyAdapter.getItem(position)
            binding.etSearch.setText(item.keyword)
            binding.etSearch.selectionMoveEnd()
            search(item.keyword)
        }

        // Keyboard is hidden first, the visible page gets its back handling, then the activity
        // handles back as usual.
        binding.tvCancel.setOnClickListener {
            KeyboardUtils.hideKeyboard(this, window.decorView.findFocus())
            findCurrentFragment()?.onKeyBackDown()
            onBackPressed()
        }
        binding.ivClearKeyword.setOnClickListener {
            viewModel.clearHistoryKeyword()
        }
        val rules = arrayOf('/', '\\', ':', '*', '"', '<', '>', '|', '?', ' ')

        // Filters run in order, so the keyword filter sees the input before LengthFilter caps it
        // at 20 characters.
        binding.etSearch.filters = arrayOf(
            KeywordInputFilter(
                rules,
                this
            ),
            InputFilter.LengthFilter(20)
        )
    }

    override fun initData() {
        categoryId = intent?.extras?.getString("param_category_id")
        categoryPID = intent?.extras?.getString("param_category_pid")
        keyword = intent?.extras?.getString("param_keyword")

        // Hot words stay hidden when a keyword came in the intent, since the screen then opens
        // straight into results; entries with a null or empty name are skipped.
        viewModel.getHotWord().observe(this) {
            if (it.isSuccess()) {
                if ((it.data?.size ?: 0) > 0) {
                    if (keyword.isNullOrEmpty()) {
                        binding.tvSearchHot.visible()
                        binding.rvSearchHot.visible()
                    }
                    hotWords.clear()
                    it.data?.forEach { it ->
                        if (!it.name.isNullOrEmpty()) {
                            hotWords.add(SearchKeyword(it.name!!, 0L))
                        }
                    }
                    hotAdapter.notifyDataSetChanged()
                } else {
                    binding.tvSearchHot.gone()
                    binding.rvSearchHot.gone()
                }
            }
        }
        // Each emission replaces the whole history list; getHistoryKeywords is called right after
        // the observer is set so the first load is delivered here.
        viewModel.keywords.observe(this) {
            keywords.clear()
            keywords.addAll(it)
            historyAdapter.notifyDataSetChanged()
        }
        viewModel.getHistoryKeywords()

        viewModel.getCategory().observe(this) {
            // A fixed first entry with no id is always put at tab 0, ahead of the loaded
            // categories, even if loading fails.
            val list = ArrayList<CategoryBean>()
            list.add(CategoryBean(name = "\u5168\u90e8"))
            if (it.isSuccess() && (it.data?.size ?: 0) > 0) {
                list.addAll(it.data!!)
            }

            initPage(list)
            //查找跳转 tab 位置
            var firstIndex = 0
            // Scans all tabs; a parent id match or a child id match both set the index, and a
            // later match overwrites an earlier one. Example: with categoryId 9 and tabs [first,
            // A, B(items 9)], firstIndex becomes 2.
            if (!categoryPID.isNullOrEmpty() || !categoryId.isNullOrEmpty()) {
                for ((index, category) in list.withIndex()) {
                    if (!categoryPID.isNullOrEmpty() && category.id == categoryPID) {
                        firstIndex = index
                    }
                    if (!categoryId.isNullOrEmpty()) {
                        category.items?.forEach {
                            if (it.id == categoryId) {
                                firstIndex = index
                            }
                        }
                    }
                }
            }
            // Index 0 is skipped because the pager already starts there.
            if (firstIndex > 0) {
                binding.viewPager2.currentItem = firstIndex
            }
        }

        //默认搜索
        if (!keyword.isNullOrEmpty()) {
            // A keyword from the intent is searched at once; otherwise the box takes focus and the
            // keyboard is shown after 300 ms.
            binding.etSearch.setText(keyword)
            binding.etSearch.selectionMoveEnd()
            search(keyword!!)
        } else {
            binding.etSearch.requestFocus()
            binding.etSearch.postDelayed({
                KeyboardUtils.showKeyboard(this, window.decorView.findFocus())
            }, 300L)
        }
    }

    private fun search(searchText: String) {
        // Switches to results before the keyboard is hidden, and the hide is delayed 300 ms.
        changeSearchView(true)
        binding.etSearch.postDelayed({
            KeyboardUtils.hideKeyboard(this, window.decorView.findFocus())
        }, 300L)
        // The keyword is set on the view model before saving history and refreshing, so both steps
        // run after the view model holds the new text.
        viewModel.keyword = searchText
        viewModel.saveHistoryKeyword()
        // Only the page currently shown is refreshed; pages made later get the keyword from the
        // pager adapter, which reads it from the view model.
        findCurrentFragment()?.onRefresh(categoryId, categoryPID, searchText)
    }

    private fun findCurrentFragment(): TemplateListFragment? {
        // Looks up the visible page by the tag "f" plus the current position; if none is found, or
        // it is not a TemplateListFragment, null is returned and callers skip their page step.
        val fragment = supportFragmentManager.findFragmentByTag("f${binding.viewPager2.currentItem}")
        if (fragment is TemplateListFragment) {
            return fragment
        }
        return null
    }

    private fun changeSearchView(isSearch: Boolean) {
        val views = arrayOf(
            binding.tvSearchHot,
            binding.rvSearchHot,
            binding.rlSearchHistory,
            binding.rvSearchHistory,
            binding.viewPager2
        )
        // In results mode only the pager is shown; otherwise the pager is hidden, the history
        // views shown, and the hot views shown only when hotAdapter has items.
        views.forEach {
            if (isSearch) {
                if (binding.viewPager2 == it) {
                    it.visible()
                } else {
                    it.gone()
                }
            } else {
                if (binding.viewPager2 == it) {
                    it.gone()
                } else if (binding.tvSearchHot == it || binding.rvSearchHot == it) {
                    if (hotAdapter.itemCount > 0) {
                        it.visible()
                    } else {
                        it.gone()
                    }
                } else {
                    it.visible()
                }
                // Runs once for each view in the array, so the current page gets this call five
                // times per switch back.
                findCurrentFragment()?.onKeyBackDown()
            }
        }
        // The tab indicator follows the pager: shown with results, hidden with the keyword lists.
        if (isSearch) {
            binding.magicIndicator.visible()
        } else {
            binding.magicIndicator.gone()
        }
    }

    private fun initPage(category: List<CategoryBean>) {
        // Builds the pager and the tab bar from the same list so tab positions and page positions
        // match.
        binding.viewPager2.adapter = TemplatePagerAdapter(this, category)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = CategoryNavigatorAdapter(category, this)
        binding.magicIndicator.navigator = commonNavigator
        // Forwards each pager scroll, select and state event to the indicator so its highlight
        // tracks swipes.
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // The back key is consumed only when the visible page reports that it handled it;
        // otherwise the activity handles it as usual.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            val event = findCurrentFragment()?.onKeyBackDown() ?: false
            if (event) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Compiles the pattern on each call and returns true if any part of the input matches one of
     * its ranges.
     */
    internal fun isEmoji(input: String): Boolean {
        val pattern = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]"
        )
        val matcher = pattern.matcher(input)
        return matcher.find()
    }

    companion object {
        const val FROM_HOME = 1

        /**
         * Extra key; FROM_HOME is a value for it.
         */
        const val PARAM_FROM_PAGE = "param_from_page"
    }
}
