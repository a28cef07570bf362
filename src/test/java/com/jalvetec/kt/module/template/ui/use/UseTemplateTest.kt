/*
 * Makes user 1001 logged in by writing a session into the server's private sessions map and saving
 * the matching cookie and user id, then grants every permission the manifest requests. It then
 * searches, opens the preview of the first result and taps its use button. It passes when the
 * started activity is the one registered for the full creative path and the shared template model
 * holds the template's two scenes.
 */
package com.jalvetec.kt.module.template.ui.use

import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.creative.CreativeConstants
import com.jalvetec.kt.module.router.template.TemplateConstants
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.JalvetecServer

/**
 * Using a template as a logged-in user does from the search results: the row opens the template's
 * preview, whose "use" loads the server's template data into the editor's scenes and opens the
 * creative editor's route.
 */
class UseTemplateTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun usingATemplateOpensTheCreativeEditorWithItsScenes() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        // user 1001 has a session on the server and the app keeps its cookie
        @Suppress("UNCHECKED_CAST")
        (JalvetecServer::class.java.getDeclaredField("sessions").apply { isAccessible = true }.get(server) as MutableMap<String, String>)["s1001"] = "1001"
        // The cookie names the session key s1001 that was just mapped to user 1001, and the saved
        // user id matches it.
        AccountUtils.saveCookie("EGG_SESS=s1001")
        AccountUtils.saveUserId(1001)
        // the user grants the permissions the editor asks for (the manifest's)
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())

        TemplateRouter.startSearchActivity(keyword = "春节", keywordType = TemplateConstants.KeywordType.RECOMMEND, source = "首页")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val search = open(awaitStarted())
        // Lists are gathered once, and only those that already have an adapter are kept; the waits
        // that follow read their item counts again.
        val results = lists(search.window.decorView).filter { it.adapter != null }
        waitFor { results.any { (it.adapter?.itemCount ?: 0) > 0 && it.findViewHolderForAdapterPosition(0) != null } }
        results.first { (it.adapter?.itemCount ?: 0) > 0 }.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val preview = open(awaitStarted())
        val use = viewNamed(preview.window.decorView, "tv_use_template")!!
        advance(1_000)
        use.performClick()
        // The editor may be started from either context, so both shadows are peeked.
        waitFor { shadowOf(app).peekNextStartedActivity() != null || shadowOf(preview).peekNextStartedActivity() != null }

        val editor = nextStarted(preview)!!
        // Compares against the router's destination for the path, so the test does not hard-code
        // the editor's class.
        assertEquals(ARouterManager.getDestination(CreativeConstants.Path.FULL_CREATIVE).name, editor.component!!.className)
        assertEquals(2, SceneEntitySetMgr.mTemplateModel.scenes.size)
    }

    /**
     * Stops at each RecyclerView, so lists nested inside one are not collected.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
