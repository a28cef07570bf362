/*
 * Shows a pickable list of audio for a video, either local files or pages of shared audio, and
 * lets each row be played, downloaded or chosen. The ViewModel loads items and publishes them
 * through mAudioListObserver, which fills mData, the same list the adapter renders. Row taps reach
 * doPlayMusic and doDownloadMusic through MusicAddReviewFragmentRowClickBinder. mPageIndex decides
 * whether a result replaces or extends the list, and mPlayClickPosition tracks the row marked for
 * playback. mAdapter is lateinit, so the list observer relies on initData having run before the
 * first result arrives.
 */
package com.jalvetec.standard.ui.creation.video

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.model.durationStr
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.music.AudioViewModel
import com.jalvetec.standard.ui.creative.music.cacheMusic
import com.jalvetec.standard.ui.creative.music.isCached
import com.jalvetec.standard.ui.creative.music.isDownloading
import com.jalvetec.standard.ui.creative.music.progress
import com.jalvetec.standard.ui.creative.music.MusicManager
import com.jalvetec.standard.ui.creative.music.isPlaying
import com.jalvetec.standard.ui.creative.music.isPrepare
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.ViewHolder

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_music_add_review.*
import kotlinx.android.synthetic.main.item_video_add_music_review.*

class MusicAddReviewFragment : BaseVMFragment<AudioViewModel>() {

    // Shared with the adapter, so the observer changes it in place and then notifies instead of
    // handing over a new list.
    internal var mData: MutableList<MediaMaterial> = arrayListOf()
    internal lateinit var mAdapter: SimpleAdapter<MediaMaterial>
    // Type 1 rows count as ready to use without a download, and picking one returns its url
    // instead of a cache path.
    internal var mMusicType = 1
    // Starts at 1. Refresh sets it back to 1 and load more adds one before loading.
    private var mPageIndex = 1
    private var mMediaMaterial: MediaMaterial? = null
    // -1 means no row is marked for playback.
    private var mPlayClickPosition: Int = -1

    companion object {
        /**
         * The type goes into the arguments so it survives recreation of the fragment; initView
         * reads it back, falling back to 1.
         */
        fun getInstance(musicType: Int): MusicAddReviewFragment {
            return MusicAddReviewFragment().apply {
                val bundle = Bundle()
                bundle.putInt("music_type", musicType)
                arguments = bundle
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_music_add_review
    }

    override fun initVM(): AudioViewModel {
        return ViewModelProvider(this, Injection.provideViewModelFactory()).get(AudioViewModel::class.java)
    }

    override fun initView() {
        arguments?.let {
            mMusicType = it.getInt("music_type", 1)
        }
        // Local audio arrives in one batch, so paging is switched off only for type 1.
        if (mMusicType == 1) {
            smartRefreshLayout.setEnableLoadMore(false)
        } else {
            smartRefreshLayout.setEnableLoadMore(true)
        }
        smartRefreshLayout.setOnRefreshListener {
            mPageIndex = 1
            loadData()
        }
        smartRefreshLayout.setOnLoadMoreListener {
            mPageIndex += 1
            loadData()
        }
        loadData()
    }

    // Type 1 loads local audio; types 4 and 5 load pages of shared audio
    private fun loadData() {
        when (mMusicType) {
            1 -> {
                // context!! throws if the fragment is not attached when a load starts.
                mViewModel.loadLocalAudio(context!!)
            }
            4 -> {
                mViewModel.loadShareAudio(mPageIndex, 0)
            }
            5 -> {
                mViewModel.loadShareAudio(mPageIndex, 1)
            }
        }
    }

    override fun initData() {
        (rcv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        rcv.layoutManager = LinearLayoutManager(context)
        // The bind lambda runs with the ViewHolder as receiver, so this is the holder and it is
        // the row's item.
        mAdapter = SimpleAdapter(mData, R.layout.item_video_add_music_review, { it, _ ->
            val holder = this

            holder.tvMusicName.text = it.title
            holder.tvMusicTime.text = it.durationStr()
            // Uncached shared items show the download icon in place of the use button.
            if (!it.isCached() && mMusicType != 1) {
                holder.tvUse.visibility = View.GONE
                holder.pbDownload.visibility = View.INVISIBLE
                holder.ivDownload.visibility = View.VISIBLE
            } else {
                holder.tvUse.visibility = View.VISIBLE
                holder.pbDownload.visibility = View.INVISIBLE
                holder.ivDownload.visibility = View.GONE
            }
            // If the row is rebound while its download is still running, progress is subscribed
            // again with the holder's current position, and the ViewModel keeps the disposable.
            if (it.isDownloading()) {
                holder.pbDownload.visibility = View.VISIBLE
                it.progress()?.run {
                    val pos = holder.adapterPosition
                    mViewModel.addDisposable(updateProgress(this.schedule(), pos, holder))
                }
            } else {
                holder.pbDownload.visibility = View.INVISIBLE
            }

            // An item that is playing or still preparing gets the selected look on both its name
            // and its play icon.
            if (it.isPlaying() || it.isPrepare()) {
                holder.tvMusicName.isSelected = true
                holder.ivMusicPlay.isSelected = true
            } else {
                holder.tvMusicName.isSelected = false
                holder.ivMusicPlay.isSelected = false
            }
        }).bindEvent(MusicAddReviewFragmentRowClickBinder(this))

        rcv.adapter = mAdapter
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@MusicAddReviewFragment, Observer {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    hideLoadingDialog()
                }
                it.showError?.let {
                    ToastUtils.show(it)
                }

            })
            mAudioListObserver.observe(this@MusicAddReviewFragment, Observer {
                // Both are finished whichever gesture started the load.
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                // Page 1 replaces the list and later pages append. For example, after a refresh
                // sets the page to 1, the old rows are dropped first.
                if (mPageIndex == 1) {
                    mData.clear()
                }
                mData.addAll(it)
                mAdapter.notifyDataSetChanged()
            })
        }
    }

    // Moves the play mark and refreshes only the affected rows. For example, if row 2 is marked
    // and row 5 is tapped, the mark moves to 5 and rows 2 and 5 are redrawn. Tapping row 2 again
    // clears the mark. If no row is marked and the item is already playing, the mark stays -1. The
    // item is toggled in every case.
    internal fun doPlayMusic(data: MediaMaterial, adapterPosition: Int, holder: ViewHolder<MediaMaterial>) {
        when {
            mPlayClickPosition == -1 -> {
                if (!data.isPlaying()) {
                    mPlayClickPosition = adapterPosition
                    holder.adapter.notifyItemChanged(mPlayClickPosition)
                }
            }
            mPlayClickPosition != -1 && mPlayClickPosition == adapterPosition -> {
                mPlayClickPosition = -1
                holder.adapter.notifyItemChanged(adapterPosition)
            }
            mPlayClickPosition != -1 && mPlayClickPosition != adapterPosition -> {
                val temp = mPlayClickPosition
                mPlayClickPosition = adapterPosition
                holder.adapter.notifyItemChanged(temp)
                holder.adapter.notifyItemChanged(adapterPosition)
            }
        }
        // Kept so that onDestroyView can pause whatever was toggled last.
        mMediaMaterial = data
        MusicManager.toggleMusic(data)
    }

    internal fun doDownloadMusic(data: MediaMaterial, adapterPosition: Int, holder: ViewHolder<MediaMaterial>) {
        // A second tap during a download only logs.
        if (data.isDownloading()) {
            JalvetecLogger.d(TAG, "downloading")
        } else {
            // The bar is shown only while the holder still displays the tapped position.
            if (adapterPosition == holder.adapterPosition) {
                holder.pbDownload.visibility = View.VISIBLE
            }
            mViewModel.addDisposable(updateProgress(data.cacheMusic().schedule(), adapterPosition, holder))
        }
    }

    // After completion or an error, doFinally redraws the whole list so that the cached state and
    // the buttons update. Errors are logged and reported in a short toast.
    private fun updateProgress(observable: Observable<ProgressInfo>, pos: Int, holder: ViewHolder<MediaMaterial>): Disposable = observable.doFinally {
        rcv.adapter?.notifyDataSetChanged()
    }.subscribe(MusicAddReviewFragmentDownloadProgressUpdater(pos, holder), Consumer {
        JalvetecLogger.e(it, "download error")
        toastS(getText(R.string.music_download_err).toString())
    })

    // Stops playback of the last toggled item when the view goes away, so the music does not
    // outlive the list.
    override fun onDestroyView() {
        super.onDestroyView()
        mMediaMaterial?.run {
            MusicManager.pause(this)
            mMediaMaterial = null
        }
    }

}
