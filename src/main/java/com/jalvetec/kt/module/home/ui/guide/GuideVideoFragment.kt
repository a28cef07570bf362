/*
 * Plays one muted guide video whose location string comes in the "ResId" argument. It passes the
 * player's start and completion callbacks on to an optional IGuideVideoListener. init loads the
 * source and leaves it paused at the beginning. start rewinds and plays, and stop rewinds and
 * pauses. Playback pauses in onPause, restarts in onResume when it is not already playing, and the
 * player is released when the view is destroyed.
 */
package com.jalvetec.kt.module.home.ui.guide

import android.net.Uri
import android.os.Bundle
import com.jalvetec.kt.module.home.databinding.KtHomeFragmentGuideVideoBinding
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.jalvetec.laihuabase.widget.CustomVideoView
import com.jalvetec.xlog.JalvetecLogger

class GuideVideoFragment : BaseBindFragment<BasePresenter, KtHomeFragmentGuideVideoBinding>() {
    private var mVideoUri: Uri? = null
    private var res: String? = null
    private var mListener: IGuideVideoListener? = null

    override fun init(savedInstanceState: Bundle?) {
        res = arguments?.getString("ResId")
        // The elvis fallback keeps null from reaching Uri.parse.
        mVideoUri = Uri.parse(res ?: "")
        layout.videoViewPlayer.setDataSource(mVideoUri!!, false)
        layout.videoViewPlayer.setMute(true)
        // Each player event goes to whichever listener is set when it fires, so a listener can be
        // attached after init.
        layout.videoViewPlayer.setCustomListener(object : CustomVideoView.ICustomVideoListener{
            override fun onCompleted() {
                mListener?.onComplete()
            }

            override fun onStated() {
                mListener?.onStart()
            }

        })
        // Leaves the newly loaded video paused at position 0.
        stop()
    }

    override fun onDestroyView() {
        JalvetecLogger.d("onDestroyView")
        super.onDestroyView()
        layout.videoViewPlayer.release()
    }

    fun start(){
        layout.videoViewPlayer.setPlayWhenReady(true)
        layout.videoViewPlayer.seekTo(0)
        layout.videoViewPlayer.start()
    }
    fun stop(){
        layout.videoViewPlayer.seekTo(0)
        layout.videoViewPlayer.pause()
    }

    override fun onPause() {
        super.onPause()
        layout.videoViewPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        // Starts playback on every resume unless it is already playing. This includes the first
        // resume after stop in init.
        if(!layout.videoViewPlayer.isPlaying()){
            layout.videoViewPlayer.start()
        }
    }

    interface IGuideVideoListener {
        fun onStart()
        fun onComplete()
    }

    fun getMListener(): IGuideVideoListener? {
        return mListener
    }

    /**
     * setMListener takes null to detach the listener, while setListener only attaches one.
     */
    fun setMListener(mListener: IGuideVideoListener?) {
        this.mListener = mListener
    }

    fun setListener(listener: IGuideVideoListener){
        this.mListener = listener
    }

    fun isSetListener(): Boolean{
        return mListener != null
    }

    fun release() {
        layout.videoViewPlayer.release()
    }
}
