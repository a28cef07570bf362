/*
 * Builds a UrlLinkRouter for HotPlayWay. Its routable view supplies the context, ignores
 * loading-state changes, and passes subscriptions into HotPlayWay's composite disposable.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import io.reactivex.disposables.Disposable

internal class HotPlayWayLinkRouterCreator(private val context: Context, private val way: HotPlayWay) : () -> UrlLinkRouter? {
    override fun invoke(): UrlLinkRouter? {
        // Only a FragmentActivity context gets a router; for any other context, callers receive
        // null.
        return if(context is FragmentActivity) {
            UrlLinkRouter(object : IRoutableView {
                override fun getContext(): Context = this@HotPlayWayLinkRouterCreator.context

                override fun addDispose(d: Disposable) {
                    // Subscriptions from the router are collected here, so their disposal follows
                    // HotPlayWay's compositeDisposable.
                    way.compositeDisposable.add(d)
                }

                override fun onLoadingStateChanged(isLoading: Boolean) {
                    // ignore
                }
            })
        } else {
            null
        }
    }
}
