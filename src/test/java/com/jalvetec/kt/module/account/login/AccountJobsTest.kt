package com.jalvetec.kt.module.account.login

import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import android.widget.EditText
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.account.logout.AccountSecurityActivity
import com.jalvetec.kt.module.account.privacy.PrivacySettingActivity
import com.jalvetec.kt.module.router.home.HomeRouter
import okhttp3.FormBody
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import com.jalvetec.kt.module.account.R as AR
import com.jalvetec.kt.module.mine.R as MR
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The account jobs through the login page's view model and the account pages: register with a code
 * that the server sends (prints on its console and keeps) and log in, then the Mine tab shows the user that the server has; a nickname
 * change reaches the server; a wrong password is refused and shown; a session that the server ended
 * logs the Mine tab out through the interceptors; an empty phone is refused by the
 * page before anything is asked of the server; an account is cancelled by the words its pages show.
 */
class AccountJobsTest : AppHarness() {

    @Before
    fun deviceId() {
        // The device's id, which the interceptors send as distinct-id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
    }

    /** The code the server last sent (and printed) for this phone or address, from its state. */
    private fun sentCode(to: String): String =
        server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == to }["code"].asString

    /** Runs the program until [done] holds (background calls land on the main looper), for up to 10 s. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    private fun host(): HostActivity = open(Intent(app, HostActivity::class.java)) as HostActivity

    /**
     * An account of this phone with the code that the server printed, then the password login as
     * the login page's view model runs it. The phones are this test's own: the server (one per sandbox)
     * keeps the other tests' accounts, and one that a code login made has no password.
     */
    private fun loginWithPassword(phone: String): AccountViewModel {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        assertTrue(vm.mUiState.value.toString(), vm.mSendVerifyCodeSuccessObserver.value == true)
        var registered = false
        AccountBusiness().requestRegister(mapOf("phone" to phone, "psw" to "secret66", "code" to sentCode(phone)))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }
        vm.requestLogin(phone, "secret66", "我的", "动画创作", host())
        waitFor { vm.mLoginResultObserver.value != null }
        return vm
    }

    @Test
    fun loginThenTheMineTabShowsTheUserFromTheServer() {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13801001234")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        var registered = false
        AccountBusiness().requestRegister(mapOf("phone" to "13801001234", "psw" to "secret66", "code" to sentCode("13801001234")))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }

        // Logged out, the Mine tab's name opens the login page; its password form logs in.
        val host = host()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MineRouter.getMineService().newMineFragment()).commitNow()
        val name = host.findViewById<TextView>(R.id.tvMineUserName)
        name.performClick()
        advance(300)
        val page = open(awaitStarted(host)) as LoginActivity
        click(page, AR.id.tvRight)
        val form = page.supportFragmentManager.findFragmentByTag("LoginPasswordFragment")!!.requireView()
        form.findViewById<EditText>(AR.id.ed_login_account).setText("13801001234")
        form.findViewById<EditText>(AR.id.ed_login_password).setText("secret66")
        // The typed password is hidden, as the closed eye says; one tap on the eye shows it.
        val typed = form.findViewById<EditText>(AR.id.ed_login_password)
        assertTrue(typed.transformationMethod is android.text.method.PasswordTransformationMethod)
        form.findViewById<android.view.View>(AR.id.iv_login_pwd_eye).performClick()
        assertFalse(typed.transformationMethod is android.text.method.PasswordTransformationMethod)
        form.findViewById<android.view.View>(AR.id.vCheckBox).performClick()
        form.findViewById<android.view.View>(AR.id.btn_login).performClick()
        waitFor { page.isFinishing }

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).resultCode)
        assertTrue(AccountUtils.hasLogined())
        assertEquals("13801001234", AccountRouter.accountMgr.getAccountInfo()?.phone)
        waitFor { name.text.toString() == "用户1234" }
        assertEquals("用户1234", name.text.toString())
    }

    @Test
    fun aForgottenPasswordIsResetByCodeFromTheLoginPage() {
        var registered = false
        AccountViewModel(AccountBusiness()).requestSendVerifyCode("13801007788")
        waitFor { server.list("all", "codes").any { it.asJsonObject["to"].asString == "13801007788" } }
        AccountBusiness().requestRegister(mapOf("phone" to "13801007788", "psw" to "secret66", "code" to sentCode("13801007788")))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }

        // Mine tab → 登录 → 密码登录 → 忘记密码, with the phone typed in the form.
        val host = host()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MineRouter.getMineService().newMineFragment()).commitNow()
        host.findViewById<TextView>(R.id.tvMineUserName).performClick()
        advance(300)
        val page = open(awaitStarted(host)) as LoginActivity
        click(page, AR.id.tvRight)
        val form = page.supportFragmentManager.findFragmentByTag("LoginPasswordFragment")!!.requireView()
        form.findViewById<EditText>(AR.id.ed_login_account).setText("13801007788")
        form.findViewById<android.view.View>(AR.id.tv_forget_pwd).performClick()
        advance(300)
        val forget = open(awaitStarted(page)) as ForgetPasswordActivity
        assertEquals("13801007788", forget.findViewById<EditText>(AR.id.ed_forget_pwd_account).text.toString())

        // 下一步: the server knows the phone, so the code and new password step shows.
        val codeGroup = forget.findViewById<android.view.View>(AR.id.code_group)
        click(forget, AR.id.btn_forget_pwd_next)
        waitFor { codeGroup.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, codeGroup.visibility)
        click(forget, AR.id.btn_forget_get_code)
        waitFor { forget.findViewById<TextView>(AR.id.btn_forget_get_code).text.endsWith("s") }
        type(forget, AR.id.ed_forget_pwd_verify_code, sentCode("13801007788"))

        // A password under 6 characters is refused on the page.
        type(forget, AR.id.ed_forget_pwd_pwd, "new5c")
        click(forget, AR.id.btn_forget_pwd_next)
        assertEquals(app.getString(AR.string.password_too_short), ShadowToast.getTextOfLatestToast())
        assertFalse(forget.isFinishing)

        type(forget, AR.id.ed_forget_pwd_pwd, "newsecret7")
        click(forget, AR.id.btn_forget_pwd_next)
        waitFor { forget.isFinishing }
        assertEquals(app.getString(AR.string.reset_pwd_success_and_go_login), ShadowToast.getTextOfLatestToast())

        // Back on the login form: the old password is refused, the new one logs in.
        val password = form.findViewById<EditText>(AR.id.ed_login_password)
        password.setText("secret66")
        form.findViewById<android.view.View>(AR.id.vCheckBox).performClick()
        form.findViewById<android.view.View>(AR.id.btn_login).performClick()
        waitFor { ShadowToast.showedToast("账号或密码错误") }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(AccountUtils.hasLogined())
        password.setText("newsecret7")
        form.findViewById<android.view.View>(AR.id.btn_login).performClick()
        waitFor { page.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("13801007788", AccountRouter.accountMgr.getAccountInfo()?.phone)
    }

    @Test
    fun aNicknameChangeReachesTheServer() {
        loginWithPassword("13801005678")
        // the Mine tab's head opens the user's info
        val host = host()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MineRouter.getMineService().newMineFragment()).commitNow()
        click(host, R.id.ivMineUserHead)
        val info = open(awaitStarted(host)) as UserInfoActivity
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
        AccountBusiness().requestRegister(mapOf("email" to "ann@example.com", "psw" to "secret66", "code" to sentCode("ann@example.com")))
            .subscribe({ registered = it.isSuccess() }, { throw it })
        waitFor { registered }

        val host = host()
        vm.requestLogin("ann@example.com", "secret67", "我的", "动画创作", host)
        waitFor { ShadowToast.showedToast("账号或密码错误") }
        assertEquals(null, vm.mLoginResultObserver.value)
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())

        // The right password is taken; an account with no phone is asked to bind one next.
        vm.requestLogin("ann@example.com", "secret66", "我的", "动画创作", host)
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(BindPhoneActivity::class.java.name, shadowOf(host).peekNextStartedActivity().component?.className)
    }

    @Test
    fun aSessionThatTheServerEndedLogsTheMineTabOut() {
        loginWithPassword("13801004321")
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

    /** Opens the screen of an ARouter path as the program's callers do, from [from] or the application. */
    private fun route(path: String, from: android.app.Activity? = null): android.app.Activity {
        ARouter.getInstance().build(path).navigation(from ?: app)
        advance(300)
        return open(awaitStarted(from))
    }

    private fun click(page: android.app.Activity, id: Int) {
        page.findViewById<android.view.View>(id).performClick()
        advance(300)
    }

    private fun type(page: android.app.Activity, id: Int, text: String) = page.findViewById<EditText>(id).setText(text)

    @Test
    fun theLoginPageFallsBackFromOneClickToTheSmsCode() {
        val page = route("/kt_account/login") as LoginActivity
        // One-click login is not available on this device: the page stays on its SMS code form.
        assertFalse(JVerificationInterface.checkVerifyEnable(page))
        assertTrue(page.findViewById<android.view.View>(AR.id.ed_login_code).isShown)

        type(page, AR.id.ed_login_account, "13900002468")
        click(page, AR.id.tv_login_get_code)
        waitFor { server.list("all", "codes").any { it.asJsonObject["to"].asString == "13900002468" } }
        type(page, AR.id.ed_login_code, sentCode("13900002468"))
        click(page, AR.id.vCheckBox)
        click(page, AR.id.btn_login)
        waitFor { page.isFinishing }

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("13900002468", AccountRouter.accountMgr.getAccountInfo()?.phone)
        // The unknown phone got a new account on the server.
        assertTrue(server.list("all", "accounts").any { it.asJsonObject["phone"]?.asString == "13900002468" })
    }

    @Test
    fun registerByEmailThenBindAPhone() {
        // The Mine tab, as the main screen holds it while the login and register pages are open.
        host().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MineRouter.getMineService().newMineFragment()).commitNow()
        val page = route("/kt_account/register")
        type(page, AR.id.ed_login_account, "bo@example.com")
        click(page, AR.id.tv_login_get_code)
        waitFor { server.list("all", "codes").any { it.asJsonObject["to"].asString == "bo@example.com" } }
        type(page, AR.id.ed_login_password, "secret66")
        type(page, AR.id.ed_login_code, sentCode("bo@example.com"))
        click(page, AR.id.vCheckBox)
        click(page, AR.id.btn_register)
        // Registered and logged in; the account has no phone, so the bind phone page opens.
        waitFor { shadowOf(page).peekNextStartedActivity() != null }
        val bind = open(shadowOf(page).nextStartedActivity) as BindPhoneActivity

        type(bind, AR.id.ed_bind_phone_account, "13900001357")
        click(bind, AR.id.btn_bind_get_code)
        waitFor { server.list("all", "codes").any { it.asJsonObject["to"].asString == "13900001357" } }
        type(bind, AR.id.ed_bind_phone_verify_code, sentCode("13900001357"))
        // Clearing the phone with its clear icon turns the bind button off until the phone is typed again.
        click(bind, AR.id.iv_phone_clear)
        assertFalse(bind.findViewById<android.view.View>(AR.id.btn_bind_phone_next).isEnabled)
        type(bind, AR.id.ed_bind_phone_account, "13900001357")
        click(bind, AR.id.btn_bind_phone_next)
        waitFor { bind.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(bind).resultCode)

        // The bind page's result goes back to the register page, which ends the login it began.
        shadowOf(page).receiveResult(Intent(app, BindPhoneActivity::class.java), shadowOf(bind).resultCode, shadowOf(bind).resultIntent)
        waitFor { page.isFinishing && AccountRouter.accountMgr.getAccountInfo()?.phone != null }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("bo@example.com", AccountRouter.accountMgr.getAccountInfo()?.mailAddr)
        // The login's news reaches the Mine tab, whose session refresh brings the bound phone.
        assertEquals("13900001357", AccountRouter.accountMgr.getAccountInfo()?.phone)
        val user = server.list("all", "accounts").map { it.asJsonObject }.single { it["mailAddr"]?.asString == "bo@example.com" }
        assertEquals("13900001357", user["phone"].asString)
    }

    @Test
    fun aLoginOnAnotherDeviceOpensTheMultiDevicePage() {
        loginWithPassword("13800002222")
        val main = open(Intent(app, HomeRouter.getMainClass()))
        advance(1000)
        while (shadowOf(main).nextStartedActivity != null || shadowOf(app).nextStartedActivity != null) Unit

        // The same account logs in on another device; this device's next call is refused.
        OkHttpClient().newCall(Request.Builder().url(server.url() + "/login")
            .post(FormBody.Builder().add("account", "13800002222").add("psw", "secret66").build()).build()).execute().close()
        AccountViewModel(AccountBusiness()).requestRefreshSession()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val notice = open(awaitStarted()) as MultiDeviceLoginActivity
        assertFalse(AccountUtils.hasLogined())
        // Logging in again is the only way on: the login page opens from it.
        click(notice, AR.id.tvLoginAgain)
        // (another refused call of the main screen's may have asked for the notice again meanwhile, as on a slow machine)
        val started = generateSequence { shadowOf(notice).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertTrue(started.toString(), LoginActivity::class.java.name in started)
    }

    @Test
    fun accountSecurityPrivacySettingsAndLogOutFromTheSettingsPage() {
        loginWithPassword("13800003333")
        val settings = route("/kt_mine/setting")

        click(settings, MR.id.tvAccountSecurityKey)
        val security = open(awaitStarted(settings))
        assertEquals(AccountSecurityActivity::class.java, security.javaClass)
        assertEquals(app.getString(AR.string.bind_status_bind), security.findViewById<TextView>(AR.id.tvPhoneValue).text.toString())
        assertEquals(app.getString(AR.string.bind_status_none), security.findViewById<TextView>(AR.id.tvEmailValue).text.toString())
        // The phone is the one way to log in: unbinding it is refused.
        click(security, AR.id.tvPhoneKey)
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(AR.string.bind_type_less_than_2), refusal.findViewById<TextView>(android.R.id.message)?.text.toString())
        refusal.dismiss()

        click(settings, MR.id.tvPrivacySetKey)
        val privacy = open(awaitStarted(settings)) as PrivacySettingActivity
        click(privacy, AR.id.cb_person_recommend)
        assertTrue(SPUtils.getBoolean("is_personalized_push_laihuadonghua", false))

        val cookie = AccountUtils.getCookieString()
        click(settings, MR.id.tvSignOut)
        (showingDialogs(settings).single().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { settings.isFinishing }
        assertFalse(AccountUtils.hasLogined())
        // The server ended the session too.
        val body = OkHttpClient().newCall(Request.Builder().url(server.url() + "/user/info").header("Cookie", cookie).build())
            .execute().body!!.string()
        assertTrue(body, body.contains("\"code\":401"))
    }

    /** Taps the word [word] that [page] shows, or the row it lies in, as a finger does. */
    private fun tap(page: android.app.Activity, word: String) {
        fun find(v: android.view.View): TextView? = if (v is TextView && v.text.toString() == word && v.isShown && v.width > 0) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor { find(page.window.decorView) != null }
        generateSequence<android.view.View>(find(page.window.decorView) ?: throw AssertionError("no \"$word\" shown")) { it.parent as? android.view.View }
            .first { it.hasOnClickListeners() }.performClick()
        advance(300)
    }

    @Test
    fun anAccountIsCancelledByTheWordsOfItsPages() {
        loginWithPassword("13800004444")
        val settings = route("/kt_mine/setting")
        click(settings, MR.id.tvAccountSecurityKey)
        val security = open(awaitStarted(settings))
        tap(security, "注销账号")
        val logout = open(awaitStarted(security))
        // the page tells what a cancellation takes away before its 下一步
        val tips = logout.findViewById<TextView>(AR.id.tvDes).text.toString()
        assertTrue(tips, tips.startsWith("注销须知"))
        tap(logout, "下一步")
        val check = open(awaitStarted(logout))
        // the code is sent as the page opens, to the account's phone
        waitFor { server.list("all", "codes").any { it.asJsonObject["to"].asString == "13800004444" } }
        check.findViewById<EditText>(AR.id.etVerifyCode).setText(sentCode("13800004444"))
        tap(check, "提交")
        waitFor { check.isFinishing }
        val last = open(shadowOf(check).nextStartedActivity)
        tap(last, "确认注销")
        waitFor { last.isFinishing }
        assertFalse(AccountUtils.hasLogined())
        assertFalse(server.list("all", "accounts").any { it.asJsonObject["phone"]?.asString == "13800004444" })
    }

    /** A plain activity that hosts the Mine tab, as the main screen does. */
    class HostActivity : FragmentActivity()
}
