/*
 * Binds one cell of the record screen's thumbnail strip. It rounds the outer corners of the first
 * and last cells, then loads that cell's frame bitmap asynchronously. The load comes from the
 * activity's loader and is observed on the main thread. Its subscription is added back to the
 * loader, so the loader holds every pending load. The view's tag carries the requested seek time,
 * which lets a late result be matched against the cell's current request.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.kt.module.creative.editor.databinding.ItemTemplateFrame2Binding
import io.reactivex.android.schedulers.AndroidSchedulers

internal class CreativeRecordActivityThumbnailBinder(
    private val activity: CreativeRecordActivity
) : Function3<ItemTemplateFrame2Binding, Int, Int, Unit> {

    override fun invoke(binding: ItemTemplateFrame2Binding, index: Int, seekTimeMs: Int) {
        binding.iv.run {
            shapeAppearanceModel = when (index) {
                0 -> {
                    ShapeAppearanceModel.builder()
                        .setTopLeftCorner(CornerFamily.ROUNDED, 4f.dp)
                        .setBottomLeftCorner(CornerFamily.ROUNDED, 4f.dp)
                        .build()
                }
                // With a single item, index 0 matches first, so only the left corners are rounded.
                activity.itemData.lastIndex -> {
                    ShapeAppearanceModel.builder()
                        .setTopRightCorner(CornerFamily.ROUNDED, 4f.dp)
                        .setBottomRightCorner(CornerFamily.ROUNDED, 4f.dp)
                        .build()
                }
                else -> ShapeAppearanceModel.builder().build()
            }
            // The tag is set before the load starts, so a result for an earlier seek time on this
            // view fails the check below.
            tag = seekTimeMs
            activity.loader.add(
                activity.loader.loadGlobalTask(seekTimeMs, 100)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { (task, bitmap) ->
                            // The view may have been recycled for another frame meanwhile
                            if (tag == task.seekTimeMs) {
                                setImageBitmap(bitmap)
                            }
                        }, Throwable::printStackTrace
                    )
            )
        }
    }

}
