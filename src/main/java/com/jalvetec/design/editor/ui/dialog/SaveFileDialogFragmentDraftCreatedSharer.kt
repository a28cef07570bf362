/*
 * Observer for the draft lookup started by a share tap. When the result carries a draft, it passes
 * the draft, the host activity and the chosen platform to shareDesign. Otherwise it shows the
 * share-error toast and stops.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getStr
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 创建草稿完成
 * 发起分享
 */
class SaveFileDialogFragmentDraftCreatedSharer(
    private val fragment: SaveFileDialogFragment,
    private val activity: FragmentActivity,
    private val media : SHARE_MEDIA
) : (BaseResultData<UserDraftBean>) -> Unit {

    override fun invoke(result: BaseResultData<UserDraftBean>) {
        val bean = result.data
        if(bean == null) {
            ToastUtils.show(getStr(R.string.share_error))
            return
        }
        fragment.shareDesign(activity, bean, media)
    }
}
