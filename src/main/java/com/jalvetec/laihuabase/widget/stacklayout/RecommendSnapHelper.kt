/*
 * Snaps a RecyclerView that uses StackLayoutManager one card at a time after a fling or drag.
 * attachToRecyclerView keeps the RecyclerView and accepts no other layout manager.
 * findTargetSnapPosition picks the card next to the active one, in the direction of the scroll
 * vector toward the last item. calculateDistanceToFinalSnap measures the snap view's offset from
 * the active card's bounds, runs that scroll itself with smoothScrollBy, and reports zero back to
 * the base class. createScroller hands scrolling to the layout manager's own smooth scroller.
 */
package com.jalvetec.laihuabase.widget.stacklayout

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider
import com.jalvetec.xlog.JalvetecLogger
import java.security.InvalidParameterException

class RecommendSnapHelper : LinearSnapHelper() {

    /**
     * Kept so calculateDistanceToFinalSnap and createScroller can reach the view; it is null when
     * detached.
     */
    private var recyclerView: RecyclerView? = null

    @Throws(IllegalStateException::class)
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)

        if (recyclerView != null) {
            // Every override below casts to StackLayoutManager, so any other layout manager is
            // rejected here; a null argument only detaches.
            if (recyclerView.layoutManager !is StackLayoutManager) {
                throw InvalidParameterException("LayoutManager must be " + "instance of StackLayoutManager")
            }
        }
        this.recyclerView = recyclerView
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val itemCoint= (layoutManager as StackLayoutManager).itemCount
        if (itemCoint == 0){
            return RecyclerView.NO_POSITION
        }
        // This is the direction toward the last item; a null vector gives no snap target.
        val vectorForEnd = (layoutManager as ScrollVectorProvider).computeScrollVectorForPosition(itemCoint-1)
        if (vectorForEnd != null){
            val deltaJumps = calculateScrollDistance(velocityX,velocityY)
            var deltaJump =0;
            val distance = deltaJumps[0]
            if (distance>0) {
                // Counts the whole cards the fling covers, truncated toward zero: a distance of
                // 750 with cardWidth 300 gives 2, and -750 gives -2.
                deltaJump  = Math.floor((distance/layoutManager.cardWidth).toDouble()).toInt();
            } else {
                deltaJump= Math.ceil((distance/layoutManager.cardWidth).toDouble()).toInt();
            }
            JalvetecLogger.t("findTargetSnapPosition")
            JalvetecLogger.d("distance $distance deltaJume $deltaJump")

            // The clamped jump is not used; the step direction comes from the scroll vector
            val absdx = Math.abs(deltaJump);
            deltaJump = Math.min(1, absdx) * Integer.signum(deltaJump);
            val newVelX = vectorForEnd.x
            // The step is always one card, -1 when the end lies to the left and +1 otherwise,
            // whatever the fling speed.
            val directionR = if (newVelX < 0) -1 else 1
            if (directionR==0){
                return RecyclerView.NO_POSITION
            }
            val currentPosition = layoutManager.activeCardPosition
            if (currentPosition==RecyclerView.NO_POSITION){
                return RecyclerView.NO_POSITION
            }
            // For example, active card 3 with direction +1 gives 4; with itemCount 4 that is out
            // of range and yields NO_POSITION.
            val targetPos= currentPosition + directionR
            return  if (targetPos<0 || targetPos>= itemCoint) {
                RecyclerView.NO_POSITION
            }else {
                return targetPos
            }
        }
        return RecyclerView.NO_POSITION

    }

    override fun findSnapView( layoutManager: RecyclerView.LayoutManager):View? {
        // The layout manager chooses which child counts as the snap view.
        return (layoutManager as StackLayoutManager).snapViewByHeight
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        var layoutManager = layoutManager
        layoutManager as StackLayoutManager
        val targetLeft = layoutManager.getDecoratedLeft(targetView)
        val boundLeft = layoutManager.activeCardLeft
        val boundMid = layoutManager.activeCardLeft + layoutManager.cardWidth / 2
        val boundRight =
            layoutManager.activeCardLeft + layoutManager.cardWidth
        val out = intArrayOf(0, 0)
        // The target starts left of the active card's midpoint. For a different card the distance
        // is whole cards: active 5, target 3 and cardWidth 300 give -600. For the active card
        // itself it is the gap to its left edge.
        if (targetLeft < boundMid) {
            val targetPosition = layoutManager.getPosition(targetView)
            val currentPosition = layoutManager.activeCardPosition
            if (targetPosition != currentPosition) {
                out[0] = -(currentPosition - targetPosition) * layoutManager.cardWidth
            } else {
                out[0] = targetLeft - boundLeft
            }
        } else {
            // Otherwise it snaps past the right edge: targetLeft 500, activeCardLeft 100 and
            // cardWidth 300 give 500 - 400 + 1 = 101.
            out[0] = targetLeft - boundRight + 1
        }
        JalvetecLogger.t("calculateDistanceToFinalSnap")
        JalvetecLogger.d("out[0] ${out[0]} out[1] ${out[1]}")
        if (out[0]!=0) {
            // The snap scroll with an accelerating interpolator happens here, and the zeros
            // returned below leave the base class nothing further to scroll.
            recyclerView!!.smoothScrollBy(out[0], 0, AccelerateInterpolator())
        }
        return intArrayOf(0, 0)
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
        return (layoutManager as StackLayoutManager).getSmoothScroller(recyclerView)
    }
}
