/*
 * Shows one category of template items in a two-column staggered grid, loaded page by page from
 * the home API using the category id passed in the fragment arguments. getAdapter seeds sourceData
 * with ten blank placeholders, hands that list to the adapter, and picks each row's layout from
 * its id and direction. loadDataCallback clears sourceData on a refresh or appends to it on
 * load-more, then redraws the grid. Bus events, enabled in initFragmentConfig, change like state
 * and comment counts on items already in sourceData, on the main thread. Build instances with
 * create so the id argument exists before getObservable runs.
 */
package com.jalvetec.kt.module.discovery.ui.find

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.itemadapter.manager.StaggeredGridLayoutManagerCompat
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.widget.rcl.decoration.VerticalStaggeredGridItemDecoration
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isGreat
import com.jalvetec.kt.module.base.ext.toggleGreat
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.entity.event.FindGreatStateEvent
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.finder.UpdateCommentData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.common.adapter.ItemHolder
import com.jalvetec.laihuabase.common.adapter.SimpleAdapter
import com.jalvetec.laihuabase.common.adapter.onClick
import com.jalvetec.laihuabase.common.adapter.setText
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import com.jalvetec.kt.module.base.R as BaseR

class KtCaseListFragment : BaseListFragment<SimpleAdapter<TemplateData>, List<TemplateData>>() {
    var disposable: Disposable? = null

    /**
     * Read again from the arguments on every request, so the initial 0 is never sent to the
     * server.
     */
    var id: Int? = 0
    private var maskView: PreviewMaskView? = null

    /**
     * Backs the adapter and is mutated in place by the load callback and both event handlers; each
     * change is followed by a notify call.
     */
    private var sourceData = ArrayList<TemplateData>()

    private lateinit var mAdapter: SimpleAdapter<TemplateData>

    /**
     * Last page actually received; getObservable derives the next request from it.
     */
    var pageIndex = 1

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Without this the @Subscribe handlers below receive no events.
        fragmentConfig.applyRxBus = true
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
    }

    override fun setRcvMargin(recyclerView: RecyclerView) {
        super.setRcvMargin(recyclerView)
        cleanDefaultBg()
        recyclerView.addItemDecoration(getItemDecoration(requireContext()))
    }

    override fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<List<TemplateData>> {
        // A refresh resets to page 1 and each load-more advances by one, so pages of 30 items are
        // requested in order; the index only moves once the requested page arrives.
        val requestPage = if (isLoadmore) pageIndex + 1 else 1

        // Throws if the fragment has no arguments; create always supplies them, and a missing key
        // yields 0.
        id = arguments?.getInt(PARAM_KEY_ID)!!
        // Example: a load-more with pageIndex 3 sends pIndex "4" with page size "30"; a refresh
        // always sends "1".
        val params = hashMapOf<String, String>(
            "sOfPage" to "30",
            "pIndex" to requestPage.toString(),
            "category" to id.toString(),
            "platform" to "2"
        )
        // doOnNext runs only on a successful emission, so a failed load-more leaves pageIndex
        // unchanged and the same page is asked for again.
        return RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.HomeApi::class.java)
            .getFindData(params)
            .doOnNext { pageIndex = requestPage }
    }

    /**
     * Only reacts to an empty list; non-empty data is not stored here.
     */
    fun setData(data: List<TemplateData>) {
        if (data.isEmpty()) {
            showEmptyView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshItemGreatState(event: FindGreatStateEvent) {
        var data: TemplateData? = null
        // Stops at the first item whose id matches; if none matches, data stays null and nothing
        // is redrawn.
        for (item in sourceData) {
            if (item.id == event.data.id) {
                data = item
                break
            }
        }
        data?.apply {
            // Flips the item's own like state, then rebinds the whole grid because the position
            // was not recorded.
            toggleGreat()
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun loadDataCallback(isLoadmore: Boolean, data: List<TemplateData>, hasMore: Boolean) {
        // A refresh drops the ten placeholders and any older pages; a load-more keeps them and
        // appends.
        if (!isLoadmore) {
            sourceData.clear()
        }
        sourceData.addAll(data)
        setEnableLoadMore(hasMore)
        mAdapter.notifyDataSetChanged()
        // The mask is dismissed after every load, refresh or load-more alike.
        maskView?.animationHideMask()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentChange(data: UpdateCommentData) {
        // pos stays 0 when no id matches, so row 0 is rebound. If several ids match, each gets the
        // new count but only the last index is redrawn.
        var pos = 0
        sourceData.forEachIndexed { index, templateData ->
            if (templateData.id == data.id) {
                templateData.timesOfComment = data.counter
                pos = index
            }
        }
        mAdapter.notifyItemChanged(pos)
    }

    companion object {
        private const val PARAM_KEY_ID = "id"
        fun create(id: Int): KtCaseListFragment {
            val bundle = Bundle()
            bundle.putInt(PARAM_KEY_ID, id)
            return KtCaseListFragment().apply {
                arguments = bundle
            }
        }
        /**
         * The last argument is 16dp plus the main_extra_bottom_margin dimension; the other values
         * are plain dp sizes.
         */
        fun getItemDecoration(context: Context): VerticalStaggeredGridItemDecoration {
            return VerticalStaggeredGridItemDecoration(getDpInt(16f), getDpInt(16f),
                getDpInt(12f), getDpInt(2f), getDpInt(12f), getDpInt(16f) + context.resources
                    .getDimensionPixelOffset(BaseR.dimen.main_extra_bottom_margin))
        }
    }

    override fun getLayoutManager(): StaggeredGridLayoutManagerCompat {
        // Two columns in a vertical stream, matching the decoration set in setRcvMargin.
        return StaggeredGridLayoutManagerCompat(2, OrientationHelper.VERTICAL)
    }

    override fun getAdapter(): SimpleAdapter<TemplateData> {
        // View type 0, used for horizontal items. Its click handlers are inline lambdas.
        val horizontalHolder =
            ItemHolder<TemplateData>(R.layout.kt_discovery_item_find_horizatial_layout, 0)
                .bindData { item, _ ->
                    setText(itemView.findViewById<View>(R.id.tvTitle), item.title)
                    setText(itemView.findViewById<View>(R.id.tvCommentNum), item.timeComment)
                    setText(itemView.findViewById<View>(R.id.tvTime), item.during.getTimeFormat())
                    updateGreatInfo(item,
                        itemView.findViewById(R.id.ivLike),
                        itemView.findViewById(R.id.tvLikeNum))
                    loadCommonImg(requireContext(), item.screen,
                        itemView.findViewById(R.id.ivBg),
                        BaseR.drawable.bg_placeholder, BaseR.drawable.bg_placeholder)
                }.bindEvent { _, _ ->
                    onClick(itemView) {
                        // it is the bound item, so the tapped row's data opens the video screen.
                        startComVideo(it)
                    }
                    onClick(itemView.findViewById<View>(R.id.ivOperate)) {
                        // Builds the share payload from the item, using empty strings when
                        // userInfo or its fields are missing.
                        UnclassedRouter.startShareActivity(4,
                            ShareBean.Builder()
                                .setUrl(it.url)
                                .setId(it.id)
                                .setTitle(it.title)
                                .setCover(it.thumbnailUrl.getRealUrl())
                                .setNeedOperation(false)
                                .setUserName(it.userInfo?.nickname ?: "")
                                .setAvatarUrl(it.userInfo?.headImgUrl ?: "")
                                .setSource("精彩案例")
                                .creative())
                    }
                }

        // View type 2, used for every item that is neither a "NONE" footer nor horizontal. It
        // binds the same fields as the horizontal holder.
        val verticalHolder =
            ItemHolder<TemplateData>(R.layout.kt_discovery_item_find_vertical_layout, 2)
                .bindData { item, _ ->
                    setText(itemView.findViewById<View>(R.id.tvTitle), item.title)
                    setText(itemView.findViewById<View>(R.id.tvCommentNum), item.timeComment)
                    setText(itemView.findViewById<View>(R.id.tvTime), item.during.getTimeFormat())
                    updateGreatInfo(item,
                        itemView.findViewById(R.id.ivLike),
                        itemView.findViewById(R.id.tvLikeNum))
                    loadCommonImg(requireContext(), item.screen,
                        itemView.findViewById(R.id.ivBg),
                        BaseR.drawable.bg_placeholder, BaseR.drawable.bg_placeholder)
                }.bindEvent { _, _ ->
                    onClick(itemView, KtCaseListFragmentCaseClickListener(this@KtCaseListFragment))
                    // Uses separate listener objects instead of lambdas; the row listener is given
                    // this fragment.
                    onClick(itemView.findViewById<View>(R.id.ivOperate), KtCaseListFragmentShareClickListener)
                }
        // View type 1; rows whose id is "NONE" use this holder.
        val noMoreDataItem = ItemHolder<TemplateData>(BaseR.layout.item_no_more_data, 1)
            .bindData(KtCaseListFragmentNoMoreDataBinder)
        // View types: 0 = horizontal, 2 = vertical, 1 = "no more data" footer
        mAdapter = SimpleAdapter(sourceData, arrayOf(horizontalHolder, verticalHolder,
            noMoreDataItem)) { data, _ ->
            if (data.id == "NONE") {
                1
            } else {
                if (data.direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) 0
                else 2
            }
        }
        // Empty placeholder items shown until the first page arrives
        for (index in 0 until 10) {
            // Added after the adapter is built but before it is returned, so the first layout pass
            // already sees them.
            sourceData.add(TemplateData())
        }
        return mAdapter
    }

    internal fun startComVideo(templateData: TemplateData) {
        // Opens the video screen for the tapped item with a fixed request code and source label.
        UnclassedRouter.startComVideoActivity(2, templateData,
            "发现列表")
    }

    override fun getPageName(): String {
        return "discover"
    }

    private fun updateGreatInfo(data: TemplateData, image: ImageView, count: TextView) {
        // Picks the red or white icon from the item's current like state, so a toggled item shows
        // its new state on the next bind.
        image.setImageResource(if (data.isGreat()) R.drawable.kt_discovery_ic_like_red
        else R.drawable.kt_discovery_ic_like_white)
        count.text = data.timeGreat
    }

    fun interceptBack(): Boolean {
        // Back presses are never consumed by this fragment.
        return false
    }
}
