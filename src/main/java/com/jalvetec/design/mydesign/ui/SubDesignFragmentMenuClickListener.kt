/*
 * Handles the More menu on a design item by building a DesignMoreDialogFragment and dispatching
 * each chosen entry by its label. Work goes back to the fragment (export, delete confirmation) or
 * its view model (copy, rename), whose callbacks then update the fragment's adapter. Download
 * checks network and login first, edit opens the editor route, and link copies a share URL. The
 * click handler is set before the dialog is shown.
 */
package com.jalvetec.design.mydesign.ui

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.mydesign.adapter.MyDesignAdapter
import com.jalvetec.design.mydesign.dialog.DesignMoreDialogFragment
import com.jalvetec.design.mydesign.dialog.RenameDialogFragment
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.ext.AppUtils
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import java.net.URLEncoder

class SubDesignFragmentMenuClickListener(
    private val adapter: MyDesignAdapter,
    private val fragment: SubDesignFragment
) : MyDesignAdapter.OnMenuClickListener {
    override fun onClick(item: UserDraftBean) {
        // Without an activity to host the dialog, the click does nothing.
        this.adapter.activity?.let { act ->
            val dialog = DesignMoreDialogFragment.newInstance(item)
            //点击More后的响应
            dialog.setOnItemClick { platformName, bean ->
                when (platformName) {
                    // Each branch fires only when the platform name equals that string resource's
                    // text in the current locale.
                    dialog.getString(R.string.share_download) -> {
                        // Network is checked before login, so an offline user sees the network
                        // toast instead of being sent to login.
                        if (!NetWorkUtils.isActiveNetwork()) {
                            ToastUtils.show(R.string.network_disable)
                            return@setOnItemClick
                        }
                        if (!AccountMgrV2.hasLogin()) {
                            // If the dialog no longer has an activity, the handler returns without
                            // navigating.
                            AccountMgrV2.navigationLogin(dialog.activity ?: return@setOnItemClick)
                            return@setOnItemClick
                        }
                        bean?.let {
                            fragment.startExportFiles(it)
                        }
                    }
                    dialog.getString(R.string.share_edit) -> {
                        bean?.run {
                            SensorsTrackUtils.laipicAppStartEdit("编辑草稿", id)
                            // The draft id goes under the same template id key that the editor
                            // extras filler uses.
                            ARouter.getInstance()
                                    .build("/design_editor/DesignCanvasActivity")
                                    .apply { withString("param_design_template_id", this@run.id) }.navigation()
                        }
                    }
                    dialog.getString(R.string.share_link) -> {
                        // Only url and title are UTF-8 URL-encoded; id and userId are appended as
                        // they are.
                        val url = UrlHelper.getShareAgreementsUrl() + "json=" + URLEncoder.encode(bean?.url.toString(), "UTF-8") + "&type=1&title=" +
                                URLEncoder.encode(bean?.title.toString(), "UTF-8") + "&did=" + bean?.id + "&uid=" + bean?.userId + "&isAppShare=1"
                        AppUtils.copyTextToClipboard(dialog.requireContext(), url)
                        ToastUtils.show(getStr(R.string.share_copy_to_clipboard))
                    }
                    dialog.getString(R.string.share_copy) -> {
                        //复制成功后的回调
                        bean?.run {
                            // A null copy result leaves the list unchanged and shows no toast.
                            fragment.mViewModel.copyTemplate(this) { copied ->
                                copied?.let { newBean ->
                                    newBean.isUploading = false
                                    newBean.isPause = false
                                    fragment.binding.recyclerview.scrollToPosition(0)
                                    fragment.mAdapter?.run {
                                        // With four or more items, the last one is dropped and
                                        // mCountOverMax is set before the copy goes to the top, so
                                        // four items stay four.
                                        if (data.size >= 4) {
                                            fragment.mCountOverMax = true
                                            data.removeAt(data.size - 1)
                                        }
                                        addData(0, newBean)
                                        // A full refresh follows because an item may have been
                                        // removed as well as added.
                                        notifyDataSetChanged()
                                    }
                                    toastS(getStr(R.string.copy_success))
                                    fragment.initEmptyViewAndMore()
                                }
                            }
                        }
                    }
                    dialog.getString(R.string.share_delete) -> {
                        fragment.showDeleteConfirmDialog(bean)
                        // Only this branch dismisses the More dialog explicitly.
                        dialog.dismiss()
                    }
                    dialog.getString(R.string.share_rename) -> {
                        //点击重命名后的回调
                        RenameDialogFragment.newInstance(bean?.title)
                            .setOnFinishCLick { newTitle ->
                                //重命名成功后的回调
                                fragment.mViewModel.renameTemplate(bean, newTitle) {
                                    // The bean is updated in place, and only its row is refreshed.
                                    bean!!.title = newTitle
                                    fragment.mAdapter?.notifyItem(bean)
                                }
                            }
                            .show(act)
                    }
                }
            }
            dialog.show(act)
        }
    }
}
