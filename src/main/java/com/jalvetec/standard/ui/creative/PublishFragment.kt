/*
 * Drives the export-and-publish screen for the template held in SceneEntitySetMgr.mTemplateModel.
 * It offers a stack of cover candidates (three frames rendered at fixed fractions of the duration,
 * plus one user-picked image), collects the title and option checkboxes, and starts the export.
 * Pressing export runs postWork, which validates the title and runs a sensitive-word check. It
 * then calls handlePostWork, which saves the draft, writes the cover and the template JSON, and
 * starts RenderingService. Render progress arrives as RenderUpdateEvent; a finished render is
 * packed into ExportData and handed to PublishUploadMgr, whose callbacks lead to success, failure
 * or gallery-save handling. Thumbnails are rendered off the main thread and cached weakly per
 * position, and that cache is invalidated when the template's hash changes.
 */
package com.jalvetec.standard.ui.creative

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.GsonBuilder
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.common.adapter.ItemHolder
import com.jalvetec.laihuabase.common.adapter.SimpleAdapter
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr.mTemplateModel
import com.jalvetec.laihuabase.creative.calculateOutward
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.render.RenderingService
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.rxbus2.event.RenderUpdateEvent
import com.jalvetec.laihuabase.statics.eventUToutiao
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.CommonDialogFragment
import com.jalvetec.laihuabase.widget.stacklayout.StackLayoutManager
import com.jalvetec.laihuabase.widget.stacklayout.StackSnapHelper
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.common.dp2px
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.ui.creative.publish.PublishProgressDialog
import com.jalvetec.standard.ui.creative.util.getSaveGalleryFileName
import com.jalvetec.standard.ui.creative.util.saveVideoToGalleryAndroidQ
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.utils.SensitiveWordMgr
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class PublishFragment : BaseFragment<BasePresenter>(), View.OnClickListener {


    /**
     * Request code for the VIP center screen; onActivityResult re-runs initWaterMark when it
     * returns RESULT_OK.
     */
    private val REQUEST_CODE_VIP = 100
    /**
     * Request code for the login screen; a successful login from the watermark link then opens the
     * VIP center.
     */
    private val REQUEST_CODE_LOGIN = 200

    /**
     * One cover candidate. Type 0 holds a Float fraction of the video duration to render; type 1
     * holds a String image path, where an empty string means no image has been picked yet.
     * selector is rewritten from mPosition on every bind, so it never needs to be kept in sync by
     * hand.
     */
    data class Item(val type: Int, var data: Any, var selector: Boolean)

    /**
     * Fixed four-entry list, and the code relies on the last entry being the only type 1 item (it
     * uses last() and size - 1). For a 10000 ms template, the frames render at 0, 5000 and 9800
     * ms. The first entry starts selected, matching mPosition = 0.
     */
    private val mProgressList = arrayListOf(
        Item(0, 0f, true),
        Item(0, 0.5f, false),
        Item(0, 0.98f, false),
        Item(1, "", false)
    )

    override fun getResId() = R.layout.fragment_publish

    /**
     * Percentage shown in the progress dialog: rendering fills 0 to 90 and the upload phase takes
     * over from 90.
     */
    private var mProgress = 0
    private var mProgressDialog: PublishProgressDialog? = null

    /**
     * Created on first access, which needs the fragment attached because of activity!!. onDestroy
     * touches it too, so it is created there if no upload happened.
     */
    private val mUploadMgr: PublishUploadMgr by lazy {
        PublishUploadMgr(activity!!, childFragmentManager)
    }

    /**
     * Last ExportData passed to tryUploadVideo. Upload retry reuses it, and the gallery save reads
     * its videoPath.
     */
    private var mExportData: PublishUploadMgr.ExportData? = null
    fun getMExportData(): PublishUploadMgr.ExportData? = mExportData
    fun setMExportData(mExportData: PublishUploadMgr.ExportData?) {
        this.mExportData = mExportData
    }

    /**
     * Created lazily by postWork; onDestroy checks isInitialized before disposing it.
     */
    lateinit var mSensitiveWordMgr: SensitiveWordMgr

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()

        initTopBar()
        initThumbnail()
        initWaterMark()
        initSaveGallery()
        initCompetition()

        ele<Button>(R.id.btn_export).setOnClickListener(this)

        // With no account info, the template checkbox keeps its layout default visibility;
        // otherwise only artists see it.
        AccountMgr.getAccountInfo()?.let {
            ele<CheckBox>(R.id.cb_publish_template).setVisible(it.isArtist)
        }
        // Unchecking only shows an informational dialog and does not revert the box. The checked
        // state is read later, when the render finishes, to build ConfigData.
        ele<CheckBox>(R.id.cb_allow_show).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked) {
                CommonDialogFragment.newDialog()
                    .tips(getS(R.string.publish_allow_show_tips))
                    .ok(getS(R.string.publish_allow_show_ok))
                    .setConfirmStyle(true)
                    .outSideFinish(false)
                    .show(childFragmentManager, "AllowShowDialog")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Default title built from the nickname (a fixed word when the nickname is blank) plus a
        // suffix, or ValueOf.title when no account is stored; modifyTitle builds the same value.
        val templateTitle = AccountMgr.getAccountInfo()?.run {
            (if (nickname.isNullOrEmpty()) "我" else nickname!!) + "的大制作"
        } ?: ValueOf.title
        // The field is prefilled only with a title the user chose: a title with the default
        // prefix, or one equal to the nickname-derived default, leaves the field empty.
        if (!mTemplateModel.title.startsWith(ValueOf.TemplateDefault.defaultTitleStart) && mTemplateModel.title != templateTitle) {
            ele<EditText>(R.id.edit_post_work_title).setText(mTemplateModel.title)
        }
        ele<EditText>(R.id.edit_post_work_title).apply {
            // Puts the cursor after any prefilled text.
            setSelection(length())
            setOnTouchListener(PublishFragmentTitleTouchListener)
            setOnFocusChangeListener(PublishFragmentTitleFocusListener)
        }
        // Ensures the model title is never empty or a default-prefixed placeholder before an
        // export can start.
        modifyTitle()
    }

    private fun initTopBar() {
        ele<Button>(R.id.btn_export).round(25f, Color.parseColor("#d20000"))
        ele<View>(R.id.toolbar).setVisible(false)
    }

    private fun initThumbnail() {
        ele<RecyclerView>(R.id.rv_post_work_thumbnail).setHasFixedSize(true)
        // Non-"Vertical" templates get 240x135 dp landscape cards; vertical ones keep the layout
        // manager's defaults. The layout must assign a StackLayoutManager, or this cast throws.
        if (mTemplateModel.optimized != "Vertical") {
            (ele<RecyclerView>(R.id.rv_post_work_thumbnail).layoutManager as StackLayoutManager).setCardSize(
                context!!.dp2px(240f), context!!.dp2px(135f)
            )
        }
        // Records which template state the thumbnail cache belongs to; createBitmap and
        // onVisibleToUserChanged compare against it.
        lastHashCode = mTemplateModel.hashCode()
        StackSnapHelper().attachToRecyclerView(ele<RecyclerView>(R.id.rv_post_work_thumbnail))

        // View type 0: rendered frames, whose images come from bitmapCaches or from an
        // asynchronous render.
        val normalItemHolder = ItemHolder<Item>(R.layout.layout_custom_post_item, 0)
            .bindData { holder, data, position ->
                holder.itemView.findViewById<Group>(R.id.group_choose)
                    .setReferencedIds(intArrayOf(R.id.tv_choose, R.id.iv_add_more))
                // Landscape templates switch the poster to ConstraintLayout ratio sizing
                // ("W,9:16", height 0), so the image follows the smaller landscape card.
                if (mTemplateModel.optimized != "Vertical") {
                    (holder.itemView.findViewById<ImageView>(R.id.iv_custom_poster).layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                        it.height = 0
                        it.dimensionRatio = "W,9:16"
                    }
                }
                // Recomputing selection from mPosition on each bind means changing mPosition and
                // notifying the adapter is enough to move the highlight.
                data.selector = position == mPosition
                holder.itemView.findViewById<ImageView>(R.id.iv_check).setVisible(data.selector)
                if (data.selector) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check_border)
                        .setBackgroundResource(R.drawable.bg_publish_check_border)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check_border)
                        .setBackgroundResource(R.drawable.bg_publish_uncheck_border)
                }
                // The choose prompt group is hidden for rendered frames and shown only on the
                // custom-cover item.
                holder.itemView.findViewById<Group>(R.id.group_choose).setVisible(false)
                holder.itemView.findViewById<ImageView>(R.id.iv_custom_poster).round(6f)

                // The lookup is locked because createBitmap writes the cache from an IO thread. A
                // WeakReference cleared by garbage collection yields null, which triggers a fresh
                // render.
                val item = synchronized(bitmapCaches) { bitmapCaches.get(position) }?.get()
                if (item == null) {
                    // Renders in the background and posts the result to this ImageView through
                    // PublishFragmentBitmapSetter.
                    loadBitmap(position, holder.itemView.findViewById<ImageView>(R.id.iv_custom_poster))
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_custom_poster).setImageBitmap(item)
                }
            }
            .bindDataPayloads { holder, data, position, payloads ->
                data.selector = position == mPosition
                // Payload binds refresh only the check marker and border, not the image, so a
                // selection change does not re-render thumbnails.
                holder.itemView.findViewById<ImageView>(R.id.iv_check).setVisible(data.selector)
                if (data.selector) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check_border)
                        .setBackgroundResource(R.drawable.bg_publish_check_border)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check_border)
                        .setBackgroundResource(R.drawable.bg_publish_uncheck_border)
                }
            }
            .bindEvent(PublishFragmentPosterItemBinder(this@PublishFragment))

        // View type 1: the custom-cover item, whose image is loaded by Glide from the picked path
        // rather than from bitmapCaches.
        val noMoreDataItemHolder = ItemHolder<Item>(R.layout.layout_custom_post_item, 1)
            .bindData { holder, data, position ->
                holder.itemView.findViewById<Group>(R.id.group_choose)
                    .setReferencedIds(intArrayOf(R.id.tv_choose, R.id.iv_add_more))
                if (mTemplateModel.optimized != "Vertical") {
                    (holder.itemView.findViewById<ImageView>(R.id.iv_custom_poster).layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                        it.height = 0
                        it.dimensionRatio = "W,9:16"
                    }
                }
                data.selector = position == mPosition
                holder.itemView.findViewById<ImageView>(R.id.iv_check).setVisible(data.selector)
                if (data.selector) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check_border)
                        .setBackgroundResource(R.drawable.bg_publish_check_border)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check_border)
                        .setBackgroundResource(R.drawable.bg_publish_uncheck_border)
                }
                // Shows the choose prompt so the user can pick a custom cover image.
                holder.itemView.findViewById<Group>(R.id.group_choose).setVisible(true)
                holder.itemView.findViewById<ImageView>(R.id.iv_custom_poster).round(6f)
                // Type 1 items must hold a String, or this cast throws.
                val path = data.data as String
                // An empty path means nothing has been picked yet, so no load is started.
                if (path.isNotEmpty()) {
                    Glide.with(this@PublishFragment)
                        .load(path)
                        .apply(RequestOptions().centerCrop())
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_custom_poster))
                }
            }
            .bindDataPayloads { holder, data, position, payloads ->
                data.selector = position == mPosition
                holder.itemView.findViewById<ImageView>(R.id.iv_check).setVisible(data.selector)
                if (data.selector) {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check_border)
                        .setBackgroundResource(R.drawable.bg_publish_check_border)
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.iv_check_border)
                        .setBackgroundResource(R.drawable.bg_publish_uncheck_border)
                }
            }
            .bindEvent(PublishFragmentPickerItemBinder(this@PublishFragment))

        // The adapter shares mProgressList itself, so in-place edits such as the picker result
        // show up after a notify.
        ele<RecyclerView>(R.id.rv_post_work_thumbnail).adapter =
            SimpleAdapter(mProgressList, arrayOf(normalItemHolder, noMoreDataItemHolder), PublishFragmentThumbnailViewType)

        // Only vertical templates show the cover tip. When scrolling settles (state 0, idle) on
        // the last card and no custom image is set, the tip appears; any other scroll state hides
        // it.
        ele<RecyclerView>(R.id.rv_post_work_thumbnail).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (mTemplateModel.optimized == "Vertical") {
                    if (newState == 0) {
                        if ((ele<RecyclerView>(R.id.rv_post_work_thumbnail).layoutManager as StackLayoutManager).activeCardPosition == (mProgressList.size - 1)) {
                            val coverMode = mProgressList.last().data as String
                            if (coverMode.isEmpty()) {
                                ele<TextView>(R.id.tv_more_cover_tips).setVisible(true)
                            }
                        }
                    } else {
                        ele<TextView>(R.id.tv_more_cover_tips).setVisible(false)
                    }
                }
            }
        })
    }

    private fun initWaterMark() {
        // VIP users get watermark removal forced on and the related controls hidden.
        if (VIPMgr.instance.isVIP(AccountUtils.getUserId())) {
            ele<CheckBox>(R.id.cb_allow_watermark).isChecked = true
            ele<CheckBox>(R.id.cb_allow_watermark).setVisible(false)
            ele<TextView>(R.id.tv_watermark).setVisible(false)
        } else {
            // Non-VIP users tapping the watermark text go to the VIP center if logged in,
            // otherwise to login first; both results come back through onActivityResult.
            ele<TextView>(R.id.tv_watermark).setOnClickListener { view ->
                if (AccountUtils.hasLogined()) {
                    val intent = Intent(context, VipCenterActivity::class.java)
                    intent.putExtras(bundleOf("source" to "编辑器-导出-去水印去片尾"))
                    startActivityForResult(intent, REQUEST_CODE_VIP)
                } else {
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.putExtras(bundleOf("pageName" to "PublishActivity", "source" to "导出作品去水印"))
                    startActivityForResult(intent, REQUEST_CODE_LOGIN)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // The VIP status is queried again here, so this call reflects the current status
            // whenever initWaterMark re-runs after a VIP or login result or after
            // reduceWaterMarkCount.
            ele<CheckBox>(R.id.cb_allow_watermark).isChecked = false
            ele<CheckBox>(R.id.cb_allow_watermark).isEnabled = VIPMgr.instance.isVIP(AccountUtils.getUserId())
        }
    }

    private fun initSaveGallery() {
        // Optional gallery save starts off. The forced save from the upload callback ignores this
        // box.
        ele<CheckBox>(R.id.cb_save_gallery).isChecked = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the upload manager and the sensitive-word checker. The isInitialized guard is
        // needed because the checker exists only after a postWork.
        mUploadMgr.disposed()
        if (this::mSensitiveWordMgr.isInitialized) {
            mSensitiveWordMgr.disposable()
        }
    }

    private fun initCompetition() {
        // Visible only while the competition is running and accepts submissions. A hidden box
        // counts as unchecked when ConfigData is built, whatever its checked state.
        ele<CheckBox>(R.id.cb_competition).setVisible(!CompetitionMgr.isEnd() && CompetitionMgr.canSubmit())
        ele<CheckBox>(R.id.cb_competition).setOnCheckedChangeListener(PublishFragmentCompetitionCheckListener(this))
    }

    /**
     * Weak thumbnail cache keyed by list position. Every access is synchronized on the array
     * itself, because createBitmap writes from an IO thread while the main thread reads and clears
     * it.
     */
    private val bitmapCaches = SparseArray<WeakReference<Bitmap>>()
    private fun loadBitmap(position: Int, image: ImageView) {
        // Renders on Schedulers.io() and delivers the bitmap on the main thread, so the blocking
        // preLoad in createBitmap never runs on the UI thread.
        Single.create<Bitmap> {
            it.onSuccess(createBitmap(position))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PublishFragmentBitmapSetter(image))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; a cancelled picker, VIP or login screen changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                189 -> {
                    // The picker result's first item becomes the custom cover. Its compressPath is
                    // stored in the last list entry, and the selection moves to that entry before
                    // the whole list rebinds.
                    val array = PictureSelector.obtainMultipleResult(data)
                    val media = array[0] as LocalMedia
                    mProgressList.last().data = media.compressPath
                    mPosition = mProgressList.size - 1
                    ele<RecyclerView>(R.id.rv_post_work_thumbnail).adapter?.notifyDataSetChanged()
                }
                REQUEST_CODE_VIP -> {
                    initWaterMark()
                }
                REQUEST_CODE_LOGIN -> {
                    // Posting to the button's queue defers the VIP screen until after this result
                    // callback returns, and it opens only if the login actually succeeded.
                    ele<Button>(R.id.btn_export).post {
                        if (AccountUtils.hasLogined()) {
                            val intent = Intent(context, VipCenterActivity::class.java)
                            intent.putExtras(bundleOf("source" to "辑器-导出-高画质导出-开通会员"))
                            startActivityForResult(intent, REQUEST_CODE_VIP)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Assumes a non-null view. Users who are not logged in are sent to login with a plain
        // startActivity, so export does not resume on its own afterwards.
        when (v!!.id) {
            R.id.btn_export -> if (!AccountUtils.hasLogined()) {
                context?.let {
                    val intent = Intent(it, LoginActivity::class.java)
                    intent.putExtras(bundleOf("source" to "动画草稿导出"))
                    it.startActivity(intent)
                }
            } else {
                postWork()
            }
            R.id.iv_top_back -> goBack()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Index of the chosen cover in mProgressList. It is read by both item binders and by
     * getCoverPath, and set by the picker result.
     */
    internal var mPosition = 0

    /**
     * Builds one thumbnail on a background thread. Type 0 renders a transparent bitmap at template
     * resolution with a fresh GlobalRenderer at round(duration * fraction): for 8000 ms and 0.98
     * that is 7840 ms. Type 1 returns a white placeholder when no image is picked, and otherwise
     * decodes the picked file.
     */
    private fun createBitmap(position: Int): Bitmap {
        var bitmap: Bitmap
        // Snapshot of the cache generation at the start of the render, compared again before
        // caching.
        val cacheHash = lastHashCode
        if (mProgressList[position].type == 0) {
            bitmap = ImageUtils.createTransparentBitmap(
                mTemplateModel.resolution.width.toInt(), mTemplateModel.resolution.height.toInt()
            )
            val canvas = Canvas(bitmap)
            val renderer = GlobalRenderer(mTemplateModel)
            val progress = mProgressList[position].data as Float
            val time = Math.round(renderer.duration * progress)
            try {
                // preLoad waits at most 5 s. A timeout or render error is only printed, so the
                // thumbnail can come back blank or partial. The renderer is always released in
                // finally.
                renderer.preLoad(time).blockingGet(5000, TimeUnit.MILLISECONDS)
                renderer.render(time, canvas)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                renderer.release()
            }
            synchronized(bitmapCaches) {
                // A render that started before the template changed is returned for display but
                // not cached, so stale thumbnails cannot outlive a cache clear.
                if (cacheHash == lastHashCode) bitmapCaches.put(position, WeakReference(bitmap))
            }
        } else {
            if ((mProgressList[position].data as String).isEmpty()) {
                val width = mTemplateModel.resolution.width.toInt()
                val height = mTemplateModel.resolution.height.toInt()
                bitmap = ImageUtils.createTransparentBitmap(width, height)
                // The white placeholder is not cached, so a later picked image is never shadowed
                // by it.
                bitmap.eraseColor(Color.WHITE)
            } else {
                bitmap = BitmapFactory.decodeFile(mProgressList[position].data as String)
                synchronized(bitmapCaches) {
                    if (cacheHash == lastHashCode) bitmapCaches.put(position, WeakReference(bitmap))
                }
            }
        }
        return bitmap
    }

    private fun modifyTitle() {
        // Replaces an empty or default-prefixed title with the nickname-derived default; any other
        // title is kept.
        if (mTemplateModel.title.isEmpty() || mTemplateModel.title.startsWith(ValueOf.TemplateDefault.defaultTitleStart)) {
            mTemplateModel.title = AccountMgr.getAccountInfo()?.run {
                (if (nickname.isNullOrEmpty()) "我" else nickname!!) + "的大制作"
            } ?: ValueOf.title
        }
    }

    private fun checkTitle(workTitle: String): Boolean {
        // Emoji are rejected with a toast; an empty title passes and is handled by postWork.
        if (FormatValidationTools.containsEmoji(workTitle)) {
            ToastUtils.show(R.string.not_allow_contains_Emoji)
            return false
        }
        return true
    }

    fun getWorkTitle(): String? {
        val title = ele<EditText>(R.id.edit_post_work_title).text.toString()
        // null signals a rejected title, which callers treat as "stop here".
        return if (!checkTitle(title)) null else title
    }

    private fun postWork() {
        // A rejected title aborts silently because the toast was already shown. A non-empty title
        // overwrites the model title, while an empty one keeps the model title and lets
        // modifyTitle fill in the default.
        getWorkTitle()?.let { title ->
            if (title.isNotEmpty()) {
                mTemplateModel.title = title
            }
            modifyTitle()
            showLoadingDialog()
            if (!this::mSensitiveWordMgr.isInitialized) {
                mSensitiveWordMgr = SensitiveWordMgr()
            }
            // Checks all template text and hides the loading dialog when done. The export
            // continues only when the callback reports false.
            mSensitiveWordMgr.sensitiveCheck(
                childFragmentManager,
                SceneEntitySetMgr.getTemplateTextString()
            ) {
                hideLoadingDialog()
                if (it.not()) {
                    handlePostWork()
                }
            }
        }
    }

    private fun handlePostWork() {
        showLoadingDialog()
        // The coroutine runs on Main in GlobalScope, so it is not cancelled with the fragment. The
        // steps run in order: draft save, cover written by getCoverPath on IO, then JSON, then
        // service start. The cover must exist before rendering finishes, because
        // onRenderProgressUpdate points the upload at the same cover path.
        GlobalScope.launch(Dispatchers.Main) {
            JalveTecApplication.instance.saveDraftToDB()
            getCoverPath(mTemplateModel.id)
            hideLoadingDialog()
            // Runs before serialization so the JSON carries the values it computes.
            mTemplateModel.calculateOutward()
            // Gson normally rejects NaN and infinite floats; this option writes them instead of
            // throwing.
            val jsonString = GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(mTemplateModel)
            val jsonPath = CacheMgr.getFileLocalFilePath(mTemplateModel.id, "json", false)
            // The save result is only logged; a failed write does not stop the service start.
            JalvetecLogger.d("save json to $jsonPath result ${FileTools.saveToFile(jsonString, jsonPath)}")

            // If the fragment has detached meanwhile, the coroutine stops before starting the
            // service.
            val ctx = context ?: return@launch
            Intent(ctx, RenderingService::class.java).apply {
                putExtra("jsonPath", jsonPath)
                putExtra("title", mTemplateModel.title)
                // Watermark removal follows the checkbox, which initWaterMark forces on for VIP
                // users.
                putExtra("removeWaterMark", ele<CheckBox>(R.id.cb_allow_watermark).isChecked)
                AccountMgr.getUserInfo().nickname?.let {
                    putExtra("username", it)
                }
            }.also {
                ctx.startService(it)
            }
            showProgressDialog()
        }
    }

    /**
     * Reuses a single dialog. If it is already added, only the status resets to 0; otherwise it is
     * shown under TAG. Show errors, such as showing after state save, are caught and printed.
     */
    private fun showProgressDialog() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = PublishProgressDialog()
            }
            mProgressDialog?.apply {
                if (isVisible || isAdded) {
                    mProgress = 0
                    showProgressStatus(mProgress)
                } else {
                    mProgress = 0
                    this@PublishFragment.mProgressDialog!!.show(
                        this@PublishFragment.childFragmentManager,
                        this@PublishFragment.TAG
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the cover image for workId on the IO dispatcher and returns its path. A selected
     * frame is rendered at its fraction, with no preLoad timeout. The custom entry without an
     * image falls back to the 50% frame: a 6000 ms template gives 3000 ms. A picked image is
     * decoded and flags the model as using a custom cover.
     */
    internal suspend fun getCoverPath(workId: String): String {
        val coverPath = StorageConstants.getWorkVideoCoverPath(workId)
        withContext(Dispatchers.IO) {
            println("mPosition = $mPosition coverpath = $coverPath")
            val coverBitmap: Bitmap
            if (mPosition != mProgressList.size - 1) {
                coverBitmap = ImageUtils.createTransparentBitmap(
                    mTemplateModel.resolution.width.toInt(),
                    mTemplateModel.resolution.height.toInt()
                )
                val canvas = Canvas(coverBitmap)
                val renderer = GlobalRenderer(mTemplateModel)
                val progress = mProgressList[mPosition].data as Float
                val time = Math.round(renderer.duration * progress)
                renderer.preLoad(time, true).blockingGet()
                renderer.render(time, canvas)
                renderer.release()
            } else if (mPosition == mProgressList.size - 1 && (mProgressList[mPosition].data as String).isEmpty()) {
                coverBitmap = ImageUtils.createTransparentBitmap(
                    mTemplateModel.resolution.width.toInt(),
                    mTemplateModel.resolution.height.toInt()
                )
                val canvas = Canvas(coverBitmap)
                val renderer = GlobalRenderer(mTemplateModel)
                val progress = mProgressList[1].data as Float
                val time = (renderer.duration * progress).roundToInt()
                renderer.preLoad(time, true).blockingGet()
                renderer.render(time, canvas)
                renderer.release()
            } else {
                (mProgressList[mPosition].data as String).apply {
                    // Only this branch touches the custom-cover flag.
                    mTemplateModel.setUseCustomCover(true)
                    coverBitmap = BitmapFactory.decodeFile(this)
                }
            }
            // The file is written only when ImageUtils.isValidateBitmap accepts the bitmap. The
            // path is returned either way, so callers cannot tell whether a new file was written.
            if (ImageUtils.isValidateBitmap(coverBitmap)) {
                FileTools.saveToFile(coverBitmap, coverPath)
            }
        }
        return coverPath
    }

    private fun goBack() {
        onBackPressed()
    }

    /**
     * 页面返回事件处理，作品导出时不允许页面移除
     */
    fun onBackPressed(): Boolean {
        // While the progress dialog is visible the back press is consumed (true). Otherwise every
        // child DialogFragment is dismissed, allowing state loss so it cannot throw after
        // onSaveInstanceState, and false lets the caller go back.
        if (!(mProgressDialog != null && mProgressDialog!!.isVisible)) {
            childFragmentManager.fragments.forEach {
                if (it is DialogFragment) {
                    it.dismissAllowingStateLoss()
                }
            }
            return false
        }
        return true
    }

    /**
     * Runs on the main thread. Render progress is scaled by 0.9, so 50 shows as 45 and 100 as 90,
     * the point where tryShowProgressDialog resumes for the upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRenderProgressUpdate(event: RenderUpdateEvent) {
        JalvetecLogger.d("onRenderProgressUpdate isFinish = ${event.isFinish}")
        if (!event.isFinish) {
            mProgress = (event.progress * 0.9).toInt()
            JalvetecLogger.d(TAG,"mProgress = $mProgress")
            mProgressDialog?.setProgress(mProgress)
        } else {
            // A finish event without a bundle is ignored. renderRes decides between uploading and
            // showing the export failure.
            event.bundle?.let {
                if (it.getBoolean("renderRes")) {
                    val coverPath = StorageConstants.getWorkVideoCoverPath(mTemplateModel.id)
                    // Competition counts only when its box is visible, so a hidden but checked box
                    // never enters the upload.
                    val configData = PublishUploadMgr.ConfigData(
                        ele<CheckBox>(R.id.cb_allow_show).isChecked,
                        if (ele<CheckBox>(R.id.cb_competition).visibility == View.VISIBLE) ele<CheckBox>(
                            R.id.cb_competition
                        ).isChecked else false,
                        ele<CheckBox>(R.id.cb_publish_template).isChecked,
                        true,
                        false,
                        true
                    )
                    // Each finished render gets a fresh random id. The title, TemplateJson and
                    // videoFilePath entries must be present in the bundle, or the !! throws.
                    val exportData = PublishUploadMgr.ExportData(
                        id = UUID.randomUUID().toString(),
                        title = it.getString("title")!!,
                        duration = it.getInt("videoDuration"),
                        mediaJson = it.getString("TemplateJson")!!,
                        coverPath = coverPath,
                        videoUrl = null,
                        videoPath = it.getString("videoFilePath")!!,
                        audioPath = null,
                        videoId = null,
                        configData = configData
                    )
                    tryUploadVideo(exportData)
                } else {
                    showExportFailure()
                }
            }
        }

    }

    /**
     * Hash of the template the cached thumbnails were built from.
     */
    private var lastHashCode = 0
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // On becoming visible after the template changed, the cache clear and the hash update
        // happen under one lock. Any render still in flight with the old hash then skips caching,
        // and the rebind starts new renders.
        if (isVisibleToUser && mTemplateModel.hashCode() != lastHashCode) {
            synchronized(bitmapCaches) {
                bitmapCaches.clear()
                lastHashCode = mTemplateModel.hashCode()
            }
            ele<RecyclerView>(R.id.rv_post_work_thumbnail).adapter?.notifyDataSetChanged()
        }
    }

    private fun tryUploadVideo(exportData: PublishUploadMgr.ExportData) {
        // Stored first so the retry in showUploadFailure and the gallery save can reach it.
        mExportData = exportData
        tryShowProgressDialog()
        // Binds three callbacks: progress goes to the dialog, a null result means failure, and the
        // third forces a gallery save of the ExportData it receives.
        mUploadMgr.bindCallback({
            mProgressDialog?.setProgress(it)
        }, {
            if (it == null) {
                showUploadFailure()
            } else {
                showUploadSuccess()
            }
        }, {
            handleSaveToGallery(it, true)
        }).uploadVideo(exportData)

    }

    /**
     * After a render the dialog is usually still added, so progress jumps to 90. If none is
     * showing, a new dialog with hidden system UI starts at 0.
     */
    private fun tryShowProgressDialog() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog =
                    PublishProgressDialog().hideSystemUI(true)
            }
            mProgressDialog?.apply {
                if (isVisible || isAdded) {
                    mProgress = 90
                    showProgressStatus(mProgress)
                } else {
                    mProgress = 0
                    this@PublishFragment.mProgressDialog!!.show(
                        this@PublishFragment.childFragmentManager,
                        this@PublishFragment.TAG
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Subscribed to code 0x601, the same code the failure dialogs send from their second action,
     * so that action also leaves this screen.
     */
    @Subscribe(code = 0x601)
    fun goHome() {
        goBack()
    }

    private fun showExportFailure() {
        ToastUtils.show(R.string.publish_export_failed)
        // The first action retries from postWork, with a new title check, sensitive check and
        // render. The second action leaves and drops the dialog, so the next show creates a fresh
        // one.
        mProgressDialog?.showFailStatus({
            postWork()
        }, {
            RxBus.getDefault().send(0x601)
            mProgressDialog?.dismissAllowingStateLoss()
            mProgressDialog = null
        })
    }

    private fun showUploadFailure() {
        ToastUtils.show(R.string.upload_video_failure)
        // Retry re-uploads the stored ExportData without rendering again; it does nothing if none
        // is stored.
        mProgressDialog?.showUploadStatus({
            getMExportData()?.let {
                tryUploadVideo(it)
            }
        }, {
            RxBus.getDefault().send(0x601)
            mProgressDialog?.dismissAllowingStateLoss()
            mProgressDialog = null
        })
    }

    private fun deleteLocalDraft() {
        // Removes the draft entity reported by the upload manager from the local database; nothing
        // happens when it reports none.
        val draft = mUploadMgr.getDraftEntity()
        draft?.let {
            JalvetecLogger.d("删除本地草稿" + it.id)
            DaoManager.getInstance().session.draftEntityDao.delete(it)
        }
    }

    private fun handleSaveToGallery(exportData: PublishUploadMgr.ExportData?, isForceSave: Boolean) {
        // Saves when forced by the upload callback or when the user ticked the box; a null
        // exportData does nothing.
        if (isForceSave || ele<CheckBox>(R.id.cb_save_gallery).isChecked) {
            exportData?.let {
                // Reads videoPath from mExportData rather than from the argument, so mExportData
                // must already be set by tryUploadVideo. An existing DCIM file with the same name
                // is deleted before the new copy is saved.
                val fileName = getSaveGalleryFileName(mExportData!!.videoPath, exportData.title, exportData.id)
                val galleryPath = ("${Environment.getExternalStorageDirectory()}/${Environment.DIRECTORY_DCIM}/" + fileName)
                if (FileTools.exists(galleryPath)) {
                    FileTools.delete(galleryPath)
                }
                saveToGallery(it.id, it.title)
            }
        }
    }

    private fun showUploadSuccess() {
        // Success order: close and drop the dialog, delete the draft, refresh the user's video
        // list, spend a watermark removal if it was used, optionally save to the gallery, then
        // open the share screen with the export details.
        mProgressDialog?.dismissAllowingStateLoss()
        mProgressDialog = null
        deleteLocalDraft()
        Injection.getAppInject().notifyMineVideoUpdate()
        if (ele<CheckBox>(R.id.cb_allow_watermark).isChecked) {
            reduceWaterMarkCount()
        }
        handleSaveToGallery(mExportData, false)
        mExportData?.let {
            val intent = Intent(activity, VideoShareActivity::class.java)
            intent.putExtras(
                bundleOf(
                    "videoUrl" to it.videoUrl,
                    "videoPath" to it.videoPath,
                    "videoTitle" to it.title,
                    "videoId" to it.videoId,
                    "thumbnailPath" to it.coverUrl,
                    "id" to it.id,
                    "saveGallery" to ele<CheckBox>(R.id.cb_save_gallery).isChecked,
                    "view_from" to "full_creative"
                )
            )
            startActivity(intent)
        }
        eventUToutiao("export_video_success", HashMap())
    }

    private fun reduceWaterMarkCount() {
        // Calls the server only when the locally cached count is positive. The server's updated
        // account replaces the stored one and refreshes the watermark controls; a failure is only
        // logged.
        if (JalveTecApplication.instance.getRemoveWaterMarkCount(AccountUtils.getUserId()) > 0) {
            RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.MineApi::class.java).reduceWaterMarkCount().schedule().callBack({
                AccountMgr.saveAccountInfo(it)
                initWaterMark()
            }, {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("减少去水印次数失败 => ${it.localizedMessage}")
            })
        }
    }

    private fun saveToGallery(videoId: String, videoTitle: String) {
        // Copies mExportData's video file into the gallery under videoTitle and needs the fragment
        // attached for context!!. Success, progress and error are routed to the PublishFragment
        // helper objects.
        saveVideoToGalleryAndroidQ(
            context!!, mExportData!!.videoPath, videoTitle, PublishFragmentSaveSuccessToast,
            PublishFragmentNoOpSaveProgress, PublishFragmentSaveErrorHandler
        )
    }

    internal fun checkCompetitionSignUp(
        signUp: () -> Unit = PublishFragmentNoOpSignedUp,
        noSignUp: () -> Unit = PublishFragmentNoOpNotSignedUp,
        error: () -> Unit = PublishFragmentNoOpSignUpError
    ) {
        // Asks the server whether the user signed up for the current competition, then hands the
        // three callbacks to the result and error handlers. The defaults are no-op objects, so
        // callers may pass only the branches they need.
        RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CompetitionApi::class.java).getCompetitionSingup(CompetitionMgr.getCompetitionId()).buildScheduler().callBack(
            PublishFragmentSignUpResultHandler(noSignUp, signUp, error),
            PublishFragmentSignUpErrorHandler(error)
        )
    }
}
