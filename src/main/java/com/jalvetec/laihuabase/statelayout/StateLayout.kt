package com.jalvetec.laihuabase.statelayout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.jalvetec.laihuabase.statelayout.anim.ViewAnimProvider
import com.jalvetec.laihuabase.statelayout.bean.EmptyItem
import com.jalvetec.laihuabase.statelayout.bean.ErrorItem
import com.jalvetec.laihuabase.statelayout.bean.LoadingItem
import com.jalvetec.laihuabase.statelayout.bean.LoginItem
import com.jalvetec.laihuabase.statelayout.bean.NoNetworkItem
import com.jalvetec.laihuabase.statelayout.bean.TimeOutItem
import com.jalvetec.laihuabase.statelayout.helper.AnimationHelper
import com.jalvetec.laihuabase.statelayout.helper.LayoutHelper
import com.jalvetec.laihuabase.statelayout.holder.BaseHolder
import com.jalvetec.laihuabase.statelayout.holder.EmptyViewHolder

/**
 * A frame around a page's content that shows, in the content's place, one of the states of loading
 * it: loading, empty, error, no network, time-out or not logged in. The first child declared in the
 * layout is the content; each state view is made by LayoutHelper the first time it is shown, and its
 * retry / login buttons call the listeners set here.
 */
open class StateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnViewRefreshListener {
        fun refreshClick()
        fun loginClick()
    }

    var errorItem: ErrorItem? = null
    var timeOutItem: TimeOutItem? = null
    var emptyItem: EmptyItem? = null
    var noNetworkItem: NoNetworkItem? = null
    var loginItem: LoginItem? = null
    var loadingItem: LoadingItem? = null
    var darkMode: Boolean = false

    var useAnimation: Boolean = false
    var viewAnimProvider: ViewAnimProvider? = null

    /** Called by the retry buttons of the error, no-network and time-out views. */
    var onRefreshClick: (() -> Unit)? = null

    /** Called by the login button of the not-logged-in view. */
    var onLoginClick: (() -> Unit)? = null
        private set

    private var onGoLookClick: (() -> Unit)? = null

    private var contentView: View? = null
    private var currentView: View? = null
    private var errorView: View? = null
    private var timeOutView: View? = null
    private var emptyView: View? = null
    private var noNetworkView: View? = null
    private var loginView: View? = null
    private var loadingView: View? = null

    private var showMask = false
    private var touchProhibit = false
    private var tipTextColor: Int? = null
    private val typeTipColors = HashMap<Int, Int>()

    init {
        LayoutHelper.parseAttr(context, attrs, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            contentView = getChildAt(0)
            currentView = contentView
        }
    }

    fun setRefreshListener(listener: OnViewRefreshListener?) {
        onRefreshClick = listener?.let { { it.refreshClick() } }
        onLoginClick = listener?.let { { it.loginClick() } }
    }

    fun setRefreshListener(block: () -> Unit) {
        onRefreshClick = block
    }

    fun setOnLoginClick(block: () -> Unit) {
        onLoginClick = block
    }

    fun setGoLookClickListener(block: () -> Unit) {
        onGoLookClick = block
        (emptyView?.tag as? EmptyViewHolder)?.tvGoLook?.let { goLook ->
            goLook.visibility = View.VISIBLE
            goLook.setOnClickListener { block() }
        }
    }

    /** With a mask the state views are laid over a dimmed content instead of replacing it. */
    fun setShowMask(show: Boolean) {
        showMask = show
    }

    /** While set, touches on a shown state view do not reach the views under it. */
    fun setTouchProhibit(prohibit: Boolean) {
        touchProhibit = prohibit
    }

    fun setTipTextColor(color: Int) {
        tipTextColor = color
        listOfNotNull(errorView, timeOutView, emptyView, noNetworkView, loginView, loadingView)
            .forEach { applyTipColor(it) }
    }

    /** Colours the tip of one state only: 0 loading, 1 error, 2 empty, 3 no network, 4 time-out, 5 login. */
    fun setTipTextColor(type: Int, color: Int) {
        typeTipColors[type] = color
        listOfNotNull(errorView, timeOutView, emptyView, noNetworkView, loginView, loadingView)
            .forEach { applyTipColor(it) }
    }

    /** Takes the state view away: the content shows again. */
    fun hide() = showContentView()

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
        super.onInterceptTouchEvent(ev)

    fun showContentView() {
        switchTo(contentView)
    }

    fun showLoadingView() {
        val view = loadingView ?: LayoutHelper.getLoadingView(inflater(), loadingItem ?: LoadingItem(null as String?), darkMode)
            .also { loadingView = it; addStateView(it) }
        switchTo(view)
    }

    fun showLoading() = showLoadingView()

    fun showEmptyView() {
        val view = emptyView ?: LayoutHelper.getEmptyView(inflater(), emptyItem, darkMode)
            .also { emptyView = it; addStateView(it) }
        (view.tag as? BaseHolder)?.tvTip?.let { tip -> emptyItem?.tip?.let { tip.text = it } }
        (view.tag as? EmptyViewHolder)?.let { holder ->
            emptyItem?.resId?.takeIf { it != -1 }?.let { holder.ivImg.setImageResource(it) }
            onGoLookClick?.let { block ->
                holder.tvGoLook.visibility = View.VISIBLE
                holder.tvGoLook.setOnClickListener { block() }
            }
        }
        switchTo(view)
    }

    fun showEmptyView(@StringRes tip: Int) {
        showEmptyView(context.getString(tip))
    }

    fun showEmptyView(tip: String?) {
        showEmptyView()
        if (!tip.isNullOrEmpty()) (emptyView?.tag as? BaseHolder)?.tvTip?.text = tip
    }

    /** The empty view with its own tip, image and "go look" button (shown when visibleGo). */
    fun showEmptyView(tip: String?, imgId: Int, goLookMsg: String?, visibleGo: Boolean) {
        showEmptyView(tip)
        (emptyView?.tag as? EmptyViewHolder)?.let { holder ->
            holder.ivImg.setImageResource(imgId)
            if (!goLookMsg.isNullOrEmpty()) holder.tvGoLook.text = goLookMsg
            holder.tvGoLook.visibility = if (visibleGo) View.VISIBLE else View.GONE
        }
    }

    fun showErrorView() {
        val view = errorView ?: LayoutHelper.getErrorView(inflater(), errorItem, this, darkMode)
            .also { errorView = it; addStateView(it) }
        setItemTexts(view, errorItem?.tip)
        switchTo(view)
    }

    fun showError() = showErrorView()

    fun showNoNetworkView() {
        val view = noNetworkView ?: LayoutHelper.getNoNetworkView(inflater(), noNetworkItem, this, darkMode)
            .also { noNetworkView = it; addStateView(it) }
        setItemTexts(view, noNetworkItem?.tip)
        switchTo(view)
    }

    fun showTimeoutView() {
        val view = timeOutView ?: LayoutHelper.getTimeOutView(inflater(), timeOutItem, this, darkMode)
            .also { timeOutView = it; addStateView(it) }
        switchTo(view)
    }

    fun showLoginView() {
        val view = loginView ?: LayoutHelper.getLoginView(inflater(), loginItem, this, darkMode)
            .also { loginView = it; addStateView(it) }
        switchTo(view)
    }

    private fun setItemTexts(view: View, tip: String?) {
        if (!tip.isNullOrEmpty()) (view.tag as? BaseHolder)?.tvTip?.text = tip
    }

    private fun inflater(): LayoutInflater = LayoutInflater.from(context)

    private fun addStateView(view: View) {
        applyTipColor(view)
        view.setOnTouchListener { v, _ -> touchProhibit && !v.isClickable }
        view.visibility = View.GONE
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun applyTipColor(view: View) {
        val type = listOf(loadingView, errorView, emptyView, noNetworkView, timeOutView, loginView).indexOf(view)
        (typeTipColors[type] ?: tipTextColor)?.let { color -> (view.tag as? BaseHolder)?.tvTip?.setTextColor(color) }
    }

    private fun switchTo(target: View?) {
        val from = currentView
        if (target == null || from === target) {
            target?.visibility = View.VISIBLE
            // with no content child (the layout lays it over its list) the content is shown by hiding the state
            if (target == null) from?.visibility = View.GONE
            currentView = target
            return
        }
        if (showMask && target !== contentView) {
            target.setBackgroundColor(MASK_COLOR)
            target.visibility = View.VISIBLE
            if (from !== contentView) from?.visibility = View.GONE
        } else {
            AnimationHelper.switchViewByAnim(useAnimation, viewAnimProvider, from, target)
        }
        // Only one view shows at a time (the content stays under a mask).
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !== target && !(showMask && child === contentView)) child.visibility = View.GONE
        }
        target.visibility = View.VISIBLE
        currentView = target
    }

    companion object {
        private val MASK_COLOR = Color.parseColor("#99000000")
    }
}
