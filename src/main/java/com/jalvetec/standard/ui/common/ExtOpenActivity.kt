/*
 * Transparent trampoline activity for external links: it reads the intent URI into H5Data, decides
 * whether login is needed, then routes and finishes. Routing depends on whether the app was
 * already running. If it was, the target page opens directly, with a login round trip first when
 * the page requires login and no user is logged in. On a cold start it goes to the splash screen
 * and passes the data along, with no login check here.
 */
package com.jalvetec.standard.ui.common

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.jalvetec.business.data.H5Data
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.ui.account.LoginResultContract
import com.jalvetec.standard.ui.main.MainActivity
import com.jalvetec.standard.ui.splash.SplashActivity
import com.jalvetec.standard.utils.gotoPage
import com.jalvetec.xlog.JalvetecLogger

//解析外部跳转的数据,判断是否需要登录，处理外部跳转
class ExtOpenActivity : AppCompatActivity() {

    /**
     * Stays null when the intent has no URI or no type parameter.
     */
    private var mH5Data: H5Data? = null
    private var mIsAppLauncher: Boolean = false

    private val mLoginLauncher = registerForActivityResult(LoginResultContract()) {
        if (it) {
            goPage()
        } else {
            // After a failed or cancelled login, the left button falls back to the main screen and
            // the right one restarts the login check.
            val dialogInstance =
                getDialogInstance("取消", "登录", "您访问的页面需要登录后才能访问")
            dialogInstance.setLeftClick {
                startActivity(Intent(this, MainActivity::class.java))
                dialogInstance.dismissAllowingStateLoss()
                finish()
            }
            dialogInstance.setRightClick {
                dialogInstance.dismissAllowingStateLoss()
                checkLogin()
            }
            dialogInstance.show(supportFragmentManager, "login")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View(this)
        view.setBackgroundColor(Color.TRANSPARENT)
        setContentView(view)
        // Set before checkLogin, which reads it to choose between login, direct navigation and the
        // splash screen.
        mIsAppLauncher = !AppUtils.isAPPNotLaunched(this)
        parseIntent()
        checkLogin()
    }

    fun checkLogin() {
        if (mIsAppLauncher) {
            mH5Data?.let {
                if (it.isRequestLogin() && !AccountUtils.hasLogined()) {
                    mLoginLauncher.launch(arrayOf("source" to "H5"))
                } else {
                    goPage()
                }
            } ?: goPage()
        } else {
            goPage()
        }
    }

    private fun parseIntent() {
        JalvetecLogger.d("接收到外部intent ${intent}")
        intent.data?.apply {
            val type = getQueryParameter(ValueOf.H5Type.KEY_TYPE)
            // Web pages carry their address in the link parameter; other types use the id
            // parameter, and either may be null.
            val id = if (type == ValueOf.H5Type.PAGE_TYPE_WEB) {
                getQueryParameter(ValueOf.H5Type.KEY_LINK)
            } else {
                getQueryParameter(ValueOf.H5Type.KEY_ID)
            }
            // Without a type nothing is stored, so goPage takes the plain main-screen or splash
            // route.
            if (type != null) {
                mH5Data = H5Data(type, id)
            }
        }
    }

    fun goPage() {
        // Unregisters the login launcher because this activity finishes in every branch below.
        mLoginLauncher.unregister()
        if (mH5Data != null) {
            JalvetecLogger.d("打开H5 ${mH5Data!!.type} params ${mH5Data!!.params},is Running $mIsAppLauncher")
            if (mIsAppLauncher) {
                gotoPage(this, mH5Data!!)
            } else {
                val bundle = bundleOf(ValueOf.H5Type.KEY_H5_PARAMS to mH5Data)
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            finish()
        } else {
            JalvetecLogger.d("其他情况,是否启动闪屏页${!mIsAppLauncher}")
            if (mIsAppLauncher) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                startActivity(Intent(this, SplashActivity::class.java))
            }
            finish()
        }
    }
}
