/*
 * Shows an offline-activity web page with a bottom bar for consulting and signing up, and keeps
 * the sign-up button in step with the activity data. The data comes either as a serialized extra
 * or is fetched by id through loadOfflineData, after which setupView adds the share button and
 * bottom bar only when mUrl contains the offline URL. Tapping sign-up sends a logged-out user to
 * LoginActivity (request 100); a successful login reloads the data, and that reload either
 * refreshes the button or opens ActivitiesSignUpActivity (CODE_SIGNUP). collegeData is lateinit,
 * so it must be set before any view or click handler reads it.
 */
package com.jalvetec.standard.ui.college

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.pressColor
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.web.WebActivity
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.gotoShareActivity
import com.jalvetec.standard.utils.shareTitle
import com.jalvetec.standard.utils.startMQActivity
import io.reactivex.schedulers.Schedulers

class OfflineWebActivity : WebActivity() {

    private lateinit var collegeData: CollegeItemData
    /**
     * Request code for ActivitiesSignUpActivity, matched against requestCode in onActivityResult.
     */
    val CODE_SIGNUP = 5153

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.applyRxBus = true
    }

    override fun initOtherView(savedInstanceState: Bundle?) {
        super.initOtherView(savedInstanceState)
        val data = intent.getSerializableExtra("data")
        // Without a serialized extra, collegeData stays uninitialized until the fetch by id
        // succeeds, and the page is only set up then.
        if (data == null){
            val id = intent.getStringExtra("id")
            showLoadingDialog()
            loadOfflineData(id)
        } else {
            collegeData = data as CollegeItemData
            setupView()
        }
    }

    fun setupView() {
        // Pages whose URL does not contain the offline URL keep the plain web layout, with no
        // share button and no bottom bar.
        if (mUrl?.contains(UrlHelper.offlineUrl) == true) {
            mIsShowShare = true
            inflateOfflineView()
            findViewById<ImageView>(R.id.title_bar_share).setVisible(true)
            findViewById<ImageView>(R.id.title_bar_share).click {
                val param = ShareBean.Builder()
                    .setId(collegeData.id)
                    .setTitle(collegeData.name.getReal().shareTitle())
                    .setDes(getS(R.string.offline_share))
                    .setCover(collegeData.coverPicture.getRealUrl())
                    .setUrl(UrlHelper.getOfflineActivityUrl(collegeData.id))
                    .setSource("线下活动Web")
                    .creative()
                this@OfflineWebActivity.gotoShareActivity(
                    6, param
                )
            }
        }
    }

    private fun inflateOfflineView() {
        val view = layoutInflater.inflate(R.layout.other_web_layout, null)
        // Only the bottom padding changes, to 10dp; the other three sides keep the layout's
        // values.
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            10f.dip2px()
        )
        view.findViewById<TextView>(R.id.other_layout_tv_consult).pressColor(parseColor("#ff4f4f"), parseColor("#ff9191"))
        view.findViewById<TextView>(R.id.other_layout_tv_consult).click {
            startMQActivity(this, AccountUtils.getUserId())
        }
        view.findViewById<TextView>(R.id.other_layout_tv_sign_up).text = collegeData.statusText
        // An ended activity gets a flat grey background with no press state, and its clicks stop
        // at the first check in handleClickSignup.
        if (collegeData.isEnd){
            view.findViewById<TextView>(R.id.other_layout_tv_sign_up).setBackgroundColor(parseColor("#878787"))
        } else {
            view.findViewById<TextView>(R.id.other_layout_tv_sign_up).pressColor(parseColor("#d20000"), parseColor("#ff9191"))
        }
        view.findViewById<TextView>(R.id.other_layout_tv_sign_up).click {
            handleClickSignup()
        }
        // Bottom bar pinned to the parent's bottom, web view placed above it
        findViewById<RelativeLayout>(R.id.web_root_layout).addView(view, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        })
        val webView = findViewById<WebView>(R.id.web_webview)
        webView.layoutParams = (webView.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(RelativeLayout.ABOVE, view.id)
        }
    }

    fun handleActivitiesSignUp() {
        // Marks the loaded data as signed up locally, without a request, then redraws the button
        // from it.
        collegeData.lessonSynposisUserAssociation = 1
        updateSignUpStatus()
    }

    private fun updateSignUpStatus() {
        // The safe call skips the update when the bottom bar was never inflated, as happens on
        // non-offline URLs.
        findViewById<TextView>(R.id.other_layout_tv_sign_up)?.let {
            it.text = collegeData.statusText
            if (collegeData.isEnd){
                it.setBackgroundColor(parseColor("#878787"))
            } else {
                it.pressColor(parseColor("#d20000"), parseColor("#ff9191"))
            }
        }
    }

    private fun handleClickSignup() {
        // The checks run in order: ended activity, then login, then an existing sign-up; only data
        // passing all three opens the sign-up form.
        if (collegeData.isEnd) {
            return
        }
        if (!AccountUtils.hasLogined()) {
            ToastUtils.show(R.string.please_login)
            // Request 100 is answered in onActivityResult by reloading the data, so the sign-up
            // status is read fresh for the logged-in user.
            startActivityForResult(Intent(this, LoginActivity::class.java).apply {
                putExtras(bundleOf("source" to "线下活动报名"))
            }, 100)
            return
        }
        if (collegeData.hasSignUp()) {
            return
        }
        toAct()
    }

    private fun toAct() {
        // Passes the currently loaded collegeData.
        val data = collegeData
        startActivityForResult(Intent(this, ActivitiesSignUpActivity::class.java).apply {
            putExtras(bundleOf("data" to data))
        }, CODE_SIGNUP)
    }

    fun loadOfflineData(collegeId: String){
        RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.LessonCollegeApi::class.java)
            .getLessonsIntroduction2(collegeId)
            .subscribeOn(Schedulers.io())
            .callBack(success = {
                it?.let {
                    // The loading dialog is hidden here only when the response body is non-null.
                    hideLoadingDialog()
                    // First load builds the page; a reload after login continues the sign-up
                    val isInit = ::collegeData.isInitialized
                    collegeData = it
                    // For example, when opened with only an id, the first success runs setupView;
                    // after a login, the reload finds collegeData set and either refreshes the
                    // button (already signed up) or opens the sign-up form.
                    if (!isInit) {
                        setupView()
                    }else {
                        if (collegeData.hasSignUp()){
                            updateSignUpStatus()
                        } else {
                            toAct()
                        }
                    }
                }
            }, error = {
                hideLoadingDialog()
                updateSignUpStatus()
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled login or sign-up leaves the data and button unchanged.
        if (resultCode != Activity.RESULT_OK){
            return
        }
        if (requestCode == 100){
            // collegeData is set here, because request 100 is only started from handleClickSignup,
            // which reads it first.
            loadOfflineData(collegeData.id)
        } else if (requestCode == CODE_SIGNUP){
            handleActivitiesSignUp()
            // Passes the sign-up success back to whichever screen opened this one.
            setResult(Activity.RESULT_OK)
        }
    }
}
