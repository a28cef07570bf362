/*
 * Declares the password-reset pair: the presenter requests a code for a phone, stops a timer and
 * submits the update, reading the phone, code and both password entries from the view.
 */
package com.jalvetec.standard.business.mine.account;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;

public interface ResetPasswordContract {
    interface Presenter extends IBasePresenter{
        void stopTimer();

        void getCode(String phone);

        void updatePasswd();
    }

    interface ResetPasswordView extends IBaseView{
        void enableCodeBtn(boolean enable);

        void updateCodeBtnTimer(int text, Integer color);

        String getPasswd();

        String getPhone();

        String getConfirmPasswd();

        String getCode();

        void goLogin();
    }
}
