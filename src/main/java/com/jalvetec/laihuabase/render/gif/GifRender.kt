/*
 * Composites a character built from layered part animations into one GIF file plus a PNG cover
 * image. setUp gives each part a draw layer and adds back-layer hair and body parts and an effect
 * part when their files open. It then sorts the parts, opens each as a GifInfoHandle or falls back
 * to a PNG path, and sizes the canvas and encoder by the smallest loaded layer. render(frameIndex)
 * draws every part from bottom to top into one shared bitmap and passes it to the encoder.
 * release, also reached through renderStop, frees handles, bitmaps and the encoder, and setUp must
 * run before either, since it creates the lateinit bitmaps.
 */
package com.jalvetec.laihuabase.render.gif

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.gifEncoder.GifEncoder
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.render.gif.data.Action
import com.jalvetec.standard.ui.modelling.data.ModellingModule
import com.jalvetec.standard.ui.modelling.data.ModellingPartData
import com.jalvetec.standard.ui.modelling.data.ModellingPartType
import com.jalvetec.standard.ui.modelling.data.SexType
import com.jalvetec.standard.ui.modelling.render.IGifRender
import com.jalvetec.xlog.JalvetecLogger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class GifRender(val ctx : Context, val mode : ModellingModule, val action : Action):
    IGifRender {

    /**
     * These start at the type maximum so that each Math.min in setUp keeps the smallest value seen
     * across layers; a layer that loads first simply replaces the maximum.
     */
    private var frameCount = Int.MAX_VALUE
    var width = Int.MAX_VALUE
    var height = Int.MAX_VALUE
    var duration = Long.MAX_VALUE
    /**
     * Delay passed to the encoder for every frame, computed in setUp as duration divided by
     * frameCount.
     */
    private var frameIntervalTime = 0
    private var encoder: GifEncoder? = null
    /**
     * Keyed by partName followed by layer, so a hair part at layer 0 and its back copy at layer 8
     * get distinct entries.
     */
    private val gifInfoHandles = HashMap<String, GifInfoHandle>()
    /**
     * Same keys as gifInfoHandles; the Bitmap stays null until render first decodes the file at
     * the stored path, then it is cached for later frames.
     */
    private val pngHandles = HashMap<String, Pair<String, Bitmap?>>()

    private lateinit var encoderBitmap: Bitmap
    private lateinit var renderBitmap: Bitmap
    private lateinit var renderCanvas: Canvas
    private val paint: Paint = Paint()
    /**
     * Applied to renderCanvas in render so drawn bitmaps are filtered when scaled.
     */
    var mSetfil: PaintFlagsDrawFilter = PaintFlagsDrawFilter(
        0,
        Paint.FILTER_BITMAP_FLAG
    )

    var filePath = ""   //存储文件路径
    var imagePath = ""  //存储封面图的路径

    /**
     * Holds the same part objects as mode.parts plus any added copies, so setting layer here also
     * changes the objects inside mode.
     */
    private val parts = mutableListOf<ModellingPartData>()  //用于排序的部件列表

    override fun setUp() {
        parts.clear()
        parts.addAll(mode.parts)
        // Parts whose name matches none of these branches keep whatever layer they already had.
        // The final order is hair 0 up to glasses 7, hair back 8, shoes 9, trousers 10, clothes
        // 11, body back 12 and effect 13.
        parts.forEach {
            when(it.partName){
                ModellingPartType.HAIR.partName -> it.layer = 0
                ModellingPartType.BODY.partName -> it.layer = 1
                ModellingPartType.FACE.partName -> it.layer = 2
                ModellingPartType.EYEBROW.partName -> it.layer = 3
                ModellingPartType.EYE.partName -> it.layer = 4
                ModellingPartType.NOSE.partName -> it.layer = 5
                ModellingPartType.MOUTH.partName -> it.layer = 6
                ModellingPartType.GLASSES.partName -> it.layer = 7
                ModellingPartType.TROUSERS.partName -> it.layer = 10
                ModellingPartType.CLOTHES.partName -> it.layer = 11
                ModellingPartType.SHOES.partName -> it.layer = 9
            }
        }
        // Filled inside the loop but added to parts only afterwards, because adding to the list
        // while forEach is iterating it would fail.
        var hairBack: ModellingPartData? = null
        var bodyBack: ModellingPartData? = null
        //添加头发和身体的第二层部件
        parts.forEach {
            if(it.partName == ModellingPartType.HAIR.partName){
                val filePath = StorageConstants.MODELLING_LOCAL_PATH + "/modelling/" + (if (it.sex == SexType.MALE.value) "male" else "female") + "/" + action.actionName + "/" + it.partName + "/" + it.fileName + "_1.gif"
                var fileIn: InputStream? = null
                try {
                    // Opening the file only checks that a "_1.gif" back layer exists; if it
                    // throws, no copy is made for this part.
                    fileIn = BufferedInputStream(FileInputStream(filePath))
                    // The copy keeps sex and fileName, so the loading step below builds the same
                    // folder path and picks the "_1" file only because of the new layer.
                    hairBack = it.copy()
                    hairBack!!.layer = 8
                }catch (e:IOException) {
                    e.printStackTrace()
                } finally {
                    fileIn?.close()
                }
            }else if(it.partName == ModellingPartType.BODY.partName){
                val filePath = StorageConstants.MODELLING_LOCAL_PATH + "/modelling/" + (if (it.sex == SexType.MALE.value) "male" else "female") + "/" + action.actionName + "/" + it.partName + "/" + it.fileName + "_1.gif"
                var fileIn: InputStream? = null
                try {
                    fileIn = BufferedInputStream(FileInputStream(filePath))
                    bodyBack = it.copy()
                    bodyBack!!.layer = 12
                }catch (e:IOException) {
                    e.printStackTrace()
                } finally {
                    fileIn?.close()
                }
            }
        }
        if(hairBack != null){
            parts.add(hairBack!!)
        }
        if(bodyBack != null){
            parts.add(bodyBack!!)
        }

        //添加特效部件
        val effectPath = StorageConstants.MODELLING_LOCAL_PATH + "/modelling/" + (if (mode.sex == SexType.MALE.value) "male" else "female") + "/" + action.actionName + "/effect/0.gif"
        var fileIn: InputStream? = null
        var effect: ModellingPartData? = null
        try {
            fileIn = BufferedInputStream(FileInputStream(effectPath))
            // Layer 13 puts the effect above every other part. Its partName "effect" and fileName
            // "0" make the generic path branch resolve to effect/0.gif.
            effect = ModellingPartData(mode.sex, "effect", "0", 13)
        }catch (e:IOException) {
            e.printStackTrace()
        } finally {
            fileIn?.close()
        }

        effect?.let {
            parts.add(it)
        }

        //根据layer进行排序，由底层到顶层
        if(parts.size>1){
            parts.sortWith(GifRenderLayerComparator())
        }
        //加载
        parts.forEach {
            // The suffix is chosen by layer: the front hair at layer 0 reads "_0", its copy at
            // layer 8 reads "_1". Body works the same way with layers 1 and 12.
            val path = if(it.partName == ModellingPartType.HAIR.partName){
                StorageConstants.MODELLING_LOCAL_PATH + "/modelling/" + (if (it.sex == SexType.MALE.value) "male" else "female") + "/" + action.actionName + "/" + it.partName + "/" + it.fileName + "_" + (if(it.layer == 0) "0" else "1") + ".gif"
            }else if(it.partName == ModellingPartType.BODY.partName){
                StorageConstants.MODELLING_LOCAL_PATH + "/modelling/" + (if (it.sex == SexType.MALE.value) "male" else "female") + "/" + action.actionName + "/" + it.partName + "/" + it.fileName + "_" + (if(it.layer == 1) "0" else "1") + ".gif"
            }else{
                StorageConstants.MODELLING_LOCAL_PATH + "/modelling/" + (if (it.sex == SexType.MALE.value) "male" else "female") + "/" + action.actionName + "/" + it.partName + "/" + it.fileName + ".gif"
            }
            var fileIn: InputStream? = null
            try {
                fileIn = BufferedInputStream(FileInputStream(path))
                val gifInfoHandle = GifInfoHandle(fileIn)
                // Frame count, size and duration all shrink to the smallest GIF, so 48-frame and
                // 60-frame parts give a 48-frame output.
                frameCount = Math.min(frameCount, gifInfoHandle.numberOfFrames)
                width = Math.min(width, gifInfoHandle.width)
                height = Math.min(height, gifInfoHandle.height)
                duration = Math.min(duration, gifInfoHandle.duration.toLong())
                gifInfoHandles[it.partName + it.layer] = gifInfoHandle
            } catch (e: IOException) {
                e.printStackTrace()
                // Nulling the stream is what sends this part to the PNG fallback below. A stream
                // whose GifInfoHandle was created stays open with that handle.
                fileIn?.close()
                fileIn = null
            }

            if(fileIn == null){
                val pngPath = if(it.partName == ModellingPartType.HAIR.partName){
                    StorageConstants.MODELLING_LOCAL_PATH + "/modelling/" + (if (it.sex == SexType.MALE.value) "male" else "female") + "/" + action.actionName + "/" + it.partName + "/" + it.fileName + "_" + (if(it.layer == 0) "0" else "1") + ".png"
                }else if(it.partName == ModellingPartType.BODY.partName){
                    StorageConstants.MODELLING_LOCAL_PATH + "/modelling/" + (if (it.sex == SexType.MALE.value) "male" else "female") + "/" + action.actionName + "/" + it.partName + "/" + it.fileName + "_" + (if(it.layer == 1) "0" else "1") + ".png"
                }else{
                    StorageConstants.MODELLING_LOCAL_PATH + "/modelling/" + (if (it.sex == SexType.MALE.value) "male" else "female") + "/" + action.actionName + "/" + it.partName + "/" + it.fileName+ ".png"
                }
                try {
                    fileIn = BufferedInputStream(FileInputStream(pngPath))
                    // Only the path is recorded here; the stream is just opened to confirm the
                    // file exists and is closed in finally.
                    pngHandles[it.partName + it.layer] = Pair(pngPath, null)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    fileIn?.close()
                }
            }
        }
        // With no GIF layer, the still PNG layers give the size and one frame.
        if (gifInfoHandles.isEmpty()) {
            pngHandles.values.forEach { (pngPath, _) ->
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(pngPath, options)
                // A PNG whose bounds cannot be read leaves the size untouched; any readable one
                // sets a single frame of zero duration.
                if (options.outWidth > 0 && options.outHeight > 0) {
                    width = Math.min(width, options.outWidth)
                    height = Math.min(height, options.outHeight)
                    frameCount = 1
                    duration = 0
                }
            }
        }
        // The cache folder is created on demand before the encoder writes into it.
        val cachePath = StorageConstants.GIF_CACHE_PATH + File.separator
        val tempFile = File(cachePath)
        if (!tempFile.exists()) {
            tempFile.mkdirs()
        }
        // Integer division, for example a 2000 ms duration over 48 frames gives 41 ms.
        frameIntervalTime = duration.toInt() / frameCount
        // The output is named after the action only, so rendering the same action again writes
        // over the earlier GIF and cover.
        filePath = "$cachePath${action.actionName}.gif"
        imagePath = "$cachePath${action.actionName}.png"  //存储封面图的路径
        JalvetecLogger.d("filePath = $filePath")
        JalvetecLogger.d("imagePath = $imagePath")
        // Size is the minimum over all loaded GIFs, or over the PNG layers when no GIF loaded; if
        // no layer loaded at all, width and height are still Int.MAX_VALUE here.
        renderBitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888)
        renderCanvas = Canvas(renderBitmap)
        paint.isAntiAlias = true
        // Scratch bitmap that each GIF frame is decoded into before being drawn onto renderBitmap;
        // render enlarges it when a GIF is bigger.
        encoderBitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888)
        //启动编码器
        encoder = GifEncoder()
        // If init throws, encoder becomes null and every later encoder call is skipped through the
        // safe call, while render still composes frames and saves the cover.
        try {
            encoder!!.init(width,height,filePath)
            encoder?.setIgnoreTranslucency(true)
            encoder?.debugLog(false)
        }catch (e:Exception){
            e.printStackTrace()
            encoder?.release()
            encoder = null
        }

    }

    override fun render(frameIndex: Int) {
        // Paired with restore after all parts are drawn, so the draw filter and any canvas state
        // from this frame do not leak into the next.
        renderCanvas.save()  //保存最开始状态
        renderCanvas.drawFilter = mSetfil
        renderCanvas.drawColor(Color.TRANSPARENT)
        // Clearing every pixel keeps the previous frame from showing through transparent areas of
        // the parts.
        renderBitmap.eraseColor(Color.TRANSPARENT)
        // parts is sorted by layer, so later entries paint over earlier ones.
        parts.forEach {
            if(gifInfoHandles.containsKey(it.partName+it.layer)) {
                val gifInfoHandle = gifInfoHandles[it.partName+it.layer]
                gifInfoHandle?.let { gif ->
                    if(gif.width > encoderBitmap.width || gif.height > encoderBitmap.height){
                        if(!encoderBitmap.isRecycled) encoderBitmap.recycle()
                        encoderBitmap = Bitmap.createBitmap(gif.width,gif.height,Bitmap.Config.ARGB_8888)
                    }
                    // Decodes the requested frame of this part into the shared scratch bitmap,
                    // which is reused for every GIF part in turn.
                    gif.seekToFrame(frameIndex,encoderBitmap)
                    renderCanvas.drawBitmap(encoderBitmap, 0f, 0f, null)
                }
            }else if(pngHandles.containsKey(it.partName+it.layer)) {
                val pngFilePath = pngHandles[it.partName+it.layer]
                pngFilePath?.let {pair ->
                    if(pair.second != null){
                        renderCanvas.drawBitmap(pair.second!!, 0f, 0f, null)
                    }else{
                        var fileIn: InputStream? = null
                        try {
                            fileIn = FileInputStream(pair.first)
                            val bitmap = BitmapFactory.decodeStream(fileIn)
                            pngHandles[it.partName+it.layer] = Pair(pair.first, bitmap)
                            // decodeStream can return null for a file that is not a valid image,
                            // and that null is cached but not drawn.
                            if (bitmap != null) {
                                renderCanvas.drawBitmap(bitmap, 0f, 0f, null)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            fileIn?.close()
                        }
                    }
                }
            }
        }
        renderCanvas.restore()
        // The composed frame is handed over with frameIntervalTime as its delay; when encoder is
        // null this does nothing.
        encoder?.addImage(
            renderBitmap,
            3,
            0,
            0,
            0,
            frameIntervalTime
        )
        // Only the first frame is saved as the cover, at imagePath.
        if(frameIndex == 0){   //存个封面图
            FileTools.saveToFile(renderBitmap,imagePath)
        }
        JalvetecLogger.d("当前编码第${frameIndex}帧")
    }

    /**
     * Stopping does the same full cleanup as release.
     */
    override fun renderStop() {
        release()
    }

    /**
     * Touches the lateinit bitmaps, so it needs setUp to have run first. The isRecycled checks let
     * it run after a partial cleanup without recycling anything twice.
     */
    override fun release() {
        gifInfoHandles.forEach { (_, handle) ->
            if(!handle.isRecycled){
                handle.recycle()
            }
        }
        gifInfoHandles.clear()
        pngHandles.forEach { (_, pair) ->
            pair?.let {
                if(it.second != null && !it.second!!.isRecycled){
                    it.second!!.recycle()
                }
            }
        }
        pngHandles.clear()
        // The encoder is released but the field keeps its reference.
        encoder?.release()
        if(!renderBitmap.isRecycled){
            renderBitmap.recycle()
        }
        if(!encoderBitmap.isRecycled){
            encoderBitmap.recycle()
        }
        JalvetecLogger.d("编码结束")
    }

    /**
     * Minimum duration over the GIF layers, or 0 when only PNG layers set it.
     */
    override fun getDuration(): Int {
        return duration.toInt()
    }

    /**
     * Minimum frame count over the GIF layers, or 1 when only PNG layers set it.
     */
    override fun getFrameCount(): Int {
        return frameCount
    }
}
