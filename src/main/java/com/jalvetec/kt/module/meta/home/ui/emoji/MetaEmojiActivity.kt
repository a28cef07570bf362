/*
 * Drives an animated avatar emoji editor. A preview view (viewMetaEdit) plays the current
 * template, and one bottom container swaps between an edit-function panel, a template picker and a
 * role picker, while a text panel is added over a separate container. Each emojiList emission
 * feeds the template picker and starts a model query; its result fills the role picker and may
 * choose a default role and first emoji. setEmoji asks for storage permission before the view
 * model applies an emoji, and the resulting template is pushed into the preview. Export buttons
 * make the preview write a GIF and hand the file to a save or share handler.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.kt.module.meta.home.databinding.KtMetaHomeActivityEmojiBinding
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic.MetaEmojiEditFuncFragment
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic.MetaEmojiRoleFragment
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic.MetaEmojiTemplateFragment
import com.jalvetec.kt.module.meta.home.ui.emoji.fragment.dynamic.MetaEmojiTextFragment
import com.jalvetec.kt.module.meta.home.utils.ModelController
import com.jalvetec.kt.module.router.core.permission.PermissionUtils
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.LogUtils
import org.json.JSONObject
import java.io.File

class MetaEmojiActivity : BaseBindVMActivity<MetaEmojiViewModel, KtMetaHomeActivityEmojiBinding>() {
    /**
     * Set once the user picks a role and never reset; reported with changeText by
     * trackAvatarEmoExport.
     */
    private var changeRole = false
    private var changeText = false

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            isUseStatusBar = true
            isSteep = true
        }
    }

    /**
     * Created on first access from the same activity-scoped provider and factory that initVM uses.
     */
    internal val mShareViewModel: MetaEmojiShareViewModel by lazy {
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(
            MetaEmojiShareViewModel::class.java
        )
    }

    override fun initVM(): MetaEmojiViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
            .get(MetaEmojiViewModel::class.java)
    }

    /**
     * The preview's loading callback is wrapped in runOnUiThread so it may be invoked from any
     * thread. The edit-function panel is the first one shown.
     */
    override fun initView() {
        layout.ivBack.click {
            finish()
        }
        this@MetaEmojiActivity.layout.viewMetaEdit.loadingListener = { loading ->
            runOnUiThread { layout.vLoading.setVisible(loading) }
        }
        initVpHeight()
        switchFragment(editFuncFragment)
    }

    override fun initData() {

    }

    internal fun startStaticEmojiActivity(model: MetaModel) {
        val intent = Intent(this, MetaStaticEmojiActivity::class.java)
        intent.putExtras(bundleOf("chartletId" to model.chartletId))
        if (this !is Activity) {
            if (Build.VERSION.SDK_INT >= 28) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        startActivity(intent)
    }


    /**
     * Fragments are built during field initialization, but their listeners touch other fragment
     * fields only when invoked, so declaration order does not matter.
     */
    private val templateFragment: MetaEmojiTemplateFragment = MetaEmojiTemplateFragment().apply {
        listener = (object : MetaEmojiTemplateFragment.Listener {
            override fun onSelectedEmoji(emoji: MetaEmoji) {
                // Goes through the permission request in setEmoji rather than applying directly.
                setEmoji(emoji)
            }

            override fun onCloseTemplate() {
                switchFragment(editFuncFragment)
            }
        })
    }

    /**
     * Dispatches the panel's icon clicks by view id; unknown ids are ignored.
     */
    private val editFuncFragment: MetaEmojiEditFuncFragment = MetaEmojiEditFuncFragment().apply {
        listener = (object : MetaEmojiEditFuncFragment.Listener {
            override fun onClickIcon(v: View) {
                when (v.id) {
                    R.id.iv_template -> switchFragment(templateFragment)
                    R.id.iv_text -> {
                        // Opening the text editor pauses playback and makes the text sprite
                        // editable; textFragment.onClose reverses all three steps.
                        setTextFragmentVisible(true)
                        this@MetaEmojiActivity.layout.viewMetaEdit.pause(true)
                        this@MetaEmojiActivity.layout.viewMetaEdit.setTextSpriteEditable(true)
                    }
                    R.id.iv_role -> switchFragment(roleFragment)
                    R.id.iv_custom -> {
                        // The custom action does nothing until a role model is in use.
                        val usingModel = mViewModel.usingModel
                        if (usingModel != null) {
                            mViewModel.checkModelEmoji(
                                usingModel,
                                MetaEmojiActivityStaticEmojiOpener(usingModel, this@MetaEmojiActivity)
                            )
                        }
                    }
                    R.id.iv_save -> {
                        onExportGif(MetaEmojiActivityGifSavedHandler(this@MetaEmojiActivity))
                    }
                    R.id.iv_wechat -> {
                        onExportGif(MetaEmojiActivityGifWeChatSharer(this@MetaEmojiActivity, this@apply))
                    }
                    R.id.iv_qq -> {
                        onExportGif(MetaEmojiActivityGifQQSharer(this@MetaEmojiActivity, this@apply))
                    }
                }
            }

            // Shows the loading dialog on the edit fragment, then the exported handler receives
            // that fragment and the per-button callback that consumes the GIF file.
            private fun onExportGif(result: (File) -> Unit) {
                this@apply.showLoadingDialog("正在导出表情包")
                this@MetaEmojiActivity.layout.viewMetaEdit.exportGif(MetaEmojiActivityGifExportedHandler(this@apply, result))
            }
        })
    }

    private val textFragment: MetaEmojiTextFragment = MetaEmojiTextFragment().apply {
        listener = (object : MetaEmojiTextFragment.Listener {
            override fun onClose() {
                setTextFragmentVisible(false)
                this@MetaEmojiActivity.layout.viewMetaEdit.start()
                this@MetaEmojiActivity.layout.viewMetaEdit.setTextSpriteEditable(false)
            }

            override val textValue: TextSpriteValue?
                get() = this@MetaEmojiActivity.layout.viewMetaEdit.getTextValue()

            override fun onSetText(text: String, color: Int) {
                // Flagged before the preview update so the export tracking reflects any text edit.
                changeText = true
                this@MetaEmojiActivity.layout.viewMetaEdit.updateTextValue(MetaEmojiActivityTextLineSetter(text, color))
            }

            override fun onKeyBoardStatusChanged(showing: Boolean, contentTop: Int) {
            }
        })
    }

    /**
     * Sends nothing when no emoji is current; otherwise reports the template id and whether the
     * text or role was changed.
     */
    internal fun trackAvatarEmoExport() {
        val currentEmoji = mViewModel.currentEmoji
        if (currentEmoji != null) {
            val json = JSONObject()
            json.put("template", currentEmoji.id)
            json.put("change_text", changeText)
            json.put("change_role", changeRole)
            trackEvent("AvatarEmoticonExport", json)
        }
    }

    private val roleFragment: MetaEmojiRoleFragment = MetaEmojiRoleFragment().apply {
        listener = (object : MetaEmojiRoleFragment.Listener {
            override fun onClose() {
                switchFragment(editFuncFragment)
            }

            // Re-applies the current emoji so the preview picks up the new role, then checks the
            // model's emoji without an opener, unlike the custom button.
            override fun onSelectModel(model: MetaModel) {
                changeRole = true
                mViewModel.usingModel = model
                mViewModel.currentEmoji?.let { this@MetaEmojiActivity.setEmoji(it) }
                mViewModel.checkModelEmoji(model)
            }

        })
    }
    /**
     * Built lazily and shown from the isModelNeedRecreate observer; the confirm action is handled
     * by a listener that receives this activity.
     */
    private val mRecreateRoleDialog: CommonTipDialog by lazy {
        CommonTipDialog(
            this,
            getS(R.string.kt_meta_home_emoji_recreate_title),
            getS(R.string.kt_meta_home_emoji_recreate_content),
            positiveItem = CommonTipDialog.Item(
                getS(R.string.kt_meta_home_emoji_recreate_ok),
                MetaEmojiActivityRecreateRoleConfirmListener(this)
            )
        )
    }
    /**
     * Subtracted from the background's top margin so the colored background starts above the
     * preview's bottom edge.
     */
    private val mContainerRadius = 16f.dpInt

    /**
     * Both steps are posted because view heights are only known after layout. The background
     * margin is the preview height minus padding and radius; for example, a 1000 px preview with
     * padding 81 px and radius 48 px gives 871 px. The second post waits for the container's own
     * top before measuring what remains.
     */
    private fun initVpHeight() {
        this@MetaEmojiActivity.layout.viewMetaEdit.post {
            val bg1Params = layout.ivColorBg.layoutParams as ConstraintLayout.LayoutParams
            val padding = 27f.dpInt
            bg1Params.topMargin = this@MetaEmojiActivity.layout.viewMetaEdit.height - padding - mContainerRadius
            layout.ivColorBg.layoutParams = bg1Params
            layout.layoutContainer.post {
                LogUtils.d("剩余显示高度:top:" + layout.layoutContainer.top)
                // For example, with a 2000 px scroll view and a container top of 1400 px, 600 px
                // remain; if 240dp is 720 px, the container is set to 360dp and nested scrolling
                // is turned on.
                val remainHeight = layout.layoutScroll.height - layout.layoutContainer.top
                val layoutMinHeight = 240f.dpInt
                // Too little room left: use a fixed height and let the outer scroll view scroll
                val layoutHeight = if (remainHeight < layoutMinHeight) 360f.dpInt else remainHeight
                layout.layoutContainer.updateLayoutParams { height = layoutHeight }
                layout.layoutScroll.isNestedScrollingEnabled = remainHeight < layoutMinHeight
            }
        }
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            LogUtils.d("MetaEmojiActivity >> mUiState:${JsonUtils.toJson(it)}")
            // The dialog follows every state emission, and the two toasts repeat whenever an
            // emission still carries error or message text.
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            if (it.showError != null) {
                Toast.makeText(Utils.getApplication(), it.showError, Toast.LENGTH_SHORT).show()
            }
            if (it.msg != null) {
                Toast.makeText(Utils.getApplication(), it.msg, Toast.LENGTH_SHORT).show()
            }
        }
        // Every emoji list emission builds a new model updater, stores it in the view model in
        // place of the previous one and starts a fresh update.
        mViewModel.emojiList.observe(this) { emojiList ->
            templateFragment.setEmojiData(emojiList)
            val params = ModelParams(
                isPrivate = "all",
                sceneType = "2",
                recommend = "0"
            )
            val updater =
                ModelController.observeModels(this@MetaEmojiActivity, params = params) {
                    // Keeps only models with chartletType 2 that are valid for the current pay
                    // state; a null result is passed on as null.
                    val list = it?.filter { m ->
                        m.chartletType == 2 && m.isValidOnPayState()
                    }
                    roleFragment.setModels(list)
                    // One-shot flag: the role panel opens on the first refresh after it was set,
                    // then the flag is cleared.
                    if (mViewModel.isShowRoleWhenModelRefreshed) {
                        mViewModel.isShowRoleWhenModelRefreshed = false
                        switchFragment(roleFragment)
                    }
                    // A default is chosen only while no role is in use: the first recommended
                    // model, otherwise the first in the list. The first template is then applied
                    // if the emoji list is not empty.
                    if (mViewModel.usingModel == null) {
                        list?.apply {
                            if (isNotEmpty()) {
                                val model = firstOrNull { m -> m.isRecommend() } ?: this[0]
                                roleFragment.setSelectModel(model)
                                if (!emojiList.isNullOrEmpty()) {
                                    setEmoji(emojiList[0])
                                }
                            }
                        }
                    }
                }
            mViewModel.modelUpdater = updater
            updater.setLoadingListener(MetaEmojiActivityLoadingListener(this@MetaEmojiActivity))
            updater.update()
        }
        // Each template emitted by the view model replaces what the preview is playing.
        mViewModel.template.observe(this) {
            this@MetaEmojiActivity.layout.viewMetaEdit.setTemplate(it)
        }
        mViewModel.isModelNeedRecreate.observe(this) { pair ->
            if (pair.first) {
                if (!mRecreateRoleDialog.isShowing())
                    mRecreateRoleDialog.show()
            }
        }
    }

    /**
     * Denying the storage permission closes the whole screen instead of skipping the emoji.
     */
    private fun setEmoji(emoji: MetaEmoji) {
        PermissionUtils.request(
            permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        ) { granted ->
            if (granted) mViewModel.applyEmoji(emoji) else finish()
        }
    }

    /**
     * Replace keeps a single panel in layoutContainer. Committing with allowed state loss avoids
     * an exception when called after state is saved, but the change may not survive a restore.
     */
    private fun switchFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(layout.layoutContainer.id, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * The isAdded guards make repeated show or hide calls no-ops, so the text fragment is never
     * added twice or removed while absent.
     */
    private fun setTextFragmentVisible(visible: Boolean) {
        if (visible) {
            if (textFragment.isAdded) return
        } else {
            if (!textFragment.isAdded) return
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (visible) {
            transaction.add(layout.layoutTextContainer.id, textFragment)
        } else {
            transaction.remove(textFragment)
        }
        transaction.commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // Playback follows the activity lifecycle: resumed here and paused in onPause.
        this@MetaEmojiActivity.layout.viewMetaEdit.start()
    }

    override fun onPause() {
        super.onPause()
        this@MetaEmojiActivity.layout.viewMetaEdit.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the preview, then clears every fragment listener so the fragments no longer
        // hold references back to this activity.
        this@MetaEmojiActivity.layout.viewMetaEdit.release()
        templateFragment.listener = (null)
        editFuncFragment.listener = (null)
        roleFragment.listener = (null)
        textFragment.listener = (null)
    }
}
