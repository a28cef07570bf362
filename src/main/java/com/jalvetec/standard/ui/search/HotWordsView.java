/*
 * Renders one hot-word entry by inflating its layout and showing the label's name; click handling
 * comes from the item business that HotWordsViewHolder supplies.
 */
package com.jalvetec.standard.ui.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.LabelBean;

public class HotWordsView extends AbsItemView<ItemBusiness,LabelBean> {
    @Override
    protected View onCreateView(Activity context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.search_hot_words,parent,false);
    }

    @Override
    public void showItem(LabelBean itemData) {
        // Only the name field is shown, and the tap handler searches with the same field.
        mHolderHelper.setText(R.id.tv_item_search_hot_words,itemData.name);
    }
}
