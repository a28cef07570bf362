/*
 * Runs the final publish step for a creative work: the user picks a cover, sets a title and
 * options, then the work is rendered, uploaded and published. The cover carousel is built from
 * mProgressList, which holds three rendered frames and one custom picture; mPosition marks the
 * chosen card and is read by the binders and by getCoverPath. postWork serialises the shared
 * mTemplateModel and starts RenderingService, and RxBus events drive onRenderProgressUpdate. When
 * rendering finishes, that handler builds mExportData and starts the chain uploadVideo,
 * uploadThumbnailPath, publishVideo, showUploadSuccess. Each step in that chain skips its upload
 * when the matching URL in mExportData is already set, and both failure dialogs offer a retry or
 * send code 1537 to goHome.
 */
package com.jalvetec.standard.ui.creative

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.GsonBuilder
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ImageUtils.Companion.createTransparentBitmap
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.function.click
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.common.adapter.ItemHolder
import com.jalvetec.laihuabase.common.adapter.SimpleAdapter
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr.mTemplateModel
import com.jalvetec.laihuabase.creative.calculateOutwardAndStayDuration
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.getUserKey
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.render.RenderingService
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.rxbus2.event.RenderUpdateEvent
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.statics.eventUToutiao
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.CommonDialogFragment
import com.jalvetec.laihuabase.widget.stacklayout.StackLayoutManager
import com.jalvetec.laihuabase.widget.stacklayout.StackSnapHelper
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.common.dp2px
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.ui.creative.publish.PublishProgressDialog
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery
import com.jalvetec.standard.ui.mine.LoginActivity
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.utils.uploadFileMain
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialog_post_works.*
import kotlinx.android.synthetic.main.layout_custom_post_item.view.*

import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Also serves as the click listener for btn_next and btn_back through onClick. Views are reached
 * as synthetic properties of the dialog_post_works layout that getResId returns.
 */
class PublishActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.run {
            setStatusBarTransparent(true)
            setApplyRxBus(true)
            setKeepScreenOn(true)
        }
    }

    /**
     * Index into mProgressList of the chosen cover, from 0 to lastIndex. Both item binders compare
     * each position against it to draw the check mark, and getCoverPath uses it to decide which
     * cover to produce.
     */
    var mPosition = 0
    /**
     * Request codes matched in onActivityResult. The picture picker result arrives there under the
     * literal 189 instead.
     */
    private val REQUEST_CODE_VIP = 100
    private val REQUEST_CODE_LOGIN = 200
    /**
     * Created lazily by showProgressDialog or uploadVideo. It is set back to null whenever it is
     * dismissed, so the next attempt builds a fresh dialog.
     */
    private var mProgressDialog: PublishProgressDialog? = null
    /**
     * Holds one publish attempt's rendered video and cover. A null coverUrl or videoUrl marks an
     * upload that the chain still has to run.
     */
    private var mExportData: ExportData? = null
    /**
     * Three type-0 items whose Float data is a fraction of the template duration (0, 0.5, 1) and
     * one type-1 item whose String data is a picture path, empty until one is picked. Only the
     * first starts selected, matching mPosition = 0. The code expects the custom item to be last,
     * and getCoverPath falls back to index 1.
     */
    private val mProgressList = arrayListOf(Item(0, 0f, true), Item(0, 0.5f, false), Item(0, 1f, false), Item(1, "", false))
    /**
     * Thumbnails keyed by adapter position. Weak references let them be reclaimed, and when that
     * happens bindData renders the bitmap again through loadBitmap.
     */
    private val bitmapCaches = SparseArray<WeakReference<Bitmap>>()
    /**
     * Server id returned by publishVideo and passed on to VideoShareActivity.
     */
    internal var videoId = ""
    /**
     * Sets up the views, then decides what the title field shows. A title that starts with the
     * default prefix, or equals the generated nickname title, is not put into the field.
     * modifyTitle then makes sure the model itself still has a non-empty title.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        initTopBar()
        initThumbnail()
        initWaterMark()
        initSaveGallery()
        initCompetition()
        btn_next.setOnClickListener(this)
        // Unchecking only shows an informational dialog and leaves the box unchecked. publishVideo
        // reads the box as shareToSquare.
        cb_allow_show.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                CommonDialogFragment.newDialog()
                        .tips(getS(R.string.publish_allow_show_tips))
                        .ok(getS(R.string.publish_allow_show_ok))
                        .setConfirmStyle(true)
                        .outSideFinish(false)
                        .show(supportFragmentManager, "AllowShowDialog")
            }
        }
        // Builds the same generated title that modifyTitle writes: the nickname passed through
        // getSubStrEnd with 12, or a fixed word when the nickname is empty, plus a fixed suffix.
        // ValueOf.title is used when no account info is loaded.
        val mineTitle = AccountMgr.getAccountInfo()?.let {
            val name = if (it.nickname.isNullOrEmpty()) "我" else LhStringUtils.getSubStrEnd(it.nickname!!, 12)
            "${name}的大制作"
        }
                ?: ValueOf.title

        // title!! throws if the model has no title. The field is pre-filled only when the title is
        // neither a default-template title nor the generated one.
        if (!mTemplateModel.title!!.startsWith(ValueOf.TemplateDefault.defaultTitleStart)
                && mTemplateModel.title != mineTitle) {
            edit_post_work_title.setText(mTemplateModel.title)
        }
        // Puts the cursor at the end of any pre-filled text.
        edit_post_work_title.setSelection(edit_post_work_title.length())
        edit_post_work_title.setOnTouchListener(PublishActivityTitleTouchTracker)
        modifyTitle()
    }


    /**
     * Restyles the shared top bar for publishing: btn_next becomes the post button and the
     * draft-save button is hidden.
     */
    private fun initTopBar() {
        btn_next.round(5f, Color.parseColor("#d20000"))
        tv_back_title.text = "返回修改"
        btn_next.setText(R.string.post)
        btn_save_draf.setVisible(false)
        btn_back.setOnClickListener(this)
    }


    /**
     * Builds the cover carousel: the layout's StackLayoutManager, a snap helper, and a
     * SimpleAdapter over mProgressList. The adapter gets two item holders registered for view
     * types 0 and 1 and a mapper that picks between them.
     */
    private fun initThumbnail() {
        rv_post_work_thumbnail.setHasFixedSize(true)
        // Non-vertical templates get landscape cards of 240 by 135 dp, a 16:9 shape.
        if (mTemplateModel.optimized != ValueOf.TemplateOptimized.vertical) {
            val layoutManager = rv_post_work_thumbnail.layoutManager as StackLayoutManager
            layoutManager.setCardSize(dp2px(240f), dp2px(135f))
        }
        // Snaps scrolling so that one card settles as the active card.
        StackSnapHelper().attachToRecyclerView(rv_post_work_thumbnail)
        // Holder for rendered-frame cards. Their bitmap comes from bitmapCaches, or from
        // loadBitmap when the cache entry is missing or was reclaimed.
        val tempItemHolder = ItemHolder<Item>(R.layout.layout_custom_post_item, 0)
                .bindData { item, position ->
                    if (mTemplateModel.optimized != ValueOf.TemplateOptimized.vertical) {
                        // For non-vertical templates the poster fills the card width. Its height
                        // is 0 (match constraint), so the dimensionRatio constraint decides the
                        // size.
                        val layoutParams = itemView.iv_custom_poster.layoutParams
                        (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                            it.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                            it.height = 0
                            it.dimensionRatio = "W,9:16"
                        }
                    }
                    // Selection is recomputed from mPosition on every bind rather than kept from
                    // the item. After notifyDataSetChanged, only the card at mPosition shows the
                    // check mark and the check border.
                    item.selector = position == mPosition
                    itemView.iv_check.setVisible(item.selector)
                    if (item.selector) {
                        itemView.iv_check_border.setBackgroundResource(R.drawable.bg_publish_check_border)
                    } else {
                        itemView.iv_check_border.setBackgroundResource(R.drawable.bg_publish_uncheck_border)
                    }
                    itemView.group_choose.setVisible(false)
                    itemView.iv_custom_poster.round(6f)
                    // get() returns null once the weak reference is cleared, which sends the card
                    // back to loadBitmap.
                    val bitmap = bitmapCaches.get(position)?.get()
                    if (bitmap != null) {
                        itemView.iv_custom_poster.setImageBitmap(bitmap)
                    } else {
                        loadBitmap(position, itemView.iv_custom_poster)
                    }
                }
                .bindDataPayloads { item, position, _ ->
                    item.selector = position == mPosition
                    // A payload rebind only refreshes the selection marks and skips the bitmap
                    // work entirely.
                    itemView.iv_check.setVisible(item.selector)
                    if (item.selector) {
                        itemView.iv_check_border.setBackgroundResource(R.drawable.bg_publish_check_border)
                    } else {
                        itemView.iv_check_border.setBackgroundResource(R.drawable.bg_publish_uncheck_border)
                    }
                }
                .bindEvent(PublishActivityFrameItemClickBinder(this))
        // Holder for the custom-cover card. It shows group_choose and loads the picked path
        // through Glide with centerCrop. An empty path leaves the card without an image.
        val photosItemHolder = ItemHolder<Item>(R.layout.layout_custom_post_item, 1)
                .bindData { item, position ->
                    if (mTemplateModel.optimized != ValueOf.TemplateOptimized.vertical) {
                        val layoutParams = itemView.iv_custom_poster.layoutParams
                        (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                            it.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                            it.height = 0
                            it.dimensionRatio = "W,9:16"
                        }
                    }
                    item.selector = position == mPosition
                    itemView.iv_check.setVisible(item.selector)
                    if (item.selector) {
                        itemView.iv_check_border.setBackgroundResource(R.drawable.bg_publish_check_border)
                    } else {
                        itemView.iv_check_border.setBackgroundResource(R.drawable.bg_publish_uncheck_border)
                    }
                    itemView.group_choose.setVisible(true)
                    itemView.iv_custom_poster.round(6f)
                    val path = item.data as String
                    if (path.isNotEmpty()) {
                        val options = RequestOptions().centerCrop()
                        Glide.with(this@PublishActivity).load(path).apply(options).into(itemView.iv_custom_poster)
                    }
                }
                .bindDataPayloads { item, position, _ ->
                    item.selector = position == mPosition
                    itemView.iv_check.setVisible(item.selector)
                    if (item.selector) {
                        itemView.iv_check_border.setBackgroundResource(R.drawable.bg_publish_check_border)
                    } else {
                        itemView.iv_check_border.setBackgroundResource(R.drawable.bg_publish_uncheck_border)
                    }
                }
                .bindEvent(PublishActivityCustomPosterClickBinder(this))

        // The adapter is given mProgressList. onActivityResult later writes into that list's last
        // item and calls notifyDataSetChanged.
        rv_post_work_thumbnail.adapter = SimpleAdapter<Item>(mProgressList, arrayOf(tempItemHolder, photosItemHolder), PublishActivityThumbnailViewTypeMapper)
        // Applies to vertical templates only. When scrolling stops on the last card and no custom
        // picture is picked, a hint appears; any non-idle scroll state hides it again.
        rv_post_work_thumbnail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                if (mTemplateModel.optimized == ValueOf.TemplateOptimized.vertical) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = rv_post_work_thumbnail.layoutManager as StackLayoutManager
                        if (layoutManager.activeCardPosition == mProgressList.size - 1) {
                            val customCover = mProgressList.last().data as String
                            if (customCover.isEmpty()) {
                                tv_more_cover_tips.setVisible(true)
                            }
                        }
                    } else {
                        tv_more_cover_tips.setVisible(false)
                    }
                }
            }
        })
    }

    /**
     * Runs at start, after a VIP result, and after the watermark count is reduced, so it resets
     * the box and replaces the listener each time. VIP users see their remaining count, and at
     * zero a check is undone with a toast. Non-VIP users are sent to the VIP center, or to login
     * first if not logged in.
     */
    private fun initWaterMark() {
        cb_allow_watermark.isChecked = false
        if (VIPMgr.instance.isVIP(AccountUtils.userId)) { //vip用户
            val mWaterMarkCount = JalveTecApplication.instance.getRemoveWaterMarkCount(AccountUtils.userId)
            cb_allow_watermark.text = getString(R.string.publish_vip_water_mark, mWaterMarkCount)
            if (mWaterMarkCount == 0) {
                cb_allow_watermark.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        ToastUtils.show(R.string.publish_water_mark_use_up)
                        cb_allow_watermark.isChecked = false
                    }
                }
            } else {
                // With removals left the box toggles freely. Setting the listener to null drops
                // one left by an earlier call at count zero.
                cb_allow_watermark.setOnCheckedChangeListener(null)
            }
        } else {
            cb_allow_watermark.text = ViewUtils.getString(R.string.publish_novip_water_mark)
            cb_allow_watermark.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    if (AccountUtils.hasLogined()) {
                        startActivityForResult(Intent(this, VipCenterActivity::class.java), REQUEST_CODE_VIP)
                    } else {
                        val intent = Intent(this, LoginActivity::class.java)
                        intent.putExtras(bundleOf("pageName" to "PublishActivity"))
                        startActivityForResult(intent, REQUEST_CODE_LOGIN)
                    }
                    // The box is unchecked whatever happens next. Returning with a VIP result
                    // re-runs initWaterMark rather than checking the box.
                    cb_allow_watermark.isChecked = false
                }
            }
        }
    }

    /**
     * saveGalleryCount is read once, and the listener captures that value, so it is not refreshed
     * while the screen stays open. The count check applies to VIP and non-VIP users alike; only
     * the label text differs. A count of 0 or less unchecks the box and shows an explanation
     * dialog.
     */
    private fun initSaveGallery() {
        cb_save_gallery.isChecked = false
        var saveGalleryCount = JalveTecApplication.instance.getSaveGalleryCount(AccountUtils.userId)
        if (VIPMgr.instance.isVIP(AccountUtils.userId)) {
            tv_save_gallery.text = getS(R.string.publish_save_gallery_vip_tips)
        } else {
            tv_save_gallery.text = getString(R.string.publish_save_gallery_no_vip_tips, saveGalleryCount)
        }
        cb_save_gallery.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && saveGalleryCount <= 0) {
                cb_save_gallery.isChecked = false
                CommonDialogFragment.newDialog()
                        .title(getS(R.string.publish_gallery_dialog_title))
                        .tips(getS(R.string.publish_gallery_dialog_tips))
                        .ok(getS(R.string.publish_allow_show_ok))
                        .setConfirmStyle(true)
                        .outSideFinish(true)
                        .setUpStyle(true)
                        .show(supportFragmentManager, "SaveGalleryDialog")
            }
        }
        // Tapping the label shows the same explanation dialog regardless of the count.
        tv_save_gallery.click {
            CommonDialogFragment.newDialog()
                    .title(getS(R.string.publish_gallery_dialog_title))
                    .tips(getS(R.string.publish_gallery_dialog_tips))
                    .ok(getS(R.string.publish_allow_show_ok))
                    .setConfirmStyle(true)
                    .outSideFinish(true)
                    .setUpStyle(true)
                    .show(supportFragmentManager, "SaveGalleryDialog")
        }
    }

    /**
     * Shows the box only while a competition is running and accepts submissions. publishVideo
     * sends activityId only when the box is both visible and checked.
     */
    private fun initCompetition() {
        val canShowCompetition = !CompetitionMgr.isEnd() && CompetitionMgr.canSubmit()
        cb_competition.setVisible(canShowCompetition)
        cb_competition.setOnCheckedChangeListener(PublishActivityCompetitionCheckListener(this))
    }

    /**
     * createBitmap runs on the io scheduler, and the bitmap is handed to a setter for the target
     * ImageView on the main thread. createBitmap also caches the result, so later binds of that
     * position are served from bitmapCaches; the white placeholder for an empty custom path is the
     * one result that is not cached.
     */
    private fun loadBitmap(position: Int, image: ImageView) {
        Single.create(SingleOnSubscribe<Bitmap> {
            it.onSuccess(createBitmap(position))
        }).subscribeOn(
                Schedulers.io()
        )
                .observeOn(
                        AndroidSchedulers.mainThread()
                )
                .subscribe(PublishActivityBitmapSetter(image))
    }

    /**
     * Handles three results: the picture picker (189), the VIP center, and login. Results other
     * than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 189) {
            // Takes the compressPath of the first selected picture. obtainMultipleResult must
            // return at least one item, or [0] throws.
            val mPath = PictureSelector.obtainMultipleResult(data)[0].compressPath
            mProgressList.last().data = mPath
            // Choosing a picture also selects the custom card as the cover.
            mPosition = mProgressList.lastIndex
            // A full refresh, so both the custom card's image and every card's selection mark
            // update.
            rv_post_work_thumbnail.adapter!!.notifyDataSetChanged()
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VIP) { //vip状态返回
            initWaterMark()
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            // Posted to btn_next's queue so it runs after onActivityResult returns. The VIP center
            // opens only if the login actually took effect.
            btn_next.post(Runnable {
                if (AccountUtils.hasLogined()) {
                    startActivityForResult(Intent(this, VipCenterActivity::class.java), REQUEST_CODE_VIP)
                }
            })

        }
    }

    /**
     * v!! throws on a null view. Posting asks for confirmation first when watermark removal is
     * checked, because postWork will then send removeWaterMark true.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_next -> {
                if (cb_allow_watermark.isChecked) {
                    CommonDialogFragment.newDialog()
                            .tips(getS(R.string.publish_water_mark_tips))
                            .cancel(getS(R.string.cancel))
                            .ok(getS(R.string.publish_export_continue))
                            .callback { postWork() }
                            .show(supportFragmentManager, "PublishActivityPostWork")
                } else {
                    postWork()
                }
            }
            // Uses the same title handling as postWork: emoji are rejected, empty text keeps the
            // model's title, and modifyTitle fills in a default.
            R.id.btn_save_draf -> {
                val text = edit_post_work_title.text.toString()
                if (checkTitle(text)) {
                    if (text.isNotEmpty()) {
                        mTemplateModel.title = text
                    }
                    modifyTitle()
                    saveToDraft()
                }
            }
            R.id.btn_back -> {
                goBack()
            }
        }
    }

    /**
     * Runs on the io thread for loadBitmap. A type-0 item draws a bitmap at template resolution
     * with a fresh GlobalRenderer at round(factor × duration); for example, factor 0.5 with a
     * duration of 300 gives 150. preLoad may wait up to 5 s. If it times out or rendering throws,
     * the exception is printed and the possibly blank bitmap is still cached and returned.
     */
    private fun createBitmap(position: Int): Bitmap {
        val item = mProgressList[position]
        val bitmap = when (item.type) {
            0 -> {
                val bm = createTransparentBitmap(mTemplateModel.resolution.width.toInt(), mTemplateModel.resolution.height.toInt())
                val canvas = Canvas(bm)
                val render = GlobalRenderer(mTemplateModel)
                val factor = item.data as Float
                val framePosition = Math.round(factor * render.getDuration())
                try {
                    render.preLoad(framePosition).blockingGet(5000L, TimeUnit.MILLISECONDS)
                    render.render(framePosition, canvas)
                    render.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bitmapCaches.put(position, WeakReference(bm))
                bm
            }
            else -> {
                // For type 1, an empty path yields a white placeholder that is not cached, so it
                // is rebuilt on each bind until a picture is chosen. A real path is decoded from
                // the file and cached.
                val path = item.data as String
                if (path.isEmpty()) {
                    val bm = createTransparentBitmap(mTemplateModel.resolution.width.toInt(), mTemplateModel.resolution.height.toInt())
                    bm.eraseColor(Color.WHITE)
                    bm
                } else {
                    val bm = BitmapFactory.decodeFile(item.data as String)
                    bitmapCaches.put(position, WeakReference(bm))
                    bm
                }
            }
        }
        return bitmap
    }

    /**
     * Replaces an empty or default-prefixed model title with the generated nickname title, or with
     * ValueOf.title when no account is loaded. A title the user typed is kept as is. title!!
     * requires a non-null title.
     */
    private fun modifyTitle() {
        if (mTemplateModel.title!!.isEmpty() || mTemplateModel.title!!.startsWith(ValueOf.TemplateDefault.defaultTitleStart)) {
            mTemplateModel.title = AccountMgr.getAccountInfo()?.let {
                val name = if (it.nickname.isNullOrEmpty()) "我" else LhStringUtils.getSubStrEnd(it.nickname!!, 12)
                "${name}的大制作"
            }
                    ?: ValueOf.title
        }
    }


    /**
     * Rejects only titles containing emoji, showing a toast. Empty text passes, and the callers
     * treat it as keeping the current model title.
     */
    private fun checkTitle(title: String): Boolean {
        if (FormatValidationTools.containsEmoji(title)) {
            ToastUtils.show(R.string.not_allow_contains_Emoji)
            return false
        }
        return true
    }

    /**
     * Applies the title, logs the chosen cover index, then runs PublishActivityPostWorkDraftSaver
     * on the io thread. Back on the main thread it starts RenderingService with the serialised
     * model, and progress then arrives through onRenderProgressUpdate. It is also the retry action
     * of the export failure dialog, so a retry renders again from the start.
     */
    private fun postWork() {
        val title = edit_post_work_title.text.toString()
        if (!checkTitle(title)) return
        if (title.isNotEmpty()) {
            mTemplateModel.title = title
        }
        modifyTitle()
        showLoadingDialog()
        eventU("issue_choose_cover", mPosition)
        eventU("issue_click_generate_video")
        Observable.just(JalveTecApplication.instance)
                .subscribeOn(Schedulers.io())
                .doOnNext(PublishActivityPostWorkDraftSaver)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<JalveTecApplication> {
                    override fun accept(t: JalveTecApplication) {
                        hideLoadingDialog()
                        // Recalculated on the model before serialising, so the JSON handed to the
                        // service includes the updated durations.
                        calculateOutwardAndStayDuration(mTemplateModel)
                        // serializeSpecialFloatingPointValues lets Gson write NaN or Infinity
                        // float fields instead of throwing.
                        val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()
                        val json = gson.toJson(mTemplateModel)
                        val intent = Intent(this@PublishActivity, RenderingService::class.java)
                        intent.putExtra("TCreativeModel", json)
                        intent.putExtra("title", mTemplateModel.title)
                        // The service is told not to upload; this activity uploads the result
                        // itself in uploadVideo after the finish event.
                        intent.putExtra("needUpload", false)
                        intent.putExtra("removeWaterMark", cb_allow_watermark.isChecked)
                        AccountMgr.getUserInfo()?.nickname?.let {
                            intent.putExtra("username", it)
                        }
                        startService(intent)
                        showProgressDialog()
                    }
                })
    }

    /**
     * The progress last shown. If the incoming values run from 0 to 100, rendering maps onto 0–90
     * and uploading onto 90–100.
     */
    private var mProgress = 0


    /**
     * Reuses one dialog: if it is already added it is reset to 0 through showProgressStatus,
     * otherwise it is shown fresh. Any exception while showing is caught and printed, so the
     * publish flow carries on without the dialog.
     */
    private fun showProgressDialog() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = PublishProgressDialog().hideSystemUI(true)
            }
            mProgressDialog?.run {
                if (isVisible || isAdded) {
                    mProgress = 0
                    showProgressStatus(mProgress)
                } else {
                    mProgress = 0
                    show(supportFragmentManager, TAG)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Produces the chosen cover, writes it under the cover path for id, and returns that path. The
     * bitmap is written only if ImageUtils accepts it, but the path is returned either way. Unlike
     * createBitmap, preLoad here gets true as a second argument and waits with no timeout.
     */
    private fun getCoverPath(id: String): String {
        val coverFilePath = StorageConstants.getWorkVideoCoverPath(id)
        // Every index except the last is a type-0 item, so its data is a Float fraction of the
        // duration.
        val coverBm = if (mPosition != mProgressList.lastIndex) {
            val bm = createTransparentBitmap(mTemplateModel.resolution.width.toInt(), mTemplateModel.resolution.height.toInt())
            val canvas = Canvas(bm)
            val render = GlobalRenderer(mTemplateModel)
            val factor = mProgressList[mPosition].data as Float
            val position = Math.round(factor * render.getDuration())
            render.preLoad(position, true).blockingGet()
            render.render(position, canvas)
            bm
        } else if (mPosition == mProgressList.lastIndex && (mProgressList[mPosition].data as String).isEmpty()) {
            val bm = createTransparentBitmap(mTemplateModel.resolution.width.toInt(), mTemplateModel.resolution.height.toInt())
            val canvas = Canvas(bm)
            val render = GlobalRenderer(mTemplateModel)
            val factor = mProgressList[1].data as Float
            val position = Math.round(factor * render.getDuration())
            render.preLoad(position, true).blockingGet()
            render.render(position, canvas)
            bm
        } else {
            // A picked picture is decoded straight from its path.
            BitmapFactory.decodeFile(mProgressList[mPosition].data as String)
        }
        if (ImageUtils.isValidateBitmap(coverBm)) {
            FileTools.saveToFile(coverBm, coverFilePath)
        }
        return coverFilePath
    }

    /**
     * One publish attempt. id is a fresh UUID used as projectId and passed to saveToGallery; times
     * is the videoDuration from the render bundle. coverUrl and videoUrl start null and are the
     * markers the upload chain checks.
     */
    data class ExportData(
            val id: String,
            val title: String,
            val times: Int,
            val tempJson: String,
            var coverPath: String,
            var coverUrl: String?,
            var videoPath: String,
            var videoUrl: String?
    )

    /**
     * Ignored while the progress dialog is visible, so back cannot leave the screen during
     * rendering or upload. Otherwise every open DialogFragment is dismissed with state loss
     * allowed, and the activity finishes.
     */
    override fun onBackPressed() {
        if (mProgressDialog != null && mProgressDialog!!.isVisible) {
            return
        }
        supportFragmentManager.fragments.forEach {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
        finish()
    }

    private fun goBack() {
        eventU("issue_click_back")
        onBackPressed()
    }

    /**
     * PublishActivityDraftSaveMapper runs on io with a true input, and its Boolean result picks
     * the toast. A false result and an error both show the failure toast and hide the loading
     * dialog. The disposable is handed to mPresenter.addDisposable.
     */
    private fun saveToDraft() {
        eventU("issue_click_draft_save")
        showLoadingDialog(getS(R.string.saving_to_draft))
        val disposable = Observable.just(true)
                .map(PublishActivityDraftSaveMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (it) {
                                ToastUtils.show(R.string.save_to_draft_success)
                                hideLoadingDialog()
                            } else {
                                ToastUtils.show(R.string.draft_save_failure)
                                hideLoadingDialog()
                            }
                        },
                        {
                            hideLoadingDialog()
                            ToastUtils.show(R.string.draft_save_failure)
                            Logger.d("${it}")
                            it.printStackTrace()
                        }
                )
        mPresenter.addDisposable(disposable)
    }

    /**
     * Receives render events on the main thread. A finish event with renderRes true builds the
     * cover, fills mExportData from the bundle keys and starts uploadVideo. A false result or a
     * cover error shows the export failure. A finish event without a bundle does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRenderProgressUpdate(event: RenderUpdateEvent) {
        Logger.d("onRenderProgressUpdate isFinish = ${event.isFinish}")
        if (event.isFinish) {
            event.bundle?.let {
                val renderRes = it.getBoolean("renderRes")
                eventU("issue_click_generate_video_callback", renderRes)
                if (renderRes) {
                    Observable.fromCallable {
                        // mTemplateModel.id!! requires the template to have an id.
                        getCoverPath(mTemplateModel.id!!)
                    }.schedule().subscribe({ cover ->
                        val filePath = it.getString("videoFilePath")
                        mExportData = PublishActivity.ExportData(
                                id = UUID.randomUUID().toString(),
                                title = it.getString("title")!!,
                                times = it.getInt("videoDuration"),
                                tempJson = it.getString("TemplateJson")!!,
                                coverPath = cover,
                                coverUrl = null,
                                videoPath = filePath,
                                videoUrl = null
                        )
                        uploadVideo()
                    }, {
                        it.printStackTrace()
                        showExportFailure()
                    })
                } else {
                    showExportFailure()
                }
            }
        } else {
            // Scaled to 90% so the last tenth is left for upload; for example, 50 becomes 45. A
            // value lower than the current mProgress returns early, so the bar never moves
            // backwards.
            val process = (event.progress * 0.9f).toInt()
            mProgress = if (mProgress <= process) process else return
            mProgressDialog?.setProgress(mProgress)
        }
    }

    /**
     * Runs on RxBus code 1537, which the second action of both failure dialogs sends. It leaves
     * the screen the same way the back button does.
     */
    @Subscribe(code = 1537)
    fun goHome() {
        eventU("issue_click_back_home")
        goBack()
    }

    /**
     * Starts the upload chain and is also the retry action of the upload failure dialog. An
     * already added dialog is set to 90, while a newly shown one starts at 0. The video is
     * uploaded only while videoUrl is null, otherwise the chain moves on to the cover.
     */
    private fun uploadVideo() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = PublishProgressDialog().hideSystemUI(true)
            }
            mProgressDialog?.run {
                if (isVisible || isAdded) {
                    mProgress = 90
                    showProgressStatus(mProgress)
                } else {
                    mProgress = 0
                    show(supportFragmentManager, TAG)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mExportData?.run {
            if (videoUrl == null) {
                val videoFile = File(videoPath)
                // The callback receives this ExportData and the activity. uploadThumbnailPath and
                // publishVideo are internal, which makes them callable from other classes of the
                // module.
                val uploadCallBack = PublishActivityVideoUploadedCallback(this, this@PublishActivity)
                uploadFileMain(videoFile, uploadCallBack, { showUploadFailure() }, { progress, _ ->
                    val uploadProgress = ((progress * 0.1f).toInt()) + 90
                    mProgressDialog?.setProgress(uploadProgress)
                })
            } else {
                uploadThumbnailPath()
            }
        }
    }

    /**
     * Uploads the cover file while coverUrl is null, with no progress reporting for this step.
     * Once coverUrl is set it goes straight to publishVideo.
     */
    internal fun uploadThumbnailPath() {
        mExportData?.run {
            if (coverUrl == null) {
                val coverFile = File(coverPath)
                val uploadCallBack = PublishActivityThumbnailUploadedCallback(this, this@PublishActivity)
                uploadFileMain(coverFile, uploadCallBack, { showUploadFailure() })
            } else {
                publishVideo()
            }
        }
    }

    /**
     * Needs both URLs to be set. Their !! throw into the catch, which shows the upload failure.
     */
    internal fun publishVideo() {
        try {
            val xiangPing = cb_allow_show.isChecked

            val api = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.MineApi::class.java)
            val map = hashMapOf<String, Any>()
            map["projectId"] = mExportData!!.id
            map["times"] = mExportData!!.times
            val fromTemplate = SceneEntitySetMgr.isFromTemplate
            // isTmp is 1 when the work came from a template, otherwise 0.
            map["isTmp"] = if (fromTemplate) 1 else 0
            map["shareToSquare"] = if (xiangPing) 1 else 0
            map["url"] = mExportData!!.videoUrl!!
            map["thumbnailUrl"] = mExportData!!.coverUrl!!
            map["title"] = mExportData!!.title
            map["data"] = mExportData!!.tempJson
            // direction is 2 for vertical works and 1 otherwise.
            map["direction"] = if (SceneEntitySetMgr.isVertical()) 2 else 1
            if (cb_competition.isVisible && cb_competition.isChecked) {
                map["activityId"] = CompetitionMgr.getCompetitionId()
            }
            api.publishVideo(map).schedule().callBack({ result ->
                videoId = result.id
                // Remembers the local video file under the user key plus the server id, so the
                // published video can be matched to the file on this device.
                val key = getUserKey("video_local") + result.id
                SPUtils.putString(key, mExportData?.videoPath ?: "")
                showUploadSuccess()
            }, {
                showUploadFailure()
            })
        } catch (e: Exception) {
            e.printStackTrace()
            showUploadFailure()
        }
    }


    /**
     * Retry calls postWork, which renders again from the start. The other action sends 1537 to
     * goHome and drops the dialog so that a new one is built next time.
     */
    private fun showExportFailure(){
        ToastUtils.show(R.string.publish_export_failed)
        mProgressDialog?.showFailStatus({
            postWork()
        }, {
            RxBus.getDefault().send(1537)
            mProgressDialog?.dismissAllowingStateLoss()
            mProgressDialog = null
        })
    }

    /**
     * Retry calls uploadVideo, which skips every step whose URL in mExportData is already set. The
     * other action leaves the screen just as the export failure does.
     */
    private fun showUploadFailure(){
        // 发布失败
        ToastUtils.show(R.string.upload_video_failure)
        mProgressDialog?.showUploadStatus({
            uploadVideo()
        }, {
            RxBus.getDefault().send(1537)
            mProgressDialog?.dismissAllowingStateLoss()
            mProgressDialog = null
        })
    }


    /**
     * Closes the dialog and refreshes the user's video list. It uses up a watermark removal if one
     * was requested, and saves to the gallery and lowers that count if chosen. It then opens
     * VideoShareActivity with the URLs, paths, title and both ids.
     */
    private fun showUploadSuccess(){
        //上传成功
        mProgressDialog?.dismissAllowingStateLoss()
        mProgressDialog = null
        Injection.getAppInject().notifyMineVideoUpdate()
        if (cb_allow_watermark.isChecked) {
            reduceWaterMarkCount()
        }
        if (cb_save_gallery.isChecked) {
            val id = mExportData!!.id
            saveToGallery(id, "来画_")
            JalveTecApplication.instance.reduceSaveGalleryCount()
        }
        val intent = Intent(this, VideoShareActivity::class.java)
        intent.putExtras(bundleOf(
                "videoUrl" to mExportData!!.videoUrl,
                "videoPath" to mExportData!!.videoPath,
                "videoTitle" to mExportData!!.title,
                "videoId" to videoId,
                "thumbnailPath" to mExportData!!.coverUrl,
                "id" to mExportData!!.id,
                "saveGallery" to cb_save_gallery.isChecked
        ))
        startActivity(intent)
        eventUToutiao("export_video_success", HashMap())
    }

    /**
     * Calls the server only while the locally known count is positive. The returned user is saved
     * and initWaterMark re-run so the label shows the new count. A failure is only logged.
     */
    private fun reduceWaterMarkCount() {
        if (JalveTecApplication.instance.getRemoveWaterMarkCount(AccountUtils.userId) > 0) {
            RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.MineApi::class.java).reduceWaterMarkCount().schedule()
                    .callBack({ user ->
                        AccountMgr.saveAccountInfo(user)
                        initWaterMark()
                    }, {
                        Logger.t(TAG).d("减少去水印次数失败 => %s", it.localizedMessage)
                    })
        }
    }


    /**
     * Copies the exported file into the gallery under the given prefix and id. On success the
     * result is handed to scanMedia, and errors go to PublishActivityGallerySaveErrorHandler.
     */
    private fun saveToGallery(videoId: String, videoTitle: String) {
        eventU("issue_click_save_album")
        saveVideoToGallery(mExportData!!.videoPath, videoTitle, videoId,
                {
                    scanMedia(it)
                }, PublishActivityGallerySaveErrorHandler
        )
    }

    /**
     * Asks the server whether the user has signed up for the current competition. A successful
     * response with null data calls noSignUp, and non-null data calls signUp. An unsuccessful
     * response toasts its msg, if any, and calls error; a failed request goes to the handler,
     * which is given error. Each callback defaults to a top-level object.
     */
    @SuppressLint("CheckResult")
    internal fun checkCompetitionSignUp(
            signUp: () -> Unit = PublishActivityDefaultSignedUpCallback,
            noSignUp: () -> Unit = PublishActivityDefaultNotSignedUpCallback,
            error: () -> Unit = PublishActivityDefaultSignUpErrorCallback
    ) {
        RetrofitMgr.commonRetrofit.create(JalveTecApi.CompetitionApi::class.java)
                .getCompetitionSingup(CompetitionMgr.getCompetitionId()).buildScheduler()
                .callBack({
                    if (it.isSuccess()) {
                        if (it.data == null) {
                            noSignUp()
                        } else {
                            signUp()
                        }
                    } else {
                        it.msg?.let {
                            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                        }
                        error()
                    }
                }, PublishActivitySignUpCheckErrorHandler(error))
    }

    override fun getResId(): Int = R.layout.dialog_post_works

    override fun getStatusBarColor(): Int = Color.WHITE

    /**
     * type 0 is a rendered frame with Float data and type 1 is a custom picture with a String
     * path. selector is rewritten from mPosition on every bind.
     */
    data class Item(
            val type: Int,
            var data: Any,
            var selector: Boolean
    )
}
