/*
 * Deletes a video through MineApi.deleteVideo. On success, it removes the video from the
 * fragment's presenter data and adapter. The fragment is reached through
 * deleteConfig.outer.outer.outer.fragment, and the request's disposable is added to that
 * fragment's presenter.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.business.data.VideoData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.function.indexOfSafe
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.xlog.JalvetecLogger

class MineVideoFragmentDeleteVideoAction(private val id: String,
                        private val deleteConfig: VideoDeleteConfig,
                        private val video: VideoData
) : () -> Unit {

    override fun invoke() {
        val disposable = RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.MineApi::class.java)
                .deleteVideo(id)
                .buildScheduler()
                .callBack({
                    JalvetecLogger.t(deleteConfig.outer.outer.outer.fragment.TAG)
                    JalvetecLogger.d("index of data : ${deleteConfig.outer.outer.outer.fragment.rAdapter.data.indexOfSafe(video)}")
                    JalvetecLogger.t(deleteConfig.outer.outer.outer.fragment.TAG)
                    // These logs compare the video's index in the adapter data with the view
                    // holder's adapter position at response time; only the data index is used for
                    // the removal below.
                    JalvetecLogger.d("pos : ${deleteConfig.viewHolder.adapterPosition}")

                    // The data is removed before the adapter is notified, so the adapter sees a
                    // list that already matches the change. The video's index is looked up when the
                    // response arrives.
                    val index = deleteConfig.outer.outer.outer.fragment.rAdapter.data.indexOf(video)
                    // If the video is no longer in the list, indexOf returns -1 and nothing is
                    // removed or notified.
                    if (index >= 0) {
                        deleteConfig.outer.outer.outer.fragment.mPresenter.removeDataAt(index)
                        deleteConfig.outer.outer.outer.fragment.rAdapter.notifyItemRemove(index)
                    }
                })
        deleteConfig.outer.outer.outer.fragment.mPresenter.addDisposable(disposable)
    }
}
