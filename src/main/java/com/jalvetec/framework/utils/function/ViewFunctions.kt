/*
 * Forwards the view helpers of utils.ext under this package name, each call going through an
 * aliased import, and adds helpers of its own: shares of the screen size, state-dependent text
 * colours, compound drawables gathered in a TextDrawable, a soft keyboard watcher run on every
 * global layout pass, and a pull-down gesture that wraps the window callback. The forwarders keep
 * no state; the watcher keeps the last visibility in its listener's closure, and PullDownInject
 * keeps the previous callback inside the wrapper it installs.
 */
package com.jalvetec.framework.utils.function

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextPaint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import kotlin.math.abs
import com.jalvetec.framework.utils.ext.checked as extChecked
import com.jalvetec.framework.utils.ext.clearContent as extClearContent
import com.jalvetec.framework.utils.ext.click as extClick
import com.jalvetec.framework.utils.ext.clickSelect as extClickSelect
import com.jalvetec.framework.utils.ext.clipChild as extClipChild
import com.jalvetec.framework.utils.ext.collapse as extCollapse
import com.jalvetec.framework.utils.ext.computeHeightWithW as extComputeHeightWithW
import com.jalvetec.framework.utils.ext.computeWidthWithH as extComputeWidthWithH
import com.jalvetec.framework.utils.ext.doClick as extDoClick
import com.jalvetec.framework.utils.ext.event as extEvent
import com.jalvetec.framework.utils.ext.expand as extExpand
import com.jalvetec.framework.utils.ext.getCheckedDrawable as extGetCheckedDrawable
import com.jalvetec.framework.utils.ext.getPressDrawable as extGetPressDrawable
import com.jalvetec.framework.utils.ext.getResColor as extGetResColor
import com.jalvetec.framework.utils.ext.getResDrawable as extGetResDrawable
import com.jalvetec.framework.utils.ext.getSelectedDrawable as extGetSelectedDrawable
import com.jalvetec.framework.utils.ext.hideSoftKeyboard as extHideSoftKeyboard
import com.jalvetec.framework.utils.ext.measureText as extMeasureText
import com.jalvetec.framework.utils.ext.press as extPress
import com.jalvetec.framework.utils.ext.pressColor as extPressColor
import com.jalvetec.framework.utils.ext.pressSrc as extPressSrc
import com.jalvetec.framework.utils.ext.round as extRound
import com.jalvetec.framework.utils.ext.roundArray as extRoundArray
import com.jalvetec.framework.utils.ext.roundHeight as extRoundHeight
import com.jalvetec.framework.utils.ext.select as extSelect
import com.jalvetec.framework.utils.ext.selected as extSelected
import com.jalvetec.framework.utils.ext.selectedColor as extSelectedColor
import com.jalvetec.framework.utils.ext.setMaxViewPoolSize as extSetMaxViewPoolSize
import com.jalvetec.framework.utils.ext.showSoftKeyboard as extShowSoftKeyboard
import com.jalvetec.framework.utils.ext.toggleVisible as extToggleVisible
import com.jalvetec.framework.utils.ext.updateWH as extUpdateWH

/*
 * The view helpers under the package name the older screens import; each one is the helper of the
 * same name in utils.ext (a few older ones are only here).
 */

fun View.round(r: Float = 2F, solidColor: Int = android.graphics.Color.WHITE, strokeW: Float = 0F, strokeColor: Int = 0) =
    extRound(r, solidColor, strokeW, strokeColor)

/**
 * The alias makes each call reach the ext helper rather than the same-named function here; default
 * arguments are this file's own, so changing a default in ext does not change what these calls
 * pass.
 */
fun View.roundHeight(solidColor: Int = android.graphics.Color.WHITE, strokeW: Float = 0F, strokeColor: Int = 0) =
    extRoundHeight(solidColor, strokeW, strokeColor)

fun View.roundArray(r: FloatArray, solidColor: Int = android.graphics.Color.WHITE, strokeW: Float = 0F, strokeColor: Int = 0) =
    extRoundArray(r, solidColor, strokeW, strokeColor)

fun View.click(click: (View) -> Unit) = extClick(click)

/**
 * The spread operator hands the vararg array on unchanged.
 */
fun doClick(click: (View) -> Unit, vararg views: View) = extDoClick(click, *views)

fun View.event(
    click: ((View) -> Unit)? = null,
    doubleTap: ((MotionEvent) -> Unit)? = null,
    longPress: (() -> Unit)? = null,
    onTouch: ((MotionEvent) -> Unit)? = null
) = extEvent(click, doubleTap, longPress, onTouch)

fun getResColor(resId: Int): Int = extGetResColor(resId)

/**
 * Int.getResColor() and getResColor(resId: Int) would both compile to a static method taking one
 * int, so this one gets its own JVM name.
 */
@JvmName("getResColorOf")
fun Int.getResColor(): Int = extGetResColor(this)

fun getResDrawable(@DrawableRes resId: Int): Drawable? = extGetResDrawable(resId)

fun ViewGroup.clipChild(isClip: Boolean) = extClipChild(isClip)

/**
 * The receiver may be null; the ext helper gets it as is.
 */
fun View?.toggleVisible() = extToggleVisible()

fun View.hideSoftKeyboard() = extHideSoftKeyboard()

fun View.showSoftKeyboard() = extShowSoftKeyboard()

fun EditText.clearContent() = extClearContent()

fun measureText(text: String, textPaint: TextPaint): IntArray = extMeasureText(text, textPaint)

fun measureText(text: String, width: Int, textPaint: TextPaint): IntArray = extMeasureText(text, width, textPaint)

fun View.press(normalRes: Int, pressRes: Int) = extPress(normalRes, pressRes)

fun View.press(normal: Drawable, press: Drawable) = extPress(normal, press)

fun View.pressColor(normalColor: Int, pressColor: Int) = extPressColor(normalColor, pressColor)

fun View.checked(normalRes: Int, pressRes: Int) = extChecked(normalRes, pressRes)

/**
 * The default is an empty lambda that leaves the built drawable as it is.
 */
fun View.checked(normal: Drawable, press: Drawable, drawableHandle: (StateListDrawable) -> Unit = {}) =
    extChecked(normal, press, drawableHandle)

fun View.selected(normalRes: Int, pressRes: Int) = extSelected(normalRes, pressRes)

fun View.selected(normal: Drawable, press: Drawable) = extSelected(normal, press)

fun View.selectedColor(normalColor: Int, checkedColor: Int) = extSelectedColor(normalColor, checkedColor)

fun ImageView.pressSrc(@DrawableRes normalRes: Int, @DrawableRes pressRes: Int) = extPressSrc(normalRes, pressRes)

fun ImageView.select(@DrawableRes normalRes: Int, @DrawableRes selectRes: Int) = extSelect(normalRes, selectRes)

fun ImageView.select(normal: Drawable, press: Drawable?) = extSelect(normal, press)

fun ImageView.clickSelect(@DrawableRes normalRes: Int, @DrawableRes selectRes: Int, click: (Boolean) -> Unit = {}) =
    extClickSelect(normalRes, selectRes, click)

fun getPressDrawable(normal: Drawable?, press: Drawable?): StateListDrawable = extGetPressDrawable(normal, press)

fun getPressDrawable(@DrawableRes normalRes: Int, @DrawableRes pressRes: Int): StateListDrawable = extGetPressDrawable(normalRes, pressRes)

fun getCheckedDrawable(normal: Drawable?, checked: Drawable?): StateListDrawable = extGetCheckedDrawable(normal, checked)

fun getCheckedDrawable(@DrawableRes normalRes: Int, @DrawableRes checkedRes: Int): StateListDrawable = extGetCheckedDrawable(normalRes, checkedRes)

fun getSelectedDrawable(normal: Drawable?, selected: Drawable?): StateListDrawable = extGetSelectedDrawable(normal, selected)

fun getSelectedDrawable(@DrawableRes normalRes: Int, @DrawableRes selectedRes: Int): StateListDrawable = extGetSelectedDrawable(normalRes, selectedRes)

/**
 * The defaults read the view's current layout params when called, so a view that has none yet must
 * be given both values.
 */
fun View.updateWH(width: Int = this.layoutParams.width, height: Int = this.layoutParams.height) = extUpdateWH(width, height)

fun View.computeWidthWithH(ratio: Float) = extComputeWidthWithH(ratio)

fun View.computeHeightWithW(ratio: Float) = extComputeHeightWithW(ratio)

fun View.expand(aniDuration: Long = 0, isHorizontal: Boolean = false) = extExpand(aniDuration, isHorizontal)

fun View.collapse(aniDuration: Long = 0, isHorizontal: Boolean = false) = extCollapse(aniDuration, isHorizontal)

fun RecyclerView.setMaxViewPoolSize(maxViewTypeId: Int, maxPoolSize: Int) = extSetMaxViewPoolSize(maxViewTypeId, maxPoolSize)

/** [parts] of [total] equal shares of the screen width, in px (e.g. (3, 2): two thirds). */
fun computeDisWithScreenW(total: Int, parts: Int): Int = ScreenUtils.getScreenWidth(Utils.getApplication()) * parts / total

/** [parts] of [total] equal shares of the screen height, in px. */
fun computeDisWithPhoneHeight(total: Int, parts: Int): Int = ScreenUtils.getScreenHeight(Utils.getApplication()) * parts / total

/** An oval of [color], [width] x [height] px. */
fun ovalDrawable(color: Int, width: Int, height: Int): GradientDrawable = GradientDrawable().apply {
    // setSize fixes the intrinsic size, which is what callers that size by intrinsic bounds, such
    // as setCompoundDrawablesWithIntrinsicBounds, use.
    shape = GradientDrawable.OVAL
    setColor(color)
    setSize(width, height)
}

/** Text in [normalColor], or [checkedColor] while the view is checked. */
fun TextView.checkedTextColor(normalColor: Int, checkedColor: Int) {
    // A state list takes the first set that matches and the empty set matches every state, so the
    // checked entry has to come first or the normal colour would always win.
    setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(checkedColor, normalColor)))
}

/** Text in [normalColor], or [pressColor] while the view is pressed. */
fun TextView.pressTextColor(normalColor: Int, pressColor: Int) {
    // Same order rule: pressed first, the catch-all empty set last.
    setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(pressColor, normalColor)))
}

/**
 * The compound drawables of a TextView: dl, dt, dr and db (left, top, right, bottom), set directly
 * or by resource with drawLeft/drawTop/drawRight/drawBottom.
 */
class TextDrawable {
    var dl: Drawable? = null
    var dt: Drawable? = null
    var dr: Drawable? = null
    var db: Drawable? = null

    fun drawLeft(@DrawableRes res: Int) {
        // Resolves to the forwarder above, so the drawable comes from extGetResDrawable.
        dl = getResDrawable(res)
    }

    fun drawTop(@DrawableRes res: Int) {
        dt = getResDrawable(res)
    }

    fun drawRight(@DrawableRes res: Int) {
        dr = getResDrawable(res)
    }

    fun drawBottom(@DrawableRes res: Int) {
        db = getResDrawable(res)
    }
}

/** Replaces the TextView's compound drawables with those set in [init]. */
fun TextView.drawable(init: TextDrawable.() -> Unit) {
    // A fresh TextDrawable each call means any side not set in init stays null and clears what the
    // TextView showed there.
    val d = TextDrawable().apply(init)
    // Bounds come from each drawable's intrinsic size.
    setCompoundDrawablesWithIntrinsicBounds(d.dl, d.dt, d.dr, d.db)
}

/**
 * Watches the soft keyboard of this window: [onHeight] gets its height in px whenever the visible
 * area changes, then [onVisible] when it shows or hides (it covers more than a quarter of the
 * screen); a window starts without it, so the first report is its showing (the dialogs that close
 * when it hides are not closed by the first layout). Returns the listener, to be removed from the
 * decor view's ViewTreeObserver.
 */
fun Window.addKeyBoardWatcher(onHeight: (Int) -> Unit, onVisible: (Boolean) -> Unit): ViewTreeObserver.OnGlobalLayoutListener {
    val decor = decorView
    // Each watcher has its own flag in the listener's closure; starting at false means a first
    // pass with the keyboard hidden reports nothing to onVisible.
    var lastVisible = false
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        // The visible frame stops above whatever covers the window's bottom, so frame.bottom rises
        // when the keyboard opens.
        decor.getWindowVisibleDisplayFrame(frame)
        val screen = decor.rootView.height
        // With a root height of 2000 and frame.bottom 1200 the keyboard is 800 px, above the 500
        // threshold, so visible; a bottom at 1900 gives 100 and counts as hidden. The floor at 0
        // keeps a frame reaching past the root from giving a negative height.
        val keyboard = (screen - frame.bottom).coerceAtLeast(0)
        // Called on every layout pass, so the same height can be reported many times.
        onHeight(keyboard)
        val visible = keyboard > screen / 4
        if (visible != lastVisible) {
            lastVisible = visible
            onVisible(visible)
        }
    }
    // Nothing here removes the listener; it keeps the two callbacks until the caller removes it
    // with removeOnGlobalLayoutListener.
    decor.viewTreeObserver.addOnGlobalLayoutListener(listener)
    return listener
}

/**
 * Pull down to leave: a downward fling over the activity's window calls [onPullDown]; the touch
 * goes on to the views as before.
 */
object PullDownInject {

    fun inject(activity: Activity, onPullDown: () -> Unit) {
        val window = activity.window
        // The callback in place now, normally the activity itself once it is attached, as in
        // onCreate; every event is handed on to it.
        val original = window.callback
        // 100 dp in px: at density 3 that is 300.
        val minDistance = 100 * activity.resources.displayMetrics.density
        val detector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Without the starting event there is no distance to measure.
                if (e1 == null) return false
                val dy = e2.rawY - e1.rawY
                val dx = e2.rawX - e1.rawX
                // Raw coordinates are on the screen, so the view under the finger does not matter.
                // At density 3, dy 400 and dx 150 pass (400 > 300, 400 > 300, downward speed); dx
                // 250 fails, since 400 is not above 500.
                if (dy > minDistance && dy > abs(dx) * 2 && velocityY > 0) {
                    onPullDown()
                    // The result only tells the detector the fling was used; the dispatch below
                    // runs either way.
                    return true
                }
                return false
            }
        })
        // Interface delegation forwards every other callback method to the original; calling
        // inject again on the same activity wraps this wrapper, and both detectors then run.
        window.callback = object : Window.Callback by original {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                // The detector sees every event before the views do, even ones a child then
                // consumes, so a downward fling on a scrolling list can also trigger onPullDown.
                detector.onTouchEvent(event)
                return original.dispatchTouchEvent(event)
            }
        }
    }
}
