/*
 * Paged grid for choosing a scene background. The grid always begins with two fixed layout cells:
 * picking a local image and clearing the background. Fetched BgBean items follow, with the last
 * used one moved to the front. A local pick goes through the image selector to onActivityResult. A
 * network item is downloaded, scaled down, cached to a file and then applied. Each applied or
 * cleared background updates the current scene in SceneEntitySetMgr, tells the parent
 * ChooseBgFragment and sends an RxBus code that closes the choosing page.
 */
package com.jalvetec.standard.ui.creative;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.ui.adapter.OnlyLayoutItemData;
import com.jalvetec.framework.ui.adapter.OnlyLayoutItemView;
import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.ScreenUtils;
import com.jalvetec.framework.utils.ToastUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.file.FileTools;
import com.jalvetec.imgselector.PictureSelector;
import com.jalvetec.imgselector.config.PictureMimeType;
import com.jalvetec.imgselector.decoration.GridSpacingItemDecoration;
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.template.model.TSceneModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.SimpleLoadPresenter;
import com.jalvetec.standard.business.creative.LoadFileUtil;
import com.jalvetec.standard.data.entity.BgBean;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.ui.base.AbsRefreshFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class BgFragment extends AbsRefreshFragment<ResultEntity<List<BgBean>>> {

    @Override
    public void showPage(ResultEntity<List<BgBean>> model) {
        List<Object> realData = new ArrayList<>();
        List<BgBean> data = model.getData();

        // Reorders the server list in place before it is copied into realData.
        trySortBgList(data);

        realData.add(new OnlyLayoutItemData(R.layout.item_bg_local));
        realData.add(new OnlyLayoutItemData(R.layout.item_no_bg));
        realData.addAll(data);
        if (mRecyclerView != null) {
            RecyclerAdapter adapter = (RecyclerAdapter) mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.setData(realData);
            }
        }
    }

    /**
     * Matches full image URLs against the last used background. For example, a match at index 3 is
     * removed and reinserted at 0, and items 0 to 2 shift down by one. A match at index 0, no
     * match, or no recorded use leaves the order unchanged.
     */
    private void trySortBgList(List<BgBean> data) {
        if (UseMarkMgr.hasUsedBg()) {
            List<String> urlList = new ArrayList<>();
            for (BgBean bgBean : data) {
                urlList.add(LhImgLoader.getFullImgUrl(bgBean.getValidUrl()));
            }

            if (urlList.contains(UseMarkMgr.getLastUseBg())) {
                // indexOf takes the first item whose full URL matches.
                int index = urlList.indexOf(UseMarkMgr.getLastUseBg());
                if (index != 0) {
                    BgBean lastBgBean = DataUtils.removeListItem(data, index);
                    if (lastBgBean != null) {
                        //如果列表中存在曾经使用过的，就置顶曾经使用过的
                        data.add(0, lastBgBean);
                    }
                }
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Adds 4dp of grid spacing between cells.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(ViewUtils.INSTANCE.dip2px(4), true));
        List<Object> realData = new ArrayList<>();
        realData.add(new OnlyLayoutItemData(R.layout.item_bg_local));
        realData.add(new OnlyLayoutItemData(R.layout.item_no_bg));
        ((RecyclerAdapter) mRecyclerView.getAdapter()).setData(realData);
    }

    @Override
    protected SimpleLoadPresenter createSimpleLoadPresenter() {
        return new SimpleLoadPresenter(this) {
            @Override
            protected Observable getApiDataSrc(boolean isForceNet, boolean isLoadMore) {
                return Api.materialApi().getBg(getPageIndex(isLoadMore),
                        26)
                        .setCheckEmpty(true).setIsForceNetWork(isForceNet).buildScheduler();
            }

            // Empty body: load failures get no extra handling here.
            @Override
            protected void processLoadFailed(Throwable throwable) {

            }
        };
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Registers views for server items and for the fixed layout cells, and makes every item
        // clickable. The fragment is stored as a tag on the adapter.
        RecyclerAdapter adapter = RecyclerAdapter.create(getActivity())
                .putItemClass(BgItemView.class)
                .putItemClass(OnlyLayoutItemView.class)
                .setItemBusinessFactory(new ItemBusiness.Factory() {
                    @Override
                    public ItemBusiness create(final AbsItemView itemView) {
                        return new ItemBusiness(itemView) {

                            @Override
                            public void onItemClick(View itemRootView) {
                                super.onItemClick(itemRootView);
                                handleItemCLick(itemView, getItemData(), getPosition());
                            }
                        }.setItemClick(true);
                    }
                }).build();
        adapter.setTag(R.id.bg_fragment_tag, this);
        return adapter;
    }

    /**
     * A fixed cell at position 0 opens the gallery; any other fixed cell clears the background.
     * This relies on init and showPage placing the two cells first.
     */
    private void handleItemCLick(AbsItemView itemView, Object itemData, int position) {
        if (itemView.isMatch(OnlyLayoutItemData.class)) {
            if (position == 0) {
                //本地背景
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .enableLandscape(true)
                        .freeStyleCropEnabled(false)
                        .withAspectRatio(16, 9)
                        .compress(true)
                        .compressGrade(4)
                        .compressMaxKB(256)
                        .compressWH(ViewUtils.INSTANCE.getScreenWidth(), ViewUtils.INSTANCE.getScreenHeight())
                        .forResult(188);
                StatisHelper.INSTANCE.onEvent("create_background_local_image");
            } else {
                //无背景
                SceneEntitySetMgr.getInstance().getCurSceneEntity().resetBgPath();
                ((ChooseBgFragment) getParentFragment()).resetBackground();
                // Clears the remembered background, so the next list is not reordered by
                // trySortBgList.
                UseMarkMgr.resetBg();
                closeChooseBgPage();
            }
        } else {
            //网络图片
            BgBean bgBean = (BgBean) itemData;
            // Taps on items whose thumbnail has not loaded successfully are ignored.
            if (bgBean.mIsLoadImgSucceed) {
                trySetScenceBg(LhImgLoader.getFullImgUrl(bgBean.url));
            }
        }
    }

    /**
     * RxBus 关闭选择背景页面
     */
    private void closeChooseBgPage() {
        RxBus.getDefault().send(367);
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Seven-column grid.
        return new GridLayoutManager(getContext(), 7);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is logged as a failed selection, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            StatisHelper.INSTANCE.onEventAddResult("create_background_image_select_callback", false);
        } else {
            switch (requestCode) {
                case 188:
                    StatisHelper.INSTANCE.onEventAddResult("create_background_image_select_callback", true);
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected image is used, and the result list must contain at
                    // least one item.
                    LocalMedia localMedia = localMedias.get(0);
                    String compressPath = localMedia.getCompressPath();
                    // Copies the compressed image to "<work image cache folder>/<sceneId>.png" for
                    // the current work and scene.
                    String path = String.format("%s/%s.png", StorageConstants.getWorksImgCacheFolder(SceneEntitySetMgr.getInstance().getWorkID()),
                            SceneEntitySetMgr.getInstance().getCurSceneEntity().getSceneId());
                    FileTools.Companion.copyFile(compressPath, path);
                    // Both paths are the compressed file, and isNet is false, so a local image is
                    // never saved as the last used background.
                    doSetBackground(compressPath, compressPath, false);
                    break;
            }
        }
    }

    /**
     * 从网络拉取背景，缓存到本地再设置
     */
    private void trySetScenceBg(final String bgPath) {
        // The loading dialog is shown first and hidden again on every branch: the cache hit,
        // success and failure.
        showLoadingDialog(R.string.load_material);
        // The cache file name is derived from the URL, so a second tap on the same background
        // takes the cache-hit branch.
        final String imageCacheFile = TemplateTools.getImageCacheFile(bgPath);
        if (FileTools.Companion.exists(imageCacheFile)) {
            hideLoadingDialog();
            doSetBackground(bgPath, imageCacheFile, true);
        } else {
            LoadFileUtil.loadFile(bgPath)
                    .flatMap(new Function<ResponseBody, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(@NonNull ResponseBody responseBody) throws Exception {
                            // Reads the whole response body into memory before decoding.
                            byte[] bytes = responseBody.bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                            // Limits the size to half the screen. On a 1080x1920 screen, the limit
                            // is 540x960, and a bitmap exceeding either side is compressed.
                            int width = ScreenUtils.getScreenWidth(getContext()) / 2;
                            int height = ScreenUtils.getScreenHeight(getContext()) / 2;
                            if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
                                bitmap = ImageUtils.compress(bitmap, 256, width, height, bgPath, false);
                            }
                            // The bitmap is written to the cache file and then recycled, so only
                            // the file is used afterwards.
                            FileTools.Companion.saveToFile(bitmap, imageCacheFile);
                            ImageUtils.recycle(bitmap);
                            return Observable.just(true);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            hideLoadingDialog();
                            doSetBackground(bgPath, imageCacheFile, true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideLoadingDialog();
                            handleLoadFailed();
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    private void handleLoadFailed() {
        ToastUtils.INSTANCE.show("设置背景失败", Toast.LENGTH_SHORT);
        StatisHelper.INSTANCE.onEventAddResult("create_background_select_callback", false);
    }

    /**
     * Stores the original path, not the cache path, on the current scene. Only network backgrounds
     * are recorded, so trySortBgList can move them to the front next time.
     */
    private void doSetBackground(String orignalPath, String imgPath, boolean isNet) {
        TSceneModel curSceneEntity = SceneEntitySetMgr.getInstance().getCurSceneEntity();
        curSceneEntity.setPictureSourcePath(orignalPath);
        StatisHelper.INSTANCE.onEventAddResult("create_background_select_callback", true);
        ((ChooseBgFragment) getParentFragment()).setBackground();
        if (isNet) {
            UseMarkMgr.saveBg(orignalPath);
        }
        closeChooseBgPage();
    }
}
