package com.jalvetec.standard.base;

import com.jalvetec.standard.data.entity.ResultEntity;

import io.reactivex.Observable;

/**
 * A paged list screen: gives each page's request and takes its data and list states.
 */
public interface IPaginationView<D> extends IBaseView {
    Observable<ResultEntity<D>> getObservable(boolean isLoadmore);

    void loadDataCallback(boolean isLoadmore, D data);

    void finishRefresh(boolean hasMore);

    void finishLoadmore(boolean hasMore);

    void showContentView();

    void showEmptyView();

    void showNoNetView();

    void showErrorView();
}
