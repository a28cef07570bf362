/*
 * Gives the scrolling child of a CoordinatorLayout bottom padding equal to the app bar's top
 * offset plus its total scroll range, and updates it each time the app bar moves. The first
 * dependency passed in is cached as the app bar and used for every later padding calculation.
 */
package com.jalvetec.laihuabase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;
    public FixScrollingBehavior(){
        super();
    }

    public FixScrollingBehavior(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) appBarLayout = (AppBarLayout) dependency;

        boolean changed = super.onDependentViewChanged(parent, child, dependency);

        // For example, an app bar at top -100 with a scroll range of 300 gives a bottom padding of
        // 200.
        int bottomPadding = calculateBottomPadding(appBarLayout);
        boolean paddingChanged = bottomPadding != child.getPaddingBottom();
        if (paddingChanged) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding);
            child.requestLayout();
            System.out.println("setPadding bottomPadding="+bottomPadding);
        }
        // Returning true when only the padding changed still tells CoordinatorLayout that the
        // child was altered.
        return paddingChanged || changed;
    }

    private int calculateBottomPadding(AppBarLayout appBar) {
        return appBar.getTop() + appBar.getTotalScrollRange();
    }
}
