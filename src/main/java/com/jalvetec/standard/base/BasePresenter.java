package com.jalvetec.standard.base;

import io.reactivex.ObservableTransformer;

/**
 * The laihuabase presenter holding its view as mView; dropView lets the view go.
 */
public class BasePresenter<V extends IBaseView> extends com.jalvetec.laihuabase.mvp.BasePresenter implements IBasePresenter {
    protected String TAG = getClass().getSimpleName();
    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public <T> ObservableTransformer<T, T> provideTransformer() {
        return provideTransformer(false);
    }

    @Override
    public void dropView() {
        super.dropView();
        mView = null;
    }
}
