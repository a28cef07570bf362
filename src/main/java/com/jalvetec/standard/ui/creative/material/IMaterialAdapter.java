/*
 * Adapter contract: a count, an item and view type per position, and a factory that builds a
 * CreativeBaseView for a given view type.
 */
package com.jalvetec.standard.ui.creative.material;

import com.jalvetec.laihuabase.base.CreativeBaseView;

public interface IMaterialAdapter {
    int getCount();
    Object getItem(int position);
    int getViewType(int position);
    CreativeBaseView createView(CreativeBaseView parent, int viewType);
}
