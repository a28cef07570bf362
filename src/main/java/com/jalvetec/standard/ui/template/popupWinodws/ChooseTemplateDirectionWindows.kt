/*
 * A full-screen popup that walks the user through two steps: choosing a horizontal or vertical
 * orientation, then choosing a style from a grid loaded from the server. It reports both choices
 * to the listener. mIndex decides which panel updateView shows, and onClick moves between the
 * steps by changing mIndex and calling updateView again. When the constructor receives a non-empty
 * direction, the orientation step is skipped and that value is reported instead. The style list is
 * fetched once and cached in mDataset. A failed fetch shows the state layout's no-network view,
 * whose refresh calls loadDatas again.
 */
package com.jalvetec.standard.ui.template.popupWinodws

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.jalvetec.business.data.StyleData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.popupWindows.BasePopupWindows
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.ViewHolder

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.layout_choose_template_style_item.view.*
import kotlinx.android.synthetic.main.popup_choose_direction.view.*

class ChooseTemplateDirectionWindows(context: Context,
                                     private val listener: IChooseDirectionListener,
                                     val direction: String = "") : BasePopupWindows(context), View.OnClickListener, StateLayout.OnViewRefreshListener  {
    // Step selector for updateView: 0 shows the orientation panel and any other value shows the
    // style panel. Only 0 and 1 are ever assigned.
    var mIndex = 0
    // Stays empty until an orientation button is clicked, or until updateView copies a preset
    // constructor direction into it.
    var mChooseDirection = ""
    val stateLayout: StateLayout
    val progressBar: LottieAnimationView
    val mBackView: ImageView
    // Backs the grid adapter. loadDatas fills it once and nothing clears it, so reopening the
    // style step reuses the cached list.
    val mDataset = ArrayList<StyleData>()
    val mRecycler: RecyclerView

    interface IChooseDirectionListener {
        fun onDirectionChoose(direction: String, style: Int)
    }

    override fun loginClick() {
    }

    // Retry from the state layout. After a failed fetch mDataset is still empty, so loadDatas
    // sends a new request.
    override fun refreshClick() {
        loadDatas()
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_choose_direction, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isClippingEnabled = false
        contentView.iv_choose_clothing_clothing_close.setOnClickListener(this)
        contentView.iv_choose_direction_horizontal.setOnClickListener(this)
        contentView.iv_choose_direction_vertical.setOnClickListener(this)
        contentView.view_choose_template_mask_bg.setOnClickListener(this)
        // Keep the panel and its close button clear of the navigation bar
        if (ViewUtils.getNavigationBarHeight() > 0) {
            (contentView.cl_popup_choose_direction.layoutParams as FrameLayout.LayoutParams).height += ViewUtils.getNavigationBarHeight()
            (contentView.iv_choose_direction_close.layoutParams as ConstraintLayout.LayoutParams).bottomMargin += ViewUtils.getNavigationBarHeight()
        }
        stateLayout = contentView.choose_style_state_layout
        progressBar = contentView.tv_choose_style_progress
        mBackView = contentView.tv_choose_style_cancel
        mBackView.setOnClickListener(this)
        mRecycler = contentView.rv_choose_style_list
        mRecycler.layoutManager = GridLayoutManager(context, 4)
        mRecycler.addItemDecoration(DividerGrid(dip2px(6f), false))
        // Each cell stores its style id under tag_transition_group on the thumbnail. onClick reads
        // that tag back as an Int, so a style with id 7 is reported as style 7.
        mRecycler.adapter = SimpleAdapter(mDataset, R.layout.layout_choose_template_style_item) {
            containerView.iv_choose_template_style_thumbnail.round(15f)
            containerView.tv_choose_template_style_title.text = it.name
            containerView.iv_choose_template_style_thumbnail.setOnClickListener(this@ChooseTemplateDirectionWindows)
            containerView.iv_choose_template_style_thumbnail.setTag(R.id.tag_transition_group, it.id)
            loadImage(context, it.thumbnailUrl, containerView.iv_choose_template_style_thumbnail, R.drawable.ic_placeholder, R.drawable.ic_placeholder)
        }
        stateLayout.setRefreshListener(this)
        // Runs last in init so the listeners and adapter are ready. With a preset direction this
        // starts loading styles as soon as the popup is built.
        updateView()
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.iv_choose_clothing_clothing_close, R.id.view_choose_template_mask_bg -> {
                dismiss()
            }
            R.id.tv_choose_style_cancel -> {
                // Going back keeps mChooseDirection. The next orientation click overwrites it.
                mIndex = 0
                updateView()
            }
            R.id.iv_choose_direction_horizontal -> {
                mChooseDirection = ValueOf.TemplateOptimized.horizontal
                mIndex = 1
                updateView()
            }
            R.id.iv_choose_direction_vertical -> {
                mChooseDirection = ValueOf.TemplateOptimized.vertical
                mIndex = 1
                updateView()
            }
            R.id.iv_choose_template_style_thumbnail -> {
                dismiss()
                // The popup is dismissed first, then the listener receives the direction together
                // with the id read from the tapped thumbnail.
                val style = v.getTag(R.id.tag_transition_group) as Int
                listener.onDirectionChoose(mChooseDirection, style)
            }
        }
    }

    fun updateView() {
        // An empty direction means the caller did not preset an orientation, so the two-step flow
        // applies.
        if (direction == "") {
            if (mIndex == 0) {
                contentView.cl_popup_choose_direction.setVisible(true)
                contentView.cl_popup_choose_style.setVisible(false)
            } else {
                contentView.cl_popup_choose_direction.setVisible(false)
                contentView.cl_popup_choose_style.setVisible(true)
                loadDatas()
            }
        } else {
            contentView.cl_popup_choose_direction.setVisible(false)
            contentView.cl_popup_choose_style.setVisible(true)
            loadDatas()
            // Assigned on every updateView call, so the preset direction always wins over any
            // stored choice.
            mChooseDirection = direction
        }
    }

    fun loadDatas() {
        // Cached path: no request is made. The back button is shown and the grid is redrawn from
        // the existing list.
        if (mDataset.isNotEmpty()) {
            mBackView.setVisible(true)
            stateLayout.setVisible(false)
            mRecycler.adapter!!.notifyDataSetChanged()
        } else {
            stateLayout.setVisible(false)
            progressBar.setVisible(true)
            // The response items are appended to mDataset before the adapter is notified. Because
            // they are appended, a second successful fetch would add duplicates.
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java).getStyle().schedule().subscribe(Consumer { data ->
                for (d in data.data) {
                    mDataset.add(d)
                }
                progressBar.setVisible(false)
                mBackView.setVisible(true)
                mRecycler.adapter!!.notifyDataSetChanged()
            }, Consumer {
                // On error the back button is hidden and the no-network view is shown, which
                // leaves retry or closing as the ways out.
                mBackView.setVisible(false)
                progressBar.setVisible(false)
                stateLayout.setVisible(true)
                stateLayout.showNoNetworkView()
            })
        }
    }
}
