/*
 * Shows a draggable bottom sheet where the user browses design templates by top-level category tab
 * and sub-category chip, or by keyword search, pages through the results and confirms one to be
 * downloaded and opened on the canvas. onViewCreated binds the views, creates a fragment-scoped
 * TemplateViewModel and prepares a keyboard-height observer, then loads categories. The category
 * result builds the tabs and sub-categories and starts the first template fetch. Every fetch goes
 * through getTemplate, which relies on paging and filter fields (pIndex, isRefresh, isSearch,
 * keyword, category ids) that each caller sets on the view model just before.
 * DesignCanvasViewModel, shared with the activity, supplies the initial selection and receives the
 * chosen template.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.tabs.TabLayout
import com.jalvetec.design.editor.databinding.DDialogBottomSheetTemplateBinding
import com.jalvetec.design.editor.ui.adapter.SubCategoryAdapter
import com.jalvetec.design.editor.ui.adapter.TemplateListAdapter
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.TemplateViewModel
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.entity.CategoryBean
import com.jalvetec.laihuapublic.entity.DesignTemplate
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuapublic.ext.configStaggeredRecyclerView
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ConvertUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TemplateBottomSheetDialogFragment : BaseDraggableBottomSheetDialogFragment<DDialogBottomSheetTemplateBinding>() {

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mMaterialTabLayout: ConstraintLayout
    private lateinit var mSearchBtn: ImageView
    private lateinit var mSearchLayout: ConstraintLayout
    private lateinit var mDeleteBtn: ImageView
    private lateinit var mIvBack: ImageView
    private lateinit var mOkBtn: ImageView
    private lateinit var mSearchEditText: EditText
    private lateinit var mRvSubCategory: RecyclerView
    private lateinit var mRvTemplate: RecyclerView
    private lateinit var mTabLayout: TabLayout
    /**
     * Spacer under the search field, sized by onKeyboardHeightChanged so the search area stays
     * above the soft keyboard.
     */
    private lateinit var vKeyboardHeight: View
    private lateinit var mSearchNoDataLayout: LinearLayout
    private lateinit var mNoDataTitle: TextView
    private lateinit var mNoDataMsg: TextView

    private lateinit var mViewModel: TemplateViewModel
    /**
     * Backing list handed to TemplateListAdapter; it is cleared and appended in place, so the
     * adapter only needs notifyDataSetChanged to see new pages.
     */
    private var templateList = arrayListOf<DesignTemplate>()
    /**
     * Shared with the activity: its categoryPID and categoryID pick the initial tab and chip, and
     * showNewTemplate receives the confirmed template.
     */
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()
    private var subCategoryAdapter: SubCategoryAdapter? = null
    private var templateAdapter: TemplateListAdapter? = null
    private var keyboardListener: KeyboardHeightProvider? = null
    /**
     * Height of the refresh layout, measured when search opens and subtracted from the keyboard
     * height to size the spacer.
     */
    private var settingHeight = 0
    /**
     * Last keyboard height applied, so repeated callbacks with the same value are skipped.
     */
    private var keyBoardHeight:Int = 0
    /**
     * Minimum spacer height in px (65dp), set in initKeyBoard.
     */
    private var defaultHeight = 0
    /**
     * Column count of the staggered grid and divisor for the template item width.
     */
    private val spanCount = 2


    override fun useDefaultBottomSheetBehavior() = true

    override fun inflaterViewBinding(inflater: LayoutInflater):DDialogBottomSheetTemplateBinding {
        return DDialogBottomSheetTemplateBinding.inflate(inflater)
    }

    /**
     * Order matters: the refresh listeners set in initView read mViewModel only when they fire,
     * initViewModel must run before getCategory uses it, and the search click set in setOnClick
     * starts the keyboardListener built by initKeyBoard.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initViewModel()
        initKeyBoard()
        getCategory()
        setOnClick()
    }

    fun initView(contentView: View) {
        mSmartRefreshLayout = contentView.findViewById(com.jalvetec.design.editor.R.id.smartRefreshLayout)
        mMaterialTabLayout = contentView.findViewById(com.jalvetec.design.editor.R.id.layout_type_name)
        mSearchBtn = contentView.findViewById(com.jalvetec.design.editor.R.id.iv_material_search)
        mDeleteBtn = contentView.findViewById(com.jalvetec.design.editor.R.id.iv_delete)
        mSearchLayout = contentView.findViewById(com.jalvetec.design.editor.R.id.layout_search)
        mIvBack = contentView.findViewById(com.jalvetec.design.editor.R.id.iv_back)
        mSearchEditText = contentView.findViewById(com.jalvetec.design.editor.R.id.et_search)
        mOkBtn = contentView.findViewById(com.jalvetec.design.editor.R.id.iv_material_ok)
        mRvSubCategory = contentView.findViewById(com.jalvetec.design.editor.R.id.rv_sub_category)
        mRvTemplate = contentView.findViewById(com.jalvetec.design.editor.R.id.rv_template)
        mTabLayout = contentView.findViewById(com.jalvetec.design.editor.R.id.tab_title_list)
        vKeyboardHeight = contentView.findViewById(com.jalvetec.design.editor.R.id.v_keyboard_height)
        mSearchNoDataLayout = contentView.findViewById(com.jalvetec.design.editor.R.id.layout_material_no_data)
        mNoDataTitle = contentView.findViewById(com.jalvetec.design.editor.R.id.tv_no_data)
        mNoDataMsg = contentView.findViewById(com.jalvetec.design.editor.R.id.tv_no_data_msg)
        halfExpandBottomSheet()
        mSmartRefreshLayout.run {
            // Pull-to-refresh returns to page 1 and marks a refresh, so getTemplate clears the
            // list before adding; load-more keeps pIndex, which getTemplate advanced after the
            // last non-empty page.
            setOnRefreshListener {
                mViewModel.pIndex = 1
                mViewModel.isRefresh = true
                getTemplate()
            }
            setOnLoadMoreListener {
                mViewModel.isRefresh = false
                getTemplate()
            }
        }
    }

    private fun initKeyBoard() {
        defaultHeight = ConvertUtils.dp2px(requireActivity(), 65f)
        // Screen height is read once and passed to every keyboard callback as its threshold.
        val screenHeight = getScreenHeight()
        // The provider is only built here; the search click starts it, while hideKeyboard and
        // onDestroyView close it.
        keyboardListener = KeyboardHeightProvider(requireActivity()).also {
            it.setKeyboardHeightObserver { height, orientation ->
                onKeyboardHeightChanged(screenHeight, height, orientation)
            }
        }
    }

    // Resizes the spacer under the search field to follow the soft keyboard
    private fun onKeyboardHeightChanged(screenHeight: Int, height: Int, orientation: Int) {
        // Only portrait keyboard changes resize the spacer.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) return
        // Reports of half the screen or more are dropped; on a 2000px screen any height of 1000px
        // or more is ignored.
        if (height >= screenHeight / 2) return
        if (keyBoardHeight == height) return
        keyBoardHeight = height
        if (height <= 0) vKeyboardHeight.gone() else {
            // Spacer is the keyboard height minus the measured list height, floored at
            // defaultHeight. With settingHeight 700 and defaultHeight 170, a 900px keyboard gives
            // 200, while an 800px keyboard gives 100 and is raised to 170.
            var spacerHeight = height - settingHeight
            if (spacerHeight < defaultHeight) {
                spacerHeight = defaultHeight
            }
            vKeyboardHeight.layoutParams.height = spacerHeight
            vKeyboardHeight.visible()
        }
    }

    private fun initViewModel() {
        // ViewModelProvider(this) scopes TemplateViewModel to this fragment, unlike canvasVm,
        // which is shared with the activity.
        mViewModel = ViewModelProvider(this).get(TemplateViewModel::class.java)
    }

    private fun setOnClick() {
        mOkBtn.setOnClickListener {
            dismiss()
        }
        // Entering search mode hides the tab row and sub-category row, shows the search bar and
        // empties the current results.
        mSearchBtn.setOnClickListener {
            mMaterialTabLayout.visibility = View.GONE
            mSearchLayout.visibility = View.VISIBLE
            mSearchEditText.requestFocus()
            // After a 200 ms delay the list height is measured for the spacer, falling back to
            // 280dp when it reports zero or less. Only then is the keyboard observer started and
            // the keyboard shown.
            mSearchEditText.postDelayed({
                settingHeight = mSmartRefreshLayout.getHeight()
                if (settingHeight <= 0) {
                    settingHeight = ConvertUtils.dp2px(requireActivity(), 280f)
                }
                keyboardListener?.start()
                KeyboardUtils.showKeyboard(context, mSearchEditText)
            }, 200)
            templateList.clear()
            templateAdapter?.run {
                notifyDataSetChanged()
            }
            // Halts any running fling and closes a load-more indicator left open by the emptied
            // list.
            mRvTemplate.stopScroll()
            mSmartRefreshLayout.finishLoadMore()
            if (mRvSubCategory.visibility == View.VISIBLE) {
                mRvSubCategory.visibility = View.GONE
            }
            // Set on each search click, replacing the previous listener. The search action stores
            // the keyword and resets to page 1 before fetching. Other actions return false, so the
            // IME handles them as usual.
            mSearchEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mViewModel.keyword = mSearchEditText.text.toString()
                    mViewModel.isSearch = true
                    mViewModel.pIndex = 1
                    mViewModel.isRefresh = true
                    hideKeyboard()
                    getTemplate()
                    true
                } else {
                    false
                }
            }
        }
        // The delete button is shown only while the field holds text.
        mSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    mDeleteBtn.visible()
                } else {
                    mDeleteBtn.gone()
                }
            }
        })
        // Clearing the text fires the watcher above, which hides the delete button again.
        mDeleteBtn.setOnClickListener {
            binding.etSearch.setText("")
        }
        // Leaving search restores the tab and sub-category rows, drops the keyword and refetches
        // page 1 of the current category.
        mIvBack.setOnClickListener {
            mMaterialTabLayout.visibility = View.VISIBLE
            mSearchLayout.visibility = View.GONE
            mSearchEditText.setText("")
            hideKeyboard()
            if (mRvSubCategory.visibility == View.GONE) {
                mRvSubCategory.visibility = View.VISIBLE
            }
            mViewModel.pIndex = 1
            mViewModel.isSearch = false
            mViewModel.isRefresh = true
            mViewModel.keyword = null
            getTemplate()
        }
        mTabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Besides closing the sheet, this resets the search flag and the sub-category row and removes
     * every tab listener.
     */
    override fun dismiss() {
        super.dismiss()
        hideKeyboard()
        mViewModel.isSearch = false
        mRvSubCategory.visibility = View.VISIBLE
        mTabLayout.clearOnTabSelectedListeners()
    }

    /**
     * The keyboard provider is closed before the view is torn down.
     */
    override fun onDestroyView() {
        keyboardListener?.close()
        super.onDestroyView()
    }

    /**
     * Top-level categories in tab order; onTabSelected indexes this list by tab position, so it
     * must match the tabs one to one.
     */
    private val category = arrayListOf<CategoryBean>()
    private val categoryHeight: Int by lazy { 40.dp2px() }
    /**
     * Each successful category result rebuilds all tabs and the category list, selects a tab, then
     * fetches templates.
     */
    private fun getCategory() {
        mViewModel.getCategory().observe(this) {
            if (it.isSuccess()) {
                mTabLayout.removeAllTabs()
                category.clear()
                if ((it.data?.size ?: 0) > 0) {
                    category.addAll(it.data!!)
                }
                var selectPos = 0
                category.forEachIndexed { index, bean ->
                    val tab = mTabLayout.newTab()
                    tab.text = bean.name
                    tab.tag = bean.id
                    // Tabs are added unselected so that adding them does not select the first one
                    // on its own.
                    mTabLayout.addTab(tab, false)
                    // The tab whose id matches canvasVm.categoryPID is chosen. categoryPID is
                    // stored before select(), so the tab listener sees a matching tag and returns
                    // without fetching a second time.
                    if (canvasVm.categoryPID == bean.id) {
                        mViewModel.categoryPID = bean.id
                        selectPos = index
                        setSubCategoryAdapter(bean.items)
                        tab.select()
                    }
                }

                // Every tab's tooltip is cleared.
                for (i in 0 until mTabLayout.tabCount) {
                    mTabLayout.getTabAt(i)?.let { tab ->
                        TooltipCompat.setTooltipText(tab.view, null)
                    }
                }
                // Scrolling is posted until the tabs are laid out; index 0 needs no scroll.
                if (selectPos > 0) {
                    mTabLayout.post {
                        mTabLayout.setScrollPosition(selectPos, 0f, true)
                    }
                }

                // With no categories the tab row is hidden but still keeps its space.
                if (category.size < 1) {
                    mTabLayout.invisible()
                } else {
                    mTabLayout.visible()
                    // Without a preset parent id, the first tab and its sub-categories are chosen.
                    // If canvasVm.categoryPID is set but matches no category, no tab is selected
                    // here.
                    if (canvasVm.categoryPID.isNullOrEmpty()) {
                        mTabLayout.getTabAt(0)?.select()
                        mViewModel.categoryPID = category[0].id
                        category[0].items?.apply { setSubCategoryAdapter(this) }
                    }
                }
                // Fetches with whichever categoryPID and categoryID were chosen above.
                getTemplate()
            }
        }
    }

    /**
     * The first call creates the adapter, grid and click listener; later calls only notify it of
     * changes to templateList.
     */
    private fun initTemplateAdapter() {
        templateAdapter?.run {
            notifyDataSetChanged()
        } ?: let {
            // Item width is the screen width minus 55dp, split between the columns. On a 1080px
            // screen at 3x density: (1080 − 165) / 2 = 457 with integer division.
            val viewWidth = (getScreenWidth() - 55.dp2px()) / spanCount
            templateAdapter = TemplateListAdapter(templateList).apply {
                this.viewWidth = viewWidth
            }.also { adapter ->
                mRvTemplate.adapter = adapter
                templateLayoutManager()
                adapter.setOnItemClickListener(rvItemClickListener)
            }
        }
    }

    private fun templateLayoutManager() {
        mRvTemplate.run {
            configStaggeredRecyclerView(spanCount, 15.dp2px(), true, false)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // keep staggered columns from leaving gaps after scrolling
                    (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
                }
            })
        }
    }

    /**
     * Quits silently if the item, its id or its data url is null.
     */
    private fun rvItemClickConfirm(position: Int) {
        val item = templateAdapter?.getItem(position) ?: return
        val id = item.id ?: return
        val url = item.data ?: return
        // The template's json is fetched into the cache that the canvas reads it from (type 3002);
        // the canvas then opens it, marked when it needs paying for.
        FileLoadManager().downloadFile(id, url, "3002", object : DownloadCallback {
            override fun onComplete(allSuccess: Boolean) {
                // The canvas is told only when every download succeeds; errors and progress are
                // ignored.
                if (allSuccess) canvasVm.showNewTemplate(item.needPay(), id, url)
            }

            override fun onError(error: String) {
            }

            override fun onLoading(count: Int, current: Int) {
            }
        })
    }

    /**
     * Builds a ConfirmDialogFragment through FragmentFactory and its no-arg constructor, with an
     * empty argument bundle. The clicked position is kept and used again when the user confirms.
     */
    private val rvItemClickListener = OnItemClickListener { adapter, view, position ->
        val mActivity = activity
        if (mActivity == null) {
            return@OnItemClickListener
        }
        val bundle = Bundle()
        val dialog = FragmentFactory.loadFragmentClass(mActivity.classLoader, ConfirmDialogFragment::class.java.name)
            .getConstructor().newInstance()
        bundle.classLoader = dialog.javaClass.classLoader
        dialog.arguments = bundle
        (dialog as ConfirmDialogFragment)
            .setTitle(getStr(R.string.use_template_dialog_title))
            .setDescription(getStr(R.string.use_template_dialog_msg))
            .setOnConfirmClick { rvItemClickConfirm(position) }
            .show(mActivity)
    }

    /**
     * Later calls swap in the new list and select its first chip. The first call also builds the
     * layout manager, spacing, click handling and the preselection from canvasVm.categoryID, so
     * that preselection is only applied once.
     */
    private fun setSubCategoryAdapter(subList: List<CategoryBean>?) {
        subCategoryAdapter?.apply {
            setList(subList)
            selectFirst()
        } ?: let {
            val edgeSpace = 15.dp2px()
            val itemSpace = 20.dp2px()
            mRvSubCategory.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            subCategoryAdapter = SubCategoryAdapter(subList).also {
                mRvSubCategory.adapter = it
            }
            mRvSubCategory.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Adds 15dp before the first chip, 20dp between chips and 15dp after the last.
                    val itemPosition = parent.getChildLayoutPosition(view)
                    if (itemPosition == 0) {
                        outRect.left = edgeSpace
                    } else {
                        outRect.left = itemSpace
                    }
                    if (itemPosition == state.itemCount - 1) {
                        outRect.right = edgeSpace
                    }
                }
            })
            // Tapping a chip highlights it, stores its id and refetches page 1.
            subCategoryAdapter?.setOnItemClickListener { adapter, _, position ->
                val item = subCategoryAdapter?.getItem(position)
                subCategoryAdapter?.setSelectItem(position, item?.id)
                mViewModel.categoryID = item?.id
                mViewModel.pIndex = 1
                mViewModel.isRefresh = true
                getTemplate()
            }
            // If canvasVm.categoryID matches no chip, nothing is highlighted and
            // mViewModel.categoryID is left unchanged.
            if (canvasVm.categoryID.isNullOrEmpty()) {
                selectFirst()
            } else {
                subList?.forEachIndexed { index, bean ->
                    if (canvasVm.categoryID == bean.id) {
                        subCategoryAdapter?.setSelectItem(index, bean.id)
                        mRvSubCategory.scrollToPosition(index)
                        mViewModel.categoryID = bean.id
                    }
                }
            }
        }
    }

    /**
     * Ignores a tab whose tag equals the current categoryPID, so code that sets categoryPID before
     * selecting does not trigger a fetch.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            val position = tab.position
            if (tab.tag == mViewModel.categoryPID) return
            position.apply {
                // Relies on category holding the same order as the tabs.
                val bean = category[this]
                setSubCategoryAdapter(bean.items)
                mViewModel.categoryPID = bean.id
                mViewModel.pIndex = 1
                mViewModel.isRefresh = true
                getTemplate()
            }
        }
    }

    /**
     * An empty sub-list clears categoryID and hides the chip row, so the fetch then filters only
     * by the parent category.
     */
    private fun selectFirst() {
        val count = subCategoryAdapter?.itemCount ?: 0
        if (count > 0) {
            val item = subCategoryAdapter?.getItem(0)
            item?.apply {
                subCategoryAdapter?.setSelectItem(0, id)
                mViewModel.categoryID = id
            }
            mRvSubCategory.visible()
        } else {
            mViewModel.categoryID = null
            mRvSubCategory.gone()
        }
    }

    /**
     * Also closes the keyboard provider, so the spacer stops following the keyboard until search
     * is opened again.
     */
    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(context, mSearchEditText)
        keyboardListener?.close()
    }

    /**
     * Observes mViewModel.getTemplate(), whose request depends on the paging and filter fields set
     * by the caller just before.
     */
    private fun getTemplate() {
        mViewModel.getTemplate().observe(this) {
            if (it.isSuccess()) {
                // A refresh replaces the list, while a load-more appends to it.
                if (mViewModel.isRefresh) {
                    templateList.clear()
                }
                val size = it.data?.size ?: 0
                if (size > 0) {
                    if (mViewModel.isSearch) {
                        mRvSubCategory.visibility
                    }
                    mSearchNoDataLayout.visibility = View.GONE
                    mSmartRefreshLayout.visibility = View.VISIBLE
                    templateList.addAll(it.data!!)
                    // pIndex advances only after a non-empty page, so an empty page leaves the
                    // next load-more asking for the same page. A refresh sets it to 1, the result
                    // moves it to 2, and load-more then requests 2.
                    mViewModel.pIndex = mViewModel.pIndex + 1
                    if (mViewModel.isSearch) {
                        if (mViewModel.isRefresh) {
                            // A search is tracked only for its first page, with the number of
                            // results that page returned.
                            SensorsTrackUtils.laiivaSearchResultClick("模板", size, mViewModel.keyword)
                        }
                    }
                }
                // The empty state uses search wording while searching and browse wording
                // otherwise.
                if (templateList.isEmpty()) {
                    mNoDataTitle.text = if (mViewModel.isSearch) {
                        getString(R.string.text_material_search_no_data3)
                    } else {
                        getString(R.string.text_material_no_data1)
                    }
                    mNoDataMsg.text = if (mViewModel.isSearch) {
                        getString(R.string.text_material_search_no_data2)
                    } else {
                        getString(R.string.text_material_no_data2)
                    }
                    mSearchNoDataLayout.visibility = View.VISIBLE
                    mSmartRefreshLayout.visibility = View.GONE
                }
                // Runs even when the list is empty, so an adapter that already exists is told the
                // list was cleared.
                initTemplateAdapter()
            }
            // The refresh and load-more indicators are closed after every result, once any list
            // update is done.
            if (mSmartRefreshLayout.isRefreshing) {
                mSmartRefreshLayout.finishRefresh()
            }
            if (mSmartRefreshLayout.isLoading) {
                mSmartRefreshLayout.finishLoadMore()
            }
        }
    }
}
