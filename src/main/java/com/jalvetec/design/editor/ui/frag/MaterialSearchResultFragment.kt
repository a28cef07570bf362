/*
 * A search screen that sends a keyword and page number to the view model supplied by the config
 * and shows the results in the config's adapter. The IME search action stores the keyword and
 * starts a refresh. Pull-to-refresh and load-more then repeat that same keyword, for page 1 or for
 * the next page. Each query returns a LiveData kept in mRunningLiveData, so a newer query removes
 * the older one's observers before it observes its own. mPageIndex moves forward only when a
 * load-more page comes back non-empty.
 */
package com.jalvetec.design.editor.ui.frag

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.databinding.DFragmentMaterialSearchResultBinding
import com.jalvetec.design.editor.ui.dialog.BaseMaterialRecyclerViewConfig
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible

class MaterialSearchResultFragment<T>(
    private val rlConfig: BaseMaterialRecyclerViewConfig<T>
) : BaseFragment<DFragmentMaterialSearchResultBinding>() {

    /**
     * Holds the LiveData of the latest query so that its observers can be removed when another
     * query starts.
     */
    private var mRunningLiveData: LiveData<*>? = null
    var onClickBack: (() -> Unit)? = null
    /**
     * Changed only by the IME search action, so refresh and load-more reuse the last submitted
     * keyword, not the text being typed.
     */
    private var mLastSearchKeyWord = ""
    /**
     * Last page loaded into the adapter; a refresh sets it back to 1.
     */
    private var mPageIndex = 1

    private fun initComponentView() {
        val space = 10.dp2px()
        binding.rvTemplate.let {
            it.isSaveEnabled = false
            it.isNestedScrollingEnabled = false
            it.layoutManager = rlConfig.newLayoutManagerInstance(requireContext())
            it.adapter = rlConfig.mMaterialAdapter
            // The adapter is emptied and its empty view removed, so the no-result layout cannot
            // appear before a search has returned.
            rlConfig.mMaterialAdapter.setList(emptyList<T>())
            rlConfig.mMaterialAdapter.removeEmptyView()
            (space * 0.5f).toInt().let { inset ->
                it.setPadding(inset, 0, inset, 0)
            }
            it.addItemDecoration(rlConfig.mItemDecoration)
        }
        // Refresh asks for page 1; load-more asks for mPageIndex + 1.
        binding.smartRefreshLayout.setOnRefreshListener {
            searchMaterialComponent(true)
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            searchMaterialComponent(false)
        }
    }

    private fun hideKeyboard(){
        KeyboardUtils.hideKeyboard(context,binding.etSearch)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            onClickBack?.invoke()
            hideKeyboard()
        }
        initComponentView()
        binding.etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Elvis binds tighter than the comparison, so this reads (length or 0) > 0 and
                // shows the delete icon only while there is text.
                if(s?.length ?: 0 >0) binding.ivDelete.visible() else binding.ivDelete.gone()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.ivDelete.setOnClickListener {
            // Clearing the text hides the icon through onTextChanged, but it leaves the keyword
            // and the results as they are.
            binding.etSearch.setText("")
        }
        binding.etSearch.isSaveEnabled = false
        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    mLastSearchKeyWord = v.text.toString()
                    searchMaterialComponent(true)
                    KeyboardUtils.hideKeyboard(
                        context,
                        binding.etSearch
                    )
                    return true
                }
                // Other editor actions return false and keep their default handling.
                return false
            }
        })
        // Focus and keyboard are requested 200 ms later; if view is null at this point, nothing is
        // posted.
        view?.postDelayed({
            binding.etSearch.requestFocus()
            KeyboardUtils.showKeyboard(context,binding.etSearch)
        },200)
    }


    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): DFragmentMaterialSearchResultBinding = DFragmentMaterialSearchResultBinding.inflate(inflater)

    /**
     * Detaches the current query and stops any refresh or load-more indicator; it does nothing
     * when no query is stored.
     */
    private fun cancelSearch(){
        val smartRefreshLayout = binding.smartRefreshLayout
        mRunningLiveData?.let {
            mRunningLiveData?.removeObservers(this)
            if(smartRefreshLayout.isRefreshing) smartRefreshLayout.finishRefresh()
            if(smartRefreshLayout.isLoading) smartRefreshLayout.finishLoadMore()
            mRunningLiveData = null
        }
    }

    private fun searchMaterialComponent(isRefresh: Boolean){
        val smartRefreshLayout = binding.smartRefreshLayout
        val mMaterialObservable = rlConfig.mMaterialAdapter
        // For example, after two non-empty load-more pages mPageIndex is 3, so load-more asks for
        // 4, while refresh asks for 1 and clears the no-more-data flag.
        val pageIndex = if (isRefresh){
            smartRefreshLayout.setNoMoreData(false)
            mPageIndex = 1
            1
        } else mPageIndex + 1
        // The LiveData is stored in mRunningLiveData, so a newer search drops the observers of
        // the previous one and cancelSearch can remove these observers.
        mRunningLiveData?.removeObservers(this)
        mRunningLiveData = rlConfig.mMaterialViewModel.searchMaterialComponent(mLastSearchKeyWord,pageIndex)?.apply {
            observe(this@MaterialSearchResultFragment, { result: BaseResultData<List<T>> ->
                if (!mMaterialObservable.hasEmptyView()){
                    mMaterialObservable.setEmptyView(R.layout.d_layout_material_no_search_result)
                }
                // A failed result is handled as an empty list.
                val dataList = (if (result.isSuccess()) {
                    result.data ?: emptyList()
                } else {
                    emptyList()
                })
                // Refresh replaces the list even when it is empty. Load-more appends only
                // non-empty pages and only then raises mPageIndex, so an empty or failed page is
                // asked for again with the same number.
                when {
                    isRefresh -> mMaterialObservable.setList(dataList)
                    dataList.isNotEmpty() -> {
                        mPageIndex++
                        mMaterialObservable.addData(dataList)
                    }
                }
                // Any empty page, failures included, stops further load-more until the next
                // refresh clears the flag.
                if (dataList.isEmpty()){
                    smartRefreshLayout.setNoMoreData(true)
                }
                if(smartRefreshLayout.isRefreshing) smartRefreshLayout.finishRefresh()
                if(smartRefreshLayout.isLoading) smartRefreshLayout.finishLoadMore()
            })
        }
    }



    override fun initData() {
    }

    override fun onDestroyView() {
        // The keyboard is hidden at once and again after a post to the decor view.
        KeyboardUtils.hideKeyboard(context, binding.etSearch)
        activity?.also {
            it.window.decorView.post {
                KeyboardUtils.hideKeyboard(it)
            }
        }
        super.onDestroyView()
    }
}
