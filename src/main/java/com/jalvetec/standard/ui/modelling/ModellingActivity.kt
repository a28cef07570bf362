/*
 * Runs a screen for putting together a person figure from parts, with a pager of part tabs for
 * editing and a screen of three rendered GIF thumbnails. initModelling settles the sex and loads
 * either a default part set or the saved module into mModellingEditData, which modellingView draws
 * and pager fragments change through setPart. Export shows a progress dialog and starts rendering;
 * MyHandler gets progress codes and, on success, switches to the GIF screen and rebuilds
 * mModellingModule. Tapping a thumbnail opens an export dialog that can save the GIF or crop its
 * PNG with UCrop, after which onActivityResult uploads the crop.
 */
package com.jalvetec.standard.ui.modelling

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.business.file.uploadFileMain
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.render.gif.data.Action
import com.jalvetec.laihuabase.widget.dialog.CommonDialogFragment
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.kt.module.creative.editor.widget.editor.person.PersonElementFragment
import com.jalvetec.standard.ui.modelling.data.ModellingModule
import com.jalvetec.standard.ui.modelling.data.ModellingPartData
import com.jalvetec.standard.ui.modelling.data.ModellingPartType
import com.jalvetec.standard.ui.modelling.data.ModellingTypeData
import com.jalvetec.standard.ui.modelling.data.SexType
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.yalantis.ucrop.UCrop

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_person_modelling.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Acts as the IEditCallback for the pager fragments, so part changes reach setPart and they read
 * the live edit map through getModellingData.
 */
class ModellingActivity : BaseActivity<IBasePresenter>(), IEditCallback, View.OnClickListener {

    /**
     * Rebuilt whenever the sex changes, since each adapter is made for a single SexType;
     * showEditLayout checks isInitialized before comparing its sex.
     */
    internal lateinit var mAdapter: PersonModellingAdapter
    /**
     * True while editing was entered from the GIF screen, so back asks to discard and returns to
     * the saved figure instead of closing the activity.
     */
    private var isFromGifShow: Boolean = false
    /**
     * Saved figure from ModellingDataMgr, or null when none exists; after a successful render it
     * is replaced by a module built from the edit map.
     */
    private var mModellingModule: ModellingModule? = null
    var processDialog: ModellingProgressDialog? = null
    /**
     * Working set of parts keyed by partName, so at most one part per name. The same map object is
     * handed to modellingView and returned by getModellingData, so changes here are the ones they
     * see.
     */
    val mModellingEditData: HashMap<String, ModellingPartData> = HashMap()
    var mSexType: SexType = SexType.NONE
    /**
     * Kept so that the previous listener can be removed before a new one is added when the
     * indicator is rebuilt.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Set when the finish dialog could not be shown because state was already saved; onPostResume
     * shows it later.
     */
    private var isFinishDialogPending: Boolean = false
    /**
     * The order of this list is the order of the pager tabs, and position in the pager is used as
     * an index into it to pick the part type.
     */
    private var icons: List<ModellingTypeData> = listOf(
        ModellingTypeData(
            ModellingPartType.HAIR,
            R.drawable.ic_modelling_hairstyle_normal,
            R.drawable.ic_modelling_hairstyle_focus
        ),
        ModellingTypeData(
            ModellingPartType.FACE,
            R.drawable.ic_modelling_face_normal,
            R.drawable.ic_modelling_face_focus
        ),
        ModellingTypeData(
            ModellingPartType.EYEBROW,
            R.drawable.ic_modelling_eyebrow_normal,
            R.drawable.ic_modelling_eyebrow_focus
        ),
        ModellingTypeData(
            ModellingPartType.EYE,
            R.drawable.ic_modelling_eye_normal,
            R.drawable.ic_modelling_eye_focus
        ),
        ModellingTypeData(
            ModellingPartType.NOSE,
            R.drawable.ic_modelling_nose_normal,
            R.drawable.ic_modelling_nose_focus
        ),
        ModellingTypeData(
            ModellingPartType.MOUTH,
            R.drawable.ic_modelling_mouth_normal,
            R.drawable.ic_modelling_mouth_focus
        ),
        ModellingTypeData(
            ModellingPartType.GLASSES,
            R.drawable.ic_modelling_glasses_normal,
            R.drawable.ic_modelling_glasses_focus
        ),
        ModellingTypeData(
            ModellingPartType.CLOTHES,
            R.drawable.ic_modelling_jacket_normal,
            R.drawable.ic_modelling_jacket_focus
        ),
        ModellingTypeData(
            ModellingPartType.TROUSERS,
            R.drawable.ic_modelling_trousers_normal,
            R.drawable.ic_modelling_trousers_focus
        ),
        ModellingTypeData(
            ModellingPartType.SHOES,
            R.drawable.ic_modelling_shoes_normal,
            R.drawable.ic_modelling_shoes_focus
        )
    )

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = false
        activityConfig.isStatusBarTransparent = false
        activityConfig.isPortraitScreenOrientation = false
        activityConfig.isHideNavigation = false
        activityConfig.isUseStatusBar = false
        activityConfig.keepScreenOn = true
    }

    override fun getResId(): Int = R.layout.activity_person_modelling

    /**
     * initGroup must run before initModelling, because initModelling already switches between the
     * two groups through showEditLayout or showGifLayout.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        isFromGifShow = false
        initGroup()
        initModelling(intent)
        hideStatusBar()
        iv_back.setOnClickListener(this)
        iv0.setOnClickListener(this)
        iv1.setOnClickListener(this)
        iv2.setOnClickListener(this)
        iv_edit.setOnClickListener(this)
        iv_sex.setOnClickListener(this)
        iv_export.setOnClickListener(this)
    }

    private fun initGroup() {
        // tv_edit and tv_sex appear in both groups, so they are in whichever group is being shown.
        group_edit.referencedIds = intArrayOf(R.id.line, R.id.iv_export, R.id.tv_edit, R.id.tv_sex)
        group_expression.referencedIds =
            intArrayOf(R.id.tv_sex, R.id.tv_edit, R.id.iv_edit, R.id.iv_sex, R.id.fl_expression)
    }

    /**
     * A new intent runs the whole setup again. If it has no "sex" extra, mSexType keeps its
     * previous value rather than going back to NONE.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initModelling(intent)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Cleared before showing, so showFinishDialog can set it again if state is still saved.
        if (isFinishDialogPending) {
            isFinishDialogPending = false
            showFinishDialog()
        }
    }

    /**
     * Each thumbnail tap gives the tapped image the longer round call and the other two the plain
     * form, then opens the export dialog for that action index.
     */
    override fun onClick(v: View) {
        if (v == iv_back) {
            doBackPressedAction()
        } else if (v == iv0) {
            iv0.round(5F, 0, 3f, Color.parseColor("#dbdbdb"))
            iv1.round(5f, 0)
            iv2.round(5f, 0)
            showExportDialog(0)
        } else if (v == iv1) {
            iv1.round(5F, 0, 3f, Color.parseColor("#dbdbdb"))
            iv0.round(5f, 0)
            iv2.round(5f, 0)
            showExportDialog(1)
        } else if (v == iv2) {
            iv2.round(5F, 0, 3f, Color.parseColor("#dbdbdb"))
            iv1.round(5f, 0)
            iv0.round(5f, 0)
            showExportDialog(2)
        } else if (v == iv_edit) {
            isFromGifShow = true
            showEditLayout()
        } else if (v == iv_sex) {
            isFromGifShow = true
            startActivity(Intent(this, ChoiceSexActivity::class.java))
        } else if (v == iv_export) {
            doGifRender()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onBackPressed() {
        doBackPressedAction()
    }

    /**
     * Marks the progress dialog as not showing and drops queued messages 0 to 2, so a late
     * progress or success message does not touch a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        processDialog?.setIsShowing(false)
        handler.removeMessages(0)
        handler.removeMessages(1)
        handler.removeMessages(2)
    }

    private fun doBackPressedAction() {
        // Only the edit screen asks for confirmation; from the GIF screen, back leaves straight
        // away.
        if (group_edit.visibility == View.VISIBLE) {
            val mTipDialog: CommonDialogFragment =
                CommonDialogFragment(
                ).tips(getS(R.string.modelling_backpressed_tips))
                    .callback {
                        // Discarding edits rebuilds the map from the saved module, taking the sex
                        // from it again, and refreshes focus in the current page's fragment.
                        // Without a GIF screen to go back to, the activity closes instead.
                        if (isFromGifShow) {
                            mSexType = if (mModellingModule!!.sex == SexType.MALE.value) {
                                SexType.MALE
                            } else {
                                SexType.FEMALE
                            }
                            initModellingLocal()
                            showGifLayout()
                            // instantiateItem on an existing position gives back the fragment
                            // already attached, so updateFocus works on the visible page.
                            mAdapter.instantiateItem(
                                viewPager,
                                viewPager.currentItem
                            ).let {
                                (it as AbsModellingListFragment).updateFocus()
                            }
                            isFromGifShow = false
                        } else {
                            super.onBackPressed()
                        }
                    }

            mTipDialog.show(supportFragmentManager, "TAG-ModellingBackPressedDialog")
        } else {
            super.onBackPressed()
        }
    }

    private fun doGifRender() {
        // The dialog is kept in processDialog because MyHandler updates it and then clears it.
        processDialog =
            ModellingProgressDialog()
        processDialog?.show(supportFragmentManager, "TAG-ModellingProgressDialog")
        // The renderer starts 200 ms after show is called, so the dialog has already been queued
        // when rendering begins.
        Handler().postDelayed(ModellingActivityGifRenderStarter(this), 200)
    }

    private fun showGifLayout() {
        // Pushes the current edit map to modellingView before the thumbnails are loaded.
        updateModellingView()
        setVisible(View.GONE, group_edit)
        setVisible(View.VISIBLE, group_expression)
        // Memory and disk caching are skipped so that a GIF rendered again under the same path is
        // read from the file, not from a stale cache.
        val glideOption: RequestOptions =
            RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        // The three thumbnails come from fixed actions; iv0, iv1 and iv2 match action indices 0, 1
        // and 2 in showExportDialog.
        Glide.with(this).load(
            StorageConstants.GIF_CACHE_PATH + File.separator + Action.SAY_HELLO.actionName + ".gif"
        ).apply(glideOption).into(iv0)
        Glide.with(this).load(
            StorageConstants.GIF_CACHE_PATH + File.separator + Action.ARROGANT.actionName + ".gif"
        ).apply(glideOption).into(iv1)
        Glide.with(this).load(
            StorageConstants.GIF_CACHE_PATH + File.separator + Action.ENCOURAGE.actionName + ".gif"
        ).apply(glideOption).into(iv2)
        group_edit.visibility = View.GONE
        group_expression.visibility = View.VISIBLE
        // The scale animation is posted 100 ms later, after the layout switch above has been
        // applied.
        modellingView.postDelayed(object : Runnable {
            override fun run() {
                modellingView.startScaleAnim(true)
            }
        }, 100)
    }

    private fun showEditLayout() {
        group_edit.visibility = View.VISIBLE
        group_expression.visibility = View.GONE
        // Only the sex is compared: for example, after a switch from MALE to FEMALE the adapter
        // and indicator are rebuilt, while the same sex keeps the current pages.
        if (this::mAdapter.isInitialized) {
            if (mAdapter.sex != mSexType) {
                mAdapter =
                    PersonModellingAdapter(supportFragmentManager, icons, mSexType, this)
                viewPager.adapter = mAdapter
                initMagicIndicator(icons)
            }
        }

        // The current tab picks the zoom: the three clothing tabs call startScaleAnim(true) and
        // every other tab calls startScaleAnim(false), the same rule as onPageSelected.
        val position = viewPager.currentItem
        val data = icons[position].part
        when (data) {
            ModellingPartType.CLOTHES, ModellingPartType.SHOES, ModellingPartType.TROUSERS -> {
                modellingView.postDelayed(object : Runnable {
                    override fun run() {
                        modellingView.startScaleAnim(true)
                    }
                }, 100)
            }
            else -> {
                modellingView.postDelayed(object : Runnable {
                    override fun run() {
                        modellingView.startScaleAnim(false)
                    }
                }, 100)
            }
        }
    }

    private fun showExportDialog(action: Int) {
        // The path ends with a dot so both extensions can be appended; for example, action 1 gives
        // action1.png for cropping and action1.gif for the dialog icon.
        val path =
            StorageConstants.GIF_CACHE_PATH + File.separator + "action" + action + "."
        ModellingExportDialog()
            .callback(
                ModellingActivityGifGallerySaver(this, path),
                doCutAvatar@{
                    // Cropping needs the PNG next to the GIF; if it is missing, the user gets a
                    // toast and UCrop is not started.
                    val file = File(path + "png")
                    if (!file.exists()) {
                        toastS(getString(R.string.upload_nielian))
                        return@doCutAvatar
                    }
                    val option: UCrop.Options = UCrop.Options()
                    option.setFreeStyleCropEnabled(false)
                    option.setHideBottomControls(true)
                    // A fixed square ratio without free-style cropping gives a square result.
                    option.withAspectRatio(1f, 1f)
                    option.setShowCropGrid(false)
                    // the dimmed overlay is UCrop's default; no crop frame is drawn
                    option.setShowCropFrame(false)
                    // The timestamp name keeps each crop output from replacing an earlier one in
                    // cacheDir; UCrop writes JPEG unless told otherwise.
                    val destination =
                        File(cacheDir, System.currentTimeMillis().toString() + ".jpg")
                    // UCrop returns its result to this activity's onActivityResult under
                    // UCrop.REQUEST_CROP.
                    UCrop.of(Uri.fromFile(file), Uri.fromFile(destination))
                        .withOptions(option)
                        .start(this@ModellingActivity)
                },
                doCancelCallback@{
                    // Closing the dialog resets all three thumbnails to the plain round form, but
                    // only while the GIF screen is visible.
                    if (group_expression.visibility == View.VISIBLE) {
                        iv0.round(5f, 0)
                        iv1.round(5f, 0)
                        iv2.round(5f, 0)
                    }
                }
            )
            .icon(path + "gif")
            .show(supportFragmentManager, "TAG-ModellingExportDialog")
    }

    private fun showFinishDialog() {
        // Showing a dialog after state is saved is not allowed, so it is deferred to onPostResume.
        if (supportFragmentManager.isStateSaved) {
            isFinishDialogPending = true
            return
        }
        ModellingFinishDialog()
            .icon(
                modellingView.getPreviewBitmap()!!
            )
            .show(supportFragmentManager, "TAG-ModellingFinishDialog")
    }

    private fun initModelling(intent: Intent?) {
        // A "sex" extra overrides the current sex; any value other than MALE's counts as FEMALE.
        intent?.extras?.let {
            if (it.containsKey("sex")) {
                mSexType = if (it.getInt("sex") == SexType.MALE.value) {
                    SexType.MALE
                } else {
                    SexType.FEMALE
                }
            }
        }
        mModellingModule = ModellingDataMgr.getModellingData()
        // Defaults are chosen when no module is saved, using MALE if no sex is known. With a saved
        // module and no sex, the sex comes from the module and the saved parts are used.
        val isInitDefault = if (mModellingModule == null) {
            mSexType = if (mSexType == SexType.NONE) {
                SexType.MALE
            } else {
                mSexType
            }
            true
        } else if (mModellingModule != null && mSexType == SexType.NONE) {
            mSexType = if (mModellingModule!!.sex == SexType.MALE.value) {
                SexType.MALE
            } else {
                SexType.FEMALE
            }
            false
        } else mModellingModule == null || mSexType == SexType.NONE || mSexType.value != mModellingModule!!.sex
        // The adapter is built after the sex is final, because it is made for one SexType.
        mAdapter =
            PersonModellingAdapter(supportFragmentManager, icons, mSexType, this)
        viewPager.adapter = mAdapter
        initMagicIndicator(icons)

        if (isInitDefault) {
            //默认数据
            initModellingDefault()
            showEditLayout()
        } else {
            initModellingLocal()
            showGifLayout()
        }

        // The map is assigned again after the branches so the view holds the newly filled parts.
        modellingView.personModule = mModellingEditData
    }

    /**
     * Seeds ten parts for the current sex, each built with the same "0" string. BODY has no tab in
     * icons, and GLASSES has a tab but no default part.
     */
    private fun initModellingDefault() {
        mModellingEditData.clear()
        val parts: MutableList<ModellingPartData> = mutableListOf()
        //头发
        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.HAIR.partName, "0", 0
            )
        )

        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.BODY.partName, "0", 1
            )
        )

        //脸型
        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.FACE.partName, "0", 2
            )
        )

        //眉毛
        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.EYEBROW.partName, "0", 3
            )
        )

        //眼睛
        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.EYE.partName, "0", 4
            )
        )

        //鼻子
        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.NOSE.partName, "0", 5
            )
        )

        //嘴巴
        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.MOUTH.partName, "0", 6
            )
        )

        //裤子
        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.TROUSERS.partName, "0", 10
            )
        )

        //衣服
        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.CLOTHES.partName, "0", 11
            )
        )

        //鞋子
        parts.add(
            ModellingPartData(
                mSexType.value,
                ModellingPartType.SHOES.partName, "0", 9
            )
        )

        // Keyed by partName, so a later entry with the same name would replace an earlier one.
        parts.forEach {
            mModellingEditData[it.partName] = it
        }
    }

    /**
     * Requires mModellingModule to be non-null; the map is cleared first so no parts from the
     * earlier edit stay.
     */
    private fun initModellingLocal() {
        mModellingEditData.clear()
        mModellingModule!!.parts.forEach {
            mModellingEditData.put(it.partName, it)
        }
    }

    /**
     * Snapshots the edit map into a new module with the current sex. HashMap iteration order
     * decides the order of the parts list.
     */
    private fun updateModellingModule() {
        val parts = arrayListOf<ModellingPartData>()
        mModellingEditData.forEach {
            parts.add(it.value)
        }
        mModellingModule = ModellingModule(mSexType.value, parts)
    }

    /**
     * Rebuilds the tab indicator for a new adapter and moves pager events to it. Removing the old
     * listener first keeps rebuilt adapters from stacking listeners.
     */
    private fun initMagicIndicator(list: List<ModellingTypeData>) {
        val indicatorAdapter =
            IndicatorAdapter(list, viewPager)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = indicatorAdapter
        indicator.setNavigator(commonNavigator)
        mPageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Besides moving the indicator, a page change applies the same clothing/other zoom
            // rule as showEditLayout.
            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
                val item = icons[position].part
                when (item) {
                    ModellingPartType.CLOTHES, ModellingPartType.SHOES, ModellingPartType.TROUSERS -> {
                        modellingView.startScaleAnim(true)
                    }
                    else -> {
                        modellingView.startScaleAnim(false)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        }
        mPageChangeListener = pageChangeListener
        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * An empty fileName means the part is removed. For example, EYE with an empty name deletes the
     * EYE entry, EYE with a name replaces it, and an empty name for a part that is not there
     * changes nothing. The view is refreshed in every case.
     */
    override fun setPart(data: ModellingPartData) {
        if (mModellingEditData.contains(data.partName)) {
            if (data.fileName.isEmpty()) {
                mModellingEditData.remove(data.partName)
            } else {
                mModellingEditData[data.partName] = data
            }
        } else {
            if (data.fileName.isNotEmpty()) {
                mModellingEditData[data.partName] = data
            }
        }
        updateModellingView()
    }

    private fun updateModellingView() {
        modellingView.personModule = mModellingEditData
    }

    /**
     * Returns the live map rather than a copy, so callers see later edits and their changes affect
     * the figure.
     */
    override fun getModellingData(): HashMap<String, ModellingPartData> {
        return mModellingEditData
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop with result data is handled; a cancelled crop or any other
        // request is ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            //裁剪
            val uri = UCrop.getOutput(data)!!
            val cutFilePath = uri.path!!
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("cut path is  $cutFilePath ")
            // The mapper runs on the io thread and the upload call on the main thread.
            // doOnSubscribe sits below subscribeOn, so the loading dialog is shown on the thread
            // that subscribes, which is the main thread here.
            val upload = Single.just(cutFilePath).subscribeOn(Schedulers.io())
                .map(ModellingActivityCutPathMapper(cutFilePath, this))
                .doOnSubscribe {
                    showLoadingDialog(null, false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        uploadIcon(it)
                    },
                    ModellingActivityUploadOnErrorConsumer(cutFilePath, this)
                )
            // Registering the disposable with the presenter ties the pipeline to its disposal.
            mPresenter.addDisposable(upload)
        }
    }

    /**
     * Sends the processed file; on success ModellingActivityHeadImageUpdater handles the result,
     * and on failure the loading dialog is hidden and a failure toast is shown.
     */
    fun uploadIcon(path: String) {
        uploadFileMain(
            File(path),
            ModellingActivityHeadImageUpdater(this),
            {
                hideLoadingDialog()
                toastS(R.string.mine_edit_failure)
            }
        )
    }

    /**
     * Takes progress codes for the render: 0 resets progress, 1 reports msg.arg1, 2 is success and
     * 3 is failure.
     */
    internal var handler = MyHandler()

    inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    // processDialog?.let skips updates once the dialog has been cleared by a
                    // success or failure message.
                    processDialog?.let {
                        it.process(false, 0)
                    }
                }
                1 -> {
                    processDialog?.let {
                        it.process(false, msg.arg1)
                    }
                }
                // On success the dialog is completed and let go before the finish dialog is shown.
                // The GIF screen then loads the new files and mModellingModule is rebuilt from the
                // edited parts.
                2 -> {
                    processDialog?.let {
                        it.process(true, 100)
                    }
                    processDialog = null
                    PersonElementFragment.sIsNeedRefresh = true
                    showFinishDialog()
                    showGifLayout()
                    updateModellingModule()
                }
                3 -> {
                    // The dialog is hidden and removed in one transaction. commitAllowingStateLoss
                    // lets this run even after state is saved, and the failure toast is shown in
                    // every case.
                    val ft = supportFragmentManager.beginTransaction()
                    processDialog?.let {
                        ft.hide(it as Fragment)
                        ft.remove(it as Fragment)
                        processDialog = null
                    }
                    ft.commitAllowingStateLoss()
                    ToastUtils.show(R.string.modelling_export_failure)
                }
            }
        }
    }
}
