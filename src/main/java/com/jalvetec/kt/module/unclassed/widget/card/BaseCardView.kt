/*
 * Base for card views that inflate a generic view binding, register with the RxBus on
 * construction, and collect Rx subscriptions until onDestroy. Construction inflates the binding,
 * attaches its root, then calls initLayout. Subclasses supply data through loadData and expose
 * metadata through the abstract properties.
 */
package com.jalvetec.kt.module.unclassed.widget.card

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.http.user.UserInfo
import com.jalvetec.laihuabase.viewbinding.ViewBindingFactory
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.Serializable

abstract class BaseCardView<VB : ViewBinding>(context: Context) : FrameLayout(context) {

    protected var mCompositeDisposable = CompositeDisposable()

    protected val binding by lazy {
        val inflater = LayoutInflater.from(context)
        ViewBindingFactory.getVBFormGenericClass(javaClass, inflater, null, false) as VB
    }

    /**
     * Runs during base construction, so initLayout executes before any subclass property
     * initializers; subclasses should only rely on binding there.
     */
    init {
        initView()
    }

    abstract fun initLayout()

    abstract val isDataLoaded: Boolean

    abstract val title: String?

    abstract val coverUrl: String?

    abstract val videoUrl: String?

    abstract val videoId: String?

    abstract fun loadData(data: Serializable): Completable

    abstract val userInfo: UserInfo?

    open val showFullBtn: Boolean
        get() = true

    private fun initView() {
        RxBus.getDefault().register(this)
        addView(binding.root)
        initLayout()
    }

    open fun interceptBack() = false

    open fun trackPlayTime(playTime: Int = 0) {

    }

    protected fun addDisposable(d: Disposable) {
        mCompositeDisposable.add(d)
    }

    /**
     * Reports play time first, then unregisters and disposes; any Disposable added afterwards is
     * disposed at once by the composite.
     */
    open fun onDestroy(playTime: Int = 0) {
        trackPlayTime(playTime)
        RxBus.getDefault().unregister(this)
        mCompositeDisposable.dispose()
    }
}
