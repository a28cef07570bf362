/*
 * Wraps a PopupWindow that lists albums through AlbumItemPopAdapter and forwards cursor swaps and
 * the album-picked callback to that adapter. The window spans the full width, sizes its height to
 * its content, and is inflated and wired once in init. Callers feed data with swapCursor, open the
 * window under an anchor with showAsDropDown, and close it with dismiss.
 */
package com.jalvetec.design.puzzle.ui.widget

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.ui.adapter.AlbumItemPopAdapter
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.zhihu.matisse.internal.entity.Album

class AlbumSelectPopWindow(val ctx: Context) {

    private val mAlbumPopAdapter = AlbumItemPopAdapter()

    /**
     * lazy defers creating the window until init first touches it, and init runs before any other
     * method can.
     */
    private val mPopWindow: PopupWindow by lazy {
        PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    init {
        val popView = LayoutInflater.from(ctx).inflate(
            R.layout.d_pop_album_select_layout,
            null,
            false
        )
        mPopWindow.contentView = popView
        mPopWindow.isOutsideTouchable = true
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the window or the back key close it.
        mPopWindow.isFocusable = true
        mPopWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val albumList =
            mPopWindow.contentView.findViewById<RecyclerView>(R.id.rv_pop_album_list)
        val itemSpacing = 18.dp2px()
        // Adds 18dp of spacing through SpaceItemDecoration; the second argument is passed as 0.
        albumList.addItemDecoration(SpaceItemDecoration(itemSpacing,0))
        albumList.adapter = mAlbumPopAdapter
        // Tapping the shadow area inside the content also closes the popup.
        mPopWindow.contentView.findViewById<View>(R.id.v_pop_shadow).setOnClickListener {
            dismiss()
        }
    }

    fun dismiss() {
        mPopWindow.dismiss()
    }

    fun getCursor(): Cursor? {
        return mAlbumPopAdapter.cursor
    }

    /**
     * The setter pushes each new callback into the adapter, so it can be assigned before or after
     * swapCursor and still reaches later item taps.
     */
    var onAlbumItemCallback: ((album: Album, path: String) -> Unit)? = null
        set(value) {
            field = value
            mAlbumPopAdapter.onAlbumItemCallback = field
        }


    /**
     * The cursor goes straight to the adapter, and getCursor reads it back from there.
     */
    fun swapCursor(newCursor: Cursor?) {
        mAlbumPopAdapter.swapCursor(newCursor)
    }

    fun showAsDropDown(v: View) {
        mPopWindow.showAsDropDown(v)
    }

}
