/*
 * Binds an activity to its BaseViewModel and turns that model's UI state events into
 * loading-dialog and toast actions. onCreate fetches the model through ViewModelProvider, so the
 * model outlives configuration changes. It registers the observers before the base class's
 * onCreate runs, and subclasses supply the model class.
 */
package com.jalvetec.laihuacommon.base

import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.jalvetec.laihuacommon.base.dialog.LoadingDialog

abstract class BaseVmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>() {

    val showLoadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * Set only in onCreate; reading viewModel before then throws because this lateinit is still
     * unset.
     */
    private lateinit var mViewModel: VM

    val viewModel: VM get() = mViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = getViewModelProvider(initViewModelClass())
        //统一处理 baseViewModel 的 http异常业务
        registerUIStateChange()
        // Runs after the model and its observers exist, so anything in the base onCreate can
        // already read viewModel.
        super.onCreate(savedInstanceState)
    }

    protected fun <VM : ViewModel> getViewModelProvider(viewMoleClass: Class<VM>): VM {
        return ViewModelProvider(this).get(viewMoleClass)
    }

    protected abstract fun initViewModelClass(): Class<VM>

    private fun registerUIStateChange() {
        with(mViewModel.mUIState) {

            //显示弹窗
            showDialog.observe(this@BaseVmActivity, Observer {
                showLoadingDialog.show()
            })

            //隐藏弹窗
            dismissDialog.observe(this@BaseVmActivity, Observer {
                showLoadingDialog.dismiss()

            })
            //错误消息提示
            errorEvent.observe(this@BaseVmActivity, Observer {
                Toast.makeText(this@BaseVmActivity, it, Toast.LENGTH_SHORT).show()
            })
            canceledOnTouchOutside.observe(this@BaseVmActivity, Observer {
                //点击外部是否消失
                showLoadingDialog.setCanceledOnTouchOutside(it!!)
            })
            showDialogTip.observe(this@BaseVmActivity, Observer {
                //弹窗文字
                showLoadingDialog.setTextViewHint(it)
            })
        }
    }
}
