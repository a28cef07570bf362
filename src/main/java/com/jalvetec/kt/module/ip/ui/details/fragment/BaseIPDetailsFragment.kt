/*
 * Base fragment for an IP details screen, built on a view-binding layout with a plain
 * BaseViewModel. initView runs the subclass's RecyclerView setup and adapter binding first. It
 * then configures the refresh layout, where refresh and load-more stay off unless a subclass
 * overrides the enable methods, and registers a back handler. initData runs the subclass's
 * convertData and shows or hides tvNoData depending on whether it throws. Subclasses fill the list
 * from detailsEntity, and can open a throttled image preview through the router.
 */
package com.jalvetec.kt.module.ip.ui.details.fragment

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.TooFastChecker
import com.jalvetec.kt.module.entityHn.ip.IPDetailsEntity
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsFragmentBinding
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import org.json.JSONArray
import org.json.JSONException

abstract class BaseIPDetailsFragment :
        BaseBindVMFragment<BaseViewModel, KtIpIpdetailsFragmentBinding>() {

    /**
     * Assigned from outside the fragment. IPImageListFragment throws when it is still null at
     * initData, which shows the no-data view.
     */
    var detailsEntity: IPDetailsEntity? = null

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initData() {
        // Any Throwable from convertData is caught here, not only the declared JSONException, so a
        // failed conversion never crashes the fragment and just shows tvNoData.
        try {
            convertData()
            layout.tvNoData.visibility = View.GONE
        } catch (e: Throwable) {
            e.printStackTrace()
            layout.tvNoData.visibility = View.VISIBLE
        }
    }

    override fun initObserve() {

    }

    override fun initView() {
        initRecyclerview(layout.rvIpDetailsList)
        bindAdapter(layout.rvIpDetailsList)
        initRefreshView()
        registerBackPressEvent()
    }

    private fun registerBackPressEvent() {
        // Tied to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed. While it is active, back closes the whole activity.
        requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        requireActivity().finish()
                    }
                })
    }

    private fun initRefreshView() {
        layout.layoutRefresh.apply {
            // The enable flags are read only here, once per view creation.
            setEnableLoadMore(enableLoadMore())
            setEnableRefresh(enableRefresh())
            setOnRefreshListener {
                onRefresh()
            }
            setOnLoadMoreListener {
                onLoadMore()
            }
        }
    }

    open fun onRefresh() {

    }

    open fun onLoadMore() {

    }

    open fun enableRefresh(): Boolean {
        return false
    }

    open fun enableLoadMore(): Boolean {
        return false
    }

    abstract fun initRecyclerview(rv: RecyclerView)

    abstract fun bindAdapter(rv: RecyclerView)

    @Throws(JSONException::class)
    abstract fun convertData()

    /**
     * Malformed or non-array JSON gives an empty array instead of an exception, so callers simply
     * iterate zero elements.
     */
    protected fun createSafeJSONArray(json: String): JSONArray {
        return try {
            JSONArray(json)
        } catch (e: Exception) {
            JSONArray()
        }
    }

    internal fun showImagePreview(url: String) {
        // Returns early whenever the checker reports a call inside its 1000 window, so rapid
        // repeat taps do not open several previews.
        if (tooFastChecker.isTooFast(1000)) return
        UnclassedRouter.startPreviewImage(url)
    }

    private val tooFastChecker = TooFastChecker()
}
