/*
 * Pairs a main view that is handed update information with a presenter that checks for a newer app
 * version, optionally with user feedback.
 */
package com.jalvetec.standard.business.main;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;
import com.jalvetec.standard.data.entity.UpdateInfoEntity;

public interface MainContract {
    interface MainView extends IBaseView {
        void update(UpdateInfoEntity updateInfoEntity);
    }

    interface Presenter extends IBasePresenter {
        void checkUpdate(boolean showToast);
    }
}
