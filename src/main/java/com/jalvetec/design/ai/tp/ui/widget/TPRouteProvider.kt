package com.jalvetec.design.ai.tp.ui.widget

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.jalvetec.design.ai.tp.ui.dialog.TPLoadingDialog
import com.jalvetec.kt.module.router.design.TalkPhotoProvider

/**
 * The talking photo's provider (route /design_ai/TalkingPhotoProvider): hands other modules its loading dialog.
 */
class TPRouteProvider : TalkPhotoProvider {

    override fun init(context: Context?) {
    }

    override fun createLoadingDialog(): DialogFragment = TPLoadingDialog()
}
