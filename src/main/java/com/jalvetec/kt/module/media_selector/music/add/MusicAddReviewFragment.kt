/*
 * Lists audio items (local device audio, or paged shared audio under two filters) so the user can
 * preview, download to cache and pick one, which is returned to the host activity as its result.
 * initView wires pull-to-refresh and load-more to loadData, which asks AudioViewModel for a page;
 * initObserve receives each list into mData and refreshes the adapter built in initData. Each
 * bound row hands its item to listener objects built with this fragment for play, download and
 * use. Download progress is tied to a row binding through mRowProgress and the row's root tag, so
 * a recycled row ignores progress meant for an earlier item.
 */
package com.jalvetec.kt.module.media_selector.music.add

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.fileSize
import com.jalvetec.framework.utils.ext.fileName
import com.jalvetec.framework.utils.ext.copyTo
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.FragmentMusicAddReviewBinding
import com.jalvetec.kt.module.media_selector.databinding.ItemVideoAddMusicReviewBinding
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.cacheFile
import com.jalvetec.laihuabase.utils.cacheMusic
import com.jalvetec.laihuabase.utils.isCached
import com.jalvetec.laihuabase.utils.isDownloading
import com.jalvetec.laihuabase.utils.progress
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.utils.isPlaying
import com.jalvetec.laihuabase.utils.isPrepare
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.vm.music.AudioViewModel
import com.jalvetec.vm.music.MusicBusiness
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.xlog.LogUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

class MusicAddReviewFragment : BaseBindVMFragment<AudioViewModel, FragmentMusicAddReviewBinding>() {

    companion object {
        /**
         * Passing a null isCache leaves KEY_IS_CACHE unset, so mIsCache falls back to true; a
         * maxSize of 0 or less disables the size check in showSelectAudioTypeDialog.
         */
        fun getInstance(
            musicType: Int,
            useType: Int = 0,
            hideResultTip: Boolean = false,
            isCache: Boolean?,
            maxSize: Long
        ): MusicAddReviewFragment {
            val fragment = MusicAddReviewFragment()
            val bundle = Bundle()
            bundle.putInt("KEY_AUDIO_TYPE", musicType)
            bundle.putInt("KEY_USE_TYPE", useType)
            bundle.putBoolean("KEY_HIDE_RESULT_TYPE_TIP", hideResultTip)
            if (isCache != null) {
                bundle.putBoolean("KEY_IS_CACHE", isCache)
            }
            bundle.putLong("KEY_MAX_SIZE", maxSize)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mAdapter: ItemViewBindingRVAdapter<MediaMaterial, ItemVideoAddMusicReviewBinding>

    /**
     * A missing key reads as 1, the local-audio type; the value is null only when there are no
     * arguments at all.
     */
    private val mMusicType: Int? by lazy { arguments?.getInt("KEY_AUDIO_TYPE", 1) }
    private val mUseType: Int? by lazy { arguments?.getInt("KEY_USE_TYPE", 0) }
    private val mIsCache: Boolean by lazy { arguments?.getBoolean("KEY_IS_CACHE", true) ?: true }
    /**
     * getLong without a default yields 0 for a missing key, which the size check treats as no
     * limit.
     */
    private val mMaxSize: Long by lazy { arguments?.getLong("KEY_MAX_SIZE") ?: 0L }
    private var hideResultTip = false

    private var mMediaMaterial: MediaMaterial? = null

    private var mData: MutableList<MediaMaterial> = ArrayList()

    // Item each row currently has a live progress subscription for.
    private val mRowProgress = HashMap<ItemVideoAddMusicReviewBinding, Any>()

    /**
     * Page 1 means the next list result replaces mData rather than appending to it.
     */
    private var mPageIndex = 1

    // 当前需要播放的音频位置
    private var mPlayClickPosition = -1

    override fun initVM(): AudioViewModel {
        val business = MusicBusiness()
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(business)).get(AudioViewModel::class.java)
    }

    override fun initView() {
        arguments?.let {
            hideResultTip = it.getBoolean("KEY_HIDE_RESULT_TYPE_TIP", false)
        }
        // Only paged shared types can load more; local audio arrives as one list.
        if (mMusicType != 1) {
            layout.smartRefreshLayout.setEnableLoadMore(true)
        }
        else {
            layout.smartRefreshLayout.setEnableLoadMore(false)
        }
        layout.smartRefreshLayout.setOnRefreshListener {
            mPageIndex = 1
            loadData()
        }
        layout.smartRefreshLayout.setOnLoadMoreListener {
            mPageIndex ++
            loadData()
        }
        loadData()
    }

    /**
     * Type 1 reads device audio, 4 requests shared audio with filter "0", 5 with "1,2"; any other
     * type issues no request.
     */
    private fun loadData() {
        if (mMusicType == 1) {
            mViewModel.loadLocalAudio(requireContext())
        }
        else if (mMusicType == 4) {
            mViewModel.loadShareAudio(mPageIndex, "0")
        }
        else if (mMusicType == 5) {
            mViewModel.loadShareAudio(mPageIndex, "1,2")
        }
    }

    override fun initData() {
        mAdapter = layout.rcv.itemBindingBuilder<MediaMaterial, ItemVideoAddMusicReviewBinding> {
            setItemData(mData)
            setItemAnimator(false)
            setItemStyle(verticalStyle())
            setItemDataBuild { binding, i, item ->
                binding.root.tag = item
                binding.tvMusicName.text = item.title
                binding.tvMusicTime.text = item.durationStr()
                // Local items (type 1) show Use even when not cached, since they are copied from
                // their uri on selection; uncached remote items show the download icon instead.
                if (!item.isCached()) {
                    if (mMusicType == 1) {
                        binding.tvUse.visibility = View.VISIBLE
                        binding.pbDownload.visibility = View.INVISIBLE
                        binding.ivDownload.visibility = View.GONE
                    }
                    else {
                        binding.tvUse.visibility = View.GONE
                        binding.pbDownload.visibility = View.INVISIBLE
                        binding.ivDownload.visibility = View.VISIBLE
                    }
                }
                else {
                    binding.tvUse.visibility = View.VISIBLE
                    binding.pbDownload.visibility = View.INVISIBLE
                    binding.ivDownload.visibility = View.GONE
                }
                // A row that is re-bound mid-download subscribes to the progress only if it has no
                // live subscription for the same item.
                if (item.isDownloading()) {
                    binding.pbDownload.visibility = View.VISIBLE
                    val observable = if (mRowProgress[binding] !== item) item.progress() else null
                    observable?.let { ob ->
                        mViewModel.addDisposable(updateProgress(ob.schedule(), i, binding))
                    }
                }
                else {
                    binding.pbDownload.visibility = View.INVISIBLE
                }
                // A row is highlighted while its item is playing or still preparing, so the state
                // shows before playback starts.
                if (item.isPlaying || item.isPrepare) {
                    binding.tvMusicName.isSelected = true
                    binding.ivMusicPlay.isSelected = true
                }
                else {
                    binding.tvMusicName.isSelected = false
                    binding.ivMusicPlay.isSelected = false
                }
                binding.ivMusicPlay.onClick(MusicAddReviewFragmentPlayClickListener(this@MusicAddReviewFragment, item, i))
                binding.ivDownload.onClick(MusicAddReviewFragmentDownloadClickListener(this@MusicAddReviewFragment, item, i, binding))
                binding.tvUse.onClick(MusicAddReviewFragmentUseClickListener(this@MusicAddReviewFragment, item))
            }
        }
    }

    /**
     * Local audio with use type 1 goes through the type dialog; otherwise remote items return
     * their cache file path and metadata, while local items are first copied into the cache and a
     * failed copy shows a toast and keeps the screen open.
     */
    internal fun handleSelect(it: MediaMaterial) {
        lifecycleScope.launch {
            val needCacheToLocal = mMusicType == 1 && mUseType == 1
            if (needCacheToLocal) {
                showSelectAudioTypeDialog(it)
                return@launch
            }
            val intent = Intent()
            intent.putExtra("AUDIO_NAME", it.title)
            if (mMusicType != 1) {
                intent.putExtra("KEY_AUDIO_TYPE", mMusicType)
                intent.putExtra("RESULT_KEY_CLOUD_URL", it.url)
                intent.putExtra("RESULT_KEY_CLOUD_COMPANY", it.company)
                intent.putExtra("RESULT_KEY_MEDIA_MATERIAL_INFO", it)
                val file = it.cacheFile()
                intent.putExtra("AUDIO_PATH", file.absolutePath)
            }
            else {
                val localPath = copyAudioToCache(it.uri)
                if (localPath.isNullOrEmpty()) {
                    toastS(R.string.add_audio_failure)
                    return@launch
                }
                intent.putExtra("AUDIO_PATH", localPath)
            }
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    /**
     * With mIsCache false the item url is returned as the path and nothing is copied. The size
     * check runs after the path is resolved: with a 10 MB limit, a 12 MB item shows a toast and
     * returns no result. hideResultTip returns the result at once without KEY_AUDIO_TYPE;
     * otherwise the dialog sets type 5 for record or 4 for music, and cancel returns nothing.
     */
    private suspend fun showSelectAudioTypeDialog(it: MediaMaterial) {
        val cacheFile = if (!mIsCache) it.url else copyAudioToCache(it.uri)
        if (cacheFile.isNullOrEmpty()) {
            toastS(R.string.add_audio_failure)
            return
        }
        LogUtils.d("选择的音频大小: " + it.size)
        if (mMaxSize > 0L && it.size > mMaxSize) {
            toastS("文件大小超过" + mMaxSize.fileSize)
            return
        }
        val intent = Intent()
        intent.putExtra("AUDIO_NAME", it.title)
        intent.putExtra("AUDIO_PATH", cacheFile)
        val tip1 = getS(R.string.selected_audio_des)
        val tip2 = getS(R.string.selected_audio_des_2)
        val tip = "$tip1\n$tip2"
        if (hideResultTip) {
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle(getS(R.string.file_use))
            .setMessage(tip)
            .setNeutralButton(getS(com.jalvetec.kt.module.base.R.string.cancel), null)
            .setNegativeButton(getS(R.string.as_record)) { _, _ ->
                intent.putExtra("KEY_AUDIO_TYPE", 5)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
            .setPositiveButton(getS(R.string.as_music)) { _, _ ->
                intent.putExtra("KEY_AUDIO_TYPE", 4)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
            .show()
            .apply {
                // Dialog buttons exist only after show(), so they are recoloured here rather than
                // on the builder.
                getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorOrange))
                getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResColor(com.jalvetec.kt.module.base.R.color.colorOrange))
            }
    }

    /**
     * The cache path is keyed by the uri string, with the value of uri.fileName, or "mp3" when
     * that is null, as its suffix; a null uri returns null, which callers report as a failure.
     */
    private suspend fun copyAudioToCache(uri: Uri?): String? {
        uri ?: return null
        val suffix = uri.fileName(requireContext())
        val finalFilePath = CacheMgr.getFileLocalFilePath(uri.toString(), suffix ?: "mp3")
        val contentResolver = requireContext().contentResolver
        uri.copyTo(contentResolver, finalFilePath)
        return finalFilePath
    }

    override fun initObserve() {
        // Each UI state either shows or hides the loading dialog, and any error text is shown as a
        // toast.
        mViewModel.mUiState.observe(this, {
            if (it.showLoading) {
                showLoadingDialog()
            }
            else {
                hideLoadingDialog()
            }
            it.showError?.run { ToastUtils.show(this) }
        })
        mViewModel.mAudioListObserver.observe(this, {
            // Both are finished because either a refresh or a load-more may have started this
            // request.
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
            if (mPageIndex == 1) {
                mData.clear()
            }
            this.mData.addAll(it)
            mAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Tracks which row is marked playing: with none marked, tapping row 3 marks 3; tapping 3 again
     * clears it to -1; tapping 5 while 3 is marked moves the mark and redraws both rows. In every
     * case the item is remembered and toggled in MusicManager.
     */
    internal fun doPlayMusic(data: MediaMaterial, index: Int) {
        when {
            mPlayClickPosition == -1 -> {
                // An item already playing while no row is marked is toggled without being marked.
                if (data.isPlaying.not()) {
                    // 首次播放
                    mPlayClickPosition = index
                    mAdapter.notifyItemChanged(index)
                }
            }
            mPlayClickPosition != -1 && mPlayClickPosition == index -> {
                // 暂停/播放
                mPlayClickPosition = -1
                mAdapter.notifyItemChanged(index)
            }
            mPlayClickPosition != -1 && mPlayClickPosition != index -> {
                // 其他播放，则暂停当前播放
                val lastPosition = mPlayClickPosition
                mPlayClickPosition = index
                mAdapter.notifyItemChanged(lastPosition)
                mAdapter.notifyItemChanged(index)
            }
        }
        // Kept so onDestroyView can pause whatever was toggled last.
        mMediaMaterial = data
        MusicManager.toggleMusic(data)
    }

    /**
     * A second tap during a download returns early so no duplicate download or progress
     * subscription is started.
     */
    internal fun doDownloadMusic(data: MediaMaterial, adapterPosition: Int, binding: ItemVideoAddMusicReviewBinding) {
        if (data.isDownloading()) {
            JalvetecLogger.d("downloading")
            return
        }
        // Shown before the first progress event so the tap has immediate feedback.
        binding.pbDownload.visibility = View.VISIBLE
        mViewModel.addDisposable(updateProgress(data.cacheMusic().schedule(), adapterPosition, binding))
    }

    /**
     * Records the row's current item as owner of the subscription, then passes on progress only
     * while the row still shows that item. On completion or error the owner entry is removed only
     * if no newer subscription replaced it, and the whole list is redrawn so the row shows its
     * cached or failed state.
     */
    private fun updateProgress(it: Observable<ProgressInfo>, pos: Int, binding: ItemVideoAddMusicReviewBinding): Disposable {
        val owner = binding.root.tag
        owner?.let { mRowProgress[binding] = it }
        return it.filter { binding.root.tag === owner }.doFinally {
            if (owner != null && mRowProgress[binding] === owner) {
                mRowProgress.remove(binding)
            }
            mAdapter.notifyDataSetChanged()
        }.subscribe(MusicAddReviewFragmentDownloadProgressUpdater(binding)) { err ->
            JalvetecLogger.e(err, "download error")
            toastS(getText(com.jalvetec.kt.module.base.R.string.music_download_err).toString())
        }
    }

    /**
     * Pauses the last toggled item so preview audio stops once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mMediaMaterial?.run {
            MusicManager.pause(this)
            mMediaMaterial = null
        }
    }
}
