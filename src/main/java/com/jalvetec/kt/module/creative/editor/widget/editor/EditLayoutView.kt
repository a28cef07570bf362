/*
 * Shows a horizontal strip of edit actions for the current selection in the creative editor and
 * passes each tap to an EditorProxy. show(Sprite) or show(Sound) rebuilds the action list in mData
 * for the kind of selection, copies it into the adapter, and click() updates the single selection
 * before dispatching on the item's tag. Nearly every action is delegated to the proxy, so
 * bindEditorProxy must run before any tap. Selection, lock and scene state are read from
 * SceneEntitySetMgr. Collect and image-cutout requests are held in one CompositeDisposable that is
 * cleared on detach, and a collect that failed while logged out is retried when the RxBus login
 * event arrives.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.ext.getResString
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.APNGSprite
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.LottieSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.model.sprite.WebPSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.business.ImgCutoutBusiness
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.WidgetItemEditLayoutBinding
import com.jalvetec.kt.module.creative.editor.dialog.ImgCutoutLoadingDialog
import com.jalvetec.kt.module.creative.editor.utils.CollectListRefreshEvent
import com.jalvetec.kt.module.creative.editor.utils.SpriteWrapper
import com.jalvetec.kt.module.creative.editor.utils.collectionRequest
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.JalveTecApiException
import com.jalvetec.laihuabase.widget.dialog.CommonDialogFragment
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * The view inflates its own binding and also serves as the click listener for the cancel-lock
 * shortcut.
 */
class EditLayoutView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(ctx, attributeSet, defStyle), View.OnClickListener {

    /**
     * Integer tags for action items; each LayoutAdjustBean carries one and click() switches on it.
     */
    companion object {
        private const val REPLACE = 0
        private const val SET_TOP = 1
        private const val SET_BOTTOM = 2
        private const val FLIP = 3
        private const val ALPHA = 4
        private const val ROTATE = 5
        private const val LOCK = 6
        private const val DELETE = 7
        private const val COPY = 8
        private const val TEST_SETTING = 9
        private const val STYLE = 10
        private const val ANIM = 11
        private const val COLLECT = 12
        private const val UPLOAD = 13
        private const val DELETE_SOUND = 14
        private const val VOLUME = 15
        private const val TEXT_X_AUDIO = 16
        private const val IMG_CROP = 17
        private const val IMG_CUTOUT = 18
        private const val SCALE = 19
        /**
         * 字幕功能
         */
        private const val SUBTITLE_EDIT = 20
        private const val SUBTITLE_LOCK = 21
        private const val SUBTITLE_DELETE = 22
        /**
         * AI名人配音
         */
        private const val CHARACTER_TONE = 23
    }
    /**
     * Set only through bindEditorProxy; it is lateinit, so a tap before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editorProxy: EditorProxy

    /**
     * Pending collect target, kept when collecting failed because the user was logged out;
     * accountLogin retries it, and a successful collect clears it together with
     * loginCollectCallBack.
     */
    var loginCollectSprite: Sprite? = null
    var loginCollectCallBack: (() -> Unit)? = null

    /**
     * Current cutout request; requestCancelImgCutout removes it from mCompositeDisposable.
     */
    private var mImgCutoutDisposable: Disposable? = null
    private var mImgCutoutLoadingDialog: ImgCutoutLoadingDialog? = null
    /**
     * Working action list; the adapter holds a separate list, so every rebuild must be copied into
     * mAdapter.data.
     */
    private val mData = ArrayList<LayoutAdjustBean>()
    /**
     * Cutout count from the account, formatted into the limit-reached message; it stays 1 when no
     * account info is available.
     */
    private var cutoutTimes: Int = 1
    /**
     * Width of one action item; it starts at 61dp, shrinks in initData when the items overflow the
     * screen, and is reset to 61dp for sound actions.
     */
    internal var mItemWidth = getDpInt(61f)
    private val binding = WidgetItemEditLayoutBinding.inflate(getLayoutInflater())
    /**
     * VIP flag, refreshed before each cutout; it chooses the wording and buttons of the
     * limit-reached dialog.
     */
    internal var isVip = false

    private lateinit var mAdapter: AcrobatAdapter<LayoutAdjustBean>
    /**
     * Created on first use and shared by the subtitle unlock tip and the delete confirmation, each
     * of which restyles it before showing.
     */
    private val subtitleDialog: CommonDialogFragment by lazy(EditLayoutViewSubtitleDialogFactory)
    init {
        addView(binding.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // VIP state and cutout count are read once here and read again before each cutout request.
        val accountInfo = AccountRouter.accountMgr.getAccountInfo()
        if (accountInfo != null) {
            isVip = accountInfo.isVIP()
            cutoutTimes = accountInfo.cutoutTimes
        }
        mAdapter = getAdapter()
        binding.rcv.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // With no sprite, initData builds the default list STYLE, ANIM, REPLACE, LOCK, COPY,
        // SET_TOP, SET_BOTTOM, DELETE, because null is not a TextSprite and canCollect(null) is
        // false.
        initData()
        mAdapter.setData(mData)
        // The cancel-lock shortcut is the only view wired to onClick here.
        binding.tvCancelLock.setOnClickListener(this)
    }

    /**
     * Rebuilds mData for the given sprite. Background, Filter and subtitle selections each get a
     * fixed short list and return early, so the width fitting at the end runs only for ordinary
     * sprites.
     */
    private fun initData(sprite: Sprite? = null) {
        mData.clear()
        if (sprite != null && sprite.type == "Background") {
            mData.add(LayoutAdjustBean(STYLE, getS(R.string.sprite_style), R.drawable.ic_sprite_style, isBackground = true))
            // Copying a background to other scenes needs at least two scenes, so with a single
            // scene COPY is left out.
            if (SceneEntitySetMgr.mTemplateModel.scenes.size > 1) {
                mData.add(LayoutAdjustBean(COPY, getS(BaseR.string.copy), R.drawable.ic_sprite_copy, isBackground = true))
            }
            mData.add(LayoutAdjustBean(REPLACE, getS(R.string.replace_picture), R.drawable.ic_sprite_replace, isBackground = true))
            mData.add(LayoutAdjustBean(SCALE, getS(R.string.sprite_scale), R.drawable.ic_sprite_zoom, isBackground = true))
            mData.add(LayoutAdjustBean(DELETE, getS(R.string.delete), R.drawable.ic_sprite_delete, isBackground = true))
            return
        }
        if (sprite != null && sprite.type == "Filter") {
            if (SceneEntitySetMgr.mTemplateModel.scenes.size > 1) {
                mData.add(LayoutAdjustBean(COPY, getS(BaseR.string.copy), R.drawable.ic_sprite_copy, isFilter = true))
            }
            mData.add(LayoutAdjustBean(REPLACE, getS(R.string.replace_picture), R.drawable.ic_sprite_replace, isFilter = true))
            mData.add(LayoutAdjustBean(DELETE, getS(R.string.delete), R.drawable.ic_sprite_delete, isFilter = true))
            return
        }
        // Subtitle items are flagged isSubtitle and use their own tags, so their lock and delete
        // taps act on the template's subtitle rather than the current sprite.
        if (sprite is SpriteWrapper && sprite.isSubtitleWrapper()) {
            mData.add(LayoutAdjustBean(SUBTITLE_EDIT, getS(BaseR.string.edit), R.drawable.ic_sprite_subtitle_edit, isSubtitle = true))
            mData.add(LayoutAdjustBean(SUBTITLE_LOCK, getS(R.string.sprite_can_replace_false), R.drawable.ic_sprite_lock, isSubtitle = true))
            mData.add(LayoutAdjustBean(SUBTITLE_DELETE, getS(R.string.delete), R.drawable.ic_sprite_delete2, isSubtitle = true))
            return
        }
        mData.add(LayoutAdjustBean(STYLE, getS(R.string.sprite_style), R.drawable.ic_sprite_style, isSelected = false))
        mData.add(LayoutAdjustBean(ANIM, getS(R.string.sprite_anim), R.drawable.ic_sprite_anim, isSelected = false))
        // CHARACTER_TONE is offered only for Lottie, WebP and APNG sprites, and only when the
        // account info reports isJalvetecArtist.
        if (sprite != null && (sprite is LottieSprite || sprite is WebPSprite || sprite is APNGSprite)) {
            AccountRouter.accountMgr.getAccountInfo()?.let {
                if (it.isJalvetecArtist()) {
                    mData.add(LayoutAdjustBean(CHARACTER_TONE, getS(R.string.character_tone), R.drawable.ic_sprite_chracter_tone, isSelected = false))
                }
            }
        }
        // Crop depends on the sprite's isAllowCropImage; cutout is offered only for plain image
        // files, with isShowLimitFree copied from KtModuleApp.isCutoutImgFree.
        if (sprite is ImageSprite) {
            if (sprite.isAllowCropImage) {
                mData.add(LayoutAdjustBean(IMG_CROP, getS(R.string.img_crop), R.drawable.ic_sprite_crop, isSelected = false))
            }
            if (sprite.fileType == ElementFileType.IMAGE_IMAGE.type) {
                mData.add(LayoutAdjustBean(IMG_CUTOUT, getS(R.string.img_cutout), R.drawable.ic_sprite_img_cutout, isSelected = false, isShowLimitFree = KtModuleApp.isCutoutImgFree))
            }
        }
        //是否可替换
        if (sprite !is TextSprite){
            // Text sprites get text-to-speech instead of REPLACE, and only while AI features are
            // not hidden.
            mData.add(LayoutAdjustBean(REPLACE, getS(R.string.replace_picture), R.drawable.ic_sprite_replace, isSelected = false))
        }else {
            //只有文字素材需要文本转语音
            if (!KtModuleApp.instance.isHideAIFeature){
                //如果隐藏AI功能，则隐藏文本转语音
                mData.add(LayoutAdjustBean(TEXT_X_AUDIO, getS(R.string.text_x_audio), R.drawable.ic_sprite_text_x_audio, isSelected = false))
            }
        }
        mData.add(LayoutAdjustBean(LOCK, getS(R.string.sprite_can_replace_false), R.drawable.ic_sprite_lock, isSelected = false))
        mData.add(LayoutAdjustBean(COPY, getS(BaseR.string.copy), R.drawable.ic_sprite_copy, isSelected = false))
        mData.add(LayoutAdjustBean(SET_TOP, getS(R.string.set_top), R.drawable.ic_sprite_set_top, isSelected = false))
        mData.add(LayoutAdjustBean(SET_BOTTOM, getS(R.string.set_bottom), R.drawable.ic_sprite_set_bottom, isSelected = false))
        mData.add(LayoutAdjustBean(DELETE, getS(R.string.delete), R.drawable.ic_sprite_delete, isSelected = false))
        // canCollect decides whether COLLECT appears; the same check runs again in collectElement
        // at tap time.
        if (canCollect(sprite)) {
            mData.add(LayoutAdjustBean(COLLECT, getS(BaseR.string.collect), R.drawable.ic_sprite_collect, isSelected = false))
        }
        // COPY is added above for every ordinary sprite and then removed again for APNG and WebP
        // sprites.
        if (sprite is APNGSprite || sprite is WebPSprite) {
            mData.firstOrNull { it.tag == COPY }?.let {
                mData.remove(it)
            }
        }
        // If the items at 61dp each overflow the screen, the loop tries item widths of screen/6.5,
        // screen/5.5 and so on, stopping at the first that is at least 61dp. Example: on a 1080px
        // screen at density 3, 61dp is 183px and 8 items need 1464px; 1080/6.5 = 166 is too small,
        // 1080/5.5 = 196 passes, so mItemWidth becomes 196. When the list fits, mItemWidth keeps
        // its previous value.
        val width = mData.size * getDpInt(61f)
        val screenWidth = ScreenUtils.getScreenWidth(context)
        if (width > screenWidth) {
            var size = 6.5
            do {
                mItemWidth = (screenWidth / size).toInt()
                size--
            } while (mItemWidth < getDpInt(61f) || size <= 1.5)
        }
    }

    /**
     * Sound selections get only VOLUME and DELETE_SOUND; the sound argument itself is not read.
     */
    private fun initSoundData(sound: Sound?=null) {
        mData.clear()
        mData.add(LayoutAdjustBean(VOLUME, getS(R.string.volume), R.drawable.ic_sprite_volume, isSelected = false))
        mData.add(LayoutAdjustBean(DELETE_SOUND, getS(R.string.delete), R.drawable.ic_sprite_delete, isSelected = false))
        // Restores the default item width, since two items never need shrinking.
        mItemWidth = getDpInt(61f)
    }

    /**
     * A sprite can be collected only if it is non-null, its fileType can be read and is non-zero,
     * it is not a Video, Lottie or Text sprite, and it is not local.
     */
    private fun canCollect(sprite: Sprite?): Boolean {
        sprite ?: return false
        // Reading fileType may throw; a failure is treated like 0 and rejects the sprite.
        val spriteType = try {
            sprite.fileType
        } catch (e: Exception) {
            0
        }
        if (spriteType == 0) return false
        if (sprite.type == "Video") {
            return false
        }
        if (sprite is LottieSprite) {
            return false
        }
        return when(sprite) {
            is TextSprite -> false
            else -> !sprite.isLocal
        }
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }


    /**
     * Brings item states in line with the current sprite and redraws the list.
     */
    fun updateNewInfo() {
        // ROTATE items take editRotate, which other branches of click() set back to false.
        mData.filter { it.tag == ROTATE }.forEach {
            it.isSelected = editRotate
        }

        SceneEntitySetMgr.getCurrentSprite()?.let {
            val isSprite = it !is TextSprite
            val isLock = it.isLock
            // Order matters: REPLACE is added before LOCK, so the LOCK pass runs later and
            // overrides it. For a locked image sprite, REPLACE is first enabled because the sprite
            // is not text, then the LOCK item disables every other item and marks itself selected
            // with the locked label.
            mData.forEach { itemBean ->
                if (itemBean.tag == FLIP || itemBean.tag == REPLACE) {
                    itemBean.isEnable = isSprite
                }
                if (itemBean.tag == LOCK) {
                    itemBean.isSelected = isLock
                    itemBean.name = getS((if (isLock) R.string.sprite_can_replace_true else R.string.sprite_can_replace_false))
                    val findRest = mData.filter { bean -> bean.tag != LOCK }
                    findRest.forEach { bean -> bean.isEnable = !isLock }
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the strip for a sprite; the cancel-lock shortcut is visible only for a locked sprite.
     * With null, the previous list is left as it was.
     */
    fun show(bean: Sprite?=null) {
        curSelShowData = bean
        visibility = View.VISIBLE
        binding.tvCancelLock.setVisible(bean != null && bean.isLock)
        if (bean != null) {
            initData(bean)
            mAdapter.apply {
                // The adapter keeps its own list in data, so it is refilled from mData on
                // every show.
                data.clear()
                data.addAll(mData)
                notifyDataSetChanged()
            }
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    /**
     * Sound overload: a sound gets the sound actions, and null empties both lists so the strip is
     * blank; the cancel-lock shortcut is always hidden.
     */
    fun show(sound: Sound? = null) {
        curSelShowData = sound
        visibility = View.VISIBLE
        binding.tvCancelLock.setVisible(false)
        if (sound != null) {
            initSoundData(sound)
            mAdapter.apply {
                data.clear()
                data.addAll(mData)
                notifyDataSetChanged()
            }
        } else if (mData.isNotEmpty()) {
            mData.clear()
            mAdapter.apply {
                data.clear()
                data.addAll(mData)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Both flags are reset to false by the replace, order and flip actions; editRotate is read by
     * updateNewInfo.
     */
    private var editRotate = false
    private var editAlpha = false

    /**
     * The adapter's items come from EditLayoutViewAdjustItemBuilder, which receives this view.
     */
    private fun getAdapter(): AcrobatAdapter<LayoutAdjustBean> {
        return AcrobatAdapter {
            itemDSL(EditLayoutViewAdjustItemBuilder(this@EditLayoutView))
        }
    }

    /**
     * Whatever was last passed to either show overload, a Sprite, a Sound or null; onClick checks
     * it for a subtitle wrapper.
     */
    private var curSelShowData: Any? = null
    override fun onClick(v: View?) {
        when(v?.id) {
            // When a subtitle is shown, the shortcut unlocks the subtitle, hides itself, refreshes
            // lock state through the proxy, shows an unlock tip and returns without touching the
            // current sprite.
            R.id.tvCancelLock -> {
                (curSelShowData as? SpriteWrapper)?.let {
                    if (it.isSubtitleWrapper()) {
                        SceneEntitySetMgr.mTemplateModel.subtitle?.setLock(false)
                        binding.tvCancelLock.setVisible(false)
                        editorProxy.changeLockStatus()
                        subtitleDialog.setConfirmStyle(true)
                            .tips(getResString(R.string.tip_unlock_subtitle))
                            .callback { EditLayoutViewUnlockTipConfirmAction() }
                            .show((context as FragmentActivity).supportFragmentManager, "unlock_subtitle_tip")
                        return
                    }
                }
                // Otherwise it flips the current sprite's lock, and since the shortcut shows only
                // for locked sprites this normally unlocks it. The shortcut's visibility follows
                // the new state, but if no LOCK item exists, onClick returns before that update.
                SceneEntitySetMgr.getCurrentSprite()?.let {
                    val isLock = !it.isLock
                    editorProxy.setSpriteLock(isLock)
                    val findItem = mData.firstOrNull { bean -> bean.tag == LOCK } ?: return
                    findItem.isSelected = isLock
                    binding.tvCancelLock.setVisible(isLock)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Handles a tap on the item at position; event is that item's tag.
     */
    internal fun click(event: Int, position: Int) {
        val d = mData[position]
        // Single-choice selection: tapping the selected item clears it, and tapping another clears
        // all and selects that one. Example: with STYLE selected, tapping ANIM leaves only ANIM
        // selected, and tapping ANIM again leaves none.
        if (d.isSelected) {
            d.isSelected = false
        } else {
            mData.forEach { bean ->
                bean.isSelected = false
            }
            d.isSelected = true
        }
        when(event) {
            // REPLACE, DELETE, COPY and STYLE branch on the item's isBackground and isFilter
            // flags, because the background and filter lists reuse the same tags.
            REPLACE -> {
                when {
                    d.isBackground -> editorProxy.showChangeBackground()
                    d.isFilter -> editorProxy.showChangeFilter()
                    else -> {
                        editorProxy.showReplaceView()
                        editRotate = false
                        editAlpha = false
                    }
                }
            }
            SET_TOP -> {
                editorProxy.setTop()
                editRotate = false
                editAlpha = false
            }
            SET_BOTTOM -> {
                editorProxy.setBottom()
                editRotate = false
                editAlpha = false
            }
            FLIP -> {
                editorProxy.setFlip()
                editRotate = false
                editAlpha = false
                editorProxy.resetToolbar()
            }
            ALPHA -> {

            }
            ROTATE -> {

            }
            // Flips the current sprite's lock through the proxy and mirrors the new state into the
            // LOCK item.
            LOCK -> {
                SceneEntitySetMgr.getCurrentSprite()?.let {
                    val isLock = it.isLock
                    val changeLockStatus = !isLock
                    editorProxy.setSpriteLock(changeLockStatus)
                    val findItem = mData.firstOrNull { bean -> bean.tag == LOCK } ?: return@let
                    findItem.isSelected = changeLockStatus
                    // The shortcut is shown when a sprite becomes locked and hidden when it is
                    // unlocked.
                    binding.tvCancelLock.setVisible(changeLockStatus)
                }
            }
            DELETE -> {
                when {
                    d.isBackground -> editorProxy.cancelBackground()
                    d.isFilter -> editorProxy.cancelFilter()
                    else -> editorProxy.deleteElement()
                }
            }
            // With more than one scene, copying goes through the scene picker with a type string.
            // With one scene, sprites are copied in place, except video sprites, which get a
            // one-video-per-scene hint instead.
            COPY -> {
                val size = SceneEntitySetMgr.mTemplateModel.scenes.size
                if (size > 1) {
                    val type =
                        if (d.isBackground) "Background"
                        else if (d.isFilter) "Filter"
                        else "SPRITE"
                    editorProxy.showJumpSceneCopyLayout(type)
                } else {
                    if (SceneEntitySetMgr.getCurrentSprite() is VideoSprite) {
                        ToastUtils.show(R.string.hint_scene_limit_one_video)
                    } else {
                        editorProxy.copyElement()
                    }
                }
            }
            TEST_SETTING -> {

            }
            STYLE -> {
                if (d.isBackground) {
                    editorProxy.showBgStyleLayout()
                } else {
                    editorProxy.showEleStyleSettingLayout()
                }
            }
            // In guide mode, the current guide step is posted as a CreativeGuideEvent before the
            // animation panel opens.
            ANIM -> {
                if (SceneEntitySetMgr.isGuide) {
                    SceneEntitySetMgr.step?.let {
                        RxBus.getDefault().post(CreativeGuideEvent(it.first, it.second))
                    }
                }
                editorProxy.showEditAnimLayout()
            }
            COLLECT -> {
                collectElement()
            }
            UPLOAD -> {
            }
            DELETE_SOUND -> {
                editorProxy.deleteSceneSound()
            }
            VOLUME -> {
                editorProxy.showEleStyleSettingLayout(StyleSettingType.VOLUME)
            }
            TEXT_X_AUDIO -> {
                // Text-to-speech needs a login. When logged in, a text sprite switches to the
                // audio tab and opens the dubbing view preloaded with its text and start time; any
                // other case opens the dubbing view empty.
                if (!AccountUtils.hasLogined()) {
                    AccountRouter.buildLoginPage(sensorsName = "编辑器-转语音").navigation()
                }else {
                    val spinalCurrentSprite = SceneEntitySetMgr.getCurrentSprite()
                    if (spinalCurrentSprite != null) {
                        if (spinalCurrentSprite is TextSprite) {
                            editorProxy.selectAudioTab()
                            editorProxy.showAiDubbingView(spinalCurrentSprite.text, originStartTime = spinalCurrentSprite.startTime)
                        }else {
                            editorProxy.showAiDubbingView()
                        }
                    }else {
                        editorProxy.showAiDubbingView()
                    }
                }
            }
            IMG_CROP -> {
                editorProxy.setImageCropMode(true, true)
            }
            IMG_CUTOUT -> {
                requestImgCutout()
            }
            SCALE -> {
               editorProxy.showBgScaleLayout()
            }
            //字幕编辑
            SUBTITLE_EDIT -> {
                editorProxy.goSubtitleEdit()
            }
           //字幕锁定
            SUBTITLE_LOCK -> {
                // A null subtitle lock counts as unlocked, so the first tap locks it; after that
                // each tap flips it, and the shortcut's visibility follows the new value.
                if (SceneEntitySetMgr.hasSubtitle()) {
                    SceneEntitySetMgr.mTemplateModel.subtitle?.let {
                        if (it.isLock() == null) {
                            it.setLock(true)
                        }else {
                            it.setLock(!(it.isLock()!!))
                        }
                        editorProxy.changeLockStatus()
                        binding.tvCancelLock.setVisible(it.isLock()!!)
                        editorProxy.updateDraftPreview()
                    }
                }
            }
            //删除
            SUBTITLE_DELETE -> {
                // The subtitle is deleted only after confirmation, which clears the template's
                // subtitle, re-sorts sprites and refreshes the preview. Without a FragmentActivity
                // context nothing happens.
                if (context is FragmentActivity) {
                    subtitleDialog.setConfirmStyle(false)
                        .tips(getResString(R.string.tip_delete_subtitle))
                        .callback {
                            SceneEntitySetMgr.mTemplateModel.subtitle = null
                            editorProxy.changeSpriteSort(true, false)
                            editorProxy.updateDraftPreview()
                        }.show((context as FragmentActivity).supportFragmentManager, "del_subtitle_dialog")
                }

            }
            //AI名人配音
            CHARACTER_TONE -> {
                editorProxy.showPersonAudioToneLayout()
            }
        }
        // Every tap redraws the whole list so that selection and enabled states show.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Collects the current sprite if canCollect allows it. Success shows a toast, tracks the event
     * and posts CollectListRefreshEvent so collection lists reload; a missing or rejected sprite
     * gets the cannot-collect toast.
     */
    private fun collectElement() {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            if (canCollect(it)) {
                requestCollect(it) {
                    ToastUtils.showAndCancelLast(R.string.success_collect)
                    trackCollect(it)
                    RxBus.getDefault().post(CollectListRefreshEvent())
                }
                return
            }
        }
        ToastUtils.showAndCancelLast("当前素材无法收藏")
    }

    /**
     * Sends a collectContent analytics event carrying the sprite's resourceId.
     */
    private fun trackCollect(sprite: Sprite) {
        val data = JSONObject()
        data.put("material_id", sprite.resourceId)
        data.put("module", "编辑器选中素材")
        data.put("operation_type", "收藏")
        StatisHelper.trackEvent("collectContent", data)
    }


    private val mImgCutoutBusiness = ImgCutoutBusiness()
    /**
     * Holds collect and cutout requests; it is cleared on detach and whenever a child view is
     * removed.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Posts the collect request. The sprite needs a resourceId or a url, plus a readable non-zero
     * fileType; each missing piece shows a toast and stops.
     */
    private fun requestCollect(sprite: Sprite, callBack: (() -> Unit)?) {
        sprite.run {
            if (resourceId.isNullOrEmpty() && url.isEmpty()) {
                ToastUtils.show(R.string.resources_do_not_exist)
                return
            }
            val type = try {
                fileType
            } catch (e: Exception) {
                ToastUtils.show(getS(R.string.collect_failure))
                return
            }
            if (type == 0) {
                ToastUtils.show(getS(R.string.collect_failure))
                return
            }
            // Missing parts are sent as empty strings. On success the pending login retry is
            // dropped and callBack runs.
            val d = collectionRequest(type, resourceId ?: "", if (url.isEmpty()) "" else url, succeed = {
                loginCollectSprite = null
                loginCollectCallBack = null
                callBack?.invoke()
            }, failed = { e->
                e.printStackTrace()
                if (e is JalveTecApiException) {
                    // An API error with code 412 shows the server's message and ends handling
                    // there.
                    if (e.code == 412) {
                        ToastUtils.showAndCancelLast(e.errorMsg)
                        return@collectionRequest
                    }
                }
                if (AccountUtils.hasLogined()) {
                    ToastUtils.show(getS(R.string.collect_failure) + " " + e.message)
                } else {
                    // When logged out, the sprite and callback are stored and the login page
                    // opens; accountLogin retries with them after the login event.
                    loginCollectSprite = sprite
                    loginCollectCallBack = callBack
                    AccountRouter.buildLoginPage().navigation()
                }
            })
            mCompositeDisposable.add(d)
        }
    }

    /**
     * Runs on the main thread for RxBus events with code 769, which arrive only while attached
     * because registration happens in onAttachedToWindow. If logged in with a collect pending, it
     * retries that collect; any exception is swallowed.
     */
    @Subscribe(code = 769, threadMode = ThreadMode.MAIN)
    fun accountLogin() {
        try {
            if (AccountUtils.hasLogined()) {
                JalvetecLogger.i("登录成功")
                loginCollectSprite?.let {
                    requestCollect(it, loginCollectCallBack)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * One action item. tag picks the click branch; isSelected, isEnable and name change at
     * runtime; isBackground, isFilter and isSubtitle mark which list built it; isShowLimitFree is
     * the flag for the limited-time-free label.
     */
    class LayoutAdjustBean(
            val tag: Int,
            var name: String,
            var resId: Int,
            var isSelected: Boolean = false,
            var isEnable: Boolean = true,
            val isBackground: Boolean = false,
            val isFilter: Boolean = false,
            /**字幕类
             * */
            val isSubtitle: Boolean = false,
            //是否显示限时免费
            val isShowLimitFree: Boolean = false
    )

    /**
     * Login is required. Otherwise VIP state and cutout count are refreshed so the error dialog
     * shows current values, and a request starts only for an image sprite.
     */
    private fun requestImgCutout() {
        if (!AccountUtils.hasLogined()) {
            AccountRouter.buildLoginPage(sensorsName = "一键抠图").navigation()
        } else {
            AccountRouter.accountMgr.getAccountInfo()?.let {
                isVip = it.isVIP()
                cutoutTimes = it.cutoutTimes
            }
            SceneEntitySetMgr.getCurrentSprite()?.let {
                if (it is ImageSprite) {
                    showImgCutoutDialog()
                    // The loading dialog is shown first, and its cancel removes this request. On
                    // success the result path is handed to the proxy.
                    mImgCutoutDisposable = mImgCutoutBusiness.requestImgCutout(it.url, context)
                            .schedule()
                            .subscribe({ data ->
                                mImgCutoutLoadingDialog?.hide()
                                toastS("抠图成功")
                                editorProxy.setImgCutoutPath(data.data, true)
                            }, { e ->
                                mImgCutoutLoadingDialog?.hide()
                                // The defaults describe a generic failure with one confirm button;
                                // only API error 8001 changes them.
                                var title = getS(R.string.function_error) // 提示框标题
                                var message = getS(R.string.cut_out_error) // 提示框内容
                                var negativeStr = "" //默认不添加取消按钮
                                var positiveStr = getS(R.string.confirm) // 确定按钮文字
                                e?.let { exception ->
                                    if (exception is JalveTecApiException) {
                                        if (exception.code == 8001) {
                                            //抠图次数达到上限
                                            title = getS((if (isVip) R.string.times_max_limit else R.string.test_use_cutout_img_end))
                                            // cutoutTimes is formatted into whichever limit
                                            // message is chosen, the VIP wording or the non-VIP
                                            // trial wording.
                                            message = String.format(getS((if (isVip) R.string.img_cutout_times_max else R.string.account_only_use_5_times)), cutoutTimes)
                                            positiveStr =
                                                getS((if (isVip) R.string.confirm else R.string.update_vip)) // 确定按钮文字
                                            // Only non-VIPs get a cancel button. The negative
                                            // button is hidden after show() when its label is
                                            // empty, and the positive button opens the VIP center
                                            // only when its label is the upgrade text.
                                            if (!isVip) {
                                                negativeStr = getS(R.string.cancel)
                                            }
                                        }
                                    }
                                }
                                //弹出提示框
                                AlertDialog.Builder(context)
                                        .setTitle(title)
                                        .setMessage(message)
                                        .setNegativeButton(negativeStr, null)
                                        .setPositiveButton(
                                                positiveStr
                                        ) { dialog, _ ->
                                            if (positiveStr == getS(R.string.update_vip)) {
                                                //如果是开通vip
                                                startVipCenter()
                                            }
                                            dialog.dismiss()
                                        }.show().apply {
                                            //取消按钮
                                            getButton(AlertDialog.BUTTON_NEGATIVE).setVisible(negativeStr.isNotEmpty())
                                            //确定按钮
                                            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(BaseR.color.colorThemeLight.getResColor())
                                        }
                            })
                }
                // Registers the request in the composite so that clearing it disposes the request.
                mImgCutoutDisposable?.also { d ->
                    mCompositeDisposable.add(d)
                }
            }
        }
    }

    /**
     * CompositeDisposable.remove disposes the request when the container holds it, which stops a
     * running cutout.
     */
    private fun requestCancelImgCutout() {
        mImgCutoutDisposable?.also {
            mCompositeDisposable.remove(it)
        }
    }

    /**
     * Opens the VIP center only for a logged-in user who is not already VIP; logged-out users are
     * sent to login instead.
     */
    private fun startVipCenter() {
        if (!AccountUtils.hasLogined()) {
            AccountRouter.buildLoginPage(sensorsName = "动画一键抠图").navigation()
        } else {
            val userId = AccountUtils.userId
            val vipMgr = (ARouterManager.navigation("/pay/widget") as WidgetProvide).getVipMgr()
            if (!vipMgr.isVIP(userId)) {
                PayRouter.startKtVipCenterActivity(productFrom = "动画一键抠图")
            }
        }
    }

    /**
     * Reuses one loading dialog. Since show() returns Unit, the let branch runs only when no
     * dialog exists yet, and it creates one whose cancel calls requestCancelImgCutout.
     */
    private fun showImgCutoutDialog() {
        mImgCutoutLoadingDialog?.show() ?: let {
            mImgCutoutLoadingDialog = ImgCutoutLoadingDialog(context) { requestCancelImgCutout() }
            mImgCutoutLoadingDialog!!.show()
        }
    }

    /**
     * Any child removal clears the composite, disposing all pending requests.
     */
    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        mCompositeDisposable.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        JalvetecLogger.i("onAttachedToWindow")
        RxBus.getDefault().register(this)
    }

    /**
     * Unregisters from RxBus and disposes pending requests, so their callbacks no longer reach a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        JalvetecLogger.i("onDetachedFromWindow")
        RxBus.getDefault().unregister(this)
        mCompositeDisposable.clear()
    }
}
