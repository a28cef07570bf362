package com.jalvetec.standard.base;

import com.google.gson.JsonParseException;
import com.jalvetec.exception.ApiException;
import com.jalvetec.framework.utils.FkConstants;
import com.jalvetec.standard.data.entity.PageBean;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.ResultFactory;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Loads the pages of an ISimpleLoadView from getApiDataSrc: a load (or a refresh) starts again at
 * page 1 and replaces the list, a load-more asks for the next page and appends it to the page
 * shown. A failed or empty first page shows the empty, error or no-network state.
 */
public abstract class SimpleLoadPresenter extends BasePresenter<ISimpleLoadView> {

    private ResultFactory mData;
    private int mCurPage = 1;
    private boolean mIsNeedAutoLoadData = true;
    private boolean mIsOnCreate;
    private boolean mIsLoaded;
    private boolean mIsNoMore;
    private Disposable mLoadDisposable;
    private Disposable mLoadMoreDisposable;

    public SimpleLoadPresenter(ISimpleLoadView view) {
        super(view);
    }

    /** The request of one page; isLoadMore tells a next page from the first. */
    protected abstract Observable getApiDataSrc(boolean isForceNet, boolean isLoadMore);

    /** Without auto load the page loads only when asked (doLoadData/loadData). */
    public SimpleLoadPresenter setIsNeedAutoLoadData(boolean isNeed) {
        mIsNeedAutoLoadData = isNeed;
        return this;
    }

    /** A load starts at page 1; a load-more asks for the page after the last one loaded. */
    protected int getPageIndex(boolean isLoadMore) {
        if (isLoadMore) {
            return mCurPage + 1;
        }
        mCurPage = 1;
        return mCurPage;
    }

    protected boolean isNeedLoadPageData() {
        return !mIsLoaded;
    }

    /** The page's first load, when it is set to load by itself. */
    public void onCreate() {
        mIsOnCreate = mIsNeedAutoLoadData && loadData(false);
    }

    public void onPageVisibleToUser() {
        if (mIsOnCreate) {
            mIsOnCreate = false;
            return;
        }
        if (mIsNeedAutoLoadData) {
            loadData(false);
        }
    }

    public void onPageInvisibleToUser() {
        stopLoading();
        stopLoadMore();
    }

    /** A forced load always runs; another runs only while none does and the page still needs data. */
    public boolean loadData(boolean isForceUpdate) {
        if (isForceUpdate || (!isLoading(mLoadDisposable) && isNeedLoadPageData())) {
            return doLoadData(isForceUpdate);
        }
        return false;
    }

    public boolean doLoadData(final boolean isForceUpdate) {
        stopLoading();
        stopLoadMore();
        if (mView != null && !isForceUpdate) {
            mView.showLoading();
        }
        mLoadDisposable = checkResult(getApiDataSrc(isForceUpdate, false), false)
                .subscribe(data -> {
                    mData = data;
                    mIsNoMore = false;
                    mIsLoaded = true;
                    handleDataBeforeShow(data, isForceUpdate, false);
                    if (mView != null) {
                        mView.hideLoading();
                        mView.onRefreshFinish();
                        mView.showPage(data);
                    }
                }, throwable -> {
                    if (mView != null) {
                        mView.hideLoading();
                        mView.onRefreshFinish();
                    }
                    processLoadFailed(throwable);
                });
        return true;
    }

    /** Appends the next page to the shown one; past the last page the view is told there is no more. */
    public boolean loadMore() {
        if (mView == null) {
            return false;
        }
        if (mData == null || isLoading(mLoadDisposable) || isLoading(mLoadMoreDisposable)) {
            mView.finishLoadMore(true);
            return false;
        }
        if (!hasMoreData()) {
            mView.noLoadMore();
            return false;
        }
        mLoadMoreDisposable = checkResult(getApiDataSrc(false, true), true)
                .subscribe(more -> {
                    if (more.isDataEmpty()) {
                        mIsNoMore = true;
                        if (mView != null) mView.noLoadMore();
                        return;
                    }
                    ((List) mData.getData()).addAll((List) more.getData());
                    if (mData instanceof ResultEntity) {
                        ((ResultEntity) mData).page = more.getPageBean();
                    }
                    mCurPage += 1;
                    handleDataBeforeShow(mData, false, true);
                    if (mView != null) {
                        mView.showPage(mData);
                        mView.finishLoadMore(true);
                    }
                }, throwable -> {
                    if (mView != null) mView.finishLoadMore(false);
                });
        return true;
    }

    private boolean hasMoreData() {
        PageBean page = mData.getPageBean();
        return !mIsNoMore && (page == null || page.pages <= 0 || mCurPage < page.pages);
    }

    /**
     * A server result that is not ok fails with its code; an empty first page fails as empty. A
     * result built on the device (code left 0) carries no status.
     */
    private Observable<ResultFactory> checkResult(Observable src, boolean isLoadMore) {
        return ((Observable<Object>) src).map(result -> {
            ResultFactory factory = (ResultFactory) result;
            if (factory.getErrorCode() != 0 && !factory.isOk()) {
                throw new ApiException(factory.isNeedReLogin() ? 401 : factory.getErrorCode(), factory.getErrorMessage());
            }
            if (!isLoadMore && factory.isDataEmpty()) {
                throw new ApiException(ApiException.CODE_EMPTY, FkConstants.INSTANCE.getEMPTY());
            }
            return factory;
        }).compose(this.<ResultFactory>provideTransformer(isLoadMore));
    }

    protected void handleDataBeforeShow(ResultFactory pageData, boolean isByForceUpdate, boolean isLoadMore) {
    }

    protected void processLoadFailed(Throwable e) {
        if (mView == null) {
            return;
        }
        if (e instanceof ApiException) {
            if (((ApiException) e).isEmptyException()) {
                mView.showEmpty();
            } else {
                mView.showLoadFailed();
            }
        } else if (e instanceof JsonParseException) {
            mView.showLoadFailed();
        } else {
            mView.showNetError();
        }
    }

    public void stopLoading() {
        if (isLoading(mLoadDisposable)) {
            mLoadDisposable.dispose();
            if (mView != null) mView.hideLoading();
        }
    }

    private void stopLoadMore() {
        if (isLoading(mLoadMoreDisposable)) {
            mLoadMoreDisposable.dispose();
            if (mView != null) mView.finishLoadMore(true);
        }
    }

    private static boolean isLoading(Disposable disposable) {
        return disposable != null && !disposable.isDisposed();
    }

    @Override
    public void dropView() {
        super.dropView();
        mData = null;
        mIsLoaded = false;
    }
}
