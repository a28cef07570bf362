package com.jalvetec.standard.base;

/**
 * A list page that SimpleLoadPresenter fills: it shows each loaded page and the loading, empty,
 * error and no-network states, and closes its refresh and load-more indicators.
 */
public interface ISimpleLoadView<D> extends IBaseView {
    void showLoading();

    void hideLoading();

    void showPage(D pageData);

    void showEmpty();

    void showLoadFailed();

    void showNetError();

    void onRefreshFinish();

    void finishLoadMore(boolean success);

    void noLoadMore();
}
