/*
 * Helpers for Android views, resources and sizes, all held in one stateless singleton. Every
 * lookup of resources, strings, colours and drawables goes through the application from Injection,
 * so those calls need it to be ready. getPhonePixels is the single source of screen size: the
 * screen getters, the computeDistance helpers and isFullDisplay all use its adjusted height. The
 * view setters do nothing when the view is null, while the margin setters require a view whose
 * layout params are MarginLayoutParams. It also has Bezier maths, a RecyclerView scroll listener
 * that scales items by their distance from the centre, and two ways to size text to a box.
 */
package com.jalvetec.framework.utils

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.inject.Injection

import java.lang.reflect.Method

import kotlin.math.pow

object ViewUtils {
    /**
     * A height in 700..800 is reported as 800, and one in 1180..1280 as 1280; the width is never
     * changed.
     */
    private const val MIN_WVGA_HEIGHT = 700
    private const val WVGA_HEIGHT = 800

    private const val MIN_HD_HEIGHT = 1180
    private const val HD_HEIGHT = 1280

    fun getResources(): Resources {
        return getApplication().resources
    }

    /**
     * Get the phones pixels.
     */
    fun getPhonePixels(): IntArray {
        // These are the application's display metrics, while getDensity and getDensityDpi read
        // Resources.getSystem(), so the two can differ.
        val dm = getResources().displayMetrics
        val width = dm.widthPixels
        // The two ranges are applied one after the other; a height snapped to 800 cannot reach the
        // second range. Example: 736 becomes 800, 1200 becomes 1280, and 1920 stays 1920.
        val height = (if (dm.heightPixels in MIN_WVGA_HEIGHT..WVGA_HEIGHT) {
            WVGA_HEIGHT
        } else {
            dm.heightPixels
        }).let {
            if (it in MIN_HD_HEIGHT..HD_HEIGHT) {
                HD_HEIGHT
            } else {
                it
            }
        }
        return intArrayOf(width, height)
    }

    /**
     * Each call builds the whole array again and returns its first element.
     */
    fun getScreenWidth(): Int {
        return getPhonePixels()[0]
    }

    fun getScreenHeight(): Int {
        return getPhonePixels()[1]
    }

    private fun getApplication() = Injection.getAppInject().application

    fun getDensity(): Float {
        return Resources.getSystem().displayMetrics.density
    }

    fun getDensityDpi(): Int {
        return Resources.getSystem().displayMetrics.densityDpi
    }

    fun inflateView(activity: Activity, layoutId: Int): View {
        // With a null root, the layout_* attributes of the inflated root element have no parent to
        // apply to.
        return LayoutInflater.from(activity).inflate(layoutId, null)
    }

    fun inflateView(activity: Activity, layoutId: Int, root: ViewGroup): View {
        // The root only supplies layout params because attachToRoot is false, so the caller must
        // add the returned view itself.
        return LayoutInflater.from(activity).inflate(layoutId, root, false)
    }

    fun getDimenPx(resId: Int): Int {
        return getResources().getDimensionPixelSize(resId)
    }

    fun getDrawable(resId: Int): Drawable {
        // The !! throws a NullPointerException if ContextCompat returns null for this id.
        return ContextCompat.getDrawable(getApplication(), resId)!!
    }

    fun setViewVisible(view: View?, show: Boolean) {
        if (view == null) {
            return
        }
        if (show) {
            view.visibility = View.VISIBLE
        } else {
            // GONE takes the view out of layout, while the OrInvisible variants use INVISIBLE,
            // which keeps its space.
            view.visibility = View.GONE
        }
    }

    fun toggleViewVisible(view: View?) {
        if (view == null) {
            return
        }
        // Both INVISIBLE and GONE count as hidden, so either one becomes VISIBLE.
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    fun toggleViewVisibleOrInvisible(view: View?) {
        if (view == null) {
            return
        }
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    fun setViewVisibleOrInvisible(view: View?, show: Boolean) {
        if (view == null) {
            return
        }
        if (show) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }
    }

    fun setTranslationX(view: View?, value: Float) {
        if (view == null) {
            return
        }
        view.translationX = value
    }

    fun setTranslationY(view: View?, value: Float) {
        if (view == null) {
            return
        }
        view.translationY = value
    }

    fun setPivotX(view: View?, value: Float) {
        if (view == null) {
            return
        }
        view.pivotX = value
    }

    fun setPivotY(view: View?, value: Float) {
        if (view == null) {
            return
        }
        view.pivotY = value
    }

    fun setRotation(view: View?, value: Float) {
        if (view == null) {
            return
        }
        view.rotation = value
    }

    fun setScaleX(view: View?, value: Float) {
        if (view == null) {
            return
        }
        view.scaleX = value
    }

    fun setScaleY(view: View?, value: Float) {
        if (view == null) {
            return
        }
        view.scaleY = value
    }

    fun getResourceArray(arrayId: Int): IntArray {
        // Entries that are not resource references come back as 0; the TypedArray is recycled once
        // all ids are copied.
        val array: TypedArray = getResources().obtainTypedArray(arrayId)
        val n = array.length()
        val ids = IntArray(n)
        for (i in 0 until n) {
            ids[i] = array.getResourceId(i, 0)
        }
        array.recycle()
        return ids
    }

    fun getString(stringId: Int): String {
        return try {
            getLocalizedContext(getApplication()).getString(stringId)
        } catch (e: Exception) {
            getApplication().getString(stringId)
        }
    }

    private fun getLocalizedContext(context: Context): Context {
        // Per-app locales come from LocaleManager on API 33 and higher only; on older releases, or
        // when the list is empty, the context is returned as it is.
        var localeList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val locale = context.getSystemService(Context.LOCALE_SERVICE) as LocaleManager
            locale.applicationLocales
        } else null
        if (localeList == null || localeList.isEmpty) return context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Copies the current configuration, so the application's own configuration is left
            // unchanged while only the locales are replaced.
            val configure = Configuration(context.resources.configuration)
            configure.setLocales(localeList)
            return context.createConfigurationContext(configure)
        }
        return context
    }

    fun getString(resId: Int, vararg formatArgs: Any?): String {
        // Unlike the one-argument getString, this one reads the application resources directly, so
        // per-app locales are not applied.
        return getResources().getString(resId, *formatArgs)
    }

    fun getColor(colorId: Int): Int {
        return ContextCompat.getColor(getApplication(), colorId)
    }

    fun dip2px(dpValue: Float): Int {
        val scale: Float = getResources().displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun dip2pxReal(dp: Float): Float {
        val scale: Float = getResources().displayMetrics.density
        return dp * scale
    }

    fun px2dip(pxValue: Float): Int {
        val scale: Float = getResources().displayMetrics.density
        // Example: 100px at density 3 gives 33.33 + 0.5, which truncates to 33dp.
        return (pxValue / scale + 0.5f).toInt()
    }

    fun setPaddingTop(view: View?, paddingTop: Int) {
        if (view == null) {
            return
        }
        // setPadding takes absolute left and right values, not start and end.
        view.setPadding(view.paddingLeft, paddingTop, view.paddingRight, view.paddingBottom)
    }

    fun setPaddingLeft(view: View?, paddingLeft: Int) {
        if (view == null) {
            return
        }
        view.setPadding(paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
    }

    fun setPaddingRight(view: View?, paddingRight: Int) {
        if (view == null) {
            return
        }
        view.setPadding(view.paddingLeft, view.paddingTop, paddingRight, view.paddingBottom)
    }

    fun setpaddingBottom(view: View?, paddingBottom: Int) {
        if (view == null) {
            return
        }
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom)
    }

    /**
     * 根据手机的宽度获取设计图上相应距离在实际机器上的距离
     *
     * @param denominator 分母
     * @param member      分子
     * @return 实际距离
     */
    fun computeDistanceWithPhoneWidth(denominator: Int, member: Int): Int {
        // Works out width × member / denominator, rounded: width 1080, denominator 750 and member
        // 100 give 1080 / 7.5 = 144. A member of 0 makes the divisor infinite, so the result is 0.
        return (getPhonePixels()[0] / (denominator.toFloat() / member) + 0.5f).toInt()
    }

    /**
     * 根据手机宽和高中的较小值获取设计图上相应距离在实际机器上的距离
     *
     * @param denominator 分母
     * @param member      分子
     */
    fun computeDistanceWithPhoneRealWidth(denominator: Int, member: Int): Int {
        val ratio: Float = denominator / member.toFloat()
        // The smaller of width and adjusted height gives the same result in portrait and
        // landscape.
        val phoneRealWidth = getPhonePixels().minOrNull() ?: return 0
        return (phoneRealWidth / ratio + 0.5f).toInt()
    }

    /**
     * 根据手机的高度获取设计图上相应高度在实际机器上的距离
     *
     * @param denominator 分母
     * @param member      分子
     * @return 实际距离
     */
    fun computeDistanceWithPhoneHeight(denominator: Int, member: Int): Int {
        // Same as the width version but uses the adjusted height, e.g. 1280 / (1334 / 100) + 0.5,
        // which truncates to 96.
        return (getPhonePixels()[1] / (denominator.toFloat() / member) + 0.5f).toInt()
    }

    /**
     * 计算两个整数的比值
     */
    fun computeIntegerDivisor(denominator: Int, member: Int): Float {
        // Gives the divisor that the two-argument computeRatio expects, e.g. 750 and 100 give 7.5.
        return (denominator / member.toFloat())
    }

    /**
     * 根据比例计算长度
     *
     * @param originalLength 没有经过处理的长度
     * @param ratio          分母
     * @return 处理后的长度
     */
    fun computeRatio(originalLength: Int, ratio: Float): Int {
        // Divides by ratio and rounds: 1080 / 7.5 + 0.5 truncates to 144.
        return (originalLength / ratio + 0.5f).toInt()
    }

    /**
     * 根据比例设置距离，比例分母是分数
     *
     * @param originalLength 没有经过处理的长度
     * @param denominator    分数形式的分子
     * @param member         分数形式的分母
     */
    fun computeRatio(originalLength: Int, denominator: Int, member: Int): Int {
        return (originalLength / (denominator / member.toFloat()) + 0.5f).toInt()
    }

    /**
     * 按比例计算长度，结果为奇数时加一取偶数
     */
    fun computeRatioEvenNumber(originalLength: Int, denominator: Int, member: Int): Int {
        val length: Int = computeRatio(originalLength, denominator, member)
        // The low bit marks an odd value, so 145 becomes 146; a negative odd value such as -3
        // becomes -2.
        return if (length and 1 != 0) {
            length + 1
        } else {
            length
        }
    }

    fun setLetterSpacing(textView: TextView, letterSpacing: Float) {
        textView.letterSpacing = letterSpacing
    }

    fun setMarginTop(view: View, marginTop: Int) {
        // The cast throws if the layout params are null or not MarginLayoutParams; assigning them
        // back afterwards requests a new layout.
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.setMargins(
            marginLayoutParams.leftMargin, marginTop,
            marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin
        )
        view.layoutParams = marginLayoutParams
    }

    fun setMarginBottom(view: View, marginBottom: Int) {
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.setMargins(
            marginLayoutParams.leftMargin, marginLayoutParams.topMargin,
            marginLayoutParams.rightMargin, marginBottom
        )
        view.layoutParams = marginLayoutParams
    }

    fun setMarginLeft(view: View, marginLeft: Int) {
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // Sets the relative start margin, which is the right side in RTL layouts, while
        // setMarginTop and setMarginBottom use absolute setMargins.
        marginLayoutParams.marginStart = marginLeft
        view.layoutParams = marginLayoutParams
    }

    fun setMarginRight(view: View, marginRight: Int) {
        val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.marginEnd = marginRight
        view.layoutParams = marginLayoutParams
    }

    fun calculateBezierControlPoint(p0: PointF, p1: PointF, p2: PointF): PointF {
        val controlPoint = PointF()
        // Solves B(0.5) = p1 for the control point, so the curve from p0 to p2 passes through p1
        // halfway along. Example: p0 = (0,0), p1 = (50,50) and p2 = (100,0) give the control point
        // (50,100).
        controlPoint.x = ((p1.x - (0.5f).toDouble().pow(2.0) * (p0.x + p2.x)) / (2 * (0.5f).toDouble().pow(2.0))).toFloat()
        controlPoint.y = ((p1.y - (0.5f).toDouble().pow(2.0) * (p0.y + p2.y)) / (2 * (0.5f).toDouble().pow(2.0))).toFloat()
        return controlPoint
    }

    fun calculateBezierPointForQuadratic(t: Float, p0: PointF, p1: PointF, p2: PointF): PointF {
        val point = PointF()
        // Quadratic Bezier with p1 as the control point: t = 0 gives p0, t = 1 gives p2, and t =
        // 0.5 gives 0.25·p0 + 0.5·p1 + 0.25·p2.
        point.x = (1 - t) * (1 - t) * p0.x + 2 * t * (1 - t) * p1.x + t * t * p2.x
        point.y = (1 - t) * (1 - t) * p0.y + 2 * t * (1 - t) * p1.y + t * t * p2.y
        return point
    }

    fun setViewBackGround(background: Bitmap?, view: View) {
        if (background == null) {
            return
        }
        // Wrapping the bitmap with the application resources gives the drawable the display
        // density.
        val bitmapDrawable = BitmapDrawable(getResources(), background)
        setViewBackGroundDrawable(bitmapDrawable, view)
    }

    fun setViewBackGroundDrawable(bitmapDrawable: Drawable, view: View?) {
        if (view == null) {
            return
        }
        view.background = bitmapDrawable
    }

    fun handleRecyclerScrollOverShootAnim(recyclerView: RecyclerView, overRatio: Float) {
        // Each call adds one more listener, so calling this twice on the same RecyclerView scales
        // items twice per scroll.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val childCount = recyclerView.childCount
                if (childCount == 0) {
                    return
                }
                // Every item is taken to be as wide as the first visible child. middlePosition is
                // the left edge a centred item would have: width 1080 and item 360 give 360.
                val itemWidth = recyclerView.getChildAt(0).width
                val middlePosition: Int = (recyclerView.width - itemWidth) / 2

                // 缩小的百分比
                val scaleRatio = 1f - overRatio

                // 循环遍历过每一个Item
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    // 如果Item的距离小于中间位置，它将越来越小
                    if (child.left <= middlePosition) {
                        // On the left, ratio goes from 0 when the item sits at the centre to 1 one
                        // item width further left, so the scale falls from 1 to overRatio. With
                        // overRatio 0.8, left 180 and width 360 give ratio 0.5 and scale 0.9.
                        val ratio: Float = if (child.left >= middlePosition - child.width) {
                            (middlePosition - child.left) * 1.0f / child.width
                        } else {
                            1.0f
                        }
                        val scale = 1 - ratio * scaleRatio
                        setScaleX(child, scale)
                        setScaleY(child, scale)
                    } else {
                        // 如果Item的距离大于中间位置，它将越来越大
                        val ratio = if (child.left <= recyclerView.width - middlePosition) {
                            (recyclerView.width - middlePosition - child.left) * 1.0f / child.width
                        } else {
                            0f
                        }
                        val scale = overRatio + ratio * scaleRatio
                        setScaleX(child, scale)
                        setScaleY(child, scale)
                    }
                }
            }
        })
    }

    /**
     * 是否是全面屏
     */
    fun isFullDisplay(): Boolean {
        // Uses the adjusted height, so a landscape screen, where width is greater than height,
        // always reports false.
        return getScreenHeight() / getScreenWidth().toFloat() > 2.0f
    }

    private fun checkDeviceHasNavigationBar(): Boolean {
        val resources = getApplication().getResources()
        val id = resources.getIdentifier(
            "config_showNavigationBar",
            "bool",
            "android"
        )
        // getIdentifier returns 0 when the framework has no such bool, so the 0 < id check
        // prevents that lookup.
        var hasNavagationBar = 0 < id && resources.getBoolean(id)

        // 检查mainkeys
        try {
            // The qemu.hw.mainkeys system property, read by reflection, overrides the resource:
            // "1" means no navigation bar and "0" means there is one. Any other value, or a failed
            // reflection call, keeps the resource result.
            val c = Class.forName("android.os.SystemProperties")
            val m: Method = c.getMethod("get", String::class.java)
            val value: String = m.invoke(c, "qemu.hw.mainkeys") as String
            if ("1" == value) {
                hasNavagationBar = false
            } else if ("0" == value) {
                hasNavagationBar = true
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return hasNavagationBar
    }

    /**
     * In dp; adjustTextSize turns it into pixels when it is given a size of 0 or less.
     */
    private const val DEFAULT_FONT_SIZE_LARGE = 22f

    /**
     * 计算能填充完height的字体大小
     * 经过测试发现,字体高度约为行高的75.35%
     * 即fontSize大约为container高度的75.35%
     * 经验值,可以用作粗略计算, 有冗余
     * 单行时字幕会稍小
     * @param height
     * @return
     */
    fun computeTextSize(text: String?, height: Float): Float {
        if (LhStringUtils.isBlank(text)) return 0f
        // Surrounding whitespace and control characters are trimmed first. Trailing empty parts
        // are dropped, but inner blank lines still count as lines.
        val splitList = text!!.trim { it <= ' ' }.split("\n").dropLastWhile { it.isEmpty() }
        val line = splitList.size
        val lineSpacing = if (line != 1) 1f + line * 0.02435f else 1f
        // Each line gets 75.35% of its share of the height, and text with more than one line is
        // then widened by 2.435% per line. Example: height 100 with 2 lines gives 50 × 0.7535 ×
        // 1.0487, about 39.5.
        return (height / line * 0.7535f - 0.00000007f) * lineSpacing
    }

    /**
     * @param maxWidth 目标最大宽度
     */
    fun adjustTextSize(text: String?, textSize: Float, maxWidth: Float, maxHeight: Float): Float {
        if (textSize <= 0) {
            // A size of 0 or less gets the default size whatever the text is.
            return dip2px(DEFAULT_FONT_SIZE_LARGE).toFloat()
        }

        if (!TextUtils.isEmpty(text)) {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = textSize
            //根据\n换行
            val splitList = text!!.split("\n").dropLastWhile { it.isEmpty() }
            val totalHeight = paint.fontMetrics.descent - paint.fontMetrics.ascent
            // The widest non-empty line decides whether the text is too wide.
            val maxLineWidth = splitList.filter { it.isNotEmpty() }
                .map { paint.measureText(it, 0, it.length) }
                .maxOrNull() ?: 0f
            if (maxLineWidth > maxWidth || totalHeight * splitList.size > maxHeight) {
                // Retries 1px smaller until the text fits. It stops once one more step would reach
                // 0 or below, so from a positive start the result stays above 0: 1.5 may end at
                // 0.5. The recursion can be about as deep as the starting size.
                return if (textSize - 1 > 0) adjustTextSize(text, textSize + -1, maxWidth, maxHeight) else textSize;
            }
        }
        return textSize;
    }
}
