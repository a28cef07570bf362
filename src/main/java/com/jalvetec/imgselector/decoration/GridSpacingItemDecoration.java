package com.jalvetec.imgselector.decoration;

/**
 * The grid spacing decoration under the name older screens use; {@link DividerGrid} does the work.
 */
public class GridSpacingItemDecoration extends DividerGrid {

    public GridSpacingItemDecoration(int spacing, boolean includeEdge) {
        super(spacing, includeEdge);
    }
}
