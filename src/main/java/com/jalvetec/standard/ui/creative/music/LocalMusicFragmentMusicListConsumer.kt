/*
 * Receives the loaded local music list. It ends the pull-to-refresh, then shows the empty state
 * for an empty list, or shows the content, replaces the fragment's mMusicData with the new items
 * and refreshes the list.
 */
package com.jalvetec.standard.ui.creative.music

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.creative.MusicData
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.functions.Consumer

internal class LocalMusicFragmentMusicListConsumer(private val activity: FragmentActivity, private val fragment: LocalMusicFragment, private val skipCache: Boolean): Consumer<List<MusicData>> {
    override fun accept(datas: List<MusicData>) {
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        // On an empty result mMusicData keeps its old entries; only the state layout changes.
        if(datas.isEmpty()){
            activity.findViewById<StateLayout>(R.id.state_layout).showEmptyView()
        }else{
            activity.findViewById<StateLayout>(R.id.state_layout).showContentView()
            fragment.mMusicData.clear()
            fragment.mMusicData.addAll(datas)
            activity.findViewById<RecyclerView>(R.id.rv).adapter?.notifyDataSetChanged()
        }
    }
}
