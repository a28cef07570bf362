/*
 * Shows one category's video templates in a two-column staggered grid, 30 per page, fetched from a
 * remote find endpoint. The base list fragment calls getObservable for each load and passes the
 * result to loadDataCallback, which rebuilds sourceData and redraws the adapter. sourceData is the
 * one list shared by the adapter and the bus handlers, which change its entries in place when like
 * or comment events arrive. getAdapter must run before either of those, because both use the
 * lateinit mAdapter. Scroll idle and dragging states go to a view model shared across the host
 * activity.
 */
package com.jalvetec.kt.module.discovery.ui.find

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.framework.utils.itemadapter.manager.StaggeredGridLayoutManagerCompat
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.databinding.ItemNoMoreDataBinding
import com.jalvetec.kt.module.base.ext.isGreat
import com.jalvetec.kt.module.base.ext.toggleGreat
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemFindVideoHorizatialLayoutBinding
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemFindVideoVerticalLayoutBinding
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.event.FindGreatStateEvent
import com.jalvetec.kt.module.entity.http.finder.UpdateCommentData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.operations.sensor.trackEventEntryName
import com.jalvetec.standard.vm.Injection
import com.jalvetec.vm.adv.RvScrollStateViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class VideoCaseListFragment : BaseListFragment<RecyclerView.Adapter<*>, MutableList<TemplateData>>() {

    /**
     * Scoped to the host activity, so any other fragment of the same activity that asks for
     * RvScrollStateViewModel gets this instance and sees the states posted below.
     */
    private val mRvScrollStateViewModel by lazy {
        ViewModelProvider(requireActivity(), Injection.provideJalvetecViewModelFactory(null)).get(RvScrollStateViewModel::class.java)
    }
    /**
     * The adapter is given this same list. Refreshes, load-mores and bus events all change it in
     * place rather than swapping it.
     */
    private val sourceData = arrayListOf<TemplateData>()
    var disposable: Disposable? = null
    private lateinit var mAdapter:RecyclerView.Adapter<*>
    /**
     * The last page that actually arrived; a refresh sets it back to 1 once page 1 arrives.
     */
    var pageIndex = 1

    var id : Int?= 0




    companion object {

        private const val PARAM_KEY_ID = "id"
        private const val PARAM_KEY_NAME = "name"

        /**
         * Stores the category id and optional display name in the arguments. Without a name,
         * opening a video records no tracking event.
         */
        fun create(id: Int, name: String? = null): VideoCaseListFragment {
            val bundle = Bundle()
            bundle.putInt(PARAM_KEY_ID, id)
            bundle.putString(PARAM_KEY_NAME, name)
            val fragment = VideoCaseListFragment()
            fragment.arguments = bundle
            return fragment
        }



    }

    private val categoryNameTrack by lazy {
        arguments?.getString(PARAM_KEY_NAME)
    }

    /**
     * A refresh replaces the list and a load-more appends to it. For example, 30 items plus a
     * load-more of 30 gives 60 rows, and every row is redrawn each time.
     */
    override fun loadDataCallback(isLoadmore: Boolean, data: MutableList<TemplateData>, hasMoreData: Boolean) {
        if (!isLoadmore){
            sourceData.clear()
        }
        sourceData.addAll(data)
        setEnableLoadMore(hasMoreData)
        (mAdapter as AcrobatBindAdapter<TemplateData>).setData(sourceData)
        mAdapter.notifyDataSetChanged()
    }

    fun interceptBack(): Boolean {
        return false
    }


    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.isApplyRxBus = true
    }


    override fun setRcvMargin(recyclerView: RecyclerView) {
        super.setRcvMargin(recyclerView)
        recyclerView.background=null
        cleanDefaultBg()
        recyclerView.addItemDecoration(
            KtCaseListFragment.getItemDecoration(
                requireContext()
            )
        )

        // Only idle and dragging are forwarded. Settling during a fling is ignored, so observers
        // see when a drag starts and when scrolling stops.
        recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        mRvScrollStateViewModel.newStateObserver.setValue(RecyclerView.SCROLL_STATE_IDLE)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        mRvScrollStateViewModel.newStateObserver.setValue(RecyclerView.SCROLL_STATE_DRAGGING)
                    }
                }
            }
        })
    }

    override fun getObservable(isLoadMore: Boolean, isShowLoad: Boolean): Observable<MutableList<TemplateData>> {
        // A fresh load resets to page 1 and each load-more asks for the next page; with 30 items
        // per page, the third load-more after a refresh requests page 4. The index only moves once
        // the requested page arrives, so a failed load-more asks for the same page again.
        val requestPage = if (isLoadMore) pageIndex + 1 else 1
        // The category is read from the arguments on every load, so each request uses the id given
        // to create.
        id = arguments?.getInt(PARAM_KEY_ID)!!

        val map = hashMapOf<String,String>(
            "sOfPage" to "30",
            "pIndex" to requestPage.toString(),
            "category" to id.toString(),
            "platform" to "13"
        )
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.HomeApi::class.java).getFindData(map).map { it.toMutableList() }
            .doOnNext { pageIndex = requestPage }
    }



    fun setData(data: MutableList<TemplateData>) {
        if(data.isEmpty()) {
            showEmptyView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshItemGreatState(event: FindGreatStateEvent) {
        // Finds the first item whose id matches the event. If none matches, nothing changes.
        val t = sourceData.firstOrNull {
            it.id == event.data.id
        }
        t?.let {
            // Flips the local like state rather than copying a state from the event. Two events
            // for the same id therefore cancel each other out.
            it.toggleGreat()
            mAdapter.notifyDataSetChanged()
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentChange(data: UpdateCommentData){
        var position = 0
        // Every item whose id matches gets the new count. If several match, position ends as the
        // last matching index, and only that row is redrawn.
        sourceData.forEachIndexed { index, templateData ->
            if (templateData.id == data.id){
                templateData.timesOfComment = data.counter
                position = index
            }

        }
        mAdapter.notifyItemChanged(position)
    }

    override fun getLayoutManager(): StaggeredGridLayoutManagerCompat {
        // Two columns laid out top to bottom, so items of different heights stack unevenly.
        return StaggeredGridLayoutManagerCompat(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        // Each item is shown with the first of these row layouts whose isMeetData check accepts
        // it.
        mAdapter = AcrobatBindAdapter<TemplateData>{
            itemDSL<KtDiscoveryItemFindVideoHorizatialLayoutBinding> {
                    showItem { data, position, binding ->
                        binding.tvTitle.text = data.title
                        binding.tvCommentNum.text = data.timeComment
                        // Shows the duration formatted by getTimeFormat, not the raw value.
                        binding.tvTime.text = data.during.getTimeFormat()
                        updateGreatInfo(data, binding.ivLike, binding.tvLikeNum)
                        val context = requireContext()
                        loadCommonImg(
                            context,
                            data.screen,
                            binding.ivBg,
                            placeResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder,
                            errorResId = com.jalvetec.kt.module.base.R.drawable.bg_placeholder
                        )
                        // With no user info, avatar and nickname are cleared, so a recycled row
                        // shows no stale author.
                        loadCommonImg(requireContext(), data.userInfo?.headImgUrl, binding.ivAvatar)
                        binding.tvNickName.text = data.userInfo?.nickname
                    }

                    onClick{
                        data,position->
                        startComVideo(data)
                    }




                    // Takes horizontal items only, and never an item whose id is "NONE", even if
                    // it is horizontal.
                    isMeetData { data, position ->
                        var isTrue = false
                        if (data.id != "NONE" && data.direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value){
                            isTrue = true
                        }
                        isTrue
                    }

            }
            itemDSL<KtDiscoveryItemFindVideoVerticalLayoutBinding> {
                    // Vertical rows use separate binder, click and matcher objects. The binder and
                    // click listener are built with this fragment.
                    showItem(VideoCaseListFragmentVerticalVideoBinder(this@VideoCaseListFragment))
                    onClick(VideoCaseListFragmentVerticalVideoClickListener(this@VideoCaseListFragment))
                    isMeetData(VideoCaseListFragmentVerticalVideoMatcher)
            }

            // The no-more-data row sets no onClick handler, so tapping it does nothing here.
            itemDSL<ItemNoMoreDataBinding> {
                    showItem(VideoCaseListFragmentNoMoreDataBinder)
                    isMeetData(VideoCaseListFragmentNoMoreDataMatcher)
            }


        }

        return mAdapter
    }




    /**
     * Declared internal rather than private, so other classes in this module can call it.
     */
    internal fun startComVideo(templateData: TemplateData) {
        // The tracking event is sent only when a category name was passed to create.
        categoryNameTrack?.let {
            trackEventEntryName("makeRecordingpageClick", it)
        }
        UnclassedRouter.startComVideoActivity(3,templateData, "\u53d1\u73b0\u5217\u8868")
    }

    override fun getPageName(): String {
        return "discover"
    }



    /**
     * Redraws the like icon and count from the item's current state. After refreshItemGreatState
     * toggles an item, the next bind shows a red icon if it is now liked and a gray one if not.
     */
    internal fun updateGreatInfo(data: TemplateData, image: ImageView, count: TextView) {
        val isG = data.isGreat()
        val imageRes = if(isG) R.drawable.kt_discovery_ic_like_red else R.drawable.kt_discovery_ic_like_gray
        image.setImageResource(imageRes)
        count.text = data.timeGreat
    }




}
