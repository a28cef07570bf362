/*
 * Renders one row of a background chooser: it inflates the row layout and loads the background's
 * thumbnail into the row's image with Glide. The request is tied to a BgFragment fetched from the
 * item business, and a listener records on the BgBean whether the thumbnail loaded.
 */
package com.jalvetec.standard.ui.creative;

import android.app.Activity;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.BgBean;
import com.orhanobut.logger.Logger;

/**
 * Row view for a BgBean; onCreateView supplies the layout and showItem binds the data each time
 * the row is shown.
 */
public class BgItemView extends AbsItemView<ItemBusiness, BgBean> {
    private static final String TAG = "BgItemView";

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.item_choose_bg,null);
    }

    @Override
    public void showItem(final BgBean itemData) {
        // The fragment is read from the item business tag, so a BgFragment must have been stored
        // under R.id.bg_fragment_tag before any row is shown.
        final BgFragment fragment = (BgFragment) getItemBusiness().getTag(R.id.bg_fragment_tag);
        // Binding Glide to the fragment ties the request to that fragment's lifecycle, and the
        // thumbnail path is turned into a full URL first.
        Glide.with(fragment).asBitmap()
                .load(LhImgLoader.getFullImgUrl(itemData.thumbnailUrl))
                .apply(LhImgLoader.getDefRequestionOption(R.drawable.iv_default_logo))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Logger.t(TAG).d("onLoadFailed : ");
                        // The bean keeps the outcome so it can be checked later; returning false
                        // lets Glide go on to its normal failure handling for the target.
                        itemData.mIsLoadImgSucceed = false;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Logger.t(TAG).d("onResourceReady : ");
                        // Returning false after marking success leaves Glide to put the bitmap
                        // into the ImageView as usual.
                        itemData.mIsLoadImgSucceed = true;
                        return false;
                    }
                })
                .into((ImageView) mHolderHelper.getView(R.id.img_item_choose_bg));
    }
}
