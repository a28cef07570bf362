/*
 * Kotlin extension functions for Android views that set visibility, wire up click and gesture
 * handlers, size views by ratio, set rounded or state-based backgrounds, measure text, animate
 * expand and collapse, and adjust margins. The double-click helper is the only code that shares
 * state: it keeps a pending single-click task and a last-click time per view in the two file-level
 * maps. Helpers that depend on a view's measured size run their work through post, so it happens
 * after the view has been laid out. Layout-param edits are followed by setLayoutParams or
 * requestLayout so the change takes effect.
 */
package com.jalvetec.framework.utils.ext

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.Disposable

/**
 * These maps are keyed by View. Entries are removed once a single-click task has run, or once the
 * delay after a double click has passed.
 */
internal val clickEvent = HashMap<View, Runnable>()
/**
 * Holds the System.currentTimeMillis value of the last click each view accepted. Like clickEvent,
 * an entry keeps its View as a key until it is removed.
 */
internal val clickTime = HashMap<View, Long>()

/**
 * 多个view同时显示或者隐藏
 */
fun setVisible(visible : Boolean, vararg views: View?){
    // Null entries are passed on, and the nullable Boolean extension returns early for them.
    views.forEach {
        it.setVisible(visible)
    }
}

/**
 * 多个view同时显示或者隐藏
 */
fun setVisible(visible : Int, vararg views: View){
    // Unlike the Boolean variant, this one writes the Int directly, with no equality check.
    views.forEach {
        it.visibility = visible
    }
}
/**
 * 显示或者隐藏 参数：Int
 */
fun View?.setVisible(visible : Int){
    if (this == null) {
        return
    }
    this.visibility = visible
}

/**
 * 显示或者隐藏 参数：Boolean
 */
fun View?.setVisible(visible : Boolean){
    if (this == null) {
        return
    }
    // False maps to GONE, so the hidden view gives up its layout space.
    val visibility = if (visible) View.VISIBLE else View.GONE
    if (visibility == this.visibility) {
        return
    }
    this.visibility = visibility
}

/**
 * 显示或者隐藏切换
 */
fun View?.toggleVisible(){
    if (this == null) {
        return
    }
    // VISIBLE becomes GONE, and both INVISIBLE and GONE become VISIBLE.
    this.visibility = if (this.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}


/**
 * 显示或者隐藏 参数：Boolean
 */
fun View.setVisibleOrInvisible(visible : Boolean){
    // False maps to INVISIBLE, so the hidden view keeps its layout space.
    val visibility = if (visible) View.VISIBLE else View.INVISIBLE
    if (visibility == this.visibility) {
        return
    }
    this.visibility = visibility
}

/**
 * 区分单击与双击事件
 */
fun View.doubleClick(doubleClick : View.() -> Unit, singleClick : View.() -> Unit,delay : Long = 500L) : Disposable {
    // The returned disposable is checked on every click. Once it is disposed, clicks are ignored,
    // but the listener stays installed.
    val disposable = ViewExtDoubleClickDisposable(this)
    setOnClickListener {
        if(disposable.isDisposed) return@setOnClickListener
        val task = clickEvent[this]
        val lastClickTime = clickTime[this] ?: 0L
        val currentTime = System.currentTimeMillis()
        // Trace with delay 500. A click at t=1000 records the time and posts the single-click task
        // for t=1500. A click at t=1300 is 300 ms later, so it takes this branch, runs doubleClick
        // and cancels the task, and singleClick never fires. A third click at t=1600 is measured
        // from 1300, so it also lands here, but no task is pending, so nothing fires and only the
        // time moves on.
        if(currentTime - lastClickTime < delay) { //双击
            clickTime[this] = currentTime
            // Inside run, this is the pending Runnable. removeCallbacks(this) cancels the posted
            // single click, and doubleClick still gets the view as its receiver. A double click
            // fires only while a single-click task is pending.
            task?.run {
                doubleClick()
                removeCallbacks(this)
                clickEvent.remove(this@doubleClick)
            }
            // The timestamp is removed only if no later click has replaced it in the meantime.
            postDelayed({
                if (clickTime[this] == currentTime) clickTime.remove(this)
            }, delay)
        }else { //单击
            clickTime[this] = currentTime
            // This task runs only if no second click came within the delay. It clears both map
            // entries before calling singleClick, so the next click starts a fresh cycle.
            val clickTask = Runnable(){
                clickEvent.remove(this)
                clickTime.remove(this)
                singleClick()
            }
            clickEvent[this] = clickTask
            postDelayed(clickTask ,delay)
        }
    }
    return disposable
}

/**
 * 监听View的大小变化
 */
fun View.listenViewSize(listener : () -> Unit) {
    // The listener fires on the next global layout and then unregisters itself, so it runs once.
    // The requestLayout below makes sure such a layout pass happens.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            listener.invoke()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
    requestLayout()
}

/**
 * 全面递归遍历ViewGroup函数
 */
fun ViewGroup.iteratorViewTree(startLevel : Int = 0, callBack: (Int, View) -> Unit) {
    // Traversal is depth-first, and each ViewGroup is reported before its children. Direct
    // children get startLevel, grandchildren get startLevel + 1, and so on.
    for (index in 0 until childCount) {
        val child = get(index)
        if (child is ViewGroup) {
            callBack.invoke(startLevel, child)
            child.iteratorViewTree(startLevel + 1, callBack);
        } else {
            callBack.invoke(startLevel, child)
        }
    }
}

/**
 * 递归遍历ViewGroup函数 可进行过滤
 */
fun ViewGroup.iteratorViewTreeFilter(startLevel : Int = 0, callBack: (Int, View) -> Boolean) {
    for (index in 0 until childCount) {
        val child = get(index)
        if (child is ViewGroup) {
            // Returning false for a ViewGroup skips its whole subtree. The return value for a leaf
            // view is ignored.
            if(callBack.invoke(startLevel, child)){
                child.iteratorViewTreeFilter(startLevel + 1, callBack)
            }
        } else {
            callBack.invoke(startLevel, child)
        }
    }
}

/**
 * view树 parent
 */
fun View.inViewTree(viewGroup: ViewGroup) : Boolean{
    // Walks up the parent chain and returns true only when viewGroup is a strict ancestor. It
    // stops with false at a detached view or at a parent that is not a ViewGroup.
    var child: View = this
    while (child.parent != null) {
        if(child.parent == viewGroup) return true
        if(child.parent is ViewGroup){
            child = child.parent as ViewGroup
        }else{
            return false
        }
    }
    return false
}

/**
 * 监听点击事件
 */
fun View.click(click: (View) -> Unit) {
    // This replaces any earlier click listener, including ones set by doubleClick or by event
    // without gestures.
    setOnClickListener { click.invoke(it) }
}

/**
 * 多个view同时设置监听点击事件
 */
fun doClick(click: (View) -> Unit, vararg views:View) {
    views.forEach{
        it.click(click)
    }
}

/**
 * 设置宽高比
 */
fun View.computeWidthWithH(ratio: Float) {
    // post defers the work until after pending layout, so height is measured. Example: height 200
    // with ratio 1.5 gives width 300. The fraction is truncated.
    post {
        val layoutParams = layoutParams
        layoutParams.width = (height * ratio).toInt()
        setLayoutParams(layoutParams)
    }
}

/**
 * 设置宽高比
 */
fun View.computeWidthWithScreenW(ratio: Float) {
    post {
        val layoutParams = layoutParams
        // The width comes from the screen width, not from the view's own size.
        layoutParams.width = (ViewUtils.getScreenWidth() * ratio).toInt()
        setLayoutParams(layoutParams)
    }
}

/**
 * 设置宽高比
 */
fun View.computeHeightWithW(ratio: Float) {
    post {
        val layoutParams = layoutParams
        // Example: width 400 with ratio 0.5 gives height 200.
        layoutParams.height = (width * ratio).toInt()
        setLayoutParams(layoutParams)
    }
}

/**
 * 设置宽高比
 */
fun View.setHeightWithW(wRatio: Float, hRatio : Float) {
    val layoutParams = layoutParams
    if(layoutParams is ConstraintLayout.LayoutParams){
        // This builds a ConstraintLayout ratio string. Example: 16F and 9F give "W,16.0:9.0".
        // Any other kind of layout params is left unchanged.
        layoutParams.dimensionRatio = "W," + wRatio + ":" + hRatio
        setLayoutParams(layoutParams)
    }
}

/**
 * 设置宽高比
 */
fun View.setWidthWithH(wRatio: Float, hRatio : Float) {
    val layoutParams = layoutParams
    if(layoutParams is ConstraintLayout.LayoutParams){
        // The "H," prefix tells ConstraintLayout to derive the height from the ratio. Example: 4F
        // and 3F give "H,4.0:3.0". Params that are not ConstraintLayout params are left untouched.
        layoutParams.dimensionRatio = "H," + wRatio + ":" + hRatio
        setLayoutParams(layoutParams)
    }
}




/**
 * 设置宽高
 */
fun View.updateWH(width: Int = this.layoutParams.width, height: Int = this.layoutParams.height) {
    // The defaults read the current layout params, so an omitted argument keeps its current value.
    // A view with no layout params yet throws when those defaults are read.
    val layoutParams = layoutParams
    layoutParams.width = width
    layoutParams.height = height
    setLayoutParams(layoutParams)
}

/**
 * 1/2圆角
 */
fun View.roundHeight( solidColor: Int = Color.WHITE, strokeW: Float = 0F, strokeColor: Int = 0) {
    // Half the height, read after layout, gives a pill shape. Example: a height of 80 px gives a
    // radius of 40 px. The value is already in pixels, so it skips dip2px.
    post {
        roundInternal(height * 0.5F, solidColor, strokeW, strokeColor)
    }
}

fun View.roundArray(r: FloatArray, solidColor: Int = Color.WHITE, strokeW: Float = 0F, strokeColor: Int = 0) {
    // Each radius is converted from dp to px with dip2px before the drawable is built.
    roundInternalArray(r.map { it.dip2px() }.toFloatArray(), solidColor, strokeW, strokeColor)
}

fun View.round(r: Float = 2F, solidColor: Int = Color.WHITE, strokeW: Float = 0F, strokeColor: Int = 0) {
    // r is given in dp, while roundInternal expects pixels.
    roundInternal(r.dip2px(), solidColor, strokeW, strokeColor)
}

fun View.roundInternal(r: Float = 2F.dip2px(), solidColor: Int = Color.WHITE, strokeW: Float = 0F, strokeColor: Int = 0) {
    // clipToOutline clips the view's drawing to the outline that its new background provides.
    background = RoundDrawable(r, solidColor, strokeW, strokeColor).build()
    clipToOutline = true
}

fun View.roundInternalArray(r: FloatArray, solidColor: Int = Color.WHITE, strokeW: Float = 0F, strokeColor: Int = 0) {
    background = RoundDrawable(r, solidColor, strokeW, strokeColor).build()
    clipToOutline = true
}


/**
 * 按压改变背景色
 * @param normalColor 正常态颜色
 * @param pressColor 按压颜色
 */
fun pressColorAll(normalColor: Int, pressColor: Int, vararg views: View) {
    // This check only saves the loop, because forEach on an empty array does nothing.
    if (views.isEmpty()) return
    views.forEach {
        it.pressColor(normalColor, pressColor)
    }
}

fun View.press(normalRes: Int, pressRes: Int) {
    background = getPressDrawable(normalRes, pressRes)
}

fun  View.press(normal: Drawable, press: Drawable) {
    background = getPressDrawable(normal, press)
}

fun View.pressColor(normalColor: Int, pressColor: Int) {
    // Two ColorDrawables wrap the plain colours so they share the Drawable path of press.
    background = getPressDrawable(ColorDrawable(normalColor), ColorDrawable(pressColor))
}

fun CompoundButton.checkedButton(normal: Drawable, press: Drawable, drawableHandle: (StateListDrawable) -> Unit = {}) {
    val checkedDrawable = getCheckedDrawable(normal, press)
    // drawableHandle runs before the drawable is assigned, so the caller can adjust the
    // StateListDrawable first.
    drawableHandle.invoke(checkedDrawable)
    // This sets the compound button's check drawable, not its background.
    buttonDrawable = checkedDrawable
}

/**
 * 设置 button的 状态
 */
fun CompoundButton.checkedButton(normalRes: Int, pressRes: Int, drawableHandle: (StateListDrawable) -> Unit = {}) {
    val checkedDrawable = getCheckedDrawable(normalRes, pressRes)
    drawableHandle.invoke(checkedDrawable)
    buttonDrawable = checkedDrawable
}

fun CompoundButton.checkedColorButton(normalColor: Int, checkedColor: Int,
                                      drawableHandle: (StateListDrawable) -> Unit = {}) {
    val checkedDrawable = getCheckedDrawable(ColorDrawable(normalColor), ColorDrawable(checkedColor))
    drawableHandle.invoke(checkedDrawable)
    buttonDrawable = checkedDrawable
}

/**
 *  设置 checked 的选择状态
 */
fun View.checked(normalRes: Int, pressRes: Int) {
    // The background switches on the checked state.
    background = getCheckedDrawable(normalRes, pressRes)
}

fun View.checked(normal: Drawable, press: Drawable, drawableHandle: (StateListDrawable) -> Unit = {}) {
    val checkedDrawable = getCheckedDrawable(normal, press)
    drawableHandle.invoke(checkedDrawable)
    background = checkedDrawable
}

fun View.checkedColor(normalColor: Int, checkedColor: Int) {
    background = getCheckedDrawable(ColorDrawable(normalColor), ColorDrawable(checkedColor))
}

/**
 * 设置 selected 的选择状态
 */
fun View.selected(normalRes: Int, pressRes: Int) {
    // The background switches on the selected state.
    background = getSelectedDrawable(normalRes, pressRes)
}

fun  View.selected(normal: Drawable, press: Drawable) {
    background = getSelectedDrawable(normal, press)
}

fun View.selectedColor(normalColor: Int, checkedColor: Int) {
    background = getSelectedDrawable(ColorDrawable(normalColor), ColorDrawable(checkedColor))
}

/**
 * 事件
 */
fun View.event(click : ((View) -> Unit)? = null, doubleTap : ((MotionEvent) -> Unit)? = null, longPress : (() -> Unit)? = null, onTouch : ((MotionEvent) -> Unit)? = null){
    // There are two modes. If doubleTap or onTouch is given, every event goes through a
    // GestureDetector. Otherwise plain click and long-click listeners are set.
    if(doubleTap != null || onTouch != null){
        // A long-clickable view consumes ACTION_DOWN in its own onTouchEvent when the listener
        // returns false. This keeps the rest of the gesture coming to the touch listener.
        isLongClickable = true
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // In gesture mode, click arrives only here, after the detector has ruled out a double
            // tap. Single clicks are therefore delayed.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                Log.d("event", "onSingleTapConfirmed ")
                click?.invoke(this@event)
                return false
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                Log.d("event", "onDoubleTap ")
                doubleTap?.invoke(e)
                return false
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                Log.d("event", "onLongPress ")
                longPress?.invoke()
            }
        })
        setOnTouchListener { v, event ->
            Log.d("event", "setOnTouchListener ")
            onTouch?.invoke(event)
            // The detector's result becomes the listener's result. When it is false, the view's
            // own onTouchEvent also handles the event.
            detector.onTouchEvent(event)
        }
    }else{
        setOnClickListener {
            click?.invoke(this@event)
        }
        // Returning true consumes the long press, so no click follows it.
        setOnLongClickListener {
            longPress?.invoke()
            true
        }
    }
}

fun ViewGroup.clipChild(isClip: Boolean) {
    clipToPadding = isClip
    // clipChildren and clipToPadding both follow the argument.
    clipChildren = isClip
}

/**
 * 隐藏键盘
 */
fun View.hideSoftKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 显示键盘
 */
fun View.showSoftKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(this, 0)
}

/**
 * post waits until the TabLayout has a width. Example: 1080 px across 3 tabs makes the indicator
 * view 360 px wide.
 */
fun TabLayout.addOtherIndicator(viewPager : ViewPager, view : View){
    post {
        val tabWidth = width.toFloat() / tabCount
        view.updateWH(width = tabWidth.toInt())
        // With a zero width there is nothing to slide, so no page listener is added.
        if(view.layoutParams.width == 0) return@post
        viewPager.addOnPageChangeListener(ViewExtIndicatorPageListener(view , tabWidth))
    }
}

/**
 * 删除回弹
 */
fun ViewPager2.removeOverscroll() {
    // The first child is only used if it is a RecyclerView. Otherwise the safe cast leaves
    // everything unchanged.
    val recyclerViewChild = getChildAt(0)
    (recyclerViewChild as? RecyclerView)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
}

/**
 * 获取文字长宽
 * @param text 文字内容
 * @param textPaint 文字画笔
 */
fun measureText(text: String, textPaint: TextPaint): IntArray {
    val result = IntArray(2)
    if (LhStringUtils.isBlank(text)) {
        result[0] = 0
        result[1] = 0
        return result
    }
    // Characters up to space are trimmed from both ends. The text is then split on newlines, and
    // trailing empty lines are dropped.
    val trim = text.trim { it <= ' ' }

    val strings = trim.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    var maxWidth = 0f
    for (string in strings) {
        maxWidth = Math.max(maxWidth, textPaint.measureText(string))
    }
    //存在一定的误差
    val width = (maxWidth + 2.5f).toInt()

    // The width is the widest line plus 2.5, truncated: a widest line of 100.3 gives 102. The
    // height comes from laying out the untrimmed text at that width, with includePad set.
    val staticLayout = StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
    result[0] = width
    result[1] = staticLayout.height
    return result
}

/**
 * The caller fixes the width, and only the height is measured. The returned width is the argument
 * unchanged.
 */
fun measureText(text: String, width : Int, textPaint: TextPaint): IntArray {
    val result = IntArray(2)
    if (LhStringUtils.isBlank(text)) {
        result[0] = 0
        result[1] = 0
        return result
    }
    val staticLayout = StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
    result[0] = width
    result[1] = staticLayout.height
    return result
}

/**
 * 设置选中的Table
 * 通过反射方式调用 selectTab(TabLayout.Tab tab) 方法。
 */
fun TabLayout.choose(index : Int){
    // An index outside 0 until tabCount is ignored. Any reflection failure is caught and only
    // logged, leaving the selection unchanged.
    if(index < 0 || index >= tabCount) return
    try {
        val declaredMethod = this.javaClass.getDeclaredMethod("selectTab", TabLayout.Tab::class.java)
        declaredMethod.isAccessible = true
        declaredMethod.invoke(this, getTabAt(index))
    }catch (e : Exception){
        JalvetecLogger.d("error $e")
    }
}

fun RecyclerView.setMaxViewPoolSize(maxViewTypeId: Int, maxPoolSize: Int) {
    if(maxViewTypeId < 0) return
    // The range is inclusive: maxViewTypeId 2 sets pools for view types 0, 1 and 2.
    for(i in 0..maxViewTypeId){
        recycledViewPool.setMaxRecycledViews(i, maxPoolSize)
    }
}

/**
 * The view is measured first to find the full size it will expand to. Its size is then set to 1 px
 * and it is made visible, and an animation grows the size back to that target.
 */
fun View.expand(aniDuration : Long = 0, isHorizontal : Boolean = false){
    // The view is measured at its current width (unbounded when horizontal) with an unbounded
    // height, to find the full size to expand to.
    measure(
            View.MeasureSpec.makeMeasureSpec(if (isHorizontal) 0 else this.width, if (isHorizontal) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )

    val targetSize = if (isHorizontal) measuredWidth else measuredHeight

    if(isHorizontal)layoutParams.width = 1 else layoutParams.height = 1
    requestLayout()
    visibility = View.VISIBLE

    val animation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // The last frame uses targetSize exactly to avoid truncation loss. Example: target 300
            // at time 0.5 gives 150. The final size stays in pixels rather than WRAP_CONTENT.
            val newSize = if (interpolatedTime == 1f) targetSize else (targetSize * interpolatedTime).toInt()
            if( newSize >= 0){
                if(isHorizontal) layoutParams.width = newSize else layoutParams.height = newSize
            }
            requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    // The default duration is the size in dp taken as milliseconds. Example: 600 px at density 3
    // gives 200 ms.
    animation.duration = if(aniDuration == 0L) (targetSize / context.resources.displayMetrics.density).toLong() else aniDuration
    startAnimation(animation)
}

/**
 * The size shrinks from the current laid-out width or height down to zero.
 */
fun View.collapse(aniDuration : Long = 0, isHorizontal : Boolean = false){
    val initialSize = if (isHorizontal) width else height

    val animation: Animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                // On the last frame the view becomes GONE and its original size is written back. A
                // later plain setVisible therefore shows it at full size.
                visibility = View.GONE
                if(isHorizontal) layoutParams.width = initialSize else layoutParams.height = initialSize
            } else {
                // Example: an initial size of 300 at time 0.25 gives 300 - 75 = 225.
                val newSize = initialSize - (initialSize * interpolatedTime).toInt()
                if(isHorizontal) layoutParams.width = newSize else layoutParams.height = newSize
                requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }
    // The default duration uses the same dp-as-milliseconds rule as expand.
    animation.duration = if(aniDuration == 0L) (initialSize / context.resources.displayMetrics.density).toLong() else aniDuration
    startAnimation(animation)
}

fun View.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun View.onClick(listener: (View) -> Unit) = setOnClickListener(listener)

fun View.onLongClick(listener: (View) -> Boolean) = setOnLongClickListener(listener)

fun View.onTouch(listener: (View, MotionEvent) -> Boolean) = setOnTouchListener(listener)

fun View.dp2px(dpValue: Int) = context.dp2px(dpValue)

fun View.dp2px(dpValue: Float) = context.dp2px(dpValue)

fun View.dp2pxInt(dpValue: Int) = dp2px(dpValue.toFloat()).toInt()

fun View.dp2pxInt(dpValue: Float) = dp2px(dpValue).toInt()

fun View.measureManually() {
    // AT_MOST with the largest size that a measure spec's 30 size bits can hold lets the view take
    // its wanted size. The result is read from measuredWidth and measuredHeight.
    this.measure(
            View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
    )
}

fun View.getMarginLayoutParam(): ViewGroup.MarginLayoutParams? {
    // Returns null when there are no layout params or when they carry no margins.
    return if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams as ViewGroup.MarginLayoutParams else null
}

/**
 * A value of -1 means leave that side unchanged, so a margin of -1 cannot be set here.
 * requestLayout runs only if some margin actually changed.
 */
fun View.setMarginSimpleLayout(left: Int = -1, right: Int = -1,
                               top: Int = -1, bottom: Int = -1) {
    val mlp = layoutParams
    if (mlp is ViewGroup.MarginLayoutParams) {
        var isChangeLayoutDescribe = false
        if (left != -1 && mlp.leftMargin != left) {
            isChangeLayoutDescribe = true
            mlp.leftMargin = left
        }

        if (right != -1 && mlp.rightMargin != right) {
            isChangeLayoutDescribe = true
            mlp.rightMargin = right
        }

        if (top != -1 && mlp.topMargin != top) {
            isChangeLayoutDescribe = true
            mlp.topMargin = top
        }
        if (bottom != -1 && mlp.bottomMargin != bottom) {
            isChangeLayoutDescribe = true
            mlp.bottomMargin = bottom
        }
        if (isChangeLayoutDescribe) {
            requestLayout()
        }
    }
}

fun View.getLocationOnScreen(): Rect {
    val location = intArrayOf(0, 0)
    getLocationOnScreen(location)
    val screenRect = Rect()
    // The rect uses the screen position plus the measured size, not the laid-out size. Before the
    // first measure, the rect has zero size.
    screenRect.set(location[0], location[1], location[0] + measuredWidth, location[1] + measuredHeight)
    return screenRect
}
