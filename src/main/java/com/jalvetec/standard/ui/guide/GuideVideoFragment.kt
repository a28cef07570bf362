/*
 * Plays a video whose URI string comes from the "ResId" argument and passes start and completion
 * events to an optional IGuideVideoListener. init prepares the player and then calls stop, so it
 * waits paused at the beginning. The host drives playback through start and stop and fades the
 * card with setAlpha.
 */
package com.jalvetec.standard.ui.guide

import android.net.Uri
import android.os.Bundle
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.widget.CustomVideoView
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.android.synthetic.main.fragment_guide_video.*
import kotlinx.android.synthetic.main.fragment_guide_video.view.*

class GuideVideoFragment : BaseFragment<BasePresenter>() {
    override fun getResId() = R.layout.fragment_guide_video

    interface IGuideVideoListener{
        fun onStart()
        fun onComplete()
    }

    private var mVideoUri : Uri? = null
    private var res : String? = null

    override fun init(savedInstanceState: Bundle?) {
        res = arguments!!.getString("ResId")
        val uri = Uri.parse(res)
        mVideoUri = uri
        video_view_player.setDataSource(uri)
        // With looping off, playback ends, so the completion callback can fire.
        video_view_player.setOnPreparedListener { player ->
            player?.isLooping = false
        }
        video_view_player.setCustomListener(object : CustomVideoView.ICustomVideoListener{
            override fun onCompleted() {
                mListener?.onComplete()
            }

            override fun onStated() {
                mListener?.onStart()
            }
        })
        stop()
    }

    // Does nothing when the fragment has no view, before the view is created or after it is
    // destroyed.
    fun setAlpha(alpha : Float){
        view?.video_vide_card?.alpha = alpha
    }

    override fun onDestroyView() {
        JalvetecLogger.t(javaClass.name)
        JalvetecLogger.d("onDestroyView")
        super.onDestroyView()
        video_view_player?.release()
    }

    // Seeking to 0 first means every start plays from the beginning.
    fun start(){
       video_view_player?.playWhenReady = true
        video_view_player?.seekTo(0)
        video_view_player?.start()
    }

    fun stop(){
        video_view_player?.seekTo(0)
        video_view_player?.pause()
    }

    // The callbacks use a null-safe call, so nothing is reported while no listener is set.
    var mListener : IGuideVideoListener? = null

    fun setListener(listener: IGuideVideoListener){
        mListener = listener
    }

    // Lets the host check whether a listener is already attached.
    fun isSetListener() = mListener != null
}
