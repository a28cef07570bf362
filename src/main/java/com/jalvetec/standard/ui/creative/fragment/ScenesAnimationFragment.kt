/*
 * Shows a bottom dialog that lists the transition effects in a four-column grid and lets the user
 * pick one for the given TransformEffect. init builds the item list, marks the item whose id
 * equals effect.type as selected, and attaches an AcrobatAdapter to the grid. A row click ends in
 * doClickAction, which moves the selection, writes the chosen id into effect.type, hands effect to
 * the listener and redraws the grid. effect and listener are lateinit and are set only by
 * newInstance, so they must be in place before init runs.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.constants.ValueOf.TransformType
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisibleOrInvisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * describe：转场动画列表
 */

class ScenesAnimationFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Shared with the click path: effect.type is read to preselect a row and overwritten when a
     * row is picked, and this same object is passed to the listener.
     */
    internal lateinit var effect: TransformEffect
    internal lateinit var listener: ISceneAnimationListener
    /**
     * Filled in init and read by position from the row click handler, so positions here must line
     * up with gifIds.
     */
    internal lateinit var mDataSet: ArrayList<Item>
    internal lateinit var mRecycler: RecyclerView
    /**
     * Preview GIFs indexed by the same position as mDataSet, 16 entries for 16 items; entry 0, for
     * the no-animation item, repeats the up-in GIF so every later entry keeps its item's position.
     */
    internal val gifIds : ArrayList<Int> by lazy {
        ArrayList<Int>().also { ids->
            ids.add(R.drawable.ic_scenes_ani_top_show)
            ids.add(R.drawable.ic_scenes_ani_top_show)
            ids.add(R.drawable.ic_scenes_ani_bottom_show)
            ids.add(R.drawable.ic_scenes_ani_left_show)
            ids.add(R.drawable.ic_scenes_ani_right_show)
            ids.add(R.drawable.ic_scenes_ani_fade_in_show)
            ids.add(R.drawable.ic_scenes_ani_zoom_out_show)
            ids.add(R.drawable.ic_scenes_ani_zoom_in_show)
            ids.add(R.drawable.ic_scenes_ani_white_tumo_show)
            ids.add(R.drawable.ic_scenes_ani_hor_slip_show)
            ids.add(R.drawable.ic_scenes_ani_boom_show)
            ids.add(R.drawable.ic_scenes_ani_spiralz_show)
            ids.add(R.drawable.ic_scenes_ani_roller_show)
            ids.add(R.drawable.ic_scenes_ani_hands_show)
            ids.add(R.drawable.ic_scenes_ani_clap_board_show)
            ids.add(R.drawable.ic_scenes_ani_pull_down_show)
        }
    }

    override fun getResId() = R.layout.fragment_scenes_animation

    /**
     * Keeps the system UI shown and uses the bottom_enter style for the dialog's enter and exit.
     */
    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
        builder.setHideSystemUI(false)
        setAnimationStyle(R.style.bottom_enter)
    }

    override fun init(savedInstanceState: Bundle?) {
        // Must run before initDataSet, which reads effect.type and would throw on an unset
        // lateinit.
        if (!::effect.isInitialized || !::listener.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        initDataSet()

        // Tapping the mask area outside the list closes the dialog through onClick.
        view!!.findViewById<ConstraintLayout>(R.id.popup_scenes_mask).setOnClickListener(this)

        mRecycler = view!!.findViewById(R.id.rv_scenes_list_animation)
        mRecycler.layoutManager = GridLayoutManager(context!!, 4)
        // The divider's column count must stay equal to the grid's span count of 4.
        mRecycler.addItemDecoration(DividerGrid(22F.dip2px(), false, 4))

        val tpScenesUiSetter = ScenesAnimationFragmentInitClosure(this)
        mRecycler.adapter = AcrobatAdapter(tpScenesUiSetter)
                .setData(mDataSet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back closes with dismissAllowingStateLoss, so no exception is thrown if state has
        // already been saved.
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the mask dismisses; the tracking call still runs for every click.
        if (v!!.id == R.id.popup_scenes_mask)
            dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Toggles the preview image's visibility and, when index is in range, loads the GIF for that
     * position into it; an out-of-range index only changes visibility.
     */
    internal fun showGif(index: Int, isShow: Boolean) {
        view!!.findViewById<ImageView>(R.id.iv_scenes_anim_show).setVisibleOrInvisible(isShow)
        gifIds.getOrNull(index)?.let {
            Glide.with(context!!).load(it).into(view!!.findViewById<ImageView>(R.id.iv_scenes_anim_show))
        }
    }

    private fun initDataSet() {
        // The list order defines every position and must match gifIds; the last five items are
        // flagged VIP.
        mDataSet = arrayListOf(
                Item(TransformType.getNone(), R.drawable.ic_scenes_ani_none, "无动画", true, false),
                Item(TransformType.getUpIn(), R.drawable.ic_scenes_ani_top, "上移入", false, false),
                Item(TransformType.getBottomIn(), R.drawable.ic_scenes_ani_bottom, "下移入", false, false),
                Item(TransformType.getLeftIn(), R.drawable.ic_scenes_ani_left, "左移入", false, false),
                Item(TransformType.getRightIn(), R.drawable.ic_scenes_ani_right, "右移入", false, false),
                Item(TransformType.getFadeIn(), R.drawable.ic_scenes_ani_fade_in, "淡入淡出", false, false),
                Item(TransformType.getZoomOut(), R.drawable.ic_scenes_ani_zoom_out, "缩小", false, false),
                Item(TransformType.getZoomIn(), R.drawable.ic_scenes_ani_zoom_in, "放大", false, false),
                Item(TransformType.getWhiteColorSmear(), R.drawable.ic_scenes_ani_white_tumo, "白色涂抹", false, false),
                Item(TransformType.getSwipe(), R.drawable.ic_scenes_ani_hor_slip, "横向滑出", false, false),
                Item(TransformType.getPoof(), R.drawable.ic_scenes_ani_boom, "爆出", false, false),
                Item(TransformType.getSpiralz(), R.drawable.ic_scenes_ani_spiralz, "灰色螺旋", false, true),
                Item(TransformType.getRoller(), R.drawable.ic_scenes_ani_roller, "滚筒刷", false, true),
                Item(TransformType.getHands(), R.drawable.ic_scenes_ani_hands, "手势下移", false, true),
                Item(TransformType.getClipboard(), R.drawable.ic_scenes_ani_clap_board, "电影打板", false, true),
                Item(TransformType.getPullDown(), R.drawable.ic_scenes_ani_pull_down, "帘子下移", false, true))

        // Preselects by id, so if effect.type matches no id, no row is marked selected.
        mDataSet.forEach { it.isSelect = it.id == effect.type }
    }

    /**
     * selectResId has a default but sits before parameters without one, so positional calls can't
     * skip it.
     */
    class Item(val id: String,
                    val resId: Int,
                    val selectResId : Int = -1,
                    val text: String,
                    var isSelect : Boolean,
                    var isVip: Boolean //是否会员才能使用
                    ) {
        /**
         * Allows the five-argument positional form used in initDataSet, filling selectResId with
         * -1.
         */
        constructor(id: String,
                    resId: Int,
                    text: String,
                    isSelect : Boolean,
                    isVip: Boolean):this(id,resId,-1,text,isSelect,isVip)
    }

    /**
     * Selection goes by id, not position: tapping position 3 takes its id and marks every item
     * with that id selected, so the single-selection state holds as long as ids are unique.
     */
    internal fun doClickAction(position: Int) {
        val previousId = mDataSet[position].id
        mDataSet.forEach {
            it.isSelect = it.id == previousId
            if (it.isSelect)
                effect.type = it.id
        }

        // The listener sees effect already updated, and the grid is redrawn afterwards so the
        // selection background follows the new state.
        listener.onAnimationSet(effect)
        mRecycler.adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Returns a fragment with both lateinit fields set.
         */
        fun newInstance(effect: TransformEffect, listener: ISceneAnimationListener) =
                ScenesAnimationFragment().apply {
                    // Set only through newInstance; a fragment recreated without them dismisses
                    // itself in init.
                    this.effect = effect
                    this.listener = listener
                }
    }

    /**
     * Receives the same TransformEffect object after its type has been changed.
     */
    interface ISceneAnimationListener {
        fun onAnimationSet(effect: TransformEffect)
    }
}
