/*
 * Drives the hand-image page of a material panel. It fills a two-column grid with hand entries
 * fetched page by page from the material API and applies the chosen entry to the scene's current
 * element. The list loads on the first show and grows on load-more. Each fresh load puts an empty
 * placeholder at index 0, which stands for "no hand" and clears the element's hand. Any other
 * entry has its image downloaded into the template cache if it is not there yet. Then its URL and
 * parsed offsets are stored on the element and the OnHandChangeListener is notified.
 */
package com.jalvetec.standard.ui.creative.material;

import android.content.Context;
import android.graphics.Color;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetec.framework.inject.Injection;
import com.jalvetec.framework.utils.LhStringUtils;
import com.jalvetec.framework.utils.ToastUtils;
import com.jalvetec.framework.utils.TooFastChecker;
import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.laihuabase.img.LhImgLoader;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.statics.StatisHelper;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration;
import com.jalvetec.laihuabase.widget.refreshlayout.SmartRefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.api.RefreshLayout;
import com.jalvetec.laihuabase.widget.refreshlayout.listener.OnLoadmoreListener;
import com.jalvetec.laihuabase.statelayout.StateLayout;
import com.jalvetec.standard.R;
import com.jalvetec.standard.data.entity.HandEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.http.ApiFunction;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.http.api.definition.MaterialApi;
import com.jalvetec.standard.ui.base.BaseActivity;
import com.jalvetec.standard.ui.creative.SceneEntitySetMgr;
import com.jalvetec.standard.ui.creative.gesture.GestureDialogAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaterialHandManager extends AbsMaterialManager implements GestureDialogAdapter.OnItemClickListener, OnLoadmoreListener {

    private static final String TAG = MaterialHandManager.class.getSimpleName();

    /**
     * 1-based page of the most recent request: reset to 1 on a fresh load and incremented before
     * each load-more request.
     */
    private int page = 1;
    /**
     * Makes show fetch the list only the first time the page is shown.
     */
    private boolean isFirstIn = true;
    @BindView(R.id.hand_setting_layout)
    ConstraintLayout mHandSettingLayout;
    @BindView(R.id.layout_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Guards onItemClick against rapid repeated taps.
     */
    private TooFastChecker mTooFastChecker = new TooFastChecker();
    /**
     * The latest list request, captured in doOnSubscribe so release can cancel it.
     */
    private Disposable mDisposable;
    private Disposable mDownloadDisposable;
    private Context mContext;
    /**
     * The same list instance backs the adapter, so changing it and calling notifyDataSetChanged
     * updates the grid, and click positions index straight into it.
     */
    private List<HandEntity> mData;
    private GestureDialogAdapter mAdapter;

    public MaterialHandManager(Context context, View view) {
        mContext = context;
        // Binding must come first, since every bound view below is used immediately.
        ButterKnife.bind(this, view);
        final GridLayoutManager manage2 = new GridLayoutManager(mContext, 2);
        mRecyclerview.setLayoutManager(manage2);
        mData = new ArrayList<>();
        mAdapter = new GestureDialogAdapter(mData, mContext);
        DividerGridItemDecoration divider = new DividerGridItemDecoration(mContext);
        divider.setDividerHeight(ViewUtils.dip2px(10.0F));
        divider.setColor(Color.TRANSPARENT);
        mRecyclerview.addItemDecoration(divider);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Only load-more is enabled; a fresh load happens on first show or from the error view's
        // retry.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadmore(true);
        mSmartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onItemClick(int position) {
        if (mTooFastChecker.isTooFast()) {
            return;
        }
        // Without a current element there is nothing to apply the hand to.
        TElementModel currentElement = SceneEntitySetMgr.getInstance().getCurrentElement();
        if (currentElement == null) {
            return;
        }
        // Position 0 is the placeholder added on each fresh load, so it removes the hand and
        // zeroes both offsets.
        if (position == 0) {
            currentElement.setHandPath(null);
            currentElement.setHandOffsetX(0);
            currentElement.setHandOffsetY(0);
            if (mOnHandChangeListener != null) {
                mOnHandChangeListener.onHandChange();
            }
            return;
        }
        final HandEntity handEntity = mData.get(position);

        // The cache path is derived from the full URL, so an entry whose image was downloaded
        // before is applied without a network call.
        final String url = LhImgLoader.getFullImgUrl(handEntity.getUrl_1());
        String imageCacheFile = TemplateTools.getImageCacheFile(url);
        final File file = new File(imageCacheFile);
        if (file.exists()) {
            setHand(handEntity, currentElement, url);
        } else {
            ((BaseActivity) mContext).showLoadingDialog(R.string.load_material);
            // Downloads on an IO thread and handles the result on the main thread. Both the false
            // result and an error close the loading dialog, show a failure toast and record a
            // failed statistic.
            mDownloadDisposable = Observable.just(imageCacheFile)
                    .flatMap(new Function<String, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(@NonNull String s) throws Exception {
                            // Writes into the cache path s, so the next tap on this entry takes
                            // the cached branch.
                            boolean result = Injection.getAppInject().getFile(url, new File(s));
                            return Observable.just(result);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean result) throws Exception {
                            ((BaseActivity) mContext).hideLoadingDialog();
                            if (result) {
                                setHand(handEntity, currentElement, url);
                            } else {
                                ToastUtils.show("添加手势失败");
                                StatisHelper.onEventAddResult("material_gesture_callback", false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            ((BaseActivity) mContext).hideLoadingDialog();
                            ToastUtils.show("添加手势失败");
                            StatisHelper.onEventAddResult("material_gesture_callback", false);
                        }
                    });
        }
    }

    private void setHand(HandEntity handEntity, TElementModel currentElement, String url) {
        String nibCoord_1 = handEntity.getNibCoord_1();
        // The element takes index 0 of the parsed array as its X offset and index 1 as its Y
        // offset.
        int[] handFooset = TemplateTools.parseHandFooset(nibCoord_1);
        // The full URL is stored, which is why refreshStatus matches entries by suffix.
        currentElement.setHandPath(url);
        currentElement.setHandOffsetX(handFooset[0]);
        currentElement.setHandOffsetY(handFooset[1]);
        if (mOnHandChangeListener != null) {
            mOnHandChangeListener.onHandChange();
        }
    }

    @Override
    public void show() {
        if (isFirstIn) {
            request();
            isFirstIn = false;
        }
        // request runs before super.show, so the loading view is already set when the page
        // appears.
        super.show();
    }

    @Override
    public void refreshStatus(TElementModel element) {
        // Every check mark is cleared first, so at most one entry ends up checked.
        for (HandEntity datum : mData) {
            datum.setCheck(false);
        }
        // On these early returns the cleared flags are not pushed to the adapter.
        if (element == null || mData.isEmpty()) {
            return;
        }
        if (!LhStringUtils.isEmpty(element.getHandPath())) {
            for (HandEntity datum : mData) {
                String url = datum.getUrl_1();
                if (!LhStringUtils.isEmpty(url)) {
                    // The element holds the full URL while the entry holds a relative one, so a
                    // suffix match links them, and the first match wins. If no entry matches, none
                    // is checked.
                    if (element.getHandPath().endsWith(url)) {
                        datum.setCheck(true);
                        break;
                    }
                }
            }
        } else {
            // An empty hand path means no hand, shown by checking the placeholder.
            HandEntity handEntity = mData.get(0);
            handEntity.setCheck(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void request() {
        loadData(false);
    }

    public void loadData(final boolean isLoadmore) {
        // For example, the first load requests page 1 and two load-mores then request pages 2 and
        // 3; a retry from the error view starts again at page 1.
        if (!isLoadmore) {
            page = 1;
        } else {
            page++;
        }

        if (!isLoadmore) {
            // Load-more shows its own footer progress instead, so the state layout is left alone.
            mStateLayout.showLoadingView();
        }

        MaterialApi api = Api.materialApi();
        Observable<ResultEntity<List<HandEntity>>> observable = api.getGestureList(page, 20, 20);
        observable
                .flatMap(new ApiFunction<List<HandEntity>>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable = disposable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultEntity<List<HandEntity>>>() {
                    @Override
                    public void accept(@NonNull ResultEntity<List<HandEntity>> listResultEntity) throws Exception {
                        mStateLayout.showContentView();
                        mSmartRefreshLayout.finishLoadmore();
                        List<HandEntity> results = listResultEntity.getData();
                        // A fresh load rebuilds the list with a new placeholder, keeping index 0
                        // as the "no hand" entry that onItemClick and refreshStatus rely on.
                        if (!isLoadmore) {
                            mData.clear();
                            HandEntity headBean = new HandEntity();
                            mData.add(headBean);
                        }
                        mData.addAll(results);
                        mAdapter.notifyDataSetChanged();
                        // New entries arrive unchecked, so the marks are recomputed against the
                        // current element.
                        TElementModel currentElement = SceneEntitySetMgr.getInstance().getCurrentElement();
                        if (currentElement != null) {
                            refreshStatus(currentElement);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mSmartRefreshLayout.finishLoadmore();
                        mStateLayout.showErrorView();
                        // The retry always reloads from page 1, whatever kind of load failed.
                        mStateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
                            @Override
                            public void refreshClick() {
                                loadData(false);
                            }

                            @Override
                            public void loginClick() {

                            }
                        });
                    }
                });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadData(true);
    }

    @Override
    public View getView() {
        return mHandSettingLayout;
    }

    /**
     * Disposes the pending list request and image download.
     */
    public void onDestory() {
        release();
    }

    private void release() {
        // The null and isDisposed checks let release run more than once without error.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        // Only the most recent download is held, so this cancels just that one.
        if (mDownloadDisposable != null && !mDownloadDisposable.isDisposed()) {
            mDownloadDisposable.dispose();
            mDownloadDisposable = null;
        }
    }

    /**
     * May be null; each call site checks before notifying.
     */
    private OnHandChangeListener mOnHandChangeListener;

    public void setOnHandChangeListener(OnHandChangeListener onHandChangeListener) {
        mOnHandChangeListener = onHandChangeListener;
    }

    public interface OnHandChangeListener {
        void onHandChange();
    }
}
