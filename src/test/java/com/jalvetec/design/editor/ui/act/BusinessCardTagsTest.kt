package com.jalvetec.design.editor.ui.act

import android.content.Intent
import android.provider.Settings
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.jalvetec.AppHarness
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.BusinessTagsBean
import com.jalvetec.design.editor.ui.vm.BusinessCardViewModel
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * A business card's tags edited on their screen and saved: the card's information comes back from the
 * account's saved card, and the screen hands the edited tags back to the card editor; a card made from the
 * card list's served template has its tags (its texts) filled on the card and saved, and its 换角色 / 换背景 sheet,
 * drawn over the editor's tiles and 导出, gives the card a role and a background tapped there.
 */
class BusinessCardTagsTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** Taps [view] where it is drawn within [root] (a window's decor view): a finger at its middle. */
    private fun tapSeen(root: android.view.View, view: android.view.View) {
        waitFor { view.isShown && view.width > 0 && view.height > 0 }
        assertEquals(true, view.isShown && view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)
            .forEach { root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)) }
        advance(500)
    }

    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor { value != null }
        return value!!
    }

    private fun login(phone: String) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a03")
        val console = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(console, true))
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        System.setOut(stdout)
        val code = Regex("verification code for $phone: (\\d{4})").findAll(console.toString()).last().groupValues[1]
        var registered = false
        AccountBusiness().requestRegister(mapOf("phone" to phone, "psw" to "secret66", "code" to code))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }
        vm.requestLogin(phone, "secret66", "名片", "设计", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun theEditedTagsAreSavedToTheAccountsCard() {
        login("13800007799")
        val tags = arrayListOf(BusinessTagsBean("name", "sprite_name", ""), BusinessTagsBean("phone", "sprite_phone", "010-1"))
        val screen = open(
            Intent(app, BusinessCardTagsEditActivity::class.java)
                .putParcelableArrayListExtra(BusinessCardTagsEditActivity.BUSINESS_CARD_TAG_BUNDLE_KEY, tags)
        )
        val rows = screen.findViewById<LinearLayout>(R.id.layout_tags_container)!!
        rows.getChildAt(0).findViewById<EditText>(R.id.ed_tag_input)!!.setText("Li Lei")
        rows.getChildAt(1).findViewById<EditText>(R.id.ed_tag_input)!!.setText("13800001234")
        screen.findViewById<android.view.View>(R.id.btn_save)!!.performClick()
        waitFor { org.robolectric.Shadows.shadowOf(screen).resultIntent != null }

        val handedBack = org.robolectric.Shadows.shadowOf(screen).resultIntent
            .getParcelableArrayListExtra<BusinessTagsBean>(BusinessCardTagsEditActivity.BUSINESS_CARD_TAG_BUNDLE_KEY)!!
        assertEquals(listOf("Li Lei", "13800001234"), handedBack.map { it.content })
        // the save request lands on the server from a background thread: read the card back (empty until then) until it holds this test's card
        var card = JSONObject()
        waitFor {
            card = BusinessCardViewModel().getBusinessCardInfo().await().data?.takeIf { it.isNotEmpty() }?.let(::JSONObject) ?: card
            card.optString("phone") == "13800001234"
        }
        assertEquals("Li Lei", card.getString("name"))
        assertEquals("13800001234", card.getString("phone"))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aCardMadeFromTheCardListHasItsTagsFilledOnTheCardAndSaved() {
        login("13800007798")
        val host = open(Intent(app, FragmentActivity::class.java))
        // the digital-human card list, its landscape tab: the served card template, made into "my card"
        openLink(host, "/Avatar/card")
        val cards = follow(host, until = { it is com.jalvetec.design.template.ui.BusinessCardActivity }).last() as FragmentActivity
        viewNamed(cards.window.decorView, "rb_landscape_button")!!.performClick()
        val list = viewNamed(cards.window.decorView, "rv_business_view") as androidx.recyclerview.widget.RecyclerView
        // the template itself, not the empty view that the portrait tab showed first
        waitFor { (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.isNotEmpty() && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fun dialogs() = cards.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.template.ui.TemplateUseDialog>()
        waitFor { dialogs().singleOrNull()?.view != null }
        val dialog = dialogs().single()
        waitFor { (viewNamed(dialog.requireView(), "tv_title") as android.widget.TextView).text.toString() == "名片模板" }
        viewNamed(dialog.requireView(), "tv_template_use")!!.performClick()

        // a user with no card yet: the card's editor opens its tags screen on the template's tags, one row each
        val opened = follow(cards, until = { it is BusinessCardTagsEditActivity })
        val editor = opened.single { it is BusinessCardEditActivity } as BusinessCardEditActivity
        val screen = opened.last()
        val rows = screen.findViewById<LinearLayout>(R.id.layout_tags_container)!!
        assertEquals(listOf("姓名", "职位", "手机", "邮箱"),
            (0 until rows.childCount - 1).map { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_card_tag_title).text.toString() })
        listOf("Li Lei", "设计师", "13800005678", "lilei@example.com").forEachIndexed { i, text ->
            rows.getChildAt(i).findViewById<EditText>(R.id.ed_tag_input)!!.setText(text)
        }
        screen.findViewById<android.view.View>(R.id.btn_save)!!.performClick()
        waitFor { org.robolectric.Shadows.shadowOf(screen).resultIntent != null }
        // the result is parcelled when it is set, as a device hands it from one activity to another: in the sandbox the
        // screen's list is the editor's own, which the editor refills with the template's texts once its card loads
        val parcel = android.os.Parcel.obtain().apply { org.robolectric.Shadows.shadowOf(screen).resultIntent.writeToParcel(this, 0); setDataPosition(0) }

        // the tags come back to the editor, which writes them into the card's texts
        // the canvas's own renders (internal to the app's module, which the tests are not compiled in)
        fun texts() = (editor.canvasSurface.javaClass.methods.first { it.name.startsWith("getIndexedRenders") }.invoke(editor.canvasSurface) as List<*>)
            .filterIsInstance<com.jalvetec.design.editor.canvas.render.element.TextRender>().associate { it.id to it.getText() }
        waitFor { texts().size == 4 }
        val result = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(BusinessTagsBean::class.java.classLoader) }
        org.robolectric.Shadows.shadowOf(editor).receiveResult(screen.intent, android.app.Activity.RESULT_OK, result)
        val filled = mapOf("card_name" to "Li Lei", "card_position" to "设计师", "card_phone" to "13800005678", "card_email" to "lilei@example.com")
        waitFor { texts() == filled }
        assertEquals(filled, texts())
        // and they are saved as the user's card
        var card = JSONObject()
        waitFor {
            card = BusinessCardViewModel().getBusinessCardInfo().await().data?.takeIf { it.isNotEmpty() }?.let(::JSONObject) ?: card
            card.optString("phone") == "13800005678"
        }
        assertEquals("lilei@example.com", card.getString("email"))
        // and the role button shows the card's role (its portrait picture, not the square placeholder of a failed load)
        fun role() = (editor.findViewById<android.widget.ImageView>(R.id.iv_user_role)!!.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
        waitFor { role()?.let { it.height > it.width } == true }
        assertEquals(true, role()?.let { it.height > it.width })
        // drawn on its 换角色 tile, as the screen shows it: the middle of the picture is the picture's, not the tile's fill
        val picture = editor.findViewById<android.widget.ImageView>(R.id.iv_user_role)!!
        val shot = android.graphics.Bitmap.createBitmap(editor.window.decorView.width, editor.window.decorView.height, android.graphics.Bitmap.Config.ARGB_8888)
        editor.window.decorView.draw(android.graphics.Canvas(shot))
        val at = IntArray(2).also { picture.getLocationInWindow(it) }
        val drawn = android.graphics.Bitmap.createBitmap(picture.width, picture.height, android.graphics.Bitmap.Config.ARGB_8888).also { picture.draw(android.graphics.Canvas(it)) }
        assertEquals(drawn.getPixel(picture.width / 2, picture.height / 2), shot.getPixel(at[0] + picture.width / 2, at[1] + picture.height / 2))

        // the user's own role (as the role maker leaves it), picked on the sheet that 换角色 opens over the tiles and 导出
        val image = "${server.url()}/files/design/components/photo_landscape.png"
        server.save(com.jalvetec.laihuabase.http.AccountUtils.getUserId().toString(), "meta_models", com.google.gson.JsonArray().apply {
            add(com.google.gson.JsonParser.parseString("""{"id":"r1","title":"小林","status":0,"ssState":10,"isPrivate":1,"chartletId":"1","roleId":1,"thumbnailUrl":"$image","headImageUrl":"$image",
                "actions":[{"id":"a1","title":"挥手","chartletId":1,"createTime":"0","fileType":100,"sort":0,"state":0,"type":0,"thumbnailUrl":"$image","url":"$image"}]}"""))
        })
        val root = editor.window.decorView
        fun sheet() = editor.supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.BusinessCardBottomSheetDialogFragment>().lastOrNull { it.view != null }
        fun item(position: Int) = (sheet()?.binding?.rvRecycleList?.findViewHolderForAdapterPosition(position)?.itemView)
        tapSeen(root, editor.findViewById(R.id.layout_change_role)!!)
        waitFor { item(0) != null }
        // a panel on a white fill, its title in dark words and its close drawn
        val b = sheet()!!.binding
        assertEquals(listOf(android.graphics.Color.WHITE, "选择形象", true, true), listOf((b.root.background as? android.graphics.drawable.ColorDrawable)?.color,
            b.tvBusinessCardDialogTitle.text.toString(), android.graphics.Color.red(b.tvBusinessCardDialogTitle.currentTextColor) < 0x40, b.ivBottomSheetClose.drawable != null))
        // drawn over 导出: its middle shows the sheet's fill, not the button
        val export = editor.findViewById<android.view.View>(R.id.btn_card_export)!!
        val over = IntArray(2).also { export.getLocationInWindow(it) }
        val seen = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888).also { root.draw(android.graphics.Canvas(it)) }
        assertEquals(android.graphics.Color.WHITE, seen.getPixel(over[0] + export.width / 2, over[1] + export.height / 2))
        fun roleElement() = (editor.canvasSurface.javaClass.methods.first { it.name.startsWith("getIndexedRenders") }.invoke(editor.canvasSurface) as List<*>)
            .filterIsInstance<com.jalvetec.design.editor.canvas.render.ElementRender<*>>().singleOrNull { it.property.bType == com.jalvetec.design.editor.canvas.enum_.ElementBusinessType.BUSINESS_TYPE_ROLE }
        tapSeen(root, item(0)!!)
        waitFor { roleElement()?.property?.sid?.containsValue("r1") == true }
        assertEquals(true, roleElement()?.property?.sid?.containsValue("r1"))
        tapSeen(root, b.ivBottomSheetClose)
        waitFor { sheet() == null }
        // 换背景's sheet: a background tapped is the card's background; the close closes the sheet
        tapSeen(root, editor.findViewById(R.id.layout_change_bg)!!)
        waitFor { (sheet()?.binding?.rvRecycleList?.adapter?.itemCount ?: 0) > 1 && item(1) != null }
        assertEquals("更换背景", sheet()!!.binding.tvBusinessCardDialogTitle.text.toString())
        tapSeen(root, item(1)!!)
        val live = com.jalvetec.design.editor.canvas.render.CanvasProxy::class.java.getDeclaredField("canvas").apply { isAccessible = true }
            .get(editor.canvasSurface.javaClass.getDeclaredField("canvasProxy").apply { isAccessible = true }.get(editor.canvasSurface)) as com.jalvetec.design.editor.canvas.render.CanvasRender
        waitFor { live.bgData.getUiColor().imageUrl?.endsWith("green.png") == true }
        assertEquals(true, live.bgData.getUiColor().imageUrl?.endsWith("green.png"))
        tapSeen(root, sheet()!!.binding.ivBottomSheetClose)
        waitFor { sheet() == null }
        assertEquals(null, sheet())
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aCardExportedFromItsEditorIsAnImageOfTheCardsSize() {
        val gallery = org.robolectric.Robolectric.setupContentProvider(DesignCanvasTest.Gallery::class.java, android.provider.MediaStore.AUTHORITY)
        // the served card template opened with the user's card, as the card list's 使用 opens it for a user who has one
        val editor = open(Intent(app, BusinessCardEditActivity::class.java).putExtra("extra_template_path", "stubs/server/data/design/templates/9002.json")
            .putExtra("business_card_edit_json", "{\"name\":\"Li Lei\",\"position\":\"设计师\",\"phone\":\"13800005678\",\"email\":\"lilei@example.com\"}")) as BusinessCardEditActivity
        fun renders() = (editor.canvasSurface.javaClass.methods.first { it.name.startsWith("getIndexedRenders") }.invoke(editor.canvasSurface) as List<*>)
            .filterIsInstance<com.jalvetec.design.editor.canvas.render.ElementRender<*>>()
        fun texts() = renders().filterIsInstance<com.jalvetec.design.editor.canvas.render.element.TextRender>()
        val typed = mapOf("card_name" to "Li Lei", "card_position" to "设计师", "card_phone" to "13800005678", "card_email" to "lilei@example.com")
        // the card's template is read off the main thread: the canvas takes the card's size, its role and the typed words
        waitFor { editor.canvasSurface.let { it.canvasWidth == 1050 && it.canvasHeight == 600 } && texts().associate { it.id to it.getText() } == typed }
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tapSeen(editor.window.decorView, editor.findViewById<android.view.View>(R.id.btn_card_export)!!)
        // the export dialog opens on the picture saved in the gallery
        waitFor { (editor as FragmentActivity).supportFragmentManager.fragments.any { it is com.jalvetec.design.editor.ui.dialog.ExportCardDialogFragment } }
        // first with its progress
        val export = (editor as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<com.jalvetec.design.editor.ui.dialog.ExportCardDialogFragment>().single()
        val progress = viewNamed(export.requireView(), "tv_export_progress") as android.widget.TextView
        waitFor { progress.isShown && progress.text.endsWith("%") }
        assertEquals(true, progress.isShown && progress.text.endsWith("%"))

        val image = gallery.files.single().readBytes()
        val size = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { android.graphics.BitmapFactory.decodeByteArray(image, 0, image.size, it) }
        // the card's size scaled up to cover the export's 1080×1920 frame
        assertEquals(3360 to 1920, size.outWidth to size.outHeight)

        // every typed word drawn whole: the role picture's pixels (drawn in its own box) lie clear of each text's box, and each box holds its text's dark grey pixels
        val shot = android.graphics.BitmapFactory.decodeByteArray(image, 0, image.size)
        val scale = shot.width / 1050f
        fun box(render: com.jalvetec.design.editor.canvas.render.ElementRender<*>) = render.position.let {
            android.graphics.Rect(((it.transX - it.width / 2) * scale).toInt(), ((it.transY - it.height / 2) * scale).toInt(),
                ((it.transX + it.width / 2) * scale).toInt(), ((it.transY + it.height / 2) * scale).toInt())
        }
        fun inked(within: android.graphics.Rect, colour: (Int) -> Boolean) = android.graphics.Rect(shot.width, shot.height, 0, 0).apply {
            for (y in maxOf(within.top, 0) until minOf(within.bottom, shot.height)) for (x in maxOf(within.left, 0) until minOf(within.right, shot.width))
                if (colour(shot.getPixel(x, y))) set(minOf(left, x), minOf(top, y), maxOf(right, x + 1), maxOf(bottom, y + 1))
        }
        val role = renders().single { it.property.bType == com.jalvetec.design.editor.canvas.enum_.ElementBusinessType.BUSINESS_TYPE_ROLE }
        val fill = shot.getPixel(box(role).centerX(), box(role).centerY())
        val picture = inked(box(role)) { it == fill }
        assertEquals(true, fill != android.graphics.Color.WHITE && picture.width() > box(role).width() / 2)
        texts().forEach { text ->
            assertEquals("${text.id} clear of the role picture", false, android.graphics.Rect.intersects(box(text), picture))
            assertEquals("${text.id} drawn", false, inked(box(text)) { pixel -> listOf(16, 8, 0).all { (pixel shr it and 0xff) < 0x80 } }.isEmpty)
        }

        // then it says the card is saved, on a white panel, over the card's picture at a size that shows it
        val panel = export.dialog!!.window!!.decorView
        val title = viewNamed(panel, "tv_title") as android.widget.TextView
        val preview = viewNamed(panel, "iv_card") as android.widget.ImageView
        fun card() = (preview.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
        // (the card's picture is kept for the share once loaded: the share items do nothing before it)
        val kept = export.javaClass.getDeclaredField("mBitmap").apply { isAccessible = true }
        waitFor { title.text.toString() == "已保存到相册" && card() != null && !progress.isShown && kept.get(export) != null }
        assertEquals("已保存到相册", title.text.toString())
        assertEquals(size.outWidth.toFloat() / size.outHeight, card()!!.let { it.width.toFloat() / it.height }, 0.02f)
        val seen = android.graphics.Bitmap.createBitmap(panel.width, panel.height, android.graphics.Bitmap.Config.ARGB_8888).also { panel.draw(android.graphics.Canvas(it)) }
        assertEquals(android.graphics.Color.WHITE, seen.getPixel(1, 1))
        assertEquals(true, preview.width > panel.width / 2 && preview.height >= preview.width * size.outHeight / size.outWidth)
        // 微信 tapped where drawn hands the card's picture to the share, which says WeChat is not installed here (the share stand-in)
        val wechat = viewNamed(panel, "item_wechat") as android.view.ViewGroup
        assertEquals(listOf("微信"), (0 until wechat.childCount).map { wechat.getChildAt(it) }.filterIsInstance<android.widget.TextView>().map { it.text.toString() })
        tapSeen(panel, wechat)
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "分享失败,未安装微信" }
        assertEquals("分享失败,未安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // and 确定 tapped where drawn closes the dialog
        val confirm = viewNamed(panel, "btn_confirm") as android.widget.TextView
        assertEquals("确定", confirm.text.toString())
        tapSeen(panel, confirm)
        waitFor { showingDialogs(editor).none { it === export } }
        assertEquals(false, showingDialogs(editor).any { it === export })
    }
}
