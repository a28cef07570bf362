/*
 * Runs one page request through the view's observable and turns a non-ok result into an
 * ApiException. Success reports whether more pages follow, shows the content and passes the data
 * back. Every failure, including that exception, goes to processException, which picks the view
 * state.
 */
package com.jalvetec.standard.base;

import com.jalvetec.exception.ApiException;
import com.jalvetec.framework.utils.NetworkUtils;
import com.jalvetec.laihuabase.mvp.BaseListPrnsenter;
import com.jalvetec.standard.data.entity.ResultEntity;

import java.util.List;

/**
 * Loads the pages of a pagination view: a page of PAGE_COUNT items has more after it; an empty
 * first page shows the empty view, another API error the error view, no network its view.
 */
public class PaginationPresenter<V extends IPaginationView, D> extends BasePresenter<V> implements IPaginationPresenter {

    public PaginationPresenter(V view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(false);
    }

    @Override
    public void loadData(boolean isLoadmore, boolean isForce) {
        loadData(isLoadmore);
    }

    /** A full page (of pageSize items) has more after it. */
    @Override
    public boolean hasMore(int currentPage, int pageSize) {
        // currentPage is not used: only a page exactly PAGE_COUNT long counts as having more; with
        // PAGE_COUNT 20, a page of 20 gives true and 19 gives false.
        return pageSize == BaseListPrnsenter.Companion.getPAGE_COUNT();
    }

    @Override
    public void loadData(final boolean isLoadmore) {
        mView.getObservable(isLoadmore)
                .map(result -> {
                    // The view type is raw, so the result needs an unchecked cast to reach its
                    // data.
                    ResultEntity<D> entity = (ResultEntity<D>) result;
                    if (!entity.isOk()) {
                        throw new ApiException(entity.getErrorCode(), entity.getErrorMessage());
                    }
                    return entity.getData();
                })
                .compose(provideTransformer(isLoadmore))
                .subscribe(data -> {
                    // The view may have been dropped before the result arrives.
                    if (mView == null) {
                        return;
                    }
                    // Data that is not a List never reports more pages.
                    boolean hasMore = data instanceof List && hasMore(0, ((List) data).size());
                    if (isLoadmore) {
                        mView.finishLoadmore(hasMore);
                    } else {
                        mView.finishRefresh(hasMore);
                    }
                    mView.showContentView();
                    mView.loadDataCallback(isLoadmore, data);
                }, throwable -> processException((Throwable) throwable, isLoadmore));
    }

    @Override
    public void processException(Throwable throwable, boolean isLoadmore) {
        if (mView == null) {
            return;
        }
        // A failed load-more only closes the footer and leaves the shown list as it is.
        if (isLoadmore) {
            mView.finishLoadmore(false);
            return;
        } else {
            mView.finishRefresh(false);
        }
        // The empty case is checked first; any other ApiException, or any error while the network
        // is up, shows the error view, and only the rest shows the no-network view.
        if (throwable instanceof ApiException && ((ApiException) throwable).isEmptyException()) {
            mView.showEmptyView();
        } else if (throwable instanceof ApiException || NetworkUtils.isConnected()) {
            mView.showErrorView();
        } else {
            mView.showNoNetView();
        }
    }
}
