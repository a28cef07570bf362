package com.jalvetec.kt.module

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Shadows.shadowOf

/**
 * Starts ARouter on the JVM host for the tests of this part (until the start part's app harness
 * is in): ARouter reads its route listing from its kept cache, as there are no dex files to scan.
 */
fun initRoutesOnHost(app: Application) {
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
        versionName = "test"
        versionCode = 1
    }
    app.getSharedPreferences("SP_AROUTER_CACHE", 0).edit()
        .putString("LAST_VERSION_NAME", "test").putInt("LAST_VERSION_CODE", 1)
        .putStringSet("ROUTER_MAP", setOf("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi"))
        .commit()
    ARouter.init(app)
}
