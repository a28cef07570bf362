package com.jalvetec.design.ai.tp

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jalvetec.AppHarness
import com.jalvetec.design.ai.tp.ui.act.TPIntroActivity
import com.jalvetec.design.ai.tp.ui.act.TPMainActivity
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.router.design.startTPMain
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import com.jalvetec.laihuabase.http.AccountUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/**
 * The talking photo from its route: the intro leads to the main screen, where a picked photo and a voice are made
 * into a talking photo task on the back end.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TalkingPhotoJobsTest : AppHarness() {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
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
        vm.requestLogin(phone, "secret66", "照片数字人", "设计", open(Intent(app, FragmentActivity::class.java)))
        waitFor { vm.mLoginResultObserver.value != null }
    }

    @Test
    fun introThenMainScreenMakesATalkingPhotoTask() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val phone = "1380000" + (1000..9999).random()
        login(phone)

        // the first start shows the intro; its "next" opens the main screen
        val from = open(Intent(app, FragmentActivity::class.java)) as FragmentActivity
        DesignRouter.startTPMain(from)
        val intro = follow(from, until = { it is TPIntroActivity }).last() as TPIntroActivity
        intro.findViewById<android.view.View>(R.id.tv_next).performClick()
        val main = follow(intro, until = { it is TPMainActivity }).last() as TPMainActivity

        // a photo picked from the album, and a voice recorded elsewhere
        val photo = File(app.cacheDir, "face.png").apply {
            val bitmap = Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 190, 160)) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val voice = File(app.cacheDir, "voice.mp3").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        main.onPictureSelected(photo.path, null)
        main.lifecycleScope.launch { main.viewModel.export(voice.path) }
        waitFor { main.viewModel.exportResult.value != null }

        // the back end took the task (it refuses a photo that is not the user's or a voice it does not hold)
        assertEquals(main.viewModel.exportResult.value?.second, true, main.viewModel.exportResult.value?.first)
        // and keeps the photo uploaded from the screen among the user's photos
        val photos = OkHttpClient().newCall(Request.Builder().url(System.getProperty("jalvetec.server.url") + "/photoai/list")
            .header("Cookie", AccountUtils.getCookieString()).build()).execute().use { JSONObject(it.body!!.string()) }
            .getJSONArray("data")
        assertEquals(1, photos.length())
        val url = photos.getJSONObject(0).getString("url")
        assertTrue(url, url.contains("uploads/"))
    }
}
