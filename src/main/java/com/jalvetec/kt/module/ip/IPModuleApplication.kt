/*
 * Module application that hands a new KtModuleApp to BaseApplication.
 */
package com.jalvetec.kt.module.ip

import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp

class IPModuleApplication: BaseApplication(KtModuleApp())
