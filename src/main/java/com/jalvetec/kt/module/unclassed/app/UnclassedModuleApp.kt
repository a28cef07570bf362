package com.jalvetec.kt.module.unclassed.app

import com.jalvetec.framework.module.BaseModuleApp
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter

/**
 * The module app of the unclassed module (web, share, push, video play, competition): once the
 * privacy policy is agreed, it sets the share SDKs up through the module's share service.
 */
class UnclassedModuleApp : BaseModuleApp() {

    override fun onInitSDK() {
        super.onInitSDK()
        UnclassedRouter.shareService?.initUMShare(application)
    }
}
