/*
 * Declares the view and presenter used by RegisterPresenter: the view supplies phone, code and
 * password and shows results; the presenter requests a code, registers, runs and stops the
 * code-button countdown, and handles third-party login.
 */
package com.jalvetec.standard.business.mine.account;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;

import java.util.Map;

public interface RegisterContract {
    interface RegisterView extends IBaseView{
        String getPhone();
        String getCode();
        String getPasswd();
        void registerSuccess();
        void loginSuccess();
        /**
         * Receives the starting count and the seconds remaining, which run from count down to 1.
         */
        void updateCodeBtnTimer(int count, Integer time);
        void enableCodeBtn(boolean enable);
        void showGotoLoginDialog();
    }

    interface Presenter extends IBasePresenter{
        void getCode();
        void goRegister();
        void stopTimer();
        void login(Map<String, String> data, String platformName);
    }
}
