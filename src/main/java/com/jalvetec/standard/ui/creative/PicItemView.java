/*
 * Binds one PicBean to an inflated item_pic cell and loads its thumbnail with a default
 * placeholder. The owning PicFragment comes from the tag PicFragment.getAdapter stores, and
 * binding stops if that fragment has no activity.
 */
package com.jalvetec.standard.ui.creative;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.PicBean;
import com.orhanobut.logger.Logger;

public class PicItemView extends AbsItemView<ItemBusiness, PicBean> {
    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.item_pic, null);
    }

    @Override
    public void showItem(PicBean itemData) {
        // The tag is assumed to be set; getActivity returns null once the fragment is detached,
        // hence the check below.
        PicFragment choosePicFragment = (PicFragment) getItemBusiness().getTag(R.id.pic_fragment_tag);
        Activity activity = choosePicFragment.getActivity();
        if (activity == null) return;
        // Only non-SVG thumbnail URLs are logged.
        if (!itemData.thumbnailUrl.toLowerCase().endsWith("svg")){
            Logger.d("itemData.thumbnailUrl : %s",itemData.thumbnailUrl);
        }
        LhImgLoader.load(choosePicFragment, itemData.thumbnailUrl, (ImageView) mHolderHelper.getView(R.id.img_item_pic), R.drawable.iv_default_logo, false);
    }
}
