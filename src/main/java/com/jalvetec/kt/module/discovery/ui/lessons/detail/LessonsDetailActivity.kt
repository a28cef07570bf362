/*
 * Shows one college lesson: a video player on top, an intro tab and a directory tab in a
 * ViewPager, and a bottom bar for signing up or buying. init lays out the player and tabs, asks
 * the presenter for the detail by id, and builds the pager; the presenter answers through
 * updateLessonsDetail, playVideo, signUp and showBuyDialog. mIntroductionData is set only once a
 * detail with a non-empty id arrives, and playback, the bottom bar and the bus handlers all read
 * it. The fragments drive lesson selection through DefaultLessonEvent and PlayLessonEvent; a
 * PlayLessonEvent carrying data first records a playback event for the lesson that was current. A
 * successful purchase result, or a completed login, reloads the detail.
 */
package com.jalvetec.kt.module.discovery.ui.lessons.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.framework.utils.ext.getMilliFormatSecond
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.press
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.ext.getNotNull
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryActivityLessonsDetailBinding
import com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment.DefaultLessonEvent
import com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment.LessonsDirectoryFragment
import com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment.LessonsIntroFragment
import com.jalvetec.kt.module.discovery.ui.lessons.detail.fragment.PlayLessonEvent
import com.jalvetec.kt.module.discovery.ui.lessons.dialog.LessonsTipsDialog
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.lession_college.LessonsDirectoryItemData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsIntroductionData
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject

/**
 * 学院课详情
 */
class LessonsDetailActivity : BaseBindActivity<LessonsDetailPresenter, KtDiscoveryActivityLessonsDetailBinding>(), ILessonsDetailView {
    @JvmField
    var id: String = ""
    /**
     * Set just before the share screen opens. While it is set, the video is paused in onStop and
     * resumed in onStart instead of in onPause and onResume; onResume clears it.
     */
    private var mOpenShareDialog: Boolean = false
    private var mAdapter: ViewPagerAdapter? = null
    /**
     * Read without an isInitialized check everywhere except the share click, so those paths need a
     * valid detail to have arrived first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mIntroductionData: LessonsIntroductionData
    /**
     * Directory item currently selected; the play button and next-lesson callbacks do nothing
     * while it is null.
     */
    private var mLessonsItemData: LessonsDirectoryItemData? = null
    /**
     * Last detail received, even when null or when its id is empty; only trackLessons reads it.
     */
    private var mLessonsDetail: LessonsIntroductionData? = null
    private var isView = false
    private var mSource: String = "学院广场页"

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            isPortraitScreenOrientation = true
            isUseStatusBar = true
            applyRxBus = true
            isSteep = true
        }
        // Keeps the screen on for the whole life of this window, not only while the video plays.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    override fun init(savedInstanceState: Bundle?) {
        // On notched screens the whole detail container moves down by the notch margin and the
        // player's top controls get 10dp; otherwise the container stays put, the status bar goes
        // light and the controls get the notch margin themselves.
        if (hasNotchInScreen()) {
            val params = layout.lessonsDetail.layoutParams as FrameLayout.LayoutParams
            params.topMargin = ValueOf.NotchScreen.MARGIN_TOP
            layout.lessonsDetail.layoutParams = params
            layout.lessonsVideo.setTopViewMargin(getDp2pxInt(10f))
        } else {
            setStatusBarLightMode()
            layout.lessonsVideo.setTopViewMargin(ValueOf.NotchScreen.MARGIN_TOP)
        }
        mPresenter = LessonsDetailPresenter(this)
        // The tab order here must match the fragment order in initViewPager. setupWithViewPager
        // there repopulates the tabs from the adapter titles, so these custom views are inflated
        // again.
        val tipTexts = arrayListOf(getS(R.string.kt_discovery_lessons_intro), getS(R.string.kt_discovery_lessons_directory))
        layout.tabLayout.addTab(layout.tabLayout.newTab().setText(R.string.kt_discovery_lessons_intro))
        layout.tabLayout.addTab(layout.tabLayout.newTab().setText(R.string.kt_discovery_lessons_directory))
        for (index in 0 until layout.tabLayout.tabCount) {
            val tab = layout.tabLayout.getTabAt(index)
            if (tab != null) {
                val view =
                    LayoutInflater.from(this).inflate(R.layout.kt_discovery_tab_item_lessons_details_layout, null, false)
                view.findViewById<TextView>(R.id.tab_item_text).text = tipTexts[index]
                // Only the first tab starts selected: indicator shown and dark text, the rest
                // grey.
                view.findViewById<View>(R.id.tab_item_indicator).setVisible(index == 0)
                view.findViewById<TextView>(R.id.tab_item_text).setTextColor(Color.parseColor(if (index == 0) "#323232" else "#888888"))
                tab.customView = view
            }
        }
        // The three lambdas are play, back and share. Play only proceeds once an item is selected,
        // and hands the detail and that item to the presenter.
        layout.lessonsVideo.setClick({ //播放
            mLessonsItemData?.let {
                mPresenter.playLesson(mIntroductionData, it)
            }
        }, { //返回
            doBackPressedAction()
        }, { //分享
            // Sharing needs a loaded detail. The flag is set before the share screen starts so the
            // lifecycle callbacks that follow take the share path.
            if (::mIntroductionData.isInitialized) {
                mOpenShareDialog = true
                UnclassedRouter.startShareActivity(
                    6, ShareBean.Builder()
                        .setId(mIntroductionData.id)
                        .setTitle(mIntroductionData.name.getNotNull())
                        .setDes(LhStringUtils.getString(mIntroductionData.description))
                        .setCover(getRealUrl(mIntroductionData.coverPicture))
                        .setUrl("")
                        .setUserName(mIntroductionData.lecturer)
                        .setAvatarUrl(mIntroductionData.lecturerHeadImage)
                        .setSource("课程详情").creative()
                )
            }

        })

        // The next-lesson callback passes the current item and the isNext flag to the directory
        // fragment, which picks the neighbour.
        layout.lessonsVideo.setListener({ isNext -> //播放下一课
            mLessonsItemData?.let {
                getDirectFragment()?.playNextLesson(it, isNext)
            }
        }, {
            //全屏
            if (it) {
                if (hasNotchInScreen()) {
                    val params = layout.lessonsDetail.layoutParams as FrameLayout.LayoutParams
                    params.topMargin = 0
                    layout.lessonsDetail.layoutParams = params
                }
                layout.lessonsVideo.setTopViewMargin(getDp2pxInt(10f))
            } else {
                if (hasNotchInScreen()) {
                    val params = layout.lessonsDetail.layoutParams as FrameLayout.LayoutParams
                    params.topMargin = ValueOf.NotchScreen.MARGIN_TOP
                    layout.lessonsDetail.layoutParams = params
                    layout.lessonsVideo.setTopViewMargin(getDp2pxInt(10f))
                } else {
                    layout.lessonsVideo.setTopViewMargin(ValueOf.NotchScreen.MARGIN_TOP)
                }
            }
        },
            {
                // The status bar follows the player's visibility callback only on screens without
                // a notch.
                if (!hasNotchInScreen()) {
                    if (it) {
                        showStatusBar()
                    } else {
                        hideStatusBar()
                    }
                }
            })

        layout.tvConsult.press(
            RoundDrawable(color = Color.parseColor("#ff4f4f")).build(),
            RoundDrawable(color = Color.parseColor("#ff9191")).build()
        )
        layout.tvBuy.press(
            RoundDrawable(color = Color.parseColor("#d20000")).build(),
            RoundDrawable(color = Color.parseColor("#ff9191")).build()
        )

        // The detail request starts before initViewPager sets mAdapter; until then
        // getDirectFragment returns null, so a detail handled that early skips the directory
        // update.
        mPresenter.updateLessonsDetail(id)
        KtModuleApp.getInstance().handleSensorRecommendTips(supportFragmentManager)
        initViewPager()
    }

    private fun getIntroFragment(): LessonsIntroFragment? {
        // Relies on the adapter holding the intro fragment at index 0; a null adapter makes the
        // nullable cast return null.
        return mAdapter?.list?.get(0) as LessonsIntroFragment?
    }

    private fun getDirectFragment(): LessonsDirectoryFragment? {

        return mAdapter?.list?.get(1) as LessonsDirectoryFragment?
    }

    override fun onStart() {
        super.onStart()
        // Resumes on return from the share screen; onResume then skips its own resume because the
        // flag is still set.
        if (!layout.lessonsVideo.isPlaying() && mOpenShareDialog) {
            layout.lessonsVideo.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!layout.lessonsVideo.isPlaying() && !mOpenShareDialog) {
            layout.lessonsVideo.onResume()
        }
        if (mOpenShareDialog) {
            mOpenShareDialog = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Normal pause; while the share screen is open the pause is left to onStop.
        if (layout.lessonsVideo.isPlaying() && !mOpenShareDialog) {
            layout.lessonsVideo.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        if (layout.lessonsVideo.isPlaying() && mOpenShareDialog) {
            layout.lessonsVideo.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Records the current lesson as not finished, using the current play position, before the
        // player is released.
        trackVideoPlay(mLessonsItemData, false)
        layout.lessonsVideo.onDestroy()
    }

    /**
     * With no item or no lessonData, only the source field is filled, but the event is still sent.
     * A finished lesson reports the total duration, otherwise the current position, both converted
     * by getMilliFormatSecond.
     */
    private fun trackVideoPlay(lessonsData: LessonsDirectoryItemData?, isFinish: Boolean) {
        val jsonObject = JSONObject()
        lessonsData?.lessonData?.let {
            jsonObject.put("content_id", it.id)
            jsonObject.put("content_name", it.name)
            jsonObject.put("is_finish", isFinish)
            jsonObject.put(
                "play_duration",
                if (isFinish) {
                    layout.lessonsVideo.mDuration.getMilliFormatSecond()
                } else {
                    layout.lessonsVideo.mCurrentTime.getMilliFormatSecond()
                }
            )
        }
        jsonObject.put("source", "学院页")
        StatisHelper.trackEvent("videoPlay", jsonObject)
    }

    private fun trackLessons(type: Int) {
        // Sends nothing until some detail has arrived. LESSONS_VIEW sends the browse event and any
        // other type the registration event, e.g. trackLessons(LESSONS_SIGN_UP) sends
        // "registerCourse".
        mLessonsDetail?.let {
            val jsonObject = JSONObject()
            jsonObject.put("course_id", it.id)
            jsonObject.put("course_name", it.name)
            jsonObject.put("course_price", it.price)
            jsonObject.put("course_teacher", it.lecturer)
            StatisHelper.trackEvent(if (type == LESSONS_VIEW) "browseDetailsPage" else "registerCourse", jsonObject)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the purchase screen reloads, so the bottom bar and icon
        // then reflect the new state.
        if (resultCode == Activity.RESULT_OK && requestCode == LESSONS_BUY_REQUEST_CODE) {
            mPresenter.updateLessonsDetail(id)
        }
    }

    override fun updateLessonsDetail(introductionData: LessonsIntroductionData?) {
        introductionData?.let {
            // Only a null id is replaced with the activity's id; an empty id stays and falls into
            // the toast branch.
            if (it.id == null) {
                it.id = id
            }
        }
        mLessonsDetail = introductionData
        // isView makes the browse event fire once per activity, on the first non-null detail, even
        // though the detail is reloaded after login and after a purchase.
        if (!isView && introductionData != null) {
            trackLessons(LESSONS_VIEW)
            isView = true
        }
        // A null detail leaves everything except mLessonsDetail unchanged. A non-empty id updates
        // the directory, the bottom bar and the icon; an empty one only shows the failure toast.
        introductionData?.let {
            if (!LhStringUtils.isEmpty(it.id)) {
                mIntroductionData = introductionData
                getDirectFragment()?.updateLessonsDetail(introductionData)
                updateBottomBar()
                showLessonsAssociationIcon(true)
            } else {
                toastS("加载课程失败")
            }
        }

    }

    /**
     * Makes the item current, highlights it in the directory and hides the icon while the video
     * has a source.
     */
    override fun playVideo(lessonsData: LessonsDirectoryItemData, uri: Uri?) {
        mLessonsItemData = lessonsData
        layout.lessonsVideo.setCoverUrl(mIntroductionData.coverPicture)
        layout.lessonsVideo.setVideoURI(uri)
        getDirectFragment()?.selectLessonsItem(lessonsData)
        showLessonsAssociationIcon(false)
    }

    /**
     * Success shows the tips dialog with its default text; failure only toasts.
     */
    override fun signUp(result: Boolean) {
        if (result) {
            LessonsTipsDialog().show(supportFragmentManager, "signup")
        } else {
            ToastUtils.show(getS(R.string.kt_discovery_signup_failed))
        }

    }

    /**
     * Free lessons get the free-viewing tip under tag "signup", paid ones the buy tip under tag
     * "buy".
     */
    override fun showBuyDialog(isFree: Boolean) {
        if (isFree) {
            LessonsTipsDialog().setTips(getString(R.string.kt_discovery_lessons_tips_free_look)).show(
                supportFragmentManager,
                "signup"
            )
        } else {
            LessonsTipsDialog().setTips(getString(R.string.kt_discovery_lessons_tips_buy)).show(
                supportFragmentManager,
                "buy"
            )
        }
    }

    /**
     * Ignores both callback arguments and checks the login state itself; after a login it reloads
     * the detail, passing two helpers built from this activity.
     */
    private val mLoginResult: Function2<Boolean, Intent?, Unit> = { _, _ ->
        if (AccountUtils.hasLogined()) {
            mPresenter.updateLessonsDetail(
                id,
                LessonsDetailActivityMLoginResultClosure1x1(this),
                LessonsDetailActivityMLoginResultClosure1x2(this)
            )
        }
    }

    /**
     * Records which button asked for login: 0 sign-up, 1 buy, -1 none yet. doActionAfterLogin
     * reads it, and nothing here resets it.
     */
    internal var mLoginFrom = -1

    /**
     * 初始化viewpager
     */
    private fun initViewPager() {
        JalvetecLogger.d("调用initViewPager")
        val tabs = arrayOf(getS(R.string.kt_discovery_lessons_intro), getS(R.string.kt_discovery_lessons_directory))
        // Intro first, directory second; getIntroFragment, getDirectFragment and the tabs array
        // all depend on this order.
        mAdapter = ViewPagerAdapter(
            arrayOf(
                LessonsIntroFragment.getInstance(id),
                LessonsDirectoryFragment.getInstance(id)
            ), tabs
        )
        layout.viewPager.adapter = mAdapter
        layout.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Repaints every custom tab so only the selected page shows its indicator and dark
            // text.
            override fun onPageSelected(position: Int) {
                setTabSelect(position)
            }

            fun setTabSelect(position: Int) {
                for (index in 0 until layout.tabLayout.tabCount) {
                    var isSelect = false
                    if (index == position) {
                        isSelect = true
                    }
                    layout.tabLayout.getTabAt(index)?.customView?.let {
                        it.findViewById<View>(R.id.tab_item_indicator).setVisible(isSelect)
                        it.findViewById<TextView>(R.id.tab_item_text)
                            .setTextColor(Color.parseColor(if (isSelect) "#323232" else "#888888"))
                    }
                }
            }

        })
        // This rebuilds the tabs from getPageTitle, which removes the custom views set in init;
        // the loop below attaches them again.
        layout.tabLayout.setupWithViewPager(layout.viewPager)
        for (index in 0 until layout.tabLayout.tabCount) {
            val tab = layout.tabLayout.getTabAt(index)
            if (tab != null) {
                val view =
                    LayoutInflater.from(this).inflate(R.layout.kt_discovery_tab_item_lessons_details_layout, null, false)
                view.findViewById<TextView>(R.id.tab_item_text).text = tabs[index]
                view.findViewById<View>(R.id.tab_item_indicator).setVisible(index == 0)
                view.findViewById<TextView>(R.id.tab_item_text).setTextColor(Color.parseColor(if (index == 0) "#323232" else "#888888"))
                tab.customView = view
            }
        }
    }

    /**
     * 设置底部bar代码
     */
    private fun updateBottomBar() {
        // When lessonSynposisUserAssociation is above 0 the bar is hidden whether or not the
        // lesson is free. Otherwise, e.g. isFree true with 0, the bar shows the sign-up label and
        // the button runs doSignUpAction; a paid lesson gets the buy label and doBuyAction.
        if (mIntroductionData.isFree) {
            if (mIntroductionData.lessonSynposisUserAssociation > 0) {
                layout.bottomBar.setVisible(false)
            } else {
                layout.bottomBar.setVisible(true)
                layout.tvBuy.setText(com.jalvetec.kt.module.base.R.string.lessons_signup)
                layout.tvBuy.click { doSignUpAction() }
            }
        } else {
            if (mIntroductionData.lessonSynposisUserAssociation > 0) {
                layout.bottomBar.setVisible(false)
            } else {
                layout.bottomBar.setVisible(true)
                layout.tvBuy.setText(R.string.kt_discovery_lessons_buy)
                layout.tvBuy.click { doBuyAction() }
            }
        }
        // The consult button is wired on every refresh, even when the bar is hidden.
        layout.tvConsult.click {
            UnclassedRouter.startMQActivity(this)
        }
    }

    /**
     * viewpager适配器
     */
    inner class ViewPagerAdapter(val list: Array<Fragment>, private val tabs: Array<String>) :
        FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getPageTitle(position: Int): String {
            return tabs[position]
        }
    }

    private fun doBackPressedAction() {
        // The intro fragment first gets a chance to go back within its own content; only when it
        // cannot does the activity go back.
        getIntroFragment()?.let {
            if (it.canGoBack()) {
                it.goBack()
            } else {
                onBackPressed()
            }
        } ?: run {
            //比如还没loading前点击返回
            onBackPressed()
        }
    }

    private fun doSignUpAction() {
        // When logged out, this remembers the sign-up origin and opens login with mLoginResult as
        // the callback, and returns without signing up.
        if (!AccountUtils.hasLogined()) {
            mLoginFrom = 0
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.please_login)
            AccountRouter.buildLoginPage("线上活动立即报名", null, "学院课程报名").navigationForResult(this, mLoginResult)
            return
        }
        trackLessons(LESSONS_SIGN_UP)
        mPresenter.signUp(id)
    }

    private fun doBuyAction() {
        // Same login path as sign-up, with origin 1.
        if (!AccountUtils.hasLogined()) {
            mLoginFrom = 1
            ToastUtils.show(com.jalvetec.kt.module.base.R.string.please_login)
            AccountRouter.buildLoginPage("线上活动立即购买", null, "学院课程购买").navigationForResult(this, mLoginResult)
            return
        }
        // Passes the request code so onActivityResult reloads the detail after a successful
        // purchase.
        PayRouter.startLessonsBuyActivity(mIntroductionData, mSource, this to LESSONS_BUY_REQUEST_CODE)
    }

    /**
     * 登陆后执行动作
     */
    internal fun doActionAfterLogin() {
        // Both branches reduce to a nonzero lessonSynposisUserAssociation, whatever isFree is;
        // then there is nothing left to do. With 0 and mLoginFrom 1, the pending purchase runs
        // again.
        if ((mIntroductionData.isFree && mIntroductionData.lessonSynposisUserAssociation != 0)
            || !mIntroductionData.isFree && mIntroductionData.lessonSynposisUserAssociation != 0
        ) {
            return
        }
        when (mLoginFrom) {
            0 -> {  //报名
                doSignUpAction()
            }
            1 -> {  //购买
                doBuyAction()
            }
        }
    }

    /**
     * 设置默认选中的课程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setDefaultLesson(event: DefaultLessonEvent) {
        // The cover is set even when the event carries no item.
        layout.lessonsVideo.setCoverUrl(mIntroductionData.coverPicture)
        if (event.data == null) {
            return
        }
        event.data?.let {
            mLessonsItemData = it
            // The item becomes current even when it cannot be played; it is highlighted in the
            // directory only when the presenter says it can play.
            if (mPresenter.checkLessonCanPlay(mIntroductionData, it)) {
                getDirectFragment()?.selectLessonsItem(it)
            }

        }
        showLessonsAssociationIcon(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playLesson(event: PlayLessonEvent) {
        if (event.data == null) {
            return
        }
        // Records the outgoing lesson with the event's isFinish before mLessonsItemData is
        // replaced.
        trackVideoPlay(mLessonsItemData, event.isFinish)
        // play false selects the lesson without playing: it clears the video source, shows the
        // cover, highlights only playable items and shows the icon. play true leaves the choice to
        // the presenter.
        if (!event.play) {
            mLessonsItemData = event.data
            layout.lessonsVideo.setCoverUrl(mIntroductionData.coverPicture)
            layout.lessonsVideo.setVideoURI(null)
            mLessonsItemData?.let {
                if (mPresenter.checkLessonCanPlay(mIntroductionData, it)) {
                    getDirectFragment()?.selectLessonsItem(it)
                }
            }
            showLessonsAssociationIcon(true)
        } else {
            mPresenter.playLesson(mIntroductionData, event.data)
        }

    }

    private fun showLessonsAssociationIcon(show: Boolean) {
        // Hidden while a video has a source. When shown, it appears only for a positive
        // lessonSynposisUserAssociation, with the sign-up image for free lessons and the buy image
        // otherwise.
        if (!show) {
            layout.ivBuy.setVisible(false)
        } else {
            if (mIntroductionData.lessonSynposisUserAssociation > 0) {
                if (mIntroductionData.isFree) {
                    layout.ivBuy.setImageResource(R.drawable.kt_discovery_icon_signup)
                } else {
                    layout.ivBuy.setImageResource(R.drawable.kt_discovery_icon_buy)
                }
                layout.ivBuy.setVisible(true)
            } else {
                layout.ivBuy.setVisible(false)
            }
        }

    }

    companion object {
        /**
         * Request code that onActivityResult matches to reload the detail after a purchase.
         */
        const val LESSONS_BUY_REQUEST_CODE = 101
        /**
         * trackLessons types: LESSONS_VIEW picks the browse event and LESSONS_SIGN_UP the
         * registration event.
         */
        private const val LESSONS_VIEW = 1
        private const val LESSONS_SIGN_UP = 2
    }
}
