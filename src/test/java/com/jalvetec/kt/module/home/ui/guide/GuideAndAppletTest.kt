/*
 * Drives the home module's guide, opening and applet screens and the one-tap template list under
 * Robolectric. Each test starts its screen through HomeRouter or TemplateRouter, opens the intent
 * awaitStarted hands back, then taps views and checks finishing state, the next started activity
 * or the dialogs showing. Within a test the order matters: route call, wait, open, then taps, each
 * followed by a wait before its outcome is read. The applet tests find the list by its resource
 * name rv_kt and cast its adapter to ItemBindAdapter of MiniAppItem, so entries are matched to
 * adapter positions by title or miniApp name.
 */
package com.jalvetec.kt.module.home.ui.guide

import android.app.Activity
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.home.R
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.creative.editor.activity.aitalk.AiTalkActivity
import com.jalvetec.kt.module.home.ui.applet.AppletActivity
import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem
import com.jalvetec.kt.module.template.ui.simple_template.SimpleTemplateListActivity
import com.jalvetec.kt.module.home.ui.label.UserLabelActivity
import com.jalvetec.kt.module.home.ui.main.MainActivity
import com.jalvetec.standard.ui.creation.ppt.OpenPPTFileDialog
import com.jalvetec.kt.module.base.ext.utils.isShowOpening
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The guide, the opening and the applet page (each row and its entries), opened through HomeRouter as their callers open them. */
class GuideAndAppletTest : AppHarness() {

    @Test
    fun theGuideWalksItsPagesThenHandsOnToTheLabelSelection() {
        HomeRouter.startGuide()
        advance(300)
        val guide = open(awaitStarted()) as GuideActivity
        val next = guide.findViewById<TextView>(R.id.tvGuideStartNow)
        // Four taps must leave the guide open and the fifth must finish it, so the test expects
        // five pages, with only the tap on the last one handing on.
        repeat(4) { next.performClick(); advance(300) }
        assertTrue(guide.isFinishing.not())
        next.performClick()
        advance(300)

        assertTrue(guide.isFinishing)
        // The !! chain makes the test fail with a null pointer if the guide started nothing, or
        // started an intent with no component.
        assertEquals(UserLabelActivity::class.java.name, nextStarted(guide)!!.component!!.className)
    }

    @Test
    fun theOpeningIsShownOnceAndItsSkipOpensTheMainScreen() {
        // the screen's video fragment is handed no video: its player gets an empty source
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("")), ShadowMediaPlayer.MediaInfo(3000, 0))
        HomeRouter.startOpening()
        advance(300)
        val opening = open(awaitStarted()) as OpeningActivity
        // The flag is read right after the screen opens and before skip is tapped, so the screen
        // must clear it on showing; that is what keeps a later start from showing the opening
        // again.
        assertFalse(SPUtils.isShowOpening())
        opening.findViewById<TextView>(R.id.tv_skip).performClick()
        advance(300)

        assertTrue(opening.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted(opening)!!.component!!.className)
    }

    @Test
    fun everyRowOfTheAppletsIsLaidOutAndItsEntriesOpenTheirScreens() {
        // the user grants what the entries ask for (AI talk records the voice)
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())
        HomeRouter.startApplet()
        advance(300)
        val applet = open(awaitStarted()) as AppletActivity
        advance(300)
        // The list is found by its resource entry name rather than an R id.
        val rows = viewNamed(applet.window.decorView, "rv_kt") as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val items = (rows.adapter as ItemBindAdapter<MiniAppItem>).getItemData()
        // each row has its place on the page (which scrolls), the 快速出片 title no taller than a row of entries
        val laidOut = items.indices.map { rows.findViewHolderForAdapterPosition(it)?.itemView }
        // findViewHolderForAdapterPosition gives null for a row with no laid-out view, so this
        // needs every item bound at once, not only those in the first screenful.
        assertTrue(laidOut.all { it != null })
        // The title row must be under a quarter of the list's height: with a list 2000 px tall,
        // the 快速出片 row must be under 500 px.
        assertTrue(laidOut[items.indexOfFirst { it.title == "快速出片" }]!!.height < rows.height / 4)

        // indexOfFirst gives -1 for a name no entry has, and laidOut[-1] then throws
        // IndexOutOfBoundsException rather than an assertion failure.
        fun tap(name: String) = laidOut[items.indexOfFirst { it.miniApp?.name == name }]!!.performClick()
        tap("一键成片")
        // awaitStarted(applet) takes the applet's next started intent, so each tap's target is
        // checked before the next tap.
        assertEquals(SimpleTemplateListActivity::class.java.name, awaitStarted(applet).component!!.className)
        tap("对话视频")
        assertEquals(AiTalkActivity::class.java.name, awaitStarted(applet).component!!.className)
    }

    /** 一键成片's template list, recreated as when the device turns: it keeps one list, the restored one. */
    @Test
    fun theOneTapTemplateListKeepsOneListWhenRecreated() {
        TemplateRouter.startSimpleTemplateListActivity("模板广场-轻创作")
        // The activity is built from the routed intent so it gets the extras a routed start
        // carries; setup runs it through create, start and resume.
        val screen = Robolectric.buildActivity(SimpleTemplateListActivity::class.java, awaitStarted()).setup()
        // recreate rebuilds the activity from its saved state, which brings back the fragments the
        // first instance had added.
        screen.recreate()
        advance(300)

        // The container id comes from the template module's R, because the frameLayout belongs to
        // that module's layout; exactly one fragment must sit in it.
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it.id == com.jalvetec.kt.module.template.R.id.frameLayout })
    }

    /**
     * PPT转视频 on a device whose shared storage the app may not manage yet: the tip's 去开启, where it shows, opens the
     * system's all-files access page, and once the user allows it there the deck picker opens.
     */
    @Test
    fun pptToVideoAsksForAllFilesAccessThenOpensTheDeckPicker() {
        // An external storage dir is registered so shared storage is present on the device.
        ShadowEnvironment.addExternalDir("sdcard")
        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_DEFAULT on the all-files op means the user has not decided yet, which is the case
        // in which the tip should show.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        HomeRouter.startApplet()
        advance(300)
        val applet = open(awaitStarted()) as AppletActivity
        advance(300)
        val rows = viewNamed(applet.window.decorView, "rv_kt") as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val items = (rows.adapter as ItemBindAdapter<MiniAppItem>).getItemData()
        rows.findViewHolderForAdapterPosition(items.indexOfFirst { it.miniApp?.name == "PPT转视频" })!!.itemView.performClick()
        advance(300)

        // single() fails unless exactly one dialog is showing: the tip.
        val tip = showingDialogs(applet).single().dialog!!.window!!.decorView
        // seen walks the tree depth first and returns the first 去开启 text that is shown with a
        // non-zero size, so a hidden or unmeasured copy is skipped.
        fun seen(v: View): View? = if (v is TextView && v.text.toString() == "去开启" && v.isShown && v.width > 0 && v.height > 0) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { seen(g.getChildAt(it)) } }
        seen(tip)!!.performClick()
        // The access page is started for a result, so the reaction to the user's choice comes
        // through the activity's result.
        val settings = shadowOf(applet).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        // The op is set to allowed before the result is delivered, the same order as on a device:
        // the user allows in settings, then comes back.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(applet).receiveResult(settings.intent, Activity.RESULT_OK, null)
        advance(300)
        // After the result the tip must be gone and the latest dialog must be the deck picker,
        // showing.
        assertTrue(showingDialogs(applet).isEmpty())
        assertTrue(ShadowDialog.getLatestDialog() is OpenPPTFileDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theAppletPageClosesFromItsBackIcon() {
        HomeRouter.startApplet()
        advance(300)
        val applet = open(awaitStarted()) as AppletActivity
        // isFinishing is checked right after the click with no wait, so the back icon must finish
        // the page inside its click handler.
        applet.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(applet.isFinishing)
    }
}
