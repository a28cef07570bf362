/*
 * Uploads a local video to the server in fixed-size chunks, asks the server to merge them, then
 * saves the video's first frame as a PNG cover, uploads it, and links the video and cover to the
 * user. Invoking the class with a flow collector runs the whole sequence and emits one (success,
 * bean) pair. Each step's result gates the next. Any failure returns early, and the finally block
 * then emits the failure.
 */
package com.jalvetec.design.editor.ui.vm

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.UserMaterialBean
import com.jalvetec.framework.utils.saveBitmap
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传视频文件
 */
internal class MyMaterialViewModelVideoUploader constructor(
    private val videoFilePath: String,
    private val viewModel: MyMaterialViewModel,
) : suspend (FlowCollector<Pair<Boolean, UserMaterialBean?>>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Pair<Boolean, UserMaterialBean?>>) {
        var randomFile: RandomAccessFile? = null
        var success = false
        var resultData: UserMaterialBean? = null
        var mediaMetadataRetriever: MediaMetadataRetriever? = null
        // 在finally中关闭文件并发射结果
        suspend fun emitResult() {
            FileUtils.closeIO(randomFile)
            collector.emit(success to resultData)
        }
        val videoOutputFile = File(videoFilePath)
        val fileSize = videoOutputFile.length()
        // A missing or empty file emits a failure result and returns before the try.
        if (!videoOutputFile.exists() || fileSize <= 0) {
            emitResult()
            return
        }
        try {
            // 判断需要上传多少个文件块
            val blockSize = 10 * 1024 * 1024
            // Adds one chunk to the whole-block count. For example, a 25 MiB file gives 25 / 10 =
            // 2, plus 1, for 3 chunks.
            val totalChunks = (fileSize / blockSize).toInt() + 1
            // 需要打开文件
            randomFile = RandomAccessFile(videoOutputFile, "rw")
            var blockName: String? = videoOutputFile.name
            JalvetecLogger.d("Upload block.")
            for (index in 0 until totalChunks) {
                // Every chunk except the last is a full block, and the last takes the remainder.
                // For 25 MiB that is 10, 10 and 5 MiB.
                val currentBlockSize = if (index != totalChunks - 1) blockSize else fileSize - index.toLong() * blockSize
                val buffer = ByteArray(currentBlockSize.toInt())
                // Each chunk is read at its own offset, index times blockSize, so the chunks are
                // independent of the previous read position.
                randomFile.seek(index.toLong() * blockSize)
                randomFile.read(buffer)
                val blockParam = HashMap<String, Any>()
                blockParam["totalChunks"] = totalChunks
                blockParam["index"] = index
                blockParam["fileType"] = "mp4"
                // The first chunk is sent under the local file name. Later chunks use the
                // server-assigned name taken from the first response. The `!!` holds because the
                // initial name comes from the File and a blank server name returns before the next
                // iteration.
                val uploadResult = viewModel.uploadFileBlockAsync(buffer, "video/mp4", blockName!!, blockParam)
                if (!uploadResult.first) {
                    JalvetecLogger.d("Upload block[$index] failure. $videoFilePath")
                    return
                }
                if (index == 0) {
                    blockName = uploadResult.second?.filename
                    JalvetecLogger.d("Will merge into remote file $blockName")
                    if (blockName.isNullOrBlank()) {
                        JalvetecLogger.d("Update file failure with empty file name.")
                        return
                    }
                }
            }
            // Stops the merge request from running without a remote name.
            if (blockName.isNullOrBlank()) {
                JalvetecLogger.d("Upload file failure. $videoFilePath")
                return
            }
            // 2.合并文件块
            JalvetecLogger.d("Merge block.")
            val mergeResult = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
                .mergeBlock(blockName, totalChunks)
            if (!mergeResult.isSuccess()) {
                JalvetecLogger.d("Merge file failure.")
                return
            }
            SensorsTrackUtils.laiivaUploadFile(videoFilePath)

            // The merged remote file name later serves as the video URL in the relation call.
            val previewUrl = mergeResult.data?.filename
            // 上传封面
            mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(videoFilePath)
            val videoWidth = mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toIntOrNull() ?: 0
            val videoHeight =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toIntOrNull() ?: 0
            // A missing first frame is replaced by a 1x1 bitmap so a cover can still be saved and
            // uploaded.
            var firstFrameBitmap = mediaMetadataRetriever.frameAtTime
            if (firstFrameBitmap == null) {
                firstFrameBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            }
            mediaMetadataRetriever.release()
            // Cleared after release so the finally block does not release it a second time.
            mediaMetadataRetriever = null
            // Replaces the extension with .png, so "clip.mp4" becomes "clip.png" in the image
            // resource directory.
            val coverName = "${videoOutputFile.name.substring(
                0,
                videoOutputFile.name.lastIndexOf(".")
            )}.png"
            val imageFilePath = "${StorageConstants().IMAGE_RESOURCE_PATH}${File.separator}$coverName"
            // 视频第一帧作为封面
            firstFrameBitmap.saveBitmap(imageFilePath)
            val imageFile = File(imageFilePath)
            // Landscape or square videos get 1 and portrait videos get 2. For example, 1920x1080
            // gives 1. Unreadable metadata gives 0x0, which also gives 1.
            val fileType = if (videoWidth >= videoHeight)
                1 else 2
            if (imageFile.exists() && imageFile.length() > 0) {
                JalvetecLogger.d("Upload cover.")
                // 第一帧封面需要转格式后变成png格式保存，所以是上传png
                val upImgData = viewModel.uploadFileAsync(imageFile, "image/png")
                if (!upImgData.first) {
                    JalvetecLogger.d("Upload video cover failure.")
                    return
                }
                SensorsTrackUtils.laiivaUploadFile(imageFilePath)
                val videoInfo = upImgData.second
                val videoPreview = videoInfo?.filename
                val video = previewUrl
                if (!video.isNullOrEmpty() && !videoPreview.isNullOrEmpty()) {
                    JalvetecLogger.d("Relative user video. Video url [$video], thumbnail url [$videoPreview]")
                    // 3. 调用视频和封面与数据库建立关系
                    val relationResult =
                        UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
                            .relationUserVideo(video, videoPreview, fileType)
                    if (!relationResult.isSuccess()) {
                        // Shows the server's message to the user before the failure is emitted.
                        ToastUtils.show(relationResult.msg)
                        JalvetecLogger.d("Relation to user failure. $video, $videoPreview")
                        return
                    }
                    // 发射数据前给fileType赋值107
                    relationResult.data?.fileType = 107
                    // This is the only place success becomes true, and it happens only after the
                    // merge, cover upload and relation have all succeeded.
                    success = true
                    resultData = relationResult.data
                    return
                }
                JalvetecLogger.d("These is no video url [$video] or thumbnail url [$videoPreview]")
            } else {
                JalvetecLogger.d("Can't find video cover.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaMetadataRetriever?.release()
            // Every path that enters the try reaches this emit, so each invocation emits exactly
            // one result.
            emitResult()
        }
    }
}
