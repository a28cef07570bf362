/*
 * A bottom comment drawer for one video. It inflates a DrawerCommentLayout, pages the comment list
 * from the comment API into an AcrobatAdapter, and lets a logged-in user with a bound phone post
 * comments through an edit popup. show attaches the view to an activity's content frame and opens
 * the drawer after the first layout; dismissing the drawer detaches it again. loadDatas,
 * refreshList and postComment share mPage, isRefresh and mCommentCount: a successful post bumps
 * the count, posts it on RxBus and reloads page one. Every request is held in mDisposable, so
 * onDestroy should be called when the host goes away.
 */
package com.jalvetec.standard.ui.comment

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ContentFrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.entity.http.finder.CommentItemData
import com.jalvetec.kt.module.entity.http.finder.UpdateCommentData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.creative.base.JalvetecLottieView
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.standard.ui.common.setVisible
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.disposables.CompositeDisposable

/**
 * videoId selects both the list that is loaded and the target of posts; authorId lets the video's
 * author delete any comment in handleLongClick.
 */
class CommentView @JvmOverloads constructor(
    val videoId: String, val authorId: Long, context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set before a reload so the next successful page replaces the list instead of appending. It
     * is cleared after any response, and also when the request fails.
     */
    var isRefresh: Boolean = false
    //评论总数
    var mCommentCount = 0L
    /**
     * Assigned in init by initCommentRecyclerView; loadDatas mutates its data list in place and
     * then notifies it.
     */
    lateinit var mAdapter: AcrobatAdapter<CommentItemData>
    /**
     * Assigned by initRefresh, the last step of init.
     */
    lateinit var mRefreshView: SmartRefreshLayout
    /**
     * Set by show to the activity's content frame, and used by removeView to detach this view.
     */
    private var decorView: ContentFrameLayout? = null
    /**
     * Receives true once the drawer has laid out and been toggled open, and false when it is
     * dismissed.
     */
    var stateChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Disposed in onDestroy; a disposed CompositeDisposable disposes anything added to it later,
     * so requests made after that are dropped.
     */
    internal val mDisposable = CompositeDisposable()
    var drawerLayout: DrawerCommentLayout
    /**
     * Created on the first showEditComment; the popup passes the typed text to postComment.
     */
    private val editPopup by lazy {
        EditCommentPopupWindow(context) {
            postComment(it)
        }
    }

    /**
     * The adapter must exist before loadDatas, because the response writes into it.
     */
    init {
        drawerLayout =
            LayoutInflater.from(context).inflate(R.layout.popup_comment_list, null, false) as DrawerCommentLayout
        // The drawer is inflated without a root and given match-parent size here, so this
        // FrameLayout only wraps it.
        addView(drawerLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        findViewById<ConstraintLayout>(R.id.cl_edit_comment).setOnClickListener {
            showEditComment()
        }
        findViewById<ImageView>(R.id.iv_comment_close).setOnClickListener {
            hide()
        }
        // The close icon and the mask both go through hide; detaching happens later, in the
        // dismiss listener set in show.
        findViewById<View>(R.id.view_mask).setOnClickListener {
            hide()
        }
        initCommentRecyclerView()
        loadDatas()
        initRefresh()
    }

    /**
     * 1-based page index for getFinderCommentList; onLoadMore advances it and refreshList resets
     * it.
     */
    var mPage = 1

    fun onDestroy() {
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
    }


    /**
     * Shows the loading animation while the post runs. On code 200 the local count grows by one
     * and is posted as UpdateCommentData, then the list reloads from page 1, where mCommentCount
     * is replaced by the server total. Any other code shows the server message if one is present.
     */
    internal fun postComment(message: String) {
        showLoadingView()
        //发表评论
        mDisposable.add(
            RetrofitMgr.commonRetrofit.create(JalveTecApi.CommentApi::class.java)
                .postComment(videoId, message)
                .schedule()
                .subscribe({
                    hideLoadingView()
                    if (it.code == 200) {
                        mCommentCount += 1
                        val commentdata =
                            UpdateCommentData(
                                videoId,
                                mCommentCount
                            )
                        RxBus.getDefault().post(commentdata)
                        ToastUtils.show("评论成功！")
                        refreshList()
                    } else {
                        it.msg?.apply {
                            ToastUtils.show(this)
                        }
                    }
                }, {
                    hideLoadingView()
                    ToastUtils.show("评论失败")
                })
        )
    }

    /**
     * Example: with pages 1 to 3 loaded, this resets mPage to 1, so the next success clears the 30
     * rows, shows the first 10 and scrolls to the top.
     */
    internal fun refreshList() {
        isRefresh = true
        mPage = 1
        loadDatas()
    }

    /**
     * Login is checked first and phone binding second; either failure shows a toast and routes to
     * the matching page without opening the popup.
     */
    private fun showEditComment() {
        if (!AccountUtils.hasLogined()) {
            ToastUtils.show(R.string.please_login)
            AccountRouter.buildLoginPage(pageId = "comment", sensorsName = "发现页评论").navigation()
            return
        }
        if (!AccountMgr.isBindPhone()) {
            ToastUtils.show(R.string.please_bind_phone)
            AccountRouter.buildBindPhonePage().navigation()
            return
        }
        // The popup is anchored to the bottom of parentView before the soft keyboard is requested.
        editPopup.showAtLocation(findViewById<ConstraintLayout>(R.id.parentView), Gravity.BOTTOM, 0, 0)
        editPopup.popupSoftInput()
    }

    private fun initCommentRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_comment_list).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mAdapter = getCommentAdapter()
        findViewById<RecyclerView>(R.id.rv_comment_list).adapter = mAdapter
    }

    /**
     * Pull-to-refresh is disabled, which is why onRefresh is empty; reloads come from refreshList
     * instead.
     */
    private fun initRefresh() {
        mRefreshView = findViewById(R.id.sl_comment_layout)
        mRefreshView.setEnableRefresh(false)
        mRefreshView.setEnableLoadMore(true)
        mRefreshView.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request is sent. A failed load rolls it back,
                // so retrying load-more asks for the same page again.
                mPage += 1
                loadDatas()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

            }
        })
    }

    /**
     * Fetches page mPage for videoId. On success the page is appended, or replaces the list while
     * isRefresh is set. The header shows the response total, and the empty view is toggled by the
     * list size.
     */
    private fun loadDatas() {
        mDisposable.add(
            RetrofitMgr.commonRetrofit.create(JalveTecApi.CommentApi::class.java)
                .getFinderCommentList(videoId, mPage, 10, 10)
                .schedule()
                .subscribe({
                    // Called on every path so the load-more spinner stops. The error path also
                    // calls it.
                    mRefreshView.finishLoadMore()
                    if (it.isSuccess()) {
                        val current = mAdapter.data
                        if (isRefresh) {
                            current.clear()
                        }
                        current.addAll(it.data)
                        mAdapter.notifyDataSetChanged()
                        // The count comes from the server total, not the list size. For example,
                        // 10 loaded rows with a total of 57 show 57 in the header.
                        mCommentCount = it.total.toLong()
                        if (current.isEmpty()) {
                            showEmptyView()
                        } else {
                            hideEmptyView()
                        }
                        findViewById<TextView>(R.id.tv_comment_count).text =
                            String.format("%d条留言", mCommentCount)
                        if (isRefresh) {
                            findViewById<RecyclerView>(R.id.rv_comment_list).smoothScrollToPosition(0)
                        }
                    } else {
                        // A non-success response shows the empty view even when earlier pages are
                        // still in the adapter.
                        showEmptyView()
                    }
                    isRefresh = false
                }, {
                    mRefreshView.finishLoadMore()
                    // Example: a failed load of page 3 puts mPage back to 2. A refresh or a page-1
                    // load leaves it unchanged.
                    if (!isRefresh && mPage > 1) {
                        mPage -= 1
                    }
                    isRefresh = false
                    if (mAdapter.data.isEmpty()) {
                        showEmptyView()
                    } else {
                        hideLoadingView()
                    }
                    ToastUtils.show(it.localizedMessage)
                })
        )
    }

    /**
     * The setup receives this view, so row callbacks can reach it.
     */
    fun getCommentAdapter(): AcrobatAdapter<CommentItemData> {
        return AcrobatAdapter(CommentViewAdapterSetup(this))
    }

    /**
     * Attaches only when the content view is an AppCompat ContentFrameLayout; otherwise nothing
     * happens. The view is added full width, wrapping its content height and aligned to the
     * bottom.
     */
    fun show(activity: AppCompatActivity) {
        val decorView = activity.getWindow()?.getDecorView()?.findViewById<View>(android.R.id.content)
        if (decorView is ContentFrameLayout) {
            this.decorView = decorView
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams
                    .MATCH_PARENT,
                ViewGroup.LayoutParams
                    .WRAP_CONTENT
            )
            lp.gravity = Gravity.BOTTOM
            this.decorView?.addView(this, lp)
            this.decorView?.apply {
                // On dismiss the listener reports false and detaches this view from the content
                // frame.
                drawerLayout.setOnDismissListener {
                    stateChangeListener?.invoke(false)
                    removeView()
                }
                // Opening waits for the first layout pass so the drawer is measured before
                // toggleState. The listener removes itself so this happens once per show.
                drawerLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        stateChangeListener?.invoke(true)
                        drawerLayout.toggleState()
                        drawerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }

    fun setOnStateChangeListener(listener: ((Boolean) -> Unit)?) {
        this.stateChangeListener = listener
    }

    private fun showEmptyView() {
        findViewById<TextView>(R.id.tv_comment_empty).setVisible(true)
        findViewById<RecyclerView>(R.id.rv_comment_list).setVisible(false)
        hideLoadingView()
    }

    fun showLoadingView() {
        findViewById<JalvetecLottieView>(R.id.loading).setVisible(true)
    }

    fun hideLoadingView() {
        findViewById<JalvetecLottieView>(R.id.loading).setVisible(false)
    }

    private fun hideEmptyView() {
        findViewById<TextView>(R.id.tv_comment_empty).setVisible(false)
        findViewById<RecyclerView>(R.id.rv_comment_list).setVisible(true)
        hideLoadingView()
    }

    /**
     * Closing goes through the drawer's toggle. The dismiss listener set in show then reports the
     * state and removes the view.
     */
    fun hide() {
        drawerLayout.toggleState()
    }

    private fun removeView() {
        decorView?.removeView(this)
    }

    /**
     * Only the comment's writer or the video's author (authorId) gets the delete dialog. Nothing
     * happens when data.from is null or for any other user. The cast requires the context to be a
     * BaseActivity.
     */
    fun handleLongClick(data: CommentItemData) {
        data.from?.apply {
            if (userId == AccountUtils.userId || authorId == AccountUtils.userId) {
                val dialog = getDialogInstance("取消", "删除", "删除评论吗？")
                dialog.callback(
                    CommentViewNoOpCancelClick,
                    CommentViewDeleteCommentAction(this@CommentView, data),
                    CommentViewNoOpCenterClick
                )
                dialog.show((context as BaseActivity<*>).supportFragmentManager, "")
            }
        }
    }

    /**
     * Open means the drawer's state is OPEN.
     */
    fun isShowing(): Boolean {
        return drawerLayout.state == DrawerCommentLayout.State.OPEN
    }
}
