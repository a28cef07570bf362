/*
 * A presenter that holds its view but adds no behaviour to BasePresenter.
 */
package com.jalvetec.business.share

import com.jalvetec.laihuabase.mvp.BasePresenter

class ShareCenterPresenter(private val mIView: ShareCenterContract.IView):BasePresenter(){

}
