/*
 * Wraps draft-list actions (open, upload, delete, batch delete, copy, rename) behind dialogs and
 * permission checks, and hands each confirmed action to VideoDraftViewModel as a request. Results
 * do not come back from these methods: they arrive through the view model's observers, which
 * listener forwards to an IDraftOperation callback. Call listener once per fragment so the results
 * of requests started here reach the UI. useNewDraftOpenModel picks which open request is made and
 * is passed back with every open result.
 */
package com.jalvetec.video.module.creation.utils

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.widget.dialog.ModifyTitleDialog
import com.jalvetec.video.module.creation.dialog.VideoDraftOperateDialog
import com.jalvetec.video.module.creation.services.DraftSynCloudService
import com.jalvetec.video.module.creation.vm.VideoDraftViewModel

/**
 * useNewDraftOpenModel is fixed at construction and decides the open path in both
 * showOperationDialog and openDraft.
 */
class VideoDraftOperateHelper(private val vmDraft: VideoDraftViewModel,
                              private val useNewDraftOpenModel: Boolean) {

    fun showOperationDialog(fragment: Fragment, position: Int, bean: VideoDraftEntity) {
        // The dialog calls back with a position and an action code; only codes 4 to 8 are handled,
        // and any other code does nothing.
        VideoDraftOperateDialog(fragment.requireContext(), position, bean.platform) { pos, action ->
            when (action) {
                4 -> {
                    //上传
                    uploadDraft(fragment, bean.id)
                }

                // Delete uses the position returned by the dialog, which the view model later
                // sends back through the delete observer.
                5 -> {
                    //删除
                    deleteDraft(fragment, bean.id, pos, bean.platform)
                }
                6 -> {
                    //打开
                    if (!useNewDraftOpenModel) {
                        openDraft(fragment, bean.id, bean.platform)
                    } else {
                        vmDraft.requestOpenVideoDraft(bean.id, bean.platform)
                    }
                }

                7 -> {
                    //复制
                    copyDraft(bean.id, bean.platform)
                }
                8 -> {
                    //重命名
                    ModifyTitleDialog(fragment.requireContext(), bean.title, true) {
                        modifyTitle(bean.id, bean.platform, it, position)
                    }.show()
                }
            }
        }.show()
    }

    /**
     * The view model request is made only after the permission result arrives, so opening never
     * starts while the user is still answering the prompt.
     */
    fun openDraft(fragment: Fragment, id: String, platform: Int) {
        //打开草稿
        val permissions = RxPermissions(fragment.requireActivity())
        permissions.request(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .schedule()
                .subscribe {
                    if (it) {
                        // The flag chooses between the two open requests; their results reach
                        // listener through different observers.
                        if (useNewDraftOpenModel) {
                            vmDraft.requestOpenVideoDraft(id, platform)
                        } else {
                            vmDraft.requestIllustrateDraftDetail(id, platform)
                        }

                    } else {
                        // Only the first missing permission in the order camera, audio, storage
                        // gets a toast; if none of the three checks fails, no message is shown.
                        if (!permissions.isGranted(Manifest.permission.CAMERA)) {
                            ToastUtils.show("无摄像头权限")
                        } else if (!permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            ToastUtils.show("无录音权限")
                        } else if (!permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ToastUtils.show("无存储权限")
                        }
                    }
                }
    }

    /**
     * A user who is not logged in is sent to the login page and nothing is uploaded.
     */
    fun uploadDraft(fragment: Fragment, id: String) {
        if (!AccountUtils.hasLogined()) {
            toastS(R.string.please_login)
            AccountRouter.buildLoginPage(null, null, "备份云端草稿", productFrom = "视频录制").navigation()
        } else {
            // While the sync service is already running, the user only gets a toast and no second
            // upload is started for this draft.
            if (AppUtils.isServiceRunning(fragment.requireContext(), DraftSynCloudService::class.java.name)) {
                toastS(com.jalvetec.video.module.creative.editor.R.string.draft_being_backed_up)
            } else {
                toastS(com.jalvetec.video.module.creative.editor.R.string.start_backup)
                DraftSynCloudService.startDraftSynCloudService(fragment.requireContext(), id)
            }
        }
    }

    /**
     * The first callback, for cancel, does nothing; only the confirm callback sends the delete
     * request with the list position.
     */
    fun deleteDraft(fragment: Fragment, id: String, position: Int, platform: Int) {
        val deleteDialog = getDialogInstance(getS(R.string.cancel),
                getS(R.string.sure), getS(R.string.delete_draft), true)
                .callback({}, {
                    vmDraft.requestDeleteIllustrateDraft(id, platform, position)
                })
        deleteDialog.show(fragment.childFragmentManager, "deleteDraft")
    }

    /**
     * list and pList are passed to the view model unchanged, so the caller must keep the drafts
     * and their positions in matching order.
     */
    fun batchDeleteDraft(fragment: Fragment, list: List<VideoDraftEntity>, pList: List<Int>) {
        val deleteDialog = getDialogInstance(
                getS(R.string.cancel),
                getS(R.string.sure),
                getS(com.jalvetec.video.module.creative.editor.R.string.do_u_want_delete_these_illustrate_drafts),
                true
        ).callback({}, {
            vmDraft.requestBatchDeleteIllustrateDraft(list, pList)
        })
        deleteDialog.show(fragment.childFragmentManager, "batchWorks")
    }

    private fun modifyTitle(id: String, platform: Int, title: String, position: Int) {
        vmDraft.requestModifyIllustrateDraftTitle(id, platform, title, position)
    }

    private fun copyDraft(id: String, platform: Int) {
        vmDraft.requestCopyIllustrateDraft(id, platform)
    }

    /**
     * 从打开草稿页面进入草稿箱中
     */
    fun startDraftListActivityForUseNewDraftOpenModel() {

        // Routes to the draft entry screen through the creative router service, passing two source
        // label strings.
        VideoCreativeRouter.getService().openDraftEntryVideoCreative("我的草稿",
            "做视频-视频录制")

    }

    /**
     * Each observer is bound to the fragment as its lifecycle owner, so the callbacks follow that
     * fragment's lifecycle.
     */
    fun listener(fragment: Fragment, callback: IDraftOperation) {
        vmDraft.mRefreshObserver.observe(fragment, Observer { b ->
            callback.onDraftRefresh(b)
        })

        vmDraft.mIllustrateDraftTitleObserver.observe(fragment, Observer {
            callback.onDraftModifyTitle(it)
        })

        vmDraft.mIllustrateDraftBatchDeleteObserver.observe(fragment, Observer {
            callback.onDraftBatchDelete(it)
        })

        vmDraft.mIllustrateDraftDeletePositionObserver.observe(fragment, Observer {
            callback.onDraftDelete(it)
        })

        // A recent-open success carries no draft model, so onDraftOpen gets null here and a model
        // only from the observer below.
        vmDraft.mOpenRecentlySuccessObserver.observe(fragment, Observer {
            callback.onDraftOpen(useNewDraftOpenModel,null)
        })

        vmDraft.mIllustrateDraftModelObserver.observe(fragment, Observer {
            callback.onDraftOpen(useNewDraftOpenModel,it)
        })
    }
}
