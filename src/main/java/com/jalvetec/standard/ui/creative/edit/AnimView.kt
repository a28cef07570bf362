/*
 * Shows a four-column grid of animation choices for one phase (enter, stay or exit) of the sprite
 * being edited, and applies a tapped choice to that sprite. Rows are bound by a SimpleAdapter over
 * animItems, and taps go through AnimViewItemClickBinder. setItem updates the selection flags and
 * writes the matching effect onto SceneEntitySetMgr's current sprite. It then previews the
 * animation through EditorProxy. editorProxy is lateinit, so bindEditorProxy must run before any
 * tap reaches setItem, playAnimation or the path label's click listener.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.AnimationGraphs
import com.jalvetec.laihuabase.model.AttachAnim
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.StayAnim
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.model.checkAndSettingStayAnimDuration
import com.jalvetec.laihuabase.model.getAttachAnim
import com.jalvetec.laihuabase.model.isEnterEffect
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.fragment.ItemDecoration
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.ViewHolder

import kotlinx.android.synthetic.main.widget_item_enter_anim.view.*

abstract class AnimView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ctx, attributeSet, defStyle) {

    // Phase selector: setItem and playAnimation compare it with typeIn and typeStay, and any other
    // value is handled as exit.
    abstract val type: Int

    // Read by setItem, playAnimation, showGesture, showSetting and the path label listener; using
    // any of them before bindEditorProxy throws UninitializedPropertyAccessException.
    protected lateinit var editorProxy: EditorProxy

    // The adapter reads this list directly, so changes to it appear only after a notify call on
    // the adapter.
    protected val animItems = mutableListOf<AnimItemWrapper>()

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    init {

        // Attaches the layout to this view; the synthetic recyclerView and refresh_layout
        // accessors resolve from it, so this must come first.
        LayoutInflater.from(ctx).inflate(R.layout.widget_item_enter_anim, this, true)
        recyclerView.layoutManager = GridLayoutManager(context, 4)

        // Column gap is the screen width minus 300dp, split four ways; for example, a 1080px
        // screen at density 3 gives (1080 - 900) / 4 = 45px.
        recyclerView.addItemDecoration(ItemDecoration((ViewUtils.screenWidth - dip2px(300f)) / 4, dip2px(10f), false))
        animItems.clear()

        // Runs with the ViewHolder as receiver, so itemView, containerView and adapterPosition
        // refer to the row being bound.
        val adapter = SimpleAdapter(animItems, R.layout.item_edit_anim_layout) { item, _ ->
            itemView.setBackgroundResource(if (item.isSelected) R.drawable.item_edit_anim_background_selected else R.drawable.item_edit_anim_background_normal)
            containerView.findViewById<AnimTypeItemLayout>(R.id.anim_item_layout).tag = adapterPosition
            // A selected row with a function gets state 0, and the row that was selected before
            // the last tap gets state 1. Any other row skips both calls.
            if (item.isSelected && item.enableFunction) {
                containerView.findViewById<AnimTypeItemLayout>(R.id.anim_item_layout).restoreState(item)
                containerView.findViewById<AnimTypeItemLayout>(R.id.anim_item_layout).setState(0, adapterPosition)
                item.state = 0
            } else if (item.lastSelected) {
                containerView.findViewById<AnimTypeItemLayout>(R.id.anim_item_layout).restoreState(item)
                containerView.findViewById<AnimTypeItemLayout>(R.id.anim_item_layout).setState(1, adapterPosition)
                item.state = 1
            }
            if (item.enableFunction) {
                containerView.findViewById<TextView>(R.id.tv).text = item.functionName
                containerView.findViewById<ImageView>(R.id.ic_name).setImageResource(item.functionIconRes)
            }

            // Only the first row aligns its icon to the end; all others center it.
            if (adapterPosition == 0) {
                containerView.findViewById<ImageView>(R.id.iv_icon).scaleType = ImageView.ScaleType.FIT_END
            } else {
                containerView.findViewById<ImageView>(R.id.iv_icon).scaleType = ImageView.ScaleType.FIT_CENTER
            }

            val tvName = containerView.findViewById<TextView>(R.id.tv_name)
            // The label carries its wrapper so the click listener reads the type from the bound
            // view, not from a captured item.
            tvName.tag = item

            tvName.text = item.name
            val iconId = item.icon
            containerView.findViewById<ImageView>(R.id.iv_icon).setImageResource(iconId)
            // A selected path item shows the preview caption, and tapping that caption replays the
            // path through editorProxy.
            if (item.type == ValueOf.ElementsAniType.path && item.isSelected) {
                tvName.text = ViewUtils.getString(R.string.preview_path)
            } else {
                tvName.text = item.name
            }
            containerView.findViewById<TextView>(R.id.tv_name).setOnClickListener {
                if ((it.tag as AnimItemWrapper).type == ValueOf.ElementsAniType.path) {
                    editorProxy.playPathAnimation()
                }
            }
        }
                .bindEvent(AnimViewItemClickBinder(this))

        recyclerView.adapter = adapter

        // Pull-to-refresh is turned off for this grid.
        refresh_layout.setEnableRefresh(false)
        lastAnimType = ""
    }

    // Makes the row at holder.adapterPosition the only selected one. Rows selected before the tap
    // get lastSelected = true, and only rows whose selection changes are redrawn. Example: if row
    // 1 is selected and row 3 is tapped, row 1 becomes lastSelected and deselected, row 3 becomes
    // selected, and only rows 1 and 3 are notified. Tapping the row that is already selected
    // redraws nothing.
    internal fun setItem(holder: ViewHolder<AnimItemWrapper>,item: AnimItemWrapper) {

        val adapter = holder.adapter

        animItems.forEach {
            val index = animItems.indexOf(it)
            if (it.isSelected) {
                it.lastSelected = true
                it.isSelected = (index == holder.adapterPosition)
                if (it.isSelected.not()) {
                    adapter.notifyItemChanged(index)
                }
            }else{
                it.lastSelected = false
                it.isSelected = (index == holder.adapterPosition)
                if (it.isSelected) {
                    adapter.notifyItemChanged(index)
                }
            }
        }

        // apply returns item itself, so selectWrapper is the tapped item, now flagged selected.
        val selectWrapper: AnimItemWrapper? = item.apply { isSelected = true }

        selectWrapper?.run {
            // Without a current sprite no effect is written, but the preview below still runs.
            SceneEntitySetMgr.getCurrentSprite()?.run {
                if(this@AnimView.type == ValueOf.ElementsAniType.typeIn){
                    // Replaces the enter effect with the default enter time and keeps the previous
                    // hand; the stay duration is then rechecked against the new effect.
                    enterEffect = TransformEffect(item.type,ValueOf.TemplateDefault.enterAnimationTime,"",enterEffect?.hand, item.direction)
                    checkAndSettingStayAnimDuration(this)
                } else if(this@AnimView.type == ValueOf.ElementsAniType.typeStay){
                    when {
                        // Path keeps an existing graph, so a path already set on the sprite is not
                        // reset by a second tap.
                        item.type == ValueOf.ElementsAniType.path -> {
                            stayEffect.attachAnim = null
                            if (stayEffect.animationGraphs == null) {
                                stayEffect.animationGraphs = getAnimationGraphs(item.type, this)
                            }
                        }
                        item.type == ValueOf.ElementsAniType.bounce
                                || item.type == ValueOf.ElementsAniType.sway
                                || item.type == ValueOf.ElementsAniType.whirl_CW
                                || item.type == ValueOf.ElementsAniType.whirl_CCW
                                || item.type == ValueOf.ElementsAniType.beating
                                || item.type == ValueOf.ElementsAniType.swayTop
                                || item.type == ValueOf.ElementsAniType.verticalFlip
                                || item.type == ValueOf.ElementsAniType.horizontalFlip -> {

                            stayEffect.animationGraphs = null
                            // The attached animation is rebuilt only when it is missing or of
                            // another type, so tapping the same type again keeps its stored
                            // StayAnim JSON.
                            if (stayEffect.attachAnim.isNullOrEmpty()
                                    || getAttachAnim(stayEffect)!!.type != item.type) {

                                val stayAnim = StayAnim(item.getDefaultAnimDuration())
                                val anim = Gson().toJson(stayAnim)
                                val attachAnim = AttachAnim(item.type,anim)
                                stayEffect.attachAnim = arrayListOf(attachAnim)
                            }
                        }
                        else -> {

                            // Any other stay type clears both the attached animation and the path
                            // graph.
                            stayEffect.attachAnim = null
                            stayEffect.animationGraphs = null
                        }
                    }
                }else{
                    // Reached for every phase value other than typeIn and typeStay.
                    exitEffect = TransformEffect(item.type,ValueOf.TemplateDefault.outerAnimationTime,"",exitEffect?.hand, item.direction)
                    checkAndSettingStayAnimDuration(this)
                }
            }
        }

        selectWrapper?.let {
            playAnimation(it.type, type)

            if (it.type != ValueOf.ElementsAniType.path) {
                // Any choice other than path hides the path mask shown by playAnimation.
                editorProxy.hidePathMaskView(false)
            }
        }
    }

    // Builds one straight-line path graph. The sprite matrix is un-rotated around the viewbox
    // center to get axis-aligned bounds, and the end frame is offset 100dp right and 100dp up.
    // Keyframes are [0, 0, dx, dy]. Duration is the sprite's span, less 0.5 for an enter effect
    // and 0.5 for an exit effect, capped at 2. Example: endTime 5 and startTime 1 give 4, then
    // 3.5, then 3, then min(2, 3) = 2.
    private fun getAnimationGraphs(type: String, sprite: Sprite) = mutableListOf<AnimationGraphs>().apply {

            val deltaAngle = sprite.localData.rotate
            val valueX = sprite.localData.scaleX
            val valueY = sprite.localData.scaleY

            val viewbox = sprite.localData.viewbox
            val matrix = Matrix()
            matrix.set(sprite.localData.matrix)
            val point = MatrixUtils.getPointByMatrix(sprite.localData.matrix, viewbox.width() / 2, viewbox.height() / 2)
            matrix.postRotate(-deltaAngle, point.x, point.y)
            val rect = RectF()
            matrix.mapRect(rect, viewbox)
            val outward = Outward(rect.left, rect.top, rect.width(), rect.height(), 0f, 1f, false)

            val outward1 = Outward(rect.left + dip2px(100f), rect.top - dip2px(100f), rect.width(), rect.height(), 0f, 1f, false)

            val array = floatArrayOf(0f, 0f, outward1.x - outward.x, outward1.y - outward.y)
            val keyframe = array.toMutableList()

            // Uses localData.endTime but the sprite's own startTime.
            val timeout = sprite.localData.endTime - sprite.startTime
            val duration = if (sprite.enterEffect.isEnterEffect()) {
                timeout - 0.5f
            } else timeout

            val duration2 = if (sprite.exitEffect == null || sprite.exitEffect!!.type == ValueOf.ElementsAniType.none) {
                duration
            } else {
                duration - 0.5f
            }

            val durationResult = minOf(2f, duration2)

            add(AnimationGraphs(type, 0, durationResult, keyframe, outward, deltaAngle, 1f, outward1, deltaAngle, 1f))

    }

    // Writes a label and icon onto views passed in by the caller.
    private fun setItemInfo(type: String, resId: Int, tvName: TextView, ivIcon: ImageView) {

        tvName.text = type

        ivIcon.setImageResource(resId)
    }

    // Redraws every row from animItems.
    fun notifyData(enterAnimItems: List<AnimItemWrapper>) {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    // Type of the last non-path animation started, so a repeat tap can stop it.
    private var lastAnimType: String? = ""

    private fun playAnimation(animType: String, enterExitType: Int) {

        // Path previews stop any running animation and show the mask instead; lastAnimType is left
        // unchanged.
        if (animType == ValueOf.ElementsAniType.path) {
            if (editorProxy.isPlaying()) {
                editorProxy.cancelAnim()
            }
            editorProxy.showPathMaskView(true)
        } else {

            if (editorProxy.isPlaying() && lastAnimType == animType) {
                // 同一动画播放中再次点击则停止
                editorProxy.cancelAnim()
            } else {
                // Maps the phase to a render type; an unknown phase falls back to Enter.
                val actionType =
                        if (enterExitType == ValueOf.ElementsAniType.typeIn) RenderType.Enter
                        else if (enterExitType == ValueOf.ElementsAniType.typeStay) RenderType.Stay
                        else if (enterExitType == ValueOf.ElementsAniType.typeOut) RenderType.Exit
                        else RenderType.Enter

                editorProxy.playElementAnim(actionType)
                lastAnimType = animType
            }
        }
    }


    // Forwards the phase to the editor's gesture layout.
    internal fun showGesture(enterExitType: Int) {
        editorProxy.showGestureLayout(enterExitType)
    }

    // Forwards the animation type to the editor's settings layout.
    internal fun showSetting(type: String) {
        editorProxy.showEditSettingLayout(type)
    }
}
