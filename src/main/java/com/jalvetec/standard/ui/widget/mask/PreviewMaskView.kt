/*
 * Draws a translucent mask over the parent layout, covering or cutting out chosen sibling views
 * and blocking touches on them. On each draw it walks the parent's view tree and hands every
 * visible, non-empty view to maskViewCallBack as a ViewConfig to fill in. Views marked showMask or
 * touchProhibit are shifted into this view's coordinates and stored in two lists. onDraw paints
 * the mask list, and onTouchEvent consumes any touch that falls inside either list. Layout
 * listeners on resizable masked views trigger a redraw, which rebuilds both lists.
 */
package com.jalvetec.standard.ui.widget.mask

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.jalvetec.framework.utils.ext.iteratorViewTreeFilter
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.R

/**
 * 预览页面导航阴影
 * 通过 maskViewCallBack 为父布局中每个可见的 View 配置是否显示镂空阴影、是否屏蔽触摸
 */
class PreviewMaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    /**
     * 展示阴影的debug信息
     */
    var debugInfo = ""

    companion object {
        fun createPreviewMaskView(context: Context): PreviewMaskView {
            return PreviewMaskView(context).apply {
                // The mask covers the whole parent.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    /**
     * 每个阴影View的属性设置
     */
    class ViewConfig(val view: View, val rect: Rect) {
        /**
         * 获取该view需要阴影的区域
         */
        var padding: Rect? = null

        /**
         * 对应的 view的角的 圆角半径
         */
        var radius = 0F

        /**
         * 是否显示镂空阴影区域
         */
        var showMask = false

        /**
         * 是否阻止触摸
         */
        var touchProhibit = false

        /**
         * 区域大小发生变化的时候,是否要重绘,默认否
         */
        var viewSizeChangeable = false

        /**
         * Empties rect in place and clears the flags, but leaves view and padding as they are.
         */
        fun reset() {
            rect.setEmpty()
            radius = 0F
            showMask = false
            touchProhibit = false
            viewSizeChangeable = false
        }

    }

    private val paint: Paint = Paint()
    private val rectFDraw: RectF = RectF()
    /**
     * Rebuilt on every draw; the rects are in this view's coordinates with padding applied, and
     * they are painted and also block touches.
     */
    private val viewMaskConfigList = mutableListOf<ViewConfig>()
    /**
     * Holds touch-only configs and any config that is both masked and touch-prohibited; it is
     * rebuilt together with the mask list.
     */
    private val viewTouchConfigList = mutableListOf<ViewConfig>()

    /**
     * Keyed by view.hashCode(), so each hash holds at most one listener.
     */
    private val layoutChangeListenerMap = mutableMapOf<Int, View.OnLayoutChangeListener>()

    init {
        paint.color = context.resources.getColor(R.color.preview_mask_color)
        paint.isAntiAlias = true
    }

    /**
     * Runs with the ViewConfig as receiver for each visible, non-empty view. If it is null,
     * getViewShadow returns before clearing the lists, so the previous lists stay in use.
     */
    var maskViewCallBack: (ViewConfig.() -> Unit)? = null

    /**
     * 用户动画后阴影消失
     */
    var afterAnimationGone = false

    /**
     * Rebuilds both lists before painting, so the mask always reflects the current callback and
     * layout. A radius of 0 draws a plain rect; otherwise a rounded rect uses that radius for both
     * corners.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        getViewShadow()
        printLog("绘制的数量" + viewMaskConfigList.size)
        viewMaskConfigList.forEachIndexed { index, config ->
            printLog("绘制第 $index ${config.view.javaClass.simpleName} ${config.rect}")
            if (config.radius == 0f) {
                canvas.drawRect(config.rect, paint)
            } else {
                rectFDraw.set(config.rect)
                canvas.drawRoundRect(rectFDraw, config.radius, config.radius, paint)
            }
        }
    }

    private fun getViewShadow() {
        if (null == maskViewCallBack) return
        viewMaskConfigList.clear()
        viewTouchConfigList.clear()
        val parentMy = this.parent
        if (parentMy is ViewGroup) {
            // The lambda returns true for the mask itself and for visible views, and false for
            // views that are not VISIBLE. iteratorViewTreeFilter decides what that result means
            // for the view's children.
            parentMy.iteratorViewTreeFilter { _, view ->
                if (view == this@PreviewMaskView) {
                    return@iteratorViewTreeFilter true
                }
                if (view.visibility == View.VISIBLE) {
                    // Built from the view's bounds relative to its own parent, so it is not yet in
                    // mask coordinates. Views with zero width or height are skipped.
                    val r = Rect()
                    r.left = view.left
                    r.right = view.right
                    r.top = view.top
                    r.bottom = view.bottom
                    if (!r.isEmpty) {
                        val viewConfig = ViewConfig(view, r)
                        if (maskViewCallBack == null) {
                            return@iteratorViewTreeFilter true
                        }
                        with(maskViewCallBack!!) {
                            this@with(viewConfig)
                        }
                        if (viewConfig.showMask) {
                            addToList(view, r, viewConfig, viewMaskConfigList)
                        }
                        if (viewConfig.touchProhibit) {
                            // A view that is already masked has had its rect offset and padded by
                            // addToList, and both lists share that rect. Calling addToList again
                            // would offset it a second time.
                            if (viewConfig.showMask) {
                                viewTouchConfigList.add(viewConfig)
                            } else {
                                addToList(view, r, viewConfig, viewTouchConfigList)
                            }
                        }
                        // Only masked, resizable views keep a listener; any other view that has
                        // one loses it here. Each layout change calls invalidate, which reruns
                        // onDraw and recomputes the rects.
                        if (viewConfig.showMask && viewConfig.viewSizeChangeable) {
                            if (!layoutChangeListenerMap.containsKey(view.hashCode())) {
                                val listener = getChangeListener()
                                view.addOnLayoutChangeListener(listener)
                                layoutChangeListenerMap[view.hashCode()] = listener
                            }
                        } else {
                            if (layoutChangeListenerMap.containsKey(view.hashCode())) {
                                view.removeOnLayoutChangeListener(layoutChangeListenerMap[view.hashCode()])
                                layoutChangeListenerMap.remove(view.hashCode())
                            }
                        }
                    }
                    true
                } else {
                    false
                }
            }
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only views in the current mask list have their listeners removed and dropped from the
        // map.
        viewMaskConfigList.forEach { config ->
            layoutChangeListenerMap.remove(config.view.hashCode())?.let {
                config.view.removeOnLayoutChangeListener(it)
            }
        }
    }

    private fun getChangeListener(): View.OnLayoutChangeListener {
        return View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            invalidate()
        }
    }

    /**
     * Changes r in place, which is the same Rect as viewConfig.rect, then grows it outward by
     * padding. For example, rect (10,10,50,50) with offset (30,0) and padding 5 on every side
     * becomes (35,5,85,55).
     */
    private fun addToList(view: View, r: Rect, viewConfig: ViewConfig, list: MutableList<ViewConfig>) {
        val parentGroup = parent as ViewGroup
        val offset = findOffsetFormTagView(parentGroup, view)
        r.offset(offset.first, offset.second)
        viewConfig.padding?.apply {
            r.top -= top
            r.left -= left
            r.right += right
            r.bottom += bottom
        }
        list.add(viewConfig)
    }

    /**
     * Converts the view's parent-relative bounds into this mask's coordinates. It adds left/top
     * for each ancestor from view.parent up to but not including parentGroup, then subtracts this
     * mask's own left/top. For example, with an inner group at left 30 inside parentGroup at left
     * 0 and the mask at left 0, the x offset is 30.
     */
    private fun findOffsetFormTagView(parentGroup: ViewGroup, view: View): Pair<Int, Int> {
        // view must lie inside parentGroup, because the loop stops only on reaching it.
        val parent = view.parent as ViewGroup
        var pX = 0
        var pY = 0
        var findParent = parent
        while (true) {
            if (findParent == parentGroup) {
                break
            }
            pX += findParent.left
            pY += findParent.top
            findParent = findParent.parent as ViewGroup
        }
        // Subtracting the mask's own position makes the result relative to this view, matching the
        // coordinates of MotionEvent and the canvas.
        pY -= top
        pX -= left
        return Pair(pX, pY)
    }

    /**
     * Set to false once animationHideMask starts, so later calls return at once.
     */
    private var showMask = true

    private val touchRectF = RectF()

    /**
     * Only consumes touches while visible. Any point inside a masked or touch-prohibited rect
     * returns true and does not reach super.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (this.visibility == View.VISIBLE) {
            viewMaskConfigList.forEach {
                touchRectF.set(it.rect)
                if (touchRectF.contains(event.x, event.y)) {
                    printLog("触摸在需要遮盖的矩形上,拦截事件 ${it.rect}")
                    return true
                }
            }
            viewTouchConfigList.forEach {
                touchRectF.set(it.rect)
                if (touchRectF.contains(event.x, event.y)) {
                    printLog("需要主动屏蔽的触摸事件,拦截事件 ${it.rect}")
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun printLog(string: String) {
    }


    fun animationHideMask() {
        if (!showMask) {
            return
        }
        showMask = false
        // Fades from fully opaque to transparent over 500 ms, and fillAfter keeps the transparent
        // end state.
        val alphaAnimation = AlphaAnimation(1.0f, 0f)
        alphaAnimation.duration = 500L
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Calls setVisible(false) at the end of the fade only when afterAnimationGone is
                // set.
                if (afterAnimationGone) {
                    setVisible(false)
                }
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
        startAnimation(alphaAnimation)
        // Calls setVisible(false) after the same 500 ms as the fade, whatever afterAnimationGone
        // is, and ignores any exception it throws.
        postDelayed({
            try {
                printLog("隐藏")
                setVisible(false)
            } catch (e: Exception) {
            }
        }, 500L)
    }
}
