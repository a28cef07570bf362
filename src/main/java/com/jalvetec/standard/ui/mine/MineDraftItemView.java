/*
 * Renders one draft in a list. onCreate prepares the row's edit icon, and showItem fills the row
 * from a DraftEntity with its cover image and title.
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
import com.jalvetec.standard.data.entity.DraftEntity;

public class MineDraftItemView extends AbsItemView<ItemBusiness, DraftEntity> {

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.item_mine_draft, parent, false);
    }

    @Override
    protected void onCreate(Activity activity, ViewGroup parent, ItemBusiness itemBusiness, View itemView) {
        super.onCreate(activity, parent, itemBusiness, itemView);
        // The same drawable is given for the normal and pressed states, so the edit icon does not
        // change when pressed.
        mHolderHelper.setImagePressStatus(R.id.img_item_draft_edit, R.drawable.icon_draft_edit, R.drawable.icon_draft_edit);
    }

    @Override
    public void showItem(DraftEntity itemData) {
        // The same 172 and 98 proportions as the collect row, so both lists size their images
        // alike.
        mHolderHelper.setViewHeightWithWidth(R.id.img_item_draft, 172, 98);
        // loadNoCache fetches the cover without the image cache; the final true differs from the
        // collect row's false.
        LhImgLoader.loadNoCache(itemData.getCover(),(ImageView) mHolderHelper.getView(R.id.img_item_draft),R.drawable.iv_default_logo_1_2,true);
        mHolderHelper.setText(R.id.tv_item_mine_draft_name, itemData.getTitle());
    }
}
