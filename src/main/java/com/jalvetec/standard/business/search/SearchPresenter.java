/*
 * Passes a search view to the base presenter and adds no behaviour of its own.
 */
package com.jalvetec.standard.business.search;

import com.jalvetec.standard.base.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchContract.ISearchView> implements SearchContract.IPresenter {
    public SearchPresenter(SearchContract.ISearchView mView) {
        super(mView);
    }
}
