/*
 * Shows a five-column grid of picture materials, fetched 20 per page either by keyword or from the
 * user's own pictures, and turns a tapped item into a TElementModel. A tap shows a loading dialog
 * and branches on whether the URL ends in "svg": SVGs are parsed into paths and fitted to half the
 * screen, other images are downsized if needed and cached as files, and both read from their local
 * cache file when it exists. The result is either added as a new element through the parent
 * ChoosePicFragment or, when isChangeElement is set, written into SceneEntitySetMgr's current
 * element before the parent dialog is dismissed; RxBus sends 256 or 1012 for these two outcomes.
 * setKeyWord triggers reloads, and showPage moves the item last used for the keyword to the front.
 */
package com.jalvetec.standard.ui.creative;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.jalvetec.framework.ui.adapter.AbsItemView;
import com.jalvetec.framework.ui.adapter.ItemBusiness;
import com.jalvetec.framework.ui.adapter.RecyclerAdapter;
import com.jalvetec.framework.utils.DataUtils;
import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ScreenUtils;
import com.jalvetec.framework.utils.ToastUtils;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.framework.utils.file.FileTools;
import com.jalvetec.imgselector.decoration.GridSpacingItemDecoration;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.framework.utils.rxbus2.RxBus;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.svg.PathUtils;
import com.jalvetec.laihuabase.svg.SVGPath;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.standard.R;
import com.jalvetec.standard.base.SimpleLoadPresenter;
import com.jalvetec.standard.business.creative.LoadFileUtil;
import com.jalvetec.standard.data.entity.PicBean;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.ResultFactory;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.ui.base.AbsRefreshFragment;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 创作相关：选择图片
 */
public class PicFragment extends AbsRefreshFragment<ResultEntity<List<PicBean>>> {
    /**
     * Keyword passed to getPic and used as the key for UseMarkMgr records; it is empty by default
     * and after requestAllPic or requestMinePic.
     */
    private String mKeyWord = "";
    /**
     * 3 selects getMinePic, and any other value selects getPic with mKeyWord.
     */
    private int mType = 2;
    /**
     * Chooses between creating a new element and rewriting the current one; it is read when a load
     * finishes, not when the tap happens.
     */
    private boolean isChangeElement = false;
    /**
     * Holds the subscriptions made by doLoadImg so onDestroy can clear them.
     */
    private final CompositeDisposable mLoadDisposables = new CompositeDisposable();

    @Override
    public void showPage(ResultEntity<List<PicBean>> picBean) {
        // Without an adapter the page is dropped; otherwise the list is reordered in place before
        // being handed over.
        RecyclerAdapter adapter = (RecyclerAdapter) mRecyclerView.getAdapter();
        if (adapter == null) return;
        List<PicBean> data = picBean.getData();
        trySortUsedData(data);
        adapter.setData(data);
    }

    /**
     * Moves the item whose id equals the id UseMarkMgr recorded for mKeyWord to index 0 and keeps
     * the rest in order, e.g. ids [5, 9, 7] with recorded id 7 become [7, 5, 9]. Nothing changes
     * when there is no valid record, the id is not on this page, or it is already first.
     */
    private void trySortUsedData(List<PicBean> data) {
        if (!UseMarkMgr.hasUsedPic(mKeyWord) || !UseMarkMgr.hasUsedIdValid(mKeyWord)) return;
        // Ids are collected so contains and indexOf compare boxed Integer values against the
        // recorded id.
        List<Integer> idList = new ArrayList<>();
        for (PicBean usedPicBean : data) {
            idList.add(usedPicBean.id);
        }
        if (!idList.contains(UseMarkMgr.getUsedCategoryId(mKeyWord))) return;
        int index = idList.indexOf(UseMarkMgr.getUsedCategoryId(mKeyWord));
        if (index == 0) return;
        // The item is removed and reinserted at the head, so the list size stays the same.
        PicBean removeItem = DataUtils.removeListItem(data, index);
        if (removeItem != null) {
            data.add(0, removeItem);
        }
    }

    @Override
    protected SimpleLoadPresenter createSimpleLoadPresenter() {
        return new SimpleLoadPresenter(this) {
            @Override
            protected Observable getApiDataSrc(boolean isForceNet, boolean isLoadMore) {
                int pageIndex = getPageIndex(isLoadMore);
                Logger.t(TAG).d("getApiDataSrc pageIndex : " + pageIndex);
                // Both requests ask for pages of 20; type 3 ignores mKeyWord.
                return (mType == 3)
                        ? Api.materialApi().getMinePic(pageIndex, 20).setCheckEmpty(true).buildScheduler()
                        : Api.materialApi().getPic(pageIndex, 20, mKeyWord).setCheckEmpty(true).buildScheduler();

            }

            @Override
            protected void handleDataBeforeShow(ResultFactory pageData, boolean isByForceUpdate, boolean isLoadMore) {
                super.handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore);
                Logger.t(TAG).d("handleDataBeforeShow : " + isByForceUpdate);
                // Only a fresh load scrolls back to the top, so load-more keeps the user's
                // position.
                if (!isLoadMore) {
                    if (mRecyclerView != null) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }
            }
        };
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Assumes the fragment was created with arguments.
        isChangeElement = getArguments().getBoolean("isChangeElement", false);
        // 4dp of spacing is converted to pixels before building the decoration.
        int mDecorationSpace = ViewUtils.INSTANCE.dip2px(4);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(mDecorationSpace, true));
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        RecyclerAdapter build = RecyclerAdapter.create(getActivity())
                .putItemClass(PicItemView.class)
                .setItemBusinessFactory(new ItemBusiness.Factory() {
                    @Override
                    public ItemBusiness create(AbsItemView itemView) {
                        return new ItemBusiness<PicBean>(itemView) {
                            @Override
                            public void onItemClick(View itemRootView) {
                                super.onItemClick(itemRootView);
                                // Items with a blank URL ignore the tap.
                                String url = getItemData().getUrl();
                                if (!LhStringUtils.isBlank(url)) {
                                    loadPicItem(url, getItemData());
                                }
                            }
                        }.setItemClick(true);
                    }
                }).build();
        // PicItemView reads this fragment back under the same id to get an Activity for image
        // loading.
        build.setTag(R.id.pic_fragment_tag, this);
        return build;
    }

    private void loadPicItem(String url, PicBean itemData) {
        showLoadingDialog(R.string.load_material);
        Logger.t(TAG).d("载入图片=> %s", url);
        // The URL is lowercased first, so a name ending in "SVG" also takes the SVG path.
        if (LhStringUtils.endWiths(url.toLowerCase(), "svg")) {
            doLoadSvg(url, itemData);
        } else {
            doLoadImg(url, itemData);
        }
    }

    private void doLoadImg(String url, PicBean itemData) {
        // The cache path comes from the full URL, so the same picture always maps to the same
        // file.
        String imageCacheFile = TemplateTools.getImageCacheFile(LhImgLoader.getFullImgUrl(url));
        Observable<TElementModel> observable = null;
        if (FileTools.Companion.exists(imageCacheFile)) {
            //从本地获取
            observable = Observable.just(getImageMode(imageCacheFile, url));
            hideLoadingDialog();
        } else {
            //从网络获取
            observable = LoadFileUtil.loadFile(url)
                    .flatMap(new Function<ResponseBody, ObservableSource<TElementModel>>() {
                        @Override
                        public ObservableSource<TElementModel> apply(@NonNull ResponseBody responseBody) throws Exception {
                            // Bitmaps larger than half the screen in either dimension are
                            // compressed; on a 1080x1920 screen the limits are 540x960, so a
                            // 1000x500 bitmap is compressed because its width exceeds 540.
                            byte[] bytes = responseBody.bytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            int screenWidth = ScreenUtils.getScreenWidth(getContext());
                            int screenHeight = ScreenUtils.getScreenHeight(getContext());
                            int width = screenWidth / 2;
                            int height = screenHeight / 2;
                            if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
                                bitmap = ImageUtils.compress(bitmap, 256, width, height, url);
                            }
                            // Saving must come before getImageMode, which reads the size from this
                            // file.
                            FileTools.Companion.saveToFile(bitmap, imageCacheFile);
                            TElementModel imageMode = getImageMode(imageCacheFile, url);
                            // The bitmap is recycled only after its size was taken from the saved
                            // file.
                            ImageUtils.recycle(bitmap);
                            return Observable.just(imageMode);
                        }
                    });
        }
        mLoadDisposables.add(observable.subscribeOn(Schedulers.io()) //订阅在子线程
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程接收
                .subscribe(new Consumer<TElementModel>() {
                    @Override
                    public void accept(@NonNull TElementModel element) throws Exception {
                        hideLoadingDialog();
                        // New images are registered with SceneEntitySetMgr here, whereas new SVGs
                        // are registered inside getSvgModel.
                        if (!isChangeElement) {
                            SceneEntitySetMgr.getInstance().addElement(element);
                            ChoosePicFragment dialogFragment = (ChoosePicFragment) getParentFragment();
                            dialogFragment.addMaterialView(element);
                            RxBus.getDefault().send(256);
                        } else {
                            // In change mode the current element was already rewritten by
                            // getImageMode, so only the notification and dismiss remain.
                            RxBus.getDefault().send(1012);
                            ChoosePicFragment dialogFragment = (ChoosePicFragment) getParentFragment();
                            dialogFragment.dismiss();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        hideLoadingDialog();
                        ToastUtils.INSTANCE.show("添加元素失败", Toast.LENGTH_SHORT);
                        // Every failure, including a failed download or decode, reports a false
                        // add result.
                        StatisHelper.INSTANCE.onEventAddResult("create_image_select_image_callback", false);
                    }
                }));
    }

    /**
     * Builds the view box from the pixel size of the cached file. A new element gets type 2 and
     * the full URL; in change mode the current element is rewritten instead, and the result is
     * null if there is no current element.
     */
    private TElementModel getImageMode(@NonNull String filepath, String url) {
        int[] bitmapSize = ImageUtils.getBitmapSize(filepath);//获取图片的size
        RectF viewBox = new RectF(0, 0, bitmapSize[0], bitmapSize[1]);
        TElementModel element = null;
        if (!isChangeElement) {
            element = new TElementModel();
            element.setViewBox(viewBox);
            element.setSourcePath(LhImgLoader.getFullImgUrl(url));
            element.setType(2);
        } else {
            element = SceneEntitySetMgr.getInstance().getCurrentElement();
            if (element != null) {
                // This must run before setViewBox, because it needs the old view box to rescale
                // the existing matrix to the new one.
                Matrix matrix = TemplateTools.removeScaleInMatrix(element.getMatrix(), element.getViewBox(),
                        viewBox);
                element.setViewBox(viewBox);
                element.setMatrix(matrix);
                element.setType(2);
                element.setSourcePath(LhImgLoader.getFullImgUrl(url));
            }
        }
        return element;
    }

    private void doLoadSvg(String url, PicBean itemData) {
        String svgCacheFile = TemplateTools.getSvgCacheFile(LhImgLoader.getFullImgUrl(url));
        Observable<TElementModel> observable = null;
        if (FileTools.Companion.exists(svgCacheFile)) {
            //从本地获取
            observable = Observable.just(svgCacheFile).flatMap(new Function<String, ObservableSource<TElementModel>>() {
                @Override
                public ObservableSource<TElementModel> apply(@NonNull String filepath) throws Exception {
                    String svgStr = TemplateTools.getSvgStrFromFile(filepath);
                    TElementModel model = getSvgModel(svgStr, svgCacheFile, url);
                    return Observable.just(model);
                }
            });
        } else {
            //从网络获取
            final Observable<ResponseBody> responseBodyObservable = LoadFileUtil.loadFile(url);
            observable = responseBodyObservable.flatMap(new Function<ResponseBody, ObservableSource<TElementModel>>() {
                @Override
                public ObservableSource<TElementModel> apply(@NonNull ResponseBody responseBody) throws Exception {
                    String svgStr = responseBody.string();
                    // The SVG text is cached before parsing, so the file is written even if
                    // getSvgModel then throws.
                    FileTools.Companion.saveToFile(svgStr, svgCacheFile);
                    TElementModel model = getSvgModel(svgStr, svgCacheFile, url);
                    return Observable.just(model);
                }
            });
        }
        observable.subscribeOn(Schedulers.io()) //订阅在子线程
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程接收
                .subscribe(new Consumer<TElementModel>() {
                    @Override
                    public void accept(@NonNull TElementModel svgEntity) throws Exception {
                        hideLoadingDialog();
                        if (!isChangeElement) {
                            ChoosePicFragment dialogFragment = (ChoosePicFragment) getParentFragment();
                            dialogFragment.addMaterialView(svgEntity);
                            RxBus.getDefault().send(256);
                            // Only the new-SVG path records the item as used for this keyword,
                            // which is what trySortUsedData later reads.
                            UseMarkMgr.saveCategoryPic(mKeyWord, itemData.id);
                            StatisHelper.INSTANCE.onEventAddResult("create_image_select_image_callback", true);
                        } else {
                            RxBus.getDefault().send(1012);
                            ChoosePicFragment dialogFragment = (ChoosePicFragment) getParentFragment();
                            dialogFragment.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        hideLoadingDialog();
                        ToastUtils.INSTANCE.show("添加图片失败", Toast.LENGTH_SHORT);
                        StatisHelper.INSTANCE.onEventAddResult("create_image_select_image_callback", false);
                    }
                });
    }

    @androidx.annotation.NonNull
    private TElementModel getSvgModel(String svgString, String svgCacheFile, String url) throws SVGParseException {
        SVG svg = PathUtils.Companion.load(svgString);
        //以屏幕尺寸作为计算路径坐标的参考区域
        List<SVGPath> paths = PathUtils.Companion.getPathsFormSvgRes(ViewUtils.INSTANCE.getScreenWidth(), ViewUtils.INSTANCE.getScreenHeight(), svg);
        RectF viewBox = PathUtils.Companion.getViewBox(svg);
        int screenWidth = ViewUtils.INSTANCE.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        float scaleXInit = screenWidth * 0.5f / viewBox.width();//缩放到屏幕宽高的一半
        float scaleYInit = screenHeight * 0.5f / viewBox.height();
        // The smaller factor keeps both dimensions within half the screen.
        float scale = Math.min(scaleXInit, scaleYInit);//倍率选择较小的那个
        TElementModel currentElement = null;
        if (!isChangeElement) {
            currentElement = new TElementModel();
            currentElement.setWidth(viewBox.width() * scale);
            currentElement.setHeight(viewBox.height() * scale);
            currentElement.setLocationX((screenWidth - currentElement.getWidth()) / 2);
            currentElement.setLocationY((screenHeight - currentElement.getHeight()) / 2);
            // getMatrix reads the element, so width, height and location must be set before it.
            Matrix matrix = TemplateTools.getMatrix(currentElement, viewBox);
            currentElement.setMatrix(matrix);
            currentElement.setPaths(paths);
            currentElement.setViewBox(viewBox);
            currentElement.setSvg(svg);
            currentElement.setSourcePath(LhImgLoader.getFullImgUrl(url));
            currentElement.setFirst(false);
            currentElement.setType(1);
            // New SVG elements are registered here, on the io thread, before the result reaches
            // the subscriber.
            SceneEntitySetMgr.getInstance().addElement(currentElement);
        } else {
            currentElement = SceneEntitySetMgr.getInstance().getCurrentElement();
            if (currentElement != null) {
                currentElement.setPaths(paths);
                // In change mode the matrix is recomputed from the old matrix and old view box
                // before the view box is replaced, so the element keeps its place.
                Matrix matrix = TemplateTools.removeScaleInMatrix(currentElement.getMatrix(), currentElement.getViewBox(),
                        viewBox, scale);
                currentElement.setMatrix(matrix);
                currentElement.setViewBox(viewBox);
                currentElement.setSvg(svg);
                currentElement.setSourcePath(LhImgLoader.getFullImgUrl(url));
                currentElement.setFirst(false);
                currentElement.setType(1);
            }
        }
        return currentElement;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Five columns per row.
        return new GridLayoutManager(getContext(), 5);
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    /**
     * The type is always stored. A reload happens when the keyword or the type differs.
     */
    public void setKeyWord(String keyWord, int type) {
        // The change is measured before mType is overwritten, since the type is stored even when
        // no reload follows.
        boolean typeChanged = mType != type;
        mType = type;
        if (typeChanged || !LhStringUtils.equalsExcludeNull(mKeyWord, keyWord)) {
            mKeyWord = keyWord;
            // Passes true to force a fresh load.
            mSimpleLoadPresenter.doLoadData(true);
        }
    }

    public void requestAllPic() {
        // An empty keyword with type 2 lists all pictures through getPic.
        setKeyWord("", 2);
    }

    /**
     * Type 3 switches to the user's own pictures; the keyword is cleared as well.
     */
    public void requestMinePic() {
        setKeyWord("", 3);
    }

    public void setChangeElement(boolean changeElement) {
        isChangeElement = changeElement;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the pending image loads so their callbacks don't reach the destroyed
        // fragment.
        mLoadDisposables.clear();
        if (mSimpleLoadPresenter != null) {
            mSimpleLoadPresenter.stopLoading();
        }
    }
}
