/*
 * Shows the picked media as a horizontal strip with an add button and a picture/video summary, and
 * passes item and button events out to callbacks set by the host. Callers push changes through
 * insertDataNotify and removeDataNotify. Each one updates AlbumSelectedAdapter2 first, then reads
 * the adapter's item count to refresh both labels. The layout is the adapter's OnClickListener, so
 * item events go from the adapter to this class and then to optional lambdas. An event is dropped
 * without error while its lambda is null.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.s
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.AlbumSelectedAdapter2
import com.jalvetec.kt.module.creative.editor.adapter.BaseCloudMaterialAdapter
import com.jalvetec.kt.module.creative.editor.databinding.WidgetAlbumSelected2Binding
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration

class AlbumSelected2Layout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), BaseCloudMaterialAdapter.OnClickListener {

    /**
     * Passes this layout as the adapter's click listener, so onClick and onCancel below receive
     * the adapter's item events.
     */
    private val mAdapter = AlbumSelectedAdapter2(context, this)

    private var onCancelSelected: ((MediaMaterial) -> Unit)? = null

    private var onImgPreview: ((MediaMaterial, ImageView) -> Unit)? = null

    private var onAddMedia: ((List<MediaMaterial>) -> Unit)? = null

    /**
     * Only passed to the add label's format as the second number. insertDataNotify does not
     * compare the count against it.
     */
    private val maxNumber = 9

    /**
     * Inflated and attached into this layout. Property initializers run in declaration order, so
     * mAdapter and binding must stay above the init block that uses them.
     */
    private val binding = WidgetAlbumSelected2Binding.inflate(layoutInflater, this, true)

    init {
        with(binding) {
            with(rvSelected) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(FirstLastMarginItemDecoration(18f.dpInt, 7f.dpInt))
                adapter = mAdapter
            }
            tvAdd.setOnClickListener {
                // Hands over the adapter's selection as it stands at the moment of the press.
                onAddMedia?.invoke(mAdapter.getSelectedData())
            }
        }
        // Consume clicks so they don't reach the views underneath
        setOnClickListener { }
    }

    /**
     * Returns the adapter's item count after the insert. For example, a third item returns 3.
     */
    fun insertDataNotify(bean: MediaMaterial): Int {
        mAdapter.insertDataNotify(bean)
        val count = mAdapter.itemCount
        with(binding) {
            // Scrolls to the adapter's last position so the end of the strip stays in view after
            // the insert.
            rvSelected.scrollToPosition(mAdapter.getLastPosition())
            // With three items, this passes 3 and maxNumber 9 into the counted format.
            tvAdd.text = String.format(getS(R.string.format_add_number, count, maxNumber))
        }
        // Runs after the adapter has changed, so the summary counts the updated selection.
        mediaNumChange()
        return count
    }

    /**
     * Mirrors insertDataNotify, but does not scroll. It returns the count left after removal.
     */
    fun removeDataNotify(bean: MediaMaterial): Int {
        mAdapter.removeDataNotify(bean)
        val count = mAdapter.itemCount
        with(binding) {
            tvAdd.text = if (count > 0) {
                String.format(getS(R.string.format_add_number, count, maxNumber))
            } else {
                // Once the count reaches 0, the plain add string from the base module's resources
                // replaces the counted format.
                com.jalvetec.kt.module.base.R.string.add.s
            }
        }
        mediaNumChange()
        return count
    }

    /**
     * Recounts the whole selection on each call instead of keeping running totals.
     */
    private fun mediaNumChange() {
        var pic = 0
        var vid = 0
        mAdapter.getSelectedData().forEach {
            // A null pictureType, or one without "image", counts as a video. For example, the
            // types "image/png", "video/mp4" and null give pic 1 and vid 2.
            if (it.pictureType?.contains("image") == true) {
                pic += 1
            } else
                vid += 1
        }
        binding.tvSelected.text =
            String.format(getS(R.string.format_simple_creative_front_add, pic, vid))
    }

    override fun onClick(bean: MediaMaterial, ivCover: ImageView) {
        onImgPreview?.invoke(bean, ivCover)
    }

    override fun onCancel(bean: MediaMaterial) {
        onCancelSelected?.invoke(bean)
    }

    /**
     * This setter and setOnCancelSelected write the same field. This one takes a non-null lambda,
     * while the other also accepts null to clear it.
     */
    fun setOnCancelSelectedListener(listener: (MediaMaterial) -> Unit) {
        onCancelSelected = listener
    }

    fun getOnCancelSelected(): ((MediaMaterial) -> Unit)? {
        return onCancelSelected
    }

    fun setOnCancelSelected(onCancelSelected: ((MediaMaterial) -> Unit)?) {
        this.onCancelSelected = onCancelSelected
    }

    fun setOnImgPreviewListener(listener: (MediaMaterial, ImageView) -> Unit) {
        onImgPreview = listener
    }

    fun getOnImgPreview(): ((MediaMaterial, ImageView) -> Unit)? {
        return onImgPreview
    }

    fun setOnImgPreview(onImgPreview: ((MediaMaterial, ImageView) -> Unit)?) {
        this.onImgPreview = onImgPreview
    }

    fun setOnAddMediaListener(listener: (List<MediaMaterial>) -> Unit) {
        onAddMedia = listener
    }

    fun getOnAddMedia(): ((List<MediaMaterial>) -> Unit)? {
        return onAddMedia
    }

    fun setOnAddMedia(onAddMedia: ((List<MediaMaterial>) -> Unit)?) {
        this.onAddMedia = onAddMedia
    }
}
