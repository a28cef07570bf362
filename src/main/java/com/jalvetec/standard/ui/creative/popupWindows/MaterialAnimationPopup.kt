/*
 * Shows a bottom popup listing enter or exit animation choices for one creative element in a
 * horizontal list, with the element's current effect marked as selected. Construction builds both
 * choice lists, inflates the layout, binds the adapter, fills the shared list for the current
 * mode, and then shows a guide page. While the guide is showing, a mask view swallows touches on
 * the popup, and dismissing the popup removes the guide. Tapping a row slides that row's gesture
 * view up or down.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import android.app.Activity
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.android.guide.NewbieGuide
import com.android.guide.core.Controller
import com.android.guide.listener.OnGuideChangedListener
import com.android.guide.model.GuidePage
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.constants.ValueOf.ElementsAniType
import com.jalvetec.laihuabase.constants.ValueOf.ElementsType
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.standard.R
import com.belrelia.simpleadapter.SimpleAdapter

/**
 * type picks the list shown by switchTable: 0 shows enter choices, and any other value shows exit
 * choices.
 */
class MaterialAnimationPopup(private val context: Context,
                             private val materialView: CreativeElementView,
                             private var type: Int = 0) : BasePopupWindows(context), View.OnClickListener {

    /**
     * The adapter keeps this instance, so switchTable refills it in place instead of replacing it.
     */
    var mDataset = ArrayList<Item>()
    lateinit var mEnterDataset: ArrayList<Item>
    lateinit var mExitDataset: ArrayList<Item>
    var view: View
    var myRecyclerView: RecyclerView
    /**
     * Reassigned on every row bind and every click, so it only refers to the most recently bound
     * or tapped row's view.
     */
    lateinit var mAddGestureView: View
    private var onChooseType: ((String, Int) -> Unit)? = null

    /**
     * Assigned only by showMaterialAnimationGuide, which canGoBack relies on through its
     * isInitialized check.
     */
    lateinit var guideControll: Controller
    lateinit var maskView: View

    /**
     * The mask is visible only between the guide's onShowed and onRemoved callbacks, so the list
     * cannot be tapped while the guide covers it.
     */
    private fun showMaterialAnimationGuide() {
        val page = GuidePage.newInstance()
                .setLayoutRes(R.layout.guide_creative_page_tab_layout)
        // The constructor's context must be an Activity, or this cast throws.
        guideControll = NewbieGuide.with(context as Activity)
                .setLabel("element_anim_label")
                .alwaysShow(false)
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller?) {
                        maskView.visibility = View.VISIBLE
                    }

                    override fun onRemoved(controller: Controller?) {
                        maskView.visibility = View.GONE
                    }
                })
                .addGuidePage(page)
                .build()
        guideControll.show()
    }

    fun canGoBack(): Boolean {
        maskView.visibility = View.GONE
        // Gives true only when guideControll is initialized and remove() returns false; the mask
        // is hidden whatever the result.
        return (::guideControll.isInitialized).and(!guideControll.remove())
    }

    /**
     * The order of these steps matters. The datasets must exist before the adapter wraps mDataset,
     * and maskView must be found before the guide's callbacks can touch it.
     */
    init {
        initDataset()

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewUtils.dip2px(155f)
        view = LayoutInflater.from(context).inflate(R.layout.window_material_animation, null)
        contentView = view
        myRecyclerView =
                view.findViewById<RecyclerView>(R.id.rv_material_ani_list)
        setAnimationStyle(R.style.bottom_enter)
        maskView = view.findViewById(R.id.maskView)
        maskView.setOnTouchListener(ConsumeTouchListener)
        initRecyclerView()
        switchTable()

        showMaterialAnimationGuide()
        setOnDismissListener {
            guideControll.remove()
        }
    }

    fun initDataset() {
        mEnterDataset = arrayListOf(
                Item(ElementsAniType.none, R.drawable.ic_material_ani_none,
                        R.drawable.ic_material_ani_none_selected, "无动作", true),
                Item(ElementsAniType.leftIn, R.drawable.ic_material_ani_left,
                        R.drawable.ic_material_ani_left_selected, "左移入", false),
                Item(ElementsAniType.upIn, R.drawable.ic_material_ani_up,
                        R.drawable.ic_material_ani_up_selected, "上移入", false),
                Item(ElementsAniType.write, R.drawable.ic_material_ani_hand,
                        R.drawable.ic_material_ani_hand_selected, "手绘", false),
                Item(ElementsAniType.rightIn, R.drawable.ic_material_ani_right,
                        R.drawable.ic_material_ani_right_slected, "右移入", false),
                Item(ElementsAniType.bottomIn, R.drawable.ic_material_ani_bottom,
                        R.drawable.ic_material_ani_bottom_selected, "下移入", false)
        )

        mExitDataset = arrayListOf(
                Item(ElementsAniType.none, R.drawable.ic_material_ani_none,
                        R.drawable.ic_material_ani_none_selected, "无动作", true),
                Item(ElementsAniType.leftOut, R.drawable.ic_material_ani_right,
                        R.drawable.ic_material_ani_right_slected, "左移出", false),
                Item(ElementsAniType.upOut, R.drawable.ic_material_ani_bottom,
                        R.drawable.ic_material_ani_bottom_selected, "上移出", false),
                Item(ElementsAniType.rightOut, R.drawable.ic_material_ani_left,
                        R.drawable.ic_material_ani_left_selected, "右移出", false),
                Item(ElementsAniType.bottomOut, R.drawable.ic_material_ani_up,
                        R.drawable.ic_material_ani_up_selected, "下移出", false)
        )

        // The enter list starts with "none" selected. If the sprite's enterEffect type is leftIn,
        // "none" becomes false and leftIn becomes true. If the sprite or effect is null, the
        // defaults stay.
        mEnterDataset.forEach { item ->
            val type = materialView.mSprite?.enterEffect?.type
            type?.let {
                item.isSelected = type == item.id
            }
        }
        mExitDataset.forEach { item ->
            val type = materialView.mSprite?.exitEffect?.type
            type?.let {
                item.isSelected = type == item.id
            }
        }
        // Seeds the list with the enter choices; switchTable then clears it and refills it for the
        // real type.
        mDataset.addAll(mEnterDataset)

    }

    fun initRecyclerView() {
        myRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        myRecyclerView.adapter = SimpleAdapter(mDataset, R.layout.layout_material_animation_item) { item ->
                    val view = containerView
                    view.findViewById<ConstraintLayout>(R.id.layout_material_animation_parent).setOnClickListener(this@MaterialAnimationPopup)
                    // Each row's gesture view is kept as a tag on its parent, so onClick animates
                    // the tapped row's.
                    mAddGestureView = view.findViewById(R.id.view_add_gesture)
                    // The gesture view goes into a keyed tag slot, so it does not clash with the
                    // plain tag set to item.id below.
                    view.findViewById<ConstraintLayout>(R.id.layout_material_animation_parent).setTag(R.id.view_add_gesture, mAddGestureView)
                    mAddGestureView.y = -mAddGestureView.y

                    view.findViewById<ConstraintLayout>(R.id.layout_material_animation_parent).tag = item.id
                    view.findViewById<TextView>(R.id.tv_material_ani_label).text = item.label
                    // Lottie elements cannot use the hand-drawn animation
                    if (materialView.mSprite?.type == ElementsType.lottie &&
                            item.id == ElementsAniType.write) {
                        view.findViewById<ConstraintLayout>(R.id.layout_material_animation_parent).isEnabled = false
                        view.findViewById<ConstraintLayout>(R.id.layout_material_animation_parent).alpha = 0.3f
                    } else {
                        view.findViewById<ConstraintLayout>(R.id.layout_material_animation_parent).isEnabled = true
                        view.findViewById<ConstraintLayout>(R.id.layout_material_animation_parent).alpha = 1f
                    }
                    // Both branches set the icon so a reused row never keeps the previous item's
                    // image.
                    if (item.isSelected) {
                        view.findViewById<ImageView>(R.id.iv_material_ani_icon).setImageResource(item.selectResId)
                    } else {
                        view.findViewById<ImageView>(R.id.iv_material_ani_icon).setImageResource(item.noneResId)
                    }
                }
    }

    fun switchTable() {
        mDataset.clear()
        // For example, type 1 shows the five exit items, including "none".
        when (type) {
            0 -> mDataset.addAll(mEnterDataset)
            else -> mDataset.addAll(mExitDataset)
        }
        // notifyDataSetChanged rebinds every row, since the whole list content was replaced.
        myRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Stores the callback in onChooseType, replacing any earlier one.
     */
    fun onChoose(listener: (id: String, resId: Int) -> Unit) {
        onChooseType = listener
    }

    /**
     * id is compared with the sprite's effect type to set isSelected. isSelected decides whether
     * selectResId or noneResId is drawn.
     */
    data class Item(
            val id: String,
            val noneResId: Int,
            val selectResId: Int,
            val label: String,
            var isSelected: Boolean
    )

    override fun onClick(v: View?) {
        /**
         * v is force-unwrapped, so a null view throws here.
         */
        when (v!!.id) {
            R.id.layout_material_animation_parent -> {
                mAddGestureView = v.getTag(R.id.view_add_gesture) as View
                // With height 40 and y >= 0, the target translationY is -40. Otherwise the target
                // is +40. translationY sets an absolute target, so each tap moves the view between
                // those two offsets rather than stacking moves.
                val distance = when {
                    mAddGestureView.y >= 0 -> 0 - mAddGestureView.height
                    else -> mAddGestureView.height
                }.toFloat()

                // The view is made visible when the 500 ms animation starts, so it is not shown
                // before it begins moving.
                mAddGestureView.animate()
                        .withStartAction {
                            mAddGestureView.visibility = View.VISIBLE
                        }
                        .translationY(distance)
                        .setDuration(500)
                        .start()
            }
        }
    }
}
