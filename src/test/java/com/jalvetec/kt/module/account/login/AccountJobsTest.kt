package com.jalvetec.kt.module.account.login

import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.ui.userinfo.EditNicknameActivity
import com.jalvetec.kt.module.mine.ui.userinfo.UserInfoActivity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.mine.MineRouter
import com.jalvetec.laihuabase.http.AccountUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The account jobs through the login page's view model: register with a code that the server
 * prints on its console and log in, then the Mine tab shows the user that the server has; a nickname
 * change reaches the server; a wrong password is refused and shown; a session that the server ended
 * logs the Mine tab out through the interceptors; an empty phone is refused by the
 * page before anything is asked of the server.
 */
class AccountJobsTest : AppHarness() {

    private val console = ByteArrayOutputStream()
    private val stdout = System.out

    @Before
    fun captureConsole() {
        System.setOut(PrintStream(console, true))
        // The device's id, which the interceptors send as distinct-id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
    }

    @After
    fun restoreConsole() {
        System.setOut(stdout)
        print(console)
    }

    /** The last code the server printed for this phone or address. */
    private fun printedCode(to: String): String =
        Regex("verification code for ${Regex.escape(to)}: (\\d{4})").findAll(console.toString()).last().groupValues[1]

    /** Runs the program until [done] holds (background calls land on the main looper), for up to 10 s. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun host(): HostActivity = open(Intent(app, HostActivity::class.java)) as HostActivity

    /**
     * An account of this phone with the code that the server printed, then the password login as
     * the login page's view model runs it.
     */
    private fun loginWithPassword(phone: String): AccountViewModel {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        assertTrue(vm.mUiState.value.toString(), vm.mSendVerifyCodeSuccessObserver.value == true)
        var registered = false
        AccountBusiness().requestRegister(mapOf("phone" to phone, "psw" to "secret66", "code" to printedCode(phone)))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }
        vm.requestLogin(phone, "secret66", "我的", "动画创作", host())
        waitFor { vm.mLoginResultObserver.value != null }
        return vm
    }

    @Test
    fun loginThenTheMineTabShowsTheUserFromTheServer() {
        val vm = loginWithPassword("13800001234")
        assertEquals(true, vm.mLoginResultObserver.value?.first)
        assertTrue(AccountUtils.hasLogined())
        assertEquals("13800001234", AccountRouter.accountMgr.getAccountInfo()?.phone)

        val host = host()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MineRouter.getMineService().newMineFragment()).commitNow()
        val name = host.findViewById<TextView>(R.id.tvMineUserName)
        waitFor { name.text.toString() == "用户1234" }
        assertEquals("用户1234", name.text.toString())
    }

    @Test
    fun aNicknameChangeReachesTheServer() {
        loginWithPassword("13800005678")
        val info = open(Intent(app, UserInfoActivity::class.java)) as UserInfoActivity
        info.layout.tvName.performClick()
        val edit = open(shadowOf(info).nextStartedActivity) as EditNicknameActivity
        edit.layout.etName.setText("小画家")
        edit.layout.tvSave.performClick()
        shadowOf(info).receiveResult(Intent(app, EditNicknameActivity::class.java), shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        waitFor { info.layout.tvName.text.toString() == "小画家" }

        assertEquals("小画家", info.layout.tvName.text.toString())
        // Asked anew from the server with the session's cookie, not from the saved account.
        val body = OkHttpClient().newCall(Request.Builder().url(server.url() + "/user/info")
            .header("Cookie", AccountUtils.getCookieString()).build()).execute().body!!.string()
        assertTrue(body, body.contains("\"nickname\":\"小画家\""))
    }

    @Test
    fun aWrongPasswordIsRefusedAndShown() {
        // An account registered by email with the code that the server printed, as the register page does.
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("", "ann@example.com")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        var registered = false
        AccountBusiness().requestRegister(mapOf("email" to "ann@example.com", "psw" to "secret66", "code" to printedCode("ann@example.com")))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }

        val host = host()
        vm.requestLogin("ann@example.com", "secret67", "我的", "动画创作", host)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, vm.mLoginResultObserver.value)
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())

        // The right password is taken; an account with no phone is asked to bind one next.
        vm.requestLogin("ann@example.com", "secret66", "我的", "动画创作", host)
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(BindPhoneActivity::class.java.name, shadowOf(host).peekNextStartedActivity().component?.className)
    }

    @Test
    fun aSessionThatTheServerEndedLogsTheMineTabOut() {
        loginWithPassword("13800004321")
        val host = host()
        val mine = MineRouter.getMineService().newMineFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        val name = host.findViewById<TextView>(R.id.tvMineUserName)
        waitFor { name.text.toString() == "用户4321" }

        // The server ends the session (as when it expires there); the tab asks again when shown.
        OkHttpClient().newCall(Request.Builder().url(server.url() + "/logout")
            .header("Cookie", AccountUtils.getCookieString()).build()).execute().close()
        host.supportFragmentManager.beginTransaction().hide(mine).commitNow()
        host.supportFragmentManager.beginTransaction().show(mine).commitNow()
        waitFor { !AccountUtils.hasLogined() && name.text.toString() == app.getString(R.string.kt_mine_not_login) }

        assertFalse(AccountUtils.hasLogined())
        assertEquals(app.getString(R.string.kt_mine_not_login), name.text.toString())
    }

    @Test
    fun anEmptyPhoneIsRefusedBeforeAnyCodeIsAsked() {
        val page = open(Intent(app, ForgetPasswordActivity::class.java)) as ForgetPasswordActivity
        page.findViewById<TextView>(com.jalvetec.kt.module.account.R.id.btn_forget_pwd_next).performClick()
        advance(500)

        assertEquals(app.getString(com.jalvetec.kt.module.account.R.string.phone_num_error), ShadowToast.getTextOfLatestToast())
        // Still the first step: the code and new password fields are not shown.
        assertEquals(android.view.View.GONE, page.findViewById<android.view.View>(com.jalvetec.kt.module.account.R.id.code_group).visibility)
    }

    /** A plain activity that hosts the Mine tab, as the main screen does. */
    class HostActivity : FragmentActivity()
}
