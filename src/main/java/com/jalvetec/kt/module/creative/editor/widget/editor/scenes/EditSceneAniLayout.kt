/*
 * Shows a four-column grid of scene transition animations, lets the user pick one, and reports the
 * picked id back to whoever opened the panel. Construction inflates the layout, fills the item
 * list and builds the grid adapter, so the list and adapter exist as soon as the view does.
 * Callers must call bindEditProxy before any back or cancel tap. They call setSceneAniId to
 * pre-select an id and to register the callback that the back button fires. A tap on a plain item
 * moves the selection at once; a tap on a VIP item first goes through the pay module's VIP
 * manager, which is handed the selection step to run.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.scenes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.LayoutScenesAnimationItemBinding
import com.jalvetec.kt.module.creative.editor.databinding.WidgetEditSceneLayoutBinding
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.pay.VIPTipsConfig
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.FEATURE
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.utils.loadWebpGif

/**
 * The JvmOverloads constructors let the view be inflated from XML as well as built in code.
 */
class EditSceneAniLayout @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ctx, attributeSet, defStyle) {

    /**
     * Only init fills this in, and only when the context is a FragmentActivity; while it stays
     * null, taps on VIP items do nothing at all.
     */
    var fragmentManger: FragmentManager? = null

    /** Declared above init, which assigns it. */
    private lateinit var binding: WidgetEditSceneLayoutBinding

    /**
     * Kept so doClickAction can refresh single cells; it is null only until initAniRecycler has
     * run inside init.
     */
    private var mScenesAnimaAdapter: ItemViewBindingRVAdapter<Item,LayoutScenesAnimationItemBinding>? =
        null

    /**
     * Kotlin runs this block in declaration order with the property initializers. The lazy
     * animation delegate and mCompleteCallback's null default below are therefore set after it:
     * reading animation here would fail, and a value given to mCompleteCallback here would be
     * reset. The lateinit fields have no initializer, so mDataSet, filled here through
     * initDataSet, keeps its value.
     */
    init {
        binding = WidgetEditSceneLayoutBinding.inflate(layoutInflater, this, true)
        binding.btnBack.setOnClickListener {
            // Back reports the current choice to the callback, then closes the panel.
            onComplete(true)
        }
        binding.vCancel.setOnClickListener {
            // Cancel closes without calling the callback, so the caller never hears about the
            // choice.
            mEditProxy.hideEditSceneAniLayout()
        }
        // This must run after inflation, since it configures binding.rvScenesListAnimation.
        initAniRecycler()

        if (ctx is FragmentActivity) {
            fragmentManger = ctx.supportFragmentManager
        }
    }

    private val animation: ViewShowAnimationHelper by lazy {
        ViewShowAnimationHelper(this, EnterType.RIGHT_IN)
    }
    /**
     * This is lateinit, so a back or cancel tap before bindEditProxy throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mEditProxy: EditorProxy
    /**
     * Set by setSceneAniId; while it is null, onComplete reports nothing.
     */
    private var mCompleteCallback: ((String) -> Unit)? = null
    /**
     * The list order is the grid order, so adapter positions index straight into this list.
     */
    private lateinit var mDataSet: ArrayList<Item>


    private fun onComplete(isClose: Boolean) {
        // Sends the id of the first item flagged selected. If no callback is registered or no item
        // is flagged, nothing is sent; an unknown id passed to setSceneAniId clears every flag.
        // The panel still closes when isClose is true.
        mCompleteCallback?.let { callback ->
            mDataSet.firstOrNull { it.isSelect }?.let { callback(it.id) }
        }
        if (isClose) {
            mEditProxy.hideEditSceneAniLayout()
        }
    }

    /**
     * An index of -1 hides the preview. An index outside the list returns and leaves visibility as
     * it was. Otherwise visibility follows isShow, and the item's preview is loaded into the view
     * even when it is being hidden.
     */
    private fun showGif(index: Int, isShow: Boolean) {
        if (index == -1) {
            binding.ivScenesAnimShow.visibility = View.INVISIBLE
            return
        }
        val item = mDataSet.getOrNull(index) ?: return
        if (isShow) {
            binding.ivScenesAnimShow.visibility = View.VISIBLE
        } else {
            binding.ivScenesAnimShow.visibility = View.INVISIBLE
        }
        loadWebpGif(context, item.gifPreviewDrawable, binding.ivScenesAnimShow)
    }

    /**
     * Replaces any earlier callback and flags only the items whose id equals aniId. The full
     * refresh rebinds cells through the non-payload builder, which sets each cell's selected state
     * but never touches the preview image.
     */
    fun setSceneAniId(aniId:String,cb:(aniId:String)->Unit){
        mCompleteCallback = cb
        for (dataItem in mDataSet) {
            dataItem.isSelect = dataItem.id == aniId
        }
        binding.rvScenesListAnimation.adapter?.notifyDataSetChanged()
    }

    /**
     * id is the value handed to the callback, resId is the cell icon and gifPreviewDrawable the
     * animated preview. isVip both shows the badge and sends taps through the VIP check.
     */
    class Item(
        val id: String,
        val resId: Int,
        val text: String,
        var isSelect: Boolean,
        var isVip: Boolean,
        val gifPreviewDrawable: Int
    )

    private fun initAniRecycler() {
        initDataSet()
        mScenesAnimaAdapter = binding.rvScenesListAnimation.itemBindingBuilder<Item,LayoutScenesAnimationItemBinding> {
            setItemData(mDataSet)
            // Four columns, matching the column count passed to DividerGrid below.
            setItemStyle(gridStyle(4))
            setItemAnimator(false)
            setItemDecoration(DividerGrid(dip2px(22f),false,4), object : RecyclerView.ItemDecoration() {})
            // Rebuilds a cell from scratch: icon, VIP badge, name, then the selected state on the
            // root view.
            setItemDataBuild { binding, _, item ->
                binding.ivIcon.setImageResource(item.resId)
                binding.ivVip.visibility = if (item.isVip) android.view.View.VISIBLE else android.view.View.GONE
                binding.tvName.text = item.text
                binding.root.isSelected = item.isSelect
            }
            // Only the first payload is examined, and anything other than a Boolean leaves the
            // cell unchanged. true shows this position's preview and selects the cell; false hides
            // the preview by passing -1 and deselects the cell.
            setItemDataPayloads { binding, index, item, payloads ->
                // a Boolean payload toggles the selection state and the preview
                when(payloads.getOrNull(0)) {
                    is Boolean ->{
                        (payloads[0] as Boolean).run {
                            showGif(if (!this) -1 else index,this)
                            binding.root.isSelected = this
                        }
                    }
                }
            }
            setItemViewCreate { _, _ -> }
            setItemClick { index, data ->
                if (data.isVip) {
                    // Without a fragment manager no prompt can be shown, so the tap is dropped.
                    fragmentManger?.let {
                        // Describes the prompt the pay module shows for this transition, with the
                        // item's own preview shown as a GIF. doClickAction is passed as the last
                        // argument, so the selection changes only if the VIP manager calls it.
                        val vipConfig = VIPTipsConfig(4, "动画VIP转场", null, null, data.gifPreviewDrawable, ValueOf.ThumbType.GIF, "VIP转场", false)
                        (ARouterManager.navigation("/pay/widget") as WidgetProvide).getVipMgr().doActionWithVip(FEATURE.FEATURE_TRANSFER_ANIM,  it, "ScenesAnimation",
                            true,true,vipConfig, { doClickAction(index) })
                    }
                } else {
                    // Free entries change the selection with no check.
                    doClickAction(index)
                }
            }
            setItemLongClick { _, _ -> false }
            setItemTouch { _, _, _ -> }
        }
    }

    /**
     * Example: with index 3 selected and a tap on 7, oldSelected becomes 3 and that cell is
     * refreshed. Then only index 7 is flagged, newSelected becomes 7, and that cell is refreshed.
     * Tapping the cell that is already selected refreshes the same position twice.
     */
    internal fun doClickAction(position: Int) {
        val id = mDataSet[position].id
        // Stays 0 when nothing is flagged, so position 0 gets a harmless refresh.
        var oldSelected = 0
        mDataSet.forEachIndexed { index, dataItem ->
            if (dataItem.isSelect) {
                oldSelected = index
            }
        }
        // notifyItemChanged only schedules a rebind. By the time it runs, the loop below has
        // cleared this flag, so the old cell draws unselected.
        mScenesAnimaAdapter?.notifyItemChanged(oldSelected)
        var newSelected = 0
        // Matching is by id, not position: if two entries shared an id, both would be flagged and
        // only the later one refreshed.
        mDataSet.forEachIndexed { index, dataItem ->
            dataItem.isSelect = dataItem.id == id
            if (dataItem.isSelect) {
                newSelected = index
            }
        }
        mScenesAnimaAdapter?.notifyItemChanged(newSelected)
    }

    fun bindEditProxy(proxy: EditorProxy) {
        // A later call replaces the proxy; back and cancel always use the latest one.
        mEditProxy = proxy
    }

    private fun initDataSet() {
        // The first entry starts selected, so a fresh panel shows it as the choice until
        // setSceneAniId runs; it reuses the upward entry's preview. Entries built with isVip true
        // show the badge and go through the VIP prompt when tapped.
        mDataSet = arrayListOf(
            Item(ValueOf.TransformType.none, R.drawable.ic_scenes_ani_none, "无", true, false, R.drawable.ic_scenes_ani_top_show),
            Item(ValueOf.TransformType.upIn, R.drawable.ic_scenes_ani_top, "上移入", false, false, R.drawable.ic_scenes_ani_top_show),
            Item(ValueOf.TransformType.bottomIn, R.drawable.ic_scenes_ani_bottom, "下移入", false, false, R.drawable.ic_scenes_ani_bottom_show),
            Item(ValueOf.TransformType.leftIn, R.drawable.ic_scenes_ani_left, "左移入", false, false, R.drawable.ic_scenes_ani_left_show),
            Item(ValueOf.TransformType.rightIn, R.drawable.ic_scenes_ani_right, "右移入", false, false, R.drawable.ic_scenes_ani_right_show),
            Item(ValueOf.TransformType.fadeIn, R.drawable.ic_scenes_ani_fade_in, "淡入淡出", false, false, R.drawable.ic_scenes_ani_fade_in_show),
            Item(ValueOf.TransformType.zoomOut, R.drawable.ic_scenes_ani_zoom_out, "缩小", false, false, R.drawable.ic_scenes_ani_zoom_out_show),
            Item(ValueOf.TransformType.zoomIn, R.drawable.ic_scenes_ani_zoom_in, "放大", false, false, R.drawable.ic_scenes_ani_zoom_in_show),
            Item(ValueOf.TransformType.hands, R.drawable.ic_scenes_ani_hands, "手势下移", false, false, R.drawable.ic_scenes_ani_hands_show),
            Item(ValueOf.TransformType.pullDown, R.drawable.ic_scenes_ani_pull_down, "帘子下移", false, true, R.drawable.ic_scenes_ani_pull_down_show),
            Item(ValueOf.TransformType.whiteColorSmear, R.drawable.ic_scenes_ani_white_tumo, "白色涂抹", false, false, R.drawable.ic_scenes_ani_white_tumo_show),
            Item(ValueOf.TransformType.blueColorSmear, R.drawable.ic_scenes_ani_blue_tumo, "蓝色涂抹", false, true, R.drawable.ic_scenes_ani_blue_smear_show),
            Item(ValueOf.TransformType.roller, R.drawable.ic_scenes_ani_roller, "滚筒刷", false, true, R.drawable.ic_scenes_ani_roller_show),
            Item(ValueOf.TransformType.sqweege, R.drawable.ic_scenes_ani_sqweege, "玻璃刮", false, true, R.drawable.ic_scenes_ani_sqweegee_show),
            Item(ValueOf.TransformType.clipboard, R.drawable.ic_scenes_ani_clap_board, "电影打板", false, true, R.drawable.ic_scenes_ani_clap_board_show),
            Item(ValueOf.TransformType.poof, R.drawable.ic_scenes_ani_boom, "爆出", false, true, R.drawable.ic_scenes_ani_boom_show),
            Item(ValueOf.TransformType.spiralz, R.drawable.ic_scenes_ani_spiralz, "灰色螺旋", false, true, R.drawable.ic_scenes_ani_spiralz_show),
            Item(ValueOf.TransformType.spiralzBlue, R.drawable.ic_scenes_ani_blue_spiralz, "蓝色螺旋", false, true, R.drawable.ic_scenes_ani_blue_spiralz_show),
            Item(ValueOf.TransformType.flipBook, R.drawable.ic_scenes_ani_flipbook, "翻书", false, true, R.drawable.ic_scenes_ani_flipbook_show),
            Item(ValueOf.TransformType.rowSpread, R.drawable.ic_scenes_ani_rowspread, "行铺", false, true, R.drawable.ic_scenes_ani_rowspread_show),
            Item(ValueOf.TransformType.fanUp, R.drawable.ic_scenes_ani_fan_up, "扇叶向上", false, true, R.drawable.ic_scenes_ani_fan_up_show),
            Item(ValueOf.TransformType.fanDown, R.drawable.ic_scenes_ani_fan_down, "扇叶向下", false, true, R.drawable.ic_scenes_ani_fan_down_show),
            Item(ValueOf.TransformType.sliceHorizontal, R.drawable.ic_scenes_ani_slicehorizontal, "水平划像", false, true, R.drawable.ic_scenes_ani_slicehorizontal_show),
            Item(ValueOf.TransformType.sliceCenter, R.drawable.ic_scenes_ani_slicecenter, "中间划像", false, true, R.drawable.ic_scenes_ani_slicecenter_show),
            Item(ValueOf.TransformType.slice, R.drawable.ic_scenes_ani_slice, "对角划像", false, true, R.drawable.ic_scenes_ani_slice_show),
            Item(ValueOf.TransformType.swipe, R.drawable.ic_scenes_ani_hor_slip, "横向划出", false, false, R.drawable.ic_scenes_ani_hor_slip_show),
            Item(ValueOf.TransformType.seaWave, R.drawable.ic_scenes_ani_hor_seaware, "海浪", false, false, R.drawable.ic_scenes_ani_seaware_show),
            Item(ValueOf.TransformType.mosaic, R.drawable.ic_scenes_ani_hor_mosaic, "马赛克", false, false, R.drawable.ic_scenes_ani_mosaic_show),
            Item(ValueOf.TransformType.blueFlash, R.drawable.ic_scenes_ani_hor_blue_flash, "蓝色闪光", false, false, R.drawable.ic_scenes_ani_blue_flash_show),
            Item(ValueOf.TransformType.halfCircleFadeIn, R.drawable.ic_scenes_ani_hor_half_circle_fadein, "半圆渐入", false, true, R.drawable.ic_scenes_ani_half_cicile_fadein_show),
            Item(ValueOf.TransformType.polkaDotFadeIn, R.drawable.ic_scenes_ani_hor_polk_dot_fadein, "波点渐入", false, true, R.drawable.ic_scenes_ani_polka_dot_fadein_show),
            Item(ValueOf.TransformType.waveSpread, R.drawable.ic_scenes_ani_hor_wave_spread, "波浪蔓延", false, true, R.drawable.ic_scenes_ani_wave_spread_show),
            Item(ValueOf.TransformType.rocketStreak, R.drawable.ic_scenes_ani_hor_rocket_streak, "火箭划过", false, true, R.drawable.ic_scenes_ani_rocket_streak_show),
            Item(ValueOf.TransformType.threeCircularRings, R.drawable.ic_scenes_ani_hor_three_dot, "三位圆环", false, true, R.drawable.ic_scenes_ani_three_dot_show),
            Item(ValueOf.TransformType.spreadRight, R.drawable.ic_scenes_ani_hor_spread_right, "向右蔓延", false, true, R.drawable.ic_scenes_ani_spread_right_show),
            Item(ValueOf.TransformType.spreadLeft, R.drawable.ic_scenes_ani_hor_spread_left, "向左蔓延", false, true, R.drawable.ic_scenes_ani_spread_left_show)
        )

    }

    fun showSceneAniEditLayout() {
        // The first call here creates the helper for this view with EnterType.RIGHT_IN.
        animation.show()
    }

    fun hideSceneAniEditLayout() {
        // If this runs before any show, it creates the helper first.
        animation.hide()
    }

}
