/*
 * Base bottom-sheet dialog fragment whose view comes from a binding resolved from the subclass's
 * VB type argument, with no view model. The lazily built layout property backs onCreateView.
 * onStart copies the public configuration fields onto the sheet container and its
 * BottomSheetBehavior each time the fragment starts. Every show path first queues removal of this
 * fragment, onDismiss notifies the optional listener, and subscriptions registered with
 * addDisposable are disposed in onDestroy.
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

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {


    companion object {
        const val EXTRA_ANSWER = "extra_answer"
        const val EXTRA_BITMAP_INFO = "extra_bitmap_info"
        const val EXTRA_DATA = "extra_data"
    }

    /***
     * dialog的状态回调
     */
    var listener: BottomSheetDialogListener? = null

    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Applied as the behavior's peek height on each onStart.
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
     * Cached binding; it is volatile and read only through the synchronized layout getter, so it
     * is built once per view lifetime.
     */
    @Volatile
    private var root: VB? = null

    val layout: VB
        @Synchronized get() {
        if (root == null) {
            // When reading layoutInflater throws, the inflater of the injected application is
            // used, so the binding can be built even then.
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
        // setStyle only takes effect before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.DefaultBottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A recreated view gets a fresh binding because onDestroyView clears root.
        return layout.root
    }

    /**
     * 设置自己的点击屏幕外部关闭的行为
     */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        // This also switches the sheet height to WRAP_CONTENT, which is applied at the next
        // onStart.
        expandHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    override fun onStart() {
        super.onStart()
        // The cast and the !! lookup throw unless the dialog is a BottomSheetDialog with its
        // content already in place.
        val dialog = dialog as BottomSheetDialog
        //拿到展开的View
        val bottomSheet =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        //设置展开的高度
        bottomSheet.layoutParams.height = expandHeight
        val behavior = dialog.behavior
        // With the defaults, expanded plus skipCollapsed true makes a hide skip the peek height
        // and go directly to hidden.
        behavior.state = initState
        behavior.peekHeight = peekHeight
        behavior.isDraggable = isDraggable
        behavior.isHideable = isHideable
        behavior.skipCollapsed = skipCollapsed
        //设置点击外部是否关闭
        dialog.setCancelable(isHideable)
        // True consumes the key: with allowBackClose false a back press does not close the sheet,
        // and every other key falls through.
        dialog.setOnKeyListener { _, keyCode, _ -> !allowBackClose && keyCode == KeyEvent.KEYCODE_BACK }
    }

    fun show(manager: FragmentManager, listener: BottomSheetDialogListener) {
        removeLastFragmentIfHas(manager, this)
        this.listener = listener
        // Uses the simple class name as the tag, shared by all instances of a subclass.
        super.show(manager, javaClass.simpleName)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // The removal is queued in the same transaction, before the show.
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

    private fun removeLastFragmentIfHas(
        manager: FragmentManager,
        fragment: Fragment
    ) {
        // A separate, asynchronously committed transaction that is queued ahead of the show
        // transaction.
        manager.beginTransaction().remove(fragment).commit()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called for every dismissal, including cancel and back.
        listener?.dismiss()
    }

    /**
     * Null while no dialog exists.
     */
    fun isShowing() = dialog?.isShowing


    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions added after this point go into a new composite.
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view's binding; the layout getter rebuilds it on next access.
        root = null
    }

    /**
     * 添加订阅,用于快速页面关闭时的取消请求
     */
    fun addDisposable(disposable: Disposable) {
        // Creates the composite on first use and again after onDestroy reset it.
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
         * Empty defaults leave dismiss as the only method implementers must write.
         */
        fun onStateChanged(bottomSheet: View, newState: Int) {}

        fun onSlide(bottomSheet: View, slideOffset: Float) {}

        /**
         * 监听去除对话框
         */
        fun dismiss()
    }
}
