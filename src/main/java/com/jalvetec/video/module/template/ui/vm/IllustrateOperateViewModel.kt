/*
 * Renders one thumbnail bitmap per illustrate scene and publishes the results, with each scene's
 * selection state, through LiveData. requestCreateAllSceneBitmap works off the main thread. It
 * builds a GlobalRenderer and a BackgroundLayer, draws each scene into a single shared buffer at a
 * chosen time, copies the buffer, and then clears it. The copies are attached to copied scenes
 * that observers receive. The buffer bitmap and its canvas persist across calls, are rebuilt when
 * the size changes, and are dropped in onCleared. The isCreating flag keeps runs from overlapping.
 */
package com.jalvetec.video.module.template.ui.vm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.RectF

import androidx.lifecycle.MutableLiveData

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.getTranBitmap
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.kt.module.creative.render.renderer.GlobalRenderer
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.video.module.creative.core.layer.BackgroundLayer
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.video.module.entity.creative.IllustrateScene

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class IllustrateOperateViewModel : BaseViewModel() {

  val mSelectedTemplateIdObserver = MutableLiveData<Pair<String, Boolean>>()
  val mIllustrateTemplateConfirmObserver = MutableLiveData<Boolean>()
  val mIllustrateTemplateLoadFinishObserver = MutableLiveData<Boolean>()
  val mIllustrateTemplateSelectedCloseVisibleObserver = MutableLiveData<Boolean>(false)
  val mIllustrateSceneListObserver = MutableLiveData<List<IllustrateScene>>()
  val mIllustrateSceneCurrentSize = MutableLiveData<Int>(3)
  val mIllustrateSceneChangeObserver = MutableLiveData<String>()
  /**
   * Receives the first thumbnail of the latest run, and only when that run rendered from the
   * template model.
   */
  private val mIllustrateAnimFirstFrame = MutableLiveData<Bitmap?>()

  /**
   * Every scene is drawn into this canvas in turn, so each result must be copied out before the
   * canvas is cleared.
   */
  private var mBufferCanvas: Canvas? = null
  private var mBufferBitmap: Bitmap? = null
  private var isCreating = false

  /**
   * The LiveData values are assigned directly after the background work returns, so the caller
   * must resume on the main thread. The default size is a portrait 100 by 180 box.
   */
  suspend fun requestCreateAllSceneBitmap(width: Int = 100, height: Int = 180) {
    // A call made while a run is in progress is dropped, not queued, and it does not show loading.
    if (isCreating) return
    setLoadingState()
    isCreating = true
    try {
      val bitmapList = ArrayList<Bitmap?>()
      val scenes = IllustrateModelMgr.scenes
      var matrix = Matrix()
      withContext(Dispatchers.Default) {
        if (IllustrateMgr.isUseFromJalvetecTemplate()) {
          val model = IllustrateMgr.getTemplateModel()
          val isHorizontal = model!!.resolution.width >= model!!.resolution.height
          // The box is turned to match the model's orientation, so a 1920 by 1080 model with the
          // defaults renders at 180 by 100.
          val cacheWidth = if (isHorizontal) {
            height
          } else {
            width
          }
          val cacheHeight = if (isHorizontal) {
            width
          } else {
            height
          }
          val render = GlobalRenderer(model!!)
          try {
            val duration = render.getDuration()
            var dstTime = 0
            var sceneStart = 0
            lateinit var backgroundLayer: BackgroundLayer
            // The layer is built on Main and later released on Main under NonCancellable, so
            // release still runs if the coroutine is cancelled.
            withContext(Dispatchers.Main){
              backgroundLayer = BackgroundLayer(RenderViewModel())
            }
            try {
              backgroundLayer.prepare()
              backgroundLayer.setViewBox(cacheWidth, cacheHeight)

              val resRectF = RectF(
                0F, 0F,
                model!!.resolution.width.toFloat(),
                model!!.resolution.height.toFloat()
              )
              val scaleX = cacheWidth / resRectF.width()
              val scaleY = cacheHeight / resRectF.height()
              // The smaller factor fits the whole frame inside the box. For 1920 by 1080 into 180
              // by 100, that is min(0.0938, 0.0926), giving about 177.8 by 100.
              val scaleScene = scaleX.coerceAtMost(scaleY)
              // The scale is applied once, and the same matrix is passed for every scene.
              matrix.postScale(scaleScene, scaleScene)
              scenes.forEachIndexed { index, illustrateScene ->
                val bitmap = creativeAnimDraftSceneBitmap(
                  index,
                  dstTime,
                  cacheWidth,
                  cacheHeight,
                  matrix,
                  render,
                  backgroundLayer
                )
                // Each later scene is sampled 500 ms after its start, where its enter transition ends.
                // Durations of 2.5s and 1s give times 0, 3000 and 4000.
                sceneStart += (model.scenes[index].duration * 1000).toInt()
                dstTime = sceneStart + 500
                bitmapList.add(bitmap)
                // Clearing keeps the next scene from being drawn over this one's pixels.
                resetBufferBitmap()
              }
            } finally {
              withContext(NonCancellable + Dispatchers.Main){
                backgroundLayer.release()
              }
            }
          } finally {
            render.onDestroy()
          }
        }
      }
      if (IllustrateMgr.isUseFromJalvetecTemplate()){
        if (bitmapList.isNotEmpty()){
          mIllustrateAnimFirstFrame.value = bitmapList.first()
        }
      }

      val list = ArrayList<IllustrateScene>()
      IllustrateModelMgr.scenes.forEachIndexed { index, illustrateScene ->
        val cacheScene = illustrateScene.deepCopy()
        cacheScene.localJudgeBean.bitmap = bitmapList.getSafeNull(index)
        // Only the scene at IllustrateMgr's current index is marked as selected.
        cacheScene.localJudgeBean.isSelected = IllustrateMgr.getCurrIndex() == index
        list.add(cacheScene)
      }
      mIllustrateSceneListObserver.value = list
    } finally {
      isCreating = false
      setDismissLoadingState()
    }
  }

  /**
   * 清空画布
   */
  private fun resetBufferBitmap(){
    if (mBufferCanvas != null && mBufferBitmap.isValidate()) {
      mBufferCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }
  }

  /**
   * 主要使用已经配置好的model
   */
  private fun creativeAnimDraftSceneBitmap(
    index: Int,
    dstTime: Int,
    width: Int, height: Int,
    matrix: Matrix,
    render: GlobalRenderer,
    bgLayer: BackgroundLayer
  ): Bitmap? {
    //配置canvas
    checkBufferValidate(width, height)
    // Order matters here. The background is drawn first, and the renderer is moved to dstTime
    // before it draws. save and restore keep its canvas transforms from carrying over to later
    // scenes.
    mBufferCanvas?.let {
      bgLayer.setAnimIndex(index)
      bgLayer.render(it)
      //配置model
      render.onTimeChange(dstTime)
      it.save()
      render.render(dstTime, it, matrix)
      it.restore()
    }
    // A copy is returned because the buffer is reused and cleared for the next scene.
    return ImageUtils.copyBitmap(mBufferBitmap)?.let {
      it
    }

  }


  private fun checkBufferValidate(width: Int, height: Int) {
    // The buffer is recreated when it is not valid or when its width or height differ.
    if (!mBufferBitmap.isValidate() || mBufferBitmap!!.width != width || mBufferBitmap!!.height != height) {
      mBufferBitmap = getTranBitmap(width, height)
      mBufferCanvas = Canvas(mBufferBitmap!!)

    }

  }

  override fun onCleared() {
    super.onCleared()
    // The buffer outlives every call, so it is recycled only here when the ViewModel is cleared,
    // unless a rendering run may still be drawing into it.
    if (!isCreating) {
      mBufferBitmap?.run {
        recycle()
      }
    }
    mBufferBitmap = null
    mBufferCanvas = null
  }
}
