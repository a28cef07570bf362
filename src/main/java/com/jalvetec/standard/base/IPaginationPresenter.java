package com.jalvetec.standard.base;

/**
 * Loads the first page, or the next one, and tells whether a page has more after it.
 */
public interface IPaginationPresenter extends IBasePresenter {
    void loadData();

    void loadData(boolean isLoadmore);

    void loadData(boolean isLoadmore, boolean isForce);

    boolean hasMore(int currentPage, int pageSize);

    void processException(Throwable throwable, boolean isLoadmore);
}
