/*
 * Filters, renders and saves puzzle images for the editing screen. filterBitmap cancels the
 * previous filter job and waits for it to end before the next job uses the one lazily created
 * FilterProcess. It then hands the result to the caller on the main thread. The two save methods
 * draw the PuzzleView into a new bitmap and write it on the IO dispatcher in GlobalScope, so the
 * write does not depend on this view model's scope. The remaining helpers give images a shared
 * height or width and pad a bitmap list up to an area count.
 */
package com.jalvetec.design.puzzle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Size
import androidx.lifecycle.viewModelScope
import com.jalvetec.design.lib.imagefilter.FilterProcess
import com.jalvetec.design.lib.imagefilter.RsFilterParametersBuild
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import com.jalvetec.design.puzzle.view.PuzzleView
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.contants.StorageConstants
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PuzzleEditViewModel : BaseViewModel() {

    /**
     * Created on the first filter run and then reused; the join in filterBitmap keeps one job
     * using it at a time.
     */
    private var filterProcess: FilterProcess? = null

    /**
     * Holds the latest filter job, so the next call can cancel it and wait for it.
     */
    private var mJpbScope: Job? = null

    fun filterBitmap(imageFilterData: ImageFilterData?, bitmap: Bitmap, success:(Bitmap)->Unit) {
        // A null imageFilterData falls back to default filter parameters.
        val curFilter = imageFilterData?.let {
            RsFilterParametersBuild(it)
        } ?: RsFilterParametersBuild()
        val filterBag = curFilter.build()
        val previousJob = mJpbScope
        previousJob?.cancel()
        mJpbScope = viewModelScope.launch(Dispatchers.IO) {
            // Wait for the cancelled job to finish, even if this one is cancelled meanwhile, so the
            // shared FilterProcess is used by one job at a time.
            withContext(NonCancellable) { previousJob?.join() }
            // A newer call may cancel this job while it waits; it then stops here, before it
            // touches the filter process.
            ensureActive()
            val unNullFilterProcess = filterProcess ?: FilterProcess(AppContext).also {
                filterProcess = it
            }
            if (bitmap != null) {
                try {
                    unNullFilterProcess.initialContext(bitmap)
                    // The context is released once updateImage finishes, whether it returns or throws.
                    val newBitmap = try {
                        unNullFilterProcess.updateImage(filterBag)
                    } finally {
                        unNullFilterProcess.releaseContext()
                    }
                    withContext(Dispatchers.Main) {
                        // A null result from updateImage skips the callback.
                        newBitmap?.let { success(it) }
                    }
                } catch (e: Exception) {
                    // Failures are only printed, and success is not called.
                    e.printStackTrace()
                }
            }
        }
    }


    fun savePuzzleToGallery(puzzleView: PuzzleView, success: (String) -> Unit) {
        val b = createBitmap(puzzleView)
        b?:return
        GlobalScope.launch(Dispatchers.IO, block = PuzzleEditViewModelGallerySaver(b, success))
    }

    fun savePuzzleToCache(puzzleView: PuzzleView, success: (String) -> Unit) {
        val b = createBitmap(puzzleView)
        b?:return
        GlobalScope.launch(Dispatchers.IO) {
            // The file name is the current time in milliseconds, with no extension, so two saves
            // in the same millisecond use the same path.
            val savePath = StorageConstants().TMP_RESOURCE_PATH + File.separator + System.currentTimeMillis()
            ImageUtils.saveToFileSync(b, File(savePath))
            withContext(Dispatchers.Main) {
                success(savePath)
            }
        }
    }

    private fun createBitmap(puzzleView: PuzzleView): Bitmap? {
        puzzleView.clearHandling()
        puzzleView.invalidate()
        // The bitmap matches the view's current size; a width or height of zero makes createBitmap
        // throw.
        val b = Bitmap.createBitmap(puzzleView.width, puzzleView.height, Bitmap.Config.ARGB_4444)
        val c = Canvas(b)
        puzzleView.draw(c)
        return b
    }

    /**
     * Type 1 gives every size the tallest height and type 2 the widest width; any other value
     * returns an empty list. Example for type 1: 100x50 and 200x100 give max 100, so the first
     * image is scaled by 2 to 200x100 and the second stays 200x100.
     */
    fun getBitmapSameRatioSizeList(bitmapList: List<Bitmap>, directionType: Int): MutableList<Size> {
        val list = mutableListOf<Size>()
        when (directionType) {
            1 -> {
                //按最大高度等比缩放
                var max = 0
                bitmapList.forEach {
                    max = Math.max(it.height, max)
                }
                bitmapList.forEach {
                    val ratio = max * 1f / it.height
                    val newWidth = it.width * ratio
                    list.add(Size(newWidth.toInt(), max))
                }
            }
            2 -> {
                //按最大宽度等比缩放
                var max = 0
                bitmapList.forEach {
                    max = Math.max(it.width, max)
                }
                bitmapList.forEach {
                    val ratio = max * 1f / it.width
                    val newHeight = it.height * ratio
                    list.add(Size(max, newHeight.toInt()))
                }
            }
        }
        return list
    }

    fun matchBitmapList(
        areaCount: Int, bitmapList: MutableList<Bitmap>?,
        complete: () -> Unit
    ) {
        // Calls complete at once when there is nothing to copy or enough bitmaps are already
        // present.
        if (bitmapList.isNullOrEmpty() || areaCount <= bitmapList.size) {
            complete()
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Copies of the last bitmap fill the gap: an areaCount of 4 with 2 bitmaps adds 2
            // mutable copies. RGB_565 is used when the source config is null.
            val bitmap = bitmapList[bitmapList.size - 1]
            for (i in 0 until areaCount - bitmapList.size) {
                bitmapList.add(bitmap.copy(bitmap.config ?: Bitmap.Config.RGB_565, true))
            }
            withContext(Dispatchers.Main) {
                complete()
            }
        }
    }

}
