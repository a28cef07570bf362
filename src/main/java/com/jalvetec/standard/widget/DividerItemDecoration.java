package com.jalvetec.standard.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Adds no decoration; attaching it leaves items unchanged.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

}
