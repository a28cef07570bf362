/*
 * Item decoration that gives every RecyclerView item the same fixed insets on all four sides,
 * regardless of position or orientation.
 */
package com.jalvetec.standard.ui.creative.fragment;

import android.graphics.Rect;
import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class HorizontalDecoration extends RecyclerView.ItemDecoration {

  private int marginLeft;
  private int marginRight;
  private int marginTop;
  private int marginBottom;

  public HorizontalDecoration(@IntRange(from = 0) int margin) {
    this.marginLeft = margin;
    this.marginRight = margin;
    this.marginTop = margin;
    this.marginBottom = margin;
  }

  public HorizontalDecoration(@IntRange(from = 0) int left, @IntRange(from = 0) int top, @IntRange(from = 0) int right, @IntRange(from = 0) int bottom) {
    this.marginLeft = left;
    this.marginRight = right;
    this.marginTop = top;
    this.marginBottom = bottom;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Insets add up between neighbours: with margin 8, two adjacent items are 16 apart, while the
    // first and last items sit 8 from the edges.
    outRect.right = marginRight;
    outRect.bottom = marginBottom;
    outRect.top = marginTop;
    outRect.left = marginLeft;
  }
}
