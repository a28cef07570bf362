/*
 * Drives login for a view that supplies an account and password, and also offers third-party
 * login. login() checks the input in a fixed order, stops at the first failure with a toast, and
 * only then calls the user API. On success both login paths store the returned user, save its id
 * and notify the view. A failed account login either sends the user to registration or shows the
 * server message, depending on that message.
 */
package com.jalvetec.standard.business.mine.account;

import android.text.TextUtils;

import com.jalvetec.business.R;
import com.jalvetec.framework.utils.dataValidation.RegexUtils;
import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.dao.DaoManager;
import com.jalvetec.standard.data.dao.UserEntityDao;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.UserEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.exception.ApiException;
import com.jalvetec.standard.http.HttpObserver;
import com.jalvetec.standard.http.api.Api;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.Presenter {


    /**
     * The field is also assigned from the DaoManager singleton in the initializer below, which
     * runs after super(view) for every instance.
     */
    @Inject
    UserEntityDao mUserEntityDao;

    {
        mUserEntityDao = DaoManager.getInstance().getUserEntityDao();
    }

    public LoginPresenter(LoginContract.LoginView view) {
        super(view);
    }

    @Override
    public void login() {
        String account = mView.getAccount();
        if(TextUtils.isEmpty(account)){
            mView.showToast(R.string.tips_account_not_null);
            return;
        }
        // The account must be non-empty and pass RegexUtils.isMobileSimple; the password is read
        // only after both checks pass.
        if(!RegexUtils.isMobileSimple(account)){
            mView.showToast(R.string.tips_please_input_true_phone);
            return;
        }
        String password = mView.getPassword();
        if(TextUtils.isEmpty(password)){
            mView.showToast(R.string.tips_password_not_null);
            return;
        }
        // Lengths 6 through 16 are accepted: a 5-character password is rejected, 16 passes, 17 is
        // rejected.
        if(password.length()<6 || password.length()>16){
            mView.showToast(R.string.tips_password_bit_not_true);
            return;
        }

        mView.showLoadingDialog(R.string.logining);
        Observable<ResultEntity<UserEntity>> login = Api.userApi().login(account,password,"3");
        login.compose(provideTransformer())
                .subscribe(new HttpObserver<ResultEntity<UserEntity>>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity<UserEntity> loginEntity) {
                        mView.hideLoadingDialog();
                        UserEntity user = loginEntity.getData();
                        // insertOrReplace overwrites any stored row with the same key, so logging
                        // in again as the same user does not add a second row.
                        mUserEntityDao.insertOrReplace(user);
                        AccountUtils.saveUserId(user.getId());
                        mView.loginSuccess();
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        super.onLoadFailed(e);
                        mView.hideLoadingDialog();
                        interceptError();
                        // Only an ApiException carries a server message: when it equals the fixed
                        // string below the view opens registration, otherwise that message is
                        // toasted; any other error shows the generic login-failed text.
                        if(e instanceof ApiException){
                            ApiException apiException = (ApiException) e;
                            apiException.getErrorCode();
                            String errorMessage = apiException.getErrorMessage();
                            if("\u8d26\u53f7\u4e0d\u5b58\u5728".equals(errorMessage)){
                                mView.gotoRegister();
                            }else {
                                mView.showToast(errorMessage);
                            }
                        }else {
                            mView.showToast(R.string.tips_login_failed);
                        }
                    }
                });

    }

    @Override
    public void login(Map<String, String> data, String platformName) {
        mView.showLoadingDialog();
        Map<String,String> map = HandlerLoginParams.getLoginParams(data,platformName);
        Observable<ResultEntity<UserEntity>> login = Api.userApi().login(map);
        login.compose(provideTransformer())
                .subscribe(new HttpObserver<ResultEntity<UserEntity>>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity<UserEntity> loginEntity) {
                        mView.hideLoadingDialog();
                        UserEntity user = loginEntity.getData();
                        mUserEntityDao.insertOrReplace(user);
                        AccountUtils.saveUserId(user.getId());
                        mView.loginSuccess();
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        super.onLoadFailed(e);
                        mView.hideLoadingDialog();
                        interceptError();
                        mView.showToast(R.string.tips_login_failed);
                    }
                });
    }
}
