/*
 * Shows a picture picker dialog: a vertical tab list (local album, my pictures, all pictures, then
 * server labels) beside an embedded PicFragment that shows the results. init builds the
 * PicFragment and the tab adapter, shows a local-only tab list, then replaces it with the full
 * list once the label request succeeds. A tab click either opens the gallery picker, whose result
 * comes back through onActivityResult into addImageView, or asks PicFragment to load pictures.
 * Depending on isChangeElement, addImageView either adds a new image element to SceneEntitySetMgr
 * and the parent CreativeFragment or swaps the picture of the current element.
 */
package com.jalvetec.standard.ui.creative;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvetec.framework.data.api.ApiObserver;
import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.TooFastChecker;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.imgselector.PictureSelector;
import com.jalvetec.imgselector.config.PictureMimeType;
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.framework.utils.rxbus2.Subscribe;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.LabelBean;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.ui.base.BaseDialogFragment;
import com.jalvetec.standard.ui.creative.fragment.CreativeFragment;
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ChoosePicFragment extends BaseDialogFragment {

    @BindView(R.id.recycler_pic_tab)
    RecyclerView mRecyclerPicTab;
    @BindView(R.id.layout_fragment_pic_data)
    FrameLayout mLayoutPicData;

    private RecyclerAdapter mAdapter;
    private PicFragment mPicFragment;
    /**
     * Guards tab clicks; a click the checker reports as too fast is ignored entirely.
     */
    private TooFastChecker                  mTooFastChecker               = new TooFastChecker();
    /**
     * Position of the highlighted tab, static so it is shared by every instance; init sets it to
     * the position of the all-pictures tab, which is 2 when logged in (local, mine, all) and 1
     * otherwise (local, all).
     */
    public static int sChoosTabIndex = 1;
    /**
     * Chooses in addImageView between adding a new element and replacing the current one; it is
     * also copied into PicFragment's arguments during init, so setChangeElement must be called
     * before init for PicFragment to see it.
     */
    private boolean isChangeElement = false;


    @Override
    public int getResId() {
        return R.layout.fragment_creative_pic;
    }

    @Override
    protected void initFragmentConfig(DialogFragmentConfig fragmentConfig) {
        super.initFragmentConfig(fragmentConfig);
        fragmentConfig.isApplyRxBus = true;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.white;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (AccountUtils.hasLogined()){
            sChoosTabIndex = 2;
        }else {
            sChoosTabIndex = 1;
        }
        initViews();
        // Until the label request returns, the list holds only the local tab, so the album can be
        // opened at once.
        List<LabelBean> localData = new ArrayList<>();
        LabelBean localBean = new LabelBean();
        localBean.mChoosePicType = 1;
        localBean.name = ViewUtils.getString(R.string.local_pic);
        localData.add(localBean);
        mAdapter.setData(localData);
        initNetTab();
    }

    public void setChangeElement(boolean changeElement) {
        isChangeElement = changeElement;
    }

    private void initNetTab() {
        Api.labelApi().getPicTab().setCheckEmpty(true).buildScheduler().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ResultEntity<List<LabelBean>>>() {
            @Override
            protected void onLoadSucceed(ResultEntity<List<LabelBean>> tabPicBean) {
                // The fixed tabs go in front and server labels keep their order after them; e.g.
                // labels [A, B] become [local, mine, all, A, B] when logged in and [local, all, A,
                // B] otherwise, matching the index chosen in init.
                List<LabelBean> data = tabPicBean.getData();
                LabelBean localBean = new LabelBean();
                localBean.mChoosePicType = 1;
                localBean.name = ViewUtils.getString(R.string.local_pic);
                LabelBean mineBean = new LabelBean();
                mineBean.mChoosePicType = 3;
                mineBean.name = ViewUtils.getString(R.string.mine_pic);
                LabelBean allBean = new  LabelBean();
                allBean.mChoosePicType = 2;
                allBean.name = ViewUtils.getString(R.string.all_pic);
                data.add(0,localBean);
                if(AccountUtils.hasLogined()){
                    data.add(1,mineBean);
                    data.add(2,allBean);
                }else {
                    data.add(1,allBean);
                }
                mAdapter.setData(data);
            }

            @Override
            protected void onLoadFailed(Throwable e) {
                // A failed label request is only logged, leaving the local-only list from init in
                // place.
                Logger.t(ChoosePicFragment.this.TAG).d("onLoadFailed : " + e);
            }
        });
    }

    private void initViews() {

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        mPicFragment = new PicFragment();

        Bundle bd = new Bundle();
        // The value is copied now, so a later setChangeElement call does not reach PicFragment.
        bd.putBoolean("isChangeElement",isChangeElement);
        mPicFragment.setArguments(bd);

        // commitAllowingStateLoss lets the child be added even after state has been saved, without
        // throwing.
        fragmentTransaction.add(R.id.layout_fragment_pic_data,mPicFragment).commitAllowingStateLoss();
        mAdapter = RecyclerAdapter.create(getActivity())
                .putItemClass(TabPicItemView.class)
                .setItemBusinessFactory(new ItemBusiness.Factory() {
                    @Override
                    public ItemBusiness create(AbsItemView itemView) {
                        return new ItemBusiness(itemView){
                            @Override
                            public void onItemClick(View itemRootView) {
                                super.onItemClick(itemRootView);
                                if (!mTooFastChecker.isTooFast()){
                                    // Tapping position 0 (local album) leaves the highlight where
                                    // it was; any other new position is stored and the whole list
                                    // is redrawn.
                                    if (sChoosTabIndex != getPosition() && getPosition() != 0){
                                        sChoosTabIndex = getPosition();
                                        notifyDataSetChanged();
                                    }
                                    LabelBean itemData = (LabelBean) getItemData();
                                    // Type 1 opens the gallery, type 3 loads my pictures, type 2
                                    // loads all pictures, and any other type makes PicFragment
                                    // search by the label name; the last two also log a statistics
                                    // event with the tab name.
                                    if (itemData.mChoosePicType == 1){
                                        //打开相册选择页面
                                        PictureSelector.create(ChoosePicFragment.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .enableLandscape(true)
                                                .compress(true)
                                                .compressGrade(4)//图片压缩等级
                                                .compressMaxKB(256)
                                                .compressWH(ViewUtils.computeDistanceWithPhoneWidth(2, 1),
                                                        ViewUtils.computeDistanceWithPhoneHeight(2, 1))//最大图片分辨率
                                                .forResult(188);
                                    }else if (itemData.mChoosePicType == 3){
                                        //请求我的图片
                                        mPicFragment.requestMinePic();
                                    }else if (itemData.mChoosePicType == 2){
                                        //请求所有图片
                                        mPicFragment.requestAllPic();
                                        ArrayMap<String, String> params = new ArrayMap<>();
                                        params.put("name", ViewUtils.getString(R.string.all_pic));
                                        StatisHelper.onEvent("create_image_each_list",params);
                                    }else {
                                        ArrayMap<String, String> params = new ArrayMap<>();
                                        params.put("name", itemData.name);
                                        StatisHelper.onEvent("create_image_each_list",params);
                                        //根据标签请求图片
                                        mPicFragment.setKeyWord(itemData.name,0);
                                    }
                                }
                            }
                        }.setItemClick(true);
                    }
                })
                .build();
        // Draws a one-pixel divider under every tab, including the last.
        mRecyclerPicTab.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ViewUtils.getColor(R.color.choose_pic_tab_divider))
                .showLastDivider()
                .size(ViewUtils.getDimenPx(R.dimen.one_pixel))
                .build());
        mRecyclerPicTab.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerPicTab.setAdapter(mAdapter);
    }

    @OnClick({R.id.tv_pic_search, R.id.tv_pic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pic_back:
                onBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is logged as an unsuccessful selection, whatever the
        // request code.
        if (resultCode != Activity.RESULT_OK) {
            StatisHelper.onEventAddResult("create_local_image_select_callback",false);
        }else {
            switch (requestCode) {
                // 188 is the request code passed to forResult in the gallery branch.
                case 188:
                    StatisHelper.onEventAddResult("create_local_image_select_callback",true);
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = localMedias.get(0);
                    // The compressed path is used because the picker was opened with compression
                    // on, capped at 256 KB.
                    String filepath = localMedia.getCompressPath();
                    addImageView(filepath);
                    // Closes the dialog once the picture has been placed.
                    onBack();
                    break;
            }
        }
    }

    public void addImageView(String filePath){
        // The size array is read as width at index 0 and height at index 1, and the view box spans
        // the whole image from the origin.
        int[] bitmapSize =ImageUtils.getBitmapSize(filePath);
        RectF viewBox =new RectF(0,0,bitmapSize[0],bitmapSize[1]);
        if (!isChangeElement){
            TElementModel elementModel =new TElementModel();
            elementModel.setSourcePath(filePath);
            elementModel.setType(2);
            elementModel.setWidth(bitmapSize[0]);
            elementModel.setHeight(bitmapSize[1]);
            elementModel.setViewBox(viewBox);
            Matrix matrix = new Matrix();
            // Centers the image on screen: for a 1080x1920 screen and a 540x960 image, left =
            // (1080 - 540) / 2 = 270 and top = (1920 - 960) / 2 = 480.
            float left = (ViewUtils.getScreenWidth() - viewBox.width())/2;
            float top = (ViewUtils.getScreenHeight() - viewBox.height())/2;
            matrix.postTranslate(left,top);
            elementModel.setMatrix(matrix);
            // The element is registered with the scene manager first and then passed to the parent
            // CreativeFragment to show.
            SceneEntitySetMgr.getInstance().addElement(elementModel);

            ((CreativeFragment)getParentFragment()).addMaterialView(elementModel);
        }else {
            // With no current element, the picked image is dropped and nothing changes.
            TElementModel currentElement = SceneEntitySetMgr.getInstance().getCurrentElement();
            if (currentElement != null){
                // The new matrix is computed from the current matrix and both the old and new view
                // boxes, so this must run before setViewBox overwrites the old box.
                Matrix matrix = TemplateTools.removeScaleInMatrix(currentElement.getMatrix(),currentElement.getViewBox(),viewBox);
                currentElement.setMatrix(matrix);
                currentElement.setWidth(bitmapSize[0]);
                currentElement.setHeight(bitmapSize[1]);
                currentElement.setViewBox(viewBox);
                currentElement.setSourcePath(filePath);
                currentElement.setType(2);
                // Sent on the default RxBus only after every field of the element has been
                // updated.
                RxBus.getDefault().send(1012);
            }
        }
    }


    /**
     * Forwards an element to the parent, which must be a CreativeFragment for the cast to hold.
     */
    public void addMaterialView(TElementModel tElementModel){
        ((CreativeFragment)getParentFragment()).addMaterialView(tElementModel);
    }



    /**
     * When an event with code 256 arrives on the bus, the dialog closes the same way as the back
     * button.
     */
    @Subscribe(code = 256)
    public void handleEvent(){
        onBack();
    }
}
