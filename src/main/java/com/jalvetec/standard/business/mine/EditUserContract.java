/*
 * Defines both sides of profile editing. The presenter takes an icon file, a name and a sex value
 * and then finishes the edit. The view draws the user's fields and closes the page.
 */
package com.jalvetec.standard.business.mine;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;
import com.jalvetec.business.data.UserEntity;

import java.io.File;

public interface EditUserContract {
    interface IPresenter extends IBasePresenter {
        void upLoadUserIcon(File mFile);

        void editUserName(String str);

        void changeCurSex(int sex);

        void handleCompleteEdit();
    }

    interface IView extends IBaseView {

        void showUserIcon(UserEntity userInfo);

        void showName(UserEntity userInfo);

        void showSex(UserEntity userInfo);

        void closePage();
    }
}
