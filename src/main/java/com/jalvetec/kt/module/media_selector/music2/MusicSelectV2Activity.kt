/*
 * Hosts a two-page music picker, with a library page and a mine page that needs login. It holds
 * the in-use track, its local path, its source type, its volume and the previewed track, so the
 * child pages only report events and read state. Pages get a provider object that exposes this
 * state, drives the shared AudioPlayUtils player and registers operation listeners. The activity
 * passes delete, upload, manager-mode and play-complete events to every registered listener. Page
 * callbacks change the fields and then call updateBottomPlane, which picks the bottom panel and
 * animates its height together with the pager's.
 */
package com.jalvetec.kt.module.media_selector.music2

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.business.http.resourceUrlOrNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.utils.fullHeight
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.ActivityMusicSelectMetaBinding
import com.jalvetec.kt.module.media_selector.music2.abs.MusicOperationEventListener
import com.jalvetec.kt.module.media_selector.music2.abs.MusicSelectListener
import com.jalvetec.kt.module.media_selector.music2.abs.MusicSelectProvider
import com.jalvetec.kt.module.media_selector.music2.fragment.ChangeVolumeFragment
import com.jalvetec.kt.module.media_selector.music2.fragment.MineMusicLibFragment
import com.jalvetec.kt.module.media_selector.music2.fragment.MusicLibFragment
import com.jalvetec.kt.module.media_selector.music2.vm.CloudMusicListModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.cacheFilePath
import com.jalvetec.laihuabase.utils.isCached
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.media.player.audio.AudioPlayUtils
import com.jalvetec.xlog.JalvetecLogger

/**
 * 一级页面 宿主
 *
 * 选音乐、切换音量、预览、删除某一个，都通过此界面的方法进行，子界面不处理
 * 由Activity更新底部面板状态
 */
class MusicSelectV2Activity : BaseBindVMActivity<BaseViewModel, ActivityMusicSelectMetaBinding>() , MusicSelectListener {

    /**
     * Track chosen for use; null means none, which hides the preview row in updateBottomPlane and
     * makes the delete and volume buttons do nothing.
     */
    private var currentUseMusic: MediaMaterial? = null
    /**
     * Applied to the player on every preview play and sent back from finish; it holds
     * DEFAULT_VOLUME until initData reads the intent.
     */
    internal var currentUseMusicVolume: Float = DEFAULT_VOLUME
    /**
     * Cleared only by the delete button; initData sets it from getIntExtra with default 0, so
     * after initData it is never null unless a delete follows.
     */
    private var currentSourceType:Int? = null
    /**
     * Local cache path of the used track; onUseMusic takes it from cacheFilePath, and initData
     * keeps it null unless the intent carries one.
     */
    private var currentUsePath: String? = null
    /**
     * Last track sent for preview; non-null marks preview mode and lets playAgain replay it.
     */
    private var currentPreviewMusic: MediaMaterial? = null

    /**
     * Set and cleared only by the page callbacks; while true, updateBottomPlane shows the delete
     * bar instead of the preview panel.
     */
    private var onManagerMode = false
    /**
     * Whether the mine page reported a list that passes isValid; it decides whether the
     * upload-only panel appears when no music is in use.
     */
    private var hasMineCloudMusic = false

    /**
     * AudioPlayUtils is a shared object, so every caller here and in the pages drives the same
     * player.
     */
    internal val audioPlayUtils = AudioPlayUtils

    /**
     * Filled by the pages through the provider; each broadcast walks it in registration order, and
     * a listener added twice is called twice.
     */
    private val musicOperationEventListenerList = mutableListOf<MusicOperationEventListener>()

    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

   override fun initView() {
        setWindowInspect(getLayout().titleBg)
       getLayout().back.onClick {
           finish()
       }

       // A tab tap only moves the pager when the pager is on the other page.
       getLayout().musicTabLib.onClick {
           if (getLayout().musicVp.currentItem != 0) {
               getLayout().musicVp.setCurrentItem(0)
           }
       }

       getLayout().musicTabMine.onClick {
           if (getLayout().musicVp.currentItem != 1) {
               getLayout().musicVp.setCurrentItem(1)
           }
       }
       getLayout().musicVp.adapter = PageFragmentAdapter(this)
       getLayout().musicVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
           override fun onPageSelected(position: Int) {
               // When accountMgr is null, the comparison with false is false, so the mine page
               // opens without a login check.
               if (position == 1) {
                   //检查是否需要进行登录，我的音乐需要登录才可以使用
                   if (AccountRouter.accountMgr?.hasLogined() == false) {
                       val loginPage = AccountRouter.buildLoginPage(
                           null,
                           null,
                           "播报 - 音乐 - 音乐库 - 我的音乐",
                           false
                       )
                       loginPage.navigationForResult(this@MusicSelectV2Activity, MusicSelectV2ActivityLoginResultIgnorer)
                       // Jumping back to page 0 runs this callback again for position 0, which
                       // redraws the tabs and panel and exits manager mode, so return skips that
                       // work for page 1.
                       getLayout().musicVp.currentItem = 0
                       return
                   }
               }
               // Redone on every selected page, since the panel's shape depends on which page is
               // current.
               updateTabView()
               updateBottomPlane()

               if (position != 1) {
                   //只要划走了，立刻退出管理模式
                   musicOperationEventListenerList.forEach {
                       it.managerMusicModeExit()
                   }
               }
           }
       })
       // Sets the indicators once for the starting page, before any swipe happens.
       updateTabView()

        //删除当前
        getLayout().musicPreview.musicPreviewDel.onClick {
            // The fields are cleared before updateBottomPlane so the panel shrinks as having no
            // music; the preview is dropped too, ending preview mode, and then the pages hear
            // onMusicDelete.
            if (currentUseMusic != null) {
                currentUseMusic = null
                currentUsePath = null
                currentSourceType = null

                updateBottomPlane()

                audioPlayUtils.pause()


                currentPreviewMusic = null

                musicOperationEventListenerList.forEach {
                    it.onMusicDelete()
                }
            }
        }

        //改变当前音量
       getLayout().musicPreview.musicPreviewVolume.onClick {
           if (currentUseMusic != null) {
               // The dialog opens with the current volume and reports changes through the listener
               // built around this activity.
               val changeVolumeFragment = ChangeVolumeFragment.getInstance(currentUseMusicVolume, MusicSelectV2ActivityVolumeChangeListener(this@MusicSelectV2Activity))
               changeVolumeFragment.show(supportFragmentManager, "changeVolume")
           }
       }

        // Completion on the shared player is passed on to every registered page.
        audioPlayUtils.setOnPlayCompleteCallback {
            musicOperationEventListenerList.forEach {
                it.onPlayComplete()
            }
        }

       getLayout().musicPreview.musicPreviewLayout.drawIncludePadding(true)

        //管理模式下的点击
       getLayout().musicDelete.musicManagerDelete.onClick {
            musicOperationEventListenerList.forEach {
                it.onManagerMusicDelete()
            }
       }

       //上传按钮
       getLayout().musicPreview.musicPreviewUpload.onClick {
           musicOperationEventListenerList.forEach {
               it.onMineMusicUpload()
           }
       }
    }

    /**
     * Exactly one indicator shows: the first for page 0, the second for page 1.
     */
    private fun updateTabView() {
        getLayout().musicTabIndicator1.setVisible(getLayout().musicVp.currentItem == 0)
        getLayout().musicTabIndicator2.setVisible(getLayout().musicVp.currentItem == 1)
    }

    override fun initData() {
        // Each extra is optional: a missing path or music keeps the null default, the volume falls
        // back to DEFAULT_VOLUME and the source type to 0.
        intent?.let {
            val path = it.getStringExtra("currentUsePath")
            if (path != null) {
                currentUsePath = path
            }
            val data = it.getParcelableExtra<MediaMaterial>("currentUseMusicData")
            if (data != null) {
                currentUseMusic = data

                // Only the preview row's image and title are filled here; nothing starts playing.
                updatePreviewMusic(data)
            }
            currentUseMusicVolume = it.getFloatExtra("currentUseVolume", DEFAULT_VOLUME)

            val type = it.getIntExtra("currentUseSource", 0)
            currentSourceType = type

            audioPlayUtils.changeVolume(currentUseMusicVolume)
        }

        updateBottomPlane()

        // The volume is applied again after release, so the intent's value is in place for the
        // first preview whatever release reset.
        audioPlayUtils.release()
        audioPlayUtils.changeVolume(currentUseMusicVolume)
    }

    override fun onUseMusic(
        data: MediaMaterial,
        sourceType: Int,
        offlineComing: Boolean
    ) {
        //删除已经用了的,用当前选中的这个

        currentUseMusic = data
        // The fields are set before the branch so that finish, which packs them into the result,
        // returns the new choice when offlineComing is true.
        currentUsePath = data.cacheFilePath()
        currentSourceType = sourceType

        if (offlineComing) {
            finish()
        } else {
            updateBottomPlane()
            updatePreviewMusic(data)
        }
    }


    /**
     * Sets only the thumbnail and the in-use title; the panel's visibility and height are left to
     * updateBottomPlane.
     */
    private fun updatePreviewMusic(data: MediaMaterial) {
        loadImage(
            this,
            data.thumbnailUrl.resourceUrlOrNull(),
            getLayout().musicPreview.musicPreviewImg,
            R.drawable.music_placeholder,
            R.drawable.music_placeholder
        )
        getLayout().musicPreview.musicPreviewName.text = "使用中: ${data.title}"
    }

    /**
     * Prefers the cached file over the remote URL; if neither is usable nothing starts, yet the
     * volume is still applied.
     */
    private fun playPreviewMusic(data: MediaMaterial) {
        if (data.isCached()) {
            audioPlayUtils.playAudio(data.cacheFilePath())
        } else if (data.url.isValid()) {
            audioPlayUtils.playAudio(data.url.realUrl())
        }

        audioPlayUtils.changeVolume(currentUseMusicVolume)
    }

    override fun onPreviewMusic(data: MediaMaterial) {
        // Stored before playing, so playAgain and currentPreviewMusic() see this track while it
        // plays.
        currentPreviewMusic = data

        playPreviewMusic(data)
    }

    override fun onMusicManagerExit() {
        onManagerMode = false
        updateBottomPlane()
    }

    override fun onMusicManagerEnter() {
        onManagerMode = true
        updateBottomPlane()
    }

    override fun onMineMusicList(list: List<MediaMaterial>) {
        // Any change to the mine list can switch the upload-only panel on or off, so the panel is
        // redrawn.
        hasMineCloudMusic = list.isValid()
        updateBottomPlane()
    }

    override fun initObserve() {
    }

    //管理模式
    private fun onManagerMode(): Boolean {
        return onManagerMode
    }

    //预览模式，只要点了预览，就是预览模式
    private fun onPreviewMode(): Boolean {
        return currentPreviewMusic != null
    }

    private fun hasUseMusic(): Boolean {
        return currentUseMusic != null
    }

    private fun showMineMusicPlane(): Boolean {
        // Page 1 is the mine page, whose panel adds the upload row.
        return getLayout().musicVp.currentItem == 1
    }

    override fun onDestroy() {
        super.onDestroy()

        // The shared player's volume is reset to the default before release, so this screen's
        // value isn't left behind for later users of the object.
        audioPlayUtils.changeVolume(DEFAULT_VOLUME)

        AudioPlayUtils.release()

        CloudMusicListModel.release()

        // Cancelling stops running height animations from writing layout params after destroy.
        playHeightAnimObj?.cancel()
        playHeightAnimObj2?.cancel()
    }


    override fun finish() {
        // The current selection, including null fields after a delete, is returned with RESULT_OK
        // whenever the activity finishes through this method.
        val intent = Intent().apply {
            putExtra("currentUsePath", currentUsePath)
            putExtra("currentUseSource", currentSourceType)
            putExtra("currentUseVolume", currentUseMusicVolume)
            putExtra("currentUseMusicData", currentUseMusic)
        }
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onStart() {
        // An exception from super.onStart is caught and printed, so the activity carries on
        // instead of crashing.
        try {
            super.onStart()
        }catch (e: Exception){
            e.printStackTrace()
        }

    }
    //-------底部预览面板变化处理
    private var playHeightAnimObj: ValueAnimator? = null
    /**
     * Latest animators for the preview panel and the pager, kept so onDestroy can cancel them;
     * each is null when the last update needed no height change.
     */
    private var playHeightAnimObj2: ValueAnimator? = null

    //高度变化处理
    private fun updateBottomPlane() {
        // The start is the panel's measured height, or 0 when it is GONE, so a hidden panel grows
        // from nothing.
        val startHeight = getBottomPreviewPlaneHeight()
        var targetHeight = 0
        // Example with padding 12, image full height 48 and upload row 40: the mine page with
        // music gives 12+40+48=100, the library page with music gives 60, the mine page with no
        // music but a cloud list gives 52, and every other case, manager mode included, leaves 0.
        var bottomPaddingSum = getLayout().musicPreview.root.paddingBottom
        if (onManagerMode()) {
            getLayout().musicPreview.root.setVisible(false)
            getLayout().musicDelete.root.setVisible(true)
        } else {
            getLayout().musicDelete.root.setVisible(false)
            if (hasUseMusic()) {
                getLayout().musicPreview.root.setVisible(true)

                if (showMineMusicPlane()) {
                    //显示我的音乐界面底部
                    getLayout().musicPreview.musicPreviewUpload.setVisible(true)
                    getLayout().musicPreview.musicPreviewGroup.setVisible(true)
                    bottomPaddingSum += getLayout().musicPreview.musicPreviewUpload.realFullHeight()
                    targetHeight = getLayout().musicPreview.musicPreviewImg.fullHeight() + bottomPaddingSum
                } else {
                    //非我的音乐界面底部
                    //直接显示一行
                    getLayout().musicPreview.musicPreviewUpload.setVisible(false)
                    getLayout().musicPreview.musicPreviewGroup.setVisible(true)
                    targetHeight = getLayout().musicPreview.musicPreviewImg.fullHeight() + bottomPaddingSum
                }
            } else {
                if (!showMineMusicPlane()) {
                    getLayout().musicPreview.root.setVisible(false)
                } else {

                    if (!hasMineCloudMusic) {
                        getLayout().musicPreview.root.setVisible(false)
                    } else {
                        getLayout().musicPreview.root.setVisible(true)
                        getLayout().musicPreview.musicPreviewUpload.setVisible(true)
                        getLayout().musicPreview.musicPreviewGroup.setVisible(false)
                        bottomPaddingSum += getLayout().musicPreview.musicPreviewUpload.realFullHeight()
                        targetHeight = bottomPaddingSum
                    }
                }
            }
        }

        playHeightAnimObj = getLayout().musicPreview.root.playHeightAnim(startHeight, targetHeight)

        //全部界面高度-(文吧高度+底下信息栏的高度)=中间区域高度
        val startHeight2 = getLayout().musicVp.measuredHeight
        // Example: root 1000 and title 80 give 920; with a panel target of 100 the pager animates
        // to 820, and in manager mode the delete bar's height is subtracted instead.
        val rootHeight = getLayout().root.measuredHeight - getLayout().titleBg.measuredHeight
        val visibleHeight = if (onManagerMode()) {
            getLayout().musicDelete.root.realFullHeight()
        } else {
            targetHeight
        }
        val targetHeight2 = rootHeight - visibleHeight

        playHeightAnimObj2 = getLayout().musicVp.playHeightAnim(startHeight2, targetHeight2)
    }

    private fun getBottomPreviewPlaneHeight(): Int {
        if (getLayout().musicPreview.root.visibility == View.GONE) {
            return 0
        } else {
            return getLayout().musicPreview.root.measuredHeight
        }
    }

    /**
     * Does nothing and returns null when the heights match. Otherwise the view is made visible for
     * the animation, its prior visibility goes to the end listener, and each frame writes the
     * animated value into layoutParams.height over 300 ms with deceleration.
     */
    private fun View.playHeightAnim(start: Int, to: Int): ValueAnimator? {
        if (start != to) {
            JalvetecLogger.i("高度变化 $start -> $to")
            //记录动画前的可见性，动画结束时使用
            val visibilityOfChange = visibility
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
            val animator = ObjectAnimator.ofInt(start, to)
            animator.duration = 300
            animator.addUpdateListener {
                val layoutParams = layoutParams
                layoutParams.height = it.animatedValue as Int
                setLayoutParams(layoutParams)
            }

            animator.addListener(MusicSelectV2ActivityHeightAnimEndListener(this, visibilityOfChange))

            animator.interpolator = DecelerateInterpolator()
            animator.start()
            return animator
        }

        return null
    }

    //用完整高度来
    private fun View.realFullHeight(): Int {
        // measure(0, 0) passes UNSPECIFIED specs, so the view is measured at its wanted size even
        // while GONE or not yet laid out, before fullHeight() is read.
        this.measure(0, 0)
        return fullHeight()
    }

    /**
     * Page 0 is MusicLibFragment and page 1 is MineMusicLibFragment; both get the same provider,
     * which is already set because the adapter is built in initView, after construction.
     */
    private inner class PageFragmentAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            return 2;
        }

        override fun createFragment(position: Int): Fragment {
            if (position == 0) {
                val fragment = MusicLibFragment()
                fragment.musicSelectProvider = musicSelectProvider
                return fragment
            } else {
                val fragment = MineMusicLibFragment()
                fragment.musicSelectProvider = musicSelectProvider
                return fragment
            }
        }
    }

    /**
     * The only channel from the pages to this activity's state: reads return the live fields, and
     * event calls come back through musicEventListener.
     */
    private val musicSelectProvider = object : MusicSelectProvider {
        override fun currentUseMusic(): MediaMaterial? {
            return currentUseMusic
        }

        override fun currentUseMusicLocalPath(): String? {
            return currentUsePath
        }

        override fun currentPreviewMusic(): MediaMaterial? {
            return currentPreviewMusic
        }

        override fun musicEventListener(): MusicSelectListener {
            return this@MusicSelectV2Activity
        }

        // add doesn't check for duplicates, and remove drops only the first match.
        override fun registerOperationListener(listener: MusicOperationEventListener) {
            musicOperationEventListenerList.add(listener)

        }

        override fun unRegisterOperationListener(listener: MusicOperationEventListener) {
            musicOperationEventListenerList.remove(listener)
            JalvetecLogger.i("注销了一个监听${listener.hashCode()}")
        }

        override fun playStatus(): AudioPlayUtils.State {
            return audioPlayUtils.mState
        }

        // Playback controls act on the shared player directly; playAgain restarts the preview
        // track from its source and does nothing when no preview is set.
        override fun pauseCurrent() {
            audioPlayUtils.pause()
        }

        override fun continuePlay() {
            audioPlayUtils.continuePlay()
        }

        override fun playAgain() {
            currentPreviewMusic?.let { playPreviewMusic(it) }
        }

        override fun currentPlayPosition(): Int {
            return audioPlayUtils.currentPlayPosition()
        }

    }

    companion object {

        /**
         * Used as the starting volume, as the fallback when the intent has none, and as the value
         * the shared player is reset to in onDestroy.
         */
        const val DEFAULT_VOLUME = 0.5f
    }
}
