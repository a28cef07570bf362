package com.jalvetec.kt.module.creative.editor.services

import com.jalvetec.AppHarness
import com.jalvetec.kt.module.creative.editor.business.AnimDraftBusiness
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.creative.CreativeService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The creative part's service, as the main screen asks ARouter for it at `/kt_creative/service`:
 * it is found through the kt_creative route table, hands out the editor's draft business, and
 * says no editor page is open while none is.
 */
class CreativeServiceRouteTest : AppHarness() {

    @Test
    fun theMainScreenGetsTheCreativeService() {
        val service = ARouterManager.navigation<CreativeService>("/kt_creative/service")
        assertTrue(service is CreativeApiImpl)
        assertTrue(service.newDraftBusiness() is AnimDraftBusiness)
        assertFalse(service.animCreativePageLive())
    }
}
