/*
 * Lists the audio on the device, either music (media type 4) or recordings, lets the user preview
 * rows, and returns the chosen item to the caller. initView builds the list, adapter and
 * pull-to-refresh; initData subscribes to player state and loads; initObserve refills the adapter
 * from whichever view model list arrives. mPlayClickPosition marks the row drawn as playing, and
 * mMediaMaterial holds the item passed to the player so pausePlayAudio can stop it; loadData,
 * onPause and onDestroy reset them. A pick is checked against the duration limit, copied into the
 * resource cache when it has a uri, and sent back with RESULT_OK.
 */
package com.jalvetec.kt.module.mine.ui.material.audio

import android.content.Intent
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.urlSuffix
import com.jalvetec.framework.utils.ext.copyTo
import com.jalvetec.framework.utils.ext.fileName
import com.jalvetec.framework.utils.ext.getTimeDescribeTextFromSec
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineActivityLocalAudioBinding
import com.jalvetec.kt.module.mine.ui.material.audio.adapter.LocalAudioAdapter
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.utils.isPlaying
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection
import com.jalvetec.vm.music.AudioViewModel
import com.jalvetec.vm.music.MusicBusiness
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

@RequiresPermissions(
    denyContent = "我们需要存储或者音频文件访问权限来访问音频文件",
    permissions = ["android.permission.READ_EXTERNAL_STORAGE", "SDK_INT:33:android.permission.READ_MEDIA_AUDIO"]
)
@Deprecated("这里跟MusicAddActivity重复了，考虑合并一起")
class LocalAudioActivity : BaseBindVMActivity<AudioViewModel, KtMineActivityLocalAudioBinding>(),
	LocalAudioAdapter.OnPlayAudioListener {
	
	private lateinit var mAdapter: LocalAudioAdapter
	private var mMediaMaterial: MediaMaterial? = null
	/**
	 * Adapter position of the row drawn as playing, or -1 when none; the completion subscription,
	 * onPlayListener, onPause and loadData keep it in step with the player.
	 */
	private var mPlayClickPosition = -1
	private var mStateDisposable: Disposable? = null
	/**
	 * A missing extra gives 4, which selects the music list in loadData and initView; the !!
	 * throws only when intent is null.
	 */
	private val mMediaType by lazy { intent?.getIntExtra(MEDIA_TYPE, 4)!! }
	private val mTitle by lazy { intent?.getStringExtra(MEDIA_TYPE_TITLE) }
	/**
	 * Set from the "maxDurationLimit" extra in initView; null or 0 means no limit is applied.
	 */
	private var maxDurationLimitSec: Int? = 0
	
	override fun initVM(): AudioViewModel =
		ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(MusicBusiness())).get(
			AudioViewModel::class.java
		)
	
	override fun initActivityConfig(activityConfig: ActivityConfig) {
		super.initActivityConfig(activityConfig)
		activityConfig.apply {
			isPermissions = true
			isSteep = true
		}
	}
	
	override fun initView() {
		val view = layout.root
		setWindowInspect(view)
		
		val limit = intent?.getIntExtra("maxDurationLimit", 0)
		maxDurationLimitSec = limit
		layout.tvTitle.text =
			if (mMediaType == 4)
				// A missing or empty title falls back to the local music string.
				mTitle?.takeIf { it.isNotEmpty() } ?: getString(com.jalvetec.kt.module.base.R.string.local_music)
			else
				getString(R.string.kt_mine_local_record)

		layout.ivBack.setOnClickListener {
			finish()
		}
		
		mAdapter =
			LocalAudioAdapter(this, {
				// Runs in lifecycleScope so handleSelected can suspend during the cache copy while
				// the loading dialog is shown.
				lifecycleScope.launch {
					showLoadingDialog()
					handleSelected(it)
					dismissLoadingDialog()
				}
			}, this)
		layout.rcv.apply {
			adapter = mAdapter
			layoutManager = LinearLayoutManager(this@LocalAudioActivity)
		}
		layout.smartRefreshLayout.setOnRefreshListener {
			loadData()
		}
	}
	
	private suspend fun handleSelected(item: MediaMaterial) {
		val sec = maxDurationLimitSec
		// The check is inclusive: with a limit of 60 an item whose duration is 60 is rejected as
		// well as longer ones.
		if (sec != null && sec > 0 && sec <= item.duration) {
			toastS("时长不能超过" + sec.toLong().getTimeDescribeTextFromSec())
			return
		}
		// Copy the picked content uri into the resource cache and use that path as url
		item.uri?.let { uri ->
			val videoName = uri.fileName(this@LocalAudioActivity)
			// The cache path is keyed by the item's current url plus the urlSuffix of the picked
			// file's name.
			val path = CacheMgr.getResourceCachePath(item.url + videoName.urlSuffix())
			uri.copyTo(contentResolver, path)
			// The url is replaced with the cache path, so the caller receives the copied file's
			// path.
			item.url = path
		}
		JalvetecLogger.d("选择音乐 ${item.url}")
		// The caller reads the picked item under "extra_result_media".
		setResult(RESULT_OK, Intent().apply { putExtra("extra_result_media", item) })
		finish()
	}
	
	override fun initData() {
		// Disposed in onDestroy: the view model outlives a recreated activity.
		mStateDisposable = MusicManager.onStateChange().subscribe {
			// The finished row is redrawn as stopped only when one is marked, then the mark is
			// cleared.
			if (it == MusicManager.State.Complete && mPlayClickPosition != -1) {
				mAdapter.notifyItemChanged(mPlayClickPosition)
				mPlayClickPosition = -1
			}
		}
		loadData()
	}
	
	override fun initObserve() {
		mViewModel.apply {
			mMusicListObserver.observe(this@LocalAudioActivity, Observer {
				layout.smartRefreshLayout.finishRefresh()
				mAdapter.clearData()
				// The !! throws if the view model posts a null list.
				mAdapter.addData(it!!.toMutableList())
				mAdapter.notifyDataSetChanged()
				if (it.isNotEmpty()) layout.stateLayout.isVisible = false
				else layout.stateLayout.showEmptyView()
			})
			
			mRecordListObserver.observe(this@LocalAudioActivity, Observer {
				layout.smartRefreshLayout.finishRefresh()
				mAdapter.clearData()
				mAdapter.addData(it!!.toMutableList())
				mAdapter.notifyDataSetChanged()
				if (it.isNotEmpty()) layout.stateLayout.isVisible = false
				else layout.stateLayout.showEmptyView()
			})
		}
	}
	
	private fun loadData() {
		// Playback is stopped and the mark cleared before reloading, since row positions may
		// change.
		pausePlayAudio()
		mPlayClickPosition = -1
		if (mMediaType == 4) {
			mViewModel.loadLocalMusic(this)
		} else {
			mViewModel.loadLocalRecord(this)
		}
	}
	
	override fun onPlayListener(position: Int, data: MediaMaterial) {
		val lastPosition = mPlayClickPosition
		when {
			lastPosition == -1 -> {
				//没有在播放 点击某一个播放
				if (!data.isPlaying) {
					mPlayClickPosition = position
					mAdapter.notifyItemChanged(position)
				}
			}
			lastPosition != -1 && lastPosition == position -> {
				//当前点击的和播放的是同一个 停止播放
				mPlayClickPosition = -1
				mAdapter.notifyItemChanged(position)
			}
			// Example: row 2 is playing and row 5 is tapped; rows 2 and 5 are redrawn and the mark
			// moves to 5.
			lastPosition != -1 && lastPosition != position -> {
				//当前点击的和播放的不是同一个 部分刷新
				mPlayClickPosition = position
				mAdapter.notifyItemChanged(lastPosition)
				mAdapter.notifyItemChanged(position)
			}
		}
		// Every branch ends here, so the tapped item becomes the one pausePlayAudio will pause.
		mMediaMaterial = data
		MusicManager.toggleMusic(data)
	}
	
	override fun onPause() {
		super.onPause()
		pausePlayAudio()
		// Leaving the screen pauses playback, so the marked row is redrawn as stopped.
		if (mPlayClickPosition != -1) {
			mAdapter.notifyItemChanged(mPlayClickPosition)
			mPlayClickPosition = -1
		}
	}
	
	override fun onDestroy() {
		super.onDestroy()
		mStateDisposable?.dispose()
		pausePlayAudio()
	}
	
	private fun pausePlayAudio() {
		mMediaMaterial?.let {
			MusicManager.pause(it)
			mMediaMaterial = null
		}
	}
	
	companion object {
		const val MEDIA_TYPE = "MEDIA_TYPE"
		const val MEDIA_TYPE_TITLE = "KEY_MEDIA_TYPE_TITLE"
	}
}
