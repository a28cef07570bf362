/*
 * Composes a character animation by stacking per-part asset images in layer order and encoding the
 * result as a GIF file. setUp must run first. It assigns each body part a drawing layer and adds
 * optional second layers for hair and body, plus an effect layer. It then opens each part's GIF,
 * or records a PNG path when the GIF is absent, and sizes the canvas and timing to the smallest
 * GIF. render is then called once per frame index to draw every part onto one shared canvas and
 * pass the frame to the encoder. release (or renderStop) finishes the file and recycles all
 * bitmaps and handles.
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
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.render.gif.data.Action
import com.jalvetec.laihuabase.render.gif.gifencoder.GifEncoder
import com.jalvetec.laihuabase.render.gif.gifencoder.Image
import com.jalvetec.laihuabase.render.gif.gifencoder.ImageOptions
import com.jalvetec.standard.ui.modelling.data.ModellingModule
import com.jalvetec.standard.ui.modelling.data.ModellingPartData
import com.jalvetec.standard.ui.modelling.data.ModellingPartType
import com.jalvetec.standard.ui.modelling.data.SexType
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class GifRender2(
    val ctx: Context,
    val mode : ModellingModule,
    val action: Action
) : IGifRender{

    /**
     * Starts at Int.MAX_VALUE so the first Math.min in setUp takes the first GIF's value;
     * afterwards it holds the smallest frame count among the GIF parts.
     */
    private var frameCount = Int.MAX_VALUE
    /**
     * Scratch bitmap that each GIF part's current frame is decoded into before being copied onto
     * renderCanvas; render enlarges it when a part is bigger.
     */
    private lateinit var encoderBitmap : Bitmap
    private lateinit var renderBitmap : Bitmap
    private lateinit var renderCanvas : Canvas

    /**
     * Keyed by partName concatenated with the layer number, so a hair or body part and its
     * second-layer copy (layers 8 and 12) get separate entries.
     */
    private val gifInfoHandles : HashMap<String, GifInfoHandle> = hashMapOf()
    /**
     * Holds the asset path and the decoded bitmap, which stays null until the first render that
     * draws this part.
     */
    private val pngHandles : HashMap<String, Pair<String, Bitmap?>> = hashMapOf()
    private val paint = Paint()
    private lateinit var encoder : GifEncoder
    var mSetfil = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG)
    /**
     * Uses the same start-at-maximum scheme as frameCount, ending as the shortest GIF duration.
     */
    var duration : Long = Long.MAX_VALUE

    var width = Int.MAX_VALUE
    var height = Int.MAX_VALUE
    private var frameIntervalTime = 0

    var filePath = ""
    var imagePath = ""

    private val parts = arrayListOf<ModellingPartData>()

    /**
     * Created once on first use and passed with every frame to the encoder.
     */
    val ops : ImageOptions by lazy {
        ImageOptions()
    }

    override fun setUp() {
        parts.clear()
        parts.addAll(mode.parts)
        // Lower layers are drawn first, so shoes (9) lie under trousers (10) and clothes (11).
        // Parts whose name matches none of these branches keep the layer they already had.
        parts.forEach {
            when(it.partName){
                ModellingPartType.HAIR.partName->{
                    it.layer = 0
                }
                ModellingPartType.BODY.partName->{
                    it.layer = 1
                }
                ModellingPartType.FACE.partName->{
                    it.layer = 2
                }
                ModellingPartType.EYEBROW.partName->{
                    it.layer = 3
                }
                ModellingPartType.EYE.partName->{
                    it.layer = 4
                }
                ModellingPartType.NOSE.partName->{
                    it.layer = 5
                }
                ModellingPartType.MOUTH.partName->{
                    it.layer = 6
                }
                ModellingPartType.GLASSES.partName->{
                    it.layer = 7
                }
                ModellingPartType.TROUSERS.partName->{
                    it.layer = 10
                }
                ModellingPartType.CLOTHES.partName->{
                    it.layer = 11
                }
                ModellingPartType.SHOES.partName->{
                    it.layer = 9
                }
            }
        }
        //头发和身体若有第二层(_1.gif),额外加入一个部件
        var hairSubPart: ModellingPartData? = null
        var bodySubPart: ModellingPartData? = null
        // Opening the `_1.gif` asset only tests that it exists. If the open throws IOException, no
        // extra part is created.
        parts.forEach {
            if (it.partName == ModellingPartType.HAIR.partName){
                val sex = if(it.sex == SexType.MALE.value) { "male"}else { "female" }
                val data = it.copy()
                // Layer 8 puts the second hair layer above glasses (7) and below shoes (9).
                data.layer = 8
                val path = "modelling/$sex/${action.actionName}/${it.partName}/${it.fileName}_1.gif"
                try {
                    ctx.resources.assets.open(path).use {
                        hairSubPart = data
                    }
                }catch (e: IOException){
                    e.printStackTrace()
                }
            }else if(it.partName == ModellingPartType.BODY.partName){
                val sex = if(it.sex == SexType.MALE.value) { "male"}else { "female" }
                val data = it.copy()
                // Layer 12 puts the second body layer above clothes (11).
                data.layer = 12
                val path = "modelling/$sex/${action.actionName}/${it.partName}/${it.fileName}_1.gif"
                try {
                    ctx.resources.assets.open(path).use {
                        bodySubPart = data
                    }
                }catch (e: IOException){
                    e.printStackTrace()
                }
            }
        }
        // Extra parts are added after the loop because adding to the list while forEach iterates
        // it would throw ConcurrentModificationException.
        hairSubPart?.let {
            parts.add(it)
        }
        bodySubPart?.let {
            parts.add(it)
        }

        // Unlike the parts, the effect path uses the model's own sex; any value other than MALE
        // maps to the female folder.
        val sexPart = if(mode.sex == SexType.MALE.value){ "male" }else { "female" }
        val effectPath = "modelling/$sexPart/${action.actionName}/effect/0.gif"

        var effectPart : ModellingPartData? = null
        try {
            ctx.resources.assets.open(effectPath).use{
                // Layer 13 is the highest, so the effect is drawn over every other part.
                effectPart = ModellingPartData(mode.sex,"effect","0",13)
            }
        }catch (e: IOException){
            e.printStackTrace()
        }

        effectPart?.let {
            parts.add(it)
        }

        //根据层级排序
        parts.sortBy {
            // After sorting, the order of parts is the drawing order that render relies on.
            it.layer
        }

        var pngWidth = Int.MAX_VALUE
        var pngHeight = Int.MAX_VALUE
        parts.forEach {part->
            val sex = if(part.sex == SexType.MALE.value) { "male"}else { "female" }
            //部件gif路径
            val path = when(part.partName){
                // The base hair part (layer 0) reads `_0.gif` and its copy reads `_1.gif`; the
                // body branch does the same with layer 1.
                ModellingPartType.HAIR.partName->{
                    "modelling/$sex/${action.actionName}/${part.partName}/${part.fileName}_${if(part.layer == 0) 0 else 1}.gif"
                }
                ModellingPartType.BODY.partName->{
                    "modelling/$sex/${action.actionName}/${part.partName}/${part.fileName}_${if(part.layer == 1) 0 else 1}.gif"
                }
                else->{
                    "modelling/$sex/${action.actionName}/${part.partName}/${part.fileName}.gif"
                }
            }

            var stream : InputStream? = null
            try {
                stream = ctx.resources.assets.open(path)
                if(stream != null){
                    val handle = GifInfoHandle(stream)
                    // Each GIF can only narrow these values, so a part with fewer frames or a
                    // smaller size limits the whole animation.
                    frameCount = Math.min(frameCount,handle.numberOfFrames)
                    width = Math.min(width,handle.width)
                    height = Math.min(height,handle.height)
                    duration = Math.min(duration,handle.duration.toLong())
                    gifInfoHandles[part.partName+part.layer] = handle
                }
            }catch (e: IOException){
                e.printStackTrace()
                // Clearing stream sends this part down the PNG fallback below.
                stream = null
            }

            //没有gif时使用png
            if(stream==null){
                val path = when(part.partName){
                    ModellingPartType.HAIR.partName->{
                        "modelling/$sex/${action.actionName}/${part.partName}/${part.fileName}_${if(part.layer == 0) 0 else 1}.png"
                    }
                    ModellingPartType.BODY.partName->{
                        "modelling/$sex/${action.actionName}/${part.partName}/${part.fileName}_${if(part.layer == 1) 0 else 1}.png"
                    }
                    else->{
                        "modelling/$sex/${action.actionName}/${part.partName}/${part.fileName}.png"
                    }
                }
                try {
                    ctx.resources.assets.open(path)
                }catch (e: IOException){
                    e.printStackTrace()
                    null
                }?.let {
                    // The stream checks that the PNG exists and reads its bounds; full decoding
                    // waits for the first render and stores a null bitmap until then.
                    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills
                    // outWidth and outHeight.
                    BitmapFactory.decodeStream(it, null, bounds)
                    pngWidth = Math.min(pngWidth, bounds.outWidth)
                    pngHeight = Math.min(pngHeight, bounds.outHeight)
                    it.close()
                    // This uses the same partName plus layer key as the GIF map, so render looks
                    // in pngHandles only when no GIF handle exists for the key.
                    pngHandles[part.partName+part.layer] = Pair(path,null)
                }
            }
        }

        // Creates the cache directory if it is missing, so that the FileOutputStream below can
        // create the GIF file there.
        val path = StorageConstants.GIF_CACHE_PATH + File.separator
        if (!File(path).exists()) {
            File(path).mkdirs()
        }
        // Integer division of duration by the number of frames; for example, a 2000 duration over
        // 40 frames gives 50 per frame.
        frameIntervalTime = duration.toInt()/frameCount
        filePath = path + action.actionName +".gif"
        imagePath = path + action.actionName +".png"
        JalvetecLogger.d("filePath = $filePath")
        JalvetecLogger.d("imagePath = $imagePath")

        // If no part opened as a GIF, the size comes from the smallest PNG part instead.
        if (width == Int.MAX_VALUE || height == Int.MAX_VALUE) {
            width = pngWidth
            height = pngHeight
        }
        // Both bitmaps use ARGB_8888 so transparent areas between parts are kept.
        renderBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888)
        renderCanvas = Canvas(renderBitmap)
        encoderBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888)
        // FileOutputStream creates or truncates the file, so a later run for the same action
        // overwrites the earlier GIF.
        encoder = GifEncoder(FileOutputStream(filePath),width,height,0)
        paint.isAntiAlias = true
    }

    /**
     * Draws every part for one frame index in the sorted layer order, so later parts cover earlier
     * ones. It then hands the frame to the encoder and needs setUp to have run.
     */
    override fun render(frameIndex: Int) {
        renderCanvas.save()
        renderCanvas.drawFilter = mSetfil
        renderCanvas.drawColor(Color.TRANSPARENT)
        // Clears every pixel so nothing from the previous frame shows through transparent areas of
        // the parts.
        renderBitmap.eraseColor(Color.TRANSPARENT)
        parts.forEach {
            val hashKey = it.partName+it.layer
            if(gifInfoHandles.containsKey(hashKey)){
                val handle = gifInfoHandles[hashKey]
                if(handle != null){
                    // The scratch bitmap only grows and never shrinks. Anything outside
                    // renderBitmap's size is clipped when drawn at the origin.
                    if(handle.width > encoderBitmap.width || handle.height > encoderBitmap.height){
                        if(!encoderBitmap.isRecycled){
                            encoderBitmap.recycle()
                        }
                        encoderBitmap = Bitmap.createBitmap(handle.width,handle.height, Bitmap.Config.ARGB_8888)
                    }
                    // Decodes this GIF's frame at frameIndex into the scratch bitmap, overwriting
                    // whatever the previous part left there.
                    handle.seekToFrame(frameIndex,encoderBitmap)
                    renderCanvas.drawBitmap(encoderBitmap,0f,0f,null)
                }
            }else if(pngHandles.containsKey(hashKey)){
                val info = pngHandles[hashKey]
                if(info != null){
                    // Each PNG is decoded at most once; later frames reuse the cached bitmap
                    // because PNG parts do not change between frames.
                    if(info.second!=null){
                        renderCanvas.drawBitmap(info.second!!,0f,0f,null)
                    }else{
                        try {
                            ctx.resources.assets.open(info.first)
                        }catch (e: IOException){
                            e.printStackTrace()
                            null
                        }?.use { stream->
                            val bitmap = BitmapFactory.decodeStream(stream)
                            // Replaces the null placeholder so the next frame takes the cached
                            // branch above.
                            pngHandles[hashKey] = Pair(info.first,bitmap)
                            renderCanvas.drawBitmap(bitmap,0f,0f,null)
                        }
                    }
                }
            }
        }
        renderCanvas.restore()
        // The composed canvas content becomes one encoder frame, with the shared ops used for
        // every frame.
        val image = Image.fromBitmap(renderBitmap)
        encoder.addImage(image,ops)
        // Only frame 0 is also written as a still image to imagePath.
        if(frameIndex == 0){
            FileTools.saveToFile(renderBitmap,imagePath)
        }

        JalvetecLogger.d("当前编码第${frameIndex}帧")
    }

    override fun renderStop() {
        release()
    }

    /**
     * finishEncoding runs before the bitmaps are recycled. Once this returns, the handle maps are
     * empty and the bitmaps are recycled, so render must not be called again.
     */
    override fun release() {
        gifInfoHandles.forEach { (t, u) ->
            if(!u.isRecycled){
                u.recycle()
            }
        }
        gifInfoHandles.clear()
        pngHandles.forEach { (t, u) ->
            if(u.second != null && !u.second!!.isRecycled){
                u.second!!.recycle()
            }
        }
        pngHandles.clear()
        encoder.finishEncoding()
        if (!renderBitmap.isRecycled){
            renderBitmap.recycle()
        }
        if(!encoderBitmap.isRecycled){
            encoderBitmap.recycle()
        }
        JalvetecLogger.d("编码结束")
    }

    override fun getDuration(): Int {
        // Narrows the shortest GIF duration found in setUp to an Int.
        return duration.toInt()
    }

    override fun getFrameCount(): Int {
        // This is the shortest GIF frame count from setUp, which bounds the frame indices a caller
        // can seek in every GIF part.
        return frameCount
    }
}
