/*
 * Shows material lists split into style tabs and lets the user upload a local image as new
 * material. The no-argument bindData fetches the style list from the element API, then the
 * overridable bindData builds one MaterialListFragment page per style, each given the style id,
 * the type id from the intent and the keyword from getKeyWord. The upload button opens the picture
 * selector with the type id as request code; onActivityResult uploads the picked file, posts the
 * resulting URL on RxBus as a background or image event, then leaves the screen. A
 * MoreMaterialEvent received over RxBus also closes the activity.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalvetec.business.data.rxevent.BgUrlEvent
import com.jalvetec.business.data.rxevent.ImgUrlEvent
import com.jalvetec.business.data.rxevent.MoreMaterialEvent
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.ViewPagerAdapter
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.indexOfSafe
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.AbsMoreTabActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.util.uploadHandleData
import com.jalvetec.standard.utils.gotoSearch
import java.util.UUID

open class MoreMaterialActivity : AbsMoreTabActivity() {

    /**
     * Read once on first use; when the intent has no "type_key" extra, the screen behaves as the
     * background-image type, which also picks the cropping branch in uploadMaterial.
     */
    protected val typeId: Int by lazy {
        intent.getIntExtra("type_key", ValueOf.ElementFileType.BACKGROUND_IMG.materialType)
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        setVisible(findViewById<ImageView>(R.id.material_upload_img), true)
        click(findViewById<ImageView>(R.id.material_upload_img)) {
            uploadMaterial()
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.steep = true
        // Required for the @Subscribe handler below to receive MoreMaterialEvent.
        activityConfig.isApplyRxBus = true
    }

    override fun bindData(savedInstanceState: Bundle?) {
        val keyword = getKeyWord()

        RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
                .homeStyle()
                .setCheckEmpty(true)
                .buildScheduler()
                .callBack({
                    val styleIds = arrayListOf<Int>()
                    val styleNames = arrayListOf<String>()
                    it.data.forEach {
                        styleIds.add(it.id)
                        styleNames.add(it.name)
                    }
                    // Up to four styles fit as equal-width tabs; with five or more, the tab strip
                    // scrolls instead.
                    findViewById<TabLayout>(R.id.material_tab).tabMode = if (styleNames.size <= 4) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
                    bindData(styleNames, styleIds, typeId, keyword)
                })
    }

    protected open fun getKeyWord(): String {
        return ""
    }

    /**
     * Subclasses can override this to build different pages; names and styles are parallel lists,
     * so index k of each describes the same tab.
     */
    protected open fun bindData(names: ArrayList<String>, styles: ArrayList<Int>, i: Int, keyword: String) {
        val bundleList = arrayListOf<Bundle>()
        val fragments = arrayListOf<Class<*>>()
        styles.forEach {
            bundleList.add(bundleOf(
                    "style_bundle_key" to it,
                    "type_key" to i,
                    "search_keyword_key" to keyword))
            fragments.add(MaterialListFragment::class.java)
        }
        // Keeps every style page alive, so switching tabs never recreates a list fragment or
        // reloads its data.
        findViewById<ViewPager>(R.id.material_viewpager).offscreenPageLimit = fragments.size
        findViewById<ViewPager>(R.id.material_viewpager).adapter = ViewPagerAdapter(supportFragmentManager, names, fragments, bundleList)
        findViewById<TabLayout>(R.id.material_tab).setupWithViewPager(findViewById<ViewPager>(R.id.material_viewpager))
        // Opens the tab whose style id equals the editor's current style; indexOfSafe does the
        // lookup in the styles list.
        chooseItem(styles.indexOfSafe(SceneEntitySetMgr.getStyleId()))
    }

    override fun doSearch() {
        gotoSearch(this, typeId, "编辑器道具栏")
    }

    /**
     * Picks an image whose request code is the type id, so onActivityResult can tell a background
     * upload from other material.
     */
    private fun uploadMaterial() {
        var widthRatio = 16   //宽高比(宽)
        var heightRatio = 9   //宽高比(高)
        //竖屏比例和横屏的比例不一样
        if (SceneEntitySetMgr.getMTemplateModel().optimized == ValueOf.TemplateOptimized.Orientation.Vertical.name) {
            widthRatio = 9
            heightRatio = 16
        }
        if (typeId == ValueOf.ElementFileType.BACKGROUND_IMG.materialType) {
            // Backgrounds are cropped to the template's fixed aspect ratio and compressed to the
            // template's resolution.
            PictureSelector.create(this@MoreMaterialActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .freeStyleCropEnabled(false)
                    .withAspectRatio(widthRatio, heightRatio)
                    .compress(true)
                    .isShowOverlay(true)
                    .compressGrade(4)
                    .compressMaxKB(256)
                    .compressWH(SceneEntitySetMgr.getMTemplateModel().resolution.width.toInt(),
                            SceneEntitySetMgr.getMTemplateModel().resolution.height.toInt())
                    .forResult(typeId)
        } else {
            // Other material keeps its own shape and may be a GIF.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isGif(true)
                    .previewGif(true)
                    .compress(true)
                    .isShowOverRotate(true)
                    .compressGrade(4)
                    .compressMaxKB(256)
                    .forResult(typeId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker changes nothing and keeps the screen open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ValueOf.ElementFileType.BACKGROUND_IMG.materialType) {
                val disposable = uploadHandleData(data, {
                    // Each background event carries the request code and a fresh random UUID
                    // string.
                    RxBus.getDefault().post(BgUrlEvent(it, requestCode, UUID.randomUUID().toString()))
                }, {
                    Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                })
                // Handing the disposable to the presenter lets it manage the upload subscription.
                disposable?.let { mPresenter.addDisposable(it) }
            } else {
                val disposable = uploadHandleData(data, {
                    RxBus.getDefault().post(ImgUrlEvent(it))
                }, {
                    Toast.makeText(applicationContext, "上传失败", Toast.LENGTH_SHORT).show()
                })
                disposable?.let { mPresenter.addDisposable(it) }
            }
            // Runs after either branch, without waiting for the upload callbacks, so the result
            // arrives through the RxBus event rather than on this screen.
            onBackPressed()
        }
    }

    @Subscribe
    fun handleMoreMaterialItemClick(@Suppress("UNUSED_PARAMETER") event: MoreMaterialEvent) {
        finish()
    }

    override fun getStatusBarColor() = Color.WHITE
}
