/*
 * Shows a list of MediaMaterial tracks in a RecyclerView and lets the user preview, download and
 * pick one. The pick becomes template music, a recorded sound, or an audio path returned to the
 * calling activity. Row binding reads download and cache state and the two fields expandClick and
 * playClick, each holding one row position or -1. doExpandClick and doPlayClick change those
 * fields and ask the adapter to redraw only the affected rows. doAction either starts a download
 * through updateProgress or stops the preview and finishes the activity with a result. Search data
 * stored by setTrackData is sent from onDataUpdate after each list load.
 */
package com.jalvetec.standard.ui.creative.music

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.resourceUrlOrNull
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.bumptech.glide.Glide as GlideApp
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.durationStr
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.BasePageFragment
import com.jalvetec.xlog.JalvetecLogger
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.ViewHolder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_music.*
import kotlinx.android.synthetic.main.item_music.view.*
import org.json.JSONObject

/**
 * Subclasses supply the MusicType through getType. Its value selects the cache bucket passed to
 * isCached and cacheMusic, and addMusic uses the type to choose between a foreground record sound
 * and a background track.
 */
abstract class BaseMusicFragment : BasePageFragment() {

    abstract fun getType(): MusicType
    /**
     * Track last toggled through doPlayClick; doAction pauses and clears it before a pick, and
     * onDestroyView does the same when the view goes away.
     */
    private var mMediaMaterial: MediaMaterial? = null
    /**
     * Live progress subscription for each row holder; rebinding a holder disposes its old entry
     * first, so a recycled row stops getting updates for the track it showed before.
     */
    private val mProgressDisposables = HashMap<ViewHolder<MediaMaterial>, Disposable>()

    //search tracker
    private var mKeyWord: String? = null
    private var mKeyWordType: String? = null
    /**
     * Besides tracking, a value of "视频剪辑" makes doAction hand the cached file path back to the
     * caller instead of adding the music to the template.
     */
    private var mSource: String? = null

    override fun getResId(): Int {
        return R.layout.fragment_music
    }

    /**
     * Adapter position of the row whose action button an info click revealed, or -1 for none; the
     * bind block compares it with each row's adapterPosition.
     */
    internal var expandClick = -1
    /**
     * Adapter position of the row marked by a play click, or -1; it reveals the action button the
     * same way expandClick does.
     */
    internal var playClick = -1

    override fun initView(data: MutableList<MediaMaterial>) {
        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = SimpleAdapter(data, R.layout.item_music,
            { item: MediaMaterial, _ ->
                containerView.tv_title.text = item.title
                containerView.tv_time.text = item.durationStr()
                // The holder may be recycled from another track, so its earlier progress
                // subscription is dropped before checking whether a new one is needed.
                mProgressDisposables.remove(this)?.dispose()
                if (isDownloading(item)) {
                    progress(item)?.let { obs ->
                        val updatePos = adapterPosition
                        // adapterPosition is read once, so the subscription keeps the position the
                        // row had when it was bound.
                        val d = updateProgress(obs.schedule(), updatePos, this)
                        mProgressDisposables[this] = d
                        // Also added to the fragment's composite, so it is disposed with the
                        // fragment and not only on rebind.
                        getCompositeDisposable() += d
                    }
                } else {
                    // With no download running, the button and label show whether isCached reports
                    // the track as stored for this MusicType value.
                    if (isCached(item,getType().value)) {
                        containerView.btn_action.setState(ProgressButton.State.DOWNLOADED)
                        containerView.tv_download.text = getText(R.string.music_downloaded)
                    } else {
                        containerView.btn_action.setState(ProgressButton.State.NOT_INIT)
                        containerView.tv_download.text = getText(R.string.music_not_downloaded)
                    }
                }

                // The label shows only for cached tracks, so the not-downloaded text set above
                // stays hidden.
                if (isCached(item, getType().value)) {
                    containerView.tv_download.visibility = View.VISIBLE
                } else {
                    containerView.tv_download.visibility = View.GONE
                }

                //vip
                if (item.payType > 0) {
                    containerView.iv_vip.visibility = View.VISIBLE
                } else {
                    containerView.iv_vip.visibility = View.GONE
                }

                GlideApp.with(activity!!)
                    .load(resourceUrlOrNull(item.thumbnailUrl))
                    .placeholder(R.drawable.music_placeholder)
                    .into(containerView.iv_cover)

                // The first matching check wins: pause icon while isPlaying holds, cache icon
                // while isPrepare holds, play icon otherwise.
                val actionIcon = when {
                    isPlaying(item) -> R.drawable.ic_music_pause
                    isPrepare(item) -> R.drawable.ic_music_cache
                    else -> R.drawable.ic_music_play
                }
                containerView.iv_action.setImageResource(actionIcon)

                // Either stored position replaces the divider with the action button; with
                // expandClick 3 and playClick -1, only row 3 shows the button.
                if (expandClick == adapterPosition) {
                    containerView.btn_action.visibility = View.VISIBLE
                    containerView.line.visibility = View.GONE
                } else if (playClick == adapterPosition) {
                    containerView.btn_action.visibility = View.VISIBLE
                    containerView.line.visibility = View.GONE
                } else {
                    containerView.btn_action.visibility = View.GONE
                    containerView.line.visibility = View.VISIBLE
                }
            }).bindEvent(BaseMusicFragmentInitViewClosure2(this))

        // Any player state change redraws all rows so play/pause icons stay current.
        getCompositeDisposable() += MusicManager.onStateChange().subscribe {
            rv.adapter?.notifyDataSetChanged()
        }
    }

    override fun onDataUpdate() {
        // The search result count is reported after each load of the list.
        rv.adapter?.let { adapter ->
            trackSearchResult(adapter.itemCount)
        }
    }

    private fun trackSearchResult(count: Int) {
        // Only searches are tracked: while no keyword is set through setTrackData, nothing is
        // sent.
        if (mKeyWord.isNullOrEmpty()) {
            return
        }
        // has_result is derived from count, so an empty list sends false with search_result_num 0.
        val data = JSONObject()
        //搜索入口
        data.put("search_source", mSource)
        //关键词
        data.put("keyword", mKeyWord)
        //搜索结果是否有素材
        data.put("has_result", count > 0)
        //素材大分类
        data.put("material_type", "音乐")
        //搜索类型
        data.put("search_type", "音乐搜索")
        // 结果中总数量
        data.put("search_result_num", count)
        //关键词类型
        data.put("keyword_type", mKeyWordType)

        StatisHelper.trackEvent("searchResult", data)

    }

    /**
     * Subclasses call this before a search load so that the next onDataUpdate reports it; a null
     * or empty keyword turns the report off.
     */
    protected fun setTrackData(keyWord: String?, keyWordType: String?, source: String?) {
        mKeyWord = keyWord
        mKeyWordType = keyWordType
        mSource = source
    }

    /**
     * Toggles the expanded row. With a row expanded, clicking another row moves the expansion and
     * redraws both, and clicking the same row collapses it. With nothing expanded, a different
     * play-marked row is swapped for this one, the same row is cleared, or else this row opens.
     * Example: expandClick 2 and a click on row 5 give expandClick 5, playClick -1, with rows 2
     * and 5 redrawn.
     */
    internal fun doExpandClick(data: MediaMaterial, adapterPosition: Int, holder: ViewHolder<MediaMaterial>) {
        // The old value is kept so its row can be redrawn after the field changes.
        val cacheExpand = expandClick

        when {
            cacheExpand != -1 && cacheExpand != adapterPosition -> {
                expandClick = adapterPosition
                playClick = -1
                holder.adapter.notifyItemChanged(cacheExpand)
                holder.adapter.notifyItemChanged(expandClick)
            }
            cacheExpand != -1 && cacheExpand == adapterPosition -> {
                expandClick = -1
                playClick = -1
                holder.adapter.notifyItemChanged(adapterPosition)
            }
            else -> {
                val cachePlay = playClick
                when {
                    cachePlay != -1 && cachePlay != adapterPosition -> {
                        expandClick = adapterPosition
                        playClick = -1
                        holder.adapter.notifyItemChanged(cachePlay)
                        holder.adapter.notifyItemChanged(expandClick)
                    }
                    cachePlay != -1 && cachePlay == adapterPosition -> {
                        expandClick = -1
                        playClick = -1
                        holder.adapter.notifyItemChanged(adapterPosition)
                    }
                    else -> {
                        expandClick = adapterPosition
                        holder.adapter.notifyItemChanged(adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Updates playClick unless this row is the expanded one, then toggles playback through
     * MusicManager on every call. Example: with expandClick 4, a play click on row 1 clears
     * expandClick, sets playClick to 1 and redraws rows 4 and 1.
     */
    internal fun doPlayClick(data: MediaMaterial, adapterPosition: Int, holder: ViewHolder<MediaMaterial>) {
        val cacheExpand = expandClick
        if (cacheExpand == -1 || cacheExpand != adapterPosition) {
            when {
                cacheExpand != -1 && cacheExpand != adapterPosition -> {
                    expandClick = -1
                    playClick = adapterPosition
                    holder.adapter.notifyItemChanged(cacheExpand)
                    holder.adapter.notifyItemChanged(playClick)
                }
                // A first play click marks the row only if isPlaying is false before the toggle
                // below runs.
                playClick == -1 -> {
                    if (!isPlaying(data)) {
                        playClick = adapterPosition
                        holder.adapter.notifyItemChanged(adapterPosition)
                    }
                }
                // A second click on the marked row clears the mark while toggleMusic runs on the
                // track again.
                playClick != -1 && playClick == adapterPosition -> {
                    playClick = -1
                    holder.adapter.notifyItemChanged(adapterPosition)
                }
                playClick != -1 && playClick != adapterPosition -> {
                    val cache = playClick
                    playClick = adapterPosition
                    holder.adapter.notifyItemChanged(cache)
                    holder.adapter.notifyItemChanged(adapterPosition)
                }
            }
        }
        // Remembered so doAction and onDestroyView can pause it later.
        mMediaMaterial = data
        MusicManager.toggleMusic(data)
    }

    /**
     * While a download runs this only logs. A cached track stops the preview, then either returns
     * its title and file path or goes through addMusic, and the activity finishes with RESULT_OK.
     * A track that is not cached starts cacheMusic, whose progress is shown on this row.
     */
    internal fun doAction(data: MediaMaterial, position: Int, holder: ViewHolder<MediaMaterial>) {
        val downloading = isDownloading(data)
        if (downloading) {
            JalvetecLogger.d("downloading")
        } else {
            if (isCached(data,getType().value)) {
                JalvetecLogger.d("use music $data")
                mMediaMaterial?.let {
                    MusicManager.pause(it)
                    mMediaMaterial = null
                }
                if (!mSource.isNullOrEmpty() && mSource == "视频剪辑") {
                    val intent = Intent()
                    intent.putExtra("AUDIO_NAME", data.title)
                    intent.putExtra("AUDIO_PATH", cacheFile(data).absolutePath)
                    activity?.setResult(Activity.RESULT_OK,intent)
                    activity?.finish()
                } else {
                    if (addMusic(data)) {
                        val intent = Intent()
                        intent.putExtra("type",getType().value)
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    } else {
                        ToastUtils.show("添加失败，请重试")
                    }
                }
            } else {
                // This subscription goes only into the composite and not into
                // mProgressDisposables, so rebinding the row does not dispose it.
                getCompositeDisposable() += updateProgress(
                    cacheMusic(data, getType().value).schedule(), position,
                    holder
                )
            }
        }
    }

    /**
     * Writes the chosen track into SceneEntitySetMgr.mTemplateModel.sound and creates the list on
     * first use. RECORD removes any existing record and adds a common sound. Other types call
     * removeMusic first and add a background sound with duration and start set. The fourth Sound
     * argument is the duration in milliseconds: 12 gives 12000.
     */
    private fun addMusic(data: MediaMaterial): Boolean {
        if (getType() == MusicType.RECORD) {
            if (SceneEntitySetMgr.hasRecord()) {
                SceneEntitySetMgr.removeRecord()
            }
            SceneEntitySetMgr.mTemplateModel.apply {
                val audio = Sound(
                    data.id,
                    data.url,
                    0,
                    (data.duration * 1000).toInt(),
                    volume = 80,
                    background = false,
                    type =   ValueOf.SoundType.common,
                    name = data.title
                )
                if (sound == null) {
                    sound = ArrayList()
                }
                sound!!.add(audio)
            }
        } else {
            //只能有一个
            SceneEntitySetMgr.removeMusic()
            SceneEntitySetMgr.mTemplateModel.apply {
                val audio = Sound(
                    data.id,
                    data.url,
                    0,
                    (data.duration * 1000).toInt(),
                    volume = 80,
                    background = true,
                    duration = data.duration.toFloat(),
                    start = 0.div(1000f),
                    type =   ValueOf.SoundType.background,
                    name = data.title
                )
                if (sound == null) {
                    sound = ArrayList()
                }
                sound!!.add(audio)
            }
        }
        return true
    }

    /**
     * Subscribes a BaseMusicFragmentDownloadProgressUpdater for the given position and holder. On
     * completion or error, doOnTerminate redraws every row so cached state is read again. Errors
     * are also logged and shown as a toast. The caller owns the returned Disposable.
     */
    private fun updateProgress(obs: Observable<ProgressInfo>, pos: Int, holder: ViewHolder<MediaMaterial>): Disposable {
        return obs.doOnTerminate {
            rv.adapter?.notifyDataSetChanged()
        }.subscribe(BaseMusicFragmentDownloadProgressUpdater(pos, holder), Consumer {
            JalvetecLogger.e(it, "download error")
            toastS(getText(R.string.music_download_err).toString())
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pausing here stops a preview from playing on after the list view is gone.
        mMediaMaterial?.let {
            MusicManager.pause(it)
            mMediaMaterial = null
        }
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // Hiding the page clears both stored positions and redraws only those rows, so the rows
        // are collapsed when the user comes back.
        if (!isVisibleToUser) {
            val cacheExpand = expandClick
            if (cacheExpand != -1) {
                expandClick = -1
                rv.adapter?.notifyItemChanged(cacheExpand)
            }
            val cachePlay = playClick
            if (cachePlay != -1) {
                playClick = -1
                rv.adapter?.notifyItemChanged(cachePlay)
            }
        }
    }

    /**
     * value is the int passed to isCached and cacheMusic and sent back as the "type" extra.
     */
    enum class MusicType(val value:Int) {
        MUSIC(0), RECORD(1)
    }

    /**
     * Same test as the vip badge in the bind block: any payType above 0 counts.
     */
    internal fun checkMusicVip(payType: Int): Boolean {
        return payType > 0
    }
}
