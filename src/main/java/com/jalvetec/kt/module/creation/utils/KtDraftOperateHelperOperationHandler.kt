/*
 * Runs one draft-menu action for one draft. The handler is built with the draft, a helper, the
 * hosting fragment and the list position, and is then called as a function with an index and an
 * operation code. Upload, copy, delete, open and rename each hand off to the helper or its view
 * model, passing small wrapper objects for upload progress, open results and title changes. Codes
 * outside the handled set do nothing.
 */
package com.jalvetec.kt.module.creation.utils

import androidx.fragment.app.Fragment
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isLocal
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.widget.dialog.ModifyTitleDialog

internal class KtDraftOperateHelperOperationHandler(
    private val bean: DraftEntity,
    private val helper: KtDraftOperateHelper,
    private val fragment: Fragment,
    private val position: Int
) :
    ((Int, Int) -> Unit) {
    // operation: 4 上传, 5 删除, 6 打开, 7 复制, 8 修改标题
    override fun invoke(index: Int, operation: Int) {
        when (operation) {
            4 -> {
                // Upload needs a login. Without one, the user is told to log in and sent to the
                // login page, and nothing is uploaded.
                if (!AccountUtils.hasLogined()) {
                    getS(R.string.please_login).toastS()
                    AccountRouter.buildLoginPage().navigation()
                    return
                }
                // Only local drafts are uploaded. The start callback fires before the view model
                // call, and any exception that call throws synchronously is shown as a toast.
                if (bean.isLocal()) {
                    helper.callback?.onDraftUploadStart()
                    try {
                        helper.vmDraft.loadUploadDraft(
                            bean,
                            KtDraftOperateHelperUploadProgressForwarder(helper)
                        )
                    } catch (e: Exception) {
                        e.message.toastS()
                    }
                } else {
                    "云端草稿无需上传".toastS()
                }
            }

            7 -> {
                helper.copyDraft(bean, bean.platform)
            }

            5 -> {
                helper.deleteDraft(fragment, bean, index, bean.platform)
            }

            6 -> {
                helper.openDraft(fragment, bean, KtDraftOperateHelperOpenResultIgnorer)
            }

            8 -> {
                // The title modifier gets the list position given at construction, while delete
                // uses the index passed to invoke.
                val onTitleModified = KtDraftOperateHelperTitleModifier(helper, bean, position)
                ModifyTitleDialog(fragment.requireContext(), bean.title) { onTitleModified(it) }.show()
            }
        }
    }
}
