/*
 * Loads the homepage by requesting banners and home data together and handing both to the view in
 * a single callback. The two API observables are zipped, so the view is updated only after both
 * have responded. A failed result in either becomes an ApiException, and the view then gets
 * loadData with false and nulls. Network work is subscribed on the IO scheduler and results are
 * observed on the Android main thread.
 */
package com.jalvetec.standard.business.homepage;

import com.jalvetec.standard.base.BasePresenter;
import com.jalvetec.business.data.BannerData;
import com.jalvetec.standard.data.entity.HomeDataEntity;
import com.jalvetec.standard.data.entity.ResultEntity;
import com.jalvetec.exception.ApiException;
import com.jalvetec.standard.http.api.Api;
import com.jalvetec.standard.http.api.definition.HomepageApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomepagePresenter extends BasePresenter<HomepageContract.View> implements HomepageContract.Presenter {
    /**
     * The API instance is obtained once, when the presenter is created.
     */
    HomepageApi mApi=Api.homepageApi();
    public HomepagePresenter(HomepageContract.View mView) {
        super(mView);
    }

    @Override
    public void loadHomepage(boolean evict) {
        Observable<ResultEntity<List<BannerData>>> observableBanner = mApi.getHomeBanner(1);
        Observable<ResultEntity<HomeDataEntity>> observableHomeData = mApi.getHomeData(1, 1);

        // zip pairs the first item of each source; home data is passed first, so the BiFunction
        // receives home data then banners, matching MergeEntity's constructor order.
        Observable.zip(observableHomeData, observableBanner, new BiFunction<ResultEntity<HomeDataEntity>, ResultEntity<List<BannerData>>, MergeEntity>() {
            @Override
            public MergeEntity apply(@NonNull ResultEntity<HomeDataEntity> homeDataEntityResultEntity, @NonNull ResultEntity<List<BannerData>> listResultEntity) throws Exception {
                // Home data is checked before banners, so if both results fail, the exception
                // carries the home data error code and message.
                if (!homeDataEntityResultEntity.isOk()) {
                    throw new ApiException(homeDataEntityResultEntity.getErrorCode(), homeDataEntityResultEntity.getErrorMessage());
                }
                if (!listResultEntity.isOk()) {
                    throw new ApiException(listResultEntity.getErrorCode(), listResultEntity.getErrorMessage());
                }
                return new MergeEntity(homeDataEntityResultEntity, listResultEntity);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MergeEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull MergeEntity mergeEntity) {
                        // Runs on the main thread after both results passed isOk, and unwraps each
                        // payload for the view.
                        mView.loadData(true, mergeEntity.bannerWrapperEntity.getData(), mergeEntity.homeDataWrapperEntity.getData());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any failure, whether a network error or an ApiException thrown in the
                        // zipper, arrives here, so the view must accept null lists when success is
                        // false.
                        mView.loadData(false, null, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds both raw results until onNext unwraps them; as an inner class, each instance keeps a
     * reference to its presenter.
     */
    public class MergeEntity {
        public ResultEntity<HomeDataEntity> homeDataWrapperEntity;
        public ResultEntity<List<BannerData>> bannerWrapperEntity;

        public MergeEntity(ResultEntity<HomeDataEntity> homeDataWrapperEntity, ResultEntity<List<BannerData>> bannerWrapperEntity) {
            this.homeDataWrapperEntity = homeDataWrapperEntity;
            this.bannerWrapperEntity = bannerWrapperEntity;
        }
    }
}
