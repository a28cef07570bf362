/*
 * Extension helpers for Android views cover visibility switching, delayed posting, bitmap capture,
 * layout-time callbacks, click throttling, EditText input, RecyclerView setup with dividers,
 * WebView attach and teardown, refresh completion, rounded outlines, aspect-ratio sizing and a
 * combined click and gesture binder. Most functions stand alone. The visibility helpers share the
 * View.isVisible property, and toBitmap allocates through createBitmapSafely. The click helpers
 * keep their counters inside each listener closure, so that state belongs to one view and one
 * call. The layout callbacks and setViewPivotRatio run later, on a layout pass or a posted
 * message, not at the call.
 */
package com.jalvetec.laihuapublic.ext

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.InputFilter
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvetec.laihuapublic.R
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.jalvetec.laihuapublic.utils.divider.StaggeredGridItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * View.GONE
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * View.VISIBLE
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * View.INVISIBLE
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * reverse visibility
 *
 */
fun View.reverseVisibility(needGone: Boolean = true) {
    // This reads the isVisible property below, so INVISIBLE and GONE both count as hidden and both
    // switch to VISIBLE.
    if (isVisible) {
        if (needGone) gone() else invisible()
    } else {
        visible()
    }
}

/**
 * change visibility
 *
 */
fun View.changeVisible(visible: Boolean, needGone: Boolean = true) {
    // A true visible always wins; needGone only chooses between GONE and INVISIBLE when hiding.
    when {
        visible -> visible()
        needGone -> gone()
        else -> invisible()
    }
}

var View.isVisible: Boolean
    get() {
        return (visibility == View.VISIBLE)
    }
    /**
     * Setting false hides with GONE, never INVISIBLE.
     */
    inline set(value) {
        if (value) {
            this.visible()
        } else {
            this.gone()
        }
    }

var View.isInvisible: Boolean
    get() {
        return (visibility == View.INVISIBLE)
    }
    /**
     * Setting false makes the view VISIBLE, even if it was GONE before.
     */
    inline set(value) {
        if (value) {
            this.invisible()
        } else {
            this.visible()
        }
    }

var View.isGone: Boolean
    get() {
        return (visibility == View.GONE)
    }
    inline set(value) {
        if (value) {
            this.gone()
        } else {
            this.visible()
        }
    }

fun View.setPadding(@Px size: Int) {
    setPadding(size, size, size, size)
}

/**
 * View postDelayed 扩展方法
 */
fun View.postDelayed(delayInMillis: Long, action: () -> Unit) =
    Runnable(action).also {
        // A member beats an extension, so this resolves to View's own postDelayed(Runnable, Long)
        // and does not recurse. The Runnable is returned so the caller can pass it to
        // removeCallbacks.
        this.postDelayed(it, delayInMillis)
    }

@Deprecated("use View.drawToBitmap()")
fun View.toBitmap(scale: Float = 1.0f, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap? {
    // The drawable's own bitmap is returned directly, so scale and config are ignored on this
    // path.
    if (this is ImageView && drawable is BitmapDrawable) {
        return (drawable as BitmapDrawable).bitmap
    }
    clearFocus()
    // Example: a 200x100 view at scale 0.5 gives a 100x50 bitmap. A retryCount of 1 allows two
    // allocation attempts before null is returned.
    val bitmap =
        createBitmapSafely((width * scale).toInt(), (height * scale).toInt(), config, 1)
    if (bitmap != null) {
        Canvas().run {
            setBitmap(bitmap)
            save()
            // Transparent parts of the view come out white, because the background is filled
            // before the scaled draw.
            drawColor(Color.WHITE)
            scale(scale, scale)
            // Canvas has no draw(Canvas), so this calls View.draw with the canvas as its target.
            draw(this)
            restore()
            // Detaching the bitmap leaves the temporary canvas holding no reference to it.
            setBitmap(null)
        }
    }
    return bitmap
}

fun createBitmapSafely(
    width: Int, height: Int, config: Bitmap.Config,
    retryCount: Int
): Bitmap? {
    try {
        return Bitmap.createBitmap(width, height, config)
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        // retryCount counts the extra attempts: 0 means try once; each retry first asks for a
        // garbage collection.
        if (retryCount > 0) {
            System.gc()
            return createBitmapSafely(width, height, config, retryCount - 1)
        }
        return null
    }
}

inline fun View.onGlobalLayout(crossinline callback: () -> Unit) {
    val observer = viewTreeObserver
    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself on the first global layout, so the callback runs once.
            // It goes through the view's current observer, since the one captured above may no
            // longer be alive.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    })
}

/**
 * view在显示后再触发方法. 必须确保view能够显示之后. 如下情况是不会触发<br/>
 * <code>
 * <br/>&ltAView/>
 * <br/>&ltVisibility Gone/Invisible/>
 * <br/>&ltSize zero />
 * <br/>&lt/AView/>
 * </code>
 *
 */
inline fun View.afterMeasured(crossinline callback: (view: View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener stays registered across layout passes until both measured sizes are
            // positive, and only then removes itself.
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback(this@afterMeasured)
            }
        }
    })
}

/**
 * Not read by clickN, which keeps its own count per view.
 */
var clickCount = 0//点击数
var lastClickTime = 0L //最后 次点击时间
fun View.clickN(count: Int = 1, interval: Long = 1000L, action: () -> Unit) {
    var clickCount = 0//点击数
    var lastClickTime = 0L //最后 次点击时间
    setOnClickListener {
        //间隔
        val currentTimeMillis = System.currentTimeMillis()
        // A gap longer than interval restarts the sequence, and that click counts as the first.
        // With count 3 and interval 1000, three clicks each under a second apart fire action once.
        // A slow third click leaves the count at 1.
        if (lastClickTime != 0L && (currentTimeMillis - lastClickTime > interval)) {
            clickCount = 1
            lastClickTime = currentTimeMillis
            return@setOnClickListener
        }
        clickCount++
        lastClickTime = currentTimeMillis
        if (clickCount == count) {
            clickCount = 0
            // Resetting the time to 0 means the next click skips the gap check and starts a new
            // sequence.
            lastClickTime = 0
            action.invoke()
        }
    }
}

fun EditText.filterSpace() {
    // This replaces every existing filter, including any length limit. Whitespace is stripped from
    // each typed or pasted chunk, so pasting "a b" inserts "ab".
    filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
        source.subSequence(start, end).toString().filterNot { it.isWhitespace() }
    })
}

fun EditText.setEditText(text: String) {
    setText(Editable.Factory.getInstance().newEditable(text))
}

fun View.clickRepeatN(interval: Long = 1000L, message: String? = "", action: () -> Unit) {
    // Kept per view inside the listener, as clickN does.
    var lastOnClickTime = 0L
    setOnClickListener { v ->
        //间隔
        val currentTimeMillis = System.currentTimeMillis()
        // lastOnClickTime starts at 0, so the first click always passes. Later clicks within
        // interval are dropped and only show a centred toast when message is not blank. The
        // default "" shows nothing.
        if ((currentTimeMillis - lastOnClickTime) > interval) {
            lastOnClickTime = currentTimeMillis
            action.invoke()
            return@setOnClickListener
        }
        message?.run {
            if (this.isNotBlank()) {
                val toast = Toast.makeText(v.context, this, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }
}

fun View.isScreen(): Boolean {
    val screenWidth: Int = context?.resources?.displayMetrics?.widthPixels ?: 0
    val screenHeight: Int = context?.resources?.displayMetrics?.heightPixels ?: 0
    val screenRect = Rect(0, 0, screenWidth, screenHeight)
    val location = IntArray(2)
    getLocationOnScreen(location) //获取在整个屏幕内的绝对坐标
    val viewRect = Rect(
        location[0], location[1], location[0] + width,
        location[1] + height
    )
    // Any overlap with the screen bounds counts, so a partly visible view returns true.
    return screenRect.intersect(viewRect)
}

/**
 * view 缩放绕中心点旋转 pivot 旋转中心点
 */
fun View.setViewPivotRatio(v: View?, pvX: Float, pvY: Float) {
    if (v == null) return
    // Posting defers the read until the view has been laid out and width and height hold real
    // sizes. Example: a 200-pixel-wide view with pvX 0.5 gets pivotX 100.
    v.post {
        v.pivotX = v.width * pvX
        v.pivotY = v.height * pvY
    }
}

/** 配置线性布局的 RecyclerView 并添加分割线 */
fun RecyclerView.configLinearRecyclerView(
    @ColorRes colorResId: Int = R.color.divider_color,
    @Px size: Int = 0,
    @Px marginLeftOrTop: Int = 0,
    @Px marginRightOrBottom: Int = 0,
    drawLastItem: Boolean = true,
    isVertical: Boolean = true
) {
    // A vertical list is given horizontal divider lines between rows, and a horizontal list gets
    // vertical ones. The two margins are left/right in the first case and top/bottom in the
    // second. Each call adds one more decoration.
    val builder: FlexibleDividerDecoration.Builder<*> = if (isVertical) {
        layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        HorizontalDividerItemDecoration.Builder(this.context).apply {
            colorResId(colorResId)
            size(size)
            margin(marginLeftOrTop, marginRightOrBottom)
        }
    } else {
        layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        VerticalDividerItemDecoration.Builder(this.context).apply {
            colorResId(colorResId)
            size(size)
            margin(marginLeftOrTop, marginRightOrBottom)
        }
    }
    //最后一个item也画分割线
    if (drawLastItem) builder.showLastDivider()
    // build() comes from the concrete builder types, so the builder is smart-cast back to one of
    // them before building.
    if (builder is HorizontalDividerItemDecoration.Builder) {
        val horDivider = builder.build()
        addItemDecoration(horDivider)
    } else if (builder is VerticalDividerItemDecoration.Builder) {
        val verDivider = builder.build()
        addItemDecoration(verDivider)
    }
}

/**
 * @param spanCount 列
 * @param spaceSize 间隔
 * @param includeEdge 是否 plloing
 * @param includeStartEdge 是否 需要顶部对齐
 */
@Suppress("MemberVisibilityCanBePrivate")
fun RecyclerView.configStaggeredRecyclerView(
    spanCount: Int, spaceSize: Int,
    includeEdge: Boolean = true, includeStartEdge: Boolean = true
) {
    // With GAP_HANDLING_NONE the layout manager does not move items between spans to close gaps
    // after scrolling.
    layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
    (layoutManager as StaggeredGridLayoutManager).gapStrategy =
        StaggeredGridLayoutManager.GAP_HANDLING_NONE
    val builder = StaggeredGridItemDecoration.Builder()
    StaggeredGridItemDecoration(builder.apply {
        spacingSize(spaceSize)
        if (includeEdge) {
            includeEdge() //如果需要四周边缘修剪
        }
        if (includeStartEdge) {
            includeStartEdge()
        }
    })
        .also { addItemDecoration(it) }
}

fun ViewGroup.addWebView(webView: WebView?, index: Int = -1) {
    webView?.run {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // An index of -1 appends the WebView as the last child. Any other value inserts it at that
        // position. A null webView adds nothing.
        when (index) {
            -1 -> this@addWebView.addView(webView, params)
            else -> this@addWebView.addView(webView, index, params)
        }
    }
}

/**
 * 清空、销毁WebView
 */
fun WebView.release() {
    this.apply {
        // Loading empty HTML first clears the page content. The view is then removed from its
        // parent, as WebView.destroy expects a detached view.
        loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        clearHistory()
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        destroy()
    }
}

/**
 * 刷新
 */
fun SmartRefreshLayout.complete() {
    // Each pending state is finished independently, so an active refresh and an active load-more
    // are both closed.
    if (this.isRefreshing) this.finishRefresh()
    if (this.isLoading) this.finishLoadMore()
}

/**
 * 设置圆角效果,
 *
 * 注意设置view的高宽不要相等，并且不要在xml中设置background属性
 *
 * 对于海报要把最外层嵌套一个ConstraintLayout把海报嵌套起来，否则子View可能会一并圆角显示出来
 */
fun View.setRoundRect(radiusInDp: Float) {
    this.outlineProvider = @RequiresApi(21)
    object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // The outline is rebuilt from the view's current size each time it is requested. The
            // radius comes from getDp2px(radiusInDp).
            outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, getDp2px(radiusInDp))
        }
    }
    // Without clipping, the outline would only shape shadows; with it, drawing is cut to the
    // rounded rectangle.
    this.clipToOutline = true
}

/**
 * 修改容器中的控件宽高比例，按照比例充满整个容器，可能会有部分螺距不会全部显示
 * @param actualWidth 固有宽度
 * @param actualHeight 固有高度
 * @param containerWidth 容器宽度
 * @param containerHeight 容器高度
 */
fun View.fullRatioResizeOnContainer(
    actualWidth: Int,
    actualHeight: Int,
    containerWidth: Int,
    containerHeight: Int
) {
    // Any non-positive size leaves the layout params untouched. The view must already have layout
    // params, since they are read and rewritten.
    if (actualWidth <= 0 || actualHeight <= 0 || containerWidth <= 0 || containerHeight <= 0) {
        return
    }
    val layoutParams = this.layoutParams
    // The side that limits the fit is kept and the other is scaled. Example: content 1000x500 in a
    // 300x400 container gives 0.5 < 1.33, so the size is 300x150. Content 500x1000 gives 2 > 1.33,
    // so the size is 200x400.
    if (actualHeight * 1.0f / actualWidth > containerHeight * 1.0f / containerWidth) {
        layoutParams.height = containerHeight
        layoutParams.width = (layoutParams.height * 1.0f / actualHeight * actualWidth).toInt()
    } else {
        layoutParams.width = containerWidth
        layoutParams.height = (layoutParams.width * 1.0f / actualWidth * actualHeight).toInt()
    }
    this.layoutParams = layoutParams
}

@SuppressLint("RestrictedApi")
fun View.getBitmap(
): Bitmap {
    //创建对应大小的bitmap
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

@SuppressLint("ClickableViewAccessibility")
fun View.event(
    click: ((View) -> Unit)? = null,
    doubleTap: ((MotionEvent) -> Unit)? = null,
    longPress: (() -> Unit)? = null,
    onTouch: ((MotionEvent) -> Unit)? = null
) {
    if (doubleTap != null || onTouch != null) {
        // The detector callbacks return false, so the touch listener may not consume ACTION_DOWN.
        // Being long-clickable makes the view's own onTouchEvent take it, so the rest of the
        // gesture still reaches the listener.
        isLongClickable = true
        val detector = GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener() {
            // Single taps are reported only after the detector has ruled out a double tap.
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

        // Every event goes to onTouch first and then to the detector. The detector's result
        // decides whether the view's default handling also runs.
        setOnTouchListener { _, event ->
            Log.d("event", "setOnTouchListener ")
            onTouch?.invoke(event)
            detector.onTouchEvent(event)
        }
    } else {
        setOnClickListener {
            click?.invoke(this)
        }
        setOnLongClickListener {
            longPress?.invoke()
            // Returning true consumes the long press, so no click is fired when the finger lifts.
            return@setOnLongClickListener true
        }
    }
}
