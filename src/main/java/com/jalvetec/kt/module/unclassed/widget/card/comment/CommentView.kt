package com.jalvetec.kt.module.unclassed.widget.card.comment

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ContentFrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.finder.CommentItemData
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedPopupCommentListBinding
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.disposables.CompositeDisposable

/**
 * Bottom comment drawer of one video of the finder (FindCardView): ten comments a page, more on
 * load-more, long press deletes one's own comment (or any, for the video's author). Written from
 * its callers (FindCardView, the closures of this package) and its layout, as the older
 * `standard.ui.comment.CommentView` does it.
 */
class CommentView(val videoId: String, val authorId: Int, context: Context) : FrameLayout(context) {

    private val binding = KtUnclassedPopupCommentListBinding.inflate(LayoutInflater.from(context), this, false)
    private val drawerLayout: DrawerCommentLayout = binding.root
    private val mAdapter = AcrobatAdapter<CommentItemData> { itemDSL(CommentViewGetCommentAdapterClosure1x1(this@CommentView)) }
    private var decorView: ContentFrameLayout? = null
    private var stateChangeListener: ((Boolean) -> Unit)? = null
    internal val mDisposable = CompositeDisposable()
    var mCommentCount = 0L
    private var isRefresh = false
    private var mPage = 1

    init {
        addView(drawerLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        binding.ivCommentClose.setOnClickListener { hide() }
        binding.viewMask.setOnClickListener { hide() }
        binding.rvCommentList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvCommentList.adapter = mAdapter
        binding.slCommentLayout.setEnableRefresh(false)
        binding.slCommentLayout.setEnableLoadMore(true)
        binding.slCommentLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPage += 1
                loadDatas()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {}
        })
        loadDatas()
    }

    fun onDestroy() {
        mDisposable.dispose()
    }

    internal fun refreshList() {
        isRefresh = true
        mPage = 1
        loadDatas()
    }

    private fun loadDatas() {
        mDisposable.add(
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommentApi::class.java)
                .getFinderCommentList(videoId, mPage, 10, 10)
                .schedule()
                .subscribe({
                    binding.slCommentLayout.finishLoadMore()
                    if (it.isSuccess()) {
                        if (isRefresh) mAdapter.data.clear()
                        mAdapter.data.addAll(it.data)
                        mAdapter.notifyDataSetChanged()
                        mCommentCount = it.total.toLong()
                        showEmpty(mAdapter.data.isEmpty())
                        binding.tvCommentCount.text = String.format("%d条留言", mCommentCount)
                        if (isRefresh) binding.rvCommentList.smoothScrollToPosition(0)
                    } else {
                        showEmpty(true)
                    }
                    isRefresh = false
                }, {
                    showEmpty(true)
                    ToastUtils.show(it.localizedMessage)
                })
        )
    }

    private fun showEmpty(empty: Boolean) {
        binding.tvCommentEmpty.setVisible(empty)
        binding.rvCommentList.setVisible(!empty)
        hideLoadingView()
    }

    fun showLoadingView() {
        binding.loading.setVisible(true)
    }

    fun hideLoadingView() {
        binding.loading.setVisible(false)
    }

    fun show(activity: AppCompatActivity) {
        val content = activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
        if (content !is ContentFrameLayout) return
        decorView = content
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.BOTTOM
        content.addView(this, lp)
        drawerLayout.setOnDismissListener {
            stateChangeListener?.invoke(false)
            decorView?.removeView(this)
        }
        // The drawer opens after its first layout, when it has a size to slide.
        drawerLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                stateChangeListener?.invoke(true)
                drawerLayout.toggleState()
                drawerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun setOnStateChangeListener(listener: ((Boolean) -> Unit)?) {
        stateChangeListener = listener
    }

    fun hide() {
        drawerLayout.toggleState()
    }

    fun isShowing(): Boolean = drawerLayout.state == DrawerCommentLayout.State.OPEN

    /**
     * Deleting is offered to the comment's own author and to the video's author only.
     */
    internal fun handleLongClick(data: CommentItemData) {
        val from = data.from ?: return
        if (from.userId != AccountUtils.userId && authorId.toLong() != AccountUtils.userId) return
        val dialog = getDialogInstance("取消", "删除", "删除评论吗？")
        dialog.callback(CommentViewHandleLongClickClosure1x1, {
            showLoadingView()
            mDisposable.add(
                RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommentApi::class.java)
                    .deleteComment(videoId, data.id)
                    .schedule()
                    .subscribe(CommentViewHandleLongClickDClosure1x2x1(this), CommentViewHandleLongClickDClosure1x2x2(this))
            )
        }, CommentViewHandleLongClickClosure1x3)
        dialog.show((context as FragmentActivity).supportFragmentManager, "")
    }
}
