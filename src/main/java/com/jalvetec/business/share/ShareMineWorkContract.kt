/*
 * An MVP contract for loading videos: the view receives either the loaded list or a failure
 * callback.
 */
package com.jalvetec.business.share

import com.jalvetec.business.data.VideoData
import com.jalvetec.laihuabase.mvp.IBaseView

interface ShareMineWorkContract {
    interface IView : IBaseView {
        /**
         * 加载作品数据成功
         */
        fun showData(data: ArrayList<VideoData>)

        /**
         * 加载失败
         */
        fun showLoadFailure()

    }
}
