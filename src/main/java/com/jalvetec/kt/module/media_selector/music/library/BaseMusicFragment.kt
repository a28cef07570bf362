/*
 * Shows music materials in a list where the user can preview a track, download it and pick it, and
 * is extended by concrete pages that supply the data. initView binds each row, and taps on a row
 * go to doExpandClick, doPlayClick or doAction. expandClick and playClick hold the one row that is
 * open. Downloads run through updateProgress, and every subscription goes into
 * compositeDisposable. Picking a cached track pauses the preview, records the pick, returns the
 * track's details as the activity result and finishes the activity. Search events are sent only
 * after setTrackData has supplied a non-empty keyword.
 */
package com.jalvetec.kt.module.media_selector.music.library

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.business.http.resourceUrlOrNull
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingBuilder
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.FragmentMusicBinding
import com.jalvetec.kt.module.media_selector.databinding.ItemMusicBinding
import com.jalvetec.laihuabase.utils.MusicManager
import com.jalvetec.laihuabase.utils.cacheFile
import com.jalvetec.laihuabase.utils.cacheMusic
import com.jalvetec.laihuabase.utils.isCached
import com.jalvetec.laihuabase.utils.isDownloading
import com.jalvetec.laihuabase.utils.isPlaying
import com.jalvetec.laihuabase.utils.isPrepare
import com.jalvetec.laihuabase.utils.progress
import com.jalvetec.laihuabase.widget.ProgressButton
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.json.JSONObject

abstract class BaseMusicFragment : BasePageFragment<MediaMaterial>(){

    /**
     * Built in initView, which must run before any click handler, onDataUpdate or updateProgress
     * uses it.
     */
    private lateinit var mAdapter: ItemViewBindingRVAdapter<MediaMaterial, ItemMusicBinding>
    /**
     * Adapter position of the row opened by tapping its info area, or -1. The click handlers keep
     * at most one of expandClick and playClick different from -1.
     */
    private var expandClick = -1
    /**
     * Adapter position of the row opened by tapping its play icon, or -1.
     */
    private var playClick = -1
    /**
     * Last track toggled through doPlayClick. useThisMusic and onDestroyView pause it and clear
     * it.
     */
    private var mMediaMaterial: MediaMaterial? = null
    // Item each row currently has a live progress subscription for.
    private val mRowProgress = HashMap<ItemMusicBinding, Any>()

    /**
     * Search context from setTrackData. When mKeyWord is null or empty, no search events are sent.
     */
    private var mKeyWord: String? = null
    private var mKeyWordType: String? = null
    private var mSource: String? = null
    override fun initView(data: List<MediaMaterial>) {
        mAdapter = layout.rv.itemBindingBuilder<MediaMaterial, ItemMusicBinding> {
            setItemData(data)
            setItemAnimator(false)
            setItemStyle(verticalStyle())
            setItemDataBuild { binding, position, item ->
                binding.root.tag = item
                binding.tvTitle.text = item.title
                binding.tvTime.text = item.durationStr()

                // The downloading branch sets neither the button state nor the label. The button
                // changes only when progress events arrive in updateProgress.
                when {
                    // A row that is still downloading subscribes to its progress only if it has
                    // no live subscription for the same item. Each subscription goes into
                    // compositeDisposable, so it ends with the fragment.
                    item.isDownloading() -> {
                        // downloading
                        (if (mRowProgress[binding] !== item) item.progress() else null)?.schedule()
                            ?.updateProgress(position, binding)
                            ?.also { compositeDisposable += it }
                    }
                    item.isCached() -> {
                        // cached
                        binding.btnAction.state = ProgressButton.State.DOWNLOADED
                        binding.tvDownload.text = getText(R.string.music_downloaded)
                    }
                    else -> {
                        // none
                        binding.btnAction.state = ProgressButton.State.NOT_INIT
                        binding.tvDownload.text = getText(R.string.music_not_downloaded)
                    }
                }
                // The download label is visible only for cached items, so for any other item it
                // stays hidden whatever text was set above.
                binding.tvDownload.visibility =
                    if (item.isCached()) View.VISIBLE else View.GONE

                // Same rule as checkMusicVip: any positive payType shows the badge.
                binding.ivVip.visibility =
                    if (item.payType > 0) View.VISIBLE
                    else View.GONE

                Glide.with(requireActivity())
                    .load(item.thumbnailUrl.resourceUrlOrNull())
                    .placeholder(R.drawable.music_placeholder)
                    .into(binding.ivCover)

                // Playing takes priority over preparing. A track that reports both shows the pause
                // icon.
                val ivAction = when {
                    item.isPlaying -> R.drawable.ic_music_pause
                    item.isPrepare -> R.drawable.ic_music_cache
                    else -> R.drawable.ic_music_play
                }
                binding.ivAction.setImageResource(ivAction)

                // Only the single open row, expanded or play-opened, shows the action button, and
                // its divider line is hidden.
                if(expandClick == position){
                    binding.btnAction.visibility = View.VISIBLE
                    binding.line.visibility = View.GONE
                }else if(playClick == position){
                    binding.btnAction.visibility = View.VISIBLE
                    binding.line.visibility = View.GONE
                }else{
                    binding.btnAction.visibility = View.GONE
                    binding.line.visibility = View.VISIBLE
                }

                binding.tvOfflineMusic.setVisible(item.isComeDown())


                // Handlers capture the position from bind time. Each rebind replaces them.
                binding.clMusicInfo.onClick {
                    doExpandClick(item, position,binding)
                }

                binding.ivAction.onClick {
                    doPlayClick(item, position,binding)
                }

                binding.btnAction.onClick(BaseMusicFragmentInitViewClosure1x1x4(this@BaseMusicFragment, item, position, binding))
            }
        }
        // Any playback state change redraws every row, so play, pause and preparing icons follow
        // MusicManager. The subscription ends with compositeDisposable.
        compositeDisposable += MusicManager.onStateChange().subscribe {
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onDataUpdate() {
        super.onDataUpdate()
        // itemCount counts every loaded item, so each data update reports the running total for
        // the current keyword.
        trackSearchResult(mAdapter.itemCount)
    }

    /**
     * For example, a search that returns nothing sends has_result false and search_result_num 0.
     */
    private fun trackSearchResult(count: Int){
        if (!mKeyWord.isNullOrEmpty()){
            val jsonObject = JSONObject()
            jsonObject.put("productfrom","动画创作")
            jsonObject.put("search_source","音乐库搜索")
            jsonObject.put("search_type","动画音乐")
            jsonObject.put("keyword",mKeyWord)
            jsonObject.put("has_result",count > 0)
            jsonObject.put("material_type","音乐")
            jsonObject.put("search_result_num",count)
            jsonObject.put("keyword_type",mKeyWordType)

            trackEvent("searchResult",jsonObject)
        }
    }

    /**
     * position_number is the adapter position captured when the row was bound.
     */
    private fun trackSearchResultClick(bean: MediaMaterial, position: Int){
        if (!mKeyWord.isNullOrEmpty()) {
            val jsonObject = JSONObject()
            jsonObject.put("productfrom", "动画创作")
            jsonObject.put("search_source", "音乐库搜索")
            jsonObject.put("search_type", "动画音乐")
            jsonObject.put("keyword", mKeyWord)
            jsonObject.put("keyword_type", mKeyWordType)
            jsonObject.put("choose_price","全部")
            jsonObject.put("position_number", position)
            jsonObject.put("material_id", bean.id)

            trackEvent("searchResultClick", jsonObject)
        }
    }

    /**
     * Call this before data arrives if the first onDataUpdate should report a search result.
     */
    protected fun setTrackData(keyWord: String?, keyWordType: String?, source: String?){
        mKeyWord = keyWord
        mKeyWordType = keyWordType
        mSource = source
    }

    /**
     * 点击了item
     * @param adapterPosition 点击位置
     */
    internal fun doExpandClick(
        data: MediaMaterial, adapterPosition: Int,
        holder: ItemMusicBinding
    ) {

        // Example with expandClick 3: tapping row 5 moves the expansion to 5 and redraws rows 3
        // and 5. Tapping row 5 again collapses it. With playClick 2, tapping row 5 closes 2 and
        // expands 5. Tapping the play-opened row itself closes it. With nothing open, the tapped
        // row expands.
        if (expandClick != -1 && expandClick != adapterPosition) {
            val old = expandClick
            expandClick = adapterPosition
            playClick = -1
            mAdapter.notifyItemChanged(old)
            mAdapter.notifyItemChanged(expandClick)
        } else if (expandClick != -1 && expandClick == adapterPosition) {
            // 点击了同一个 需要取消展开操作
            expandClick = -1
            playClick = -1
            mAdapter.notifyItemChanged(adapterPosition)
        } else if (playClick != -1 && playClick != adapterPosition) {
            val old = playClick
            expandClick = adapterPosition
            playClick = -1
            mAdapter.notifyItemChanged(old)
            mAdapter.notifyItemChanged(expandClick)
        } else if (playClick != -1 && playClick == adapterPosition) {
            expandClick = -1
            playClick = -1
            mAdapter.notifyItemChanged(adapterPosition)
        } else {
           expandClick  = adapterPosition
            mAdapter.notifyItemChanged(adapterPosition)
        }


    }

    internal fun doPlayClick(
        data: MediaMaterial, adapterPosition: Int,
        holder: ItemMusicBinding
    ) {
        // Tapping play on the expanded row leaves it expanded but still toggles playback below.
        if (expandClick != -1 && expandClick == adapterPosition) {
            // 已展开的条目, 保持当前状态
        } else if (expandClick != -1 && expandClick != adapterPosition) {
            // A different row is expanded: it collapses, and this row becomes the play-opened row.
            val old = expandClick
            expandClick = -1
            playClick = adapterPosition
            mAdapter.notifyItemChanged(old)
            mAdapter.notifyItemChanged(playClick)
        } else if (playClick == -1){
            // With nothing open, the row opens only when the track is not already playing, so
            // tapping pause does not open it.
            if(!data.isPlaying){
                playClick = adapterPosition
                mAdapter.notifyItemChanged(adapterPosition)
            }
        }else if (playClick != -1 && playClick == adapterPosition) {
            playClick = -1
            mAdapter.notifyItemChanged(adapterPosition)
        } else if (playClick != -1 && playClick != adapterPosition) {
            // Example with playClick 2: tapping play on row 6 sets playClick to 6 and redraws rows
            // 2 and 6.
            val old = playClick
            playClick = adapterPosition
            mAdapter.notifyItemChanged(old)
            mAdapter.notifyItemChanged(adapterPosition)
        }

        // Runs after every branch, so each tap on the icon toggles playback and becomes the track
        // to pause later.
        mMediaMaterial = data
        MusicManager.toggleMusic(data)
    }

    // 点击了 引导选择试听或者添加
    internal fun doAction(
        data: MediaMaterial, position: Int,
        holder: ItemMusicBinding
    ) {
        // While a track is downloading, a tap only logs. A cached track is used, possibly after a
        // warning. Any other track starts downloading, with its progress drawn into this row.
        when {
            data.isDownloading() -> {
                JalvetecLogger.d("downloading")
            }
            data.isCached() -> {
                if(data.isComeDown()){
                    // Shown for cached tracks that isComeDown marks. Only the red confirm button
                    // goes on to use the track, and cancel leaves the page as it is.
                    CommonTipDialog(requireContext(),"温馨提示","因音乐调整优化，即将下架部分内容。" +
                            "为了不影响后期复用，建议非必要不使用。" +
                            "此外，平台持续更新更优质音乐，敬请期待~",
                        negativeItem = CommonTipDialog.Item("取消"),
                        positiveItem = CommonTipDialog.Item("确定"){
                            useThisMusic(data, position)
                        }.apply {
                            bgColor = Color.parseColor("#FE3545")
                            textColor = Color.WHITE
                        }
                    ).show()
                    // Returns so the track is used only from the dialog's confirm callback.
                    return
                }

                useThisMusic(data, position)
            }
            else -> {
                // none
                data.cacheMusic()
                    .schedule()
                    .updateProgress(position, holder)
                    .also { compositeDisposable += it }
            }
        }
    }

    /**
     * Pauses any preview first so it does not keep playing after the activity finishes.
     */
    private fun useThisMusic(data: MediaMaterial, position: Int){
        JalvetecLogger.d("use music $data")
        mMediaMaterial?.apply {
            MusicManager.pause(this)
            mMediaMaterial = null
        }
        trackSearchResultClick(data, position)
        JalvetecLogger.i("记录音乐资源  " + data.id + " " + data.url)
        val mediaMType = ElementFileType.MUSIC.materialType
        // The record request runs fire-and-forget: both result and error are ignored, and a null
        // id is sent as an empty string.
        DataBuilder(RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommonApi::class.java).recordBrowser(data.id?:"", mediaMType)).buildScheduler().subscribe({ }, { })
        val intent = Intent().apply {
            putExtra("AUDIO_NAME", data.title)
            // The path points at the local cache file, which exists here because doAction calls
            // this only for cached tracks.
            putExtra("AUDIO_PATH", data.cacheFile().absolutePath)
            putExtra("type", 0)
            putExtra("RESULT_KEY_CLOUD_URL", data.url)
            putExtra("RESULT_KEY_CLOUD_COMPANY", data.company)
            putExtra("RESULT_KEY_MEDIA_MATERIAL_INFO", data)
        }
        // When the fragment is detached, activity is null and nothing is returned.
        activity?.apply {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun Observable<ProgressInfo>.updateProgress(
        pos: Int,
        binding: ItemMusicBinding
    ): Disposable {
        // The row's current item becomes the owner of this subscription. initView reads
        // mRowProgress so it does not subscribe the same row to the same item twice.
        val owner = binding.root.tag
        owner?.let { mRowProgress[binding] = it }
        // The filter drops events once the row is rebound to another item.
        return filter { binding.root.tag === owner }.doFinally {
            // The entry is removed only if no newer subscription has claimed the row. The full
            // redraw then rebinds a finished row as cached or not downloaded.
            if (owner != null && mRowProgress[binding] === owner) {
                mRowProgress.remove(binding)
            }
            mAdapter.notifyDataSetChanged()
        }.subscribe({
            // The button is switched to the downloading state on every event, so the progress shows.
            binding.btnAction.state = ProgressButton.State.DOWNLOADING
            binding.btnAction.progress = it.progress()
        }, {
            // A failed download is logged and reported with a short toast. doFinally still runs
            // and redraws the list.
            JalvetecLogger.e(it, "download error")
            toastS(getText(com.jalvetec.kt.module.base.R.string.music_download_err).toString())
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a preview that is still playing when the view goes away.
        mMediaMaterial?.apply {
            MusicManager.pause(this)
            mMediaMaterial = null
        }
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // Hiding the page closes any open row, so it shows collapsed when it is visible again. It
        // uses the RecyclerView's adapter, so nothing happens if none is attached.
        if(!isVisibleToUser){
            var expand = expandClick
            if(expand != -1){
                expandClick = -1
                layout.rv.adapter?.notifyItemChanged(expand)
            }
            var play = playClick
            if(play != -1){
                playClick = -1
                layout.rv.adapter?.notifyItemChanged(play)
            }
        }
    }

    /**
     * True for any positive payType, the same test that shows the VIP badge.
     */
    internal fun checkMusicVip(payType: Int): Boolean {
        return payType > 0
    }
}
