/*
 * Base bottom-sheet dialog fragment that pairs a view binding, resolved from the subclass's VB
 * type argument, with a view model the subclass creates. The binding is built lazily and reused as
 * the fragment's view. The view model is created in onViewCreated before the three init hooks run.
 * onStart copies the public configuration fields onto the sheet container and its
 * BottomSheetBehavior. Each show path first queues removal of this fragment, onDismiss forwards to
 * the optional listener, and subscriptions added through addDisposable are disposed together in
 * onDestroy.
 */
package com.jalvetec.laihuabase.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalvetec.framework.inject.Injection
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.viewbinding.ViewBindingFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseBotVMBottomSheetDialogFragment<VB : ViewBinding, VM : BaseViewModel> : BottomSheetDialogFragment() {


    companion object {
        const val EXTRA_ANSWER = "extra_answer"
        const val EXTRA_BITMAP_INFO = "extra_bitmap_info"
        const val EXTRA_DATA = "extra_data"
    }

    /**
     * Assigned in onViewCreated from createViewModel; because it is lateinit, reading it before
     * then throws.
     */
    protected lateinit var baseViewModel: VM

    /***
     * dialog的状态回调
     */
    var listener: BottomSheetDialogListener? = null

    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Applied to behavior.peekHeight on every onStart, so a value set after showing takes effect
     * the next time the fragment starts.
     */
    var peekHeight: Int = 0

    /**
     * 初始化的状态 [BottomSheetBehavior]
     */
    var initState: Int = BottomSheetBehavior.STATE_EXPANDED

    /**
     * 可设置的展开高度,默认是全屏展开的高度为-1,若要高度为布局内容的高度,则应该使用[WRAP_CONTENT],或[MATCH_PARENT]
     */
    var expandHeight = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * dialog是否允许拽动
     */
    var isDraggable = false

    /**
     * 是否允许隐藏
     */
    var isHideable = true

    /**
     * 隐藏时跳过折叠状态
     */
    var skipCollapsed = true

    /**
     * 是否允许 通过手势返回关闭弹框
     * false 不允许
     */
    var allowBackClose = true

    /**
     * Cached binding; being volatile and read through the synchronized getLayout, it is built at
     * most once until onDestroyView clears it.
     */
    @Volatile
    private var root: VB? = null

    @Synchronized
    protected fun getLayout(): VB {
        if (root == null) {
            // If reading layoutInflater throws, the inflater of the injected application is used
            // instead, so the binding can still be built.
            root = ViewBindingFactory.getVBFormGenericClass(
                javaClass,
                kotlin.runCatching {
                    this.layoutInflater
                }.getOrNull() ?: LayoutInflater.from(Injection.getAppInject().application)
            )
        }
        return root!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style only takes effect if it is set before the dialog is created, which happens
        // after onCreate.
        setStyle(STYLE_NORMAL, R.style.DefaultBottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return getLayout().root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is created first so initView, initData and initObserve can all use
        // baseViewModel; super runs after the hooks.
        baseViewModel = createViewModel()
        initView()
        initData()
        initObserve()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 设置自己的点击屏幕外部关闭的行为
     */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        // Besides forwarding to the dialog, this switches the sheet height to WRAP_CONTENT, which
        // onStart applies the next time it runs.
        expandHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.setCanceledOnTouchOutside(cancel)
    }


    override fun onStart() {
        super.onStart()
        // The cast and the !! on the container lookup throw unless the dialog is a
        // BottomSheetDialog whose content is already set up.
        val dialog = dialog as BottomSheetDialog
        //拿到展开的View
        val bottomSheet =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        //设置展开的高度
        bottomSheet.layoutParams.height = expandHeight
        val behavior = dialog.behavior
        // With the defaults, STATE_EXPANDED plus skipCollapsed true means hiding goes straight
        // from expanded to hidden without stopping at the peek height.
        behavior.state = initState
        behavior.peekHeight = peekHeight
        behavior.isDraggable = isDraggable
        behavior.isHideable = isHideable
        behavior.skipCollapsed = skipCollapsed
        //设置点击外部是否关闭
        dialog.setCancelable(isHideable)
        // Returning true consumes the key, so back is swallowed only when allowBackClose is false;
        // other keys return false and are handled normally.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !allowBackClose }
    }

    protected abstract fun initView()

    protected abstract fun initData()

    protected abstract fun initObserve()

    protected abstract fun createViewModel(): VM

    fun show(manager: FragmentManager, listener: BottomSheetDialogListener) {
        removeLastFragmentIfHas(manager, this)
        this.listener = listener
        // The tag is the simple class name, so instances of the same subclass share one tag.
        super.show(manager, javaClass.simpleName)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.remove(this)
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        removeLastFragmentIfHas(manager, this)
        super.show(manager, tag)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        removeLastFragmentIfHas(manager, this)
        super.showNow(manager, tag)
    }

    /**
     * Commits its own transaction that removes this fragment; commit is asynchronous, so the
     * removal is queued ahead of the show transaction.
     */
    private fun removeLastFragmentIfHas(
        manager: FragmentManager,
        fragment: Fragment
    ) {
        manager.beginTransaction().remove(fragment).commit()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass handling on every dismissal, whether by cancel, back or
        // dismiss().
        listener?.dismiss()
    }

    /**
     * Null when there is no dialog, for example before it is created.
     */
    fun isShowing() = dialog?.isShowing

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after disposing, so a later show starts with a new composite.
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept; the next getLayout call inflates a
        // new one.
        root = null
    }

    /**
     * 添加订阅,用于快速页面关闭时的取消请求
     */
    fun addDisposable(disposable: Disposable) {
        // The composite is created lazily on the first add, and again after onDestroy has set it
        // to null.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.addAll(disposable)
    }

    /**
     * 弹框状态监听
     */
    interface BottomSheetDialogListener {

        /**
         * Default empty bodies mean implementers only have to provide dismiss.
         */
        fun onStateChanged(bottomSheet: View, newState: Int) {}

        fun onSlide(bottomSheet: View, slideOffset: Float) {}

        /**
         * 监听去除对话框
         */
        fun dismiss()
    }
}
