/*
 * Lists audio stored on the device, either music or recordings depending on the MEDIA_TYPE extra,
 * and returns a chosen item to the caller as an activity result. loadData asks AudioViewModel for
 * the matching list, and the two observers put the delivered list into the adapter and switch the
 * empty view. Play taps come back through onPlayListener, which tracks one marked row in
 * mPlayClickPosition and passes the item to MusicManager.toggleMusic. MusicManager's Complete
 * state clears the mark. Playback is paused on refresh, onPause and onDestroy.
 */
package com.jalvetec.standard.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.widget.statelayout.StateLayout
import com.jalvetec.standard.ui.creation.music.AudioViewModel
import com.jalvetec.standard.ui.creative.music.MusicManager
import com.jalvetec.standard.ui.creative.music.isPlaying
import com.jalvetec.standard.ui.mine.adapter.LocalAudioAdapter
import com.jalvetec.standard.vm.Injection
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class LocalAudioActivity : BaseVMActivity<AudioViewModel>(), LocalAudioAdapter.OnPlayAudioListener {

    companion object {
        const val MEDIA_TYPE = "MEDIA_TYPE"
    }

    // 4 selects local music, any other value local recordings
    private val mMediaType: Int by lazy {
        // With no extra the value is 4, so music is the default; a null intent makes the !! throw.
        intent?.getIntExtra(MEDIA_TYPE, 4)!!
    }
    private lateinit var mAdapter: LocalAudioAdapter
    /**
     * -1 means no row is marked; otherwise it holds the adapter position of the row whose play
     * indicator is drawn.
     */
    private var mPlayClickPosition = -1
    /**
     * Holds the item last passed to MusicManager so pausePlayAudio knows what to pause; it is
     * reset to null after pausing.
     */
    private var mMediaMaterial: MediaMaterial? = null
    /**
     * Keeps the dispose action from initData so onDestroy can end the subscription.
     */
    private var mDisposeStateChange: (() -> Unit)? = null

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(R.id.navigation_bar)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()

        findViewById<TextView>(R.id.tvTitle).text = getString(if (mMediaType == 4) R.string.local_music else R.string.local_record)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // The second argument handles selection: the tapped item is cast to Parcelable, stored
        // under "extra_result_media" with RESULT_OK, and the activity closes.
        mAdapter = LocalAudioAdapter(this, {
            val intent = Intent()
            intent.putExtra("extra_result_media", it as Parcelable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, this)
        findViewById<RecyclerView>(R.id.rcv).adapter = mAdapter
        findViewById<RecyclerView>(R.id.rcv).layoutManager = LinearLayoutManager(this)

        // Pull-to-refresh reloads the list; the observers call finishRefresh to stop the refresh
        // animation.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            loadData()
        }
    }

    override fun initData() {

        // When playback completes on its own, the marked row is cleared so its play indicator
        // resets; the subscription is disposed when this activity is destroyed.
        val stateDisposable = MusicManager.onStateChange().subscribe {
            if (it == MusicManager.State.Complete) {
                if (mPlayClickPosition != -1) {
                    mAdapter.notifyItemChanged(mPlayClickPosition)
                    mPlayClickPosition = -1
                }
            }
        }
        mDisposeStateChange = { stateDisposable.dispose() }

        loadData()
    }

    override fun initObserve() {
        // Replaces the whole list and redraws it; an empty list shows the empty view, otherwise
        // the state layout is hidden.
        mViewModel.mMusicListObserver.observe(this, Observer {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            mAdapter.clearData()
            mAdapter.addData(it)
            mAdapter.notifyDataSetChanged()
            if (it.isNotEmpty()) {
                findViewById<StateLayout>(R.id.stateLayout).visibility = View.GONE
            } else {
                findViewById<StateLayout>(R.id.stateLayout).showEmptyView()
            }
        })

        // Same handling as the music observer, for the list loaded by loadLocalRecord.
        mViewModel.mRecordListObserver.observe(this, Observer {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            mAdapter.clearData()
            mAdapter.addData(it)
            mAdapter.notifyDataSetChanged()
            if (it.isNotEmpty()) {
                findViewById<StateLayout>(R.id.stateLayout).visibility = View.GONE
            } else {
                findViewById<StateLayout>(R.id.stateLayout).showEmptyView()
            }
        })
    }

    private fun loadData() {
        // Audio is paused and the mark cleared before reloading, because a stored position may
        // refer to a different row once the list is replaced.
        pausePlayAudio()
        mPlayClickPosition = -1
        if (mMediaType == 4)
            mViewModel.loadLocalMusic(this)
        else
            mViewModel.loadLocalRecord(this)
    }

    /**
     * Example: with no mark, tapping a row at 2 that is not playing marks 2; tapping 2 again
     * clears the mark; with 2 marked, tapping 5 redraws both rows and marks 5. Each tap still
     * reaches toggleMusic, even when the row is already playing and no mark is set.
     */
    override fun onPlayListener(position: Int, data: MediaMaterial) {
        if (mPlayClickPosition == -1) {
            if (!data.isPlaying) {
                mPlayClickPosition = position
                mAdapter.notifyItemChanged(position)
            }
        } else if (mPlayClickPosition != -1 && mPlayClickPosition == position) {
            mPlayClickPosition = -1
            mAdapter.notifyItemChanged(position)
        } else if (mPlayClickPosition != -1 && mPlayClickPosition != position) {
            val lastPosition = mPlayClickPosition
            mPlayClickPosition = position
            mAdapter.notifyItemChanged(lastPosition)
            mAdapter.notifyItemChanged(position)
        }
        mMediaMaterial = data
        MusicManager.toggleMusic(data)
    }

    override fun onPause() {
        super.onPause()
        // Pausing here also clears mMediaMaterial, so a later pausePlayAudio call does nothing
        // until another item is played.
        pausePlayAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the state subscription so completion events no longer reach this destroyed
        // activity's adapter.
        mDisposeStateChange?.invoke()
        mDisposeStateChange = null
        pausePlayAudio()
    }

    private fun pausePlayAudio() {
        mMediaMaterial?.let {
            MusicManager.pause(it)
            mMediaMaterial = null
        }
    }

    override fun initVM(): AudioViewModel {
        // The factory from Injection builds the AudioViewModel.
        return ViewModelProvider(this, Injection.provideViewModelFactory()).get(AudioViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_local_audio
    }
}
