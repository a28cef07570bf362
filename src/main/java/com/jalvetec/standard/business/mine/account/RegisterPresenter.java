/*
 * Runs registration by phone number. getCode requests a verification code and starts a countdown
 * on the code button. goRegister validates phone, code and password before submitting them, and
 * login handles third-party login like the other presenters. startTimer and stopTimer share the
 * disposable field, so stopTimer can cancel only the countdown last started.
 */
package com.jalvetec.standard.business.mine.account;

import android.text.TextUtils;

import com.jalvetec.business.R;
import com.jalvetec.framework.utils.dataValidation.RegexUtils;
import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.dao.DaoManager;
import com.jalvetec.standard.data.dao.UserEntityDao;
import com.jalvetec.standard.data.entity.CodeEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.standard.data.entity.UserEntity;
import com.jalvetec.standard.http.AccountUtils;
import com.jalvetec.exception.ApiException;
import com.jalvetec.standard.http.HttpObserver;
import com.jalvetec.standard.http.api.Api;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.Presenter {

    /**
     * Assigned from the DaoManager singleton in the initializer below; used only by login to store
     * the returned user.
     */
    UserEntityDao mUserEntityDao;

    {
        mUserEntityDao = DaoManager.getInstance().getUserEntityDao();
    }

    public RegisterPresenter(RegisterContract.RegisterView view) {
        super(view);
    }

    @Override
    public void getCode() {
        String phone = mView.getPhone();
        if(TextUtils.isEmpty(phone)){
            mView.showToast(R.string.tips_phone_not_null);
            return;
        }
        if(!RegexUtils.isMobileSimple(phone)){
            mView.showToast(R.string.tips_please_input_true_phone);
            return;
        }
        mView.showLoadingDialog("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        // This request bypasses provideTransformer and HttpObserver: subscribeOn(io) runs it off
        // the main thread and observeOn(mainThread) brings both consumers back so they can touch
        // the view.
        Observable<CodeEntity> observable = Api.userApi().getRegisterCode(phone,"1");
        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<CodeEntity>() {
                      @Override
                      public void accept(@NonNull CodeEntity codeEntity) throws Exception {
                          mView.hideLoadingDialog();
                          // A response with error code 412 shows the server message and the
                          // go-to-login dialog; any other code counts as sent and starts the
                          // countdown from the server-given duration.
                          if(codeEntity.getErrorCode() == 412){
                              mView.showToast(codeEntity.getMsg());
                              mView.showGotoLoginDialog();
                          }else {
                              mView.showToast(R.string.send_code_success);
                              startTimer(codeEntity.getDuring());
                          }

                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(@NonNull Throwable throwable) throws Exception {
                          // Any error signalled by the request lands here, and the dialog is
                          // hidden so it does not stay open.
                          mView.hideLoadingDialog();
                          mView.showToast(R.string.send_code_failer);
                      }
                  });

    }

    @Override
    public void goRegister() {
        String phone = mView.getPhone();
        if(TextUtils.isEmpty(phone)){
            mView.showToast(R.string.tips_phone_not_null);
            return;
        }
        if(!RegexUtils.isMobileSimple(phone)){
            mView.showToast(R.string.tips_please_input_true_phone);
            return;
        }
        String code = mView.getCode();
        if(TextUtils.isEmpty(code)){
            mView.showToast(R.string.tips_code_not_null);
            return;
        }
        String passwd = mView.getPasswd();
        // No separate empty check: an empty password has length 0 and is caught by the under-six
        // test; lengths 6 through 16 pass.
        if(passwd.length()<6){
            mView.showToast(R.string.tips_passwd_less_six);
            return;
        }
        if(passwd.length()>16){
            mView.showToast(R.string.tips_passwd_greater_sixteen);
            return;
        }

        mView.showLoadingDialog();
        // Long.valueOf throws NumberFormatException for text that is not a plain decimal number;
        // it runs only after the isMobileSimple check. passwd fills two arguments.
        Observable<ResultEntity> observable = Api.userApi().register(code,Long.valueOf(phone),passwd,passwd,3,"",4);
        observable.compose(provideTransformer())
                   .subscribe(new HttpObserver<ResultEntity>() {
                       @Override
                       protected void onLoadSucceed(ResultEntity resultBean) {
                           mView.hideLoadingDialog();
                           mView.registerSuccess();
                       }

                       @Override
                       protected void onLoadFailed(Throwable e) {
                           super.onLoadFailed(e);
                           mView.hideLoadingDialog();
                           interceptError();
                           // An ApiException shows its server message; any other error reuses the
                           // send_code_failer text.
                           if(e instanceof ApiException){
                               ApiException apiException = (ApiException) e;
                               mView.showToast(apiException.getErrorMessage());

                           }else {
                               mView.showToast(R.string.send_code_failer);
                           }
                       }
                   });

    }

    /**
     * Set in the observer's onSubscribe and cleared by stopTimer; only the latest countdown's
     * subscription is kept here.
     */
    private Disposable disposable;
    private Observable<Integer>  mTimerObservable;
    private Observer observer;

    /**
     * Counts down once per second from count to 1: interval(0, 1, SECONDS) emits 0, 1, 2 and so on
     * with the first tick at once, map turns tick t into count - t, and take(count) stops after
     * count values, so count 60 shows 60 down to 1 and completes about 59 seconds in. A negative
     * count makes take throw IllegalArgumentException.
     */
    private void startTimer(final int count){
        observer = new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(@NonNull Integer integer) {
                mView.updateCodeBtnTimer(count,integer);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                // The button is re-enabled here on completion; after stopTimer disposes the
                // subscription this is not called, so the button stays as it is unless the view
                // changes it.
                mView.enableCodeBtn(true);
            }
        };
        mTimerObservable = Observable.interval(0,1, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) throws Exception {
                        return count - aLong.intValue();
                    }
                })
                .take(count);

        // observeOn(mainThread) delivers ticks and completion on the main thread for the view;
        // doOnSubscribe disables the code button as soon as the subscription starts.
        mTimerObservable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mView.enableCodeBtn(false);
                    }
                }).subscribe(observer);
    }

    public void stopTimer(){
        // Guarded so repeated calls, or a call before any countdown, do nothing; disposing stops
        // further ticks and onComplete.
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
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
