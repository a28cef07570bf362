/*
 * Fragment counterpart of the activity base. On view creation it fetches its BaseViewModel from a
 * fragment-scoped ViewModelProvider and runs the base setup. It then observes the model's UI state
 * to drive a loading dialog and error toasts. Observers are tied to viewLifecycleOwner, so they
 * stop with the view.
 */
package com.jalvetec.laihuacommon.base

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.jalvetec.laihuacommon.base.dialog.LoadingDialog

abstract class BaseVmFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    /**
     * Null when the fragment has no activity at first access; the lazy value then stays null, so
     * every dialog call below is skipped.
     */
    val showLoadingDialog: LoadingDialog? by lazy { activity?.let { LoadingDialog(it) } }

    private lateinit var mViewModel: VM

    val viewModel: VM get() = mViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = getViewModelProvider(initViewModelClass())
        // Unlike the activity, this registers observers after the base call, once the view and
        // viewLifecycleOwner exist.
        super.onViewCreated(view, savedInstanceState)
        //统一处理 baseViewModel 的 http异常业务
        registerUIStateChange()
    }

    protected fun <VM : ViewModel> getViewModelProvider(viewMoleClass: Class<VM>): VM {
        return ViewModelProvider(this).get(viewMoleClass)
    }

    protected abstract fun initViewModelClass(): Class<VM>

    private fun registerUIStateChange() {
        with(mViewModel.mUIState) {

            //显示弹窗
            showDialog.observe(viewLifecycleOwner, Observer {
                showLoadingDialog?.show()
            })

            //隐藏弹窗
            dismissDialog.observe(viewLifecycleOwner, Observer {
                showLoadingDialog?.dismiss()

            })
            //错误消息提示
            errorEvent.observe(viewLifecycleOwner, Observer {
                Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
            })
            // Uses the view lifecycle as owner, like the observers above; each recreated view
            // gets its own observer.
            canceledOnTouchOutside.observe(viewLifecycleOwner, Observer {
                //点击外部是否消失
                showLoadingDialog?.setCanceledOnTouchOutside(it!!)
            })
            showDialogTip.observe(viewLifecycleOwner, Observer {
                //弹窗文字
                showLoadingDialog?.setTextViewHint(it)
            })
        }
    }
}
