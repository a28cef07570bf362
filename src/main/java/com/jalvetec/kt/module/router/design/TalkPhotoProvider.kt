/*
 * ARouter provider contract that supplies a loading dialog fragment on request.
 */
package com.jalvetec.kt.module.router.design

import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.facade.template.IProvider

interface TalkPhotoProvider : IProvider {
    fun createLoadingDialog(): DialogFragment
}
