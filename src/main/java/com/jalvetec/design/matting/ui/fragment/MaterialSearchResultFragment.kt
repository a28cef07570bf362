/*
 * Runs keyword searches for materials through the config's view model, one page at a time, and
 * shows the results in the config's adapter inside a refresh layout. Pressing the keyboard's
 * search action stores the keyword and starts a refresh. Pull-to-refresh and load-more both call
 * searchMaterialComponent. Each call detaches the previous LiveData's observers before it observes
 * the new one. The keyword, the page counter and the running LiveData are shared between these
 * paths, so a later page always reuses the keyword from the last search action.
 */
package com.jalvetec.design.matting.ui.fragment

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.databinding.DFragmentMaterialSearchResultBinding
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.ext.dp2px

class MaterialSearchResultFragment<T : Any>(private val rlConfig: BaseMaterialRecyclerViewConfig<T>)
    : BaseFragment<DFragmentMaterialSearchResultBinding>() {


    /**
     * Holds the latest search's LiveData so the next search can remove its observers first; a
     * superseded query then no longer updates the list.
     */
    private var mRunningLiveData: LiveData<*>? = null
    private var mLastSearchKeyWord = ""
    /**
     * The last page that loaded with results; it grows only after a non-empty load-more, so an
     * empty or failed page is requested again at the same number.
     */
    private var mPageIndex = 1

    var onClickBack : (()->Unit)? = null

    private fun initComponentView(){
        val padding = 10.dp2px()
        binding.rvTemplate.isSaveEnabled = false
        binding.rvTemplate.isNestedScrollingEnabled = false
        binding.rvTemplate.layoutManager = rlConfig.newLayoutManagerInstance(requireContext())
        binding.rvTemplate.adapter = rlConfig.mMaterialAdapter
        // Starts with an empty list and no empty view, so the no-result placeholder stays hidden
        // until the first response attaches it.
        rlConfig.mMaterialAdapter.setList(mutableListOf())
        rlConfig.mMaterialAdapter.removeEmptyView()
        // Each side gets half of the 10dp value: 5dp left and right, none top or bottom.
        binding.rvTemplate.setPadding((padding * 0.5f).toInt(), 0, (padding * 0.5f).toInt(), 0)
        binding.rvTemplate.addItemDecoration(rlConfig.mItemDecoration)

        binding.smartRefreshLayout.setOnRefreshListener {
            searchMaterialComponent(true)
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            searchMaterialComponent(false)
        }
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            onClickBack?.invoke()
        }
        initComponentView()

        binding.etSearch.isSaveEnabled = false
        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is captured only here; typing without pressing search does not
                    // change what refresh or load-more query.
                    mLastSearchKeyWord = v.text.toString()
                    searchMaterialComponent(true)
                    KeyboardUtils.hideKeyboard(context, binding.etSearch)
                    return true
                }
                return false
            }
        })
        // Posted through the fragment's view; if the view is null, no focus or keyboard is
        // requested.
        view?.postDelayed({
            binding.etSearch.requestFocus()
            KeyboardUtils.showKeyboard(context, binding.etSearch)
        }, 200)
    }

    override fun getViewBinding(inflater: LayoutInflater,
                                viewGroup: ViewGroup?): DFragmentMaterialSearchResultBinding {
        return DFragmentMaterialSearchResultBinding.inflate(inflater)
    }

    override fun initData() {

    }

    private fun cancelSearch(){
        val srl = binding.smartRefreshLayout
        mRunningLiveData?.let {
            it.removeObservers(this)
            if(srl.isRefreshing) srl.finishRefresh()
            if(srl.isLoading) srl.finishLoadMore()
            mRunningLiveData = null
        }
    }

    private fun searchMaterialComponent(isRefresh: Boolean) {
        val srl = binding.smartRefreshLayout
        val adapter = rlConfig.mMaterialAdapter

        // Example: refresh resets the counter and requests page 1; with mPageIndex at 3, load-more
        // requests page 4, and the counter becomes 4 only if that page returns items.
        val page = if (isRefresh) {
            // Clearing the no-more-data flag on refresh lets load-more work again after a previous
            // query reached its end.
            srl.setNoMoreData(false)
            mPageIndex = 1
            mPageIndex
        } else {
            mPageIndex + 1
        }

        mRunningLiveData?.removeObservers(this)
        val liveData = rlConfig.mMaterialViewModel.searchMaterialComponent(mLastSearchKeyWord, page)
        mRunningLiveData = liveData
        liveData?.observe(this) {
            if (!adapter.hasEmptyView()) adapter.setEmptyView(R.layout.d_layout_material_no_search_result)
            // A failed response counts as an empty list, so a refresh clears the list and shows
            // the empty view.
            val list = if (it.isSuccess()) {
                it.data ?: mutableListOf()
            } else mutableListOf()
            if (isRefresh) {
                adapter.setList(list)
            } else {
                if (list.isNotEmpty()) {
                    mPageIndex++
                    adapter.addData(list)
                }
            }
            // Any empty page, including a failed one, stops further load-more until the next
            // refresh clears the flag.
            if (list.isEmpty()) {
                srl.setNoMoreData(true)
            }
            // Whichever indicator is active is stopped, whatever gesture started the request.
            if (srl.isRefreshing) srl.finishRefresh()
            if (srl.isLoading) srl.finishLoadMore()
        }
    }

    override fun onDestroyView() {
        // The keyboard is hidden once against the search field, then again by a task posted to the
        // activity's decor view, which runs after this view has been torn down.
        KeyboardUtils.hideKeyboard(context, binding.etSearch)
        activity?.let {
            //隐藏键盘的延时续命
            it.window.decorView.post {
                KeyboardUtils.hideKeyboard(it)
            }
        }

        super.onDestroyView()
    }

}
