/*
 * Shows the picked media as a horizontal strip with an add button, and forwards the adapter's item
 * events to callbacks set by the host. insertDataNotify and removeDataNotify update
 * AlbumSelectedAdapter first, then read its item count to refresh the add label. This layout has
 * no picture/video summary. Its insertDataNotify also returns nothing, unlike removeDataNotify.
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
import com.jalvetec.kt.module.creative.editor.adapter.AlbumSelectedAdapter
import com.jalvetec.kt.module.creative.editor.adapter.BaseCloudMaterialAdapter
import com.jalvetec.kt.module.creative.editor.databinding.WidgetAlbumSelectedBinding
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.widget.itemdecoration.ListItemDecoration

class AlbumSelectedLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), BaseCloudMaterialAdapter.OnClickListener {

    /**
     * The 6 is passed straight to the adapter. This layout itself is the adapter's click listener.
     */
    private val mAdapter = AlbumSelectedAdapter(context, 6, this)

    private var onCancelSelected: ((MediaMaterial) -> Unit)? = null

    private var onImgPreview: ((MediaMaterial, ImageView) -> Unit)? = null

    private var onAddMedia: ((List<MediaMaterial>) -> Unit)? = null

    /**
     * Used only as the second number in the add label. No insert is checked against it.
     */
    private val maxNumber = 9

    /**
     * Must stay above the init block, because property initializers and init blocks run in
     * declaration order.
     */
    private val binding = WidgetAlbumSelectedBinding.inflate(layoutInflater, this, true)

    init {
        with(binding) {
            with(rvSelected) {
                addItemDecoration(ListItemDecoration(6f.dpInt))
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = mAdapter
            }
            tvAdd.setOnClickListener {
                // Passes the selection held by the adapter at the moment of the press.
                onAddMedia?.invoke(mAdapter.getSelectedData())
            }
        }
        // Consume clicks so they don't reach the views underneath
        setOnClickListener { }
    }

    fun insertDataNotify(bean: MediaMaterial) {
        mAdapter.insertDataNotify(bean)
        with(binding) {
            // Scrolls to the adapter's last position so the end of the strip is visible after the
            // insert.
            rvSelected.scrollToPosition(mAdapter.getLastPosition())
            // The count is read after the insert. With two items, this passes 2 and 9 into the
            // format.
            tvAdd.text = String.format(getS(R.string.format_add_number, mAdapter.itemCount, maxNumber))
        }
    }

    /**
     * Returns the count left after removal, so callers can react when it drops to 0.
     */
    fun removeDataNotify(bean: MediaMaterial): Int {
        mAdapter.removeDataNotify(bean)
        val count = mAdapter.itemCount
        with(binding) {
            tvAdd.text = if (count > 0) {
                String.format(getS(R.string.format_add_number, count, maxNumber))
            } else {
                // With nothing left, the label falls back to the plain add string from the base
                // module.
                com.jalvetec.kt.module.base.R.string.add.s
            }
        }
        return count
    }

    override fun onClick(bean: MediaMaterial, ivCover: ImageView) {
        // Hands the tapped item's cover view to the host together with the item. Nothing happens
        // if no preview lambda is set.
        onImgPreview?.invoke(bean, ivCover)
    }

    override fun onCancel(bean: MediaMaterial) {
        onCancelSelected?.invoke(bean)
    }

    fun setOnCancelSelectedListener(listener: (MediaMaterial) -> Unit) {
        onCancelSelected = listener
    }

    fun getOnCancelSelected(): ((MediaMaterial) -> Unit)? {
        return onCancelSelected
    }

    /**
     * Writes the same field as setOnCancelSelectedListener, but also accepts null to clear it.
     */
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
