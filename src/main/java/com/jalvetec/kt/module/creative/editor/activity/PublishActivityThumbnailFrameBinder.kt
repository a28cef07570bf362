/*
 * Binds a thumbnail cell. It makes the image view a square the height of the strip, tags it with
 * the requested seek time and queues a frame load. PublishActivityThumbnailFrameCallback applies
 * the result on the main thread, and load errors are only printed.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.widget.ImageView
import com.jalvetec.framework.utils.ext.updateWH
import com.jalvetec.kt.module.creative.editor.databinding.ItemTemplateFrameBinding
import io.reactivex.android.schedulers.AndroidSchedulers

internal class PublishActivityThumbnailFrameBinder(
    private val activity: PublishActivity
) : (ItemTemplateFrameBinding, Int, Int) -> Unit {
    override fun invoke(holder: ItemTemplateFrameBinding, index: Int, data: Int) {
        val frameImageView: ImageView = holder.root
        frameImageView.updateWH(activity.layout.rvPostWorkThumbnail.height, activity.layout.rvPostWorkThumbnail.height)
        // The callback compares this tag with the task's seek time, so a frame that arrives after
        // the view is rebound to another time is dropped.
        frameImageView.tag = data
        activity.loader.add(activity.loader.loadGlobalTask(data, 50)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PublishActivityThumbnailFrameCallback(frameImageView)
            ) { it.printStackTrace() })
    }
}
