/*
 * Base screen for photo editing, with a tool menu and a sticker canvas. Subclasses supply the menu
 * entries, the menu-click handling and the save dialog. The sticker view can be rendered into a
 * bitmap, with the edit state and watermark switched off just for that snapshot. Skin whitening
 * and smoothing run on mMainBitmap off the main thread, with one run at a time. The result is
 * stored in mFilterBitmap and shown in the sticker view. Downloading saves such a snapshot to the
 * gallery once storage permission is granted.
 */
package com.jalvetec.design.matting.ui.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.lib.imagefilter.FilterProcess
import com.jalvetec.design.lib.imagefilter.RsFilterParametersBuild
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.design.matting.adapter.MaterialOperationTypeAdapter
import com.jalvetec.design.matting.databinding.DActivityBasePhotoEditBinding
import com.jalvetec.design.matting.view.MaterialTypeRecyclerView
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.MediaUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

abstract class BasePhotoEditActivity : BaseActivity<DActivityBasePhotoEditBinding>() {
    /**
     * Created on the first updateMainBitmap call and reused by every later one.
     */
    private var filterProcess:FilterProcess ?= null
    /**
     * Cancelling an older job does not stop filter work already running on Default, so this lock
     * keeps the init, update and release steps of the shared FilterProcess from overlapping.
     */
    private val filterLock = Mutex()
    var mMainBitmap: Bitmap?= null
    /**
     * Holds only the latest filter job, so a new request cancels the pending one.
     */
    var mJpbScope : Job?= null
    var mFilterBitmap : Bitmap?= null
    override fun getViewBinding() = DActivityBasePhotoEditBinding.inflate(layoutInflater)

    override fun initData() {

    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        initMenuTools()
        binding.titleBar.setRightIconClickListener { openSaveDialog() }
    }

    private fun initMenuTools(){
        val data = onGetMenuDataList()
        val adapter = MaterialOperationTypeAdapter(data)
        val layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        binding.rvMenuTools.layoutManager = layoutManager
        binding.rvMenuTools.adapter = adapter
        // Marks the tapped entry as selected, tells the menu view, and then hands the entry's text
        // to the subclass.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectItem(position)
            binding.rvMenuTools.onClick(adapter.getItem(position).materialTypeText)
            onMenuItemClick(adapter.getItem(position).materialTypeText)
        }
    }

    /**
     * The sticker view must already be laid out, because Bitmap.createBitmap rejects a width or
     * height of zero.
     */
    fun createBitmap(config: Bitmap.Config): Bitmap{
        val bitmap = Bitmap.createBitmap(binding.stickerView.width, binding.stickerView.height, config)
        val canvas = Canvas(bitmap)
        // the view's draw paints its background (once, at its alpha)
        if (binding.stickerView.background == null) canvas.drawColor(Color.WHITE)
        binding.stickerView.draw(canvas)
        return bitmap
    }
    /**
     * Afterwards the edit state is set back to true and the watermark flag to true, whatever they
     * were before.
     */
    fun createBitmap(config: Bitmap.Config,isDrawWaterMask: Boolean): Bitmap{
        binding.stickerView.setEditState(false)
        binding.stickerView.setDrawWaterMask(isDrawWaterMask)
        val bitmap = Bitmap.createBitmap(binding.stickerView.width, binding.stickerView.height, config)
        val canvas = Canvas(bitmap)
        // the view's draw paints its background (once, at its alpha)
        if (binding.stickerView.background == null) canvas.drawColor(Color.WHITE)
        binding.stickerView.draw(canvas)
        binding.stickerView.setEditState(true)
        binding.stickerView.setDrawWaterMask(true)
        return bitmap
    }

    /**
     * With a null imageFilterData, a default builder is used, so only the whitening and smoothing
     * levels are applied.
     */
    fun updateMainBitmap(skinWhiteProgress :Int,skinGrindProgress:Int,imageFilterData: ImageFilterData?){
        val build = imageFilterData?.let {
            RsFilterParametersBuild(it)
        } ?: RsFilterParametersBuild()
        build.setWhiteSkin(skinWhiteProgress)
        build.setSmooth(skinGrindProgress)
        val rsFilter = build.build()
        mJpbScope?.cancel()
        // The block waits until the activity is resumed; if mMainBitmap is null at that point,
        // nothing happens.
        mJpbScope = lifecycleScope.launchWhenResumed {
            filterProcess?:let {
                filterProcess = FilterProcess(AppContext)
            }
            mMainBitmap?.let {
                val process = filterLock.withLock {
                    withContext(Dispatchers.Default) {
                        filterProcess?.initialContext(it)
                        val result = filterProcess?.updateImage(rsFilter)
                        filterProcess?.releaseContext()
                        result
                    }
                }
                // A null result leaves mFilterBitmap and the view showing their previous image.
                withContext(Dispatchers.Main) Context@{
                    if(process == null){
                        return@Context
                    }
                    mFilterBitmap = process
                    binding.stickerView.updateBitmap(process)
                }
            }
        }
    }


    /**
     * The snapshot is taken on the main thread, and only the encoding and writing run on IO; if
     * permission is denied, nothing happens.
     */
    fun downloadImage(isPng: Boolean){
        requestPermissionX({
            val bitmap = createBitmap(Bitmap.Config.ARGB_8888,false)
            // Runs outside the activity's lifecycle, so the save keeps going after the screen
            // closes.
            GlobalScope.launch(Dispatchers.IO){
                val fileName = if(isPng) StringUtils.createFileName("png") else StringUtils.createFileName("jpeg")
                val uri = MediaUtils.saveBitmap2Gallery(bitmap,fileName,if(isPng) CompressFormat.PNG else CompressFormat.JPEG)
                // The export event and the toast happen only when the gallery write returned a
                // uri.
                uri?.let {
                    val format = if(isPng) "PNG" else "JPG"
                    SensorsTrackUtils.LaipicAppDesignMattingExport(format)
                    toastS("保存相册成功")
                }
            }
        },{},Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    /**
     * 获取菜单列表
     */
    abstract fun onGetMenuDataList():ArrayList<MaterialTypeRecyclerView.MaterialTypeBean>
    /**
     * 菜单切换事件处理
     */
    abstract fun onMenuItemClick(menuTitle: String)
    /**
     * 保存图片
     */
    abstract fun openSaveDialog()
}
