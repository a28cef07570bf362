package com.jalvetec.standard.business.creative;

import com.jalvetec.standard.base.IBasePresenter;
import com.jalvetec.standard.base.IBaseView;

/**
 * Contract of the older works-share screen (written from its one caller): the screen names
 * no member of either side.
 */
public interface CreativeContract {
    interface ICreativeView extends IBaseView {
    }

    interface IPresenter extends IBasePresenter {
    }
}
