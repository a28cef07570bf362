package com.jalvetec.kt.module.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.isVisible
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.AppHarness
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.login.LoginActivity
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.discovery.ui.lessons.detail.LessonsDetailActivity
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.mine.ui.AboutUsActivity
import com.jalvetec.kt.module.mine.ui.course.MineCourseActivity
import com.jalvetec.kt.module.mine.ui.material.MineCloudMaterialActivity
import com.jalvetec.kt.module.mine.ui.property.MinePropertyActivity
import com.jalvetec.kt.module.mine.ui.setting.SettingActivity
import com.jalvetec.kt.module.mine.ui.sms.MsgCategoryActivity
import com.jalvetec.kt.module.mine.ui.sms.MsgCenterActivity
import com.jalvetec.kt.module.mine.ui.template.MineTemplateActivity
import com.jalvetec.kt.module.mine.ui.userinfo.UserInfoActivity
import com.jalvetec.kt.module.mine.ui.wallet.MineWalletActivity
import com.jalvetec.kt.module.router.ppt_ai.AIPPTConstants
import com.jalvetec.standard.ui.coupon.MineCouponActivity
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.discovery.DiscoveryRouter
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.router.core.ARouterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The Mine part's jobs from the Mine tab, logged in by a code that the server sent: settings and
 * about, the user's gender and avatar (the avatar through the upload provider to the server), the
 * message center, cloud materials (uploaded through the upload provider), local audio, property, the
 * user's lessons and activities, the collected templates; the VIP card, wallet and coupon entries.
 */
class MineJobsTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** Logs in by a code that the server sent to this phone, as the login page's code form does. */
    private fun logIn(phone: String) {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
        assertEquals(true, vm.mLoginResultObserver.value?.first)
    }

    private fun me() = server.list("all", "accounts").map { it.asJsonObject }
        .single { it["id"].asString == AccountRouter.accountMgr.getAccountInfo()?.id.toString() }

    /** The Mine tab in a plain host, as the main screen shows it. */
    private fun mineTab(): FragmentActivity {
        val host = open(Intent(app, HostActivity::class.java)) as FragmentActivity
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MineRouter.getMineService().newMineFragment()).commitNow()
        advance(300)
        return host
    }

    /** Taps a view of [page] and opens the screen the program starts from it (or from the application). */
    private fun tapAndOpen(page: Activity, id: Int): Activity {
        page.findViewById<View>(id).performClick()
        advance(500)
        return open(awaitStarted(page)).also { advance(500) }
    }

    /** Taps the entry that shows [word] (it, or the nearest parent that answers a tap) and opens its screen. */
    private fun tapAndOpen(page: Activity, word: String): Activity {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == word && v.isShown) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val seen = find(page.window.decorView) ?: throw AssertionError("no \"$word\" shown")
        return tapAndOpen(page, generateSequence(seen) { it.parent as? View }.first { it.hasOnClickListeners() }.id)
    }

    /** Touches [page] at the middle of [view], where it is drawn. */
    private fun touch(page: Activity, view: View) {
        val at = IntArray(2).also(view::getLocationInWindow)
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            page.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        advance(300)
    }

    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theSettingsAndAboutPagesOpenFromTheMineTab() {
        val tab = mineTab()
        // a new user's tab: its entries say what they open
        assertTrue(texts(tab.window.decorView).containsAll(listOf("未登录", "云素材", "我的模板", "意见反馈", "优惠券", "在线客服", "使用教程")))
        val settings = tapAndOpen(tab, R.id.ivMineTitleSetting)
        assertEquals(SettingActivity::class.java, settings.javaClass)
        val about = tapAndOpen(settings, R.id.tvAboutUsKey)
        assertEquals(AboutUsActivity::class.java, about.javaClass)
        assertEquals("V${AppUtils.getAppVersionName()}", about.findViewById<TextView>(R.id.tvVersion).text.toString())
    }

    @Test
    fun theGenderAndTheAvatarReachTheServer() {
        logIn("13700001111")
        val info = tapAndOpen(mineTab(), R.id.ivMineUserHead) as UserInfoActivity
        advance(500)

        info.layout.tvGender.performClick()
        advance(300)
        // the row the wheel stands on is the one chosen
        val wheel = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv)
        val chosen = (0 until wheel.childCount).single { wheel.getChildAt(it).findViewById<View>(R.id.tvName).isSelected }
        val name = texts(wheel.getChildAt(chosen)).single()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvFinish).performClick()
        waitFor { info.layout.tvGender.text.toString() == name && me()["sex"].asInt == chosen }
        assertEquals(chosen, me()["sex"].asInt)
        assertEquals(name, info.layout.tvGender.text.toString())

        // An image picked in the selector goes up through the upload provider, then becomes the avatar.
        val picture = File(app.cacheDir, "face.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        info.layout.ivAvatar.performClick()
        advance(300)
        val selector = shadowOf(info).peekNextStartedActivityForResult().intent
        shadowOf(info).receiveResult(selector, Activity.RESULT_OK,
            PictureSelector.putIntentResult(listOf(LocalMedia().apply { path = picture.path })))
        waitFor { me()["headImgUrl"].asString.isNotEmpty() }

        val stored = File(server.stateDir, me()["headImgUrl"].asString)
        assertTrue(stored.path, stored.readBytes().contentEquals(picture.readBytes()))
    }

    @Test
    fun theMessageCenterShowsTheServersNoticesAndMarksThemRead() {
        logIn("13700002222")
        MineRouter.startMessageCenterActivity()
        val opened = Robolectric.buildActivity(MsgCenterActivity::class.java, awaitStarted()).setup()
        val center = opened.get()
        waitFor { center.layout.tvActNotifyNum.isShown }
        // the welcome notice of the new account
        assertEquals("1", center.layout.tvActNotifyNum.text.toString())

        val notices = tapAndOpen(center, R.id.vActNotify) as MsgCategoryActivity
        val list = firstList(notices.window.decorView)!!
        waitFor { rows(list).isNotEmpty() }
        assertTrue(texts(rows(list).first()).contains("欢迎"))

        // Back in the center the notices count as read.
        opened.pause().resume()
        waitFor { !center.layout.tvActNotifyNum.isShown }
        assertTrue(server.list(me()["id"].asString, "messages").all { it.asJsonObject["read"].asBoolean })
    }

    @Test
    fun aNoticeLinkOpensTheCloudMaterialsOnItsTab() {
        logIn("13700006666")
        // The server's notice that links the cloud materials' PPT tab.
        val id = me()["id"].asString
        server.save(id, "messages", server.list(id, "messages").apply {
            add(com.google.gson.JsonObject().apply {
                addProperty("id", "2"); addProperty("type", 1); addProperty("title", "PPT已收好")
                addProperty("content", "去云素材看看"); addProperty("link", "mine/cloud/ppt")
                addProperty("createTime", System.currentTimeMillis() / 1000); addProperty("read", false)
            })
        })
        MineRouter.startMessageCenterActivity()
        val notices = tapAndOpen(open(awaitStarted()), R.id.vActNotify)
        val list = firstList(notices.window.decorView)!!
        waitFor { rows(list).any { texts(it).contains("PPT已收好") } }
        rows(list).first { texts(it).contains("PPT已收好") }.performClick()
        advance(500)
        val page = open(awaitStarted(notices)) as MineCloudMaterialActivity
        advance(500)

        val pager = page.layout.vp
        assertEquals(4, pager.currentItem)
        assertTrue(page.layout.tvTab5.isSelected)
        // the page in the pager's view is the PPT list
        val shown = page.supportFragmentManager.fragments.single { it.view?.parent == pager && it.view!!.left == pager.scrollX }
        assertEquals(8, shown.requireArguments().getInt("MEDIA_TYPE"))
        assertTrue(shown.view!!.isShown && shown.view!!.width == pager.width)
    }

    @Test
    fun aPictureUploadedToTheCloudMaterialsIsListedThere() {
        logIn("13700003333")
        val page = tapAndOpen(mineTab(), "云素材") as MineCloudMaterialActivity

        val picture = File(app.cacheDir, "cloud.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        (ARouterManager.navigation<Any>("/kt_upload/upload") as UploadRoute)
            .startMultiFileUploadService(page, arrayListOf(UploadCloudData(picture.path, 0, width = 4, height = 4, uri = null)))
        val started = shadowOf(page).nextStartedService ?: shadowOf(app).nextStartedService
        Robolectric.buildService(Class.forName(started.component!!.className).asSubclass(android.app.Service::class.java), started)
            .create().startCommand(0, 1)
        waitFor { server.list(me()["id"].asString, "pic").size() == 1 }

        // the picture tab, shown first, is asked anew when the upload is done
        val grid = page.supportFragmentManager.fragments.first().view!!.let(::firstList)!!
        waitFor { grid.adapter?.itemCount == 1 }
        assertEquals(1, grid.adapter?.itemCount)
    }

    @Test
    fun aPictureUploadedAfterABatchOfMissingFilesIsStillListed() {
        logIn("13700004444")
        val page = tapAndOpen(mineTab(), "云素材") as MineCloudMaterialActivity
        fun upload(path: String) {
            (ARouterManager.navigation<Any>("/kt_upload/upload") as UploadRoute)
                .startMultiFileUploadService(page, arrayListOf(UploadCloudData(path, 0, width = 4, height = 4, uri = null)))
            val started = shadowOf(page).nextStartedService ?: shadowOf(app).nextStartedService
            Robolectric.buildService(Class.forName(started.component!!.className).asSubclass(android.app.Service::class.java), started)
                .create().startCommand(0, 1)
            advance(500)
        }

        // a batch whose only file is gone from the device uploads nothing, and a later one still goes up
        upload(File(app.cacheDir, "gone.png").path)
        val picture = File(app.cacheDir, "cloud.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        upload(picture.path)
        waitFor { server.list(me()["id"].asString, "pic").size() == 1 }
        assertEquals(1, server.list(me()["id"].asString, "pic").size())
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.jalvetec.ShadowVideoExtractor::class])
    fun aVideoUploadedToTheCloudMaterialsIsListedOnTheVideoTab() {
        logIn("13700009999")
        val page = tapAndOpen(mineTab(), R.id.clMineMaterial) as MineCloudMaterialActivity
        page.layout.tvTab2.performClick()
        advance(300)
        val shown = page.supportFragmentManager.fragments.single { it.arguments?.getInt("MEDIA_TYPE", -1) == 3 }

        // a video of 2 s, 64×48, whose middle frame the upload makes its cover (a real one, which the extractor reads as a
        // video: a file it can't read goes up as a plain file, with no cover)
        val video = File(app.cacheDir, "cloud.mp4")
        ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=64x48", video.path).start().waitFor()
        for ((key, value) in listOf(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "64",
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "48", android.media.MediaMetadataRetriever.METADATA_KEY_DURATION to "2000")) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.path, key, value)
        }
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.path, 1_000_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        // 上传 → the dialog's 视频 → the device's video picked
        VideoStore.video = video
        Robolectric.setupContentProvider(VideoStore::class.java, android.provider.MediaStore.AUTHORITY)
        page.layout.tvUpload.performClick()
        viewNamed(ShadowDialog.getLatestDialog().window!!.decorView, "ivVideo")!!.performClick()
        val picker = open(awaitStarted(page))
        val grid = viewNamed(picker.window.decorView, "picture_recycler") as RecyclerView
        waitFor { grid.adapter?.itemCount == 1 }
        @Suppress("UNCHECKED_CAST") val adapter = grid.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        adapter.createViewHolder(grid, 0).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
        shadowOf(page).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val started = shadowOf(page).nextStartedService ?: shadowOf(app).nextStartedService
        Robolectric.buildService(Class.forName(started.component!!.className).asSubclass(android.app.Service::class.java), started)
            .create().startCommand(0, 1)

        // the 视频 tab, shown, is asked anew when the upload is done: the video shows its length, and its cover is the
        // picture that the upload made of it
        val list = firstList(shown.requireView())!!
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals(1, list.adapter?.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("00:02", (viewNamed(list.getChildAt(0), "tvDuration") as TextView).text.toString())
        val kept = server.list(me()["id"].asString, "works").single().asJsonObject
        assertTrue(kept["thumbnailUrl"].asString, javax.imageio.ImageIO.read(File(server.stateDir, kept["thumbnailUrl"].asString)) != null)
    }

    @Test
    fun twoCloudMaterialsOfEachKindAreDeletedFromTheirTabs() {
        logIn("13700007777")
        val id = me()["id"].asString
        // three pictures, songs and videos in the user's cloud; three PDFs joined as the document upload joins them
        for ((name, fields) in listOf("pic" to "", "music" to ",\"musicType\":0", "works" to ",\"during\":3")) {
            server.save(id, name, com.google.gson.JsonArray().apply {
                for (i in 1..3) add(com.google.gson.JsonParser.parseString(
                    """{"id":"$name$i","url":"uploads/$name$i","thumbnailUrl":"","title":"$name$i","duration":3,"createTime":1$fields}"""))
            })
        }
        for (i in 1..3) {
            val pdf = File(server.stateDir, "uploads/$id/d$i.pdf").apply { parentFile!!.mkdirs() }
            org.apache.pdfbox.pdmodel.PDDocument().use { it.addPage(org.apache.pdfbox.pdmodel.PDPage()); it.save(pdf) }
            RetrofitMgr.commonRetrofit.create(JalveTecApi.DocApi::class.java)
                .requestAssociateDocumentWithUser("uploads/$id/d$i.pdf", "d$i.pdf").blockingGet()
        }
        val page = tapAndOpen(mineTab(), R.id.clMineMaterial) as MineCloudMaterialActivity
        val delete = viewNamed(page.layout.shareBtmView, "tv_delete") as TextView

        // each tab's page (of its media type): pictures, videos, music, PDFs
        for ((tab, kind, type) in listOf(Triple(page.layout.tvTab1, "pic", 2), Triple(page.layout.tvTab2, "works", 3),
                Triple(page.layout.tvTab4, "music", 0), Triple(page.layout.tvTab6, "documents", 9))) {
            tab.performClick()
            advance(300)
            val shown = page.supportFragmentManager.fragments.single { it.arguments?.getInt("MEDIA_TYPE", -1) == type }
            val list = firstList(shown.requireView())!!
            waitFor { list.adapter?.itemCount == 3 }
            page.layout.tvMultiSelect.performClick()
            advance(300)
            // the first two rows that the list shows are tapped; a picture's or video's pick shows its mark
            waitFor { list.childCount == 3 }
            for (row in 0..1) rows(list)[row].performClick()
            advance(300)
            if (type == 2 || type == 3) for (row in rows(list)) {
                val mark = viewNamed(row, "ivSelect") as android.widget.ImageView
                assertTrue(kind, mark.isShown && mark.drawable != null && mark.width > 0)
                assertEquals(kind, row !== rows(list)[2], mark.isSelected && viewNamed(row, "vMasking")!!.isShown)
                // a video's play mark stands on its cover, not below it
                val play = viewNamed(row, "ivMasking") as android.widget.ImageView
                assertEquals(kind, type == 3, play.isShown && play.drawable != null && play.bottom <= viewNamed(row, "ivCover")!!.bottom)
            }
            assertEquals("删除", delete.text.toString())
            delete.performClick()
            advance(300)
            val ask = page.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.laihuabase.dialog.CommonDialog>().last()
            (ask.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { server.list(id, kind).size() == 1 && list.adapter?.itemCount == 1 }
            assertEquals(kind, 1, server.list(id, kind).size())
            assertEquals(kind, 1, list.adapter?.itemCount)
        }
    }

    @Test
    fun aScannedCodeIsBoundToTheUser() {
        logIn("13700008888")
        val tab = mineTab()
        // the scanner left by back (cancelled, no data): the tab stays
        tab.findViewById<View>(R.id.scanQR).performClick()
        advance(300)
        shadowOf(tab).receiveResult(shadowOf(tab).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        advance(300)
        tab.findViewById<View>(R.id.scanQR).performClick()
        advance(300)
        // the host's camera reads the code
        val scan = shadowOf(tab).nextStartedActivityForResult
        shadowOf(tab).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "frame-0042"))
        waitFor { server.list(me()["id"].asString, "huapin").size() == 1 }
        assertEquals("frame-0042", server.list(me()["id"].asString, "huapin")[0].asString)
    }

    private fun firstList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun propertyLessonsAndCollectionsOpenFromTheMineTab() {
        logIn("13700004444")
        val tab = mineTab()

        val property = tapAndOpen(tab, R.id.clMineAssets) as MinePropertyActivity
        waitFor { property.layout.gEmpty.isVisible }
        assertTrue(property.layout.gEmpty.isVisible)

        // The user's lessons: none signed up for yet.
        val lessons = tapAndOpen(tab, R.id.tvTutorial) as MineCourseActivity
        waitFor { texts(lessons.window.decorView).contains("暂未报名任何课程") }
        assertTrue(texts(lessons.window.decorView).contains("暂未报名任何课程"))
        // its back and tabs stand below the status bar: 活动, tapped where it is seen, turns the page, and back closes the screen
        val tabs = lessons.layout.tabLayout
        val bar = ImmersionBar.getStatusBarHeight(lessons)
        assertTrue(bar > 0 && listOf(lessons.layout.ivBack, tabs).all { IntArray(2).also(it::getLocationInWindow)[1] >= bar })
        touch(lessons, views(tabs).first { it is TextView && it.text == "活动" })
        assertEquals(1, lessons.layout.viewpager.currentItem)
        touch(lessons, lessons.layout.ivBack)
        assertTrue(lessons.isFinishing)

        // A collected animation template is listed among the collections.
        val template = server.dataJson("template/templates.json").asJsonArray.first().asJsonObject["id"].asString
        RetrofitMgr.commonRetrofit.create(JalveTecApi.TemplateApi::class.java).loadTemplateCollect(3, template).blockingGet()
        val collections = tapAndOpen(tab, R.id.clMineTemplate) as MineTemplateActivity
        advance(1000)
        val animation = collections.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it.isResumed && it.arguments?.getInt("extra_type", -1) == 3 }.view!!.let(::firstList)!!
        waitFor { animation.adapter?.itemCount == 1 }
        assertEquals(1, animation.adapter?.itemCount)
    }

    @Test
    fun aLessonSignedUpOnItsPageIsListedAmongTheUsersLessons() {
        logIn("13700004545")
        for (id in listOf("les1", "lesson2")) {
            DiscoveryRouter.startLessonDetailActivity(id)
            val lesson = open(awaitStarted())
            waitFor { views(lesson.window.decorView).any { it is TextView && it.isShown && it.text == "立即报名" } }
            views(lesson.window.decorView).first { it is TextView && it.isShown && it.text == "立即报名" }.performClick()
            waitFor { server.list("all", "signups").any { it.asJsonObject["lessonId"].asString == id } }
            // the page, reloaded, shows the lesson as signed up for: its badge, and no 报名 bar
            waitFor { views(lesson.window.decorView).none { it is TextView && it.isShown && it.text == "立即报名" } }
            assertTrue(views(lesson.window.decorView).none { it is TextView && it.isShown && it.text == "立即报名" })
            assertTrue((lesson as LessonsDetailActivity).layout.ivBuy.isShown)
        }

        // 我的 → 我的课程 lists the lessons signed up for by their names, each with its count in words, light on the dark band
        val lessons = tapAndOpen(mineTab(), R.id.tvTutorial) as MineCourseActivity
        waitFor { texts(lessons.window.decorView).containsAll(listOf("动画入门十讲", "模板的使用方法")) }
        val list = firstList(lessons.window.decorView)!!
        val row = rows(list).associateBy { it.findViewById<TextView>(R.id.item_mine_course_title).text.toString() }
        assertEquals(setOf("动画入门十讲", "模板的使用方法"), row.keys)
        val des = row.getValue("动画入门十讲").findViewById<TextView>(R.id.item_mine_course_des)
        assertEquals("更新至第2节", des.text.toString())
        assertTrue(android.graphics.Color.luminance(des.currentTextColor) > 0.5f)
        // each row has its cover, then its title, then its description, and room before the next row
        for (r in rows(list)) {
            val (cover, title, content) = listOf(R.id.item_mine_course_cover_layout, R.id.item_mine_course_title, R.id.item_mine_course_content).map { r.findViewById<View>(it) }
            assertTrue(cover.bottom <= title.top && title.bottom <= content.top && content.bottom < r.height)
        }

        // a tap on the second lesson's row, where its title is seen, opens that lesson's page
        val seen = views(list).single { it is TextView && it.isShown && it.text == "模板的使用方法" }
        generateSequence(seen) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val opened = open(awaitStarted()) as LessonsDetailActivity
        // its directory lists that lesson's part
        waitFor { texts(opened.window.decorView).contains("挑选一个模板") }
        assertTrue(texts(opened.window.decorView).contains("挑选一个模板"))
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    @Test
    fun theVipCardWalletAndCouponEntriesOpenTheirScreens() {
        logIn("13700005555")
        val tab = mineTab()
        val cards = tab.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.mineVipCard).getChildAt(0) as RecyclerView
        waitFor { cards.findViewHolderForAdapterPosition(0) != null }
        // a user without a membership: the card says none is open, and what opening one gives
        assertEquals(listOf("未开通会员", "开通会员，解锁全部会员权益"), listOf("tvLevelName", "tvVipDescription")
            .map { (viewNamed(cards.findViewHolderForAdapterPosition(0)!!.itemView, it) as TextView).text.toString() })
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val center = open(awaitStarted(tab))
        assertEquals(VipCenterActivity::class.java, center.javaClass)
        assertEquals("我的-开通会员", center.intent.getStringExtra("source"))

        assertEquals(MineWalletActivity::class.java, tapAndOpen(tab, R.id.clMineWallet).javaClass)
        assertEquals(MineCouponActivity::class.java, tapAndOpen(tab, R.id.tvDiscount).javaClass)
    }

    @Test
    fun aLoggedOutTabShowsTheNoMembershipCardWhoseButtonOpensTheLogin() {
        val tab = mineTab()
        val cards = tab.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.mineVipCard).getChildAt(0) as RecyclerView
        waitFor { cards.findViewHolderForAdapterPosition(0) != null }
        // a first start: the card says no membership is open, and its red button says 立即开通 (its picture's word)
        val card = cards.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("未开通会员", "开通会员，解锁全部会员权益"), texts(card).filter { it.isNotEmpty() })
        val button = views(card).single { it.isShown && it.width > 0 && it.contentDescription == "立即开通" }
        generateSequence(button) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        advance(300)
        assertEquals(LoginActivity::class.java, open(awaitStarted(tab)).javaClass)
    }

    /** The device's media store with one video. */
    class VideoStore : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            android.database.MatrixCursor(arrayOf("_id", "_data", "mime_type", "width", "height", "duration", "_size", "_display_name")).apply {
                video?.let { addRow(arrayOf(1L, it.path, "video/mp4", 64, 48, 2000L, it.length(), it.name)) }
            }
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
        companion object { var video: File? = null }
    }

    /** The device's audio library (the media store's audio table) with one song. */
    class AudioStore : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            android.database.MatrixCursor(arrayOf("_id", "_data", "duration", "_display_name", "title", "artist", "_size")).apply {
                song?.let { addRow(arrayOf(7, it.path, 3000, it.name, "海边", "小乐队", it.length())) }
            }
        override fun getType(uri: android.net.Uri): String? = null
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
        override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
        companion object { var song: File? = null }
    }

    @Test
    fun theLocalAudioPageListsTheDevicesSongs() {
        AudioStore.song = File(app.filesDir, "sea.mp3").apply { writeBytes(ByteArray(64)) }
        Robolectric.setupContentProvider(AudioStore::class.java, "media")
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_AUDIO)
        // as the editors' music entries open it
        val host = open(Intent(app, HostActivity::class.java))
        MineRouter.startLocalAudioMusic(host) { _, _ -> }
        advance(500)
        val page = open(awaitStarted(host))
        val list = page.findViewById<RecyclerView>(R.id.rcv)
        waitFor { list.childCount == 1 }
        assertTrue(texts(list.getChildAt(0)).contains("海边"))
    }

    @Test
    fun theWorkLibraryShowsOneListAfterItsScreenIsMadeAgain() {
        val screen = Robolectric.buildActivity(HostActivity::class.java).setup()
        screen.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MineRouter.getMineService().newWorkLibraryFragment()).commitNow()
        advance(300)
        // the screen is turned: its fragments come back from the saved state
        screen.recreate()
        advance(300)
        // an AI deck's export then turns to the creating tab, as KTGenerateViewModel does
        AIPPTConstants.changePageToExportingKt.value = Any()
        advance(300)
        val lists = screen.get().supportFragmentManager.fragments.single().childFragmentManager.fragments
        assertEquals(3, lists.size)
        assertEquals(1, lists.count { it.isVisible })
    }

    /** A plain activity that hosts the Mine tab, as the main screen does. */
    class HostActivity : FragmentActivity()
}
