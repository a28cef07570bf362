package com.jalvetec.design.editor.ui.act

import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

internal class MetaReportActivityDraftLoadingProgressHandler(
    /** 是否显示加载框*/
    private val isFirstShowing: AtomicReference<Boolean?>, private val activity: MetaReportActivity
) : Lambda<Unit>(1),
    (Pair<Boolean, Int>) -> Unit {
    override fun invoke(pair: Pair<Boolean, Int>) {
        if (pair.first) {
            // A null flag counts as "not first", so the loader is never shown until a false result
            // sets the flag to true.
            if (isFirstShowing.get() == true) {
                activity.showProgressLoading()
                activity.setMaxProgressLoading(100)
                isFirstShowing.set(false)
            }
            activity.setProgressLoading(pair.second, "加载草稿...")
        } else {
            // A false result ends loading and re-arms the flag, so the next true result opens a
            // new loader.
            activity.hideProgressLoading()
            isFirstShowing.set(true)
        }
    }
}
