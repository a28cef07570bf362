package com.jalvetec.standard.base;

/**
 * Loads the first page, or the next one.
 */
public interface IPaginationPresenter extends IBasePresenter {
    void loadData();

    void loadData(boolean isLoadmore);
}
