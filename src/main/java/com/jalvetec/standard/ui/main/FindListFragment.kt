/*
 * Shows templates for one category in a two-column staggered grid, loaded from the find-data
 * endpoint thirty per page. getObservable builds each page request, and loadDataCallback fills
 * sourceData, the same list the adapter from getAdapter reads. A refresh replaces that list and a
 * load-more appends to it. RxBus events for like toggles and comment counts update matching
 * entries on the main thread and redraw the grid. Like requests dispose any earlier one before
 * subscribing, so only the latest updates the views.
 */
package com.jalvetec.standard.ui.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.UpdateCommentData
import com.jalvetec.business.data.isGreat
import com.jalvetec.business.data.rxevent.FindGreatStateEvent
import com.jalvetec.business.data.toggleGreat
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.common.adapter.ItemHolder
import com.jalvetec.laihuabase.common.adapter.SimpleAdapter
import com.jalvetec.laihuabase.common.adapter.setText
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.ext.getTimeFormat
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop
import com.jalvetec.laihuabase.widget.dialog.CommonDialog
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.item_find_new_layout.view.*
import kotlinx.android.synthetic.main.item_no_more_data.view.*
import kotlin.math.roundToInt

class FindListFragment : BaseListFragment<List<TemplateData>>() {
    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turns on RxBus for this fragment, which the two @Subscribe handlers below rely on to
        // receive events.
        fragmentConfig.applyRxBus = true
    }

    override fun setRcvMargin(recyclerView: RecyclerView) {
        super.setRcvMargin(recyclerView)
        recyclerView.layoutParams.also {
            it as ViewGroup.MarginLayoutParams
            // Converts 9dp to pixels for the side margins: at density 3.0 each side gets 27px, and
            // top and bottom stay 0.
            it.setMargins(
                (Utils.getApplication().resources.displayMetrics.density * 9f).roundToInt(),
                0,
                (Utils.getApplication().resources.displayMetrics.density * 9f).roundToInt(),
                0
            )
        }
        // 16dp of top padding, for example 44px at density 2.75.
        recyclerView.setPadding(0, (16 * Utils.getApplication().resources.displayMetrics.density).roundToInt(), 0, 0)
        recyclerView.setBackgroundResource(R.drawable.bg_template_list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshItemGreatState(event: FindGreatStateEvent) {
        // Only the first entry with a matching id is toggled, and nothing is redrawn when no entry
        // matches.
        sourceData.firstOrNull { it.id == event.data.id }?.apply {
            this.toggleGreat()
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun getLayoutManager(): StaggeredGridLayoutManager {
        // Staggered rows let portrait and landscape cards, which have different heights, sit side
        // by side.
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getPageName(): String {
        return "discover"
    }

    fun interceptBack() = false

    companion object {
        fun create(id: Int): FindListFragment {
            val args = Bundle()
            args.putInt("id",id)
            val fragment = FindListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Gives the setter of id_2 the JVM name setId.
     */
    @set:JvmName("setId")
    var id_2: Int? = 0
    /**
     * Last page that arrived, starting at 1; getObservable advances it only when a page is
     * emitted.
     */
    var pageIndex = 1
    /**
     * Holds the running like request so the next one can dispose it first.
     */
    var disposable: Disposable? = null
    private lateinit var mAdapter: SimpleAdapter<TemplateData>
    /**
     * Passed by reference to SimpleAdapter, so changing it in place plus a notify call is enough
     * to update the grid.
     */
    private var sourceData = arrayListOf<TemplateData>()

    override fun getAdapter(): SimpleAdapter<TemplateData> {
        // The trailing lambda picks the view type: an item whose id is "NONE" becomes the
        // all-loaded footer (type 1), and every other item is a card (type 0).
        return SimpleAdapter(
            sourceData, arrayOf(
                ItemHolder<TemplateData>(R.layout.item_find_new_layout, 0)
                    .bindData { holder, item, position ->
                        holder.itemView.splite.setVisible(position == 0)
                        holder.setText(holder.itemView.tvTitle, item.title)
                        holder.setText(holder.itemView.tvCommentNum, item.timeComment)
                        holder.setText(holder.itemView.tvTime, getTimeFormat(item.during))
                        updateGreatInfo(item,holder.itemView.ivLike,holder.itemView.tvLikeNum)
                        // "H,w:h" makes ConstraintLayout derive height from width: a 140px-wide
                        // vertical card is 200px tall, and a horizontal one is 98px tall.
                        val ratio = if (item.direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) "H,7:10" else "H,10:7"
                        (holder.itemView.ivBg.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratio
                        context!!.loadRoundImgCenterCrop(item.screen, holder.itemView.ivBg, 4F, R.drawable.template_placeholder, R.drawable.template_placeholder)
                    }.bindEvent(FindListFragmentTemplateItemEventBinder(this))
                , ItemHolder<TemplateData>(R.layout.item_no_more_data, 1)
                .bindData { holder, _, _ ->
                    holder.itemView.tv_title.setBackgroundColor(Color.WHITE)
                    holder.itemView.tv_title.text = getS(R.string.all_loaded)
                }
                )) { t, _ -> if (t.id == "NONE") 1 else 0 }.apply { mAdapter = this }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentChange(data: UpdateCommentData) {
        // If no entry matches, index stays 0 and the first item is refreshed; if several match,
        // the last match is refreshed.
        var index = 0
        sourceData.forEachIndexed { i,useful ->
            if(useful.id == data.id) {
                useful.timesOfComment = data.counter
               index = i
            }
        }
        mAdapter.notifyItemChanged(index)
    }

    fun setData(data: List<TemplateData>) {
        // Only empty input has an effect here; non-empty lists arrive through loadDataCallback.
        if (data.isEmpty()) {
            showEmptyView()
        }
    }

    override fun loadDataCallback(isLoadmore: Boolean, data: List<TemplateData>, hasMore: Boolean) {
        // A refresh starts from an empty list, while a load-more keeps the rows already shown.
        if (!isLoadmore) {
            sourceData.clear()
        }
        sourceData.addAll(data)
        // Load-more stays available only while the response reports more pages.
        setEnableLoadMore(hasMore)
        mAdapter.notifyDataSetChanged()
    }

    override fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<List<TemplateData>> {
        // A refresh resets to page 1; each load-more requests the next page, and pageIndex moves
        // only once that page arrives.
        val requestPage = if (isLoadmore) pageIndex + 1 else 1
        // Throws when the fragment has no arguments; a missing "id" key gives 0.
        id_2 = arguments?.getInt("id")!!
        // After page 2 has loaded, a load-more sends pIndex "3", with sOfPage "30" and the
        // category id as strings.
        val maps = hashMapOf(
            "sOfPage" to "30",
            "pIndex" to requestPage.toString(),
            "category" to id_2.toString()
        )
        // A failed request never reaches doOnNext, so pageIndex is unchanged and the next
        // load-more asks for the same page again.
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.HomeApi::class.java).getFindData(maps)
            .doOnNext { pageIndex = requestPage }
    }

    private fun requestGreat(context: View,target: TemplateData,useful: TemplateData){
        val commentObservable =
            RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java).findGreat(target.id)
        // Disposing the earlier request keeps its late result from updating the views after this
        // one.
        disposable?.let {
            it.dispose()
            disposable = null
        }
        // The request runs on the io scheduler, and results come back on the main thread because
        // they touch views.
        disposable = commentObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The like state flips only when the server reports success. In every branch the views
            // are then redrawn from the item's current state.
            if(it.isOk) {
                useful.toggleGreat()
            } else {
                ToastUtils.show(R.string.praise_failed)
            }
            updateGreatInfo(useful,context.ivLike,context.tvLikeNum)
        },{
            // Shows the error's message, or the generic failure text when the error has none.
            ToastUtils.show(it.message ?: getString(R.string.praise_failed))
            updateGreatInfo(useful,context.ivLike,context.tvLikeNum)
        })
    }

    private fun updateGreatInfo(data:TemplateData,image: ImageView, count: TextView){
        image.setImageResource(if (data.isGreat()) R.drawable.ic_like_red else R.drawable.ic_like_white)
        count.text = data.timeGreat
    }

    /**
     * Built on first access, and activity!! throws if the fragment is detached at that moment.
     * Confirming shows the report-success toast.
     */
    private val dialog: CommonDialog by lazy {
        getDialogInstance(activity!!, R.string.cancel, R.string.report, R.string.do_you_confirm_reporting_the_work).apply {
            callback(null, {
                ToastUtils.show(R.string.report_success)
            })
        }
    }
}
