package com.jalvetec.kt.module.ai.ppt.fragment

import android.os.Looper
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The AI home's go button refuses an empty topic with a tip, before any check or page opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = KtModuleTestApplication::class)
class AiHomeFragmentTest {

    @Test
    fun anEmptyTopicIsRefused() {
        assertFalse(AiHomeFragment().onGoPrecisePageClick(""))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入要生成的主题", ShadowToast.getTextOfLatestToast())
    }
}
