/*
 * Renders a list of music materials in one of two modes: a normal mode that shows preview, use and
 * progress state, and a manager mode that shows a checkbox for multi-selection. Normal-mode rows
 * compare each item with the current preview and use music reported by MusicSelectProvider. The
 * background ring shows cache progress from cacheProgressMap, and the foreground ring shows
 * playback position. The status button hands the chosen music to the provider's event listener.
 * While startTick is active, a main-looper Handler rebinds one row every second, and only for as
 * long as the provider reports Playing or Prepare; stopTick and release end that loop.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.resourceUrlOrNull
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.mapValue
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setTextColorResource
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.ItemMusic2Binding
import com.jalvetec.kt.module.media_selector.music2.abs.MusicSelectProvider
import com.jalvetec.kt.module.media_selector.music2.same
import com.jalvetec.laihuabase.utils.cacheFilePath
import com.jalvetec.laihuabase.utils.isCached
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.media.player.audio.AudioPlayUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.Disposable
import com.jalvetec.kt.module.base.R as BaseR

class MusicListAdapter(
    internal val materialList: List<MediaMaterial>,
    val sourceType: Int
) : RecyclerView.Adapter<MusicListAdapter.MusicItemHolder>() {
    var inManagerMode = false
    /**
     * Items checked in manager mode. A row shows as checked when this list contains it, so
     * matching goes through MediaMaterial equality.
     */
    val materialSelectList: MutableList<MediaMaterial> = ArrayList()
    var adapterEvent: AdapterEvent? = null
    /**
     * Latest download progress for each material, keyed by its url. Bind reads it only while the
     * previewed item is not yet cached.
     */
    internal val cacheProgressMap = mutableMapOf<String, ProgressInfo>()

    private var startTimeTick = false
    /**
     * The row that the handler rebinds on each tick; errorPosition (-1) means no row.
     */
    private var tickPosition: Int = -1
    private val errorPosition: Int = -1

    var musicSelect: MusicSelectProvider? = null
    /**
     * The list is redrawn only when the mode actually changes, but the selection is cleared on
     * every call, even when show equals the current mode.
     */
    fun showManager(show: Boolean) {
        if (inManagerMode != show) {
            inManagerMode = show
            this.notifyDataSetChanged()
        }
        //切换时清楚之前的删除列表
        this.materialSelectList.clear()
    }

    class MusicItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemMusic2Binding.bind(itemView)
    }

    /**
     * Listeners are attached once per holder and read bindingAdapterPosition at click time, so a
     * recycled holder acts on the item it currently shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicItemHolder {
        val holder = MusicItemHolder(
            parent.layoutInflater.inflate(
                R.layout.item_music2,
                parent,
                false
            )
        )
        holder.binding.root.onClick(MusicListAdapterItemClickListener(holder, this))
        holder.binding.musicItemStatus.onClick {
            // If getSafeNull finds no item for the position, the click is ignored.
            val material = materialList.getSafeNull(holder.bindingAdapterPosition) ?: return@onClick
            if (isUsed(material)) {
                JalvetecLogger.i("当前在使用,再次点击不响应:${material.title}")
                return@onClick
            }
            // Use is allowed only for the music being previewed, and only once it is fully cached;
            // taps during caching are just logged.
            if (isPreview(material)) {
                JalvetecLogger.i("当前在预览,可以使用该音乐:${material.title}")
                if (material.isCached()) {
                    // Offline items first show a confirmation dialog whose confirm item carries
                    // MusicListAdapterComeDownUseConfirmListener for this material; the return
                    // skips the direct use below.
                    if (material.isComeDown()) {
                        val cd = CommonTipDialog(
                            holder.binding.root.context, "温馨提示",
                            "因音乐调整优化，即将下架部分内容。为了不影响后期复用，建议非必要不使用。此外，平台持续更新更优质音乐，敬请期待~",
                            CommonTipDialog.Item("取消"),
                            CommonTipDialog.Item(
                                "确定",
                                MusicListAdapterComeDownUseConfirmListener(this, material)
                            ).apply {
                                this.bgColor = Color.parseColor("#FE3545")
                                this.textColor = Color.WHITE
                            }
                        )
                        cd.show()
                        return@onClick
                    }
                    musicSelect?.musicEventListener()?.onUseMusic(material, sourceType, false)
                    // A full refresh is needed because the previously used row must also lose its
                    // status label.
                    this@MusicListAdapter.notifyDataSetChanged()
                } else {
                    JalvetecLogger.i("当前正在缓存,不响应点击事件")
                }
            } else {
                JalvetecLogger.e("当前未预览本音乐,不可以使用该音乐:${material.title},异常状态")
            }
        }

        holder.binding.musicItemImg.onClick(MusicListAdapterImageClickListener(holder, this, holder.binding))
        val resources = holder.binding.root.context
        // Ring colours and stroke width are set once per holder, not on every bind.
        holder.binding.musicItemPlayProgress.setProgressColor(
            resources.resources.getColor(BaseR.color.C_C4C5C6),
            resources.resources.getColor(BaseR.color.C_FFFFFF)
        )
        holder.binding.musicItemPlayProgress.setStorkWidth(2f.dp)
        return holder
    }

    override fun getItemCount(): Int = materialList.size

    /**
     * Common fields are bound first, then the mode-specific part, and the AI and offline badges
     * last, so the badges apply in both modes.
     */
    override fun onBindViewHolder(holder: MusicItemHolder, position: Int) {
        val material = materialList[position]
        val binding = holder.binding
        binding.musicItemName.text = material.title
        binding.musicItemDuration.text = material.durationStr()
        if (material.thumbnailUrl.isValid()) {
            loadImage(
                binding.musicItemImg.context,
                material.thumbnailUrl.resourceUrlOrNull(),
                binding.musicItemImg,
                R.drawable.music_placeholder,
                R.drawable.music_placeholder
            )
        } else {
            // Setting the placeholder explicitly clears any image left over from a recycled row.
            binding.musicItemImg.setImageResource(R.drawable.music_placeholder)
        }
        if (inManagerMode) {
            onBindViewHolderOnManager(material, binding)
        } else {
            onBindViewHolderOnNormal(material, binding, position)
        }
        binding.aiCreate.setVisible(material.isAiGenerate())
        binding.tvOfflineMusic.setVisible(material.isComeDown())
    }

    private fun onBindViewHolderOnNormal(
        data: MediaMaterial,
        binding: ItemMusic2Binding,
        position: Int
    ) {
        //正常状态下不显示 删除枚举框
        binding.musicItemSelectIv.setVisible(false)
        //是否预览中
        val preview = isPreview(data)
        //是否使用中
        val used = isUsed(data)
        if (preview) {
            binding.musicItemName.setTextColorResource(BaseR.color.C_FF4533)
            binding.musicItemDuration.setTextColorResource(BaseR.color.C_FF4533)
            if (isPlayCurrentMusic()) {
                binding.musicItemIconPlay.setImageResource(R.drawable.ic_music2_pause)
            } else {
                binding.musicItemIconPlay.setImageResource(R.drawable.ic_music2_play)
            }
            //显示 bg 进度条
            binding.musicItemPlayProgress.setVisible(true)
            // The background ring shows caching progress: a cached item shows 100; otherwise the
            // stored 0..1 fraction is scaled to 0..100 (for example 0.42 gives 42), and a missing
            // entry gives 0.
            if (data.isCached()) {
                binding.musicItemPlayProgress.setBgProgress(100)
            } else {
                binding.musicItemPlayProgress.setBgProgress(
                    (cacheProgressMap[data.url]?.progress() ?: 0f).mapValue(
                        0f, 1f, 0f, 100f
                    )
                        .toInt()
                )
            }
            // Without a provider, the background ring is forced to full.
            musicSelect?.let {
                // The play position is divided by 1000 and then scaled by mapValue against the
                // item's duration; for example, 30000 becomes 30, measured against a total of 120.
                it.currentPlayPosition().toInt().div(1000).apply {
                    val total = data.duration.toInt()
                    val progress =
                        if (total <= 0) {
                            100
                        } else {
                            this.mapValue(0, total, 0, 100)
                        }
                    binding.musicItemPlayProgress.setProgress(progress)
                }

            } ?: binding.musicItemPlayProgress.setBgProgress(100)

        } else {
            binding.musicItemName.setTextColorResource(BaseR.color.C_212121)
            binding.musicItemDuration.setTextColorResource(BaseR.color.C_ACACAC)
            binding.musicItemIconPlay.setImageResource(R.drawable.ic_music2_play)

            //不显示 bg 进度条
            binding.musicItemPlayProgress.setVisible(false)
        }
        // The used state takes precedence over the preview state; its label has no background.
        if (used) {
            //使用中
            binding.musicItemStatus.setVisible(true)
            binding.musicItemStatus.background = null
            binding.musicItemStatus.text = "使用中"
            binding.musicItemStatus.setTextColorResource(BaseR.color.C_141414)
        } else {
            if (preview) {
                binding.musicItemStatus.setVisible(true)
                binding.musicItemStatus.text = "使用"
                binding.musicItemStatus.setTextColorResource(BaseR.color.C_FFFFFF)

                // The active background appears only once the item is cached, which matches the
                // click handler ignoring uncached items.
                if (data.isCached()) {
                    binding.musicItemStatus.setBackgroundResource(R.drawable.shape_6dp_ff6657)
                } else {
                    binding.musicItemStatus.setBackgroundResource(R.drawable.shape_6dp_unselect)
                }
            } else {
                binding.musicItemStatus.setVisible(false)
            }
        }
    }

    /**
     * Manager mode always shows the play icon and hides the status button and progress ring,
     * whatever the playback state.
     */
    private fun onBindViewHolderOnManager(
        data: MediaMaterial,
        binding: ItemMusic2Binding
    ) {
        binding.musicItemIconPlay.setImageResource(R.drawable.ic_music2_play)
        binding.musicItemStatus.setVisible(false)
        binding.musicItemSelectIv.setVisible(true)
        binding.musicItemPlayProgress.setVisible(false)
        if (materialSelectList.contains(data)) {
            binding.musicItemSelectIv.setImageResource(BaseR.drawable.kt_base_ic_draft_checkbox_checked)
        } else {
            binding.musicItemSelectIv.setImageResource(BaseR.drawable.kt_base_ic_draft_checkbox_normal)
        }
    }

    internal fun isPreview(data: MediaMaterial): Boolean {
        // Returns false when no provider is set.
        return musicSelect?.run { data.same(this.currentPreviewMusic()) } ?: false
    }

    private fun isUsed(data: MediaMaterial): Boolean {
        return musicSelect?.run {
            // A match on the provider's local file path also counts as used, even when the
            // material comparison with same() fails.
            data.same(this.currentUseMusic()) ||
                    data.cacheFilePath() == this.currentUseMusicLocalPath()
        } ?: false
    }

    private fun isPlayCurrentMusic(): Boolean {
        // Prepare counts as playing, so the pause icon already shows while the audio is loading.
        return musicSelect?.playStatus() == AudioPlayUtils.State.Playing ||
                musicSelect?.playStatus() == AudioPlayUtils.State.Prepare
    }

    private val MSG_1 = 1
    /**
     * Each message rebinds tickPosition and then schedules the next message one second later, but
     * only while ticking is still on and the provider reports Playing or Prepare. Otherwise
     * nothing is rescheduled and the loop ends.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Drops a message that was already queued when stopTick ran.
            if (!startTimeTick) {
                this.removeCallbacksAndMessages(null)
                return
            }
            try {
                if (tickPosition != errorPosition) {
                    // A non-null payload lets RecyclerView update the same holder instead of
                    // cross-fading it; the full bind still runs because only the two-argument
                    // onBindViewHolder is overridden.
                    this@MusicListAdapter.notifyItemChanged(tickPosition, "")
                } else {
                    this.removeCallbacksAndMessages(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            musicSelect?.let {
                if ((it.playStatus() == AudioPlayUtils.State.Playing || it.playStatus() == AudioPlayUtils.State.Prepare) && startTimeTick) {
                    // Removing pending messages before sending keeps at most one tick queued.
                    this.removeCallbacksAndMessages(null)
                    this.sendEmptyMessageDelayed(MSG_1, 1000)
                }
            }

        }
    }

    /**
     * Replaces any earlier tick row; the first refresh comes after one second, not immediately.
     */
    internal fun startTick(position: Int) {
        startTimeTick = true
        tickPosition = position
        this.handler.removeCallbacksAndMessages(null)
        this.handler.sendEmptyMessageDelayed(MSG_1, 1000)
        JalvetecLogger.i("开始定时刷新")
    }

    internal fun stopTick() {
        startTimeTick = false
        tickPosition = errorPosition
        handler.removeCallbacksAndMessages(null)
        JalvetecLogger.i("停止定时刷新")
    }

    /**
     * Call when the list is torn down so the main-looper handler stops rebinding this adapter.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        stopTick()
    }

    interface AdapterEvent {
        fun addDispose(subscribe: Disposable?)
    }
}
