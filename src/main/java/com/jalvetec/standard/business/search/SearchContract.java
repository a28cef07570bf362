/*
 * Declares a search presenter with no methods of its own and a view that is told to start a search
 * for a keyword.
 */
package com.jalvetec.standard.business.search;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;

public interface SearchContract {
    interface IPresenter extends IBasePresenter{
    }

    interface ISearchView extends IBaseView{
        void startSearch(String keyWord);
    }
}
