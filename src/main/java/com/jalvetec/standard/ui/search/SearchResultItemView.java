/*
 * Renders one search-result cell: it sizes the thumbnail from its width, loads the template's
 * thumbnail image, and shows the template title. The adapter in SearchResultFragment binds each
 * cell through showItem.
 */
package com.jalvetec.standard.ui.search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.TemplateEntity;

public class SearchResultItemView extends AbsItemView<ItemBusiness,TemplateEntity> {
    @Override
    protected View onCreateView(Activity context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
    }

    @Override
    public void showItem(TemplateEntity itemData) {
        // The thumbnail height is derived from its width using the 172 and 98 pair on every bind,
        // so each grid cell keeps the same proportion.
        mHolderHelper.setViewHeightWithWidth(R.id.img_item_search_result, 172, 98);
        // The loader receives iv_default_logo_1_2 as the default drawable for this image view.
        LhImgLoader.load(itemData.getThumbnailUrl(), (ImageView) mHolderHelper.getView(R.id.img_item_search_result),
                R.drawable.iv_default_logo_1_2, false);
        mHolderHelper.setText(R.id.tv_item_search_result_name,itemData.getTitle());
    }
}
