/*
 * Scene-transition picker panel that shows a four-column grid of animation choices and reports the
 * selected item's id through a callback. Construction inflates the layout, wires the back button
 * and builds mDataSet and the grid. setSceneAniId installs the callback and marks the matching
 * item. doClickAction moves the selection, and showGif maps a grid position to a preview drawable
 * through gifIds. bindEditProxy must run before onComplete closes the panel or before showGif is
 * used, because mEditProxy is lateinit and reading it unbound throws.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.fragment.ScenesAnimationFragment
import kotlinx.android.synthetic.main.widget_edit_scene_layout.view.*

class EditSceneAniLayout @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(ctx, attributeSet, defStyle) {

    // Kotlin runs init blocks and property initializers in declaration order. The initializers of
    // mCompleteCallback and fragmentManger, and the gifIds lazy delegate, run after this block, so
    // it must not touch them. mDataSet works here because it is lateinit with no initializer to
    // overwrite it later.
    init {
        LayoutInflater.from(ctx).inflate(R.layout.widget_edit_scene_layout, this, true)
        // The back button reports the current selection and then hides the panel.
        btn_back.setOnClickListener { onComplete(true) }
        initAniRecycler()
    }

    private lateinit var mEditProxy: EditorProxy

    // The list is parallel to mDataSet by position: both hold 16 entries in the same order, so
    // showGif(i) previews mDataSet[i]. Positions 0 and 1 share one drawable.
    internal val gifIds: ArrayList<Int> by lazy {
        arrayListOf<Int>().apply {
            val noneGif = R.drawable.ic_scenes_ani_top_show
            add(noneGif) // "none"
            add(noneGif) // "upIn"
            add(R.drawable.ic_scenes_ani_bottom_show) // "bottomIn"
            add(R.drawable.ic_scenes_ani_left_show) // "leftIn"
            add(R.drawable.ic_scenes_ani_right_show) // "rightIn"
            add(R.drawable.ic_scenes_ani_fade_in_show) // "fadeIn"
            add(R.drawable.ic_scenes_ani_zoom_out_show) // "zoomOut"
            add(R.drawable.ic_scenes_ani_zoom_in_show) // "zoomIn"
            add(R.drawable.ic_scenes_ani_white_tumo_show) // "whiteColorSmear"
            add(R.drawable.ic_scenes_ani_hor_slip_show) // "swipe"
            add(R.drawable.ic_scenes_ani_boom_show) // "poof"
            add(R.drawable.ic_scenes_ani_spiralz_show) // "spiralz"
            add(R.drawable.ic_scenes_ani_roller_show) // "roller"
            add(R.drawable.ic_scenes_ani_hands_show) // "hands"
            add(R.drawable.ic_scenes_ani_clap_board_show) // "clipboard"
            add(R.drawable.ic_scenes_ani_pull_down_show) // "pullDown"
        }
    }

    private var mCompleteCallback: ((String) -> Unit)? = null
    var fragmentManger: FragmentManager? = null;

    fun bindEditProxy(proxy: EditorProxy) {
        mEditProxy = proxy
    }

    // Nothing is reported unless a callback was set and some item is selected. With isClose false
    // the id is reported but the panel stays open.
    internal fun onComplete(isClose: Boolean) {
        mCompleteCallback?.let { cb ->
            mDataSet.firstOrNull { d -> d.isSelect }?.let { cb(it.id) }
        }
        if (isClose)
            mEditProxy.hideEditSceneAniLayout()
    }

    internal lateinit var mDataSet: ArrayList<ScenesAnimationFragment.Item>

    private fun initDataSet() {
        // Only the first item starts selected. The last five carry a true isVip flag, which the
        // cell binder turns into a visible iv_vip badge.
        mDataSet = arrayListOf(
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.none, R.drawable.ic_scenes_ani_none, "无动画", true,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.upIn, R.drawable.ic_scenes_ani_top, "上移入",  false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.bottomIn, R.drawable.ic_scenes_ani_bottom, "下移入", false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.leftIn, R.drawable.ic_scenes_ani_left, "左移入",false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.rightIn, R.drawable.ic_scenes_ani_right, "右移入",  false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.fadeIn, R.drawable.ic_scenes_ani_fade_in, "淡入淡出",  false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.zoomOut, R.drawable.ic_scenes_ani_zoom_out, "缩小",  false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.zoomIn, R.drawable.ic_scenes_ani_zoom_in, "放大",  false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.whiteColorSmear, R.drawable.ic_scenes_ani_white_tumo, "白色涂抹",  false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.swipe, R.drawable.ic_scenes_ani_hor_slip, "横向滑出",  false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.poof, R.drawable.ic_scenes_ani_boom, "爆出",  false,false),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.spiralz, R.drawable.ic_scenes_ani_spiralz, "灰色螺旋",   false,true),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.roller, R.drawable.ic_scenes_ani_roller, "滚筒刷",   false,true),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.hands, R.drawable.ic_scenes_ani_hands, "手势下移",   false,true),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.clipboard, R.drawable.ic_scenes_ani_clap_board, "电影打板",   false,true),
            ScenesAnimationFragment.Item(com.jalvetec.laihuabase.constants.ValueOf.TransformType.pullDown, R.drawable.ic_scenes_ani_pull_down, "帘子下移",   false,true)
        )
        mDataSet.forEach { }
    }

    // The selection is matched by id rather than by position. If nothing was selected, oldSelect
    // stays 0, so row 0 is refreshed. For example, with row 2 selected, clicking row 5 refreshes
    // row 2, clears its flag, sets row 5 and refreshes row 5. The rebind happens on a later layout
    // pass, so row 2 is redrawn with its cleared flag.
    internal fun doClickAction(position: Int) {
        val id = mDataSet[position].id
        var oldSelect = 0
        mDataSet.forEachIndexed { index, item ->
            if (item.isSelect) oldSelect = index
        }
        rv_scenes_list_animation.adapter?.notifyItemChanged(oldSelect)
        var newSelect = 0
        mDataSet.forEachIndexed { index, item ->
            item.isSelect = (item.id == id)
            if (item.isSelect) newSelect = index
        }
        rv_scenes_list_animation.adapter?.notifyItemChanged(newSelect)
    }

    // An index of -1 hides the preview by passing resource 0 with false. An index outside gifIds
    // is ignored by getOrNull.
    internal fun showGif(index: Int, isShow: Boolean) {
        if (index == -1) {
            mEditProxy.showSceneAniPreviews(0, false)
        } else {
            gifIds.getOrNull(index)?.let {
                mEditProxy.showSceneAniPreviews(it, if (isShow) true else false)
            }
        }
    }

    // If aniId matches no item, every flag is cleared. A later onComplete then reports nothing.
    fun setSceneAniId(aniId: String, cb: (String) -> Unit) {
        mCompleteCallback = cb
        mDataSet.forEach {
            it.isSelect = (it.id == aniId)
        }
        rv_scenes_list_animation.adapter?.notifyDataSetChanged()
    }


    // The adapter is given the mDataSet list itself, so later flag changes reach the grid only
    // through the notify calls in doClickAction and setSceneAniId. The decoration spaces the four
    // columns by 22dp.
    fun initAniRecycler() {
        initDataSet()
        rv_scenes_list_animation.layoutManager = getContext()!!.let { GridLayoutManager(it, 4) }
        rv_scenes_list_animation.addItemDecoration(DividerGrid(dip2px(22f), false, 4))
        rv_scenes_list_animation.adapter =
            AcrobatAdapter(EditSceneAniLayoutInitAniRecyclerClosure(this)).setData(mDataSet)
    }
}
