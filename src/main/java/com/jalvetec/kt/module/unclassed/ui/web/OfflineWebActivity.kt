/*
 * Shows a web page for an offline activity and, when the URL is an offline-activity URL, adds a
 * share button and a bottom bar with consult and sign-up actions. The activity data comes either
 * from the intent's "web_data" extra or is fetched by id through loadOfflineData, after which
 * setupView builds the screen. A sign-up tap checks whether the activity has ended and whether the
 * user is logged in, then opens the sign-up screen with CODE_SIGNUP. onActivityResult marks the
 * local data as signed up and redraws the button. The shared lateinit collegeData also tells
 * loadOfflineData whether it is doing a first setup or a refresh after login.
 */
package com.jalvetec.kt.module.unclassed.ui.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.pressColor
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.discovery.DiscoveryRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import io.reactivex.schedulers.Schedulers

class OfflineWebActivity : WebActivity() {

    /**
     * Assigned either from the intent extra or in the loadOfflineData success callback; reading it
     * before either has run throws.
     */
    private lateinit var collegeData: CollegeItemData
    /**
     * Request code for the sign-up screen, matched again in onActivityResult.
     */
    val CODE_SIGNUP = 5153

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.applyRxBus = true
    }

    override fun initOtherView(savedInstanceState: Bundle?) {
        super.initOtherView(savedInstanceState)
        val data = intent.getSerializableExtra("web_data")
        if (data == null) {
            // When there is no "web_data" extra, an "id" extra is required; if the intent carries
            // neither, this line throws.
            val id = intent.getStringExtra("id")!!
            // The dialog is hidden in both the success and the failure callback of
            // loadOfflineData.
            showLoadingDialog()
            loadOfflineData(id)
        } else {
            collegeData = data as CollegeItemData
            setupView()
        }
    }

    fun setupView() {
        // For other URLs the page stays a plain web view with no share button or bottom bar, even
        // though collegeData is set.
        if (mUrl?.contains(UrlHelper.offlineUrl) == true) {
            mIsShowShare = true
            inflateOfflineView()
            val shareBtn = findViewById<View>(com.jalvetec.kt.module.base.R.id.title_bar_share)
            shareBtn.setVisible(true)
            shareBtn.click {
                // The share data is read from collegeData when the button is clicked, so it
                // reflects any data reloaded since setup.
                UnclassedRouter.startShareActivity(
                    7,
                    ShareBean.Builder()
                        .setId(collegeData.id)
                        .setTitle(collegeData.name.getReal())
                        .setDes(getS(R.string.offline_share))
                        .setCover(collegeData.coverPicture.getRealUrl())
                        .setUrl(UrlHelper.getOfflineActivityUrl(collegeData.id))
                        .setSource("线下活动Web")
                        .creative()
                )
            }
            KtModuleApp.instance.handleSensorRecommendTips(supportFragmentManager)
        }
    }

    private fun inflateOfflineView() {
        val inflatedView = layoutInflater.inflate(R.layout.kt_unclassed_other_web_layout, null)
        // The setup is deferred with post on the attached window (a post on the detached bar would
        // wait for an attach that only this block does), so the sign-up button does not exist until
        // this runs; updateSignUpStatus looks it up with a null-safe call for that reason.
        window.decorView.post {
            // 10dp is converted to pixels and applied as bottom padding of the bar, not as a
            // margin.
            val bottomMargin = 10f.dip2px()
            inflatedView.setPadding(
                inflatedView.paddingLeft,
                inflatedView.paddingTop,
                inflatedView.paddingRight,
                bottomMargin.toInt()
            )
            inflatedView.findViewById<View>(R.id.other_layout_tv_consult).apply {
                pressColor(parseColor("#ff4f4f"), parseColor("#ff9191"))
                click {
                    UnclassedRouter.startMQActivity(inflatedView.context)
                }
            }
            inflatedView.findViewById<TextView>(R.id.other_layout_tv_sign_up).apply {
                text = getStatusText(collegeData)

                // An ended activity gets a flat grey background with no press effect; the click is
                // still registered, but handleClickSignup returns at once.
                if (collegeData.isEnd()) {
                    setBackgroundColor(parseColor("#878787"))
                } else {
                    pressColor(parseColor("#d20000"), parseColor("#ff9191"))
                }
                click {
                    handleClickSignup()
                }
            }

            // the web screen's root is a ConstraintLayout (its binding's webRootLayout)
            val layout = findViewById<ConstraintLayout>(R.id.web_root_layout)
            val layoutParams =
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Pins the bar to the bottom of the root layout.
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layout.addView(inflatedView, layoutParams)

            val webView = findViewById<View>(R.id.web_webview)
            val webViewParams = webView.layoutParams as ConstraintLayout.LayoutParams
            // Constrains the web view's bottom to the bar's top so the bar does not cover page
            // content; this relies on the inflated root's id.
            webViewParams.bottomToTop = inflatedView.id
            webView.layoutParams = webViewParams
        }
    }

    private fun getStatusText(d: CollegeItemData): String {
        // Order matters here: an activity that has ended and was also signed up for shows the
        // ended text, not the signed-up text.
        return when {
            d.isEnd() -> {
                getS(com.jalvetec.kt.module.base.R.string.offline_end)
            }
            d.hasSignUp() -> {
                getS(R.string.already_sign_up)
            }
            else -> {
                getS(com.jalvetec.kt.module.base.R.string.lessons_signup)
            }
        }
    }


    fun handleActivitiesSignUp() {
        // Sets the association flag on the local copy and redraws the button from it, with no
        // network call.
        collegeData.lessonSynposisUserAssociation = 1
        updateSignUpStatus()
    }

    private fun updateSignUpStatus() {
        findViewById<TextView>(R.id.other_layout_tv_sign_up)?.apply {
            text = getStatusText(collegeData)
            if (collegeData.isEnd()) {
                setBackgroundColor(parseColor("#878787"))
                // A non-local return out of updateSignUpStatus, so ended activities skip the press
                // colours below.
                return
            }
            pressColor(parseColor("#d20000"), parseColor("#ff9191"))
        }
    }

    /**
     * 点击报名
     */
    private fun handleClickSignup() {
        if (collegeData.isEnd()) return
        // After the login page returns with the user logged in, the data is reloaded. Because
        // collegeData is already set, loadOfflineData then either refreshes the button or goes
        // straight on to sign-up.
        if (!AccountUtils.hasLogined()) {
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.please_login)
            AccountRouter.buildLoginPage(
                sensorsName = "线下活动报名"
            ).navigationForResult(this) { code, data ->
                if (AccountUtils.hasLogined()) {
                    loadOfflineData(collegeData.id)
                }
            }
            return
        }
        // If the user has already signed up, a tap does nothing.
        if (!collegeData.hasSignUp()) {
            toAct()
        }
    }

    private fun toAct() {
        DiscoveryRouter.startActivitiesSignUpActivity(collegeData, this, CODE_SIGNUP)
    }

    fun loadOfflineData(collegeId: String) {
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.LessonCollegeApi::class.java)
            .getLessonsIntroduction2(collegeId)
            .subscribeOn(Schedulers.io())
            .callBack(
                success = {
                    it?.run {
                        hideLoadingDialog()
                        // Checked before the assignment below. The first successful load builds
                        // the view; later loads, such as the one after login, only act on sign-up
                        // state.
                        var isInit = ::collegeData.isInitialized
                        collegeData = it
                        if (!isInit) {
                            setupView()
                        } else {
                            if (collegeData.hasSignUp()) {
                                updateSignUpStatus()
                            } else {
                                // After a reload triggered by login, a user who has not yet signed
                                // up is taken straight to the sign-up screen without a second tap.
                                toAct()
                            }
                        }
                    }
                }, failed = {
                    hideLoadingDialog()
                    updateSignUpStatus()
                }
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful sign-up result is handled, and RESULT_OK is passed back so the caller
        // of this screen also learns of the sign-up.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_SIGNUP) {
            handleActivitiesSignUp()
            setResult(Activity.RESULT_OK)
        }
    }

}
