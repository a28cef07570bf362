/*
 * Pairs a homepage view, which receives a success flag together with banner and home data in one
 * call, with a presenter that loads that page given an evict flag.
 */
package com.jalvetec.standard.business.homepage;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;
import com.jalvetec.business.data.BannerData;
import com.jalvetec.standard.data.entity.HomeDataEntity;

import java.util.List;

public interface HomepageContract {
    interface View extends IBaseView {
        void loadData(boolean success, List<BannerData> bannerEntity, HomeDataEntity homeDataEntity);
    }
    interface Presenter extends IBasePresenter {
        void loadHomepage(boolean evict);
    }
}
