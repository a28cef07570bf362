package com.jalvetec.laihuabase.widget.stacklayout

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Horizontal card stack for a RecyclerView. The active card sits at [activeCardLeft]; the cards
 * after it follow one card width apart, and up to [LEFT_CARD_COUNT] cards before it are stacked
 * behind it, [cardsGap] apart and shrunk. Every [cardWidth] pixels of scroll moves one card into
 * the active place; [StackSnapHelper] and [RecommendSnapHelper] snap to whole cards.
 */
class StackLayoutManager @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    companion object {
        private const val LEFT_CARD_COUNT = 3
        private const val SCALE_STEP = 0.1f
    }

    private val density = context.resources.displayMetrics.density

    /** Card size in px; vertical 9:16 cards unless [setCardSize] is called. */
    var cardWidth = (135 * density).roundToInt()
        private set
    var cardHeight = (240 * density).roundToInt()
        private set
    private val cardsGap = (12 * density).roundToInt()

    /** Horizontal scroll in px; card i is active when it equals i * cardWidth. */
    private var scrollOffset = 0

    fun setCardSize(width: Int, height: Int) {
        // The scroll keeps the same active card under the new width.
        val active = activeCardPosition
        cardWidth = width
        cardHeight = height
        if (active != RecyclerView.NO_POSITION) scrollOffset = active * cardWidth
        requestLayout()
    }

    /** Left edge of the active card: the card is centred in the list. */
    val activeCardLeft: Int
        get() = paddingLeft + (width - paddingLeft - paddingRight - cardWidth) / 2

    /** The card nearest to the active place, or NO_POSITION for an empty list. */
    val activeCardPosition: Int
        get() = if (itemCount == 0) RecyclerView.NO_POSITION
        else (scrollOffset.toFloat() / cardWidth).roundToInt().coerceIn(0, itemCount - 1)

    /** The card whose left edge lies in the active card's place (the first one not stacked). */
    val snapView: View?
        get() = if (itemCount == 0) null
        else findViewByPosition(min(ceil(scrollOffset.toFloat() / cardWidth).toInt(), itemCount - 1))

    /** The tallest card on screen, which is the one nearest to the active place. */
    val snapViewByHeight: View?
        get() = (0 until childCount).mapNotNull { getChildAt(it) }.maxByOrNull { it.height * it.scaleY }

    fun getSmoothScroller(recyclerView: RecyclerView?): LinearSmoothScroller =
        object : LinearSmoothScroller(recyclerView?.context ?: context) {
            // Scrolls the target card exactly into the active place.
            override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int =
                scrollOffset - getPosition(view) * cardWidth
        }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = false

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        setMeasuredDimension(
            RecyclerView.LayoutManager.chooseSize(widthSpec, paddingLeft + paddingRight + cardWidth, minimumWidth),
            RecyclerView.LayoutManager.chooseSize(heightSpec, paddingTop + paddingBottom + cardHeight, minimumHeight)
        )
    }

    override fun canScrollHorizontally(): Boolean = true

    private fun maxScroll() = max(0, (itemCount - 1) * cardWidth)

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val target = (scrollOffset + dx).coerceIn(0, maxScroll())
        val consumed = target - scrollOffset
        scrollOffset = target
        fill(recycler)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        scrollOffset = (position * cardWidth).coerceIn(0, maxScroll())
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        startSmoothScroll(getSmoothScroller(recyclerView).apply { targetPosition = position })
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (itemCount == 0) return null
        return PointF(if (targetPosition * cardWidth < scrollOffset) -1f else 1f, 0f)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            scrollOffset = 0
            return
        }
        scrollOffset = scrollOffset.coerceIn(0, maxScroll())
        fill(recycler)
    }

    /**
     * Lays out the cards from the last stacked one to the first that starts past the right edge.
     * A card at place p (0 = active, negative = stacked) shrinks by SCALE_STEP a place, at most
     * down to LEFT_CARD_COUNT places; cards added later are drawn over earlier ones.
     */
    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val progress = scrollOffset.toFloat() / cardWidth
        val first = max(0, floor(progress).toInt() - LEFT_CARD_COUNT)
        val top = paddingTop + (height - paddingTop - paddingBottom - cardHeight) / 2
        for (i in first until itemCount) {
            val place = i - progress
            val left = activeCardLeft + if (place >= 0) (place * cardWidth).roundToInt() else (place * cardsGap).roundToInt()
            if (left >= width - paddingRight) break
            val view = recycler.getViewForPosition(i)
            addView(view)
            view.measure(
                View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cardHeight, View.MeasureSpec.EXACTLY)
            )
            layoutDecorated(view, left, top, left + cardWidth, top + cardHeight)
            val scale = 1f - SCALE_STEP * min(kotlin.math.abs(place), LEFT_CARD_COUNT.toFloat())
            view.pivotX = 0f
            view.pivotY = cardHeight / 2f
            view.scaleX = scale
            view.scaleY = scale
        }
        for (holder in recycler.scrapList.toList()) {
            recycler.recycleView(holder.itemView)
        }
    }
}
