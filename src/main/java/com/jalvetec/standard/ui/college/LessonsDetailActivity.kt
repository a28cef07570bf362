/*
 * Runs a course detail screen with a video player on top, an intro/directory pager below it and a
 * bottom bar for signing up or buying. The course id comes from the launching intent. The
 * presenter loads the details and calls back `updateLessonsDetail`, which builds the pager once
 * and then refreshes the bottom bar and the association icon. The selected lesson reaches the
 * activity either from the presenter through `playVideo` or from RxBus events handled by the
 * `@Subscribe` methods. Login and purchase screens are opened for a result, and an OK result
 * reloads the details. `mLoginFrom` records which button started a login, and `mOpenShareDialog`
 * moves video pause and resume between lifecycle callbacks while the share screen is open.
 */
package com.jalvetec.standard.ui.college

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalvetec.business.college.ILessonsDetailView
import com.jalvetec.business.college.LessonsDetailPresenter
import com.jalvetec.business.data.LessonsDirectoryItemData
import com.jalvetec.business.data.LessonsIntroductionData
import com.jalvetec.framework.ui.adapter.ViewPagerAdapter
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.RoundDrawable
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.press
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.framework.utils.ext.getMilliFormatSecond
import com.jalvetec.laihuabase.utils.getNotNull
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.common.dp2px
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.utils.ShareBean
import com.jalvetec.standard.utils.gotoShareActivity
import com.jalvetec.standard.utils.startMQActivity
import kotlinx.android.synthetic.main.activity_lessons_detail.*
import org.json.JSONObject

/**
 * The presenter is created in `init`, and every call on it goes through `mPresenter?`, so calls
 * made before `init` do nothing.
 */
class LessonsDetailActivity : BaseActivity<LessonsDetailPresenter>(), ILessonsDetailView {

    companion object {
        /**
         * Key of the intent extra that holds the course id. `init` reads it through
         * `intent.extras!!`, so the activity must be started with extras.
         */
        const val DATA_KEY = "lessons_detail_key"
        /**
         * Passed to `trackLessons`, where type 1 selects the browse event and any other value
         * selects the registration event.
         */
        private const val LESSONS_VIEW = 1          //浏览
        private const val LESSONS_SIGN_UP = 2       //报名
        /**
         * Request codes matched in `onActivityResult` to decide whether to retry a pending action
         * or only reload.
         */
        const val LOGIN_REQUEST_CODE = 100
        const val LESSONS_BUY_REQUEST_CODE = 101
    }


    /**
     * Latest presenter result, which may be null. Only `trackLessons` reads it.
     */
    private var mLessonsDetail: LessonsIntroductionData? = null
    private var mSource: String = "学院广场页"    //进入课程详情页的来源
    /**
     * -1 means no login is pending. 0 and 1 are set just before opening login and tell
     * `doActionAfterLogin` whether to retry sign-up or buy.
     */
    private var mLoginFrom = -1                 //从那个按钮触发登录 0 报名 1 购买
    /**
     * Assigned only when a result with a non-empty id arrives. The share click checks
     * `isInitialized`, while the other readers expect the details to be loaded already.
     */
    private lateinit var mIntroductionData: LessonsIntroductionData //课程头部介绍数据
    /**
     * Lesson currently loaded in the player. It drives the play click, the next-lesson callback
     * and play tracking, including the report sent from `onDestroy`.
     */
    private var mLessonsItemData: LessonsDirectoryItemData? = null    //课程点击的条目对象
    private lateinit var introFragment: LessonsIntroFragment
    private lateinit var directoryFragment: LessonsDirectoryFragment

    /**
     * Keeps the browse event to a single send per activity instance.
     */
    private var isView = false  //该页面是否已浏览过


    /**
     * Course id from the intent. It is reused for every reload and for sign-up, and it fills in a
     * result that comes back without an id.
     */
    private var id = ""

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setPortraitScreenOrientation(true)
        activityConfig.setUseStatusBar(true)
        activityConfig.setApplyRxBus(true)
        activityConfig.setSteep(true)

        // Keeps the screen awake for as long as this activity is shown, because it hosts video
        // playback.
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun init(savedInstanceState: Bundle?) {
        // On notch devices the whole content is pushed down by `MARGIN_TOP` and the player gets
        // only a small inset. Otherwise the status bar is switched to light mode and the player
        // itself takes the `MARGIN_TOP` inset.
        if (JalveTecApplication.instance.hasNotch) {
            var lp = lessons_detail.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = ValueOf.NotchScreen.MARGIN_TOP
            lessons_detail.layoutParams = lp
            lessons_video.setTopViewMargin(dp2px(10f))
        } else {
            setStatusBarLightMode()
            lessons_video.setTopViewMargin(ValueOf.NotchScreen.MARGIN_TOP)
        }

        id = intent.extras!!.getString(DATA_KEY, "")

        mPresenter = LessonsDetailPresenter(this)

        // Tabs are built here with custom views before any data arrives, with the first tab
        // highlighted. `initViewPager` repeats this after `setupWithViewPager` replaces these
        // tabs.
        val title = arrayListOf(getS(R.string.lessons_intro), getS(R.string.lessons_directory))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lessons_intro))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lessons_directory))
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                val v = LayoutInflater.from(this).inflate(R.layout.tab_item_lessons_details_layout, null, false)
                v.findViewById<TextView>(R.id.tab_item_text).text = title[i]
                v.findViewById<View>(R.id.tab_item_indicator).setVisible(i == 0)
                v.findViewById<TextView>(R.id.tab_item_text).setTextColor(Color.parseColor(if (i == 0) "#323232" else "#888888"))
                tab.customView = v
            }
        }

        // The three callbacks handle play, back and share. Play is ignored until a lesson is
        // loaded. Share is ignored until the details are loaded, and it sets `mOpenShareDialog` so
        // the lifecycle callbacks treat the share screen specially.
        lessons_video.setClick({
            if (mLessonsItemData != null) {
                mPresenter?.playLesson(mIntroductionData, mLessonsItemData!!)
            }
        }, {
            doBackPressedAction()
        }, {
            if (this@LessonsDetailActivity::mIntroductionData.isInitialized) {
                mOpenShareDialog = true
                gotoShareActivity(this, 5,  ShareBean.Builder()
                        .setId(mIntroductionData.id)
                        .setTitle(mIntroductionData.name.getNotNull())
                        .setDes(LhStringUtils.getString(mIntroductionData.description))
                        .setCover(mIntroductionData.coverPicture.getRealUrl())
                        .setUrl("")
                        .setUserName(mIntroductionData.lecturer)
                        .setAvatarUrl(mIntroductionData.lecturerHeadImage)
                        .setSource("课程详情")
                        .creative())
            }
        })

        // The first callback hands the current lesson and the full-screen state to the directory
        // fragment's `playNextLesson`. The second restores the notch layout: in full screen the
        // content margin drops to 0, and when leaving full screen the same margins as in `init`
        // are applied. The third makes the status bar follow the player menus, but only on devices
        // without a notch.
        lessons_video.setListener( { isFull ->
            if (mLessonsItemData != null && this@LessonsDetailActivity::directoryFragment.isInitialized) {
                directoryFragment.playNextLesson(mLessonsItemData!!, isFull)
            }
        }, { isFull ->
            if (isFull) {
                if (JalveTecApplication.instance.hasNotch) {
                    val lp = lessons_detail.layoutParams as FrameLayout.LayoutParams
                    lp.topMargin = 0
                    lessons_detail.layoutParams = lp
                }
                lessons_video.setTopViewMargin(dp2px(10f))
            } else {
                if (JalveTecApplication.instance.hasNotch) {
                    val lp = lessons_detail.layoutParams as FrameLayout.LayoutParams
                    lp.topMargin = ValueOf.NotchScreen.MARGIN_TOP
                    lessons_detail.layoutParams = lp
                    lessons_video.setTopViewMargin(dp2px(10f))
                } else {
                    lessons_video.setTopViewMargin(ValueOf.NotchScreen.MARGIN_TOP)
                }
            }
        }, { isShowTopAndBottomMenu ->
            if (!JalveTecApplication.instance.hasNotch) {
                if (isShowTopAndBottomMenu) {
                    showStatusBar()
                } else {
                    hideStatusBar()
                }
            }
        })



        // Pairs of normal and pressed backgrounds for the two bottom buttons, with both pressed
        // states in the same lighter red.
        tv_consult.press(
                RoundDrawable(0f, Color.parseColor("#ff4f4f"), 0f).build(),
                RoundDrawable(0f, Color.parseColor("#ff9191"), 0f).build())


        tv_buy.press(
                RoundDrawable(0f, Color.parseColor("#d20000"), 0f).build(),
                RoundDrawable(0f, Color.parseColor("#ff9191"), 0f).build())

        // First load. The result arrives through `updateLessonsDetail`.
        mPresenter?.updateLessonsDetail(id)

    }

    /**
     * While this flag is true, pausing moves from `onPause` to `onStop` and resuming moves from
     * `onResume` to `onStart`. Playback therefore continues if the share screen covers this
     * activity without stopping it.
     */
    private var mOpenShareDialog = false
    override fun onStart() {
        super.onStart()
        if (!lessons_video.isPlaying() && mOpenShareDialog) {
            lessons_video.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!lessons_video.isPlaying() && !mOpenShareDialog) {
            lessons_video.onResume()
        }

        // Cleared after the first resume so that later pauses go back through `onPause` and
        // `onResume`.
        if (mOpenShareDialog) mOpenShareDialog = false
    }

    override fun onPause() {
        super.onPause()
        if (lessons_video.isPlaying() && !mOpenShareDialog) {
            lessons_video.onPause()
        }
    }

    override fun onStop() {
        super.onStop()
        if (lessons_video.isPlaying() && mOpenShareDialog) {
            lessons_video.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the lesson in the player as unfinished, using its current position, before
        // `onDestroy` releases the player.
        trackVideoPlay(mLessonsItemData, false)

        lessons_video.onDestroy()
    }

    /**
     * Builds a `videoPlay` event. With no lesson, or a lesson without `lessonData`, the event is
     * still sent but carries only `source`.
     */
    private fun trackVideoPlay(lessonsData: LessonsDirectoryItemData?, finish: Boolean) {
        val json = JSONObject()
        if (lessonsData != null && lessonsData.lessonData != null) {
            json.put("content_id", lessonsData.lessonData?.id)
            json.put("content_name", lessonsData.lessonData?.name)
            json.put("is_finish", finish)
            // A finished play reports the full duration and an unfinished one reports the current
            // position, both passed through `getMilliFormatSecond`.
            json.put("play_duration", if (finish) lessons_video?.getMDuration().getMilliFormatSecond() else lessons_video?.getMCurrentTime().getMilliFormatSecond())
        }
        json.put("source", "学院页")
        StatisHelper.trackEvent("videoPlay", json)
    }

    private fun trackLessons(type: Int) {
        // Nothing is tracked until the details have loaded at least once.
        if (mLessonsDetail != null) {
            val json = JSONObject()
            json.put("course_id", mLessonsDetail?.id)
            json.put("course_name", mLessonsDetail?.name)
            json.put("course_price", mLessonsDetail?.price)
            json.put("course_teacher", mLessonsDetail?.lecturer)
            StatisHelper.trackEvent(if (type == 1) "browseDetailsPage" else "registerCourse", json)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than `RESULT_OK` is ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            LOGIN_REQUEST_CODE -> {
                // Details are reloaded first so that the retried action sees the account's
                // association after login. `mLoginFrom` is reset on both the success and the
                // failure path.
                mPresenter?.updateLessonsDetail(id, {
                    if (mLoginFrom != -1) {
                        doActionAfterLogin()
                        mLoginFrom = -1
                    }
                }, {
                    mLoginFrom = -1
                })
            }

            LESSONS_BUY_REQUEST_CODE -> {
                mPresenter?.updateLessonsDetail(id)
            }
        }
    }


    /**
     * Called by the presenter for both the first load and each reload.
     */
    override fun updateLessonsDetail(introductionData: LessonsIntroductionData?) {
        // If the server omits the id, the intent id is used, so an empty `id` check below fails
        // only when the intent id is also empty.
        if (introductionData?.id == null && introductionData != null) {
            introductionData.id = id
        }
        mLessonsDetail = introductionData
        // The browse event is sent once per activity instance, on the first non-null result.
        if (!isView && introductionData != null) {
            trackLessons(LESSONS_VIEW)
            isView = true
        }

        // A null result is dropped without any message, while a result with an empty id shows a
        // load-failure toast.
        if (introductionData != null) {
            if (!LhStringUtils.isEmpty(introductionData.id)) {
                this.mIntroductionData = introductionData
                // The pager is created only once. Later reloads reuse the same fragments and only
                // push the new data to the directory.
                if (!this::directoryFragment.isInitialized) initViewPager()
                directoryFragment.updateLessonsDetail(introductionData)
                updateBottomBar()
                showLessonsAssociationIcon(true)
            } else {
                toastS("加载课程失败")
            }
        }
    }

    /**
     * Presenter callback once a lesson may play. The URI can be null, and the lesson becomes the
     * current one and is highlighted in the directory.
     */
    override fun playVideo(lessonsData: LessonsDirectoryItemData, uri: Uri?) {
        this.mLessonsItemData = lessonsData
        lessons_video.setCoverUrl(mIntroductionData.coverPicture)
        lessons_video.setVideoURI(uri)
        if (this@LessonsDetailActivity::directoryFragment.isInitialized) {
            directoryFragment.selectLessonsItem(lessonsData)
        }

        // The association icon is hidden while a lesson is loaded for playback, and it reappears
        // through the event handlers.
        showLessonsAssociationIcon(false)

    }


    /**
     * Result of the presenter's sign-up call. Success shows the tips dialog with its default text.
     */
    override fun signUp(result: Boolean) {
        if (result) {
            val dialog = LessonsTipsDialog()
            dialog.show(supportFragmentManager, "signup")
        } else {
            ToastUtils.show(getS(R.string.signup_failed))
        }
    }


    /**
     * Free courses show the free-watch tip under the tag "signup". Paid courses show the buy tip
     * under the tag "buy".
     */
    override fun showBuyDialog(isFree: Boolean) {
        if (isFree) {
            val dialog = LessonsTipsDialog().setTips(getString(R.string.lessons_tips_free_look))
            dialog.show(supportFragmentManager, "signup")
        } else {
            val dialog = LessonsTipsDialog().setTips(getString(R.string.lessons_tips_buy))
            dialog.show(supportFragmentManager, "buy")
        }
    }

    /**
     * Titles, fragment classes and argument bundles are matched by index, so the intro is at 0 and
     * the directory at 1. Both fragments receive the same `lessons_id`.
     */
    private fun initViewPager() {

        val params = arrayListOf<Bundle>()
        params.add(Bundle().apply {
            putString("lessons_id", mIntroductionData.id)
        })
        params.add(Bundle().apply {
            putString("lessons_id", mIntroductionData.id)
        })
        val title = arrayListOf<String>(getS(R.string.lessons_intro), getS(R.string.lessons_directory))

        viewPager.adapter = ViewPagerAdapter(supportFragmentManager, title,
                arrayListOf<Class<*>>(LessonsIntroFragment::class.java, LessonsDirectoryFragment::class.java), params)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(pos: Int) {
                setTabSelect(pos)
            }

            private fun setTabSelect(curPos: Int) {
                for (i in 0 until tabLayout.tabCount) {
                    val show = i == curPos
                    val item = tabLayout.getTabAt(i)
                    if (item != null) {
                        val v = item.customView
                        if (v != null) {
                            v.findViewById<View>(R.id.tab_item_indicator).setVisible(show)
                            v.findViewById<TextView>(R.id.tab_item_text).setTextColor(Color.parseColor(if (show) "#323232" else "#888888"))
                        }
                    }
                }
            }
        })
        // This replaces the tabs with ones built from the adapter titles, so the custom views are
        // applied again below.
        tabLayout.setupWithViewPager(viewPager)

        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                val v = LayoutInflater.from(this).inflate(R.layout.tab_item_lessons_details_layout, null, false)
                v.findViewById<TextView>(R.id.tab_item_text).text = title[i]
                v.findViewById<View>(R.id.tab_item_indicator).setVisible(i == 0)
                v.findViewById<TextView>(R.id.tab_item_text).setTextColor(Color.parseColor(if (i == 0) "#323232" else "#888888"))
                tab.customView = v
            }
        }

        // `instantiateItem` returns the fragment instances the adapter manages. The casts depend
        // on the order of the class list above.
        introFragment = (viewPager.adapter as ViewPagerAdapter).instantiateItem(viewPager, 0) as LessonsIntroFragment
        directoryFragment = (viewPager.adapter as ViewPagerAdapter).instantiateItem(viewPager, 1) as LessonsDirectoryFragment
    }

    /**
     * A course with an association greater than 0 hides the bar whether it is free or paid.
     * Otherwise a free course shows sign-up and a paid course shows buy. For example,
     * `isFree=false` with association 0 shows the bar with the buy text.
     */
    private fun updateBottomBar() {
        if (mIntroductionData.isFree && mIntroductionData.lessonSynposisUserAssociation > 0) {
            bottom_bar.setVisible(false)
        } else {
            bottom_bar.setVisible(true)
            if (mIntroductionData.isFree) {
                tv_buy.setText(R.string.lessons_signup)
                tv_buy.click({ doSignUpAction() })
            } else {
                if (mIntroductionData.lessonSynposisUserAssociation > 0) {
                    bottom_bar.setVisible(false)
                } else {
                    bottom_bar.setVisible(true)
                    tv_buy.setText(R.string.lessons_buy)
                    tv_buy.click({ doBuyAction() })
                }
            }
        }

        // The consult button opens the support chat with the current user id and is set up again
        // on every refresh.
        tv_consult.click {
            startMQActivity(this@LessonsDetailActivity, AccountUtils.getUserId())
        }
    }

    //返回键或手势
    private fun doBackPressedAction() {
        //如果是Intro Frag + 有返回H5
        if (this::introFragment.isInitialized && introFragment.canGoBack()) {
            introFragment.goBack()
        } else {
            onBackPressed()
        }
    }


    /**
     * When logged out, the button is recorded in `mLoginFrom` and the login screen opens.
     * `onActivityResult` then retries the action.
     */
    private fun doSignUpAction() {
        if (!AccountUtils.hasLogined()) {
            mLoginFrom = 0
            ToastUtils.show(R.string.please_login)

            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtras(bundleOf(Pair("pageName", "线上活动立即报名"), Pair("source", "学院课程报名")))
            startActivityForResult(intent, LOGIN_REQUEST_CODE)
        } else {
            trackLessons(LESSONS_SIGN_UP)
            mPresenter?.signUp(id)
        }
    }

    /**
     * When logged in, the full course object goes to the purchase screen, and an OK result from it
     * triggers a plain reload.
     */
    private fun doBuyAction() {
        if (!AccountUtils.hasLogined()) {
            mLoginFrom = 1
            ToastUtils.show(R.string.please_login)
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtras(bundleOf(
                    Pair("pageName", "线上活动立即购买"),
                    Pair("source", "学院课程购买")
            ))
            startActivityForResult(intent, LOGIN_REQUEST_CODE)
        } else {
            val intent = Intent(this, LessonsBuyActivity::class.java)
            intent.putExtras(bundleOf(Pair("data", mIntroductionData), Pair("source", mSource)))
            startActivityForResult(intent, LESSONS_BUY_REQUEST_CODE)
        }
    }

    /**
     * Both branches return whenever the association is not 0 and fall through only when it is 0.
     * For example, a paid course whose association becomes 1 after login does nothing, while
     * association 0 reruns the recorded button's action.
     */
    private fun doActionAfterLogin() {
        if (!mIntroductionData.isFree || mIntroductionData.lessonSynposisUserAssociation != 0) {
            if (mIntroductionData.isFree) {
                return
            }
            if (mIntroductionData.lessonSynposisUserAssociation != 0) {
                return
            }

        }
        when (mLoginFrom) {
            0 -> doSignUpAction()
            1 -> doBuyAction()
        }
    }


    /**
     * Sets the default lesson posted on RxBus. The cover is set even when the event carries no
     * lesson.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setDefaultLesson(event: DefaultLessonEvent) {
        lessons_video.setCoverUrl(mIntroductionData.coverPicture)
        if (event.getData() == null) return
        // The lesson is stored even if it cannot be played, but it is highlighted in the directory
        // only when the presenter allows it.
        mLessonsItemData = event.getData()
        if (mPresenter?.checkLessonCanPlay(mIntroductionData, mLessonsItemData!!) == true) {
            if (this@LessonsDetailActivity::directoryFragment.isInitialized) {
                directoryFragment.selectLessonsItem(mLessonsItemData!!)
            }
        }

        showLessonsAssociationIcon(true)

    }


    /**
     * The previous lesson is reported before the event's lesson replaces it, with `isFinish` taken
     * from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playLesson(event: PlayLessonEvent) {

        if (event.getData() == null) return
        trackVideoPlay(this.mLessonsItemData, event.isFinish())
        // When the event does not ask for playback, the lesson is loaded with a null URI, which
        // leaves only the cover, and it is highlighted if playable. Otherwise the presenter
        // decides, and a play ends in `playVideo`.
        if (!event.getPlay()) {
            mLessonsItemData = event.getData()
            lessons_video.setCoverUrl(mIntroductionData.coverPicture)
            lessons_video.setVideoURI(null)

            if (mPresenter?.checkLessonCanPlay(mIntroductionData, mLessonsItemData!!) == true) {
                if (this@LessonsDetailActivity::directoryFragment.isInitialized) {
                    directoryFragment.selectLessonsItem(mLessonsItemData!!)
                }
            }

            showLessonsAssociationIcon(true)
        } else {
            mPresenter?.playLesson(mIntroductionData, event.getData()!!)
        }
    }


    /**
     * A false argument always hides the icon. A true argument shows it only when the association
     * is greater than 0, with the sign-up image for free courses and the buy image for paid ones.
     */
    private fun showLessonsAssociationIcon(show: Boolean) {
        if (!show) {
            iv_buy.setVisible(false)
            return
        }
        if (mIntroductionData.lessonSynposisUserAssociation > 0) {
            if (mIntroductionData.isFree) {
                iv_buy.setImageResource(R.drawable.icon_signup)
            } else {
                iv_buy.setImageResource(R.drawable.icon_buy)
            }
            iv_buy.setVisible(true)
        } else {
            iv_buy.setVisible(false)
        }
    }

    /**
     * Layout inflated by the base activity, whose views the synthetic imports reference.
     */
    override fun getResId() = R.layout.activity_lessons_detail

}
