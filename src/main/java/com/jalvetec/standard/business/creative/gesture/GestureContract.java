/*
 * Pairs a loading-capable gesture view, which shows its content and receives a list of HandEntity
 * items, with a presenter that fetches that list.
 */
package com.jalvetec.standard.business.creative.gesture;

import com.jalvetec.laihuabase.base.load.IBaseLoadView;
import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.data.entity.HandEntity;

import java.util.List;

public interface GestureContract {
    interface View extends IBaseLoadView {
        void showContentView();
        void updateList(List<HandEntity> entity);
    }
    interface Presenter extends IBasePresenter {
        void getGestureList();
    }
}
