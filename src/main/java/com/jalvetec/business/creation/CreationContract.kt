/*
 * Declares the view callbacks a presenter uses to return results for the creation screen. Each
 * callback reports a success flag and a message, and the list results may be null.
 */
package com.jalvetec.business.creation

import com.jalvetec.business.data.VideoData
import com.jalvetec.laihuabase.mvp.IBaseView

interface CreationContract {

    interface ICreationView : IBaseView {

        fun onCollectCreationList(isSuccess: Boolean, list: java.util.ArrayList<VideoData>?, msg: String)

        fun onRecentCreationList(isSuccess: Boolean, list: java.util.ArrayList<VideoData>?, msg: String)

        fun onCreationCollectStatus(isSuccess: Boolean, isStar: Boolean, position: Int, msg: String)

        fun onCreationWebOpen(isSuccess: Boolean, projectId: String, msg: String)

    }
}
