/*
 * Lists local audio files in a pull-to-refresh RecyclerView and lets the user attach one to
 * SceneEntitySetMgr.mTemplateModel as background music or as a recording. onViewCreated shows the
 * loading state, builds the list and starts loadData. Row taps reach doExpandClick and doPlayClick
 * through LocalMusicFragmentRowClickBinder; these move the expandClick and playClick positions and
 * redraw the touched rows, and the bind lambda reads the same fields to lay out each row. setMusic
 * and setRecord copy the file into the cache, append a Sound, return a result and finish the
 * activity.
 */
package com.jalvetec.standard.ui.creative.music

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.creative.MusicData
import com.jalvetec.business.creative.durationStr
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.base.BaseFragment
import com.bumptech.glide.Glide as GlideApp
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.widget.RoundRectImageView
import com.jalvetec.laihuabase.widget.statelayout.bean.LoadingItem
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.loadLocalMusic
import com.belrelia.simpleadapter.SimpleAdapter
import com.belrelia.simpleadapter.ViewHolder
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_local_music.*
import java.util.UUID

class LocalMusicFragment : BaseFragment<BasePresenter>() {
    /**
     * Last track passed to doPlayClick; the action listener pauses it and sets this back to null
     * before opening its dialog.
     */
    var musicData: MusicData? = null
    /**
     * Adapter position of the row opened by the expand control, or -1 for none. doExpandClick and
     * doPlayClick keep at most one of expandClick and playClick different from -1: each branch
     * that sets one either clears the other or runs only when the other is already -1.
     */
    internal var expandClick = -1
    /**
     * Adapter position of the row put into play state by doPlayClick, or -1; like expandClick, it
     * makes that row show btn_action and hide its divider.
     */
    internal var playClick = -1
    /**
     * Item list handed to the SimpleAdapter in initRv.
     */
    val mMusicData = ArrayList<MusicData>()

    /**
     * Holds the load and MusicManager subscriptions; clear() in onDestroyView disposes them but
     * leaves the container usable, so a view created again can add new ones.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getResId(): Int {
        return R.layout.fragment_local_music
    }

    override fun init(savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingItem = LoadingItem(R.layout.state_loading_layout)
        state_layout.setLoadingItem(loadingItem)
        // The loading view goes up first, and initRv runs before loadData, so rv already has its
        // layout manager and adapter when a result is handled.
        state_layout.showLoadingView()
        initRv()
        initRefreshView()
        loadData(false)
    }

    private fun initRefreshView() {
        refresh_layout?.setEnableRefresh(true)
        refresh_layout?.setEnableLoadMore(false)
        refresh_layout?.setOnRefreshListener {
            // A pull both empties the shared path cache and calls loadData with skipCache = true,
            // while the first load passes false.
            SceneEntitySetMgr.mLocalMusicPathCache.clear()
            loadData(true)
        }
    }

    private fun loadData(skipCache: Boolean){
        // Does nothing while detached from an activity. The activity is the context for
        // loadLocalMusic and both handlers, skipCache goes to the loader and the list consumer,
        // and the subscription is kept in compositeDisposable.
        activity?.let {
            compositeDisposable += loadLocalMusic(it, skipCache)
                    .subscribe(LocalMusicFragmentMusicListConsumer(it, this, skipCache), LocalMusicFragmentLoadErrorHandler(it))
        }
    }

    private fun initRv() {
        rv.layoutManager = LinearLayoutManager(activity)
        // The bind lambda runs with the view holder as this and compares holder.adapterPosition
        // with expandClick and playClick. A match shows btn_action and hides the divider; every
        // other row gets the reverse. Example: expandClick = 3 and playClick = -1 show the button
        // only on row 3.
        rv.adapter = SimpleAdapter(mMusicData, R.layout.item_music){ data, _ ->
            val holder = this
            holder.containerView.findViewById<TextView>(R.id.tv_title).text = data.title
            holder.containerView.findViewById<TextView>(R.id.tv_time).text = data.durationStr()
            holder.containerView.findViewById<ProgressButton>(R.id.btn_action).setState(ProgressButton.State.DOWNLOADED)
            GlideApp.with(activity!!).load("").placeholder(R.drawable.music_placeholder).into(holder.containerView.findViewById<RoundRectImageView>(R.id.iv_cover))
            // isPlaying is checked before isPrepare, so a track reporting both shows the pause
            // icon.
            val id = when {
                data.isPlaying()-> R.drawable.ic_music_pause
                data.isPrepare() -> R.drawable.ic_music_cache
                else -> R.drawable.ic_music_play
            }
            holder.containerView.findViewById<RoundRectImageView>(R.id.iv_action).setImageResource(id)
            holder.containerView.findViewById<TextView>(R.id.tv_download).setVisibility(View.GONE)
            if (expandClick == holder.adapterPosition) {
                holder.containerView.findViewById<ProgressButton>(R.id.btn_action).setVisibility(View.VISIBLE)
                holder.containerView.findViewById<View>(R.id.line).setVisibility(View.GONE)
            }
            else if (playClick == holder.adapterPosition) {
                holder.containerView.findViewById<ProgressButton>(R.id.btn_action).setVisibility(View.VISIBLE)
                holder.containerView.findViewById<View>(R.id.line).setVisibility(View.GONE)
            }
            else {
                holder.containerView.findViewById<ProgressButton>(R.id.btn_action).setVisibility(View.GONE)
                holder.containerView.findViewById<View>(R.id.line).setVisibility(View.VISIBLE)
            }
        }.bindEvent(LocalMusicFragmentRowClickBinder(this))

        // Each MusicManager state change redraws every row, which refreshes the play, cache and
        // pause icons chosen in the bind lambda.
        compositeDisposable += MusicManager.onStateChange().subscribe {
            rv.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Toggles the expanded row and clears any play state. Example: with expandClick = 2, a tap on
     * row 5 gives 5 and redraws rows 2 and 5, and a second tap on 5 gives -1. With playClick = 4,
     * a tap on row 1 moves the open row from 4 to 1.
     */
    fun doExpandClick(data: MusicData, adapterPosition: Int, holder: ViewHolder<MusicData>) {
        when {
            expandClick != -1 && expandClick != adapterPosition -> {
                //点击的下拉按钮不是当前已展开按钮，刷新收起和当前按钮ui
                val collapsePos = expandClick
                // The old position is saved before this overwrite so the row being collapsed can
                // still be redrawn.
                expandClick = adapterPosition
                playClick = -1
                holder.adapter.notifyItemChanged(collapsePos)
                holder.adapter.notifyItemChanged(expandClick)
            }
            expandClick != -1 && expandClick == adapterPosition -> {
                //点击的下拉按钮是当前已展开按钮，收起按钮
                expandClick = -1
                playClick = -1
                holder.adapter.notifyItemChanged(adapterPosition)
            }
            playClick != -1 && playClick != adapterPosition -> {
                //点击的下拉按钮不是上一个已展开按钮，刷新收起和当前按钮ui
                val collapsePos = playClick
                expandClick = adapterPosition
                playClick = -1
                holder.adapter.notifyItemChanged(collapsePos)
                holder.adapter.notifyItemChanged(expandClick)
            }
            playClick != -1 && playClick == adapterPosition -> {
                //点击的下拉按钮是当前已展开按钮，收起按钮
                expandClick = -1
                playClick = -1
                holder.adapter.notifyItemChanged(adapterPosition)
            }
            else -> {
                //当前没有展开按钮，展开按钮
                expandClick = adapterPosition
                holder.adapter.notifyItemChanged(adapterPosition)
            }
        }
    }

    /**
     * Updates playClick and expandClick for a tap on a row's play control, then in every branch
     * stores data as musicData and calls MusicManager.toggleMusic. Example: with playClick = 3, a
     * tap on row 7 sets 7 and redraws rows 3 and 7, while a tap on the expanded row changes no
     * position but still toggles.
     */
    fun doPlayClick(data: MusicData, adapterPosition: Int, holder: ViewHolder<MusicData>) {
        when {
            expandClick != -1 && expandClick == adapterPosition -> {
                //点击的音乐按钮是展开按钮，保持展开状态
            }
            expandClick != -1 && expandClick != adapterPosition -> {
                //上一个按钮为展开按钮，收起按钮，播放当前音乐
                val collapsePos = expandClick
                expandClick = -1
                playClick = adapterPosition

                holder.adapter.notifyItemChanged(collapsePos)
                holder.adapter.notifyItemChanged(playClick)
            }
            playClick == -1 -> {
                //上一个按钮为默认状态，播放当前音乐
                if (!data.isPlaying()) {
                    playClick = adapterPosition
                    holder.adapter.notifyItemChanged(adapterPosition)
                }
            }
            playClick != -1 && playClick == adapterPosition -> {
                //上一个音乐按钮正是当前音乐，暂停
                playClick = -1
                holder.adapter.notifyItemChanged(adapterPosition)
            }
            playClick != -1 && playClick != adapterPosition -> {
                //上一个音乐按钮不是当前音乐，刷新上一个音乐按钮和当前音乐按钮
                val collapsePos = playClick
                playClick = adapterPosition

                holder.adapter.notifyItemChanged(collapsePos)
                holder.adapter.notifyItemChanged(adapterPosition)
            }
        }
        // Stored so LocalMusicFragmentActionClickListener can pause this track before showing its
        // dialog.
        musicData = data
        MusicManager.toggleMusic(data)
    }

    /**
     * On success sets RESULT_OK with "type" = MUSIC and finishes the host activity; on failure it
     * shows a toast and keeps the screen open.
     */
    fun setMusic(data: MusicData) {
        if (addMusic(data)) {
            val intent = Intent()
            intent.putExtra("type", BaseMusicFragment.MusicType.MUSIC.value)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else {
            ToastUtils.show("添加音乐失败，请重试")
        }
    }

    fun setRecord(data: MusicData) {
        // Any existing record is removed before the new one is added.
        if (SceneEntitySetMgr.hasRecord()) {
            SceneEntitySetMgr.removeRecord()
        }
        if (addRecord(data)) {
            val intent = Intent()
            intent.putExtra("type", BaseMusicFragment.MusicType.RECORD.value)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else {
            ToastUtils.show("添加录音失败，请重试")
        }
    }

    /**
     * Copies data.path to the cache path from CacheMgr. Only if the copy returns true does it
     * toggle playback, remove the record and append a non-looping common Sound with a random UUID
     * id, the local path, 0, the duration as Int and volume 80. A failed copy returns false and
     * leaves the template model unchanged.
     */
    private fun addRecord(data: MusicData): Boolean {
        val localPath = CacheMgr.getFileLocalFilePath(data.path)
        return if (FileTools.copyFile(data.path, localPath)) {
            MusicManager.toggleMusic(data)
            SceneEntitySetMgr.removeRecord()
            val newSound = Sound(UUID.randomUUID().toString(),
                    localPath,
                    0,
                    data.duration.toInt(),
                    type = ValueOf.SoundType.common,
                    name = data.title,
                    loop = false,
                    volume = 80)
            // The template's sound list can be null, so it is created before the first append.
            if (SceneEntitySetMgr.mTemplateModel.sound == null) {
                SceneEntitySetMgr.mTemplateModel.sound = ArrayList()
            }
            SceneEntitySetMgr.mTemplateModel.sound!!.add(newSound)
            true
        } else {
            false
        }
    }

    /**
     * Same flow as addRecord, but removes the music entry and adds a looping background Sound
     * whose sixth argument is data.duration / 1000 as a Float, so 185000 gives 185.0.
     */
    private fun addMusic(data: MusicData): Boolean {
        val localPath = CacheMgr.getFileLocalFilePath(data.path)
        return if (FileTools.copyFile(data.path, localPath)) {
            MusicManager.toggleMusic(data)
            SceneEntitySetMgr.removeMusic()
            val newSound = Sound(UUID.randomUUID().toString(),
                    localPath,
                    0,
                    data.duration.toInt(),
                    0f,
                    data.duration.toFloat() / 1000,
                    ValueOf.SoundType.background,
                    data.title,
                    true,
                    80)
            if (SceneEntitySetMgr.mTemplateModel.sound == null) {
                SceneEntitySetMgr.mTemplateModel.sound = ArrayList()
            }
            SceneEntitySetMgr.mTemplateModel.sound!!.add(newSound)
            true
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the MusicManager listener from touching rv after the view is gone.
        compositeDisposable.clear()
    }

    /**
     * When the page is hidden, both positions are reset and their rows redrawn. Each position is
     * copied first because the field is already -1 when notifyItemChanged runs. Playback is not
     * paused here.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if (!isVisibleToUser) {
            if (expandClick != -1) {
                val tempPos = expandClick
                expandClick = -1
                rv.adapter?.notifyItemChanged(tempPos)
            }
            if (playClick != -1) {
                val tempPos = playClick
                playClick = -1
                rv.adapter?.notifyItemChanged(tempPos)
            }
        }
    }
}
