/*
 * Sends each banner color through the default RxBus with code 65537, wrapped in an AtomicInteger;
 * the index is not sent.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.card

import com.jalvetec.framework.utils.rxbus2.RxBus
import java.util.concurrent.atomic.AtomicInteger

object HomePageBaseIncludeFragmentBannerColorSender : (Int, Int) -> Unit {

    override fun invoke(index: Int, color: Int) {
        RxBus.getDefault().send(
            65537,
            AtomicInteger(color)
        )
    }
}
