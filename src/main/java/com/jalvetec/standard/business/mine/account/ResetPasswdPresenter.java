/*
 * Resets a password by verification code. getCode asks the server to send a code and starts a
 * fixed 60-second countdown on the code button. updatePasswd validates the code and both password
 * fields, verifies the code, and only if that succeeds sends the new password, then sends the view
 * to login. One user API instance made with the presenter serves every request, and the
 * countdown's disposable is kept in mDisposable for stopTimer.
 */
package com.jalvetec.standard.business.mine.account;

import android.text.TextUtils;

import com.jalvetec.business.R;
import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.exception.ApiException;
import com.jalvetec.standard.http.HttpObserver;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.http.api.definition.UserApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ResetPasswdPresenter extends BasePresenter<ResetPasswordContract.ResetPasswordView> implements ResetPasswordContract.Presenter {

    /**
     * Fetched once when the presenter is created and reused by getCode, updatePasswd and the
     * flatMap step inside it.
     */
    UserApi mUserApi = Api.userApi();
    public ResetPasswdPresenter(ResetPasswordContract.ResetPasswordView view) {
        super(view);
    }

    @Override
    public void getCode(String phone) {
        mView.showLoadingDialog();
        Observable<ResultEntity> resetPasswdCode = mUserApi.getResetPasswdCode(phone, 1);
        resetPasswdCode.compose(provideTransformer())
                .subscribe(new HttpObserver<ResultEntity>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity loginEntity) {
                        mView.hideLoadingDialog();
                        // The countdown length is always 60 here, whatever the server returns.
                        startTimer(60);
                        mView.showToast(R.string.send_code_success);
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        super.onLoadFailed(e);
                        mView.hideLoadingDialog();
                        interceptError();
                        // An ApiException shows its getMsg text; any other error shows the generic
                        // send-code failure.
                        if(e instanceof ApiException){
                            ApiException apiException = (ApiException) e;
                            apiException.getErrorCode();
                            String errorMessage = apiException.getMsg();
                            mView.showToast(errorMessage);
                        }else {
                            mView.showToast(R.string.send_code_failer);
                        }
                    }
                });

    }

    @Override
    public void updatePasswd() {
        String code = mView.getCode();
        if(TextUtils.isEmpty(code)){
            mView.showToast(R.string.tips_code_not_null);
            return;
        }
        String passwd = mView.getPasswd();
        if(TextUtils.isEmpty(passwd)){
            mView.showToast(R.string.tips_password_not_null);
            return;
        }
        // Each password field must be non-empty and 6 to 16 characters long, and the two must
        // match: "abc123" and "abc124" pass every length check but stop at the equality test.
        if(passwd.length()<6){
            mView.showToast(R.string.tips_passwd_less_six);
            return;
        }
        if(passwd.length()>16){
            mView.showToast(R.string.tips_passwd_greater_sixteen);
            return;
        }
        String passwd1 = mView.getConfirmPasswd();
        if(TextUtils.isEmpty(passwd1)){
            mView.showToast(R.string.tips_password_not_null);
            return;
        }
        if(passwd1.length()<6){
            mView.showToast(R.string.tips_passwd_less_six);
            return;
        }
        if(passwd1.length()>16){
            mView.showToast(R.string.tips_passwd_greater_sixteen);
            return;
        }
        if (!passwd.equals(passwd1)){
            mView.showToast(R.string.tips_two_input_passwd_not_equal);
            return;
        }
        mView.showLoadingDialog();
        // The phone is read from the view at this point, while code and passwd were read and
        // checked above.
        Observable<ResultEntity> observable= mUserApi.verifyUpdatePasswdCode(mView.getPhone(),code);
        observable.flatMap(new Function<ResultEntity, ObservableSource<ResultEntity>>() {
            @Override
            public ObservableSource<ResultEntity> apply(@NonNull ResultEntity resultEntity) throws Exception {
                // A verification response that is not ok is turned into an ApiException with its
                // error code and message, ending the chain with an error so resetPasswd is never
                // called for a wrong code.
                if(!resultEntity.isOk()){
                    throw new ApiException(resultEntity.getErrorCode(),resultEntity.getErrorMessage());
                }
                // resetPasswd receives only the new password; passwd is captured from the
                // enclosing method, which works because it is never reassigned.
                return mUserApi.resetPasswd(passwd);
            }
        }).compose(provideTransformer())
                .subscribe(new HttpObserver<ResultEntity>() {
                    @Override
                    protected void onLoadSucceed(ResultEntity loginEntity) {
                        mView.hideLoadingDialog();
                        mView.showToast(R.string.reset_passwd_success);
                        mView.goLogin();
                    }

                    @Override
                    protected void onLoadFailed(Throwable e) {
                        super.onLoadFailed(e);
                        mView.hideLoadingDialog();
                        interceptError();
                        // Both verification failures and reset failures arrive here; a non-empty
                        // getMsg is shown, otherwise the generic reset failure text.
                        if(e instanceof ApiException){
                            ApiException apiException = (ApiException) e;
                            String errorMessage = apiException.getMsg();
                            if(!TextUtils.isEmpty(errorMessage)){
                                mView.showToast(errorMessage);
                            }else {
                                mView.showToast(R.string.reset_passwd_failer);
                            }
                        }else {
                            mView.showToast(R.string.reset_passwd_failer);
                        }
                    }
                });

    }







    /**
     * Set in the countdown observer's onSubscribe; stopTimer disposes and clears it, and a second
     * startTimer call replaces it.
     */
    private Disposable mDisposable;
    private Observable<Integer> mTimerObservable;
    private Observer observer;
    /**
     * Does nothing when no countdown is active; disposing stops further ticks and onComplete, so
     * this presenter does not re-enable the button afterwards.
     */
    public void stopTimer(){
        if(mDisposable!=null && !mDisposable.isDisposed()){
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Same countdown as in RegisterPresenter: map turns tick t into count - t and take(count)
     * stops after count values, so 60 shows 60 down to 1 and then re-enables the button.
     */
    private void startTimer(final int count){
        observer = new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                mDisposable = d;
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

        // The disposable seen here is also handed to addDisposable from BasePresenter, besides
        // being kept in mDisposable through onSubscribe; the code button is disabled at the same
        // moment.
        mTimerObservable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                addDisposable(disposable);
                mView.enableCodeBtn(false);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
}
