/*
 * Renders one search-history row by inflating the row layout and showing the stored query text. It
 * also hides the bottom divider on the final row, so the list ends without a trailing line.
 */
package com.jalvetec.standard.ui.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.standard.R;

/**
 * 搜索历史的 item
 */
public class HistoryItemView extends AbsItemView<ItemBusiness, String> {
    @Override
    protected View onCreateView(Activity context, ViewGroup parent) {

        return LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
    }

    @Override
    public void showItem(String itemData) {
        mHolderHelper.setText(R.id.tv_history_item, itemData);
        // 最后一个 item 隐藏下划线
        boolean isLastPos = getItemBusiness().getPosition() == getItemBusiness().getCount() - 1;
        mHolderHelper.setVisible(R.id.bottom_line, isLastPos ? false : true);

    }
}
