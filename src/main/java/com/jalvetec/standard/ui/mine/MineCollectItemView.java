/*
 * Renders one collected template in a recycler list. onCreateView inflates the row, and showItem
 * fills it from a TemplateEntity: it sizes the thumbnail, loads the image and sets the title.
 */
package com.jalvetec.standard.ui.mine;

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

public class MineCollectItemView extends AbsItemView<ItemBusiness, TemplateEntity> {

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.item_mine_collect, parent, false);
    }

    @Override
    public void showItem(TemplateEntity itemData) {
        // Passes the 172 and 98 proportions that set the thumbnail's height from its width.
        mHolderHelper.setViewHeightWithWidth(R.id.img_item_mine_collect, 172, 98);
        // Uses the cached load, unlike the draft row's loadNoCache, and passes the default logo
        // drawable as the fallback image.
        LhImgLoader.load(itemData.getThumbnailUrl(), (ImageView) mHolderHelper.getView(R.id.img_item_mine_collect), R.drawable.iv_default_logo_1_2,false);
        mHolderHelper.setText(R.id.tv_item_mine_collect_name, itemData.getTitle());
    }
}
