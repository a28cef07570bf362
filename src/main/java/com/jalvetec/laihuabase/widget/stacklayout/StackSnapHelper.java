/*
 * Snap helper for a RecyclerView driven by StackLayoutManager. A fling is converted into a card
 * offset, limited to three cards, from the active card. When a snap target is chosen, the helper
 * starts its own smooth scroll and reports zero distance to the base class. The RecyclerView is
 * stored during attach because later snap calls scroll it directly.
 */
package com.jalvetec.laihuabase.widget.stacklayout;

import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.security.InvalidParameterException;

public class StackSnapHelper extends LinearSnapHelper {
    private RecyclerView recyclerView;

    /**
     * Attaches through the base class first and only then rejects a layout manager of the wrong
     * type. A null RecyclerView detaches without any check.
     */
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);

        if (recyclerView != null && !(recyclerView.getLayoutManager() instanceof StackLayoutManager)) {
            throw new InvalidParameterException("LayoutManager must be instance of StackLayoutManager");
        }

        this.recyclerView = recyclerView;
    }

    /**
     * The fling distance is turned into whole cards, rounded toward zero, and then clamped to
     * three. For example, five cards becomes 3, and minus seven becomes -3. The sign is reversed
     * when the last item lies in the negative x direction. Zero change, no active card, or a
     * target outside the item range all give NO_POSITION.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        final StackLayoutManager stackLayoutManager = (StackLayoutManager) layoutManager;

        int count = stackLayoutManager.getItemCount();
        if (count == 0)
            return RecyclerView.NO_POSITION;

        final PointF vectorForEnd = ((RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager)
                .computeScrollVectorForPosition(count-1);

        if (vectorForEnd == null)
            return RecyclerView.NO_POSITION;

        int distance = calculateScrollDistance(velocityX, velocityY)[0];
        int compensation = (int) (distance > 0 ? Math.floor(distance / stackLayoutManager.getCardWidth()) :
                Math.ceil(distance / stackLayoutManager.getCardWidth()));

        // allow only three cards switch
        int change = Integer.signum(compensation) * Math.min(3, Math.abs(compensation));
        if (vectorForEnd.x < 0)
            change = -change;

        if (change == 0) {
            return RecyclerView.NO_POSITION;
        }

        int activeCardPosition = stackLayoutManager.getActiveCardPosition();
        if (activeCardPosition == RecyclerView.NO_POSITION)
            return RecyclerView.NO_POSITION;

        int newPosition = activeCardPosition + change;

        return newPosition < 0 || newPosition >= count ?
                RecyclerView.NO_POSITION :
                newPosition;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return ((StackLayoutManager) layoutManager).getSnapView();
    }

    /**
     * If the target's left edge is before the active card's center and the target is a different
     * card, the distance is (position - active) × card width. For example, position 2, active 4
     * and width 300 give -600. If it is the active card, the distance is its offset from the
     * active left edge. Otherwise the distance is measured from the active card's right edge plus
     * one.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        StackLayoutManager stackLayoutManager = (StackLayoutManager) layoutManager;

        int distance = stackLayoutManager.getDecoratedLeft(targetView);
        int activeCardLeft = stackLayoutManager.getActiveCardLeft();
        int activeCardCenter = stackLayoutManager.getActiveCardLeft() + stackLayoutManager.getCardWidth()/2;
        int activeCardRight = stackLayoutManager.getActiveCardLeft() + stackLayoutManager.getCardWidth();

        int distances[] = new int[] { 0, 0 };

        if (distance < activeCardCenter) {
            int position = stackLayoutManager.getPosition(targetView);
            int activeCardPosition = stackLayoutManager.getActiveCardPosition();

            if (position != activeCardPosition) {
                distance = -(activeCardPosition - position) * stackLayoutManager.getCardWidth();
                distances[0] = distance;
            } else
                distances[0] = distance - activeCardLeft;
        } else
            distances[0] = distance - activeCardRight + 1;

        // This uses the RecyclerView stored in attachToRecyclerView, so the helper must be
        // attached before any snap.
        if (distances[0] != 0)
            recyclerView.smoothScrollBy(distances[0], 0, new AccelerateInterpolator());

        // disable scrolling by return distances 0
        return new int[] { 0, 0 };
    }

    /**
     * The scroller comes from the layout manager, which receives the stored RecyclerView.
     */
    @Override
    protected LinearSmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        return ((StackLayoutManager) layoutManager).getSmoothScroller(recyclerView);
    }
}
