/*
 * Groups a view and a presenter interface that add no members to IBaseView and IBasePresenter.
 */
package com.jalvetec.standard.business.mine.account;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;

public interface ForgetPasswdContract {
    interface ForgetPasswdView extends IBaseView{

    }
    interface Presenter extends IBasePresenter {

    }
}
