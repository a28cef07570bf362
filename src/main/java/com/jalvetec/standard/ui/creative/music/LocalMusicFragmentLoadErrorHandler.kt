/*
 * Handles a failed local music load as an RxJava error consumer: it stops any running
 * pull-to-refresh, then switches the screen's state layout to its error view.
 */
package com.jalvetec.standard.ui.creative.music

import androidx.fragment.app.FragmentActivity
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.functions.Consumer

internal class LocalMusicFragmentLoadErrorHandler(private val activity: FragmentActivity): Consumer<Throwable> {
    override fun accept(error: Throwable) {
        activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        // Unlike the refresh layout above, this lookup is not null-checked, so the activity is
        // expected to contain the state layout.
        activity.findViewById<StateLayout>(R.id.state_layout).showErrorView()
    }
}
