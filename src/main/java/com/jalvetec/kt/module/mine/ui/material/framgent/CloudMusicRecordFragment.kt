/*
 * Lists recorded audio in a single column and lets the user play one item at a time.
 * mPlayClickPosition holds the adapter position of the row marked as playing. onPlayListener moves
 * that mark and redraws the affected rows before toggling playback through MusicManager. A
 * subscription set up in initData clears the mark when playback completes. mMediaMaterial
 * remembers the last toggled item so it can be paused when the fragment pauses or its view is
 * destroyed.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.BaseCloudMaterialAdapter
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.CloudMusicRecordAdapter
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.vh.CloudMusicRecordViewHolder
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.utils.isPlaying

class CloudMusicRecordFragment :
    AbsCloudMediaFragment<CloudMusicRecordViewHolder>(),
    CloudMusicRecordAdapter.OnPlayAudioListener,
    BaseCloudMaterialAdapter.OnSelectListener {

    /**
     * A value of -1 means no row is marked as playing.
     */
    private var mPlayClickPosition = -1
    /**
     * The last item passed to toggleMusic. It is reset to null once that item has been paused.
     */
    private var mMediaMaterial: MediaMaterial? = null

    companion object {
        fun getInstance(type: Int = 2) = CloudMusicRecordFragment().apply {
            arguments = Bundle().apply {
                putInt("MEDIA_TYPE", type)
            }
        }
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun getAdapter(): CloudMusicRecordAdapter {
        return CloudMusicRecordAdapter(requireContext(), mMediaType, this, this, this)
    }

    override fun initData() {
        super.initData()
        // The subscription is handed to the view model's disposables. On Complete, the marked row
        // is redrawn and the mark is cleared.
        mViewModel.addDisposable(
            MusicManager.onStateChange().subscribe {
                if (it == MusicManager.State.Complete) {
                    if (mPlayClickPosition != -1) {
                        mAdapter.notifyItemChanged(mPlayClickPosition)
                        mPlayClickPosition = -1
                    }
                }
            }
        )
    }

    /**
     * 音频播放事件
     */
    override fun onPlayListener(position: Int, data: MediaMaterial) {
        // With no mark, the tapped row is marked only if it is not already playing. Tapping the
        // marked row clears the mark. Example: with row 3 marked, tapping row 5 marks row 5 and
        // redraws both rows 3 and 5.
        when {
            mPlayClickPosition == -1 -> {
                if (!data.isPlaying) {
                    mPlayClickPosition = position
                    mAdapter.notifyItemChanged(position)
                }
            }
            mPlayClickPosition != -1 && mPlayClickPosition == position -> {
                mPlayClickPosition = -1
                mAdapter.notifyItemChanged(position)
            }
            mPlayClickPosition != -1 && mPlayClickPosition != position -> {
                val lastPosition = mPlayClickPosition
                mPlayClickPosition = position
                mAdapter.notifyItemChanged(lastPosition)
                mAdapter.notifyItemChanged(position)
            }
        }
        // The item is remembered and playback is toggled in every case, whichever branch ran
        // above.
        mMediaMaterial = data
        MusicManager.toggleMusic(data)
    }

    override fun onPause() {
        super.onPause()
        if (mMediaMaterial != null) {
            // Forgetting the item afterwards means a later onDestroyView will not pause it a
            // second time.
            MusicManager.pause(mMediaMaterial!!)
            mMediaMaterial = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mMediaMaterial != null) {
            MusicManager.pause(mMediaMaterial!!)
            mMediaMaterial = null
        }
    }

    override fun onSelected(num: Int) {
        mOperationViewModel.mSelectedNumObserver.value = num
    }

    override fun onSingleSelected(bean: MediaMaterial) {
        //do nothing
    }

}
