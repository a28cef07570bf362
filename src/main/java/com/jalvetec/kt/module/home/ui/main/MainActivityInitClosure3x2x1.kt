package com.jalvetec.kt.module.home.ui.main

class MainActivityInitClosure3x2x1(private val activity: MainActivity) : (String) -> Unit {

    override fun invoke(link: String) {
        // Tags the navigation with a source so the floating window can be told apart.
        activity.linkRouter.mapping(link, "source" to "页面浮窗")
    }
}
