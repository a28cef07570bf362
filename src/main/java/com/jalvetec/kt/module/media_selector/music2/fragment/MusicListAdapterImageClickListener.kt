/*
 * Image click handler for one music row that drives playback of the track in preview. Playing
 * pauses, paused resumes and completed replays; each is followed by a full redraw and by stopping
 * or restarting the adapter's tick at this row. When the row is not the one in preview, the click
 * is passed to the item root, so the row's own click handler runs instead.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import android.view.View
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.media_selector.databinding.ItemMusic2Binding
import com.jalvetec.media.player.audio.AudioPlayUtils
import com.jalvetec.xlog.JalvetecLogger

class MusicListAdapterImageClickListener(
    private val holder: MusicListAdapter.MusicItemHolder,
    private val adapter: MusicListAdapter,
    private val binding:ItemMusic2Binding
) :(View) -> Unit {

    override fun invoke(it: View) {
        val position = holder.bindingAdapterPosition
        // A null lookup, such as for a row that is no longer bound, ends the click with no effect.
        val material = adapter.materialList.getSafeNull(position) ?: return
        if (adapter.isPreview(material)) {
            adapter.musicSelect?.let {
                // Any other player state leaves both playback and the list untouched.
                if (it.playStatus() == AudioPlayUtils.State.Playing) {
                    //当前在播放状态,那就暂停
                    it.pauseCurrent()
                    adapter.notifyDataSetChanged()
                    adapter.stopTick()
                }else if (it.playStatus() == AudioPlayUtils.State.Pause) {
                    //当前在暂停状态,那就继续
                    it.continuePlay()
                    adapter.notifyDataSetChanged()
                    adapter.startTick(position)
                }else if (it.playStatus() == AudioPlayUtils.State.Complete) {
                    //当前在播放完成状态,那就再次播放
                    it.playAgain()
                    adapter.notifyDataSetChanged()
                    adapter.startTick(position)
                }
            }
        } else {
            JalvetecLogger.i("当前没有在预览,当做是选中事件")
            binding.root.performClick()
        }
    }
}
