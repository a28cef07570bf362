/*
 * Builds an animated GIF of a character model for one action by stacking per-part images from the
 * app's assets. setUp copies the module's parts, gives each a layer number, adds optional
 * back-hair, back-body and effect layers, and sorts them with GifRenderLayerComparator. It then
 * opens each part's GIF, or else a PNG, and keeps the smallest frame count, size and duration
 * seen, which set the canvas and the encoder at filePath. render(frameIndex) must follow setUp,
 * once per frame: it draws every part in list order onto one bitmap, hands that to the encoder,
 * and saves frame 0 to imagePath. release, also reached through renderStop, frees the handles,
 * bitmaps and encoder.
 */
package com.jalvetec.standard.ui.modelling.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.gifkit.GifEncoder
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.render.gif.data.Action
import com.jalvetec.standard.ui.modelling.data.ModellingModule
import com.jalvetec.standard.ui.modelling.data.ModellingPartData
import com.jalvetec.standard.ui.modelling.data.ModellingPartType
import com.jalvetec.standard.ui.modelling.data.SexType
import com.orhanobut.logger.Logger
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlin.math.min
import pl.droidsonroids.gif.GifInfoHandle

class GifRender(
    val ctx: Context,
    val mode: ModellingModule,
    val action: Action
) : IGifRender {

    /**
     * Starts at Long.MAX_VALUE so the first min() in setUp takes the first GIF's duration
     * outright.
     */
    var duration = Long.MAX_VALUE
    private var frameCount = Int.MAX_VALUE
    /**
     * Per-frame interval handed to the encoder, computed at the end of setUp.
     */
    private var frameIntervalTime = 0
    var width = Int.MAX_VALUE
    var height =Int.MAX_VALUE
    /**
     * Keyed by partName followed by the layer number, so a front part and its back copy differ
     * only by the trailing layer digits and get separate handles.
     */
    private val gifInfoHandles = hashMapOf<String, GifInfoHandle>()
    /**
     * Each value pairs a PNG asset path with its decoded bitmap; the bitmap stays null until
     * render first decodes it.
     */
    private val pngHandles = hashMapOf<String, Pair<String, Bitmap?>?>()
    private val paint = Paint()
    /**
     * Clears no flags and adds FILTER_BITMAP_FLAG, so bitmaps drawn through the canvas are
     * filtered.
     */
    var mSetfil: PaintFlagsDrawFilter = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
    private var encoder = GifEncoder()
    var filePath: String = ""
    var imagePath: String = ""

    /**
     * Working list rebuilt on every setUp: the module's parts plus any added back and effect
     * layers.
     */
    private val parts = arrayListOf<ModellingPartData>()

    /**
     * These three are assigned only in setUp; render or release before setUp throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var renderCanvas: Canvas
    private lateinit var renderBitmap: Bitmap
    private lateinit var encoderBitmap: Bitmap

    override fun setUp() {
        parts.clear()
        parts.addAll(mode.parts)

        // Parts whose name matches none of these keep the layer they already had.
        parts.forEach { data ->
            when (data.partName) {
                ModellingPartType.HAIR.partName -> {
                    data.layer = 0
                }
                ModellingPartType.BODY.partName -> {
                    data.layer = 1
                }
                ModellingPartType.FACE.partName -> {
                    data.layer = 2
                }
                ModellingPartType.EYEBROW.partName -> {
                    data.layer = 3
                }
                ModellingPartType.EYE.partName -> {
                    data.layer = 4
                }
                ModellingPartType.NOSE.partName -> {
                    data.layer = 5
                }
                ModellingPartType.MOUTH.partName -> {
                    data.layer = 6
                }
                ModellingPartType.GLASSES.partName -> {
                    data.layer = 7
                }
                ModellingPartType.TROUSERS.partName -> {
                    data.layer = 10
                }
                ModellingPartType.CLOTHES.partName -> {
                    data.layer = 11
                }
                ModellingPartType.SHOES.partName -> {
                    data.layer = 9
                }
            }
        }

        // Hair and body get an extra back layer when a "_1" asset exists for them
        var hairBackPart: ModellingPartData? = null
        var bodyBackPart: ModellingPartData? = null
        parts.forEach { data ->
            when (data.partName) {
                // Opens the "_1" asset only to test that it exists; the stream is closed in
                // finally. If several parts carry the hair name, only the last one found keeps its
                // back copy, since the variable is overwritten.
                ModellingPartType.HAIR.partName -> {
                    val filePath =
                        "modelling/${if (data.sex == SexType.MALE.value) "male" else "female"}/${action.actionName}/${data.partName}/${data.fileName}_1.gif"
                    var inStream: InputStream? = null
                    try {
                        inStream = ctx.resources.assets.open(filePath)
                        // copy() keeps name, sex and file, so the back copy differs from the front
                        // part only by its layer, 8 here.
                        hairBackPart = data.copy().also {
                            it.layer = 8
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        inStream?.close()
                    }
                }
                ModellingPartType.BODY.partName -> {
                    val filePath =
                        "modelling/${if (data.sex == SexType.MALE.value) "male" else "female"}/${action.actionName}/${data.partName}/${data.fileName}_1.gif"
                    var inStream: InputStream? = null
                    try {
                        inStream = ctx.resources.assets.open(filePath)
                        bodyBackPart = data.copy().also {
                            it.layer = 12
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        inStream?.close()
                    }
                }
            }
        }
        // Added after the loop because adding to parts inside its own forEach would throw
        // ConcurrentModificationException.
        if (hairBackPart != null) parts.add(hairBackPart!!)
        if (bodyBackPart != null) parts.add(bodyBackPart!!)

        // Uses the module's sex, not a part's, and a fixed file name "0"; the effect layer is 13,
        // after every other layer number assigned here.
        val effects = "modelling/${if (mode.sex == SexType.MALE.value) "male" else "female"}/${action.actionName}/effect/0.gif"
        var inputStream: InputStream? = null
        var effectPart: ModellingPartData? = null
        try {
            inputStream = ctx.resources.assets.open(effects)
            effectPart = ModellingPartData(mode.sex, "effect", "0", 13)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }

        if (effectPart != null) parts.add(effectPart)
        // Lists of zero or one parts need no sorting.
        if (parts.size > 1) parts.sortWith(GifRenderLayerComparator())


        parts.forEach { data ->
            var newPath = when (data.partName) {
                ModellingPartType.HAIR.partName -> {

                    val path =
                        "modelling/${if (data.sex == SexType.MALE.value) "male" else "female"}/${action.actionName}/${data.partName}/${data.fileName}_${if (data.layer == 0) 0 else 1}.gif"
                    path
                }
                ModellingPartType.BODY.partName -> {

                    val path =
                        "modelling/${if (data.sex == SexType.MALE.value) "male" else "female"}/${action.actionName}/${data.partName}/${data.fileName}_${if (data.layer == 1) 0 else 1}.gif"
                    path
                }
                else -> {
                    val path =
                        "modelling/${if (data.sex == SexType.MALE.value) "male" else "female"}/${action.actionName}/${data.partName}/${data.fileName}.gif"
                    path
                }
            }
            var ips: InputStream? = null
            try {
                ips = ctx.resources.assets.open(newPath)
                ips?.let {
                    val handle = GifInfoHandle(it)
                    // Each value is minimised on its own: GIFs of 400x300 and 350x500 give a
                    // 350x300 canvas.
                    frameCount = min(frameCount, handle.numberOfFrames)
                    width = min(width, handle.width)
                    height = min(height, handle.height)
                    duration = min(duration, handle.duration.toLong())
                    gifInfoHandles[data.partName + data.layer] = handle
                }
            } catch (e: IOException) {
                e.printStackTrace()
                ips?.close()
            }

            // ips is still null only when opening the GIF threw, so the PNG path is tried only for
            // parts with no GIF.
            if (ips == null) {
               var newPath = when (data.partName) {
                    ModellingPartType.HAIR.partName -> {

                        val path =
                            "modelling/${if (data.sex == SexType.MALE.value) "male" else "female"}/${action.actionName}/${data.partName}/${data.fileName}_${if (data.layer == 0) 0 else 1}.png"
                        path
                    }
                    ModellingPartType.BODY.partName -> {

                        val path =
                            "modelling/${if (data.sex == SexType.MALE.value) "male" else "female"}/${action.actionName}/${data.partName}/${data.fileName}_${if (data.layer == 1) 0 else 1}.png"
                        path
                    }
                    else -> {
                        val path =
                            "modelling/${if (data.sex == SexType.MALE.value) "male" else "female"}/${action.actionName}/${data.partName}/${data.fileName}.png"
                        path
                    }
                }

                // The PNG stream is opened only to prove the asset exists and is closed straight
                // away; pixels are decoded later in render.
                try {
                    ips = ctx.resources.assets.open(newPath)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    ips?.close()
                }

                if (ips != null) {
                    pngHandles[data.partName + data.layer] = newPath to null
                }
            }
        }

        // With no GIF layer, the still PNG layers give the size and one frame.
        if (gifInfoHandles.isEmpty()) {
            pngHandles.values.forEach { pair ->
                if (pair == null) return@forEach
                // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                ctx.resources.assets.open(pair.first).use { BitmapFactory.decodeStream(it, null, options) }
                if (options.outWidth > 0 && options.outHeight > 0) {
                    width = min(width, options.outWidth)
                    height = min(height, options.outHeight)
                    // With only still images the GIF has one frame, and frameIntervalTime becomes
                    // 0 / 1 = 0.
                    frameCount = 1
                    duration = 0
                }
            }
        }

        val path = "${StorageConstants.GIF}${File.separator}"
        val fileDir = File(path)
        // mkdirs also creates any missing parent directories.
        if (!fileDir.exists()) fileDir.mkdirs()

        // Integer division of the shortest duration by the smallest frame count; with 2000 ms and
        // 24 frames this gives 83. It throws if no layer was loaded at all, since width and height
        // would then still be Int.MAX_VALUE, too large to allocate.
        frameIntervalTime = duration.toInt() / frameCount
        // Both outputs are named after the action, so each setUp for the same action targets the
        // same paths.
        filePath = "${path}${action.actionName}.gif"
        imagePath = "${path}${action.actionName}.png"
        Logger.d("filePath = $filePath")
        Logger.d("imagePath = $imagePath")
        // Every part is drawn at 0,0 on a canvas of the smallest GIF (or, without one, PNG) size,
        // so larger assets are cut off at the right and bottom.
        renderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        renderCanvas = Canvas(renderBitmap)

        paint.isAntiAlias = true

        // Scratch bitmap each GIF frame is decoded into before being drawn onto renderBitmap.
        encoderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Opens the encoder on the composite size and target path; render's addImage calls feed it
        // frame by frame.
        encoder.init(width, height, filePath)
        encoder.setIgnoreTranslucency(true)
        encoder.debugLog(false)
    }

    override fun getFrameCount(): Int = frameCount

    override fun getDuration(): Int = duration.toInt()

    /**
     * frameIndex should lie in 0 until getFrameCount(); that count is the smallest across all
     * GIFs, so the index exists in every part's GIF.
     */
    override fun render(frameIndex: Int) {
        renderCanvas.save()
        renderCanvas.drawFilter = mSetfil
        // Clears the composite so the previous frame's pixels do not show through transparent
        // areas of this one.
        renderCanvas.drawColor(Color.TRANSPARENT)
        renderBitmap.eraseColor(Color.TRANSPARENT)
        parts.forEach { data ->
            if (gifInfoHandles.containsKey(data.partName + data.layer)) {
                val handle = gifInfoHandles[data.partName + data.layer]
                if (handle != null) {
                    // The scratch bitmap starts at the minimum size, so a larger GIF makes it grow
                    // to fit the whole frame; it then stays that size for later parts and frames.
                    // Drawn at 0,0, anything past the canvas edge is cut off.
                    if (handle.width > encoderBitmap.width || handle.height > encoderBitmap.height) {
                        if (!encoderBitmap.isRecycled) encoderBitmap.recycle()
                        encoderBitmap =
                            Bitmap.createBitmap(
                                handle.width,
                                handle.height,
                                Bitmap.Config.ARGB_8888
                            )
                    }
                    // Decodes frame frameIndex of this part's GIF into the scratch bitmap, which
                    // is then drawn over the layers already on the canvas.
                    handle.seekToFrame(frameIndex, encoderBitmap)
                    renderCanvas.drawBitmap(encoderBitmap, 0f, 0f, null)
                }
            } else if (pngHandles.containsKey(data.partName + data.layer)) {
                val pair = pngHandles[data.partName + data.layer]
                if (pair != null) {
                    // After the first decode the bitmap is cached in pngHandles and reused for
                    // every later frame.
                    if (pair?.second != null) {
                        renderCanvas.drawBitmap(pair.second!!, 0f, 0f, null)
                    } else {
                        var inputStream: InputStream? = null
                        try {
                            inputStream = ctx.resources.assets.open(pair.first)
                            if (inputStream != null) {
                                val bitmap = BitmapFactory.decodeStream(inputStream)
                                // A failed decode stores null again, so the next frame retries the
                                // decode.
                                pngHandles[data.partName + data.layer] = Pair(pair.first, bitmap)
                                if (bitmap != null) {
                                    renderCanvas.drawBitmap(bitmap, 0f, 0f, null)
                                }
                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            inputStream?.close()
                        }
                    }
                }
            }
        }
        renderCanvas.restore()
        // Sends the finished composite to the encoder with the interval computed in setUp.
        encoder.addImage(renderBitmap, 3, 0, 0, 0, frameIntervalTime)
        // Only the first frame is also written out as a still image at imagePath.
        if(frameIndex == 0){
            FileTools.saveToFile(renderBitmap, imagePath)
        }
        Logger.d("当前编码第${frameIndex}帧")
    }

    override fun renderStop() {
        release()
    }

    /**
     * Recycles every GIF handle and cached PNG bitmap, then clears both maps, so a render after
     * this draws no parts. Before setUp, the lateinit bitmaps make this throw.
     */
    override fun release() {
        gifInfoHandles.forEach { (key, value) ->
            if (value?.isRecycled == false) value.recycle()
        }
        gifInfoHandles.clear()
        pngHandles.forEach { (_, pair) ->
            if (pair?.second != null && pair.second?.isRecycled == false) {
                pair.second!!.recycle()
            }
        }
        pngHandles.clear()
        encoder.release()
        if (renderBitmap?.isRecycled == false) renderBitmap?.recycle()
        if (encoderBitmap != null && encoderBitmap.isRecycled == false) encoderBitmap.recycle()
        Logger.d("编码结束")
    }
}
