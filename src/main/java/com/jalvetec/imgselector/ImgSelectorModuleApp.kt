/*
 * Module application class that runs the base module's onCreate setup.
 */
package com.jalvetec.imgselector

import com.jalvetec.framework.module.BaseModuleApp

class ImgSelectorModuleApp : BaseModuleApp() {

    override fun onCreate() {
        super.onCreate()

        application
    }

}
