/*
 * Row click handler for the music list, with two modes. In manager mode it toggles the material in
 * the adapter's selection list and redraws only that row. Otherwise it starts a preview through
 * the event listener and redraws all rows. If the file is not cached but has a valid URL, it also
 * starts a cache download. Progress and errors from that download go to helper listeners, and its
 * disposable is registered with the adapter event holder. The tick then starts for this row.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import android.view.View
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.laihuabase.utils.cacheMusic
import com.jalvetec.laihuabase.utils.isCached
import com.jalvetec.xlog.JalvetecLogger

/**
 * 音乐选择的点击事件Listener
 * */
class MusicListAdapterItemClickListener(
    private val holder: MusicListAdapter.MusicItemHolder,
    private val adapter: MusicListAdapter
) : (View) -> Unit {

    override fun invoke(it: View) {
        val position = holder.bindingAdapterPosition
        val material = adapter.materialList.getSafeNull(position) ?: return
        if (adapter.inManagerMode) {
            if (adapter.materialSelectList.contains(material)) {
                //已经选中,再次点击是反选
                adapter.materialSelectList.remove(material)
            } else {
                //当前没有选中,再次点击是选中
                adapter.materialSelectList.add(material)
            }
            // The payload gives the bind a non-empty payloads list, which the adapter can use for
            // a partial update of the row.
            adapter.notifyItemChanged(position, "")
        } else {
            if (adapter.isPreview(material)) {
                //当前在预览的音乐,点击事件跳过
                JalvetecLogger.i("当前在预览,再次点击不响应:${material.title}")
                return
            }

            adapter.musicSelect?.musicEventListener()?.onPreviewMusic(material)
            //刷新状态
            adapter.notifyDataSetChanged()
            if (!material.isCached() && material.url.isValid()) {
                JalvetecLogger.i("开始缓存文件:$position ${material.title}")
                val disposable = material.cacheMusic()
                    .schedule()
                    .subscribe(
                        MusicListAdapterCacheProgressListener(adapter, material, position),
                        MusicListAdapterCacheErrorHandler(adapter, material),
                        {
                            adapter.notifyItemChanged(position, "")
                            JalvetecLogger.i("缓存文件完成:$position ${material.title}")
                            // The user may pick another track during the download, so the tick
                            // restarts only if this material is still in preview.
                            if (adapter.isPreview(material)) {
                                adapter.startTick(position)
                            }
                        }
                    )
                adapter.adapterEvent?.addDispose(disposable)
            }
            adapter.startTick(position)
        }
    }
}
