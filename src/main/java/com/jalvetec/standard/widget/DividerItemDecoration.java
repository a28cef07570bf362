/*
 * RecyclerView item decoration with no overrides, so it adds no offsets or drawing.
 */
package com.jalvetec.standard.widget;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

}
