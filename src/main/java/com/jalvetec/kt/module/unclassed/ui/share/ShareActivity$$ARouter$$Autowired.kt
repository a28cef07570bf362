/*
 * Fills ShareActivity's fields from the extras of the Intent that started it, under ARouter's
 * ISyringe contract, so inject has to run before the activity reads those fields. Each field
 * passes its current value as the default, so an absent key leaves it unchanged. shareBean is
 * replaced only when the extra is a ShareBean. callType reads the extras bundle only when one
 * exists.
 */
package com.jalvetec.kt.module.unclassed.ui.share

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean

class `ShareActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = obj as ShareActivity
        try {
            // Reads the field and writes it back; if that throws a NullPointerException, it is
            // printed and injection carries on.
            substitute.shareType = substitute.shareType
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
        // With no share_type extra, getIntExtra returns the current shareType, so a value of 0
        // stays 0.
        substitute.shareType = substitute.intent.getIntExtra(AROUTER_KEY_SHARETYPE, substitute.shareType)
        val serializableExtra = substitute.intent.getSerializableExtra(AROUTER_KEY_SHAREBEAN)
        // A missing extra, or one of another type, leaves shareBean as it was.
        if (null != serializableExtra) {
            if (serializableExtra is ShareBean) {
                substitute.shareBean = serializableExtra
            }
        }
        try {
            substitute.creationType = substitute.creationType
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
        substitute.creationType = substitute.intent.getIntExtra(AROUTER_KEY_CREATIONTYPE, substitute.creationType)
        try {
            substitute.viewOrientation = substitute.viewOrientation
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
        substitute.viewOrientation = substitute.intent.getIntExtra(AROUTER_KEY_VIEWORIENTATION, substitute.viewOrientation)
        try {
            substitute.platform = substitute.platform
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
        substitute.platform = substitute.intent.getIntExtra(AROUTER_KEY_PLATFORM, substitute.platform)
        try {
            substitute.callOnly = substitute.callOnly
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
        substitute.callOnly = substitute.intent.getBooleanExtra(AROUTER_KEY_CALLONLY, substitute.callOnly)
        val extras = substitute.intent.extras
        // A null bundle keeps callType, and getString falls back to the current callType when the
        // key is absent.
        substitute.callType = if (extras != null) extras.getString(AROUTER_KEY_CALLTYPE, substitute.callType) else substitute.callType
    }

    companion object {
        /**
         * The caller must put extras under these exact keys, or the activity keeps its defaults.
         */
        private val AROUTER_KEY_SHARETYPE = "share_type"
        private val AROUTER_KEY_SHAREBEAN = "share_bean"
        private val AROUTER_KEY_CREATIONTYPE = "share_creation_type"
        private val AROUTER_KEY_VIEWORIENTATION = "share_view_orientation"
        private val AROUTER_KEY_PLATFORM = "share_works_platform"
        private val AROUTER_KEY_CALLONLY = "share_call_only"
        private val AROUTER_KEY_CALLTYPE = "share_call_type"
    }
}
