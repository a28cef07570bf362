/*
 * loadData shows a loading dialog and requests one page of up to 100 videos through
 * MineApi.getMineVideo. On either outcome it hides the dialog before passing the list or a failure
 * to the view, so the dialog never stays open after the request ends.
 */
package com.jalvetec.business.share

import com.jalvetec.business.data.VideoData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.base.load.doRequest
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter

class ShareMineWorkPresenter(private val mView: ShareMineWorkContract.IView):BasePresenter(){
    /**
     * 加载已生成的作品数据
     */
    fun loadData(){
        mView.showLoadingDialog("加载中")
        val map = baseLoadParam(numDataOfPage = 100, pageIndex = 1)
        // type and sourceType are fixed filter values added on top of the base paging map.
        map["type"] = 1
        map["sourceType"] = 0
        doRequest(RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.MineApi::class.java)
                .getMineVideo(map).setCheckEmpty(true), {
                    mView.hideLoadingDialog()
                    mView.showData(it.data)
                },{
                    mView.hideLoadingDialog()
                    mView.showLoadFailure()
                })
    }
}
