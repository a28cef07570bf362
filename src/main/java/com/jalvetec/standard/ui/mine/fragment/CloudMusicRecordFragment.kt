/*
 * Shows cloud music records in a vertical list and plays one at a time through MusicManager. A tap
 * on a row's play control updates mPlayClickPosition, redraws the affected rows and toggles
 * playback. A Complete event from MusicManager clears that position and redraws the row.
 * mMediaMaterial remembers the last toggled item so onPause and onDestroyView can pause it.
 * Selection counts go to the shared operation view model.
 */
package com.jalvetec.standard.ui.mine.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.standard.ui.creative.music.MusicManager
import com.jalvetec.standard.ui.creative.music.isPlaying
import com.jalvetec.standard.ui.mine.adapter.BaseCloudMaterialAdapter
import com.jalvetec.standard.ui.mine.adapter.CloudMusicRecordAdapter
import com.jalvetec.standard.ui.mine.vh.CloudMusicRecordViewHolder

import io.reactivex.functions.Consumer

class CloudMusicRecordFragment : AbsCloudMaterialFragment<CloudMusicRecordViewHolder>(),CloudMusicRecordAdapter.OnPlayAudioListener,BaseCloudMaterialAdapter.OnSelectListener{

    /**
     * Row currently drawn as playing, or -1 when none; every change is followed by
     * notifyItemChanged on the affected rows.
     */
    private var mPlayClickPosition = -1
    /**
     * Last item passed to toggleMusic; it is cleared after pausing so a later lifecycle callback
     * does not pause it again.
     */
    private var mMediaMaterial : MediaMaterial? = null

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context!!)
    }

    override fun getAdapter(): CloudMusicRecordAdapter {
        return CloudMusicRecordAdapter(context!!, mMediaType, this, this, this)
    }

    override fun initData() {
        super.initData()
        mViewModel?.apply {
            // The subscription is handed to the view model's addDisposable, and only the Complete
            // state is acted on.
            addDisposable(MusicManager.onStateChange().subscribe(Consumer {
                when(it){
                    MusicManager.State.Complete -> {
                        if(mPlayClickPosition != -1){
                            mAdapter.notifyItemChanged(mPlayClickPosition)
                            mPlayClickPosition = -1
                        }
                    }
                }
            }))
        }
    }

    /**
     * Example: with row 2 marked and row 5 tapped, rows 2 and 5 are both redrawn and row 5 becomes
     * marked; tapping row 2 again clears the mark. Playback is toggled in every case.
     */
    override fun onPlayListener(position: Int, data: MediaMaterial) {
        // With nothing marked, a tap on an item that is already playing records no position.
        if(mPlayClickPosition == -1){
            if(!data.isPlaying()){
                mPlayClickPosition = position
                mAdapter.notifyItemChanged(position)
            }
        }else if(mPlayClickPosition != -1 && mPlayClickPosition == position){
            mPlayClickPosition = -1
            mAdapter.notifyItemChanged(position)
        }else if(mPlayClickPosition != -1 && mPlayClickPosition != position){
            val lastPosition = mPlayClickPosition
            mPlayClickPosition = position
            mAdapter.notifyItemChanged(lastPosition)
            mAdapter.notifyItemChanged(position)
        }
        mMediaMaterial = data
        MusicManager.toggleMusic(data)
    }

    override fun onSelected(num: Int) {
        mOperationViewModel?.mSelectedNumObserver?.value = num
    }

    override fun onSingleSelected(bean: MediaMaterial) {
    }

    override fun onPause() {
        super.onPause()
        mMediaMaterial?.apply {
            MusicManager.pause(this)
            mMediaMaterial = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mMediaMaterial?.apply {
            MusicManager.pause(this)
            mMediaMaterial = null
        }
    }

    companion object {
        fun getInstance(mediaType: Int = 2) : CloudMusicRecordFragment {
            val fragment = CloudMusicRecordFragment()
            fragment.arguments = Bundle().apply {
                putInt("MEDIA_TYPE", mediaType)
            }
            return fragment
        }
    }

}
